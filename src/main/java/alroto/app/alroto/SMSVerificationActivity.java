/*
 * Finishes sign-up by confirming the SMS code. The button handler reads the LastId and
 * MobileNumber extras that SignUpActivity forwards, rejects an empty code and sends all three to
 * the server in a Volley GET. A reply of -1 through -5 names the server step that failed. Any
 * other reply is parsed as JSON holding the new account's credentials, which are shown in a dialog
 * whose OK button opens MainActivity. The progress dialog is shared by the request and both
 * callbacks.
 */
package alroto.app.alroto;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

import org.json.JSONException;
import org.json.JSONObject;

public class SMSVerificationActivity extends AppCompatActivity {

    private EditText smscode;
    private Button register;
    /**
     * Created once in onCreate and reused by every tap, so repeated submissions show and close the
     * same dialog.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smsverification);

        smscode = findViewById(R.id.smscode);
        register = findViewById(R.id.register);
        progressDialog = new ProgressDialog(this);

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Extras are read on each tap from the Intent that launched this screen; a missing
                // key gives null, which string concatenation turns into the text "null" in the
                // query.
                Intent intent = getIntent();
                final String LastId = intent.getStringExtra("LastId");
                final String MobileNumber = intent.getStringExtra("MobileNumber");

                // Trimmed first, so a code of only spaces is treated as empty and produces the
                // inline error instead of a request.
                final String code = smscode.getText().toString().trim();
                if(code.isEmpty()){
                    smscode.setError("SMS Code is Required");
                    smscode.requestFocus();
                    return;
                }

                else {


                    progressDialog.setMessage("Please wait...");
                    progressDialog.show();

                    // Only the SMS code goes through Uri.encode; the mobile number and last id are
                    // appended exactly as received from the sign-up reply.
                    StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.numbers-service.example/api/NewReg.php?MobileNo="+MobileNumber+"&LastID="+LastId+"&SMSCode="+Uri.encode(code),
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {

                                    progressDialog.dismiss();


                                    // Each comparison trims the reply, so a trailing newline after
                                    // the number still matches; for example "-3\n" selects the
                                    // addCustomer message.
                                    if(response.trim().equals("-1")){
                                        Toast.makeText(getApplicationContext(), "Some error occured while calling addUser", Toast.LENGTH_LONG).show();
                                    }
                                    else if(response.trim().equals("-2")){
                                        Toast.makeText(getApplicationContext(), "Some error occured while calling addAddress", Toast.LENGTH_LONG).show();
                                    }
                                    else if(response.trim().equals("-3")){
                                        Toast.makeText(getApplicationContext(), "Some error occured while calling addCustomer", Toast.LENGTH_LONG).show();
                                    }
                                    else if(response.trim().equals("-4")){
                                        Toast.makeText(getApplicationContext(), "Unable to add Shipment", Toast.LENGTH_LONG).show();
                                    }
                                    else if(response.trim().equals("-5")){
                                        Toast.makeText(getApplicationContext(), "Some error occured while calling addOrders", Toast.LENGTH_LONG).show();
                                    }
                                    else {
                                        try {
                                            // Reached for anything that is not one of the five
                                            // error codes; a reply that is not a JSON object
                                            // throws JSONException and lands in the catch below.
                                            JSONObject jsonObject = new JSONObject(response);

                                            String OID = jsonObject.getString("OID");
                                            // CFName and Number are not displayed, but getString
                                            // still throws if either key is absent, so the dialog
                                            // appears only when all four keys are present.
                                            String CFName = jsonObject.getString("CFName");
                                            String Number = jsonObject.getString("Number");
                                            String Password = jsonObject.getString("Password");

                                            Toast.makeText(getApplicationContext(), "Phone number verified", Toast.LENGTH_LONG).show();

                                            // The dialog is built on the activity, not the
                                            // application Context, since a window needs an
                                            // activity token to be shown.
                                            AlertDialog alertDialog = new AlertDialog.Builder(SMSVerificationActivity.this).create();
                                            alertDialog.setTitle("Login Credentials");
                                            alertDialog.setMessage(" UID : "+OID+"\n Password : "+Password);
                                            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                            // MainActivity is started from the dialog's button,
                                                            // so the user reaches it only after dismissing the
                                                            // credentials with OK.
                                                            Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                                                            startActivity(intent);
                                                        }
                                                    });

                                            alertDialog.show();



                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            Toast.makeText(getApplicationContext(), "Some Error", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // Volley calls this for transport failures and for non-2xx
                                    // status codes, so both show the same generic toast.
                                    progressDialog.hide();
                                    Toast.makeText(getApplicationContext(), "Some Error", Toast.LENGTH_LONG).show();
                                }
                            }
                    );


                    // A fresh queue with the HTTP stack from ServerSetting is created on each tap.
                    RequestQueue requestQueue = Volley.newRequestQueue(SMSVerificationActivity.this, ServerSetting.stack());
                    requestQueue.add(stringRequest);
                }
            }
        });
    }

    private void verifySMS(){


    }
}
