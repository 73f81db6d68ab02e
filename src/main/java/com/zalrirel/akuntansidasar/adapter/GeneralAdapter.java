/*
 * Adapts GeneralModel journal entries for a ListView. Each row shows date, account, reference,
 * formatted debit and credit, and a note, on alternating background colors. Row views are inflated
 * once, their widgets are cached in a ViewHolder tag, and every getView call rebinds all fields
 * and the background.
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
import com.zalrirel.akuntansidasar.model.GeneralModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class GeneralAdapter extends BaseAdapter {
    private Context context;
    private int layout;
    private ArrayList<GeneralModel> generallist  ;
    /**
     * The constructor stores the list and context; the list is used by reference for count, items
     * and binding.
     */
    private DBHelper dbHelper ;

    public GeneralAdapter (Context context, int layout, ArrayList<GeneralModel> generallist) {
        this.context = context;
        this.layout = layout;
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
        TextView note;
        TextView ref;
        TextView debt;
        TextView credit;
        LinearLayout linearLayout;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View customview = view;
        ViewHolder holder = new ViewHolder();

        if (customview == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Row layout is fixed to listview_general whatever layout id was given to the
            // constructor.
            customview = inflater.inflate(R.layout.listview_general, null);
            holder.date = (TextView) customview.findViewById(R.id.lvtv_dategeneral);
            holder.account = (TextView) customview.findViewById(R.id.lvtv_akungeneral);
            holder.ref = (TextView) customview.findViewById(R.id.lvtv_refgeneral);
            holder.debt = (TextView) customview.findViewById(R.id.lvtv_debtgeneral);
            holder.credit = (TextView) customview.findViewById(R.id.lvtv_creditgeneral);
            holder.note = (TextView) customview.findViewById(R.id.lvtv_notegeneral);
            holder.linearLayout = (LinearLayout) customview.findViewById(R.id.linearlayout);
            customview.setTag(holder);

        } else {
            holder  = (ViewHolder) customview.getTag();
        }

        DecimalFormat formatRp = new DecimalFormat("#,##0.###");
        // getItem returns Object, so the cast relies on the list holding only GeneralModel.
        GeneralModel model = (GeneralModel) this.getItem(position);

        // Even positions (0, 2, 4...) get the divider color and odd ones white; both branches set
        // a color because a recycled view keeps whatever background its last position had.
        if(position % 2  == 0 ) {
            holder.linearLayout.setBackgroundColor( context.getResources().getColor(R.color.divider));
        } else {
            holder.linearLayout.setBackgroundColor(Color.WHITE);
        }

        holder.date.setText(model.getDate());
        holder.account.setText(model.getAccount());
        holder.ref.setText(model.getRef());
        // Debit and credit use the grouping pattern, e.g. 750000 shows as 750,000 in an English
        // locale.
        holder.debt.setText(formatRp.format(model.getDebt()));
        holder.credit.setText(formatRp.format(model.getCredit()));
        holder.note.setText(model.getKet());

        return customview;
    }

}
