/*
 * Builds trial balance rows for a ListView by pairing two lists by index. The account number and
 * name come from the LedgesModel1 list, and the debit and credit come from the GeneralModel list
 * at the same position. The row count follows the GeneralModel list only. Rows inflate from
 * listview_trial_balance and recycle through a ViewHolder tag.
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
import com.zalrirel.akuntansidasar.model.GeneralModel;
import com.zalrirel.akuntansidasar.model.LedgesModel1;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class TrialAdapter extends BaseAdapter {
    private int layout;
    private ArrayList<GeneralModel> triallist;
    /**
     * Package-private, unlike the other fields, and read in getView to supply the account half of
     * each row.
     */
    ArrayList<LedgesModel1> ledgeslist;
    private Context context;
    private DBHelper dbHelper;

    public TrialAdapter(Context context, int layout,ArrayList<LedgesModel1> ledgeslist, ArrayList<GeneralModel> triallist) {
        this.context = context;
        this.layout = layout;
        this.ledgeslist = ledgeslist;
        this.triallist=triallist;
    }

    @Override
    public int getCount() {
        // Count comes from triallist alone; ledgeslist does not limit how many rows are asked for.
        return triallist.size();
    }

    @Override
    public Object getItem(int i) {
        return triallist.get(i);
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
            view = inflater.inflate(R.layout.listview_trial_balance, null);
            holder.ref = view.findViewById(R.id.lvtv_reftrial);
            holder.nama = view.findViewById(R.id.lvtv_akuntrial);
            holder.debt = view.findViewById(R.id.lvtv_debttrial);
            holder.credit = view.findViewById(R.id.lvtv_credittrial);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Formats amounts with thousands grouping and at most three decimals, so 1500 becomes
        // 1,500 and 0.5 stays 0.5.
        DecimalFormat df=new DecimalFormat("#,##0.###");

            final GeneralModel model = triallist.get(i);
            // Index i must be valid in both lists. With five trial entries but four accounts,
            // position 4 throws IndexOutOfBoundsException here.
            final LedgesModel1 model1= ledgeslist.get(i);
            // A new DBHelper is made on every bind from the application context, and it replaces
            // the previous field value.
            dbHelper=new DBHelper(context.getApplicationContext());

            dbHelper.getSemuaGeneral();

            dbHelper.getSemuaGeneral();

            // The number is converted to text first, as setText with an int reads a string
            // resource.
            holder.ref.setText(Integer.toString(model1.getNo()));
            holder.nama.setText(model1.getName());
            holder.debt.setText(df.format(model.getDebt()));
            holder.credit.setText(df.format(model.getCredit()));



        return view;
    }


    private class ViewHolder {
        TextView ref,nama, debt, credit;
        String name,month;
        int year;
    }
}
