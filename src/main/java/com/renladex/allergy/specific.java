/*
 * Empty class with no fields or methods.
 */
package com.renladex.allergy;

public class specific {
}
