/*
 * A dismiss-only dialog that shows the no-connection layout and closes itself when its OK text
 * view is tapped. Callers build it with their activity, adjust its window if needed, then call
 * show().
 */
package com.bravira.liverpool.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bravira.liverpool.R;

public class CheckInternet extends Dialog implements View.OnClickListener {
    public Activity c;
    TextView tvok;

    public CheckInternet(Activity a) {
        super(a);
        this.c = a;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window features are requested before setContentView, because Android throws if
        // requestWindowFeature is called after the content has been set.
        this.requestWindowFeature(Window.FEATURE_OPTIONS_PANEL);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_checkinternet);
        initUI();

    }

    private void initUI() {
        tvok = (TextView) findViewById(R.id.tvok);
        tvok.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Only tvok registers this dialog as its listener, so any other id falls through and
        // nothing happens.
        switch (view.getId()) {
            case R.id.tvok:
                dismiss();
                break;
        }
    }
}
