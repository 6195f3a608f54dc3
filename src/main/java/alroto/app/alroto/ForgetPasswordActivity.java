/*
 * Requests a password reset for a phone number. The button runs validateInputs, which rejects an
 * empty field, shows a progress dialog and sends a Volley GET with the number as a query
 * parameter. The reply is matched by substring: a success phrase and a text containing "message"
 * each map to their own toast, and any other text only closes the dialog. A transport or HTTP
 * error shows an "Incorrect Phone number" toast.
 */
package alroto.app.alroto;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class ForgetPasswordActivity extends AppCompatActivity {


    private EditText phone;
    private Button getpass;

    private ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpassword);

        phone = findViewById(R.id.phone);
        getpass = findViewById(R.id.getpass);
        progressDialog = new ProgressDialog(this);

        getpass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateInputs();
            }
        });
    }


    private void validateInputs() {

        final String phoneNumber = phone.getText().toString().trim();


        // Trim runs first, so input of only spaces counts as empty; the field gets an inline error
        // and focus, and no request is sent.
        if (phoneNumber.isEmpty()) {
            phone.setError("Phone Number is Required");
            phone.requestFocus();
            return;
        }


        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        // Uri.encode escapes the number, so characters such as + or & cannot break the query
        // string.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.numbers-service.example/api/ForgetPassNew.php?Number=" + Uri.encode(phoneNumber),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        progressDialog.dismiss();

                        // The success check comes first, so a reply holding both the success
                        // phrase and "message" counts as success.
                        if (response.contains("Successfully Updated!")) {
                            // show message
                          Toast.makeText(getApplicationContext(), "Password has been sent to your registered number.", Toast.LENGTH_LONG).show();

                        } else if (response.contains("message")) {
           Toast.makeText(getApplicationContext(), "Could not reset password", Toast.LENGTH_LONG).show();
                        }

                    }


                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.hide();
                        Toast.makeText(getApplicationContext(), "Incorrect Phone number", Toast.LENGTH_LONG).show();
                    }
                }
        );

        // A new queue, built on the HTTP stack from ServerSetting, is created for each tap.
        RequestQueue requestQueue = Volley.newRequestQueue(this, ServerSetting.stack());
        requestQueue.add(stringRequest);
    }
}
