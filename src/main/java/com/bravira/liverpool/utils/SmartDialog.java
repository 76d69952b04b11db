/*
 * Tracks one cancelable progress dialog in a static field; showing a new one dismisses the old one
 * first.
 */
package com.bravira.liverpool.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.bravira.liverpool.R;

public class SmartDialog {
	private static ProgressDialog progressDialog;

	public static void showProgressDialog(Context context) {
		hideProgressDialog();
		progressDialog = new ProgressDialog(context, R.style.MyTheme);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	public static void hideProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Cleared even when the dialog is not showing, so the old Context is not held.
		progressDialog = null;
	}
}
