/*
 * Lists LedgesModel1 accounts with a checkbox per row so the user can pick a set of accounts, and
 * pushes the picked set to LaporanLabarugiActivity each time a box changes. The selection lives in
 * listfilter as new name and number pairs. getView reads it to restore each row's tick, and the
 * checkbox listener adds to it or removes from it. Rows are recycled through a ViewHolder tag, so
 * each bind wires a new listener for the account now shown.
 */
package com.zalrirel.akuntansidasar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrirel.akuntansidasar.LaporanLabarugiActivity;
import com.zalrirel.akuntansidasar.R;
import com.zalrirel.akuntansidasar.database.DBHelper;
import com.zalrirel.akuntansidasar.model.LedgesModel1;

import java.util.ArrayList;

public class PilihBukubesarAdapter extends BaseAdapter {
    private int layout;
    /**
     * ledgeslist is the caller's list of rows. listfilter is the selected accounts, matched to
     * rows by number only.
     */
    private ArrayList<LedgesModel1> ledgeslist,listfilter;
    private Context context;
    private DBHelper dbHelper;

    public PilihBukubesarAdapter(Context context, int layout, ArrayList<LedgesModel1> ledgeslist) {
        this.context = context;
        this.layout = layout;
        this.ledgeslist = ledgeslist;
        // One selection for the adapter's life, so binding rows again keeps the ticks.
        this.listfilter = new ArrayList<>();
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        //View untuk crate new view

        ViewHolder holder = new ViewHolder();

        if (view == null) //membuat view
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.listview_pilihbukubesar, null);
            holder.nama = view.findViewById(R.id.lvtv_akunledges);
            holder.no = view.findViewById(R.id.lvtv_noledges);
            holder.cbpilih=view.findViewById(R.id.cb_pilihbukubesar);
            holder.linearLayout = (LinearLayout) view.findViewById(R.id.linearlayout);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        final LedgesModel1 acc = ledgeslist.get(i);

        if (i % 2 == 0) {
            holder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.divider));
        } else {
            holder.linearLayout.setBackgroundColor(Color.WHITE);
        }

        holder.nama.setText(acc.getName());
        holder.no.setText(Integer.toString(acc.getNo()));
        // A reused row shows this account's tick; the old listener is dropped first, so setting
        // the box does not change the selection.
        boolean ticked = false;
        // A row's tick is found by number, not by object identity, because the selection holds new
        // objects made in the listener. For example, account 101 is ticked if any entry has number
        // 101.
        for (LedgesModel1 l : listfilter) if (l.getNo() == acc.getNo()) ticked = true;
        holder.cbpilih.setOnCheckedChangeListener(null);
        holder.cbpilih.setChecked(ticked);
        // The new listener captures acc, so a toggle acts on the account this row shows now, not
        // one it showed before recycling.
        holder.cbpilih.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                String nama=acc.getName();
                int no=acc.getNo();

                // isChecked gives the box's new state, the same value as the b argument.
                if(compoundButton.isChecked()==true)
                {
                    // Stores a new LedgesModel1 built from the account's name and number, not acc
                    // itself.
                    listfilter.add(new LedgesModel1(nama,no));
                }
                else
                {
                    // On untick, the list is scanned by index and entries whose number matches the
                    // account are removed.
                    for(int i=0;i<listfilter.size();i++)
                        if(listfilter.get(i).getNo()==no)
                        {
                            listfilter.remove(i);
                        }
                }

                // The full selection goes to the activity through its static field after every
                // change. That field must be set before any box is toggled, or this call throws.
                LaporanLabarugiActivity.laporanLabarugiActivity.setListfilter(listfilter);

            }
        });


        return view;
    }


    private class ViewHolder {
        TextView nama, no;
        CheckBox cbpilih;
        LinearLayout linearLayout;
    }
}
