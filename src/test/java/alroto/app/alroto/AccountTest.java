/*
 * Runs the account screens against the local server that ServerTest starts: the seeded balance,
 * credit on a fresh account, profile display and update, and the call-log and DID lists. Each test
 * opens a screen with an intent extra, types and clicks, then waits for the asynchronous answer to
 * reach the views.
 */
package alroto.app.alroto;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends ServerTest {

    @Test
    public void balanceShowsTheSeedAccountsBalance() throws Exception {
        BalanceActivity screen = open(BalanceActivity.class, "UIDint", SEED_UID);
        // The seeded account's balance comes back as the two-decimal string 12.50, shown after the
        // Balance: prefix.
        waitFor(() -> text(screen, R.id.balance).equals("Balance: 12.50"));
    }

    @Test
    public void addedCreditIsInTheBalance() throws Exception {
        String uid = newAccount()[0];
        AddFundActivity screen = open(AddFundActivity.class, "UID", uid);
        click(screen, R.id.add);
        // The first click with an empty field has to stop at validation and set the error without
        // sending a request.
        assertEquals("Amount is Required", ((EditText) screen.findViewById(R.id.amount)).getError().toString());
        for (int i = 0; i < 2; i++) {
            // The reset makes the wait below match this round's toast rather than the one left by
            // the previous round.
            ShadowToast.reset();
            type(screen, R.id.amount, "5.25");
            click(screen, R.id.add);
            waitFor(() -> "Credit has been added.".equals(ShadowToast.getTextOfLatestToast()));
        }
        BalanceActivity balance = open(BalanceActivity.class, "UID", uid);
        // Two credits of 5.25 give 10.50, which holds only because a new account starts from a
        // balance of zero.
        waitFor(() -> text(balance, R.id.balance).equals("Balance: 10.50"));
    }

    @Test
    public void viewProfileShowsFieldsAndHidesEmptyOnes() throws Exception {
        ViewProfileActivity screen = open(ViewProfileActivity.class, "UID", SEED_UID);
        waitFor(() -> text(screen, R.id.fname).equals("Amina"));
        assertEquals("Rahman", text(screen, R.id.lname));
        assertEquals("923001234567", text(screen, R.id.phone));
        // The seeded profile has no company, so both the company field and the head5 view are
        // expected to be GONE.
        assertEquals(View.GONE, screen.findViewById(R.id.company).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.head5).getVisibility());
    }

    @Test
    public void updatedProfileIsShown() throws Exception {
        String uid = newAccount()[0];
        ViewProfileActivity view = open(ViewProfileActivity.class, "UID", uid);
        click(view, R.id.editbtn);
        // The edit button only records an intent, so the test builds the form itself from that
        // intent.
        UpdateUserActivity form = open(UpdateUserActivity.class, nextStarted());
        String[][] fields = {{"salutation", "Ms"}, {"firstname", "Nadia"}, {"middlename", "K"}, {"lastname", "Iqbal"},
                {"email", "nadia@Mail-2.co.example"}, {"ssn", "123"}, {"companyname", "Iqbal Traders"},
                {"phonenumber", "923451112223"}, {"faxnumber", "923451112224"}, {"cnicnumber", "35202"}};
        for (String[] field : fields) {
            // Ids are looked up by name, so each first entry in the table above has to match a
            // layout id name exactly.
            type(form, form.getResources().getIdentifier(field[0], "id", form.getPackageName()), field[1]);
        }
        click(form, R.id.update);
        ViewProfileActivity updated = open(ViewProfileActivity.class, waitForStarted());
        waitFor(() -> text(updated, R.id.fname).equals("Nadia"));
        assertEquals("Iqbal Traders", text(updated, R.id.company));
        assertEquals("923451112223", text(updated, R.id.phone));
    }

    private static String firstRow(RecyclerView list, int id) {
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    @Test
    public void callLogsListTheAccountsCalls() throws Exception {
        RecyclerView list = open(CallLogActivity.class, "UID", SEED_UID).findViewById(R.id.RV2);
        // Waits until the adapter is set and all three seeded records are there.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals("From: 15550100", firstRow(list, R.id.callerid));
        assertEquals("To: 923009876543", firstRow(list, R.id.callednum));
        assertEquals("ANSWERED", firstRow(list, R.id.disposition));
    }

    @Test
    public void didsListTheAccountsNumbers() throws Exception {
        RecyclerView list = open(DidActivity.class, "UIDint", SEED_UID).findViewById(R.id.RV2);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals("15550100", firstRow(list, R.id.dids));
    }
}
