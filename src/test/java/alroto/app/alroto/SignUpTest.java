package alroto.app.alroto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.Spinner;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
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
        type(form, R.id.email, "sara@UK.mail-2.example");
        type(form, R.id.password1, "secret");
        type(form, R.id.password2, "secret");
        type(form, R.id.streetaddress, "1 Main Street");
        type(form, R.id.phone, "2070001111");
        type(form, R.id.mobile, "7700900123");
        click(form, R.id.signup);
        assertNotNull(((CheckBox) form.findViewById(R.id.agree)).getError());
        assertNull(nextStarted());
        click(form, R.id.agree);
        click(form, R.id.signup);

        Intent sms = waitForStarted();
        assertEquals(SMSVerificationActivity.class.getName(), sms.getComponent().getClassName());
        assertEquals("447700900123", sms.getStringExtra("MobileNumber"));
        assertNotNull(sms.getStringExtra("LastId"));
        assertNull(sms.getStringExtra("SMSCode"));
    }

    @Test
    public void quickSignUpVerifyAndLogIn() throws Exception {
        SignUpActivity2 form = open(SignUpActivity2.class);
        type(form, R.id.email, "quick@Mail-2.co.example");
        type(form, R.id.phone, "923110000001");
        click(form, R.id.signup);
        Intent started = waitForStarted();
        assertEquals("923110000001", started.getStringExtra("MobileNumber"));
        assertNull(started.getStringExtra("SMSCode"));

        // the code goes to the phone alone: here, straight from a pending sign-up at the server
        JSONObject pending = new JSONObject(get("api/NewSignup2.php?CFName=quick@mail.example&Number=923110000009"));
        SMSVerificationActivity sms = open(SMSVerificationActivity.class,
                "LastId", pending.getString("LastId"), "MobileNumber", pending.getString("MobileNumber"));
        type(sms, R.id.smscode, pending.getString("SMSCode"));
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

    @Test
    public void unreachableServerIsReported() throws Exception {
        String server = System.getProperty("server.url");
        System.setProperty("server.url", "http://localhost:1/");
        try {
            SignUpActivity form = open(SignUpActivity.class);
            click(form, R.id.signup); // the country lists never came
            assertEquals("Country list not loaded, please open sign up again", ShadowToast.getTextOfLatestToast());
            for (String extra : new String[] {"UID", "UIDint"}) {
                ShadowToast.reset();
                open(DidActivity.class, extra, SEED_UID);
                waitFor(() -> "No response from the server".equals(ShadowToast.getTextOfLatestToast()));
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
            }
        } finally {
            System.setProperty("server.url", server);
        }
    }
}
