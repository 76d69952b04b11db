package com.bravira.liverpool.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class FragmentUtils {

	// the fragment now on screen: added and not hidden
	public static Fragment getCurrentFragment(FragmentActivity activity) {
		FragmentManager manager = activity.getSupportFragmentManager();
		// a tab brought to front by showFragment is committed but may not have run yet
		manager.executePendingTransactions();
		List<Fragment> fragList = manager.getFragments();
		if (fragList != null) {
			for (Fragment frag : fragList) {
				if (frag != null && frag.isAdded() && !frag.isHidden()) {
					return frag;
				}
			}
		}
		return null;
	}
}
