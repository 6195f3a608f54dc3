/*
 * Edits a customer record. On each tap of the update button, ten text fields are checked. If all
 * are filled and the email matches the pattern, they are sent as query parameters of a GET request
 * to an update endpoint. The customer id comes from the launching intent: the UID extra, or UIDint
 * when UID is absent. After a successful update, the same two extras are passed on to
 * ViewProfileActivity. The reply is treated as plain text and sorted by the substrings it
 * contains.
 */
package alroto.app.alroto;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class UpdateUserActivity extends AppCompatActivity {

    private EditText salutation, fName, mName, lName, email, ssn, companyName, phone, fax, cnic ;
    private Button update;
    /**
     * This is overwritten from the intent on every validateInputs call, before it is used.
     */
    String OID = "null";
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);

        salutation = findViewById(R.id.salutation);
        fName = findViewById(R.id.firstname);
        mName = findViewById(R.id.middlename);
        lName = findViewById(R.id.lastname);
        email = findViewById(R.id.email);
        ssn = findViewById(R.id.ssn);
        companyName = findViewById(R.id.companyname);
        phone = findViewById(R.id.phonenumber);
        fax = findViewById(R.id.faxnumber);
        cnic = findViewById(R.id.cnicnumber);
        update = findViewById(R.id.update);
        progressDialog = new ProgressDialog(this);

        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateInputs();
            }
        });



    }


    /**
     * Runs on each tap. It resolves the id, reads the ten fields trimmed, and checks them in
     * screen order. The first empty field, or an email that fails the pattern, gets an error and
     * focus, and the method returns before any request is made.
     */
    private void validateInputs(){

        Intent intent = getIntent();
        final String uid = intent.getStringExtra("UID");
        final String uidInt = intent.getStringExtra("UIDint");
        // UID takes precedence. If both extras are missing, OID becomes null and is sent as the
        // text null. OID is appended without Uri.encode, unlike the other parameters.
        if (uid == null){
            OID = uidInt;
        }
        else {
            OID = uid;
        }

        String CSalutation = salutation.getText().toString().trim();
        String CFName = fName.getText().toString().trim();
        String CMName = mName.getText().toString().trim();
        String CLName = lName.getText().toString().trim();
        String CEmail = email.getText().toString().trim();
        String CSSN = ssn.getText().toString().trim();
        String CCompany = companyName.getText().toString().trim();
        String CTelOff = phone.getText().toString().trim();
        String CFax = fax.getText().toString().trim();
        String Nic = cnic.getText().toString().trim();

        if (CSalutation.isEmpty()) {
            salutation.setError("This field is Required");
            salutation.requestFocus();
            return;
        }
        if (CFName.isEmpty()) {
            fName.setError("First Name is Required");
            fName.requestFocus();
            return;
        }
        if (CMName.isEmpty()) {
            mName.setError("Middle Name is Required");
            mName.requestFocus();
            return;
        }
        if (CLName.isEmpty()) {
            lName.setError("Last Name is Required");
            lName.requestFocus();
            return;
        }
        if (CEmail.isEmpty()) {
            email.setError("Email is Required");
            email.requestFocus();
            return;
        }
        if (!CEmail.matches("[a-zA-Z0-9._-]+@([a-zA-Z0-9-]+\\.)+[a-zA-Z]+")) {
            email.setError("Enter Valid Email");
            email.requestFocus();
            return;
        }
        if (CSSN.isEmpty()) {
            ssn.setError("SSN is Required");
            ssn.requestFocus();
            return;
        }
        if (CCompany.isEmpty()) {
            companyName.setError("Company Name is Required");
            companyName.requestFocus();
            return;
        }
        if (CTelOff.isEmpty()) {
            phone.setError("Phone Number is Required");
            phone.requestFocus();
            return;
        }
        if (CFax.isEmpty()) {
            fax.setError("Fax Number is Required");
            fax.requestFocus();
            return;
        }
        if (Nic.isEmpty()) {
            cnic.setError("CNIC Number is Required");
            cnic.requestFocus();
            return;
        }

        // The dialog is shown only after every check has passed, so a failed check never leaves it
        // open.
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        // The office number is sent as home and cell number too
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.example/api/UpdateCustomer.php?"+
                "UID="+OID+
                "&CSalutation="+Uri.encode(CSalutation)+
                "&CFName="+Uri.encode(CFName)+
                "&CLName="+Uri.encode(CLName)+
                "&CMName="+Uri.encode(CMName)+
                "&CEmail="+Uri.encode(CEmail)+
                "&CSSN="+Uri.encode(CSSN)+
                "&CCompany="+Uri.encode(CCompany)+
                "&CTelOff="+Uri.encode(CTelOff)+
                "&CTelHome="+Uri.encode(CTelOff)+
                "&CCell="+Uri.encode(CTelOff)+
                "&CFax="+Uri.encode(CFax)+
                "&Nic="+Uri.encode(Nic),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        // Success needs a 1 somewhere in the reply and no -1. The reply -1 also
                        // contains 1, which is why -1 is excluded here first. For example, 1 or 10
                        // counts as success, -1 or -12 falls to the next branch, -2 reaches the
                        // last branch, and 0 matches none, so only the dialog closes.
                        if (!response.contains("-1") && response.contains("1")) {
                            Toast.makeText(getApplicationContext(), "Record has been updated.", Toast.LENGTH_LONG).show();
                            // The profile screen gets the same two extras this screen received, so
                            // its own UID-then-UIDint fallback resolves the same id. This screen
                            // is not finished.
                            Intent intent = new Intent(getApplicationContext(), ViewProfileActivity.class);
                            intent.putExtra("UID", uid);
                            intent.putExtra("UIDint", uidInt);
                            startActivity(intent);
                        }
                        else if (response.contains("-1")) {
                            Toast.makeText(getApplicationContext(), "Sorry could not updated, Please contact our support: support@service.example", Toast.LENGTH_LONG).show();
                        }
                        else if (response.contains("-2")) {
                            Toast.makeText(getApplicationContext(), "Phone Number is Empty!", Toast.LENGTH_LONG).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        // Every VolleyError, including an HTTP error status, is reported as no
                        // response from the server.
                        progressDialog.hide();
                        Toast.makeText(getApplicationContext(), "No response from the server", Toast.LENGTH_LONG).show();
                    }
                });

        // A new request queue is created for each submission, using the HTTP stack from
        // ServerSetting.stack().
        Volley.newRequestQueue(this, ServerSetting.stack()).add(stringRequest);

    }
}
