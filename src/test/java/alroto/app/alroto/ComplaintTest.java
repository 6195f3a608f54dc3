/*
 * Checks complaints. One test files a complaint for a fresh account and follows it into the list
 * and then the details screen. The other drives ViewComplainAdapter's filter directly on an
 * in-memory list.
 */
package alroto.app.alroto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import alroto.app.alroto.Models.ComplainModel;

public class ComplaintTest extends ServerTest {

    @Test
    public void addedComplaintIsListedAndOpens() throws Exception {
        String uid = newAccount()[0];
        AddComplainActivity form = open(AddComplainActivity.class, "UID", uid);
        click(form, R.id.compBtn);
        assertEquals("This field is Required", ((EditText) form.findViewById(R.id.txtComp)).getError().toString());
        // A complaint that fails validation must start no screen.
        assertNull(nextStarted());

        type(form, R.id.txtComp, "No dial tone since Monday");
        click(form, R.id.compBtn);
        RecyclerView list = open(ActivityViewComplain.class, waitForStarted()).findViewById(R.id.RV2);
        // A new account has no other complaints, so exactly one row is expected.
        waitFor(() -> list.getChildCount() == 1);
        TextView number = list.getChildAt(0).findViewById(R.id.compNumber);
        // The complaint text is expected in the row's datetime view.
        assertEquals("No dial tone since Monday",
                ((TextView) list.getChildAt(0).findViewById(R.id.datetime)).getText().toString());

        number.performClick();
        Intent started = nextStarted();
        // Tapping the number has to start the details screen with that same number as the compid
        // extra.
        assertEquals(number.getText().toString(), started.getStringExtra("compid"));
        SingleComplainActivity details = open(SingleComplainActivity.class, started);
        waitFor(() -> text(details, R.id.compText).equals("No dial tone since Monday"));
        assertEquals("Open", text(details, R.id.status));
        assertEquals("COMP", text(details, R.id.comp));
        assertEquals(uid, text(details, R.id.oid));
    }

    @Test
    public void filterShowsMatchingComplaintsAndEmptyShowsAll() throws Exception {
        List<ComplainModel> complaints = new ArrayList<>();
        complaints.add(new ComplainModel("123", "first"));
        complaints.add(new ComplainModel("456", "second"));
        ViewComplainAdapter adapter = new ViewComplainAdapter(RuntimeEnvironment.getApplication(), complaints);

        adapter.getFilter().filter("12");
        // Filter runs its filtering off the calling thread and publishes the result on the main
        // looper, so the count is polled rather than read at once.
        waitFor(() -> adapter.getItemCount() == 1);
        assertEquals("123", complaints.get(0).getComplainID());
        // An empty constraint must bring back every complaint.
        adapter.getFilter().filter("");
        waitFor(() -> adapter.getItemCount() == 2);
    }
}
