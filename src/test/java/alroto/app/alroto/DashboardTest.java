/*
 * Checks that the dashboard's cards, its purchase button and its drawer menu start the right
 * screens with the right extras. JUnit makes a new instance for each test method, so the field
 * gives each test its own dashboard, opened with UID and OID 1001 and TYPE Customer. assertOpened
 * takes the next recorded intent and checks its target class and extras.
 */
package alroto.app.alroto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DashboardTest extends ServerTest {

    private final profile dashboard = open(profile.class, "UID", "1001", "TYPE", "Customer", "OID", "1001");

    private void assertOpened(Class<?> screen, boolean withTypeAndOid) {
        Intent started = nextStarted();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals("1001", started.getStringExtra("UID"));
        // Some screens get only UID; for those, TYPE and OID must be absent, not merely different.
        assertEquals(withTypeAndOid ? "Customer" : null, started.getStringExtra("TYPE"));
        assertEquals(withTypeAndOid ? "1001" : null, started.getStringExtra("OID"));
    }

    @Test
    public void cardsOpenTheirScreens() {
        click(dashboard, R.id.credit);
        assertOpened(AddFundActivity.class, true);
        click(dashboard, R.id.complain);
        assertOpened(AddComplainActivity.class, true);
        click(dashboard, R.id.balance);
        assertOpened(BalanceActivity.class, false);
        click(dashboard, R.id.calllogs);
        // The call-log card shows this toast instead of starting a screen, while the drawer item
        // starts CallLogActivity.
        assertEquals("under development", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void purchaseDidButtonOpensItsScreen() {
        click(dashboard, R.id.purchasedid);
        Intent started = nextStarted();
        assertEquals(PurchaseDID.class.getName(), started.getComponent().getClassName());
        // Building the screen from that intent checks that it starts without throwing.
        open(PurchaseDID.class, started);
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        NavigationView nav = dashboard.findViewById(R.id.navmenu);
        nav.getMenu().performIdentifierAction(R.id.blnce, 0);
        assertOpened(BalanceActivity.class, false);
        nav.getMenu().performIdentifierAction(R.id.addcredit, 0);
        assertOpened(AddFundActivity.class, true);
        nav.getMenu().performIdentifierAction(R.id.viewprofile, 0);
        assertOpened(ViewProfileActivity.class, true);
        nav.getMenu().performIdentifierAction(R.id.clogs, 0);
        assertOpened(CallLogActivity.class, false);
        nav.getMenu().performIdentifierAction(R.id.dids, 0);
        assertOpened(DidActivity.class, false);
    }

    @Test
    public void tapOnTheButtonInsideACardReachesTheCard() {
        View button = dashboard.findViewById(R.id.blnce);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        // The tap is aimed at the button's centre in window coordinates, so it goes through normal
        // touch dispatch from the decor view rather than performClick.
        float x = at[0] + button.getWidth() / 2f, y = at[1] + button.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = dashboard.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Click handlers posted by the UP event run only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertOpened(BalanceActivity.class, false);
    }
}
