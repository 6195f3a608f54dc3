package alroto.app.alroto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SignUpTest extends ServerTest {

    @Test
    public void fullSignUpOpensSmsScreen() throws Exception {
        SignUpActivity form = open(SignUpActivity.class);
        Spinner country = form.findViewById(R.id.country);
        Spinner code = form.findViewById(R.id.ccode2);
        waitFor(() -> country.getAdapter() != null && code.getAdapter() != null);
        country.setSelection(1); // United Kingdom: a name with a space goes encoded
        code.setSelection(1);
        type(form, R.id.firstname, "Sara");
        type(form, R.id.lastname, "Ali");
        type(form, R.id.email, "sara@mail.example");
        type(form, R.id.password1, "secret");
        type(form, R.id.password2, "secret");
        type(form, R.id.streetaddress, "1 Main Street");
        type(form, R.id.phone, "2070001111");
        type(form, R.id.mobile, "7700900123");
        click(form, R.id.signup);

        Intent sms = waitForStarted();
        assertEquals(SMSVerificationActivity.class.getName(), sms.getComponent().getClassName());
        assertEquals("447700900123", sms.getStringExtra("MobileNumber"));
        assertNotNull(sms.getStringExtra("LastId"));
        assertNotNull(sms.getStringExtra("SMSCode"));
    }

    @Test
    public void quickSignUpVerifyAndLogIn() throws Exception {
        SignUpActivity2 form = open(SignUpActivity2.class);
        type(form, R.id.email, "quick@mail.example");
        type(form, R.id.phone, "923110000001");
        click(form, R.id.signup);
        Intent started = waitForStarted();
        assertEquals("923110000001", started.getStringExtra("MobileNumber"));

        SMSVerificationActivity sms = open(SMSVerificationActivity.class, started);
        type(sms, R.id.smscode, started.getStringExtra("SMSCode"));
        click(sms, R.id.register);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("UID"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String[] lines = shadowOf(dialog).getMessage().toString().split("\n");
        String uid = lines[0].replace("UID :", "").trim();
        String password = lines[1].replace("Password :", "").trim();
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();

        MainActivity login = open(MainActivity.class, waitForStarted());
        type(login, R.id.uid, uid);
        type(login, R.id.password, password);
        click(login, R.id.login);
        profile dashboard = open(profile.class, waitForStarted());
        assertEquals("UID: " + uid, text(dashboard, R.id.abc));
    }

    @Test
    public void serverRefusalsShowToasts() throws Exception {
        SMSVerificationActivity sms = open(SMSVerificationActivity.class,
                "LastId", "999999", "MobileNumber", "923110000002", "SMSCode", "123456");
        type(sms, R.id.smscode, "123456");
        click(sms, R.id.register);
        waitFor(() -> "Some error occured while calling addUser".equals(ShadowToast.getTextOfLatestToast()));

        SignUpActivity2 form = open(SignUpActivity2.class);
        type(form, R.id.email, "again@mail.example");
        type(form, R.id.phone, "923001234567");
        click(form, R.id.signup);
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("This Phone Number has already been used"));
        assertEquals(null, nextStarted());
    }
}
