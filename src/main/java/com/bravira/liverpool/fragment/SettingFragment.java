/*
 * Settings screen whose five rows each start an outside action: sharing a store link, opening the
 * app's store page, searching the publisher's apps, writing a feedback email, or showing
 * PrivateDialog. initUI registers the fragment as click listener for every row and onClick
 * dispatches on the view id. Share, rate and feedback first check connectivity with
 * SmartNetworkUtility and otherwise show the same centered CheckInternet dialog; the publisher
 * search and PrivateDialog rows skip that check.
 */
package com.bravira.liverpool.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.bravira.liverpool.R;
import com.bravira.liverpool.activity.MainActivity;
import com.bravira.liverpool.dialog.CheckInternet;
import com.bravira.liverpool.dialog.PrivateDialog;
import com.bravira.liverpool.utils.SmartNetworkUtility;

@SuppressLint("SetJavaScriptEnabled")
public class SettingFragment extends Fragment implements View.OnClickListener {

    private View parentView;
    private RelativeLayout rlchiase, rldanhgia, rlphanhoi, rlprivate, rlmoreapp;

    private MainActivity parentActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_setting, container, false);
        // Used as the Context for dialogs, intents and the package name; the cast assumes the host
        // is MainActivity.
        parentActivity = (MainActivity) getActivity();
        initUI(parentView);
        return parentView;
    }

    private void initUI(View view) {
        rlchiase = (RelativeLayout) view.findViewById(R.id.rlchiase);
        rldanhgia = (RelativeLayout) view.findViewById(R.id.rldanhgia);
        rlphanhoi = (RelativeLayout) view.findViewById(R.id.rlphanhoi);
        rlmoreapp = (RelativeLayout) view.findViewById(R.id.rlmoreapp);

        rlprivate = (RelativeLayout) view.findViewById(R.id.rlprivate);

        rlchiase.setOnClickListener(this);
        rldanhgia.setOnClickListener(this);
        rlphanhoi.setOnClickListener(this);
        rlmoreapp.setOnClickListener(this);
        rlprivate.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Declared once and shared by the switch cases; each case assigns them before use.
        Intent i;
        CheckInternet dialog;
        switch (view.getId()) {
            case R.id.rlchiase:
                if (SmartNetworkUtility.isConnected(parentActivity)) {
                    // A plain-text send wrapped in a chooser, so the user picks the target app
                    // each time; the subject comes from the share_title string resource.
                    i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, this.getResources().getString(R.string.share_title));
                    // The link ends with getPackageName(), so it follows whatever application id
                    // the app is built with.
                    String sAux =
                            "Applications \"Breaking News for Liverpool\": https://play.google.com/store/apps/details?id="
                                    + parentActivity.getPackageName();
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(i, this.getResources().getString(R.string.share)));
                } else {
                    dialog = new CheckInternet(parentActivity);
                    // The title feature is removed before show(); the dialog is centered through
                    // its window attributes and closes on an outside touch.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
                    dialog.show();
                }
                break;
            case R.id.rldanhgia:
                if (SmartNetworkUtility.isConnected(parentActivity)) {
                    // An ACTION_VIEW on an https store URL, opened by whichever installed app
                    // handles that link.
                    i =
                            new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("https://play.google.com/store/apps/details?id=" + parentActivity.getPackageName()));
                    startActivity(i);
                } else {
                    dialog = new CheckInternet(parentActivity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
                    dialog.show();
                }
                break;
            case R.id.rlmoreapp:
                // The market: scheme works only if an installed app handles it; when none does,
                // startActivity throws ActivityNotFoundException and the same search opens as an
                // http URL instead.
                try {
                    parentActivity.startActivity(new Intent("android.intent.action.VIEW", Uri
                            .parse("market://search?q=pub:EXAMPLE+PUBLISHER")));
                } catch (ActivityNotFoundException anfe) {
                    parentActivity.startActivity(new Intent("android.intent.action.VIEW", Uri
                            .parse("http://play.google.com/store/search?q=pub:EXAMPLE+PUBLISHER")));
                }
                break;
            case R.id.rlphanhoi:
                if (SmartNetworkUtility.isConnected(parentActivity)) {
                    // ACTION_SENDTO with a mailto: URI limits the chooser to email apps; the
                    // address comes from the email_support resource and the subject from
                    // feedback_title.
                    Intent emailIntent =
                            new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", this.getResources().getString(
                                    R.string.email_support), null));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, this.getResources().getString(R.string.feedback_title));
                    startActivity(Intent.createChooser(emailIntent, "Send email..."));
                } else {
                    dialog = new CheckInternet(parentActivity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
                    dialog.show();
                }
                break;
            case R.id.rlprivate:
                // No connectivity check and no requestWindowFeature call here, so PrivateDialog
                // keeps whatever title setup its own class gives it.
                PrivateDialog privateDialog = new PrivateDialog(parentActivity);
                privateDialog.setCanceledOnTouchOutside(true);
                privateDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
                privateDialog.show();
                break;
        }
    }
}
