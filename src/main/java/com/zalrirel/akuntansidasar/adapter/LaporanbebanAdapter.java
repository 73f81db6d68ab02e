/*
 * Lists NeracaModel entries as name and amount rows on alternating backgrounds. The shown amount
 * is always the model's debit value. Row views are inflated from listview_laporan once, their
 * widgets are cached in a tagged ViewHolder, and each getView call rebinds the text and stripe
 * color.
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

public class LaporanbebanAdapter extends BaseAdapter {
    private Context context;
    private int layout;
    /**
     * Stored by reference and read directly by getCount, getItem and getView.
     */
    private ArrayList<NeracaModel> ledgeslist  ;
    private DBHelper dbHelper ;

    public LaporanbebanAdapter(Context context, int layout, ArrayList<NeracaModel> ledgeslist) {
        this.context = context;
        this.layout = layout;
        this.ledgeslist =ledgeslist ;
    }

    @Override
    public int getCount() {
        return ledgeslist.size();
    }

    @Override
    public Object getItem(int position) {
        return ledgeslist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        TextView nama;
        TextView jumlah;
        LinearLayout linearLayout;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View customview = view;
        // A new holder is built here but replaced by the tag's holder when the view is recycled.
        LaporanbebanAdapter.ViewHolder holder = new LaporanbebanAdapter.ViewHolder();

        if (customview == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated without a parent, so the row root's layout params from the XML are ignored.
            customview = inflater.inflate(R.layout.listview_laporan, null);
            holder.nama = (TextView) customview.findViewById(R.id.tv_nama_lvlaporan);
            holder.jumlah = (TextView) customview.findViewById(R.id.tv_jumlah_lvlaporan);
            holder.linearLayout = (LinearLayout) customview.findViewById(R.id.linearlayout);

            customview.setTag(holder);

        } else {
            holder  = (LaporanbebanAdapter.ViewHolder) customview.getTag();
        }

        DecimalFormat formatRp = new DecimalFormat("#,##0.###");
        NeracaModel model = (NeracaModel) this.getItem(position);

        // Even positions get the divider color and odd ones white, set on both branches because
        // recycled rows keep their previous background.
        if(position % 2  == 0 ) {
            holder.linearLayout.setBackgroundColor( context.getResources().getColor(R.color.divider));
        } else {
            holder.linearLayout.setBackgroundColor(Color.WHITE);
        }

        holder.nama.setText(model.getNama());
        // Only getDebit is displayed, formatted with thousands grouping, e.g. 300000 shows as
        // 300,000.
        holder.jumlah.setText(formatRp.format(model.getDebit()));


        return customview;
    }
}
