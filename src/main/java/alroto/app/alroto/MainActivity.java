/*
 * Handles login. With no saved session it shows the form and links to the two sign-up screens and
 * to password reset. validateInputs checks both fields and sends the URL-encoded id and password
 * in a Volley GET through ServerSetting's stack. A reply of -1 means the login was rejected. Any
 * other reply is parsed as JSON: its OID is saved as the session, and the dashboard starts with
 * the typed UID, the TYPE and the OID.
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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The login screen and the app's start. With a saved session it opens the dashboard at once,
 * handing it the saved id as UIDint.
 */
public class MainActivity extends AppCompatActivity {

    private EditText uid, password;
    private Button login;
    private TextView signup, quickSignup, forgetPass;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int savedUID = new SessionManagement(this).getSession();
        // getSession returns -1 when nothing is stored, so any other value means a user logged in
        // earlier.
        if (savedUID != -1) {
            Intent intent = new Intent(getApplicationContext(), profile.class);
            // Passed as a string under UIDint, the key the other screens fall back to when UID is
            // absent.
            intent.putExtra("UIDint", String.valueOf(savedUID));
            startActivity(intent);
            // finish takes the login screen off the back stack, so going back from the dashboard
            // does not return here; return skips building the form.
            finish();
            return;
        }

        setContentView(R.layout.activity_main);

        uid = findViewById(R.id.uid);
        password = findViewById(R.id.password);
        login = findViewById(R.id.login);
        signup = findViewById(R.id.signup);
        quickSignup = findViewById(R.id.quicksignup);
        forgetPass = findViewById(R.id.forgetpass);
        progressDialog = new ProgressDialog(this);

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateInputs();
            }
        });

        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), SignUpActivity.class));
            }
        });

        quickSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), SignUpActivity2.class));
            }
        });

        forgetPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ForgetPasswordActivity.class));
            }
        });
    }

    private void validateInputs() {
        final String UID = uid.getText().toString().trim();
        // Both values are trimmed, so spaces around a password are dropped before it is sent.
        final String Pass = password.getText().toString().trim();

        if (UID.isEmpty()) {
            uid.setError("UID is Required");
            uid.requestFocus();
            return;
        }
        if (Pass.isEmpty()) {
            password.setError("Password is Required");
            password.requestFocus();
            return;
        }

        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.example/api/Login.php?"+
                "UID="+Uri.encode(UID)+
                "&Pass="+Uri.encode(Pass),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        // This is checked before parsing because the plain text -1 is not a JSON
                        // object and would make the JSONObject constructor throw.
                        if (response.trim().equals("-1")) {
                            Toast.makeText(getApplicationContext(), "Invalid UID or Password", Toast.LENGTH_LONG).show();
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // OID must be numeric text, because it is parsed to an int for the
                            // session: "1001" is stored as 1001. TYPE is only forwarded to the
                            // dashboard.
                            String OID = jsonObject.getString("OID");
                            String TYPE = jsonObject.getString("TYPE");

                            // The session is saved before the dashboard starts, so the next app
                            // start skips the form and goes straight there.
                            new SessionManagement(MainActivity.this).saveSession(new User(Integer.parseInt(OID), Pass));

                            Intent intent = new Intent(getApplicationContext(), profile.class);
                            intent.putExtra("UID", UID);
                            intent.putExtra("TYPE", TYPE);
                            intent.putExtra("OID", OID);
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progressDialog.hide();
                        Toast.makeText(getApplicationContext(), "No response from the server", Toast.LENGTH_LONG).show();
                    }
                });

        Volley.newRequestQueue(this, ServerSetting.stack()).add(stringRequest);
    }
}
