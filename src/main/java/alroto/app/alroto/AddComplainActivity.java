/*
 * Lets a user type and submit a complaint, or open the complaint list. Both click handlers read
 * the "UID" and "UIDint" extras from the launching intent on every click and forward them
 * unchanged to ActivityViewComplain. Submitting trims the text and rejects an empty entry with a
 * field error. Otherwise it sends a GET request carrying the chosen id as both UID and Assign,
 * plus the encoded text and fixed zero flags. The reply is matched by substring: the insert marker
 * opens the list, the not-inserted marker shows a toast, and any other body only dismisses the
 * dialog.
 */
package alroto.app.alroto;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class AddComplainActivity extends AppCompatActivity {
    private TextView viewComp;
    private Button compBtn;
    private EditText compText;
    private ProgressDialog progressDialog;
    /**
     * Holds the id picked on each submit click; the initial text "null" is always overwritten
     * before the request is built.
     */
    String OID="null";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain);
        compText = findViewById(R.id.txtComp);
        compBtn = findViewById(R.id.compBtn);
        viewComp = findViewById(R.id.viewComp);
        progressDialog = new ProgressDialog(AddComplainActivity.this);

        viewComp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both raw extras are forwarded so the list screen applies its own UID-first
                // fallback.
                Intent mIntent = getIntent();
                String uid = mIntent.getStringExtra("UID");
                String uidInt = mIntent.getStringExtra("UIDint");
                Intent intent = new Intent(getApplicationContext(), ActivityViewComplain.class);
                intent.putExtra("UID", uid);
                intent.putExtra("UIDint", uidInt);
                startActivity(intent);
            }
        });

        compBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = getIntent();
                String uid = mIntent.getStringExtra("UID");
                String uidInt = mIntent.getStringExtra("UIDint");

                // prefer the "UID" extra, fall back to "UIDint"
                if(uid==null)
                {OID = uidInt;}
                else
                {
                    OID = uid;
                }
                // Trimming makes whitespace-only input count as empty: "   " becomes "", so the
                // error branch runs and no request is sent.
                String complain = compText.getText().toString().trim();
                if( complain.isEmpty())
                {
                    compText.setError("This field is Required");
                    compText.requestFocus();
                }
                else
                {
                    progressDialog.setMessage("Please wait...");
                    progressDialog.show();
                    // Uri.encode escapes the complaint text, so characters such as spaces, & or ?
                    // cannot break the query. OID is inserted as is into both UID and Assign, and
                    // Type=COMP and the zero parameters are constant.
                    StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://complaints.example/api/AddComplain.php?UID=" + OID + "&Assign=" + OID + "&Type=COMP&Complain=" + Uri.encode(complain) + "&Notify=0&DID=0&IsAnn=0&Category=0&SubCat=0",
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    progressDialog.dismiss();
                                    // The insert marker is tested first, so a body containing both
                                    // markers counts as success. A body containing neither shows
                                    // no message and stays on this screen.
                                    if (response.contains("Complain Insert")){
                                        Toast.makeText(getApplicationContext(),"Complain Inserted",Toast.LENGTH_LONG).show();
                                        Intent intent = new Intent(getApplicationContext(), ActivityViewComplain.class);
                                        // The effectively final uid and uidInt from the click
                                        // handler are passed on, not OID, so the list screen
                                        // repeats the same fallback.
                                        intent.putExtra("UID",uid);
                                        intent.putExtra("UIDint",uidInt);
                                        startActivity(intent);
                                    }
                                    else if (response.contains("Not Insert")){
                                        Toast.makeText(getApplicationContext(),"Sorry could not updated, Please contact our support: support@helpdesk.example",Toast.LENGTH_LONG).show();
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // Network errors and timeouts arrive here. With no retry
                                    // policy set, Volley's defaults apply before this runs.
                                    progressDialog.hide();
                                    Toast.makeText(getApplicationContext(),"No response from the server",Toast.LENGTH_LONG).show();
                                }
                            });

                    // Each valid submit click builds its own queue and sends its own request, so
                    // repeated taps send repeated complaints.
                    RequestQueue requestQueue = Volley.newRequestQueue(AddComplainActivity.this, ServerSetting.stack());
                    requestQueue.add(stringRequest);
                }
            }
        });
    }
}
