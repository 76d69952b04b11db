package com.bravira.liverpool.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.List;

public class FragmentUtils {

	// the fragment now on screen: added and not hidden
	public static Fragment getCurrentFragment(FragmentActivity activity) {
		// not the back stack's top: showFragment brings a tab back without adding to it
		List<Fragment> fragList = activity.getSupportFragmentManager().getFragments();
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
