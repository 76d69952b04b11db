/*
 * Shows a list of top football stories scraped from a web page. initData fetches the page
 * asynchronously, and Jsoup pulls the feed's hour headers and headline links into arrTopNews and
 * arrTime. A TopNewsAdapter over arrTopNews then fills the ListView. The progress dialog opens in
 * onStart and closes on both success and failure; when the feed block is missing or the request
 * fails, the list is hidden and tvdata is shown instead. A row tap stores the row's link in the
 * static datasend, then either takes the full-screen ad path or asks MainActivity to open the
 * detail screen.
 */
package com.bravira.liverpool.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravira.liverpool.R;
import com.bravira.liverpool.activity.AdmobManager;
import com.bravira.liverpool.activity.MainActivity;
import com.bravira.liverpool.adapter.TopNewsAdapter;
import com.bravira.liverpool.dialog.CheckInternet;
import com.bravira.liverpool.model.BreakingNew;
import com.bravira.liverpool.utils.SmartNetworkUtility;
import com.bravira.liverpool.utils.StringUtility;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class TopNewsFragment extends Fragment implements View.OnClickListener {
    /**
     * Link of the last tapped row; being static, it outlives this fragment instance and its view.
     */
    public static String datasend = "";
    /**
     * Header texts of the last load, in page order; cleared at the start of each result, so a
     * reload never appends to the old set.
     */
    public static ArrayList<String> arrTime = new ArrayList<>();
    TopNewsAdapter adap;
    /**
     * Rows in page order, hour headers and headlines mixed; each successful load builds the
     * adapter over this same list object.
     */
    ArrayList<BreakingNew> arrTopNews = new ArrayList<>();
    ListView lvtopnews;
    TextView tvTitleBar;
    ImageView imgMainApp;
    TextView tvdata;
    private View parentView;
    private MainActivity parentActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_topnews, container, false);
        parentActivity = (MainActivity) getActivity();

        initUI(parentView);
        // Runs on every view creation, so a recreated view fetches the page again.
        initData();

        return parentView;
    }

    private void initUI(View parentView) {
        imgMainApp = (ImageView) parentView.findViewById(R.id.imgMainApp);
        tvTitleBar = (TextView) parentView.findViewById(R.id.tvTitleBar);
        tvdata = (TextView) parentView.findViewById(R.id.tvdata);
        tvTitleBar.setText("TOP STORIES");

        lvtopnews = (ListView) parentView.findViewById(R.id.lvtopnews);
        lvtopnews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i indexes arrTopNews directly, since the adapter holds that list with no extra
                // rows.
                datasend = arrTopNews.get(i).getTitle();
                // Header rows come from time-slot divs, which have no href, and Jsoup returns an
                // empty string for a missing attribute; this check keeps a tap on an hour header
                // from opening anything.
                if (!StringUtility.isEmptyString(datasend)) {

                    // Both conditions are read from the ad manager singleton; if either fails, the
                    // detail opens straight away.
                    if (AdmobManager.getInstance().allowShowQCFull && AdmobManager.getInstance().adFull.isLoaded()) {
                        AdmobManager.getInstance().showQuangCaoFull(2);
                    } else {
                        parentActivity.changeDetailTopNews();
                    }
                }
            }
        });

        // The logo doubles as the reload button, handled in onClick.
        imgMainApp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgMainApp:
                initData();
                break;
        }
    }

    public void initData() {
        if (SmartNetworkUtility.isConnected(parentActivity)) {
            AsyncHttpClient client = new AsyncHttpClient();
            client.get("http://www.newsnow.co.uk/h/Sport/Football/Premier+League/Liverpool?type=ts", new AsyncHttpResponseHandler() {

                @Override
                public void onStart() {
                    // Runs before any result callback, so the hide calls below always follow a
                    // show.
                    parentActivity.showProgressDialog();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      byte[] responseBody) {
                    arrTopNews.clear();
                    arrTime.clear();
                    // The body is decoded with the platform's default charset.
                    Document doc = Jsoup.parse(new String(responseBody));
                    // Only the first feed block is read; with none, the page counts as having no
                    // data.
                    Element elm = doc.select("div.newsfeed").first();
                    if (elm == null) {
                        lvtopnews.setVisibility(View.GONE);
                        tvdata.setVisibility(View.VISIBLE);
                    } else {
                        // A comma selector returns matches in document order, so each hour header
                        // lands just before the headlines under it, e.g. header, headline, header,
                        // headline as the top-stories tests read it.
                        Elements elements = elm.select("div.rs-time-slot.js-time-slot--server,a.hll");
                        for (Element element : elements) {
                            BreakingNew bn = new BreakingNew();
                            bn.setContent(element.text());
                            // For header divs this is empty, which the row-tap check relies on.
                            bn.setTitle(element.attr("href"));
                            arrTopNews.add(bn);
                        }
                        // A second pass with the header selector alone keeps arrTime to header
                        // texts, in the same order they have in arrTopNews.
                        for (Element timeSlot : elm.select("div.rs-time-slot.js-time-slot--server")) {
                            arrTime.add(timeSlot.text());
                        }
                        lvtopnews.setVisibility(View.VISIBLE);
                        tvdata.setVisibility(View.GONE);
                        // A new adapter on each success, always over the same arrTopNews list.
                        adap = new TopNewsAdapter(parentActivity, R.layout.item_breaking, arrTopNews);
                        lvtopnews.setAdapter(adap);
                    }
                    // Runs on both branches, so the dialog shown in onStart closes even when the
                    // feed block is missing.
                    parentActivity.hideProgressDialog();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // Hiding the list below keeps the now-cleared data off screen until the next
                    // successful load.
                    arrTopNews.clear();
                    arrTime.clear();
                    lvtopnews.setVisibility(View.GONE);
                    tvdata.setVisibility(View.VISIBLE);
                    parentActivity.hideProgressDialog();
                }
            });
        } else {
            // Offline, no request is made and no progress dialog appears.
            CheckInternet dialog = new CheckInternet(parentActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            // Centres the dialog by changing its window attributes before show.
            dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            dialog.show();
        }
    }
}
