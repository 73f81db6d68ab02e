/*
 * Robolectric UI tests of the accounting-equation screens. Rows are added in AddAccounting, shown
 * with formatted column totals in AccountingEquation, edited through EditAcc and deleted through a
 * long-press menu with a confirmation. The helpers drive the real widgets. open follows the last
 * started intent and builds that activity, form picks a date and types amounts, and choose taps a
 * context-menu entry. addListTotalEditDelete starts from the single sample row of 1/2018, deletes
 * it and checks that the empty table leads straight to AddAccounting.
 */
package com.zalrirel.akuntansidasar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static com.zalrirel.akuntansidasar.Input.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // true text sizes, so both list rows are laid out
public class AccountingEquationTest {
    private static final int[] FORM = {R.id.et_dateaddacc, R.id.et_kasaddacc, R.id.et_piutangaddacc,
            R.id.et_perlengkapanaddacc, R.id.et_peralatanaddacc, R.id.et_penyusutanaddacc, R.id.et_hutangaddacc,
            R.id.et_modaladdacc, R.id.et_noteaddacc};
    private static final int[] ROW = {R.id.lvtv_dateacc, R.id.lvtv_kasacc, R.id.lvtv_piutangacc, R.id.lvtv_perlengkapanacc,
            R.id.lvtv_peralatanacc, R.id.lvtv_penyusutanacc, R.id.lvtv_hutangacc, R.id.lvtv_modalacc, R.id.lvtv_noteacc};
    private static final int[] TOTALS = {R.id.tv_kasacc, R.id.tv_piutangacc, R.id.tv_perlengkapanacc,
            R.id.tv_peralatanacc, R.id.tv_penyusutanacc, R.id.tv_hutangacc, R.id.tv_modalacc};

    private static void idle() {
        // Advances the paused main looper by one simulated second, so posted work such as list
        // refreshes and toasts has run before the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent from the shadow's queue and returns null when
        // nothing was started. In that case the getComponent call fails the test.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Built from the very intent that was started, so its extras reach onCreate just as on a
        // device.
        T opened = Robolectric.buildActivity(screen, next).setup().get();
        idle();
        return opened;
    }

    private static String texts(Object on, int... ids) {
        // Searches an activity's decor view, or a given view such as a list row, and joins the
        // found texts with single spaces. For example, the date and cash ids give "15/03/2024 0".
        View root = on instanceof Activity ? ((Activity) on).getWindow().getDecorView() : (View) on;
        StringBuilder sb = new StringBuilder();
        for (int id : ids) sb.append(sb.length() > 0 ? " " : "").append(((TextView) root.findViewById(id)).getText());
        return sb.toString();
    }

    private static void form(Activity a, int y, int m, int d, String note, String... amounts) {
        a.findViewById(R.id.ib_dateaddacc).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so m = 2 is March: form(add, 2024, 2, 15, ...) saves the
        // date 15/03/2024.
        picker.updateDate(y, m, d);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // FORM[0] is the date field, so the amounts fill positions 1 onward in the order cash,
        // receivable, supplies, equipment, depreciation, payable and capital. Passing fewer
        // amounts leaves the later fields as they were, which the edit step relies on.
        for (int i = 0; i < amounts.length; i++) type(a, FORM[i + 1], amounts[i]);
        type(a, R.id.et_noteaddacc, note);
        a.findViewById(R.id.btn_addaddacc).performClick();
        idle();
    }

    private static ListView list(Activity acc) {
        return acc.findViewById(R.id.lv_accounting);
    }

    private static String row(Activity acc, int i) {
        // getChildAt counts laid-out children, not adapter positions, so row i must be on screen.
        return texts(list(acc).getChildAt(i), ROW);
    }

    private static String period(Activity acc) { // the month and year the spinners show
        return ((Spinner) acc.findViewById(R.id.spn_monthgeneral)).getSelectedItem() + " "
                + ((Spinner) acc.findViewById(R.id.spn_yeargeneral)).getSelectedItem();
    }

