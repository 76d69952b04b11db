/*
 * Builds rows the same way as the breaking-news adapter but matches against
 * TopNewsFragment.arrTime. Each BreakingNew becomes one text row from item_breaking, and rows
 * whose text matches a time entry are drawn in white, centered, on blue. Rows come from the
 * adapter's own copy of the list given at construction, which nothing here changes later.
 */
package com.bravira.liverpool.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bravira.liverpool.R;
import com.bravira.liverpool.fragment.TopNewsFragment;
import com.bravira.liverpool.model.BreakingNew;

import java.util.ArrayList;

public class TopNewsAdapter extends ArrayAdapter<BreakingNew> {
    ArrayList<BreakingNew> mLstBreaking = new ArrayList<BreakingNew>();
    Context mContext;

    public TopNewsAdapter(Context context, int textViewResourceId, ArrayList<BreakingNew> lstBreaking) {
        super(context, textViewResourceId, lstBreaking);
        this.mContext = context;
        // Copied once, so later changes to the caller's list do not reach the rows drawn here.
        this.mLstBreaking = new ArrayList<BreakingNew>(lstBreaking);

    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View cv;
        LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;

        holder = new ViewHolder();
        // A fresh row per call means unmatched rows always start from the layout's default
        // styling.
        cv = vi.inflate(R.layout.item_breaking, parent, false);
        holder.tvcontent = (TextView) cv.findViewById(R.id.tvcontent);

        cv.setTag(holder);

        BreakingNew breakingNew = mLstBreaking.get(position);
        holder.tvcontent.setText(breakingNew.getContent());
        // rows whose text is a time header are highlighted
        String content = holder.tvcontent.getText().toString();
        // Every time entry is checked; with an empty arrTime no row is highlighted.
        for(int ix=0;ix<TopNewsFragment.arrTime.size();ix++)
        {
            if(content.equals(TopNewsFragment.arrTime.get(ix))){
                holder.tvcontent.setBackgroundResource(R.color.bg_blue);
                holder.tvcontent.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.tvcontent.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER);
            }

        }

        return cv;

    }

    static class ViewHolder {
        TextView tvcontent;

    }
}
