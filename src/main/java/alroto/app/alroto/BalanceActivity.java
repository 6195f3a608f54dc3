/*
 * Shows the account's balance. onCreate shows a loading dialog, reads the id from the UID or
 * UIDint extra and asks DIDApiClient's balance service for it. The callback runs on the main
 * thread and closes the dialog. It then writes the balance into the text view, or shows a toast
 * for an unsuccessful status, an empty body or a failed call.
 */
package alroto.app.alroto;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BalanceActivity extends AppCompatActivity {

    private TextView balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        balance = findViewById(R.id.balance);

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading data..");
        progressDialog.show();

        Intent i = getIntent();
        String UID = i.getStringExtra("UID");
        if (UID == null) {
            UID = i.getStringExtra("UIDint");
        }

        DIDApiClient.getBalanceService().getBalance(UID).enqueue(new Callback<BalanceItem>() {
            @Override
            public void onResponse(Call<BalanceItem> call, Response<BalanceItem> response) {
                progressDialog.dismiss();
                // A successful status with no body is handled like an error status, so getBalance
                // is never called on a null body.
                if (response.isSuccessful() && response.body() != null) {
                    balance.setText("Balance: " + response.body().getBalance());
                } else {
                    Toast.makeText(getApplicationContext(), "Could not get the balance", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<BalanceItem> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "No response from the server", Toast.LENGTH_LONG).show();
            }
        });
    }
}
