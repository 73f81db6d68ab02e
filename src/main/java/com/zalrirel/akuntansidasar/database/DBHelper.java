/*
 * Holds the app's SQLite schema and the data access the rest of the app uses. On first open,
 * onCreate builds the user, general, accounting, ledges, trial, report and ledges1 tables from the
 * CREATE strings. It then seeds ledges1 with five numbered accounts and adds one starting row each
 * to general and accounting. Ledger accounts in ledges1 can be added, renamed and deleted by their
 * number, users can be added and listed, and rows in general can be listed. backup copies the
 * database file out, and importDB overwrites it with a given file and then opens the splash
 * screen.
 */
package com.zalrirel.akuntansidasar.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import com.zalrirel.akuntansidasar.Splashscreen;
import com.zalrirel.akuntansidasar.model.GeneralModel;
import com.zalrirel.akuntansidasar.model.LedgesModel1;
import com.zalrirel.akuntansidasar.model.UserModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {

    //nama database
    private static final String DATABASE_NAME = "akuntansi.db";

    /**
     * Used for the database path in backup and importDB and for their toast messages.
     */
    private Context mContext;

    //versi database
    private static final int DATABASE_VERSION = 3;

    //nama tabel
    private static final String TABLE_USER = "user";
    private static final String TABLE_GENERAL = "general";
    private static final String TABLE_ACCOUNTING = "accounting";
    private static final String TABLE_LEDGES = "ledges";
    /**
     * Holds the chart of accounts as a name and a number; the number is the INTEGER PRIMARY KEY,
     * so no two accounts can share a number.
     */
    private static final String TABLE_LEDGES1 = "ledges1";
    private static final String TABLE_TRIAL = "trial";
    private static final String TABLE_REPORT = "report";

    //nama kolom
    private static final String COLUMN_ID_USER = "id_user";
    private static final String COLUMN_USER = "nama_user";

    private static final String COLUMN_IDGENERAL = "idgeneral";
    private static final String COLUMN_MONTHGENERAL = "monthgeneral";
    private static final String COLUMN_YEARGENERAL = "yeargeneral";
    private static final String COLUMN_DATEGENERAL = "dategeneral";
    private static final String COLUMN_ACCOUNTGENERAL = "accountgeneral";
    private static final String COLUMN_REFGENERAL = "refgeneral";
    private static final String COLUMN_DEBTGENERAL = "debtgeneral";
    private static final String COLUMN_CREDITGENERAL = "creditgeneral";
    private static final String COLUMN_KETGENERAL = "ketgeneral";

    private static final String COLUMN_IDACC = "idacc";
    private static final String COLUMN_MONTHACC = "monthacc";
    private static final String COLUMN_YEARACC = "yearacc";
    private static final String COLUMN_DATEACC = "dateacc";
    private static final String COLUMN_KASACC = "kasacc";
    private static final String COLUMN_PIUTANGACC = "piutangacc";
    private static final String COLUMN_PERLENGKAPANACC = "perlengkapanacc";
    private static final String COLUMN_PERALATANACC = "peralatanacc";
    private static final String COLUMN_PENYUSUTANACC = "penyusutanacc";
    private static final String COLUMN_HUTANGACC = "hutangacc";
    private static final String COLUMN_MODALACC = "modalacc";
    private static final String COLUMN_NOTEACC = "noteacc";

    private static final String COLUMN_NAMELEDGES = "nameledges";
    private static final String COLUMN_NOLEDGES = "noledges";
    private static final String COLUMN_MONTHLEDGES = "monthledges";
    private static final String COLUMN_YEARLEDGES = "yearledges";
    private static final String COLUMN_DATELEDGES = "dateledges";
    private static final String COLUMN_IDLEDGES = "idledges";
    private static final String COLUMN_ACCLEDGES = "accledges";
    private static final String COLUMN_DEBTLEDGES = "debtledges";
    private static final String COLUMN_CREDITLEDGES = "creditledges";

    private static final String COLUMN_NAMELEDGES1 = "nameledges1";
    private static final String COLUMN_NOLEDGES1 = "noledges1";



    /**
     * The trial table has no key column, so identical rows can be stored more than once.
     */
    private static final String COLUMN_MONTHTRIAL = "monthtrial";
    private static final String COLUMN_YEARTRIAL = "yeartrial";
    private static final String COLUMN_NAMECOMPANYTRIAL = "namecompanytrial";
    private static final String COLUMN_REFTRIAL = "reftrial";
    private static final String COLUMN_ACCOUNTTRIAL = "accounttrial";
    private static final String COLUMN_DEBTTRIAL = "debttrial";
    private static final String COLUMN_CREDITTRIAL = "credittrial";
    private static final String COLUMN_JUMLAHTRIAL = "jumlah";

    /**
     * The report table also has no primary key, so nothing stops two rows from carrying the same
     * idreport.
     */
    private static final String COLUMN_IDREPORT = "idreport";
    private static final String COLUMN_NAMEREPORT = "namereport";
    private static final String COLUMN_IDLEDGESREPORT = "idledgesreport";

    //create table user
    private static final String CREATE_TABLE_USER =
            "CREATE TABLE " + TABLE_USER + "(" +
                    COLUMN_ID_USER + " INTEGER PRIMARY KEY," +
                    COLUMN_USER + " TEXT" +
                    ")";

    //create table general
    private static final String CREATE_TABLE_GENERAL =
            "CREATE TABLE IF NOT EXISTS " + TABLE_GENERAL + "(" +
                    COLUMN_IDGENERAL + " INTEGER PRIMARY KEY," +
                    COLUMN_MONTHGENERAL + " TEXT," +
                    COLUMN_YEARGENERAL + " INTEGER," +
                    COLUMN_DATEGENERAL + " TEXT," +
                    COLUMN_ACCOUNTGENERAL + " TEXT," +
                    COLUMN_REFGENERAL + " TEXT," +
                    COLUMN_DEBTGENERAL + " INTEGER, " +
                    COLUMN_CREDITGENERAL + " INTEGER, " +
                    COLUMN_KETGENERAL + " TEXT" + ")";

    //create table accounting
    private static final String CREATE_TABLE_ACCOUNTING =
            "CREATE TABLE IF NOT EXISTS " + TABLE_ACCOUNTING + " (" +
                    COLUMN_IDACC + " INTEGER PRIMARY KEY," +
                    COLUMN_MONTHACC + " TEXT," +
                    COLUMN_YEARACC + " INTEGER," +
                    COLUMN_DATEACC + " TEXT," +
                    COLUMN_KASACC + " INTEGER," +
                    COLUMN_PIUTANGACC + " INTEGER," +
                    COLUMN_PERLENGKAPANACC + " INTEGER," +
                    COLUMN_PERALATANACC + " INTEGER," +
                    COLUMN_PENYUSUTANACC + " INTEGER," +
                    COLUMN_HUTANGACC + " INTEGER," +
                    COLUMN_MODALACC + " INTEGER," +
                    COLUMN_NOTEACC + " TEXT" + ")";

    //create table ledges
    private static final String CREATE_TABLE_LEDGES =
            "CREATE TABLE IF NOT EXISTS " + TABLE_LEDGES +
                    " (" +
                    COLUMN_NAMELEDGES + " TEXT," +
                    COLUMN_NOLEDGES + " INTEGER ," +
                    COLUMN_MONTHLEDGES + " TEXT," +
                    COLUMN_YEARLEDGES + " INTEGER," +
                    COLUMN_DATELEDGES + " TEXT," +
                    COLUMN_IDLEDGES + " INTEGER," +
                    COLUMN_ACCLEDGES + " TEXT," +
                    COLUMN_DEBTLEDGES + " INTEGER," +
                    COLUMN_CREDITLEDGES + " INTEGER," +
                    "FOREIGN KEY (" + COLUMN_NAMELEDGES + "," + COLUMN_NOLEDGES + ") REFERENCES " + TABLE_LEDGES1 + " (" + COLUMN_NAMELEDGES1 + "," + COLUMN_NOLEDGES1 + ")" +
                    ")";


    //create table trial
    private static final String CREATE_TABLE_TRIAL =
            "CREATE TABLE IF NOT EXISTS " + TABLE_TRIAL + "(" +
                    COLUMN_MONTHTRIAL + " TEXT," +
                    COLUMN_YEARTRIAL + " INTEGER, " +
                    COLUMN_NAMECOMPANYTRIAL + " TEXT, " +
                    COLUMN_REFTRIAL + " TEXT," +
                    COLUMN_ACCOUNTTRIAL + " TEXT," +
                    COLUMN_DEBTTRIAL + " INTEGER," +
                    COLUMN_CREDITTRIAL + " INTEGER," +
                    COLUMN_JUMLAHTRIAL + " INTEGER" +
                    ")";

    //create table report
    private static final String CREATE_TABLE_REPORT =
            "CREATE TABLE IF NOT EXISTS " + TABLE_REPORT +
                " (" +
                COLUMN_IDREPORT + " INTEGER," +
                COLUMN_IDLEDGESREPORT + " INTEGER," +
                COLUMN_NAMEREPORT + " TEXT" +
                ")";

    //create table ledges1
    private static final String CREATE_TABLE_LEDGES1 =
            "CREATE TABLE IF NOT EXISTS " + TABLE_LEDGES1 +
                    " (" +
                    COLUMN_NAMELEDGES1 + " TEXT," +
                    COLUMN_NOLEDGES1 + " INTEGER PRIMARY KEY, " +
                    "FOREIGN KEY(" + COLUMN_NOLEDGES1 + ") " +
                    "REFERENCES " + COLUMN_NAMELEDGES + "(" + COLUMN_NOLEDGES + ")" +
                    " ON UPDATE CASCADE)";

    /**
     * Passing DATABASE_VERSION makes SQLiteOpenHelper call onCreate when no database file exists
     * yet, and onUpgrade when an existing file has a lower version. Nothing is opened until the
     * first getWritableDatabase call.
     */
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // SQLite checks foreign key targets when rows are written, not when a table is created, so
        // ledges can be created before the ledges1 table it references.
        db.execSQL(CREATE_TABLE_USER);
        db.execSQL(CREATE_TABLE_GENERAL);
        db.execSQL(CREATE_TABLE_ACCOUNTING);
        db.execSQL(CREATE_TABLE_LEDGES);
        db.execSQL(CREATE_TABLE_TRIAL);
        db.execSQL(CREATE_TABLE_REPORT);
        db.execSQL(CREATE_TABLE_LEDGES1);

        // The seeded numbers 101 to 105 occupy primary keys, so tambahLedges with any of these
        // numbers adds nothing.
        db.execSQL("INSERT INTO ledges1 (nameledges1,noledges1) VALUES ('Cash',101)");
        db.execSQL("INSERT INTO ledges1 (nameledges1,noledges1) VALUES ('Income',102)");
        db.execSQL("INSERT INTO ledges1 (nameledges1,noledges1) VALUES ('Receivable',103)");
        db.execSQL("INSERT INTO ledges1 (nameledges1,noledges1) VALUES ('Depreciation',104)");
        db.execSQL("INSERT INTO ledges1 (nameledges1,noledges1) VALUES ('Prive',105)");

        // These seed rows set only month and year; every other column is NULL, and getSemuaGeneral
        // returns this row along with the real entries.
        db.execSQL("INSERT INTO general (monthgeneral,yeargeneral) VALUES ('1',2018)");
        db.execSQL("INSERT INTO accounting (monthacc,yearacc) VALUES ('1',2018)");

    }

    /**
     * Left empty, so a database file written under an older version keeps its existing tables and
     * rows when opened at version 3; onCreate and its seed rows run only for a new file.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    /**
     * SQLiteDatabase.insert returns -1 instead of throwing on a constraint failure, and the result
     * is ignored here, so an account with a number already in use is not added and no error
     * reaches the caller.
     */
    public void tambahLedges(LedgesModel1 ledgesModel1) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues valuesledges = new ContentValues();
        valuesledges.put(COLUMN_NAMELEDGES1, ledgesModel1.getName());
        valuesledges.put(COLUMN_NOLEDGES1, ledgesModel1.getNo());

        db.insert(TABLE_LEDGES1, null, valuesledges);
    }

    /**
     * The number is an int concatenated into the statement; a number with no matching account
     * deletes nothing.
     */
    public void hapusLedges(int noledges) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_LEDGES1 + " WHERE " + COLUMN_NOLEDGES1 + " = " + noledges + "; ");
    }

    /**
     * The WHERE clause matches on the model's own number, so this can change an account's name but
     * not its number. A model ("Kas", 101) renames account 101 to Kas, and a model with an unused
     * number updates no row.
     */
    public void updateLedges(LedgesModel1 ledgesModel1) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_NAMELEDGES1, ledgesModel1.getName());
        values.put(COLUMN_NOLEDGES1, ledgesModel1.getNo());

        db.update(TABLE_LEDGES1, values, COLUMN_NOLEDGES1 + "=?;", new String[]{String.valueOf(ledgesModel1.getNo())});
    }

    /**
     * Copies the live database file byte for byte, 1 KB at a time, to outFileName; read returns -1
     * at end of file, which ends the loop. Any exception, such as an unwritable target, is caught
     * and reported only by a toast.
     */
    public void backup(String outFileName) {
        String inFileName = mContext.getDatabasePath(DATABASE_NAME).toString();

        File dbFile = new File(inFileName);
        try (FileInputStream fis = new FileInputStream(dbFile);
             OutputStream output = new FileOutputStream(outFileName)) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = fis.read(buffer))>0){
                output.write(buffer,0,length);
            }
            output.flush();
            // Reached only after the whole file has been written and flushed.
            Toast.makeText(mContext,"Data was backup",Toast.LENGTH_SHORT).show();
        }catch (Exception e){
            Toast.makeText(mContext,"a problem occurred. Try again",Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the app's database file with the given file, then starts the splash screen
     * through the context argument rather than through mContext.
     */
    public void importDB(String inFileName, Context context) {
        String outFileName = mContext.getDatabasePath(DATABASE_NAME).toString();

        File dbFile = new File(inFileName);
        // The input stream is opened first, so a missing or unreadable source fails before the
        // database file is opened for writing and leaves that file untouched. A failure after that
        // point can leave the file partly overwritten.
        try (FileInputStream fis = new FileInputStream(dbFile);
             OutputStream output = new FileOutputStream(outFileName)) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = fis.read(buffer))>0){
                output.write(buffer,0,length);
            }
            output.flush();
            Toast.makeText(mContext,"Restore done",Toast.LENGTH_SHORT).show();
            // Runs only once the whole source file has been copied and flushed.
            context.startActivity(new Intent(context,Splashscreen.class));
        }catch (Exception e){
            Toast.makeText(mContext,"a problem occurred. Try again",Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            // The caller (RestoreActivity) shows its own failure and stays open only on a throw.
            throw new RuntimeException(e);
        }
    }

    /**
     * getWritableDatabase also opens or creates the database, as in every method here, so the
     * first call on a fresh install runs onCreate. Only the cursor is closed and the connection
     * stays open. Column 1 is nama_user, and an empty table gives an empty list.
     */
    public ArrayList<UserModel> getSemuaUser() {
        ArrayList<UserModel> userModels = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM " + TABLE_USER, null);
        if (c.moveToFirst()) {
            do {
                UserModel userModel = new UserModel(c.getString(1));
                userModels.add(userModel);
            } while (c.moveToNext());
        }
        c.close();
        return userModels;
    }

    public void tambahDataUser(UserModel userModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The value stored in nama_user comes from the model's getPass.
        values.put(COLUMN_USER, userModel.getPass());
        db.insert(TABLE_USER, null, values);
        // The helper opens the database again on the next getWritableDatabase call after this
        // close.
        db.close();
    }

    /**
     * SELECT * is read by position, so indexes 0 to 8 must follow the column order of
     * CREATE_TABLE_GENERAL; adding or moving a column shifts them.
     */
    public ArrayList<GeneralModel> getSemuaGeneral() {
        ArrayList<GeneralModel> generalModels = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM " + TABLE_GENERAL, null);

        if (c.moveToFirst()) {
            do {
                int id = c.getInt(0);
                String month = c.getString(1);
                int year = c.getInt(2);
                String date = c.getString(3);
                String account = c.getString(4);
                String ref = c.getString(5);
                int debt = c.getInt(6);
                int credit = c.getInt(7);
                String ket = c.getString(8);

                GeneralModel generalModel = new GeneralModel(id, month, year, date, account, ref, debt, credit, ket);
                generalModels.add(generalModel);
            } while (c.moveToNext());
        }
        c.close();

        return generalModels;
    }

    /**
     * Also read by position: index 0 is nameledges1 and index 1 is noledges1, matching
     * CREATE_TABLE_LEDGES1.
     */
    public ArrayList<LedgesModel1> getSemuaLedges1() {
        ArrayList<LedgesModel1> accModels = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM " + TABLE_LEDGES1, null);

        if (c.moveToFirst()) {
            do {

                String name = c.getString(0);
                int no = c.getInt(1);

                LedgesModel1 ledgesModel1 = new LedgesModel1(name, no);
                accModels.add(ledgesModel1);
            } while (c.moveToNext());
        }
        c.close();

        return accModels;
    }

}
