package alroto.app.alroto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends ServerTest {

    @Test
    public void loginOpensDashboardWithTheUid() throws Exception {
        MainActivity login = open(MainActivity.class);
        type(login, R.id.uid, SEED_UID);
        type(login, R.id.password, SEED_PASS);
        click(login, R.id.login);

        Intent started = waitForStarted();
        assertEquals(profile.class.getName(), started.getComponent().getClassName());
        assertEquals(SEED_UID, started.getStringExtra("UID"));
        assertEquals(SEED_UID, started.getStringExtra("OID"));
        assertEquals("Customer", started.getStringExtra("TYPE"));
        assertEquals(1001, new SessionManagement(login).getSession());

        profile dashboard = open(profile.class, started);
        assertEquals("UID: " + SEED_UID, text(dashboard, R.id.abc));
    }
}
