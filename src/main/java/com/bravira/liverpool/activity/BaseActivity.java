/*
 * Base fragment activity that gives subclasses a double-press exit, a fragment switcher keyed by
 * class name and a shared progress dialog. openFragment either adds a new instance of the given
 * fragment class on top of the current one or, when an instance is already attached, shows it and
 * hides every other fragment; isFragmentAdded and showFragment both work over the fragment
 * manager's list. onCreate stores the activity as the context showProgressDialog builds on.
 */
package com.bravira.liverpool.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.bravira.liverpool.R;
import com.bravira.liverpool.utils.FragmentUtils;

import java.util.List;

@SuppressLint("DefaultLocale")
public class BaseActivity extends FragmentActivity {

	protected Context baseActivity;
	protected ProgressDialog progressDialog;
	
	/**
	 * Time of the previous back press in ms; it starts at 0, so the first press always shows the
	 * toast.
	 */
	private long lastBackPressTime;
	@Override 
	public void onBackPressed() { 
	  	long currentTime = System.currentTimeMillis(); 
	  	// Integer division truncates: a gap of 2999 ms gives 2 and exits, while 3000 ms gives 3
	  	// and only shows the toast again.
	  	if ((currentTime - lastBackPressTime) / 1000 < 3) { 
	  		System.exit(1); 
	  	} else { 
	  		Toast.makeText(this, "Press back again to exit" , Toast.LENGTH_LONG).show(); 
	  	} 
 		lastBackPressTime = currentTime; 
	} 
	
	@Override
	protected void onNewIntent(Intent intent) {
	    super.onNewIntent(intent);
	    
	}
	
	public void openFragment(int container, Class<? extends Fragment> fragmentClass, Bundle bundle, boolean addToBackStack){
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// The class name serves as the fragment tag, the back-stack name and the key
		// isFragmentAdded matches on.
		String key = fragmentClass.getName();
		
		try {
			if(isFragmentAdded(key) == false){
				Fragment newFragment = fragmentClass.newInstance();
				
				if (bundle != null) {
					newFragment.setArguments(bundle);
				}
				// The fragment on top is hidden, not removed, so it keeps its state and
				// showFragment can bring it back.
				Fragment currentFragment = FragmentUtils.getCurrentFragment(this);
				if(currentFragment != null )
				{				   
					transaction.hide(currentFragment);
				}
				transaction.add(container, newFragment,key);
				
				if(addToBackStack)
				{
					transaction.addToBackStack(key);
				}
				// Commits even after the state has been saved; such a commit can be lost if the
				// activity is later restored.
				transaction.commitAllowingStateLoss();
			}
			else
			{
		        //Fragment already added -> bring to front
				showFragment(key,transaction);
			}
		} catch (InstantiationException e) {
			// If the class cannot be instantiated, the trace is printed and no transaction is
			// committed.
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
	private Boolean isFragmentAdded(String fragmentTag)
	{
	    List<Fragment> fragList = getSupportFragmentManager().getFragments();
	    if (fragList != null)
	    {
	        // Walks the list from the last entry down, skipping null slots and fragments being
	        // removed; a null list also yields false.
	        int fragSize = fragList.size() - 1;
	        while (fragSize > -1)
	        {
	            Fragment frag = fragList.get(fragSize);
	            if ((frag != null) && (frag.getClass().getName().equals(fragmentTag))&& !frag.isRemoving()) {
	                return true;
	            }
	            fragSize--;
	        }
	    }
	    return false;
	}

	private void showFragment(String fragmentTag,FragmentTransaction transaction)
	{
	    //Show only the fragment we want to see
	    List<Fragment> fragList = getSupportFragmentManager().getFragments();
	    if (fragList != null)
	    {
	        for (Fragment frag:fragList)
	        {
	            if (frag != null)
	            {
	                // Matches on class name, so every attached instance of that class is shown and
	                // all other fragments are hidden in the same transaction.
	                if (frag.getClass().getName().equals(fragmentTag))
	                {
	                    transaction.show(frag);			                   
	                }
	                else
	                {
	                    transaction.hide(frag);
	                }
	            }
	        }
	    }
	    transaction.commitAllowingStateLoss();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseActivity = this;
	}

	public void showProgressDialog() {
		// Relies on baseActivity, which onCreate sets.
		progressDialog = new ProgressDialog(baseActivity, R.style.MyTheme);
		progressDialog.setCancelable(true);
		progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
		progressDialog.show();
	}

	public void hideProgressDialog() {
		// Must follow showProgressDialog; before that the field is null and this call throws
		// NullPointerException.
		progressDialog.cancel();
	}

}
