package alroto.app.alroto;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.AccountServer;

/**
 * Base of the tests: starts the server stand-in once on a free port, points the app at it through
 * server.url, and drives the screens as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    static final String SEED_UID = "1001";
    static final String SEED_PASS = "pass1001";

    @BeforeClass
    public static void startServer() throws Exception {
        if (System.getProperty("server.url") == null) {
            int port = AccountServer.start(0, Path.of("stubs/seed.txt")).getAddress().getPort();
            System.setProperty("server.url", "http://localhost:" + port + "/");
        }
    }

    /** A new account made by a quick sign-up and its SMS code, straight at the server: {UID, password, phone}. */
    static String[] newAccount() throws Exception {
        String phone = String.valueOf(System.nanoTime());
        JSONObject pending = new JSONObject(get("api/NewSignup2.php?CFName=new@mail.example&Number=" + phone));
        JSONObject account = new JSONObject(get("api/NewReg.php?MobileNo=" + phone + "&LastID="
                + pending.getString("LastId") + "&SMSCode=" + pending.getString("SMSCode")));
        return new String[] {account.getString("OID"), account.getString("Password"), phone};
    }

    static String get(String pathAndQuery) throws Exception {
        try (InputStream in = new URL(System.getProperty("server.url") + pathAndQuery).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return open(screen, intent);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Lets answers arrive on the main looper until the condition holds, for at most ten seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The next screen the app started, or null. */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start a screen and returns its intent. */
    static Intent waitForStarted() throws InterruptedException {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted()) != null);
        return started[0];
    }
}
