/*
 * Covers login, the sign-up and reset links, session restore with logout, and password reset
 * against the server that ServerTest starts. A successful login is checked both in the started
 * intent and in the stored session.
 */
package alroto.app.alroto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends ServerTest {

    @Test
    public void loginOpensDashboardWithTheUid() throws Exception {
        MainActivity login = open(MainActivity.class);
        // SEED_UID and SEED_PASS match an account that the server loads from its seed file at
        // startup.
        type(login, R.id.uid, SEED_UID);
        type(login, R.id.password, SEED_PASS);
        click(login, R.id.login);

        Intent started = waitForStarted();
        assertEquals(profile.class.getName(), started.getComponent().getClassName());
        assertEquals(SEED_UID, started.getStringExtra("UID"));
        assertEquals(SEED_UID, started.getStringExtra("OID"));
        assertEquals("Customer", started.getStringExtra("TYPE"));
        // The session holds the OID as an int, so it is compared with 1001 and not with the
        // string.
        assertEquals(1001, new SessionManagement(login).getSession());
        assertEquals("UID: " + SEED_UID, text(open(profile.class, started), R.id.abc));
    }

    @Test
    public void wrongPasswordOrEmptyFieldStaysOnLogin() throws Exception {
        MainActivity login = open(MainActivity.class);
        type(login, R.id.uid, SEED_UID);
        click(login, R.id.login);
        // Only the password is empty here, so the UID check passes and the error lands on the
        // password field.
        assertEquals("Password is Required", ((EditText) login.findViewById(R.id.password)).getError().toString());

        type(login, R.id.password, "wrong");
        click(login, R.id.login);
        waitFor(() -> "Invalid UID or Password".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected login must start no screen and save no session.
        assertNull(nextStarted());
        assertEquals(-1, new SessionManagement(login).getSession());
    }

    @Test
    public void linksOpenSignUpAndPasswordReset() {
        MainActivity login = open(MainActivity.class);
        click(login, R.id.signup);
        assertEquals(SignUpActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(login, R.id.quicksignup);
        assertEquals(SignUpActivity2.class.getName(), nextStarted().getComponent().getClassName());
        click(login, R.id.forgetpass);
        assertEquals(ForgetPasswordActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void savedSessionOpensDashboardAndLogoutEndsIt() throws Exception {
        // With a session saved, MainActivity is expected to finish inside onCreate and start the
        // dashboard with only the UIDint extra.
        new SessionManagement(RuntimeEnvironment.getApplication()).saveSession(new User(1001, SEED_PASS));
        MainActivity start = open(MainActivity.class);
        assertTrue(start.isFinishing());
        Intent started = nextStarted();
        assertEquals("1001", started.getStringExtra("UIDint"));
        profile dashboard = open(profile.class, started);
        assertEquals("UID: 1001", text(dashboard, R.id.abc));

        ((NavigationView) dashboard.findViewById(R.id.navmenu)).getMenu().performIdentifierAction(R.id.logout, 0);
        // Logout asks for confirmation; pressing the neutral button is what confirms it here.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertEquals(MainActivity.class.getName(), waitForStarted().getComponent().getClassName());
        // After logout the stored id is -1 again, the value that means no one is logged in.
        assertEquals(-1, new SessionManagement(dashboard).getSession());
    }

    @Test
    public void forgotPasswordWithKnownPhone() throws Exception {
        ForgetPasswordActivity screen = open(ForgetPasswordActivity.class);
        // Index 2 of newAccount's result is the phone number the account was registered with.
        type(screen, R.id.phone, newAccount()[2]);
        click(screen, R.id.getpass);
        waitFor(() -> "Password has been sent to your registered number.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
