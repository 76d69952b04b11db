/*
 * Shows the full text of a top-stories item in a web view and lets the user reload or share it.
 * onCreate stores the instance in the static me, builds the UI (including the shared banner
 * through setupAds) and calls initData. initData fetches the article named by
 * TopNewsFragment.datasend through a full-text feed service, parses it with RSSReader and renders
 * the cleaned HTML. The progress dialog spans the request until failure or until the web view
 * finishes the page, and htmlshare keeps the article for sharing. The class also declares a set of
 * public int flag constants for HTML conversion.
 */
package com.bravira.liverpool.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravira.liverpool.R;
import com.bravira.liverpool.dialog.CheckInternet;
import com.bravira.liverpool.fragment.TopNewsFragment;
import com.bravira.liverpool.utils.RSSReader;
import com.bravira.liverpool.utils.SmartDialog;
import com.bravira.liverpool.utils.SmartNetworkUtility;
import com.bravira.liverpool.utils.SmartShare;
import com.bravira.liverpool.utils.StringUtility;
import com.google.android.gms.ads.AdView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class DetailTopNewsActivity extends Activity implements
		OnClickListener {

	/**
	 * Most recently created instance, set in onCreate and returned by getInstance.
	 */
	public static DetailTopNewsActivity me;
	private myWebViewClient mWebViewClient;
	private ImageView imgDetailBack;
	private WebView wvDetailTamly;
	private RSSReader rssReader;
	/**
	 * Article HTML from the last successful load, without the ad footer; it stays "" until then
	 * and is the source of the share text.
	 */
	private String htmlshare = "";
	TextView tvTitleBar;
	TextView tvdata;
	ImageView imgreload, imgsearch;
	private AdView mAdView;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Uses the same layout as DetailBreakingActivity, so both screens share view ids and the
		// rootadView container.
		setContentView(R.layout.fragment_detailbreakingnews);
		me = this;
        initUI();
		initData();
    }
    public static DetailTopNewsActivity getInstance() {
		return me;
	}
    
    @SuppressLint("SetJavaScriptEnabled")
	private void initUI() {
        //Initialize AdMob
        setupAds();
        
        imgDetailBack = (ImageView) findViewById(R.id.imgDetailBack);
        imgDetailBack.setOnClickListener(this);
        
        tvTitleBar = (TextView) findViewById(R.id.tvTitleBar);
        tvdata = (TextView) findViewById(R.id.tvdata);
        
        imgreload = (ImageView) findViewById(R.id.imgreload);
        imgreload.setOnClickListener(this);
        
        imgsearch = (ImageView) findViewById(R.id.imgsearch);
        imgsearch.setVisibility(View.VISIBLE);
        imgsearch.setOnClickListener(this);
        
        mWebViewClient = new myWebViewClient();
		tvTitleBar.setText("TOP STORIES DETAILS");
        tvTitleBar.setOnClickListener(DetailTopNewsActivity.this);
        
        wvDetailTamly = (WebView) findViewById(R.id.wvDetailTamly);
        wvDetailTamly.setWebViewClient(mWebViewClient);
		WebSettings settings = wvDetailTamly.getSettings();
		settings.setJavaScriptEnabled(true);
        wvDetailTamly.setBackgroundColor(Color.TRANSPARENT);
    }
	/**
	 * Gives this activity and its rootadView to the shared manager, which attaches a banner and
	 * loads a new interstitial.
	 */
	public void setupAds() {
		AdmobManager.getInstance().init(DetailTopNewsActivity.this, (ViewGroup) findViewById(R.id.rootadView));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgDetailBack:
			finish();
			break;

		case R.id.imgreload:
			initData();
			break;
			
		case R.id.imgsearch:
			// Sharing is skipped until a load has filled htmlshare.
			if(StringUtility.isEmptyString(htmlshare))break;
			String htmldata;
			// fromHtml with a mode flag exists from API 24 (N); below that the one-argument form
			// is used, and both give plain text.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
				htmldata = Html.fromHtml(htmlshare, Html.FROM_HTML_MODE_LEGACY).toString();
			}else{
				htmldata = Html.fromHtml(htmlshare).toString();
			}
			// Text, newline, then a store link built from this app's package name.
			String mdata = htmldata +"\nLink to download the app: https://play.google.com/store/apps/details?id="+getPackageName();
			SmartShare.share(DetailTopNewsActivity.this,
					mdata, getResources().getString(R.string.share_title));
			break;

		case R.id.tvTitleBar:
			finish();
			break;

		default:
			break;
		}
	}

	public void initData() {
		if (SmartNetworkUtility.isConnected(DetailTopNewsActivity.this)) {
		String urlftr = "http://ftr.fivefilters.org/makefulltextfeed.php?url="+TopNewsFragment.datasend.substring(7)+"#out"; 
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(urlftr, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				// Closed again by onFailure or by myWebViewClient.onPageFinished after a
				// successful render.
				SmartDialog.showProgressDialog(DetailTopNewsActivity.this);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String response = new String(responseBody);
				
				rssReader = new RSSReader(response);
				rssReader.parseRSS();
				while(rssReader.parsingComplete);
				
				// Read only after the empty loop above stops, when rssReader.parsingComplete is
				// false.
				String data = rssReader.getContent();
				// The ad footer is removed only when it matches this exact string.
				String article = data.replace("<p><strong><a href=\"https://blockads.fivefilters.org\">Let's block ads!</a></strong> <a href=\"https://blockads.fivefilters.org/acceptable.html\">(Why?)</a></p>", "");
				htmlshare = article;
				// The wrapper page fits its width to the device and scales large images down.
				data = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
						+ "<html><head>"
						+"<style>img { max-width: 100%; height:auto !important;}</style>"
						+"<meta name=\"viewport\" content=\"width=device-width\">"
						+"</head>"
						+ "<body>"
						+ article
						+ "</body></html>";

				// Every "href" becomes "hrefa" and every iframe tag becomes "iframea", so links
				// have no target and embedded frames are not loaded.
				data = data.replace("href", "hrefa");
				data = data.replace("<iframe", "<iframea");

				wvDetailTamly.loadDataWithBaseURL(null, data,"text/html", "charset=UTF-8", null);
				wvDetailTamly.setVisibility(View.VISIBLE);
				tvdata.setVisibility(View.GONE);
				}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				// No page will finish on failure, so the dialog is closed here and tvdata is shown
				// instead of the web view.
				wvDetailTamly.setVisibility(View.GONE);
				tvdata.setVisibility(View.VISIBLE);
				SmartDialog.hideProgressDialog();
			}
		});
		}else {
			// Offline: no request is sent; a centered, untitled CheckInternet dialog opens and can
			// be dismissed by an outside touch.
			final CheckInternet dialog = new CheckInternet(DetailTopNewsActivity.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCanceledOnTouchOutside(true);
			WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
			wmlp.gravity = Gravity.CENTER;
			dialog.show();

		}		
	}
    
    // Same values as the android.text.Html flags
    public static final int FROM_HTML_MODE_COMPACT = 63;

    /**
     * LEGACY is 0 and sets no bit, while COMPACT above, 63 or 0x3F, is the OR of the six separator
     * bits that follow: 1+2+4+8+16+32.
     */
    public static final int FROM_HTML_MODE_LEGACY = 0x00000000;

    /**
     * Each separator flag is a distinct power of two, so any mix of them combines by bitwise OR
     * without overlap.
     */
    public static final int FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH = 0x00000001;

    public static final int FROM_HTML_SEPARATOR_LINE_BREAK_HEADING = 0x00000002;

    public static final int FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM = 0x00000004;

    public static final int FROM_HTML_SEPARATOR_LINE_BREAK_LIST = 0x00000008;

    public static final int FROM_HTML_SEPARATOR_LINE_BREAK_DIV = 0x00000010;

    public static final int FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE = 0x00000020;

    /**
     * 0x100 lies above all six separator bits, so it can be OR-ed with either mode and still be
     * told apart.
     */
    public static final int FROM_HTML_OPTION_USE_CSS_COLORS = 0x00000100 ;

    /**
     * These two reuse the values 0 and 1 already held by FROM_HTML constants, so mixed with those
     * they could not be told apart.
     */
    public static final int TO_HTML_PARAGRAPH_LINES_CONSECUTIVE = 0x00000000;

    public static final int TO_HTML_PARAGRAPH_LINES_INDIVIDUAL = 0x00000001;
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
	}
    
	class myWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Keeps the default result (false), so the web view loads any URL it navigates to
			// itself.
			return super.shouldOverrideUrlLoading(view, url);

		}
		/**
		 * On a successful load this is what ends the spinner, because onSuccess never closes the
		 * dialog.
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			// hien thi load duoc noi dung moi tat hide progess
			SmartDialog.hideProgressDialog();
		}
	}
}
