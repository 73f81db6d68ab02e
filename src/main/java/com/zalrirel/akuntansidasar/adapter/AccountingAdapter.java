/*
 * Adapts a list of AccountingModel rows for a ListView. Each row shows a date, seven formatted
 * amount columns and a note. getView inflates the row layout once per recycled view, caches its
 * TextViews in a ViewHolder stored as the view's tag, and rebinds the holder's fields for each
 * position.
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
import com.zalrirel.akuntansidasar.model.AccountingModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class AccountingAdapter extends BaseAdapter {
    private Context context;
    private int layout;
    /**
     * Kept by reference, so later changes to this list appear only after the adapter is notified
     * or replaced.
     */
    private ArrayList<AccountingModel> accountlist  ;
    private DBHelper dbHelper ;

    public AccountingAdapter (Context context, int layout, ArrayList<AccountingModel> accountlist) {
        this.context = context;
        this.layout = layout;
        this.accountlist =accountlist ;
    }

    @Override
    public int getCount() {
        return accountlist.size();
    }

    @Override
    public Object getItem(int position) {
        return accountlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable across list changes.
        return position;
    }

    /**
     * Caches the row's TextViews so recycled views skip findViewById.
     */
    private class ViewHolder {
        TextView date;
        TextView kas;
        TextView piutang;
        TextView perlengkapan;
        TextView peralatan;
        TextView penyusutan;
        TextView hutang;
        TextView modal;
        TextView note;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View customview = view;
        // This fresh holder is thrown away when a recycled view already carries one in its tag.
        ViewHolder holder = new ViewHolder();

        if (customview == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Always inflates listview_accounting, not the layout passed to the constructor; a
            // null parent means the row root's layout params are not applied.
            customview = inflater.inflate(R.layout.listview_accounting, null);
            holder.date = (TextView) customview.findViewById(R.id.lvtv_dateacc);
            holder.kas = (TextView) customview.findViewById(R.id.lvtv_kasacc);
            holder.piutang = (TextView) customview.findViewById(R.id.lvtv_piutangacc);
            holder.perlengkapan = (TextView) customview.findViewById(R.id.lvtv_perlengkapanacc);
            holder.peralatan = (TextView) customview.findViewById(R.id.lvtv_peralatanacc);
            holder.penyusutan = (TextView) customview.findViewById(R.id.lvtv_penyusutanacc);
            holder.hutang = (TextView) customview.findViewById(R.id.lvtv_hutangacc);
            holder.modal = (TextView) customview.findViewById(R.id.lvtv_modalacc);
            holder.note = (TextView) customview.findViewById(R.id.lvtv_noteacc);
            customview.setTag(holder);

        } else {
            holder  = (ViewHolder) customview.getTag();
        }

        // Amounts show thousands grouping and at most three decimals, e.g. 1234567 becomes
        // 1,234,567 and 1234.5 becomes 1,234.5 in an English locale.
        DecimalFormat formatRp = new DecimalFormat("#,##0.###");
        AccountingModel model = accountlist.get(position);
        // Date and note are set as stored; only the amount columns pass through the formatter.
        holder.date.setText(model.getDate());
        holder.kas.setText(formatRp.format(model.getKas()));
        holder.piutang.setText(formatRp.format(model.getPiutang()));
        holder.perlengkapan.setText(formatRp.format(model.getPerlengkapan()));
        holder.peralatan.setText(formatRp.format(model.getPeralatan()));
        holder.penyusutan.setText(formatRp.format(model.getPenyusutan()));
        holder.hutang.setText(formatRp.format(model.getHutang()));
        holder.modal.setText(formatRp.format(model.getModal()));
        holder.note.setText(model.getNote());

        return customview;
    }

}
