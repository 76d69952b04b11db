/*
 * Shows a dialog whose WebView renders a fixed privacy-policy HTML page built in code, with an OK
 * text view that dismisses the dialog. onCreate inflates the layout and calls initUI. initUI wires
 * the click listener, attaches the inner WebViewClient, builds the HTML string and loads it. The
 * inner client shows a progress indicator for the hosting activity while the page loads and hides
 * it when loading ends. For this reason the activity given to the constructor is kept in field c
 * and shared with that client.
 */
package com.bravira.liverpool.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bravira.liverpool.R;
import com.bravira.liverpool.utils.SmartDialog;

public class PrivateDialog extends Dialog implements View.OnClickListener {
    /**
     * This is the same activity handed to Dialog's constructor. It is kept so the inner client can
     * pass it to SmartDialog when showing the progress indicator.
     */
    public Activity c;
    TextView tvok;
    private WebView wvPrivate;
    private myWebViewClient mWebViewClient;

    public PrivateDialog(Activity a) {
        super(a);
        this.c = a;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both features must be requested before setContentView, since Android rejects
        // window-feature requests once content is set.
        this.requestWindowFeature(Window.FEATURE_OPTIONS_PANEL);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_private);
        initUI();

    }

    private void initUI() {
        tvok = (TextView) findViewById(R.id.tvok);
        tvok.setOnClickListener(this);
        mWebViewClient = new myWebViewClient();
        wvPrivate = (WebView) findViewById(R.id.wvPrivate);
        wvPrivate.setWebViewClient(mWebViewClient);
        // JavaScript is turned on for every page this WebView loads, including any link followed
        // from the policy text.
        wvPrivate.getSettings().setJavaScriptEnabled(true);
        // On API 16 and up the background becomes black with alpha 1 out of 255, which is nearly
        // invisible, so the dialog's own background shows through. Older versions get 0, which is
        // fully transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            wvPrivate.setBackgroundColor(Color.argb(1, 0, 0, 0));
        } else {
            wvPrivate.setBackgroundColor(0);
        }
        // The header declares UTF-8 and a device-width viewport. Its style caps images at the
        // screen width and scales their height to keep the aspect ratio.
        String temDataDesc = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" + "<html><head>" +
                "<style>img { max-width: 100%; height:auto}</style><meta name=\"viewport\" content=\"width=device-width\">" +
                "</head><body>";

        // The policy body is a one-element array of HTML fragments. Each element is appended in
        // order between the header and the closing tags, so further sections can be added as extra
        // elements.
        String[] arrStr = {"<p><strong>Privacy Policy</strong></p>\n" +
                "<p>Your privacy is important to us.</p>\n" +
                "<p>SAMPLE STUDIO (&ldquo;SAMPLE STUDIO,&rdquo; &ldquo;we,&rdquo; and &ldquo;us&rdquo;) respects the privacy of its users (&ldquo;you&rdquo;) and has developed this Privacy Policy to demonstrate its commitment to protecting your privacy. This Privacy Policy describes the information we collect, how that information may be used, with whom it may be shared, and your choices about such uses and disclosures. We encourage you to read this Privacy Policy carefully when using our application or services or transacting business with us. By using our applications (our &ldquo;Service&rdquo;), you are accepting the practices described in this Privacy Policy.</p>\n" +
                "<p>If you have any questions about our privacy practices, please refer to the end of this Privacy Policy for information on how to contact us.</p>\n" +
                "<p><strong>Personal Information</strong> <br /> We DO NOT collect, store or use any personal information while you visit, download or upgrade our products. <br /> We may use personal information submitted by you only for the following purposes: help us develop, deliver, and improve our products and services and supply higher quality service; manage online surveys and other activities you&rsquo;ve participated in. <br /> In the following circumstances, we may disclose your personal information according to your wish or regulations by law:</p>\n" +
                "<p>&nbsp; (1) Your prior permission;</p>\n" +
                "<p>&nbsp; (2) By the applicable law within or outside your country of residence, legal process, litigation requests;</p>\n" +
                "<p>&nbsp; (3) By requests from public and governmental authorities;</p>\n" +
                "<p>&nbsp; (4) To protect our legal rights and interests. <br /> <br /> <strong>Non- Personal Information</strong> <br /> We may collect and use non-personal information in the following circumstances. To have a better understanding in user&rsquo;s behavior, solve problems in products and services, improve our products, services and advertising, we may collect non-personal information such as installed application name and package name, the data of install, frequency of use, country, equipment and channel. <br /> If non-personal information is combined with personal information, we treat the combined information as personal information for the purposes of this Privacy Policy.</p>\n" +
                "<p><strong>Information we get from your use of our services</strong> <br /> We may collect information about the services that you use and how you use them, such as when you view and interact with our content. We may collect device-specific information (such as your hardware model, operating system version, unique device identifiers, and mobile network information). SAMPLE STUDIO will not share that information with third parties. <br /> <br /> <strong>Location information </strong><br /> When you use a location-enabled Fotoable service, we may collect and process information about your actual location, like GPS signals sent by a mobile device. We may also use various technologies to determine location, such as sensor data from your device that may, for example, provide information on nearby Wi-Fi access points and cell towers.</p>\n" +
                "<p class=\"p13\"><strong>Information collected by </strong><strong>third-parties for advertising purposes </strong></p>\n" +
                "<p class=\"p13\">We may allow service providers, advertising companies and ad networks, and other third parties to display advertisements on our Service. These companies may use tracking technologies, such as cookies or web beacons, to collect information about users who view or interact with their advertisements. We do not provide any non-anonymized personal information to third parties.<br /> <br /> <strong>Unique application numbers</strong> <br /> Certain services include a unique application number. This number and information about your installation (for example, the operating system type and application version number) may be sent to our servers when you install or uninstall that service or when that service periodically contacts our servers, such as for automatic updates. <br /> <br /> SAMPLE STUDIO will occasionally update this privacy statement. When we do so, we will also revise the \"last modified\" date of the privacy statement.&nbsp;</p>"};

        for (String temp : arrStr) {
            temDataDesc += temp;
        }

        // Closes the body and html tags opened in the header string.
        temDataDesc += "</body></html>";

        // With a null base URL the page gets about:blank as its base, so relative links in the
        // markup have nothing to resolve against. Starting this load fires onPageStarted and then
        // onPageFinished on myWebViewClient, which show and then hide the progress indicator.
        wvPrivate.loadDataWithBaseURL(null, temDataDesc, "text/html", "charset=UTF-8", null);

    }


    @Override
    public void onClick(View view) {
        // Any id other than tvok is ignored, since no other view uses this listener.
        switch (view.getId()) {
            case R.id.tvok:
                dismiss();
                break;
        }
    }

    /**
     * Pairs progress feedback with page loads: each started load shows the indicator for activity
     * c, and each finished load hides it.
     */
    class myWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning the base class result (false for WebViewClient) lets this WebView open
            // tapped links itself, inside the dialog.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            SmartDialog.showProgressDialog(c);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            SmartDialog.hideProgressDialog();
        }
    }
}
