/*
 * Turns each LiveScore into a row showing its day, full date, giaidau, doinha, tyso and doikhach
 * values, with alternating background colors. Rows are read from the adapter's own copy of the
 * list passed in, and no method here changes that copy after construction.
 */
package com.bravira.liverpool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravira.liverpool.R;
import com.bravira.liverpool.model.LiveScore;

import java.util.ArrayList;

public class LiveScoreAdapter extends ArrayAdapter<LiveScore> {
    ArrayList<LiveScore> mLstLiveScore = new ArrayList<LiveScore>();
    Context mContext;

    public LiveScoreAdapter(Context context, int textViewResourceId, ArrayList<LiveScore> lstLiveScore) {
        super(context, textViewResourceId, lstLiveScore);
        this.mContext = context;
        // The copy is taken once; later edits to the caller's list do not reach the rows drawn
        // here.
        this.mLstLiveScore = new ArrayList<LiveScore>(lstLiveScore);



    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View cv;
        LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;

        holder = new ViewHolder();
        // A new row is inflated for each call, and its holder is stored as the view's tag.
        cv = vi.inflate(R.layout.item_livescore, parent, false);
        holder.tvday = (TextView) cv.findViewById(R.id.tvday);
        holder.tvfulldate = (TextView) cv.findViewById(R.id.tvfulldate);
        holder.tvcup = (TextView) cv.findViewById(R.id.tvcup);
        holder.tvhome = (TextView) cv.findViewById(R.id.tvhome);
        holder.tvscore = (TextView) cv.findViewById(R.id.tvscore);
        holder.tvaway = (TextView) cv.findViewById(R.id.tvaway);


        holder.lnvitri = (LinearLayout) cv.findViewById(R.id.lnvitri);
        cv.setTag(holder);
        // Even positions (0, 2, 4…) get vitrichan and odd ones get vitrile, which gives striped
        // rows.
        if (position % 2 == 0) {
            holder.lnvitri.setBackgroundResource(R.color.vitrichan);
        } else {
            holder.lnvitri.setBackgroundResource(R.color.vitrile);
        }

        // The position indexes the copy, so it must be below the copy's size.
        LiveScore liveScore = mLstLiveScore.get(position);

        holder.tvday.setText(liveScore.getDay());
        holder.tvfulldate.setText(liveScore.getFulldate());
        holder.tvcup.setText(liveScore.getGiaidau());
        holder.tvhome.setText(liveScore.getDoinha());
        holder.tvscore.setText(liveScore.getTyso());
        holder.tvaway.setText(liveScore.getDoikhach());





        return cv;

    }

    static class ViewHolder {
        TextView tvday, tvfulldate,tvcup,tvhome,tvscore,tvaway;
        LinearLayout lnvitri;

    }
}
