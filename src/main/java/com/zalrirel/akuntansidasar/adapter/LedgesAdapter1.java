/*
 * Shows LedgesModel1 accounts in a ListView, one row per entry with the account number and name,
 * reusing listview_ledges and alternating background colours by position. getView inflates a row
 * only when the list offers none to recycle. It caches the two text views and the row container in
 * a ViewHolder tag. Rows come from the list given to the constructor.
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
import com.zalrirel.akuntansidasar.model.LedgesModel1;

import java.util.ArrayList;

public class LedgesAdapter1 extends BaseAdapter {
    private int layout;
    private ArrayList<LedgesModel1> ledgeslist;
    private Context context;
    private DBHelper dbHelper;

    public LedgesAdapter1(Context context, int layout, ArrayList<LedgesModel1> ledgeslist) {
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        //View untuk crate new view

        ViewHolder holder = new ViewHolder();

        if (view == null) //membuat view
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.listview_ledges, null);
            holder.nama = view.findViewById(R.id.lvtv_akunledges);
            holder.no = view.findViewById(R.id.lvtv_noledges);
            // listview_ledges must hold a view with id linearlayout for the striping below.
            // Without it this field is null and setting the colour throws.
            holder.linearLayout = (LinearLayout) view.findViewById(R.id.linearlayout);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        final LedgesModel1 acc = ledgeslist.get(i);

        // Colour is set on every bind for both parities. A row recycled from position 4 into
        // position 5 therefore turns white rather than keeping the divider colour.
        if (i % 2 == 0) {
            holder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.divider));
        } else {
            holder.linearLayout.setBackgroundColor(Color.WHITE);
        }

        holder.nama.setText(acc.getName());
        // The int number is turned into text first, since setText with a bare int would look up a
        // string resource by that value.
        holder.no.setText(Integer.toString(acc.getNo()));

        return view;
    }


    private class ViewHolder {
        TextView nama, no;
        LinearLayout linearLayout;
    }
}
