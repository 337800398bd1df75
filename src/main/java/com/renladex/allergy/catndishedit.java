/*
 * Turns adddish's form into an editor of one dish. fill runs in onCreate before the loads, so the
 * preset catname and ingids let categories find catid by name and let lists pre-check the stored
 * ingredients. send posts through editdishw with Model.restdishid2, and saved opens catndishj
 * instead of clearing the form.
 */
package com.renladex.allergy;

import android.content.Intent;
import android.widget.Toast;

import com.renladex.adapter.ImageLoader;
import com.renladex.netconnect.Webservice;
import com.renladex.parsing.Parser;

/**
 * Edits the dish catndishadapter put in the Model.*2 fields, with adddish's form; saving opens
 * catndishj.
 */
public class catndishedit extends adddish {

	@Override
	int layout() {
		return R.layout.catndisheditx;
	}

	@Override
	void fill() {
		dishname.setText(Model.restdishname2);
		priced.setText(Model.restdishprice2);
		newingredient.setText(Model.newresting2);
		catname = Model.restdishcategory2 == null ? "" : Model.restdishcategory2;
		if (!catname.equals("")) {
			selectcategory.setText(catname);
		}
		ingids = Model.restdishings2;
		// The tag is set before loading, so ImageLoader shows the download only while no newly
		// picked photo has cleared it.
		imgt.setTag(Model.restdishimage2);
		new ImageLoader(this).DisplayImage(Model.restdishimage2, this, imgt);
	}

	@Override
	String send(String restid, String name, String cat, String newcat, String[] ids, String newing, String price, String hex) throws Exception {
		String data = Webservice.editdishw(Model.restdishid2, restid, name, cat, newcat, newing, ids, price, hex);
		return data != null && data.length() > 0 ? Parser.editdishp(data) : null;
	}

	@Override
	void saved() {
		Toast.makeText(this, "Dish updated successfully", Toast.LENGTH_LONG).show();
		startActivity(new Intent(this, catndishj.class));
		finish();
	}
}
