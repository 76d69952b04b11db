/*
 * Draws one table row per Standing with its vitri, tendoi, sotran, diem and gd values. Rows are
 * colored by their position in the list, and the row whose tendoi is "Liverpool" gets blue text.
 * Each call inflates a new row from item_standing and reads the item at that position from the
 * adapter's copy of the list.
 */
package com.bravira.liverpool.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravira.liverpool.R;
import com.bravira.liverpool.model.Standing;

import java.util.ArrayList;

public class StandingAdapter extends ArrayAdapter<Standing> {
    ArrayList<Standing> mLstStanding = new ArrayList<Standing>();
    Context mContext;

    public StandingAdapter(Context context, int textViewResourceId, ArrayList<Standing> lstStanding) {
        super(context, textViewResourceId, lstStanding);
        this.mContext = context;
        // The copy is taken once, so later edits to the caller's list are not drawn.
        this.mLstStanding = new ArrayList<Standing>(lstStanding);



    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View cv;
        LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;

        holder = new ViewHolder();
        cv = vi.inflate(R.layout.item_standing, parent, false);
        holder.tvvitri = (TextView) cv.findViewById(R.id.tvvitri);
        holder.tvtendoi = (TextView) cv.findViewById(R.id.tvtendoi);
        holder.tvsotran = (TextView) cv.findViewById(R.id.tvsotran);
        holder.tvdiem = (TextView) cv.findViewById(R.id.tvdiem);
        holder.tvgd = (TextView) cv.findViewById(R.id.tvgd);


        holder.lnvitri = (LinearLayout) cv.findViewById(R.id.lnvitri);
        cv.setTag(holder);
        // Positions 0 to 2 use top3, 3 uses top4, 4 uses top6 and 17 to 19 use xuonghang; rows 5
        // to 16 and any past 19 keep the layout's background. For a list of 20, row 18 gets
        // xuonghang.
        if (position == 0 ||position == 1 ||position ==2) {
            holder.lnvitri.setBackgroundResource(R.color.top3);
        }
        else if(position ==3){
            holder.lnvitri.setBackgroundResource(R.color.top4);
        }
        else if(position ==4){
            holder.lnvitri.setBackgroundResource(R.color.top6);
        }
        else if(position ==17 || position ==18 || position ==19){
            holder.lnvitri.setBackgroundResource(R.color.xuonghang);
        }

        Standing standing = mLstStanding.get(position);
        holder.tvvitri.setText(standing.getVitri());
        holder.tvtendoi.setText(standing.getTendoi());
        holder.tvsotran.setText(standing.getSotran());
        holder.tvdiem.setText(standing.getDiem());
        holder.tvgd.setText(standing.getGd());

        // The match is exact and case-sensitive, so "liverpool" or a name with extra spaces keeps
        // the default color.
        if(holder.tvtendoi.getText().toString().equals("Liverpool")){
            holder.tvtendoi.setTextColor(ContextCompat.getColor(mContext, R.color.bg_blue));
        }





        return cv;

    }

    static class ViewHolder {
        TextView tvvitri, tvtendoi,tvsotran,tvdiem,tvgd;
        LinearLayout lnvitri;

    }
}
