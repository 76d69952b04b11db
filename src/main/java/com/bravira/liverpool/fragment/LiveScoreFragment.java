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
import org.jsoup.select.Elements;

@SuppressLint("SetJavaScriptEnabled")
public class LiveScoreFragment extends Fragment implements View.OnClickListener {
    
    private View parentView;
    private MainActivity parentActivity;
    
    ImageView imgMainApp;
    TextView tvdata;
    ArrayList<LiveScore> arrLiveScore = new ArrayList<LiveScore>();
    LiveScoreAdapter adap;
    
    ArrayList<String> test1 = new ArrayList<String>();
    ArrayList<String> test2 = new ArrayList<String>();
    ArrayList<String> test3 = new ArrayList<String>();
    ArrayList<String> test4 = new ArrayList<String>();
    ArrayList<String> test5 = new ArrayList<String>();
    ArrayList<String> test6 = new ArrayList<String>();
    
    ListView lvdanhsach;
    
    LinearLayout lntitle;
    
    TextView tvTitleBar;
    private int giocong = 0, phutcong = 0;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_livescore, container, false);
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
        if (SmartNetworkUtility.isConnected(parentActivity)) {
            AsyncHttpClient client = new AsyncHttpClient();
            client.get("http://int.soccerway.com/teams/england/liverpool-fc/", new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    parentActivity.showProgressDialog();
                }
                
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        arrLiveScore.clear();
                        test1.clear();
                        test2.clear();
                        test3.clear();
                        test4.clear();
                        test5.clear();
                        test6.clear();
                        String html = new String(responseBody);
                        
                        Document doc = Jsoup.parse(html);
                        
                        Element body = doc.select("div.table-container").first();
                        
                        Elements doitrongthongtin2 = body.select("td.day.no-repetition.day.no-repetition");// day
                        for (Element doitrongthongtin3 : doitrongthongtin2) {
                            String tieudetxt2 = doitrongthongtin3.text();
                            test1.add(tieudetxt2);
                        }
                        
                        Elements doitrongthongtin3 = body.select("td.full-date");// date
                        for (Element doitrongthongtin4 : doitrongthongtin3) {
                            String tieudetxt3 = doitrongthongtin4.text();
                            test2.add(tieudetxt3);
                        }
                        
                        Elements doitrongthongtin4 = body.select("td.competition a");// giaidau
                        for (Element doitrongthongtin5 : doitrongthongtin4) {
                            String tieudetxt4 = doitrongthongtin5.text();
                            test3.add(tieudetxt4);
                        }

                        Elements doitrongthongtin5 = body.select("td.team.team-a.team.team-a a");// doinha
                        for (Element doitrongthongtin6 : doitrongthongtin5) {
                            String tieudetxt5 = doitrongthongtin6.text();
                            test4.add(tieudetxt5);
                        }
                        
                        Elements doitrongthongtin6 = body.select("td.score-time a");// tyso
                        for (Element doitrongthongtin7 : doitrongthongtin6) {
                            String tieudetxt6 = doitrongthongtin7.text();
                            test5.add(tieudetxt6);
                        }
                        
                        Elements doitrongthongtin7 = body.select("td.team.team-b.team.team-b a");// doikhach
                        for (Element doitrongthongtin8 : doitrongthongtin7) {
                            String tieudetxt7 = doitrongthongtin8.text();
                            test6.add(tieudetxt7);
                        }
                        
                        for (int i = 0; i < test6.size(); i++) {
                            LiveScore liveScore = new LiveScore();
                            liveScore.setDay(test1.get(i));
                            liveScore.setFulldate(test2.get(i));
                            liveScore.setGiaidau(test3.get(i));
                            liveScore.setDoinha(test4.get(i));
                            liveScore.setTyso(test5.get(i));
                            liveScore.setDoikhach(test6.get(i));
                            arrLiveScore.add(liveScore);
                        }
                        lntitle.setVisibility(View.VISIBLE);
                        lvdanhsach.setVisibility(View.VISIBLE);
                        tvdata.setVisibility(View.GONE);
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
                    lntitle.setVisibility(View.GONE);
                    lvdanhsach.setVisibility(View.GONE);
                    tvdata.setVisibility(View.VISIBLE);
                    parentActivity.hideProgressDialog();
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
}
