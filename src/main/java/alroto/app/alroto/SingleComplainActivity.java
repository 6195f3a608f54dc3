/*
 * Shows one complaint. The id passed in the compid extra is appended to a GET request, and the
 * JSON object that comes back fills eight text views. The request is sent once from onCreate, and
 * a progress dialog stays up until either callback runs. If the reply is not a JSON object, or
 * lacks any of the eight keys, the views are left unfilled and an error toast appears.
 */
package alroto.app.alroto;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleComplainActivity extends AppCompatActivity {

    private TextView compNumber, compText, oid, assign, comp, status, notify, date ;
    String COMPID="null";
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singlecomplain);

        compNumber = findViewById(R.id.compNumber);
        compText = findViewById(R.id.compText);
        oid = findViewById(R.id.oid);
        assign = findViewById(R.id.assign);
        comp = findViewById(R.id.comp);
        status = findViewById(R.id.status);
        notify = findViewById(R.id.notify);
        date = findViewById(R.id.date);
        progressDialog = new ProgressDialog(this);


        Intent intent = getIntent();
        // The id is appended as it is, with no Uri.encode, so it must already be valid inside a
        // query string. If the extra is absent, string concatenation sends the literal text null
        // as COMID.
        final String compid = intent.getStringExtra("compid");

        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.example/api/ViewComplains.php?COMID="+
                compid,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        // All eight keys are read before any view is set. If getString throws on a
                        // missing key, every view keeps the text it had from the layout.
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            String ComplainID = jsonObject.getString("ComplainID");
                            String OID = jsonObject.getString("OID");
                            String Assign = jsonObject.getString("Assign");
                            String COMP = jsonObject.getString("COMP");
                            String Complain = jsonObject.getString("Complain");
                            String Status = jsonObject.getString("Status");
                            String Notify = jsonObject.getString("Notify");
                            String Date = jsonObject.getString("Date");

                            compNumber.setText(ComplainID);
                            oid.setText(OID);
                            assign.setText(Assign);
                            comp.setText(COMP);
                            compText.setText(Complain);
                            status.setText(Status);
                            notify.setText(Notify);
                            date.setText(Date);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Could not load the complaint", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        // Every VolleyError ends here, including replies with an HTTP error
                        // status, so they all show the same "no response" message.
                        progressDialog.hide();
                        Toast.makeText(getApplicationContext(), "No response from the server", Toast.LENGTH_LONG).show();
                    }
                });

        // A request queue is created for this single request, using the HTTP stack from
        // ServerSetting.stack().
        Volley.newRequestQueue(this, ServerSetting.stack()).add(stringRequest);

    }
}
