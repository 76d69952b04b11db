/*
 * Fetches a football news feed page over HTTP, scrapes it with Jsoup, and shows its time-slot
 * headers and headline links as one list of BreakingNew items. Three entry points share the same
 * parsing: initDataListView for the first load and the header icon, which uses the activity's
 * progress dialog; refreshListView for pull-to-refresh, which uses the swipe spinner; and
 * loadmoreListView for paging, which appends rather than replaces. The field datatime carries the
 * paging cursor taken from the last time marker on each page, and an empty value ends paging.
 * Tapping a row stores its link in static datasend before a full-screen ad or the detail screen
 * opens. Each entry point shows the CheckInternet dialog instead of fetching when there is no
 * connection.
 */
package com.bravira.liverpool.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravira.liverpool.R;
import com.bravira.liverpool.activity.AdmobManager;
import com.bravira.liverpool.activity.MainActivity;
import com.bravira.liverpool.adapter.BreakingAdapter;
import com.bravira.liverpool.dialog.CheckInternet;
import com.bravira.liverpool.model.BreakingNew;
import com.bravira.liverpool.utils.LoadMoreListView;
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

@SuppressLint("SetJavaScriptEnabled")
public class BreakingNewsFragment extends Fragment implements View.OnClickListener {
    /**
     * Link of the most recently tapped row. It is static, so it outlives this instance and is
     * shared by every BreakingNewsFragment.
     */
    public static String datasend = "";
    /**
     * Text of every time-slot header scraped so far. Full loads clear it, load-more appends to it,
     * and addToList compares against its last entry. It is static, so all instances share one
     * list.
     */
    public static ArrayList<String> arrTime = new ArrayList<>();
    BreakingAdapter adap;
    /**
     * Backing list for adap. Full loads clear and refill it in place, and load-more appends to it.
     */
    ArrayList<BreakingNew> arrBreaking;
    LoadMoreListView lvbreaking;
    TextView tvTitleBar;
    ImageView imgMainApp;
    TextView tvdata;
    private View parentView;
    private MainActivity parentActivity;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Paging cursor holding the data-time attribute of the last span.time on the most recent page.
     * It is empty before any successful fetch or when that page had no such marker, which makes
     * onLoadMore stop.
     */
    private String datatime = "";

    public BreakingNewsFragment() {
        arrBreaking = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_breakingnews,
                container, false);
        // The cast requires the host to be MainActivity, whose progress-dialog and
        // changeDetailBreaking methods the fragment calls.
        parentActivity = (MainActivity) getActivity();

        initUI(parentView);
        // The first fetch starts as soon as the view exists. initUI must run first, to bind the
        // list and placeholder that the fetch fills.
        initData();


