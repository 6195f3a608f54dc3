/*
 * Lets the user add credit to an account. onCreate reads the account id from the launching intent,
 * preferring the UID extra and falling back to UIDint, and wires the button to addFund. addFund
 * checks that an amount was typed, shows a wait dialog and sends a Volley GET request with the id
 * and the URL-encoded amount. The request uses the HTTP stack from ServerSetting, and the server's
 * plain-text reply decides which toast is shown.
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

public class AddFundActivity extends AppCompatActivity {

    private EditText amount;
    private Button add;
    /**
     * The account id sent as the UID query parameter; it is set once in onCreate and read each
     * time a request is built.
     */
    String OID;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addfund);

        amount = findViewById(R.id.amount);
        add = findViewById(R.id.add);
        progressDialog = new ProgressDialog(this);

        Intent intent = getIntent();
        // Callers may pass the id under either key; UID wins when both are present.
        OID = intent.getStringExtra("UID");
        if (OID == null) {
            OID = intent.getStringExtra("UIDint");
        }

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFund();
            }
        });
    }

    private void addFund() {
        String Amount = amount.getText().toString().trim();
        // The text was trimmed first, so a field of only spaces also counts as missing and no
        // request is sent.
        if (Amount.isEmpty()) {
            amount.setError("Amount is Required");
            amount.requestFocus();
            return;
        }

        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.example/api/AddFund.php?"+
                "UID="+OID+
                "&Amount="+Uri.encode(Amount),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        // Only a body that is exactly 1 after trimming counts as success; any
                        // other text, an empty body included, shows the failure toast.
                        if (response.trim().equals("1")) {
                            Toast.makeText(getApplicationContext(), "Credit has been added.", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "Credit could not be added", Toast.LENGTH_LONG).show();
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
