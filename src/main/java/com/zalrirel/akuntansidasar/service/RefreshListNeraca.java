/*
 * Loads trial balance rows in the background and streams them into a RecyclerView. onPreExecute
 * shows the progress view and binds an empty adapter, doInBackground runs the caller's SQL and
 * sums each account's general debits and credits for the month and year, publishing one
 * NeracaModel per row, and onProgressUpdate appends each to the shared list on the UI thread.
 * onPostExecute toggles the empty view, totals both columns and writes them into text views
 * reached through the static TrialBalance.trialBalance, so that instance must exist when the task
 * finishes.
 */
package com.zalrirel.akuntansidasar.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrirel.akuntansidasar.TrialBalance;
import com.zalrirel.akuntansidasar.adapter.NeracaAdapter;
import com.zalrirel.akuntansidasar.database.DBHelper;
import com.zalrirel.akuntansidasar.model.NeracaModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class RefreshListNeraca extends AsyncTask<Void,NeracaModel,Void> {

    private LinearLayout llprogress, llkosong;
    /**
     * scursor is a complete SQL statement run as given; its rows must give the name in column 0
     * and the id in column 1.
     */
    private String bulan,tahun,scursor;
    private RecyclerView recyclerView;
    private ArrayList<NeracaModel> list = new ArrayList<>();
    private NeracaAdapter adapter;
    private DBHelper dbHelper;
    private Context context;

    public RefreshListNeraca(Context contextx,LinearLayout lkosong,LinearLayout lprogress,
                               RecyclerView rv, String sc, String tahunx, String bulanx) {
        context = contextx;
        llkosong = lkosong;
        llprogress = lprogress;
        recyclerView = rv;
        scursor = sc;
        tahun = tahunx;
        bulan = bulanx;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        llprogress.setVisibility(View.VISIBLE);
        llkosong.setVisibility(View.GONE);
        // A fresh list and adapter on each run make the RecyclerView start empty before any rows
        // arrive.
        list = new ArrayList<>();
        adapter = new NeracaAdapter(context,list);
        recyclerView.setAdapter(adapter);
        dbHelper = new DBHelper(context);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        String rawQuery;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor neraca = db.rawQuery(scursor,null);

        while (neraca.moveToNext()){
            int id = neraca.getInt(1);
            String name = neraca.getString(0);

            //start cursor dari general
            int debit=0,kredit=0;
            rawQuery = "SELECT SUM(IFNULL(debtgeneral,0)),SUM(IFNULL(creditgeneral,0)) FROM general WHERE refgeneral=? AND monthgeneral=? AND yeargeneral=?;";
            Cursor cursorD = db.rawQuery(rawQuery,new String[]{Integer.toString(id), bulan, tahun});
            // The aggregate query yields one row, so this branch sets both sums for every account,
            // matching rows or not.
            if(cursorD.getCount()!=0){
                cursorD.moveToFirst();
                debit = cursorD.getInt(0);
                kredit = cursorD.getInt(1);
            }
            cursorD.close();
            //end cursor dari general

            publishProgress(new NeracaModel(id, name, debit, kredit));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        neraca.close();
        return null;
    }

    @Override
    protected void onProgressUpdate(NeracaModel... values) {
        super.onProgressUpdate(values);
        // Only the first value is taken because each publishProgress call passes exactly one
        // model.
        list.add(values[0]);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        DecimalFormat df = new DecimalFormat("#,##0.###");
        adapter.notifyDataSetChanged();

        if (list.size() == 0) {
            llkosong.setVisibility(View.VISIBLE);
        } else {
            llkosong.setVisibility(View.GONE);
        }

        // Totals are int sums over the published rows, e.g. debits of 300 and 200 show as 500.
        int debit = 0,kredit = 0;
        for (int x=0; x<list.size(); x++){
            debit = debit+list.get(x).getDebit();
            kredit = kredit+list.get(x).getKredit();
        }
        //set value text layout total trial balance
        TrialBalance.trialBalance.tvtotaldebitlyrtotal.setText(df.format(debit));
        TrialBalance.trialBalance.tvtotalkreditlyrtotal.setText(df.format(kredit));
        llprogress.setVisibility(View.GONE);
        dbHelper.close();
    }
}
