/*
 * Keeps one shared manager for the banner and interstitial ads of whichever activity last called
 * init, and also serves as a broadcast receiver for connectivity changes. init stores the activity
 * and ad container, then loadQuangCaoBanner attaches a hidden AdView that appears once an ad
 * loads, and loadQuangCaoFull prepares an interstitial. The two show methods display that
 * interstitial at most once per cooldown, load a new one when it closes and then run a
 * MainActivity screen change chosen by pos. onReceive re-runs setupAds on the open detail or main
 * screen when a network is connected, which calls init again.
 */
package com.bravira.liverpool.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bravira.liverpool.R;
import com.bravira.liverpool.utils.Defi;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

@SuppressLint("NewApi")
public class AdmobManager extends BroadcastReceiver {
	/**
	 * Created lazily by getInstance; its viewParent and rootadView are replaced on every init
	 * call, so ads always follow the activity that called init last.
	 */
	private static AdmobManager adManager;

	public Activity viewParent;
	public ViewGroup rootadView;

	private AdRequest adRequestAdview;
	private AdView adView;
	public InterstitialAd adFull;
	
	/**
	 * Gate shared by both show methods: cleared when an interstitial is shown and set again by a
	 * runnable posted 240000 ms (240 s) later, so the two methods together show at most one
	 * interstitial per window.
	 */
	public boolean allowShowQCFull = true;

	
	public static AdmobManager getInstance() {
		if (adManager == null) {
			adManager = new AdmobManager();
			return adManager;
		}
		return adManager;
	}

	public void init(Activity viewParent, ViewGroup rootadView) {
		this.viewParent = viewParent;
		this.rootadView = rootadView;
		// Both loaders read viewParent and rootadView, so the fields must be assigned before these
		// calls.
		loadQuangCaoBanner();
		loadQuangCaoFull();
	}

	/**
	 * Builds a fresh default request on each call; the banner and the interstitial each get their
	 * own.
	 */
	public AdRequest getAdRequest() {
		return new AdRequest.Builder().build();
	}

	public void loadQuangCaoBanner() {
		// The banner starts GONE and only onAdLoaded makes it visible, so an empty slot takes no
		// space until an ad arrives.
		adView = new AdView(viewParent);
		adView.setAdUnitId(Defi.qc_banner);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setVisibility(View.GONE);
		rootadView.setBackgroundResource(R.color.transparent);
		if (rootadView != null) {
			// Width fills the container and height wraps the banner.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

			rootadView.addView(adView, lp);
		}
		AdListener adListener = new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				adView.setVisibility(View.VISIBLE);
				rootadView.setBackgroundResource(R.color.transparent);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				// Hides only a banner that was showing, for example when a later load fails after
				// an earlier success; one that never loaded simply stays GONE.
				if (adView.getVisibility() == View.VISIBLE) {
					adView.setVisibility(View.GONE);
					rootadView.setBackgroundResource(R.color.transparent);
				}
			}
		};

		adRequestAdview = getAdRequest();
		adView.setAdListener(adListener);
		adView.loadAd(adRequestAdview);
	}

	public void loadQuangCaoFull() {
		// Load Quang cao toan man hinh
		AdRequest adRequest = getAdRequest();
		if (adFull != null) {
			adFull = null;
		}
		// A new InterstitialAd replaces the previous one on every call; onAdClosed relies on this
		// to have a fresh ad ready for the next show.
		adFull = new InterstitialAd(viewParent);
		adFull.setAdUnitId(Defi.qc_full);
		adFull.loadAd(adRequest);
		adFull.getAdUnitId();
	}

	public void showQuangCaoFull(final int pos) {
		if(allowShowQCFull){
			// When the gate is closed or no interstitial is loaded nothing happens, not even the
			// navigation below, which runs only after the ad is closed.
			if (adFull.isLoaded()) {
				AdListener adListener = new AdListener() {
					@Override
					public void onAdClosed() {
						super.onAdClosed();
						// Loads the next ad first, then posts the screen change with zero delay so
						// it runs after this callback returns; pos 1 opens breaking-news detail, 2
						// top-news detail, any other value does nothing.
						loadQuangCaoFull();
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								switch (pos) {
								case 1:
									MainActivity.me.changeDetailBreaking();
									break;

								case 2:
									MainActivity.me.changeDetailTopNews();
									break;

								default:
									break;
								}
							}
						}, 0);

					}
				};
				// The listener is replaced on each show so its close callback uses this call's
				// pos.
				adFull.setAdListener(adListener);
				adFull.show();
				allowShowQCFull = false;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						allowShowQCFull = true;
					}
				}, 240000); //4 phut show ads
			}
		}
	}
	
	public void showQuangCaoFull_Fragment(final int pos) {
		if(allowShowQCFull){
			// Same flow as showQuangCaoFull with the same gate and ad, but pos 1 to 5 switch
			// MainActivity to breaking news, top news, live score, standing and more; other values
			// only reload the ad.
			if (adFull.isLoaded()) {
				AdListener adListener = new AdListener() {
					@Override
					public void onAdClosed() {
						super.onAdClosed();
						loadQuangCaoFull();
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								switch (pos) {
								case 1:
									MainActivity.me.changeBreakingNews();
									break;

								case 2:
									MainActivity.me.changeTopNews();
									break;

								case 3:
									MainActivity.me.changeLiveScore();
									break;

								case 4:
									MainActivity.me.changeStanding();
									break;
									
								case 5:
									MainActivity.me.changeMore();
									break;
									
								default:
									break;
								}
							}
						}, 0);

					}
				};
				adFull.setAdListener(adListener);
				adFull.show();
				allowShowQCFull = false;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						allowShowQCFull = true;
					}
				}, 240000); //4 phut show ads
			}
		}
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = manager.getActiveNetworkInfo();

		// Acts only when an active network is connected; each screen whose static me is set
		// re-runs setupAds, which calls init and loads both ads again.
		if (activeNetwork != null && activeNetwork.isConnected()) {
			//reload ads
			if(MainActivity.me != null) MainActivity.me.setupAds();
			if(DetailBreakingActivity.me != null) DetailBreakingActivity.me.setupAds();
		}
	}
}