        return parentView;
    }


    /**
     * Init view control in fragment.
     *
     * @param parentView : parent view
     */
    private void initUI(View parentView) {
        imgMainApp = (ImageView) parentView.findViewById(R.id.imgMainApp);
        tvTitleBar = (TextView) parentView.findViewById(R.id.tvTitleBar);
        tvdata = (TextView) parentView.findViewById(R.id.tvdata);
        tvTitleBar.setText("BREAKING NEWS");

        lvbreaking = (LoadMoreListView) parentView.findViewById(R.id.lvbreaking);

        lvbreaking.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes arrBreaking directly, which matches the adapter because the
                // adapter is built from that same list. Header rows have no href, so Jsoup's attr
                // gives them an empty string as their title.
                datasend = arrBreaking.get(i).getTitle();
                if (!StringUtility.isEmptyString(datasend)) {

                    // If the full-screen ad is both allowed and already loaded, it is shown
                    // instead of navigating; otherwise the detail screen opens at once.
                    if (AdmobManager.getInstance().allowShowQCFull && AdmobManager.getInstance().adFull.isLoaded()) {
                        AdmobManager.getInstance().showQuangCaoFull(1);
                    } else {
                        parentActivity.changeDetailBreaking();
                    }
                }

            }
        });

        imgMainApp.setOnClickListener(this);

        //swipeRefreshLayout
        mSwipeRefreshLayout = (SwipeRefreshLayout) parentView.findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.bg_blue);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshListView();
            }
        });

        lvbreaking.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With no cursor there is no next page, so the list footer is reset and a toast
                // says everything has been loaded.
                if (StringUtility.isEmptyString(datatime)) {
                    lvbreaking.onLoadMoreComplete();
                    Toast.makeText(parentActivity, "All information downloaded.", Toast.LENGTH_SHORT).show();
                } else {
                    loadmoreListView(datatime);
                }
            }
        });
    }

    /**
     * Event click.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgMainApp:
                // The header icon reloads from scratch: both lists are cleared and the progress
                // dialog is shown.
                initData();
                break;
        }
    }

    /**
     * Init data for fragment.
     */
    public void initData() {
        initDataListView();
    }

    public void initDataListView() {
        if (SmartNetworkUtility.isConnected(parentActivity)) {
            AsyncHttpClient client = new AsyncHttpClient();
            // onStart shows the progress dialog, and every success and failure branch below hides
            // it again.
            client.get("http://www.newsnow.co.uk/h/Sport/Football/Premier+League/Liverpool?type=ln", new AsyncHttpResponseHandler() {

                @Override
                public void onRetry(int retryNo) {
                    // called when request is retried
                }

                @Override
                public void onStart() {
                    parentActivity.showProgressDialog();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      byte[] responseBody) {
                    // Both lists are cleared before parsing, so a reload replaces the old items
                    // instead of appending to them.
                    arrBreaking.clear();
                    arrTime.clear();
                    // new String decodes the bytes with the platform default charset.
                    Document doc = Jsoup.parse(new String(responseBody));
                    // Only the first div.newsfeed is read. Without one, the page counts as empty
                    // and the placeholder text replaces the list.
                    Element elm = doc.select("div.newsfeed").first();
                    if (elm == null) {
                        parentActivity.hideProgressDialog();
                        lvbreaking.setVisibility(View.GONE);
                        tvdata.setVisibility(View.VISIBLE);
                    } else {
                        Elements timeSlots = elm.select("div.rs-time-slot.js-time-slot--server");
                        Element loadMoreTime = elm.select("span.time").last();
                        // Example: if the last span.time carries data-time="X", datatime becomes
                        // X, and the next load-more requests the same URL with d=X appended.
                        datatime = loadMoreTime == null ? "" : loadMoreTime.attr("data-time");
                        // The combined selector returns headers and headline links together in
                        // document order, so each header row sits directly above its links. Header
                        // items take the time text as content and an empty title.
                        Elements elements = elm.select("div.rs-time-slot.js-time-slot--server,a.hll");
                        if (elements == null) {
                            parentActivity.hideProgressDialog();
                            lvbreaking.setVisibility(View.GONE);
                            tvdata.setVisibility(View.VISIBLE);
                        } else {
                            for (Element element : elements) {
                                String content = element.text();
                                String title = element.attr("href");


                                BreakingNew bn = new BreakingNew();
                                bn.setContent(content);
                                bn.setTitle(title);
                                arrBreaking.add(bn);

                            }

                            // The same header elements are recorded separately in arrTime, so
                            // addToList can spot a repeated header on the next page.
                            for (Element timeSlot : timeSlots) {
                                arrTime.add(timeSlot.text());
                            }
                            lvbreaking.setVisibility(View.VISIBLE);
                            tvdata.setVisibility(View.GONE);
                            // A new adapter is built for each full load rather than updating the
                            // old one.
                            adap = new BreakingAdapter(parentActivity, R.layout.item_breaking, arrBreaking);

                            lvbreaking.setAdapter(adap);
                            parentActivity.hideProgressDialog();
                        }

                    }


                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // On failure the list is emptied and an empty adapter is set, so stale rows
                    // disappear and the placeholder shows.
                    arrBreaking.clear();
                    arrTime.clear();
                    lvbreaking.setVisibility(View.GONE);
                    tvdata.setVisibility(View.VISIBLE);
                    adap = new BreakingAdapter(parentActivity, R.layout.item_breaking, arrBreaking);

                    lvbreaking.setAdapter(adap);
                    parentActivity.hideProgressDialog();

                }
            });


        } else {

            // Offline: no request is made. A centered CheckInternet dialog is shown, and it can be
            // closed by touching outside it.
            CheckInternet dialog = new CheckInternet(parentActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            dialog.show();
        }
    }


    /**
     * Parses exactly as initDataListView does, but reports progress through the swipe spinner
     * instead of a dialog. Every outcome below must turn that spinner off.
     */
    public void refreshListView() {
        if (SmartNetworkUtility.isConnected(parentActivity)) {
            AsyncHttpClient client = new AsyncHttpClient();
            client.get("http://www.newsnow.co.uk/h/Sport/Football/Premier+League/Liverpool?type=ln", new AsyncHttpResponseHandler() {

                @Override
                public void onRetry(int retryNo) {
                    // called when request is retried
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      byte[] responseBody) {
                    arrBreaking.clear();
                    arrTime.clear();
                    Document doc = Jsoup.parse(new String(responseBody));
                    Element elm = doc.select("div.newsfeed").first();
                    if (elm == null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        lvbreaking.setVisibility(View.GONE);
                        tvdata.setVisibility(View.VISIBLE);
                    } else {
                        Elements timeSlots = elm.select("div.rs-time-slot.js-time-slot--server");
                        Element loadMoreTime = elm.select("span.time").last();
                        datatime = loadMoreTime == null ? "" : loadMoreTime.attr("data-time");
                        Elements elements = elm.select("div.rs-time-slot.js-time-slot--server,a.hll");
                        if (elements == null) {
                            mSwipeRefreshLayout.setRefreshing(false);
                            lvbreaking.setVisibility(View.GONE);
                            tvdata.setVisibility(View.VISIBLE);
                        } else {
                            for (Element element : elements) {
                                String content = element.text();
                                String title = element.attr("href");


                                BreakingNew bn = new BreakingNew();
                                bn.setContent(content);
                                bn.setTitle(title);
                                arrBreaking.add(bn);

                            }


                            for (Element timeSlot : timeSlots) {
                                arrTime.add(timeSlot.text());
                            }

                            lvbreaking.setVisibility(View.VISIBLE);
                            tvdata.setVisibility(View.GONE);
                            adap = new BreakingAdapter(parentActivity, R.layout.item_breaking, arrBreaking);

                            lvbreaking.setAdapter(adap);
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }


                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    arrBreaking.clear();
                    arrTime.clear();
                    lvbreaking.setVisibility(View.GONE);
                    tvdata.setVisibility(View.VISIBLE);
                    adap = new BreakingAdapter(parentActivity, R.layout.item_breaking, arrBreaking);
                    lvbreaking.setAdapter(adap);
                    mSwipeRefreshLayout.setRefreshing(false);

                }
            });


        } else {

            CheckInternet dialog = new CheckInternet(parentActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().getAttributes().gravity = Gravity.CENTER;

            dialog.show();
        }
    }


    /**
     * The parameter shadows the field of the same name; the request uses the parameter, and the
     * response handler updates the field.
     */
    public void loadmoreListView(String datatime) {
        if (SmartNetworkUtility.isConnected(parentActivity)) {
            AsyncHttpClient client = new AsyncHttpClient();
            // The cursor is sent as the d query parameter to fetch the page that follows it.
            client.get("http://www.newsnow.co.uk/h/Sport/Football/Premier+League/Liverpool?type=ln&d=" + datatime, new AsyncHttpResponseHandler() {

                @Override
                public void onRetry(int retryNo) {
                    // called when request is retried
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      byte[] responseBody) {
                    // Nothing is cleared here: new items are appended to arrBreaking and arrTime.
                    Document doc = Jsoup.parse(new String(responseBody));
                    Element elm = doc.select("div.newsfeed").first();
                    if (elm == null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        lvbreaking.onLoadMoreComplete();
                    } else {
                        Elements timeSlots = elm.select("div.rs-time-slot.js-time-slot--server");
                        Element loadMoreTime = elm.select("span.time").last();
                        // The field is qualified with BreakingNewsFragment.this because the
                        // parameter hides it. This sets the cursor for the following page, or
                        // empties it to end paging.
                        BreakingNewsFragment.this.datatime = loadMoreTime == null ? "" : loadMoreTime.attr("data-time");
                        Elements elements = elm.select("div.rs-time-slot.js-time-slot--server,a.hll");
                        if (elements == null) {
                            mSwipeRefreshLayout.setRefreshing(false);
                            lvbreaking.setVisibility(View.GONE);
                            tvdata.setVisibility(View.VISIBLE);
                        } else {

                            for (Element element : elements) {
                                String content = element.text();
                                String title = element.attr("href");
                                // addToList compares each item with the last header stored before
                                // this page, because this page's headers are added to arrTime only
                                // after this loop. Example: if the previous page ended under
                                // header "10:30" and this page begins with "10:30", that header
                                // row is dropped and its links continue under the existing header.
                                addToList(title, content);

                            }
                            for (Element timeSlot : timeSlots) {
                                arrTime.add(timeSlot.text());


                            }
                            lvbreaking.setVisibility(View.VISIBLE);
                            tvdata.setVisibility(View.GONE);
                            // adap already exists here: datatime first becomes non-empty in an
                            // init or refresh success, which also creates the adapter. It is
                            // handed the same list object it already wraps.
                            adap.updateBreakingList(arrBreaking);
                            lvbreaking.onLoadMoreComplete();
                        }


                    }


                }


                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // On failure the cursor is left unchanged, so the next scroll to the bottom
                    // requests the same page again.
                    lvbreaking.onLoadMoreComplete();

                }
            });


        } else {

            CheckInternet dialog = new CheckInternet(parentActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().getAttributes().gravity = Gravity.CENTER;

            dialog.show();
        }
    }

    // Skips the entry that repeats the last known time slot
    private void addToList(String title, String content) {
        // This reads the last element, so arrTime must hold at least one entry when called. Header
        // rows match when their text equals the last stored header text.
        if (!content.equals(arrTime.get(arrTime.size() - 1))) {
            BreakingNew bn = new BreakingNew();
            bn.setTitle(title);
            bn.setContent(content);
            arrBreaking.add(bn);
        }
    }


}
