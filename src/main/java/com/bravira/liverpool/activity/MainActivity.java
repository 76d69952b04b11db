/*
 * Hosts the app's five bottom tabs and swaps one fragment into a shared content area whenever the
 * radio group's checked button changes. It also opens the two detail screens. onCreate fixes the
 * tab bar's height once its width is known, opens the first tab's fragment, starts the ad manager
 * on the ad container and may show a one-time dialog. Before switching tabs, it asks the ad
 * manager whether a full-screen ad is allowed and loaded. If so, the ad is shown with the tab's
 * index from 1 to 5, and no fragment is opened here.
 */
package com.bravira.liverpool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.bravira.liverpool.R;
import com.bravira.liverpool.dialog.PrivateDialog;
import com.bravira.liverpool.fragment.BreakingNewsFragment;
import com.bravira.liverpool.fragment.LiveScoreFragment;
import com.bravira.liverpool.fragment.SettingFragment;
import com.bravira.liverpool.fragment.StandingsFragment;
import com.bravira.liverpool.fragment.TopNewsFragment;
import com.bravira.liverpool.utils.PreferenceUtil;

public class MainActivity extends BaseActivity {
    
    private RadioGroup groupCategory;
    /**
     * Static handle to the latest created instance, set in onCreate and returned by getInstance;
     * it is null until the first onCreate runs.
     */
    public static MainActivity me;
    /**
     * Set once the tab bar height has been applied, so later layout passes leave the height alone.
     */
    private boolean configLayoutCategory = false;
    /**
     * Value read from the "key2" preference; 0 means the dialog has not been shown yet.
     */
    private int privateDialogShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_layout);
        me = this;
        initLayoutConfig();

        // Opens the first tab's fragment directly rather than through the listener, so no
        // full-screen ad is checked for it at start.
        changeBreakingNews();
        setupAds();
        setupPrivateDialog();
    }

    /**
     * Hands this activity and the ad container view to the ad manager; onResume calls this again
     * when the container is empty.
     */
    public void setupAds() {
        AdmobManager.getInstance().init(MainActivity.this, (ViewGroup) findViewById(R.id.rootadView));
    }

    public static MainActivity getInstance() {
        return me;
    }


    private RadioGroup.OnCheckedChangeListener onCheckedChangeCategory = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_breakingnews:
                    // Index 1 stands for this tab, and the other tabs use 2 to 5 in the same
                    // pattern; returning here skips changeBreakingNews.
                    if (AdmobManager.getInstance().allowShowQCFull && AdmobManager.getInstance().adFull.isLoaded()) {
                        AdmobManager.getInstance().showQuangCaoFull_Fragment(1);
                        return;
                    }
                    changeBreakingNews();

                    break;
               case R.id.rb_topnews:
                    if (AdmobManager.getInstance().allowShowQCFull  && AdmobManager.getInstance().adFull.isLoaded()) {
                        AdmobManager.getInstance().showQuangCaoFull_Fragment(2);
                        return;
                    }

                    changeTopNews();
                   break;
                case R.id.rb_livescore:
                    if (AdmobManager.getInstance().allowShowQCFull && AdmobManager.getInstance().adFull.isLoaded()) {
                        AdmobManager.getInstance().showQuangCaoFull_Fragment(3);
                        return;
                    }

                    changeLiveScore();
                    break;
                case R.id.rb_standing:
                    if (AdmobManager.getInstance().allowShowQCFull && AdmobManager.getInstance().adFull.isLoaded()) {
                        AdmobManager.getInstance().showQuangCaoFull_Fragment(4);
                        return;
                    }

                    changeStanding();
                break;
                case R.id.rb_more:
                    if (AdmobManager.getInstance().allowShowQCFull  && AdmobManager.getInstance().adFull.isLoaded())  {
                        AdmobManager.getInstance().showQuangCaoFull_Fragment(5);
                        return;
                    }
                    changeMore();
                    break;
                default:
                    break;
            }
        }
    };
    private void initLayoutConfig() {
        groupCategory = (RadioGroup) findViewById(R.id.rgbottom);
        groupCategory.setOnCheckedChangeListener(onCheckedChangeCategory);
        // Global layout callbacks run on every layout pass, and the width stays 0 until the group
        // has been measured, so the height is set on the first pass with a positive width.
        groupCategory.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (configLayoutCategory) {
                    return;
                }
                int radioGroupWidth = groupCategory.getWidth();
                if (radioGroupWidth <= 0) {
                    return;
                }
                configLayoutCategory = true;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) groupCategory.getLayoutParams();
                // five tabs, each with a 242:139 width-to-height ratio
                int height = (int) Math.ceil(radioGroupWidth / 5f * 139f / 242f);
                params.height = height;
                groupCategory.setLayoutParams(params);
            }
        });
    }


    /**
     * Each tab method replaces the content area with the given fragment class and passes no
     * arguments.
     */
    public void changeBreakingNews() {

        openFragment(R.id.activity_home_layout_content, BreakingNewsFragment.class, null, true);

    }



    public void changeTopNews() {

            openFragment(R.id.activity_home_layout_content, TopNewsFragment.class, null, true);

    }
    public void changeLiveScore() {
        openFragment(R.id.activity_home_layout_content, LiveScoreFragment.class, null, true);

    }
    public void changeStanding() {
        openFragment(R.id.activity_home_layout_content, StandingsFragment.class, null, true);
    }
    public void changeMore() {

        openFragment(R.id.activity_home_layout_content, SettingFragment.class, null, true);

    }

    /**
     * Starts the detail screen and slides it in from the right while this screen slides out to the
     * left.
     */
    public void changeDetailBreaking(){
        Intent i = new Intent(MainActivity.this, DetailBreakingActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    public void changeDetailTopNews(){
        Intent i = new Intent(MainActivity.this, DetailTopNewsActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    private void setupPrivateDialog(){
        privateDialogShown = PreferenceUtil.getPreference(this, "key2",0);
        // Only a stored value of 0 shows the dialog; 1 is written right after showing, so later
        // launches skip it.
        if(privateDialogShown == 0){

            PrivateDialog dialog = new PrivateDialog(me);
            dialog.setCanceledOnTouchOutside(true);
            // Centers the dialog by editing the window's attribute object before show.
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.gravity= Gravity.CENTER;
            dialog.show();
            // Written as soon as the dialog is shown rather than when it closes, so it appears
            // once even if dismissed by a touch outside.
            PreferenceUtil.setPreference(getApplicationContext(),"key2",1);

        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.rootadView);
        // Sets up ads again only when the ad container has no child views; a filled container is
        // left as it is.
        if (viewGroup.getChildCount() <= 0) {
            setupAds();
        }

    }
}
