/*
 * Checks the password gate: with a stored user password, the splash screen starts Security instead
 * of MainActivity, a wrong password is refused, and the stored one opens MainActivity.
 */
package com.zalrirel.akuntansidasar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zalrirel.akuntansidasar.database.DBHelper;
import com.zalrirel.akuntansidasar.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    @Test
    public void storedPasswordGatesMainActivity() {
        // A stored UserModel is what makes the splash choose Security.
        new DBHelper(RuntimeEnvironment.getApplication()).tambahDataUser(new UserModel("rahasia"));

        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
        // Two seconds of main-looper time covers the splash delay before it starts the next
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Security.class.getName(), next.getComponent().getClassName());

        Security security = Robolectric.buildActivity(Security.class, next).setup().get();
        EditText password = security.findViewById(R.id.et_password);
        password.setText("salah");
        security.findViewById(R.id.btn_masuk).performClick();
        assertEquals("Password wrong", ShadowToast.getTextOfLatestToast());
        // A wrong password clears the field and starts no activity.
        assertEquals("", password.getText().toString());
        assertNull(shadowOf(security).getNextStartedActivity());

        password.setText("rahasia");
        security.findViewById(R.id.btn_masuk).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(security).getNextStartedActivity().getComponent().getClassName());
    }
}
