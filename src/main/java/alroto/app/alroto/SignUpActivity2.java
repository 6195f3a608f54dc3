/*
 * Collects an email and a phone number, checks them on the device, and sends them as query
 * parameters of a GET request to a signup endpoint. Checks run only when the signup button is
 * tapped, and the first failing check marks its field and stops before any request is made. The
 * server reply is read as a status code, "-1" or "-2", or otherwise as JSON carrying LastId and
 * MobileNumber, which are handed on to SMSVerificationActivity. A progress dialog created in
 * onCreate is shown before the request and taken down in whichever callback runs.
 */
package alroto.app.alroto;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpActivity2 extends AppCompatActivity {

    private EditText phone, email;
    private Button signup;
    private ProgressDialog progressDialog;
    private String agreed = "on";
    private Spinner country, CCodeSpinner1, CCodeSpinner2;
    private EditText fName, lName, mobile, street;
    private DatePicker birthDate;
    private CheckBox agree;
    ArrayAdapter<String> adapter;
    private EditText pass1, pass2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views can be looked up only after setContentView has inflated the layout. Only the email
        // field, the phone field and the signup button are bound here, so any other view field
        // must be looked up before it is used.
        setContentView(R.layout.activity_signup2);

        email = findViewById(R.id.email);
        phone = findViewById(R.id.phone);
        signup = findViewById(R.id.signup) ;
        progressDialog = new ProgressDialog(this);

        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateInputs();
            }
        });
    }

    /**
     * Both fields are read trimmed, so input of only spaces counts as empty. The checks run in
     * order: email present, email format, phone present. The first one that fails sets an error on
     * its field, moves focus there and returns without sending anything.
     */
    private void validateInputs(){
        String Email = email.getText().toString().trim();
        String Phone = phone.getText().toString().trim();
        if (Email.isEmpty()) {
            email.setError("Email is Required");
            email.requestFocus();
            return;
        }
        if (!Email.matches("[a-zA-Z0-9._-]+@([a-zA-Z0-9-]+\\.)+[a-zA-Z]+")) {
            email.setError("Enter Valid Email");
            email.requestFocus();
            return;
        }
        if (Phone.isEmpty()) {
            phone.setError("Phone Number is Required");
            phone.requestFocus();
            return;
        }

        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        // Uri.encode percent-escapes both values, so characters such as @ or + cannot break the
        // query string. The email is sent under the CFName parameter name.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.example/api/NewSignup2.php?"+
                "CFName="+Uri.encode(Email)+
                "&Number="+Uri.encode(Phone),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        // The reply is trimmed before it is compared, so a status code with a
                        // trailing newline or surrounding spaces still matches.
                        if (response.trim().equals("-1")) {
                            Toast.makeText(getApplicationContext(), "This Phone Number has already been used to set up a VPL account.", Toast.LENGTH_LONG).show();
                        }
                        else if(response.trim().equals("-2")){
                            Toast.makeText(getApplicationContext(), "Sorry Record not Inserted, Please contact our support: support@service.example", Toast.LENGTH_LONG).show();
                        }
                        else {
                            // Any reply other than the two codes is parsed as JSON. A body that is
                            // not a JSON object, or that lacks LastId or MobileNumber, throws
                            // JSONException and ends in the "Not Registered" toast.
                            try {
                                JSONObject jsonObject = new JSONObject(response);

                                String LastId = jsonObject.getString("LastId");
                                String MobileNumber = jsonObject.getString("MobileNumber");

                                // This activity is not finished after the next one starts, so it
                                // stays on the back stack.
                                Intent intent = new Intent(getApplicationContext(), SMSVerificationActivity.class);
                                intent.putExtra("LastId", LastId);
                                intent.putExtra("MobileNumber", MobileNumber);
                                startActivity(intent);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Not Registered", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        // On a network or HTTP error, the dialog is hidden and the user sees the
                        // same message as for an unreadable reply.
                        progressDialog.hide();
                        Toast.makeText(getApplicationContext(), "Not Registered", Toast.LENGTH_LONG).show();
                    }
                });

        // A new request queue, built with the HTTP stack from ServerSetting.stack(), is created
        // for each submission.
        Volley.newRequestQueue(this, ServerSetting.stack()).add(stringRequest);

    }
}
