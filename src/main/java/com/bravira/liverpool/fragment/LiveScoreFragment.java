/*
 * Shows a list of matches for one team, scraped from a fixed web page. onCreateView inflates the
 * layout, binds views in initUI and starts the first download through initData, and each tap on
 * imgMainApp calls initData again. The request callbacks parse the HTML with Jsoup into six
 * parallel string lists, join them by index into LiveScore rows and give those to a new
 * LiveScoreAdapter, switching between the list and the tvdata message. The lists are fields reused
 * on every refresh, so each successful response clears them first.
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
import android.widget.Toast;

import com.bravira.liverpool.R;
import com.bravira.liverpool.activity.MainActivity;
import com.bravira.liverpool.adapter.LiveScoreAdapter;
import com.bravira.liverpool.dialog.CheckInternet;
import com.bravira.liverpool.model.LiveScore;
import com.bravira.liverpool.utils.SmartNetworkUtility;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

@SuppressLint("SetJavaScriptEnabled")
public class LiveScoreFragment extends Fragment implements View.OnClickListener {
    
    /**
     * Root of the inflated layout; initUI looks views up through this field rather than its
     * parameter, so onCreateView must assign it before calling initUI.
     */
    private View parentView;
    private MainActivity parentActivity;
    
    ImageView imgMainApp;
    TextView tvdata;
    /**
     * Built from the six string lists below: row i takes entry i from each, and entry i of each
     * list is the i-th cell matched by its selector.
     */
    ArrayList<LiveScore> arrLiveScore = new ArrayList<LiveScore>();
    LiveScoreAdapter adap;
    
    ArrayList<String> arrDay = new ArrayList<String>();
    ArrayList<String> arrFulldate = new ArrayList<String>();
    ArrayList<String> arrGiaidau = new ArrayList<String>();
    ArrayList<String> arrDoinha = new ArrayList<String>();
    ArrayList<String> arrTyso = new ArrayList<String>();
    ArrayList<String> arrDoikhach = new ArrayList<String>();
    
    ListView lvdanhsach;
    
    LinearLayout lntitle;
    
    TextView tvTitleBar;
    private int giocong = 0, phutcong = 0;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_livescore, container, false);
        // The cast assumes the host is MainActivity, whose progress-dialog methods the request
        // callbacks call.
        parentActivity = (MainActivity) getActivity();
        initUI(parentView);
        initData();
        return parentView;
    }
    
    private void initUI(View view) {
        imgMainApp = (ImageView) parentView.findViewById(R.id.imgMainApp);
        tvdata = (TextView) parentView.findViewById(R.id.tvdata);
        lntitle = (LinearLayout) parentView.findViewById(R.id.lntitle);
        
        tvTitleBar = (TextView) parentView.findViewById(R.id.tvTitleBar);
        tvTitleBar.setText("LIVESCORE");
        
        lvdanhsach = (ListView) parentView.findViewById(R.id.lvdanhsach);
        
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
        // The connectivity check runs before any request; when offline nothing is fetched, the
        // current list stays on screen, and only the CheckInternet dialog appears.
        if (SmartNetworkUtility.isConnected(parentActivity)) {
            AsyncHttpClient client = new AsyncHttpClient();
            client.get("http://int.soccerway.com/teams/england/liverpool-fc/", new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    // The progress dialog shown here is hidden again on every path through
                    // onSuccess, its catch block, and onFailure.
                    parentActivity.showProgressDialog();
                }
                
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        // Clearing first keeps a refresh from appending to earlier results;
                        // arrLiveScore is the same list object that the previous adapter still
                        // holds.
                        arrLiveScore.clear();
                        arrDay.clear();
                        arrFulldate.clear();
                        arrGiaidau.clear();
                        arrDoinha.clear();
                        arrTyso.clear();
                        arrDoikhach.clear();
                        // new String(byte[]) decodes with the platform default charset.
                        String html = new String(responseBody);
                        
                        Document doc = Jsoup.parse(html);
                        
                        // Jsoup returns null from first() when no div.table-container exists, so
                        // body.select below throws NullPointerException, which the catch handles.
                        Element body = doc.select("div.table-container").first();
                        
                        for (Element element : body.select("td.day.no-repetition")) {
                            arrDay.add(element.text());
                        }
                        
                        for (Element element : body.select("td.full-date")) {
                            arrFulldate.add(element.text());
                        }
                        
                        for (Element element : body.select("td.competition a")) {
                            arrGiaidau.add(element.text());
                        }

                        for (Element element : body.select("td.team.team-a a")) {
                            arrDoinha.add(element.text());
                        }
                        
                        for (Element element : body.select("td.score-time a")) {
                            arrTyso.add(element.text());
                        }
                        
                        for (Element element : body.select("td.team.team-b a")) {
                            arrDoikhach.add(element.text());
                        }
                        
                        // The row count follows arrDoikhach alone; if another list is shorter,
                        // e.g. 10 away-team links but 9 score links, arrTyso.get(9) throws
                        // IndexOutOfBoundsException and control jumps to the catch with
                        // arrLiveScore partly filled. Extra entries in longer lists are ignored.
                        for (int i = 0; i < arrDoikhach.size(); i++) {
                            LiveScore liveScore = new LiveScore();
                            liveScore.setDay(arrDay.get(i));
                            liveScore.setFulldate(arrFulldate.get(i));
                            liveScore.setGiaidau(arrGiaidau.get(i));
                            liveScore.setDoinha(arrDoinha.get(i));
                            liveScore.setTyso(arrTyso.get(i));
                            liveScore.setDoikhach(arrDoikhach.get(i));
                            arrLiveScore.add(liveScore);
                        }
                        lntitle.setVisibility(View.VISIBLE);
                        lvdanhsach.setVisibility(View.VISIBLE);
                        tvdata.setVisibility(View.GONE);
                        // A new adapter is created on each success and attached after the view
                        // visibility is switched to show the list.
                        adap = new LiveScoreAdapter(parentActivity, R.layout.item_livescore, arrLiveScore);
                        adap.notifyDataSetChanged();
                        lvdanhsach.setAdapter(adap);
                        parentActivity.hideProgressDialog();
                    } catch (Exception e) {
                        Toast.makeText(parentActivity, "This functionality is being updated", Toast.LENGTH_SHORT).show();
                        parentActivity.hideProgressDialog();
                    }
                }
                
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // On an HTTP failure the title row and list are hidden and tvdata is shown;
                    // the lists are not cleared, and a later success rebuilds them.
                    lntitle.setVisibility(View.GONE);
                    lvdanhsach.setVisibility(View.GONE);
                    tvdata.setVisibility(View.VISIBLE);
                    parentActivity.hideProgressDialog();
                }
                
            });
        } else {
            CheckInternet dialog = new CheckInternet(parentActivity);
            // The window feature is requested before show(), and the dialog is centered by
            // changing its window attributes; it closes on a touch outside.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            dialog.show();
        }
    }
}
