/*
 * Feeds a ListView with one row per NeracaModel, showing its name and its credit amount as a
 * grouped number, with rows striped by position. getCount and getItem read the same list object
 * given to the constructor. getView inflates listview_laporan only when there is no row to
 * recycle, and caches the looked-up views in a ViewHolder stored as the view's tag.
 */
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
import com.zalrirel.akuntansidasar.model.NeracaModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class LaporanpendapatanAdapter extends BaseAdapter {
    private int layout;
    private ArrayList<NeracaModel> ledgeslist;
    private Context context;
    private DBHelper dbHelper;

    public LaporanpendapatanAdapter(Context context, int layout, ArrayList<NeracaModel> ledgeslist) {
        this.context = context;
        this.layout = layout;
        this.ledgeslist = ledgeslist;

    }

    @Override
    public int getCount() {
        return ledgeslist.size();
    }

    @Override
    public Object getItem(int i) {
        return ledgeslist.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so the third row has id 2; they do not name a record.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        //View untuk crate new view

        ViewHolder holder = new ViewHolder();

        // A null view means the list has no row to recycle, so a new one is inflated and its child
        // views are looked up once. Otherwise the holder saved in the tag is used, and the holder
        // made above is dropped.
        if (view == null) //membuat view
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.listview_laporan, null);
            holder.nama = view.findViewById(R.id.tv_nama_lvlaporan);
            holder.jumlah = view.findViewById(R.id.tv_jumlah_lvlaporan);
            holder.linearLayout = (LinearLayout) view.findViewById(R.id.linearlayout);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Groups thousands and keeps up to three decimals with no trailing zeros. For example,
        // 1234567.5 shows as 1,234,567.5 in an English default locale, and 1000 shows as 1,000.
        DecimalFormat df=new DecimalFormat("#,##0.###");
        final NeracaModel model = ledgeslist.get(i);

        // Even positions (0, 2, 4) take the divider colour and odd ones take white. Both branches
        // set a colour because a recycled row keeps its old background.
        if (i % 2 == 0) {
            holder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.divider));
        } else {
            holder.linearLayout.setBackgroundColor(Color.WHITE);
        }


        holder.nama.setText(model.getNama());
        // Only the credit side of the model is shown in this report row.
        holder.jumlah.setText(df.format(model.getKredit()));

        return view;
    }


    private class ViewHolder {
        TextView nama, jumlah;
        LinearLayout linearLayout;
    }
}
