package com.zalrirel.akuntansidasar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrirel.akuntansidasar.R;
import com.zalrirel.akuntansidasar.database.DBHelper;
import com.zalrirel.akuntansidasar.model.GeneralModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Adapts GeneralModel entries like GeneralAdapter but without the note column, inflating
 * listview_general1. It is the row adapter ViewLedges uses for one account's entries. Views are
 * recycled through a tagged ViewHolder, and each getView call rebinds every field and the striped
 * background.
 */
public class GeneralAdapter1 extends BaseAdapter {
    private Context context;
    private int layout;
    private ArrayList<GeneralModel> generallist  ;
    private DBHelper dbHelper ;

    public GeneralAdapter1 (Context context, int layout, ArrayList<GeneralModel> generallist) {
        this.context = context;
        this.layout = layout;
        // Held by reference; ViewLedges builds a new list and a new adapter on each refresh
        // instead of mutating this one.
        this.generallist =generallist ;
    }

    @Override
    public int getCount() {
        return generallist.size();
    }

    @Override
    public Object getItem(int position) {
        return generallist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        TextView date;
        TextView account;
        TextView ref;
        TextView debt;
        TextView credit;
        LinearLayout linearLayout;

    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View customview = view;
        // Replaced by the tagged holder whenever a recycled view is passed in.
        ViewHolder holder = new ViewHolder();

        if (customview == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Uses the same widget ids as the general row layout minus the note, so only five text
            // fields are looked up.
            customview = inflater.inflate(R.layout.listview_general1, null);
            holder.date = (TextView) customview.findViewById(R.id.lvtv_dategeneral);
            holder.account = (TextView) customview.findViewById(R.id.lvtv_akungeneral);
            holder.ref = (TextView) customview.findViewById(R.id.lvtv_refgeneral);
            holder.debt = (TextView) customview.findViewById(R.id.lvtv_debtgeneral);
            holder.credit = (TextView) customview.findViewById(R.id.lvtv_creditgeneral);
            holder.linearLayout = (LinearLayout) customview.findViewById(R.id.linearlayout);
            customview.setTag(holder);

        } else {
            holder  = (ViewHolder) customview.getTag();
        }

        DecimalFormat formatRp = new DecimalFormat("#,##0.###");
        GeneralModel model = (GeneralModel) this.getItem(position);

        // Alternating stripes: position 0 uses the divider color, position 1 white, and so on;
        // both are set explicitly so recycled rows never keep a stale color.
        if(position % 2  == 0 ) {
            holder.linearLayout.setBackgroundColor( context.getResources().getColor(R.color.divider));
        } else {
            holder.linearLayout.setBackgroundColor(Color.WHITE);
        }

        holder.date.setText(model.getDate());
        holder.account.setText(model.getAccount());
        holder.ref.setText(model.getRef());
        // Formatted with grouping and up to three decimals, e.g. 12000 shows as 12,000.
        holder.debt.setText(formatRp.format(model.getDebt()));
        holder.credit.setText(formatRp.format(model.getCredit()));

        return customview;
    }

}
