/*
 * Screen that only inflates the purchase_d_i_d layout; it binds no views, listeners or network
 * calls.
 */
package alroto.app.alroto;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class PurchaseDID extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase_d_i_d);
    }
}
