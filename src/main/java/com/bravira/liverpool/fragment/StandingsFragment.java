/*
 * Shows a league table scraped from a fixed web page. onCreateView binds views in initUI and
 * starts the first download, and each tap on imgMainApp repeats it. initData checks connectivity,
 * then sends an asynchronous GET whose callbacks parse the HTML with Jsoup into five parallel
 * string lists by CSS class, join them by index into Standing rows, and show them through a new
 * StandingAdapter, or switch to the tvdata message on failure. The lists are fields reused on
 * every refresh, so onSuccess clears them before filling.
 */
package com.bravira.liverpool.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bravira.liverpool.R;
import com.bravira.liverpool.activity.MainActivity;
import com.bravira.liverpool.adapter.StandingAdapter;
import com.bravira.liverpool.dialog.CheckInternet;
import com.bravira.liverpool.model.Standing;
import com.bravira.liverpool.utils.SmartNetworkUtility;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

@SuppressLint("SetJavaScriptEnabled")
public class StandingsFragment extends Fragment implements View.OnClickListener {
    
    private View parentView;
    private MainActivity parentActivity;
    
    ImageView imgMainApp;
    TextView tvdata;
    String html2 = "";
    /**
     * Built from the five string lists below, where row i takes entry i from each list in the
     * order its cells appear in the page.
     */
    ArrayList<Standing> arrStanding = new ArrayList<Standing>();
    ArrayList<String> arrVitri = new ArrayList<String>();
    ArrayList<String> arrTendoi = new ArrayList<String>();
    ArrayList<String> arrSotran = new ArrayList<String>();
    ArrayList<String> arrDiem = new ArrayList<String>();
    ArrayList<String> arrGd = new ArrayList<String>();

    StandingAdapter adap;
    
    ListView lvdanhsach;
    
    LinearLayout lntitle;
    
    TextView tvTitleBar;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_standings, container, false);
        parentActivity = (MainActivity) getActivity();
        initUI(parentView);
        initData();
        return parentView;
    }
    
    private void initUI(View view) {
        // Views are found through the parentView field, so onCreateView must set it before calling
        // this method.
        imgMainApp = (ImageView) parentView.findViewById(R.id.imgMainApp);
        lvdanhsach = (ListView) parentView.findViewById(R.id.lvdanhsach);
        tvTitleBar = (TextView) parentView.findViewById(R.id.tvTitleBar);
        tvdata = (TextView) parentView.findViewById(R.id.tvdata);
        lntitle = (LinearLayout) parentView.findViewById(R.id.lntitle);
        tvTitleBar.setText("LATEST STANDINGS");
        imgMainApp.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgMainApp:
                initData();
                break;
        }
    }
    
    public void initData() {
        // When offline no request is sent and the table already on screen stays unchanged; only
        // the CheckInternet dialog appears.
        if (SmartNetworkUtility.isConnected(parentActivity)) {
            AsyncHttpClient client = new AsyncHttpClient();
            client.get("http://www.espnfc.com/english-premier-league/23/table", new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    parentActivity.showProgressDialog();
                }
                
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // Clearing first keeps repeated taps on imgMainApp from appending duplicate
                    // rows.
                    arrStanding.clear();
                    arrVitri.clear();
                    arrTendoi.clear();
                    arrSotran.clear();
                    arrDiem.clear();
                    arrGd.clear();
                    // new String(byte[]) decodes with the platform default charset.
                    String html = new String(responseBody);
                    
                    Document doc = Jsoup.parse(html);

                    // Selectors search the whole document, not one table, so every matching cell
                    // anywhere on the page is collected in document order.
                    for (Element element : doc.select("td.pos")) {
                        arrVitri.add(element.text());
                    }

                    for (Element element : doc.select("td.team")) {
                        arrTendoi.add(element.text());
                    }

                    // The + combinator matches only a td.groupA that directly follows a td.space
                    // sibling; groupA cells without a spacer before them are skipped.
                    for (Element element : doc.select("td.space+td.groupA")) {
                        arrSotran.add(element.text());
                    }

                    for (Element element : doc.select("td.pts")) {
                        arrDiem.add(element.text());
                    }

                    for (Element element : doc.select("td.gd")) {
                        arrGd.add(element.text());
                    }
                    
                    // The loop stops at the shortest list, so a row is built only where every
                    // column has a value; e.g. sizes 20, 20, 20, 20 and 21 give 20 rows and the
                    // last gd value is unused. If a selector matches nothing, no rows are built,
                    // yet the empty list is still made visible below.
                    for (int i = 0; i < arrVitri.size() && i < arrTendoi.size() && i < arrSotran.size() && i < arrDiem.size() && i < arrGd.size(); i++) {
                        Standing st = new Standing();
                        st.setVitri(arrVitri.get(i));
                        st.setTendoi(arrTendoi.get(i));
                        st.setSotran(arrSotran.get(i));
                        st.setDiem(arrDiem.get(i));
                        st.setGd(arrGd.get(i));
                        arrStanding.add(st);
                    }
                    lntitle.setVisibility(View.VISIBLE);
                    lvdanhsach.setVisibility(View.VISIBLE);
                    tvdata.setVisibility(View.GONE);
                    // A new adapter is built on each success and attached after the visibility
                    // switch.
                    adap = new StandingAdapter(parentActivity, R.layout.item_standing, arrStanding);
                    adap.notifyDataSetChanged();
                    lvdanhsach.setAdapter(adap);
                    parentActivity.hideProgressDialog();
                }
                
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // On an HTTP failure the title row and list are hidden and tvdata is shown;
                    // the lists keep their contents until the next success clears them.
                    lntitle.setVisibility(View.GONE);
                    lvdanhsach.setVisibility(View.GONE);
                    tvdata.setVisibility(View.VISIBLE);
                    parentActivity.hideProgressDialog();
                }
                
            });
        } else {
            CheckInternet dialog = new CheckInternet(parentActivity);
            // The title feature is removed before show(); the dialog is centered through its
            // window attributes and closes on an outside touch.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            dialog.show();
        }
    }
}
