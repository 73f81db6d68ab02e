/*
 * Exercises the settings screens: backup and restore of the database file, deletion of chosen
 * tables, the read-permission prompt on restore and the PRO gate on backup. Helpers chain screens
 * as a user opens them: click a view, take the intent it recorded, check its class, build that
 * activity and idle the main looper for two seconds. startApp goes through the splash to
 * MainActivity, and a restore or deletion restarts the app through the splash, so tests carry on
 * with the MainActivity returned. The static BillingClient purchase list decides free or pro and
 * is cleared after each test.
 */
package com.zalrirel.akuntansidasar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.zalrirel.akuntansidasar.Input.type;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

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

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void unpay() { BillingClient.PURCHASES.clear(); }

    /**
     * Two seconds covers the splash screen's delay before it starts MainActivity.
     */
    private static void idle() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Idled at once, so work posted during setup has run before the caller reads the screen.
        idle();
        return activity;
    }

    /** Opens the screen `from` started, checking it is `screen`. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails the test at once if the click opened a different screen than expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    private static <T extends Activity> T click(Activity from, int id, Class<T> screen) {
        from.findViewById(id).performClick();
        return next(from, screen);
    }

    private static MainActivity startApp() {
        // Drops intents recorded by earlier screens so next() reads the one the splash starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // No password is stored, so the splash goes straight to MainActivity.
        return next(open(Splashscreen.class, null), MainActivity.class);
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String journalDebit(MainActivity main) {
        // Reads the debit total from a newly opened journal screen.
        return ((TextView) click(main, R.id.btn_general, GeneralEntries.class).findViewById(R.id.tv_debtgeneral)).getText().toString();
    }

    @Test
    public void backupThenRestoreBringsBackTheBackedUpData() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The purchase makes the user pro; without it backup is refused, as the last test shows.
        BillingClient.PURCHASES.add(new Purchase(Purchase.PurchaseState.PURCHASED, "token", false));
        MainActivity main = startApp();
        PengaturanActivity settings = click(main, R.id.btn_setting, PengaturanActivity.class);

        BackupActivity backup = click(settings, R.id.tv_backup, BackupActivity.class);
        backup.findViewById(R.id.btn_save_lbackup).performClick();
        // An empty backup name is refused with a field error.
        assertEquals("Cannot empty", ((EditText) backup.findViewById(R.id.et_name)).getError().toString());
        type(backup, R.id.et_name, "march");
        backup.findViewById(R.id.btn_save_lbackup).performClick();
        assertEquals("Backup finished", ShadowToast.getTextOfLatestToast());
        // The backup is a .db file named after the typed name, under Simple accounting/Data in
        // external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Simple accounting/Data/march.db").isFile());

        GeneralEntries journal = click(main, R.id.btn_general, GeneralEntries.class);
        AddGeneral add = click(journal, R.id.fabaddgeneral, AddGeneral.class);
        // This Rent entry is made after the backup, so the restore must undo it.
        type(add, R.id.et_akunaddgeneral, "Rent");
        type(add, R.id.et_refaddgeneral, "106");
        type(add, R.id.et_debtaddgeneral, "500");
        type(add, R.id.et_creditaddgeneral, "0");
        add.findViewById(R.id.btn_addaddgeneral).performClick();
        assertEquals("500", journalDebit(main));

        RestoreActivity restore = click(settings, R.id.tv_restore, RestoreActivity.class);
        assertEquals(View.GONE, restore.findViewById(R.id.ll_empty).getVisibility());
        ListView files = restore.findViewById(R.id.lv_uraian_lrestore);
        assertEquals(1, files.getAdapter().getCount());
        // The list shows the file name with its extension.
        assertEquals("march.db", files.getAdapter().getItem(0));
        shadowOf(files).performItemClick(0);
        confirm();
        // Restoring finishes this screen and restarts the app through the splash, which must be
        // the next screen started.
        assertTrue(restore.isFinishing());
        next(restore, Splashscreen.class);
        // After the restart the 500 Rent debit is gone, because the backup was taken before it.
        assertEquals("0", journalDebit(startApp()));
    }

    private static MainActivity deleteTicked(MainActivity main, int... boxes) {
        HapusDataActivity delete = click(click(main, R.id.btn_setting, PengaturanActivity.class),
                R.id.tv_hapusdata, HapusDataActivity.class);
        // Each id is a checkbox on the delete screen; one click ticks it.
        for (int box : boxes) {
            delete.findViewById(box).performClick();
        }
        delete.findViewById(R.id.btn_delete_lsusun).performClick();
        // With nothing ticked there is no confirmation and no restart, so the same MainActivity is
        // returned.
        if (boxes.length == 0) {
            assertNull(ShadowDialog.getLatestDialog());
            return main;
        }
        confirm();
        assertEquals("Data successfully deleted", ShadowToast.getTextOfLatestToast());
        // A confirmed deletion restarts the app through the splash, and callers must use the new
        // MainActivity returned.
        return next(next(delete, Splashscreen.class), MainActivity.class);
    }

    private static ListView backups(RestoreActivity restore) {
        return restore.findViewById(R.id.lv_uraian_lrestore);
    }

    private static void saveBackupFile(String name) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Simple accounting/Data");
        folder.mkdirs();
        // createNewFile returns false if the file already exists, so this also checks that it was
        // not there before.
        assertTrue(new File(folder, name).createNewFile());
    }

    @Test
    public void restoreAsksAgainForTheReadPermissionAndListsTheBackupsOnceGranted() throws Exception {
        String read = Manifest.permission.READ_EXTERNAL_STORAGE;
        // A rationale flag of true is the state after the user has denied the permission once;
        // restore must still request it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(read, true);
        RestoreActivity restore = open(RestoreActivity.class, null);
        assertEquals(read, shadowOf(restore).getLastRequestedPermission().requestedPermissions[0]);

        saveBackupFile("march.db"); // unreadable until the user grants the permission in the prompt
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(read);
        // Delivers the grant by hand, as if the user had allowed it in the prompt; the screen then
        // loads the files.
        restore.onRequestPermissionsResult(RestoreActivity.MY_PERMISSIONS_REQUEST_READ,
                new String[] {read}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(View.GONE, restore.findViewById(R.id.ll_empty).getVisibility());
        assertEquals("march.db", backups(restore).getAdapter().getItem(0));
    }

    @Test
    public void longPressOnABackupOpensNoRestoreConfirmation() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        saveBackupFile("march.db");
        ListView files = backups(open(RestoreActivity.class, null));
        View row = files.getChildAt(0);
        long down = SystemClock.uptimeMillis();
        // The touch lands five pixels inside the first row.
        files.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, row.getX() + 5, row.getY() + 5, 0));
        // Holding down for two seconds passes the long-press timeout, so the release ends a long
        // press, not a tap.
        idle();
        files.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, row.getX() + 5, row.getY() + 5, 0));
        idle();
        // A long press must not open the restore confirmation dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static int ledgerRows(MainActivity main) {
        return ((ListView) click(main, R.id.btn_ledges, Ledges.class).findViewById(R.id.lv_ledges)).getAdapter().getCount();
    }

    /** The journal and equation screens send the user on to a new entry when their table is empty. */
    private static boolean isEmpty(MainActivity main, int entry, Class<? extends Activity> screen) {
        // A screen that starts another activity as soon as it opens is taken to have an empty
        // table.
        return shadowOf(click(main, entry, screen)).getNextStartedActivity() != null;
    }

    @Test
    public void deletionEmptiesTheTickedTables() {
        MainActivity main = deleteTicked(startApp());
        // Pressing delete with no box ticked only shows this toast.
        assertEquals("Select data first that you want delete", ShadowToast.getTextOfLatestToast());

        main = deleteTicked(main, R.id.cb_jurnalumum);
        // Deleting only the journal empties it and keeps the accounting equation and the five
        // ledger accounts.
        assertTrue(isEmpty(main, R.id.btn_general, GeneralEntries.class));
        assertFalse(isEmpty(main, R.id.btn_accounting, AccountingEquation.class));
        assertEquals(5, ledgerRows(main));

        main = deleteTicked(main, R.id.cb_bukubesar, R.id.cb_persamaan);
        assertTrue(isEmpty(main, R.id.btn_accounting, AccountingEquation.class));
        // Deleting the ledgers removes even the five seeded accounts.
        assertEquals(0, ledgerRows(main));
    }

    @Test
    public void backupIsBehindTheProCheckForAnUnpaidUser() {
        MainActivity main = startApp();
        PengaturanActivity settings = click(main, R.id.btn_setting, PengaturanActivity.class);
        // The ad view is visible for an unpaid user.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.adView).getVisibility());
        settings.findViewById(R.id.tv_backup).performClick();
        idle();
        // The tap starts no activity; a toast and an upgrade offer dialog appear instead.
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertEquals("Upgrade to PRO for open feature", ShadowToast.getTextOfLatestToast());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        offer.findViewById(R.id.btn_buy).performClick();
        // Tapping buy opens no screen either.
        assertNull(shadowOf(settings).getNextStartedActivity());
    }
}
