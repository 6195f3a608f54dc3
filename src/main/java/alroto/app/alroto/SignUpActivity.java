/*
 * Collects a new account's details and starts SMS verification. onCreate fires two Volley POSTs at
 * once: one fills the country spinner, and the other fills both country-code spinners from the
 * same list, so the two may finish in either order. The sign-up button runs validateInputs, which
 * checks each field in turn and stops at the first failure, then sends every value as a GET query.
 * A reply of -1, -2 or -30 maps to a toast; otherwise the JSON reply's LastId and MobileNumber are
 * passed on to SMSVerificationActivity.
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
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignUpActivity extends AppCompatActivity {

    /**
     * phone and mobile hold local numbers; the chosen country code is prefixed only when HTel1 and
     * mobileno are built.
     */
    private EditText fName,lName,email,pass1,pass2,street,phone,mobile;
    private DatePicker birthDate;
    private Spinner country,CCodeSpinner1,CCodeSpinner2;
    private CheckBox agree;
    private Button signup;
    /**
     * Holds the country list adapter; it is assigned only after the country request succeeds.
     */
    ArrayAdapter<String> adapter;

    private ProgressDialog progressDialog;

    /**
     * Sent as agreeterms; it starts as "on" and is only ever set to "on", and a request goes out
     * only once the box is checked.
     */
    private String agreed="on";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        fName = findViewById(R.id.firstname);
        lName = findViewById(R.id.lastname);
        email = findViewById(R.id.email);
        pass1 = findViewById(R.id.password1);
        pass2 = findViewById(R.id.password2);
        street = findViewById(R.id.streetaddress);
        phone =  findViewById(R.id.phone);
        mobile = findViewById(R.id.mobile);
        birthDate = findViewById(R.id.dateBirth);
        country = findViewById(R.id.country);
        CCodeSpinner1 = findViewById(R.id.ccode);
        CCodeSpinner2 = findViewById(R.id.ccode2);
        agree = findViewById(R.id.agree);
        signup = findViewById(R.id.signup);

        progressDialog = new ProgressDialog(this);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://data.numbers-service.example/api/GetAllCountry.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // This local list shadows the country Spinner field, which is why the
                        // adapter is set through SignUpActivity.this.country below.
                        final ArrayList<String> country = new ArrayList<String>();

                        try {
                            JSONArray results = new JSONArray(response);
                            // Each array element must be an object with a "Country" string; one
                            // bad element throws, so setAdapter is skipped and the spinner gets no
                            // entries.
                            for (int i = 0; i < results.length(); i++) {
                                JSONObject jsonObject = results.getJSONObject(i);
                                String Country = jsonObject.getString("Country");
                                country.add(Country);
                            }

                            adapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, country);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            SignUpActivity.this.country.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "No response from the server", Toast.LENGTH_LONG).show();
                    }
                }
        );

        // The two lookups run in separate queues, each built on the HTTP stack from ServerSetting.
        RequestQueue requestQueue = Volley.newRequestQueue(this, ServerSetting.stack());
        requestQueue.add(stringRequest);
        // Country codes for both phone number spinners
        StringRequest stringRequest2 = new StringRequest(Request.Method.POST, "https://data.numbers-service.example/api/CountryCode.php",
                new Response.Listener<String>() {
                    @Override

                    public void onResponse(String response) {


                        final ArrayList<String> countryCode = new ArrayList<String>();

                        try {
                            JSONArray results = new JSONArray(response);
                            for (int i = 0; i < results.length(); i++) {
                                JSONObject jsonObject = results.getJSONObject(i);
                                String Code = jsonObject.getString("Code");
                                countryCode.add(Code);
                            }

                            // Each spinner gets its own adapter over the same countryCode list, so
                            // both offer the codes in the server's order.
                            ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, countryCode);
                            adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            CCodeSpinner1.setAdapter(adapter1);

                            ArrayAdapter<String>adapter2 = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, countryCode);
                            adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            CCodeSpinner2.setAdapter(adapter2);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Errors here are silent; the code spinners stay empty, and validateInputs
                    // later refuses to submit because getSelectedItem returns null.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        );
        RequestQueue requestQueue2 = Volley.newRequestQueue(this, ServerSetting.stack());
        requestQueue2.add(stringRequest2);

        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                validateInputs();
            }
        });
    }

    private void validateInputs(){
        // Checked before any other read, because the toString calls below would throw
        // NullPointerException when a lookup failed or is still in flight.
        if (country.getSelectedItem() == null || CCodeSpinner1.getSelectedItem() == null || CCodeSpinner2.getSelectedItem() == null) {
            Toast.makeText(getApplicationContext(), "Country list not loaded, please open sign up again", Toast.LENGTH_LONG).show();
            return;
        }
        // Spaces inside names and the street become hyphens before sending, so "Mary Ann" is sent
        // as "Mary-Ann"; surrounding spaces are trimmed first.
        final String firstname = fName.getText().toString().trim().replace(" ","-");
        final String lastname = lName.getText().toString().trim().replace(" ","-");
        final String Email = this.email.getText().toString().trim();
        // Both passwords are trimmed before comparison, so leading or trailing spaces are neither
        // checked nor sent.
        final String password1 = pass1.getText().toString().trim();
        final String password2 = pass2.getText().toString().trim();
        // DatePicker months run from 0 to 11, so adding 1 gives calendar numbering; a March date
        // returns 2 and is sent as "3".
        final String month = String.valueOf(birthDate.getMonth()+1);
        final String Day = String.valueOf(birthDate.getDayOfMonth());
        final String year = String.valueOf(birthDate.getYear());
        final String address = street.getText().toString().trim().replace(" ","-");
        final String Country = country.getSelectedItem().toString().trim();
        final String Phone = phone.getText().toString().trim();
        final String Mobile = mobile.getText().toString().trim();
        final String Code1 = CCodeSpinner1.getSelectedItem().toString();
        // The selected code is joined directly to the digits with no separator; code "12" and
        // phone "345" give "12345".
        final String HTel1 = Code1+Phone;

        final String Code2 = CCodeSpinner2.getSelectedItem().toString();
        final String MobileNo = Code2+Mobile;

        if (agree.isChecked()){
            agreed = "on";
        }

        // The checks run in field order, and each one returns after marking its field, so only the
        // first problem is shown per tap.
        if(firstname.isEmpty()){
            fName.setError("First Name is Required");
            fName.requestFocus();
            return;
        }

        if(lastname.isEmpty()){
            lName.setError("Last Name is Required");
            lName.requestFocus();
            return;
        }

        if(Email.isEmpty()){
            email.setError("Email is Required");
            email.requestFocus();
            return;
        }

        if(!Email.matches("[a-zA-Z0-9._-]+@([a-zA-Z0-9-]+\\.)+[a-zA-Z]+")){
            email.setError("Enter Valid Email");
            email.requestFocus();
            return;
        }

        if(password1.isEmpty()){
            pass1.setError("Password is Required");
            pass1.requestFocus();
            return;
        }

        if(password2.isEmpty()){
            pass2.setError("Password is Required");
            pass2.requestFocus();
            return;
        }

        // Compared only after both are known to be non-empty, so the mismatch error never hides a
        // missing password.
        if(!password2.equals(password1)){
            pass2.setError("Password does not match");
            pass2.requestFocus();
            return;
        }

        if(address.isEmpty()){
            street.setError("Address is Required");
            street.requestFocus();
            return;
        }

        if(Phone.isEmpty()){
            phone.setError("Phone Number is Required");
            phone.requestFocus();
            return;
        }

        if(Mobile.isEmpty()){
            mobile.setError("Mobile Number is Required");
            mobile.requestFocus();
            return;
        }

        else {
            // The terms box is checked last, after every text field, and the request goes out only
            // when it is ticked.
            if(!agree.isChecked()){
                agree.setError("Please agree to the terms");
                agree.requestFocus();
                return;
            }

            progressDialog.setMessage("Please wait...");
            progressDialog.show();

            // Text fields pass through Uri.encode; the date parts, agreeterms, the raw phone and
            // mobile and the joined HTel1 and mobileno are appended as they are.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.numbers-service.example/api/VplSignup.php?CFName="+Uri.encode(firstname)+"&CLName="+Uri.encode(lastname)+"&CEmail="+Uri.encode(Email)+"&txtpass="+Uri.encode(password1)+"&txtpass2="+Uri.encode(password2)+"&month="+month+"&day="+Day+"&year="+year+"&CStreet1="+Uri.encode(address)+"&CCountry="+Uri.encode(Country)+"&phone="+Phone+"&mobile="+ Mobile +"&agreeterms="+agreed+"&HTel1="+HTel1+"&mobileno="+MobileNo,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            progressDialog.dismiss();


                            // Replies are trimmed before matching, so a code followed by a newline
                            // still selects its message.
                            if(response.trim().equals("-1")){
                                Toast.makeText(getApplicationContext(), "This email address has already been used to set up a ExampleTel account.", Toast.LENGTH_LONG).show();
                            }
                            else if(response.trim().equals("-2")){
                                Toast.makeText(getApplicationContext(), "Sorry this domain is Blocked, Please contact our support: help@support-desk.example", Toast.LENGTH_LONG).show();
                            }
                            else if(response.trim().equals("-30")){
                                Toast.makeText(getApplicationContext(), "SMS Sending Error!", Toast.LENGTH_LONG).show();
                            }
                            else {

                                try {
                                    // Any other reply must be a JSON object with LastId and
                                    // MobileNumber; the MobileNumber passed on comes from the
                                    // server, not from the form.
                                    JSONObject jsonObject = new JSONObject(response);

                                    String lastID = jsonObject.getString("LastId");
                                    String mobileno = jsonObject.getString("MobileNumber");

                                    // These two extra keys are the ones SMSVerificationActivity
                                    // reads when its button is pressed; renaming either side
                                    // breaks the hand-off.
                                    Intent intent = new Intent(getApplicationContext(), SMSVerificationActivity.class);
                                    intent.putExtra("LastId", lastID);
                                    intent.putExtra("MobileNumber", mobileno);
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
                        public void onErrorResponse(VolleyError error) {
                            // Network errors and non-2xx statuses both end here with the same
                            // toast.
                            progressDialog.hide();
                            Toast.makeText(getApplicationContext(), "Not Registered", Toast.LENGTH_LONG).show();
                        }
                    }
            );


            // A new queue is built for each submission, so each tap sends an independent request.
            RequestQueue requestQueue = Volley.newRequestQueue(this, ServerSetting.stack());
            requestQueue.add(stringRequest);
        }
    }
}
