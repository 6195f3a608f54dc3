/*
 * Lists the account's call records. onCreate gives the RecyclerView a vertical linear layout,
 * shows a loading dialog, reads the id from the UID or UIDint extra and requests the logs through
 * the call-log service. On a successful reply the list goes to a new CallLogAdapter; on a network
 * failure a toast is shown.
 */
package alroto.app.alroto;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import alroto.app.alroto.Models.CallLog;

public class CallLogActivity extends AppCompatActivity {

    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calllogs);
        recyclerView = findViewById(R.id.RV2);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading data..");
        progressDialog.show();

        Intent i = getIntent();
        String UID = i.getStringExtra("UID");
        if (UID == null) {
            UID = i.getStringExtra("UIDint");
        }

        DIDApiClient.getCallLogService().getCallLogs(UID).enqueue(new Callback<List<CallLog>>() {
            @Override
            public void onResponse(Call<List<CallLog>> call, Response<List<CallLog>> response) {
                progressDialog.dismiss();
                // An unsuccessful status only closes the dialog, which leaves the list empty with
                // no message.
                if (response.isSuccessful()) {
                    // The base context passed here is the one the adapter inflates every row with.
                    recyclerView.setAdapter(new CallLogAdapter(response.body(), getBaseContext()));
                }
            }

            @Override
            public void onFailure(Call<List<CallLog>> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "No response from the server", Toast.LENGTH_LONG).show();
            }
        });
    }
}
