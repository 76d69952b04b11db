/*
 * Reports whether an active network is connected; when there is none, getActiveNetworkInfo returns
 * null and the result is false.
 */
package com.bravira.liverpool.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class SmartNetworkUtility {

	public static boolean isConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
		return activeNetwork != null && activeNetwork.isConnected();
	}
}
