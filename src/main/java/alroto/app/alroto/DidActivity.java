/*
 * Shows the DIDs for a user. onCreate sets up a vertical RecyclerView and at once calls getDIDs,
 * which reads the user id from the launching Intent and asks the DID service through Retrofit. The
 * asynchronous callback dismisses the progress dialog in every outcome. It then installs a new
 * DIDAdapter on success, or shows a toast on an HTTP error or a transport failure.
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

import alroto.app.alroto.Models.DIDResponse;

public class DidActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    /**
     * Assigned only inside a successful callback; it stays null until the first list arrives.
     */
    RecyclerView.Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dids);
        recyclerView = findViewById(R.id.RV2);  // from xml layout
        // A RecyclerView lays out nothing without a layout manager; LinearLayoutManager stacks the
        // rows vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getDIDs();
    }

    private void getDIDs() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading data..");
        progressDialog.show();

        // The id may come under either extra key: "UID" is tried first and "UIDint" only when
        // "UID" is absent. Both branches then make the same request and handle it identically.
        Intent i = getIntent();
        String UID = i.getStringExtra("UID");

        if(UID==null){
            final String UIDint = i.getStringExtra("UIDint");

            DIDApiClient.getDIDService().getDIDs(UIDint).enqueue(new Callback<List<DIDResponse>>() {
                @Override
                public void onResponse(Call<List<DIDResponse>> call, Response<List<DIDResponse>> response) {
                    progressDialog.dismiss();
                    if (response.isSuccessful()) {
                        // Each successful response builds a fresh adapter over the returned list
                        // and replaces any earlier one; getBaseContext is the Context the adapter
                        // inflates rows with.
                        adapter = new DIDAdapter(response.body(), getBaseContext());
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                    else {
                        // Reached for a non-2xx HTTP status; onFailure below covers requests that
                        // got no response, such as a network error.
                        Toast.makeText(getApplicationContext(), "Could not get the DIDs", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<List<DIDResponse>> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "No response from the server", Toast.LENGTH_LONG).show();
                }
            });

        }
        else {
            DIDApiClient.getDIDService().getDIDs(UID).enqueue(new Callback<List<DIDResponse>>() {
                @Override
                public void onResponse(Call<List<DIDResponse>> call, Response<List<DIDResponse>> response) {
                    progressDialog.dismiss();
                    if (response.isSuccessful()) {
                        adapter = new DIDAdapter(response.body(), getBaseContext());
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                    else {
                        Toast.makeText(getApplicationContext(), "Could not get the DIDs", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<List<DIDResponse>> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "No response from the server", Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
