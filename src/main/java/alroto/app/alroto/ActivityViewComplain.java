/*
 * Shows a user's complaints in a vertical list. On creation it takes the user id from the
 * launching intent and sends one GET request for up to ten complaints, showing a progress dialog
 * while it waits. The JSON array in the reply becomes ComplainModel entries appended to
 * complainModels, the list the adapter displays. A failed request dismisses the dialog and toasts
 * Volley's error message.
 */
package alroto.app.alroto;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import alroto.app.alroto.Models.ComplainModel;

public class ActivityViewComplain extends AppCompatActivity {
    ViewComplainAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Backing list, passed by reference to each adapter and filled only in the response callback.
     */
    private List<ComplainModel> complainModels;
    private ProgressDialog progressDialog;
    /**
     * UID is set once in onCreate and sent as the UID query parameter.
     */
    public String UID,ComplainID,DateTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewcomplains);

        complainModels = new ArrayList<>();
        recyclerView = findViewById(R.id.RV2);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached while the list is still empty, so the view exists before the
        // reply arrives and rows appear only after the callback adds items.
        adapter= new ViewComplainAdapter(this, complainModels);
        recyclerView.setAdapter(adapter);

        progressDialog = new ProgressDialog(this);

        Intent mIntent = getIntent();
        String uid = mIntent.getStringExtra("UID");
        String uidInt = mIntent.getStringExtra("UIDint");

        // prefer the "UID" extra, fall back to "UIDint"
        if(uid!=null)
        {
            // If neither extra is present, UID stays null and string concatenation puts the text
            // null into the query.
            UID = uid;
        }
        else
        {   UID = uidInt;   }
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        // Volley delivers both callbacks on the main thread, so they can touch the dialog and
        // views directly; Limit=10 caps the rows requested.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://complaints.example/api/ViewAllComplains.php?UID=" + UID + "&Limit=10",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            // The body must be a JSON array of objects with string keys ComplainID
                            // and Complain. A non-array body or a missing key throws a
                            // JSONException, which is caught below. For example, if element 2
                            // lacks Complain, elements 0 and 1 stay in the list but no notify or
                            // adapter swap follows.
                            JSONArray jsonarray = new JSONArray(response);
                            for(int i=0; i<jsonarray.length(); i++){
                                JSONObject jsonObject = jsonarray.getJSONObject(i);
                                String id = jsonObject.getString("ComplainID");
                                String name = jsonObject.getString("Complain");

                                ComplainModel model = new ComplainModel(id, name);
                                complainModels.add(model);
                            }

                            adapter.notifyDataSetChanged();
                            // After notifying, a new adapter over the same list replaces the old
                            // one and is reattached.
                            adapter= new ViewComplainAdapter(getApplicationContext(), complainModels);
                            recyclerView.setAdapter(adapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });

        // Each attempt waits up to 60000 ms, using Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // A new queue is built on every creation with the stack that ServerSetting.stack()
        // supplies.
        RequestQueue requestQueue = Volley.newRequestQueue(this, ServerSetting.stack());
        requestQueue.add(stringRequest);
    }
}
