/*
 * Loads one customer's profile and shows six values under headings, hiding a value and its heading
 * when the server returns it empty or as null. The id comes from the UID extra or, failing that,
 * from UIDint. It is shown in a toast and appended to a GET request sent once from onCreate. The
 * Edit button forwards both received extras unchanged to UpdateUserActivity, which opens this
 * screen again with them after a successful save. A network error and a parse error both show the
 * same toast.
 */
package alroto.app.alroto;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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

public class ViewProfileActivity extends AppCompatActivity {

    private TextView Uid, fname, lname, email, phone, company, head, head2, head3, head4, head5;
    private Button Edit;
    String OID = null;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewprofile);

        Uid = findViewById(R.id.uid);
        fname = findViewById(R.id.fname);
        lname = findViewById(R.id.lname);
        email = findViewById(R.id.email);
        phone = findViewById(R.id.phone);
        company = findViewById(R.id.company);
        head = findViewById(R.id.head);
        head2 = findViewById(R.id.head2);
        head3 = findViewById(R.id.head3);
        head4 = findViewById(R.id.head4);
        head5 = findViewById(R.id.head5);
        Edit = findViewById(R.id.editbtn);
        progressDialog = new ProgressDialog(this);


        Intent intent = getIntent();
        // These are final so the Edit listener can capture them. The listener forwards them rather
        // than OID, so UpdateUserActivity can apply the same fallback itself.
        final String uid = intent.getStringExtra("UID");
        final String uidInt = intent.getStringExtra("UIDint");
        if (uid == null){
            OID = uidInt;
        }
        else {
            OID = uid;
        }
        Toast.makeText(getApplicationContext(), OID, Toast.LENGTH_LONG).show();

        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        // OID is appended without encoding, and a null id is sent as the text null.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.example/api/ViewProfile.php?UID="+
                OID,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            // On Android, getString returns a JSON null as the text null, which is
                            // why each check below also compares against null. A missing key
                            // throws and skips every view update after it.
                            JSONObject jsonObject = new JSONObject(response);

                            String UID = jsonObject.getString("UID");
                            String FName = jsonObject.getString("FName");
                            String LName = jsonObject.getString("LName");
                            String CEmail = jsonObject.getString("CEmail");
                            String Cell = jsonObject.getString("Cell");
                            String Company = jsonObject.getString("Company");

                            // Empty or JSON null values hide the field and its heading
                            if (!UID.isEmpty() && !"null".equals(UID)){
                                Uid.setText(UID);
                            }
                            else {
                                Uid.setVisibility(View.GONE);
                                head.setVisibility(View.GONE);
                            }

                            if (!FName.isEmpty() && !"null".equals(FName)){
                                fname.setText(FName);
                            }
                            else {
                                // UID and FName share the head heading, so if either one is empty
                                // the heading is hidden, even when the other value stays visible.
                                fname.setVisibility(View.GONE);
                                head.setVisibility(View.GONE);
                            }
                            if (!LName.isEmpty() && !"null".equals(LName)) {
                                lname.setText(LName);
                            }
                            else {
                                lname.setVisibility(View.GONE);
                                head2.setVisibility(View.GONE);
                            }
                            if (!CEmail.isEmpty() && !"null".equals(CEmail)) {
                                email.setText(CEmail);
                            }
                            else {
                                email.setVisibility(View.GONE);
                                head3.setVisibility(View.GONE);
                            }
                            if (!Cell.isEmpty() && !"null".equals(Cell)) {
                                phone.setText(Cell);
                            }
                            else {
                                phone.setVisibility(View.GONE);
                                head4.setVisibility(View.GONE);
                            }
                            if (!Company.isEmpty() && !"null".equals(Company)) {
                                company.setText(Company);
                            }
                            else {
                                company.setVisibility(View.GONE);
                                head5.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "SOme error", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        // Network errors and HTTP error statuses end here and show the same toast
                        // as a reply that cannot be parsed.
                        progressDialog.hide();
                        Toast.makeText(getApplicationContext(), "SOme error", Toast.LENGTH_LONG).show();
                    }
                });

        // A request queue is created for this single request, using the HTTP stack from
        // ServerSetting.stack().
        Volley.newRequestQueue(this, ServerSetting.stack()).add(stringRequest);

        // The Edit listener is attached during onCreate, before any response callback can run, so
        // editing is available even while the profile is still loading.
        Edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), UpdateUserActivity.class);
                intent.putExtra("UID", uid);
                intent.putExtra("UIDint", uidInt);
                startActivity(intent);
            }
        });
    }
}
