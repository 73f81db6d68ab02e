/*
 * Drives the ledger screens through Robolectric: each test reaches Ledges from MainActivity, adds
 * accounts through AddLedgesActivity, posts journal entries through AddGeneral, then reads the
 * lists and header text that ViewLedges shows. The helpers take the intent each click recorded and
 * build the next activity from it, so screens open in the order a user would open them. Lists are
 * read only after the main looper has been idled, because their rows are bound after the click.
 * The static BillingClient purchase list decides free or pro and is emptied after every test.
 */
package com.zalrirel.akuntansidasar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zalrirel.akuntansidasar.Input.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.zalrirel.akuntansidasar.database.DBHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LedgerTest {

    @After
    public void unpay() {
        // PURCHASES is static and outlives the test, so a purchase added in one test would
        // otherwise make every later test a pro user.
        BillingClient.PURCHASES.clear();
    }

    @Test
    public void addAccountPostToItAndReadItsLedger() {
        Ledges ledges = openLedges();
        ListView lv = ledges.findViewById(R.id.lv_ledges);
        // A fresh database comes with these five accounts.
        assertEquals("[101 Cash, 102 Income, 103 Receivable, 104 Depreciation, 105 Prive]", rows(lv).toString());
        // Rows alternate colours: the first takes the divider colour, the second plain white.
        assertEquals(ledges.getResources().getColor(R.color.divider), ((ColorDrawable) lv.getChildAt(0).getBackground()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) lv.getChildAt(1).getBackground()).getColor());

        Activity add = save(openAdd(ledges), "Bank Loan", "201");
        assertTrue(add.isFinishing());
        assertEquals("Added done", ShadowToast.getTextOfLatestToast());
        // The new account lands sixth, at index 5, after the five seeded ones.
        assertEquals("201 Bank Loan", rows(lv).get(5));

        // One AddGeneral activity is reused for all three posts; post refills every field before
        // each save.
        Activity journal = Robolectric.buildActivity(AddGeneral.class).setup().get();
        post(journal, "Bank Loan", "201", "500000", "0");
        post(journal, "Bank Loan", "201", "0", "200000");
        post(journal, "Cash", "101", "70000", "0");

        // Index 5 is the Bank Loan row, and the click records an intent for ViewLedges.
        lv.performItemClick(lv.getChildAt(5), 5, 5);
        ViewLedges view = Robolectric.buildActivity(ViewLedges.class, shadowOf(ledges).getNextStartedActivity()).setup().get();
        Calendar now = Calendar.getInstance();
        String month = "" + (now.get(Calendar.MONTH) + 1);
        assertEquals("Bank Loan", ((Toolbar) view.findViewById(R.id.toolbar)).getTitle());
        assertEquals(month, ((Spinner) view.findViewById(R.id.spn_monthviewledges)).getSelectedItem());
        // The expected value is an int boxed to Integer, so this passes only if the year spinner
        // holds Integer items, while the month spinner holds strings.
        assertEquals(now.get(Calendar.YEAR), ((Spinner) view.findViewById(R.id.spn_yearviewledges)).getSelectedItem());
        // Only the two Bank Loan posts count: 500,000 debit and 200,000 credit give a balance of
        // 500,000 − 200,000 = 300,000, and the 70,000 Cash post is left out.
        assertEquals("Bank Loan 201 500,000 200,000 300,000", text(view, R.id.tv_namaviewledges, R.id.tv_refviewledges,
                R.id.tv_debtviewledges, R.id.tv_creditviewledges, R.id.tv_totalviewledges));
        // Day and month carry no leading zero, e.g. day 5 of month 3 shows as 5/3/ followed by the
        // year.
        String date = now.get(Calendar.DAY_OF_MONTH) + "/" + month + "/" + now.get(Calendar.YEAR);
        assertEquals("[" + date + " Bank Loan 201 500,000 0, " + date + " Bank Loan 201 0 200,000]",
                rows(view.findViewById(R.id.lv_viewledges)).toString());

        // No menu calls clickprint here. It makes pdf/pdf/sample.pdf; Robolectric has no PdfDocument
        // natives (its document is born closed), so no page can be written into it.
        try {
            view.clickprint(null);
        } catch (IllegalStateException noPdfNatives) {
        }
        // The file already exists when the page write fails, so only its presence is checked, not
        // its content.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "pdf/pdf/sample.pdf").exists());
    }

    @Test
    public void cashLedgerOpensWithNoJournalAndLeavesOutPettyCash() {
        // Only the account name is passed; the ref 101 in the header is found by the screen
        // itself.
        Intent cash = new Intent(RuntimeEnvironment.getApplication(), ViewLedges.class).putExtra("nama", "Cash");
        int[] head = {R.id.tv_namaviewledges, R.id.tv_refviewledges, R.id.tv_debtviewledges, R.id.tv_creditviewledges, R.id.tv_totalviewledges};
        // "Delete data" with the journal box checked leaves the general table empty
        new DBHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL("DELETE FROM general;");
        ViewLedges view = Robolectric.buildActivity(ViewLedges.class, cash).setup().get();
        // With no journal rows every total is zero and the list is empty.
        assertEquals("Cash 101 0 0 0", text(view, head));
        assertTrue(rows(view.findViewById(R.id.lv_viewledges)).isEmpty());

        Activity journal = Robolectric.buildActivity(AddGeneral.class).setup().get();
        post(journal, "Cash", "101", "70000", "0");
        // Petty Cash has Cash in its name but is a separate account with ref 106.
        post(journal, "Petty Cash", "106", "5000", "0");
        // A new activity is built because the ledger is read when the screen is set up.
        view = Robolectric.buildActivity(ViewLedges.class, cash).setup().get();
        assertEquals("Cash 101 70,000 0 70,000", text(view, head));
        // Only the Cash post counts: 70,000 debit, while the 5,000 to Petty Cash stays out of both
        // the total and the list.
        assertEquals(1, rows(view.findViewById(R.id.lv_viewledges)).size());
    }

    @Test
    public void emptyBadAndUsedRefAreRefusedAndFreeUserStopsAtElevenAccounts() {
        Ledges ledges = openLedges();
        ListView lv = ledges.findViewById(R.id.lv_ledges);
        // Each refusal leaves the same activity open, so the saves that follow retype into it.
        Activity add = save(openAdd(ledges), "", "");
        assertEquals("Cannot empty", ((EditText) add.findViewById(R.id.et_akunaddgeneral)).getError());
        save(add, "Bank", "");
        assertEquals("Cannot empty", ((EditText) add.findViewById(R.id.et_refaddgeneral)).getError());
        save(add, "Bank", "101");
        assertEquals("Has been used", ((EditText) add.findViewById(R.id.et_refaddgeneral)).getError());
        assertEquals("Ref has been used, replace the others", ShadowToast.getTextOfLatestToast());
        // Eleven digits go past the largest Java int, 2147483647; the ref is refused with a toast
        // and the screen stays open.
        save(add, "Bank", "99999999999");
        assertEquals("Ref is not a valid number", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        // Six accounts, 201 to 206, on top of the five seeded ones make eleven, the free limit
        // this test expects.
        for (int ref = 201; ref <= 206; ref++) {
            save(openAdd(ledges), "Account " + ref, "" + ref);
        }
        assertEquals(11, lv.getAdapter().getCount());
        // The twelfth account is refused: a toast, a dialog with a buy button, and the add screen
        // stays open.
        add = save(openAdd(ledges), "Account 207", "207");
        assertEquals("Upgrade to PRO for open feature", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_buy).isShown());
        assertFalse(add.isFinishing());
        assertEquals(11, lv.getAdapter().getCount());

        // A purchased Purchase in the static list makes the user pro for the rest of this test.
        BillingClient.PURCHASES.add(new Purchase(Purchase.PurchaseState.PURCHASED, "token", false));
        save(openAdd(ledges), "Account 207", "207");
        // rows reads only laid-out children, so the list is scrolled to index 11 to bring the
        // twelfth row into view.
        lv.setSelection(11);
        List<String> rows = rows(lv);
        assertEquals("207 Account 207", rows.get(rows.size() - 1));
    }

    private static Ledges openLedges() {
        // Robolectric records started intents instead of launching them; Ledges is built from the
        // intent the button recorded.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_ledges).performClick();
        return Robolectric.buildActivity(Ledges.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static Activity openAdd(Ledges ledges) {
        ledges.findViewById(R.id.fabaddledges).performClick();
        return Robolectric.buildActivity(AddLedgesActivity.class, shadowOf(ledges).getNextStartedActivity()).setup().get();
    }

    /**
     * Returns the same activity so callers can check its errors or save again into it.
     */
    private static Activity save(Activity add, String name, String ref) {
        type(add, R.id.et_akunaddgeneral, name);
        type(add, R.id.et_refaddgeneral, ref);
        add.findViewById(R.id.btn_addaddgeneral).performClick();
        return add;
    }

    /**
     * Debit and credit are typed first; save then fills account and ref and clicks the save
     * button.
     */
    private static void post(Activity journal, String account, String ref, String debt, String credit) {
        type(journal, R.id.et_debtaddgeneral, debt);
        type(journal, R.id.et_creditaddgeneral, credit);
        save(journal, account, ref); // AddGeneral has the same ids for account, ref and save
        assertEquals(account + " was addded", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Joins the texts of the given views with single spaces in id order, e.g. "Cash 101 0 0 0".
     */
    private static String text(Activity activity, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) texts.add(((TextView) activity.findViewById(id)).getText().toString());
        return String.join(" ", texts);
    }

    private static List<String> rows(ListView list) {
        // One second of main-looper time lets pending adapter updates and layout run before the
        // children are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<String> rows = new ArrayList<>();
        // getChildCount counts only the rows currently laid out, not every item in the adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            List<String> texts = new ArrayList<>();
            // Every child of a row is taken as a TextView, and their texts are joined with spaces,
            // e.g. "101 Cash".
            for (int j = 0; j < row.getChildCount(); j++) texts.add(((TextView) row.getChildAt(j)).getText().toString());
            rows.add(String.join(" ", texts));
        }
        return rows;
    }
}
