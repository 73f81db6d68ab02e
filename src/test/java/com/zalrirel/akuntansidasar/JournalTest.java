/*
 * Robolectric tests of the general journal. AddGeneral's account picker fills the account name and
 * its ref. Balanced entries are added and then read back from GeneralEntries through its month and
 * year spinners, rows and debit and credit totals. Rows are edited in EditGeneral and deleted
 * through the long-press menu. Empty amounts are refilled with 0 and amounts beyond int are
 * refused. Several tests begin from the row DBHelper seeds for 1/2018, which has an empty account
 * and ref.
 */
package com.zalrirel.akuntansidasar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.zalrirel.akuntansidasar.Input.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class JournalTest {

    private static void idle() {
        // Runs main-looper work that falls due within 100 simulated milliseconds, so dialogs and
        // list refreshes settle before reading.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Consumes the last started intent. If nothing was started it is null, and the next line
        // fails the test.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Taps row pos of the latest dialog's list (a picker, or the context menu when listId is 0). */
    private static String pick(int listId, int pos) {
        Dialog d = ShadowDialog.getLatestDialog();
        // For a picker, the list is looked up in the dialog's own layout, such as lv_addtitle of
        // the account picker.
        ListView lv = listId == 0 ? ((android.app.AlertDialog) d).getListView() : d.findViewById(listId);
        // The label is read from the adapter before the tap and returned, so callers can assert
        // which entry they chose.
        String item = lv.getAdapter().getItem(pos).toString();
        // Passes the laid-out row view, so position pos must be visible in the dialog.
        lv.performItemClick(lv.getChildAt(pos), pos, pos);
        idle();
        return item;
    }

    /** Long-presses a row and taps the context menu item at menuPos. */
    private static String longPress(GeneralEntries ge, int row, int menuPos) {
        ((ListView) ge.findViewById(R.id.lv_generalentries)).getChildAt(row).performLongClick();
        // Settles the looper so the menu dialog is the latest one when pick reads it.
        idle();
        return pick(0, menuPos);
    }

    /** Period, rows (account ref debit credit) and totals GeneralEntries shows. */
    private static String shown(GeneralEntries ge) {
        ListView lv = ge.findViewById(R.id.lv_generalentries);
        // Builds text like "3/2024 | Cash 101 1,500,000 0 | total 1,500,000 0". The seeded row,
        // with an empty account and ref, gives " |   0 0".
        String s = ((Spinner) ge.findViewById(R.id.spn_monthgeneral)).getSelectedItem()
                + "/" + ((Spinner) ge.findViewById(R.id.spn_yeargeneral)).getSelectedItem();
        // Only visible children are read, so rows scrolled off screen are not included.
        for (int i = 0; i < lv.getChildCount(); i++) {
            s += " |";
            for (int c : new int[]{R.id.lvtv_akungeneral, R.id.lvtv_refgeneral, R.id.lvtv_debtgeneral, R.id.lvtv_creditgeneral})
                s += " " + ((TextView) lv.getChildAt(i).findViewById(c)).getText();
        }
        return s + " | total " + text(ge, R.id.tv_debtgeneral) + " " + text(ge, R.id.tv_creditgeneral);
    }

    /**
     * Selects by spinner position, not by value. In the first test, position 1 of each spinner
     * gives 1/2018 and position 0 the current period. The year is set before the month.
     */
    private static void choose(GeneralEntries ge, int month, int year) {
        ((Spinner) ge.findViewById(R.id.spn_yeargeneral)).setSelection(year);
        ((Spinner) ge.findViewById(R.id.spn_monthgeneral)).setSelection(month);
        idle();
    }

    @Test
    public void addListEditAndDeleteEntries() {
        Calendar now = Calendar.getInstance();
        // Unpadded month/year, e.g. "3/2024", the form in which the spinners show the period.
        String period = (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.YEAR);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.btn_general);
        GeneralEntries ge = next(main, GeneralEntries.class);
        click(ge, R.id.fabaddgeneral);
        AddGeneral add = next(ge, AddGeneral.class);
        assertEquals(now.get(Calendar.DAY_OF_MONTH) + "/" + period, text(add, R.id.et_dateaddgeneral));

        click(add, R.id.ib_akunaddgeneral);
        // The first picker entry is Cash, and picking it also fills the ref field with 101.
        assertEquals("Cash", pick(R.id.lv_addtitle, 0));
        assertEquals("101", text(add, R.id.et_refaddgeneral));
        type(add, R.id.et_debtaddgeneral, "1500000");
        type(add, R.id.et_creditaddgeneral, "0");
        click(add, R.id.btn_addaddgeneral);
        // A save clears the account field for the next entry.
        assertEquals("", text(add, R.id.et_akunaddgeneral));
        type(add, R.id.et_akunaddgeneral, "Capital");
        type(add, R.id.et_refaddgeneral, "301");
        // Debit is not retyped for this entry; the list later shows 0 for it.
        type(add, R.id.et_creditaddgeneral, "1500000");
        click(add, R.id.btn_addaddgeneral);
        // Opening the picker from the ref button now lists 301 at position 5. Picking it fills in
        // the account name Capital.
        click(add, R.id.ib_refaddgeneral); // the new account is now in the ledger
        assertEquals("301", pick(R.id.lv_addtitle, 5));
        assertEquals("Capital", text(add, R.id.et_akunaddgeneral));

        click(add, R.id.btn_backaddgeneral);
        ge = next(add, GeneralEntries.class);
        // Both totals are 1,500,000, so the two entries balance.
        assertEquals(period + " | Cash 101 1,500,000 0 | Capital 301 0 1,500,000 | total 1,500,000 1,500,000", shown(ge));
        choose(ge, 1, 1);
        assertEquals("1/2018 |   0 0 | total 0 0", shown(ge)); // the row DBHelper seeds
        choose(ge, 0, 0);

        assertEquals("Edit", longPress(ge, 0, 0));
        EditGeneral edit = next(ge, EditGeneral.class);
        assertEquals("Cash", text(edit, R.id.et_akunaddgeneral));
        assertEquals("1500000", text(edit, R.id.et_debtaddgeneral));
        type(edit, R.id.et_debtaddgeneral, "2000000");
        click(edit, R.id.btn_addaddgeneral);
        ge = next(edit, GeneralEntries.class);
        // Only Cash's debit changed, so the totals become 2,000,000 and 1,500,000.
        assertEquals(period + " | Cash 101 2,000,000 0 | Capital 301 0 1,500,000 | total 2,000,000 1,500,000", shown(ge));

        assertEquals("Delete", longPress(ge, 1, 1));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        // With Capital gone, the credit total falls to 0.
        assertEquals(period + " | Cash 101 2,000,000 0 | total 2,000,000 0", shown(ge));
    }

    @Test
    public void editWithEmptiedAmountRefillsItWithZero() {
        GeneralEntries ge = Robolectric.buildActivity(GeneralEntries.class).setup().get();
        idle();
        longPress(ge, 0, 0); // Edit the row DBHelper seeds
        EditGeneral edit = next(ge, EditGeneral.class);
        click(edit, R.id.ib_akunaddgeneral);
        pick(R.id.lv_addtitle, 0);
        type(edit, R.id.et_creditaddgeneral, "250");
        type(edit, R.id.et_debtaddgeneral, "");
        // The empty debit is refilled with "0" and nothing is saved yet. The second click then
        // saves.
        click(edit, R.id.btn_addaddgeneral);
        assertEquals("0", text(edit, R.id.et_debtaddgeneral));
        assertNull(shadowOf(edit).getNextStartedActivity());
        click(edit, R.id.btn_addaddgeneral);
        // The edited row shows debit 0 and credit 250, and these are also the totals for its
        // period.
        assertTrue(shown(next(edit, GeneralEntries.class)).endsWith(" 0 250 | total 0 250"));
    }

    @Test
    public void amountBeyondIntIsRefusedAndTheFieldsKept() {
        GeneralEntries ge = Robolectric.buildActivity(GeneralEntries.class).setup().get();
        idle();
        click(ge, R.id.fabaddgeneral);
        AddGeneral add = next(ge, AddGeneral.class);
        click(add, R.id.ib_akunaddgeneral);
        pick(R.id.lv_addtitle, 0);
        type(add, R.id.et_debtaddgeneral, "3000000000");
        // 3000000000 is above the int maximum 2,147,483,647, so the save is refused with a toast
        // and both fields keep their text.
        click(add, R.id.btn_addaddgeneral);
        assertEquals("Amount is not a valid number", ShadowToast.getTextOfLatestToast());
        assertEquals("Cash 3000000000", text(add, R.id.et_akunaddgeneral) + " " + text(add, R.id.et_debtaddgeneral));
        // ge is the first GeneralEntries instance, which is still running, so its list can start
        // the edit.
        longPress(ge, 0, 0);
        EditGeneral edit = next(ge, EditGeneral.class);
        type(edit, R.id.et_creditaddgeneral, "3000000000");
        click(edit, R.id.btn_addaddgeneral);
        assertEquals("Amount is not a valid number", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(edit).getNextStartedActivity());
    }

    @Test
    public void editKeepsTheRowsPeriodAndSavesThePickedRef() {
        GeneralEntries ge = Robolectric.buildActivity(GeneralEntries.class).setup().get();
        idle();
        longPress(ge, 0, 0); // Edit the row DBHelper seeds, of 1/2018, without the date picker
        EditGeneral edit = next(ge, EditGeneral.class);
        click(edit, R.id.ib_akunaddgeneral);
        pick(R.id.lv_addtitle, 0);
        type(edit, R.id.et_debtaddgeneral, "75");
        click(edit, R.id.btn_addaddgeneral);
        // The row stays in 1/2018, and it now holds the picked account Cash with its ref 101.
        assertEquals("1/2018 | Cash 101 75 0 | total 75 0", shown(next(edit, GeneralEntries.class)));
    }
}
