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
import org.jsoup.select.Elements;

@SuppressLint("SetJavaScriptEnabled")
public class StandingsFragment extends Fragment implements View.OnClickListener {
    
    private View parentView;
    private MainActivity parentActivity;
    
    ImageView imgMainApp;
    TextView tvdata;
    String html2 = "";
    ArrayList<Standing> arrStanding = new ArrayList<Standing>();
    ArrayList<String> test = new ArrayList<String>();
    ArrayList<String> test2 = new ArrayList<String>();
    ArrayList<String> test3 = new ArrayList<String>();
    ArrayList<String> test4 = new ArrayList<String>();
    ArrayList<String> test5 = new ArrayList<String>();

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
        if (SmartNetworkUtility.isConnected(parentActivity)) {
            AsyncHttpClient client = new AsyncHttpClient();
            client.get("http://www.espnfc.com/english-premier-league/23/table", new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    parentActivity.showProgressDialog();
                }
                
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    arrStanding.clear();
                    test.clear();
                    test2.clear();
                    test3.clear();
                    test4.clear();
                    test5.clear();
                    String html = new String(responseBody);
                    
                    Document doc = Jsoup.parse(html);

                    Elements int1 = doc.select("td.pos");// vitri
                    for (Element doitrongthongtin9 : int1) {
                        String tieudetxt9 = doitrongthongtin9.text();
                        test.add(tieudetxt9);
                    }

                    Elements int2 = doc.select("td.team");// tendoi
                    for (Element doitrongthongtin10 : int2) {
                        String tieudetxt10 = doitrongthongtin10.text();
                        test2.add(tieudetxt10);
                    }

                    Elements int3 = doc.select("td.space+td.groupA");// sotran
                    for (Element doitrongthongtin11 : int3) {
                        String tieudetxt11 = doitrongthongtin11.text();
                        test3.add(tieudetxt11);
                    }

                    Elements int4 = doc.select("td.pts");// diem
                    for (Element doitrongthongtin12 : int4) {
                        String tieudetxt12 = doitrongthongtin12.text();
                        test4.add(tieudetxt12);
                    }

                    Elements int5 = doc.select("td.gd");// gd
                    for (Element doitrongthongtin13 : int5) {
                        String tieudetxt13 = doitrongthongtin13.text();
                        test5.add(tieudetxt13);
                    }
                    
                    for (int i = 0; i < test.size() && i < test2.size() && i < test3.size() && i < test4.size() && i < test5.size(); i++) {
                        Standing st = new Standing();
                        st.setVitri(test.get(i));
                        st.setTendoi(test2.get(i));
                        st.setSotran(test3.get(i));
                        st.setDiem(test4.get(i));
                        st.setGd(test5.get(i));
                        arrStanding.add(st);
                    }
                    lntitle.setVisibility(View.VISIBLE);
                    lvdanhsach.setVisibility(View.VISIBLE);
                    tvdata.setVisibility(View.GONE);
                    adap = new StandingAdapter(parentActivity, R.layout.item_standing, arrStanding);
                    adap.notifyDataSetChanged();
                    lvdanhsach.setAdapter(adap);
                    parentActivity.hideProgressDialog();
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