    private static void choose(Activity acc, int i, String title) { // long press, then Edit (0) or Delete (1)
        list(acc).getChildAt(i).performLongClick();
        // The context menu is read as a framework AlertDialog, while yes() expects the support
        // AlertDialog of the delete confirmation.
        ListView items = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Any title other than Edit selects index 1. The assert compares the menu label at that
        // index, so a reordered menu fails here rather than tapping the wrong action.
        int k = title.equals("Edit") ? 0 : 1;
        assertEquals(title, items.getAdapter().getItem(k).toString());
        items.performItemClick(null, k, k);
        idle();
    }

    private static String today() {
        Calendar c = Calendar.getInstance();
        // Day and month are unpadded, e.g. 5/3/2024. This is the text the add form shows before
        // the picker is used, whereas picked dates come back padded.
        return c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);
    }

    private static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void addListTotalEditDelete() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_accounting).performClick();
        AccountingEquation acc = open(main, AccountingEquation.class);
        // The sample row of 1/2018: deleted, the next visit finds an empty table and opens AddAccounting.
        assertEquals("1 2018", period(acc));
        choose(acc, 0, "Delete");
        yes();
        assertEquals(0, list(acc).getCount());
        main.findViewById(R.id.btn_accounting).performClick();
        acc = open(main, AccountingEquation.class);
        // The second visit finds no rows, shows this toast and starts AddAccounting by itself.
        // open then picks up that started intent.
        assertEquals("Data empty", ShadowToast.getTextOfLatestToast());
        AddAccounting add = open(acc, AddAccounting.class);

        assertEquals(today(), texts(add, R.id.et_dateaddacc));
        form(add, 2024, 2, 15, "first", "1000000", "200000", "50000", "300000", "25000", "400000", "1125000");
        assertEquals("Added done", ShadowToast.getTextOfLatestToast());
        // After a save, the form keeps the picked date in padded form and resets the amounts, so
        // cash shows 0.
        assertEquals("15/03/2024 0", texts(add, R.id.et_dateaddacc, R.id.et_kasaddacc));
        form(add, 2024, 2, 20, "second", "500000", "0", "0", "0", "0", "100000", "400000");
        add.findViewById(R.id.btn_backaddacc).performClick();

        acc = open(add, AccountingEquation.class);
        // The list opens on March 2024, the period of the saved rows, not on the current month.
        assertEquals("3 2024", period(acc));
        assertEquals("15/03/2024 1,000,000 200,000 50,000 300,000 25,000 400,000 1,125,000 first", row(acc, 0));
        assertEquals("20/03/2024 500,000 0 0 0 0 100,000 400,000 second", row(acc, 1));
        // Totals add up per column: cash 1,000,000 + 500,000 = 1,500,000, payable 400,000 +
        // 100,000 = 500,000 and capital 1,125,000 + 400,000 = 1,525,000.
        assertEquals("1,500,000 200,000 50,000 300,000 25,000 500,000 1,525,000", texts(acc, TOTALS));

        choose(acc, 0, "Edit");
        EditAcc edit = open(acc, EditAcc.class);
        // The edit form shows the stored amounts without grouping commas, unlike the list.
        assertEquals("15/03/2024 1000000 200000 50000 300000 25000 400000 1125000 first", texts(edit, FORM));
        form(edit, 2024, 2, 16, "first, edited", "1200000");
        acc = open(edit, AccountingEquation.class);
        assertEquals("16/03/2024 1,200,000 200,000 50,000 300,000 25,000 400,000 1,125,000 first, edited", row(acc, 0));
        // Only cash changed, so its total becomes 1,200,000 + 500,000 = 1,700,000 and every other
        // column keeps its earlier sum.
        assertEquals("1,700,000 200,000 50,000 300,000 25,000 500,000 1,525,000", texts(acc, TOTALS));

        choose(acc, 1, "Delete");
        yes();
        assertEquals(1, list(acc).getCount());
        // With the second row gone, the totals equal the first row's own amounts.
        assertEquals("1,200,000 200,000 50,000 300,000 25,000 400,000 1,125,000", texts(acc, TOTALS));
    }

    @Test
    public void emptyAmountIsFlaggedAndRefilledWithZero() {
        AccountingEquation acc = Robolectric.buildActivity(AccountingEquation.class).setup().get();
        acc.findViewById(R.id.fabaddgeneral).performClick();
        AddAccounting add = open(acc, AddAccounting.class);
        // Typing an empty text only gives cash the focus; every amount field starts out empty.
        type(add, R.id.et_kasaddacc, ""); // taps into cash and leaves every amount empty
        String[] errors = {"cash is empty", "receivable is empty", "Supplies is empty", "Equipment is empty",
                "Depreciation is empty", "Payable is empty", "Capital is empty"};
        // Each click flags only the first empty amount in form order and writes "0" into it. Seven
        // clicks therefore clear all seven fields, and the eighth click saves.
        for (int i = 0; i < errors.length; i++) {
            add.findViewById(R.id.btn_addaddacc).performClick();
            EditText amount = add.findViewById(FORM[i + 1]);
            assertEquals(errors[i], String.valueOf(amount.getError()));
            assertEquals("0", amount.getText().toString());
        }
        add.findViewById(R.id.btn_addaddacc).performClick();
        assertEquals("Added done", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.btn_backaddacc).performClick();
        acc = open(add, AccountingEquation.class);
        // The empty note leaves a trailing space after the seven zero amounts.
        assertEquals(today() + " 0 0 0 0 0 0 0 ", row(acc, 0));
    }

    @Test
    public void amountBeyondIntIsRefusedAndKeptOnAddAndEdit() {
        AccountingEquation acc = Robolectric.buildActivity(AccountingEquation.class).setup().get();
        acc.findViewById(R.id.fabaddgeneral).performClick();
        AddAccounting add = open(acc, AddAccounting.class);
        form(add, 2024, 2, 15, "", "3000000000", "0", "0", "0", "0", "0", "0");
        // 3000000000 is above 2,147,483,647, the int maximum, so the add is refused with a toast
        // and the typed text stays in the field.
        assertEquals("Amount is not a valid number", ShadowToast.getTextOfLatestToast());
        assertEquals("3000000000", texts(add, R.id.et_kasaddacc));

        // acc is the first AccountingEquation instance, which is still alive, so its list can
        // start the edit.
        choose(acc, 0, "Edit");
        EditAcc edit = open(acc, EditAcc.class);
        // A lone minus sign cannot be parsed either, so it gets the same refusal.
        type(edit, R.id.et_modaladdacc, "-");
        edit.findViewById(R.id.btn_addaddacc).performClick();
        assertEquals("Amount is not a valid number", ShadowToast.getTextOfLatestToast());
        assertEquals("-", texts(edit, R.id.et_modaladdacc));
        assertNull(shadowOf(edit).getNextStartedActivity()); // nothing saved, the form stays
    }

    @Test
    public void editWithoutThePickerKeepsTheRowsPeriod() {
        AccountingEquation acc = Robolectric.buildActivity(AccountingEquation.class).setup().get();
        acc.findViewById(R.id.fabaddgeneral).performClick();
        AddAccounting add = open(acc, AddAccounting.class);
        form(add, 2024, 2, 15, "older", "1000", "0", "0", "0", "0", "0", "0");
        add.findViewById(R.id.btn_backaddacc).performClick();
        acc = open(add, AccountingEquation.class);
        choose(acc, 0, "Edit");
        EditAcc edit = open(acc, EditAcc.class);
        type(edit, R.id.et_kasaddacc, "2000");
        edit.findViewById(R.id.btn_addaddacc).performClick();
        acc = open(edit, AccountingEquation.class);
        // Saving without reopening the picker keeps the row's stored date, and with it the March
        // 2024 period.
        assertEquals("3 2024", period(acc));
        assertEquals("15/03/2024 2,000 0 0 0 0 0 0 older", row(acc, 0));
    }
}
