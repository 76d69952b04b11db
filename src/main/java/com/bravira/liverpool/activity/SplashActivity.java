/*
 * Shows a splash layout for at least MIN_TIME milliseconds, then opens the main screen and closes
 * itself. onCreate records the start time and runs LoadDB, whose background step returns true at
 * once. onPostExecute runs on the main thread, waits out whatever remains of the minimum time and
 * then posts goToMain.
 */
package com.bravira.liverpool.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import com.bravira.liverpool.R;

public class SplashActivity extends Activity {
    private long preTime;
    private int MIN_TIME =300;
    private Runnable goToMain = new Runnable() {
        @Override
        public void run() {
            Intent i = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(i);

            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            // Finishing the splash keeps Back on the main screen from returning to it.
            finish();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        preTime = System.currentTimeMillis();
        new LoadDB().execute();
    }

    private class LoadDB extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            long currentTime = System.currentTimeMillis();
            long spentTime = currentTime - preTime;
            // With MIN_TIME 300 and 120 ms spent, goToMain is posted after 180 ms; with 350 ms
            // spent, remainTime is negative and it is posted at once.
            long remainTime = MIN_TIME - spentTime;
            Handler myHandler = new Handler();
            if(remainTime <= 0 ){
                myHandler.post(goToMain);
            }else {
                myHandler.postDelayed(goToMain, remainTime);
            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
