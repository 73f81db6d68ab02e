/*
 * Binds a list of LedgesModel items to ListView rows built from listview_ledges, putting each
 * account's name and the value of getId into two text views. Rows are recycled through a
 * ViewHolder kept in each view's tag. The adapter reads the caller's list directly for its count
 * and items.
 */
package com.zalrirel.akuntansidasar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrirel.akuntansidasar.R;
import com.zalrirel.akuntansidasar.database.DBHelper;
import com.zalrirel.akuntansidasar.model.LedgesModel;

import java.util.ArrayList;

public class LedgesAdapter extends BaseAdapter {
    private int layout;
    private ArrayList<LedgesModel> ledgeslist;
    private Context context;
    private DBHelper dbHelper;

    public LedgesAdapter(Context context, int layout, ArrayList<LedgesModel> ledgeslist) {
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
        // Positions serve as ids, so row 0 has id 0.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        //View untuk crate new view

        ViewHolder holder = new ViewHolder();

        // Only a brand new row runs the inflate and the two lookups. A recycled row gets its
        // holder back from the tag set when it was first built.
        if (view == null) //membuat view
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.listview_ledges, null);
            holder.nama = view.findViewById(R.id.lvtv_akunledges);
            holder.no = view.findViewById(R.id.lvtv_noledges);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        final LedgesModel acc = ledgeslist.get(i);
        holder.nama.setText(acc.getAccount());
        // The number column is filled from getId. This adapter does not stripe its rows.
        holder.no.setText(acc.getId());

        return view;
    }


    private class ViewHolder {
        TextView nama, no;
    }
}
