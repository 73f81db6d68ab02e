/*
 * Backs a RecyclerView with balance rows, each NeracaModel shown as reference number, name, debit
 * and credit, with rows striped by position. RecyclerView calls onCreateViewHolder to inflate
 * listview_neraca and wrap it in MyViewHolder, which finds the four text views and the container
 * once. onBindViewHolder then fills them for a given position. The item count is read from the
 * list given to the constructor, which also builds a DBHelper from the context.
 */
package com.zalrirel.akuntansidasar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrirel.akuntansidasar.R;
import com.zalrirel.akuntansidasar.database.DBHelper;
import com.zalrirel.akuntansidasar.model.NeracaModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class NeracaAdapter extends RecyclerView.Adapter<NeracaAdapter.MyViewHolder> {
    /**
     * Starts empty but is replaced in the constructor by the caller's list.
     */
    private ArrayList<NeracaModel> list = new ArrayList<>();
    private Context context;
    private DBHelper dbHelper;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvkreditlvneraca,tvdebitlvneraca,tvnamalvneraca,tvreflvneraca;
        LinearLayout linearLayout;
        public MyViewHolder(View view) {
            super(view);
            // These lookups happen once per inflated row, and every later bind reuses the
            // references.
            linearLayout= (LinearLayout) view.findViewById(R.id.linearlayout);
            tvkreditlvneraca = (TextView) view.findViewById(R.id.tv_kredit_lvneraca);
            tvdebitlvneraca= (TextView) view.findViewById(R.id.tv_debit_lvneraca);
            tvnamalvneraca= (TextView) view.findViewById(R.id.tv_nama_lvneraca);
            tvreflvneraca= (TextView) view.findViewById(R.id.tv_ref_lvneraca);
        }
    }

    public NeracaAdapter(Context context, ArrayList<NeracaModel> list) {
        this.context = context;
        this.list = list;
        dbHelper=new DBHelper(context);
    }

    @Override
    @NonNull
    public NeracaAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the layout's size attributes apply while
        // leaving it to RecyclerView to add the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_neraca, parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Uses grouping with up to three decimals. For example, a debit of 2500000 shows as
        // 2,500,000 and 12.3456 shows as 12.346.
        DecimalFormat df=new DecimalFormat("#,##0.###");
        NeracaModel neracamodel=list.get(position);
        // The reference is an int, so it becomes text first; setText would otherwise treat it as a
        // resource id.
        holder.tvreflvneraca.setText(Integer.toString(neracamodel.getRef()));
        holder.tvnamalvneraca.setText(neracamodel.getNama());
        holder.tvdebitlvneraca.setText(df.format(neracamodel.getDebit()));
        holder.tvkreditlvneraca.setText(df.format(neracamodel.getKredit()));

        // Both parities set a colour because a holder bound at position 0 may later be bound at
        // position 1.
        if (position % 2 == 0) {
            holder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.divider));
        } else {
            holder.linearLayout.setBackgroundColor(Color.WHITE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


}
