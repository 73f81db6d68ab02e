/*
 * Follows the app's start-up chain one screen at a time. Each launched activity is built with its
 * intent and set up. The main looper is then advanced three simulated seconds, so delayed starts
 * fire, and the intent that screen started becomes the next one to build. The last screen is
 * dumped to standard output and to a PNG.
 */
package com.zalrirel.akuntansidasar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as its host does (README): the manifest's launcher activity under Robolectric,
 * then each started screen in turn until none follows. Prints the screen showing and its visible
 * texts, and saves its picture as target/screen.png. Run it alone: mvn test -Dtest=AppHost
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {

    @Test
    public void start() throws Exception {
        // The launcher intent is resolved by Robolectric's package manager from the app manifest.
        Intent launch = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zalrirel.akuntansidasar");
        Activity activity = null;
        while (launch != null) {
            // Loaded by name through reflection. asSubclass throws ClassCastException if the class
            // is not an Activity.
            Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(screen, launch).setup().get();
            // Three simulated seconds go past Splashscreen's two-second postDelayed, so its choice
            // of Security or MainActivity is recorded before the check below.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Null when the screen started nothing, which ends the loop and leaves activity as the
            // screen now showing.
            launch = shadowOf(activity).getNextStartedActivity();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Showing: " + activity.getClass().getSimpleName());
        printTexts(root);
        // Uses the decor view's laid-out size under the Config qualifiers. createBitmap throws if
        // either side is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which under Maven is the project root, so
        // the file lands in its target folder.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png");
    }

    private static void printTexts(View view) {
        // Hidden views are skipped together with their whole subtree, whether INVISIBLE or GONE.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons and EditTexts are TextViews too, so their labels and contents print as well.
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
