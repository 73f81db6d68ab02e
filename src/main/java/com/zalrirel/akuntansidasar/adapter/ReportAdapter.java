/*
 * Adapts a list of ReportModel entries to ListView rows inflated from listview_view_report, a
 * layout with five text columns. Each new row looks up all five views once and caches them in a
 * ViewHolder tag. Binding writes the model's name into the first column. Count and items come from
 * the list given to the constructor.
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
import com.zalrirel.akuntansidasar.model.ReportModel;

import java.util.ArrayList;

public class ReportAdapter extends BaseAdapter {
    private int layout;
    private ArrayList<ReportModel> reportlist;
    private Context context;
    private DBHelper dbHelper;

    public ReportAdapter(Context context, int layout, ArrayList<ReportModel> reportlist) {
        this.context = context;
        this.layout = layout;
        this.reportlist = reportlist;
    }

    @Override
    public int getCount() {
        return reportlist.size();
    }

    @Override
    public Object getItem(int i) {
        return reportlist.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are equal to positions.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        //View untuk crate new view

        ViewHolder holder = new ViewHolder();

        // Recycled rows come back with their holder in the tag, so the five lookups run only when
        // a new row is inflated.
        if (view == null) //membuat view
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.listview_view_report, null);
            holder.nama = view.findViewById(R.id.lvtv_accountreport);
            holder.akun = view.findViewById(R.id.lvtv_akunreport);
            holder.ref = view.findViewById(R.id.lvtv_refreport);
            holder.debt = view.findViewById(R.id.lvtv_debtviewreport);
            holder.credit = view.findViewById(R.id.lvtv_creditviewreport);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

            // The index comes from the list view and stays below getCount, so the get is in range.
            final ReportModel model = reportlist.get(i);

            // akun, ref, debt and credit are found but not written here, so they show what
            // listview_view_report defines for them.
            holder.nama.setText(model.getName());


        return view;
    }


    private class ViewHolder {
        TextView nama, akun, ref, debt, credit;
    }
}
