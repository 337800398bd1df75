/*
 * Bundles a title, icon and intent as one plain data holder.
 */
package com.renladex.allergy;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class CropOption {
    public CharSequence title;

    public Drawable icon;

    public Intent appIntent;
}
