/*
 * Opens the system chooser for sending plain text, with title as its heading and text as the
 * shared body.
 */
package com.bravira.liverpool.utils;

import android.app.Activity;
import android.content.Intent;

public class SmartShare {

	public static void share(Activity activity, String text, String title) {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(i, title));
	}
}
