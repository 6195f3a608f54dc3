/*
 * Dashboard screen that shows today's day and date and the user's identifier, both in the page and
 * in the drawer header. It routes taps on tiles, buttons and drawer items to other screens or to a
 * notice. The UID, UIDint, TYPE and OID extras are read once in onCreate into final locals, and
 * the listeners forward them to the screens they open. UID is preferred for display, and UIDint is
 * shown only when UID is null or empty. Logout asks for confirmation, then starts MainActivity in
 * a cleared task and removes the stored session.
 */
package alroto.app.alroto;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class profile extends AppCompatActivity {

    DrawerLayout drawerLayout;
    NavigationView nav;
    ActionBarDrawerToggle toggle;
    /**
     * Dashboard tiles; each of these five gets its own click listener in onCreate.
     */
    CardView AddCredit, Balance, CallLogs, DIDList, complain;
    Button B1,B2,B3;
    String G_UID;
    private  Button purchasedid,addcredit;
    private TextView dateDay,uidreplace,Logout;
    ImageView SPic;

    /**
     * Binds views, builds the drawer toggle, fills the header texts, then installs the click
     * handlers. The extras are read before any listener is created so the anonymous classes can
     * capture them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        AddCredit = findViewById(R.id.credit);
        Balance = findViewById(R.id.balance);
        CallLogs = findViewById(R.id.calllogs);
        DIDList = findViewById(R.id.didlist);
        complain = findViewById(R.id.complain);
        B1 = findViewById(R.id.blnce);
        dateDay = findViewById(R.id.dateday);
        addcredit = findViewById(R.id.addcredit);
        purchasedid = findViewById(R.id.purchasedid);
        uidreplace = findViewById(R.id.abc);
        // The toolbar must become the support action bar before the drawer toggle is built,
        // because the toggle puts its icon on this toolbar.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        nav = findViewById(R.id.navmenu);
        drawerLayout = findViewById(R.id.drawer);

        // The two string resources describe the open and closed states; registering the toggle as
        // a drawer listener keeps its icon in step as the drawer slides.
        toggle = new ActionBarDrawerToggle(this,drawerLayout, toolbar, R.string.open, R.string.close);
        drawerLayout.addDrawerListener(toggle);
        // syncState matches the indicator to the drawer's current state; without it the toolbar
        // icon may not appear until the first slide.
        toggle.syncState();

        // date to get the current day name
        DateFormat dayFormat = new SimpleDateFormat("EEEE", Locale.ENGLISH);

        //calender to get the date
        DateFormat dateFormat = new SimpleDateFormat("MMMM dd", Locale.getDefault());
        // The month name follows the device locale while the day name is always English; dd pads
        // to two digits, so the fourth of a month shows as 04.
        String date1 = dateFormat.format(new Date());

        // DateFormat.format accepts the long from currentTimeMillis as a Number and treats it as
        // epoch milliseconds.
        String day = dayFormat.format(System.currentTimeMillis());


        dateDay.setText(day+" , "+ date1);

        // getStringExtra returns null for any key the caller did not set; each value is final so
        // the listeners below can capture it.
        Intent in = getIntent();

        final String uid = in.getStringExtra("UID");
        final String type = in.getStringExtra("TYPE");
        final String oid = in.getStringExtra("OID");
        final String uidInt = in.getStringExtra("UIDint");

        // Header view 0 is the drawer's header layout, so its label has to be found through the
        // header rather than the activity layout.
        View headerView = nav.getHeaderView(0);
        TextView navUsername = headerView.findViewById(R.id.uidd);

        // Falls back to UIDint when UID is null or empty, e.g. UID "" and UIDint "42" gives "UID:
        // 42"; if UIDint is also null the concatenation yields "UID: null".
        if(uid != null && !uid.equals(""))
        {
            uidreplace.setText("UID: " + uid);
        }
        else{
            uidreplace.setText("UID: " + uidInt);
        }

        // Same fallback for the drawer header, which shows the bare identifier with no prefix.
        if(uid != null && !uid.equals(""))
        {
            navUsername.setText(uid);
        }
        else{
            navUsername.setText(uidInt);
        }

        // code for nav drawer buttons
        nav.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {

                // Each matched case opens its screen and then closes the drawer; an unmatched id
                // does nothing here.
                switch (item.getItemId())
                {
                    // Balance, call-log and DID screens get only UID and UIDint, while add-credit
                    // and view-profile also get TYPE and OID.
                    case R.id.blnce:
                        // The application context only supplies the package for the explicit
                        // Intent; startActivity is called on this activity, so no new-task flag is
                        // needed.
                        Intent in = new Intent(getApplicationContext(),BalanceActivity.class);
                        in.putExtra("UID",uid);
                        in.putExtra("UIDint",uidInt);
                        startActivity(in);
                        // Closing after the launch means the drawer is already shut when the user
                        // comes back to this screen.
                        drawerLayout.closeDrawer(GravityCompat.START);
                        break;

                    case R.id.addcredit:
                        Intent i = new Intent(getApplicationContext(),AddFundActivity.class);
                        i.putExtra("UID",uid);
                        i.putExtra("UIDint",uidInt);
                        i.putExtra("TYPE",type);
                        i.putExtra("OID", oid);
                        startActivity(i);

                        drawerLayout.closeDrawer(GravityCompat.START);
                        break;

                    case R.id.viewprofile:
                        Intent v = new Intent(getApplicationContext(),ViewProfileActivity.class);
                        v.putExtra("UID",uid);
                        v.putExtra("UIDint",uidInt);
                        v.putExtra("TYPE",type);
                        v.putExtra("OID", oid);
                        startActivity(v);

                        drawerLayout.closeDrawer(GravityCompat.START);
                        break;

                    case R.id.clogs:
                        Intent log = new Intent(getApplicationContext(),CallLogActivity.class);
                        log.putExtra("UID",uid);
                        log.putExtra("UIDint",uidInt);
                        startActivity(log);

                        drawerLayout.closeDrawer(GravityCompat.START);
                        break;
                    case R.id.dids:
                        Intent dids = new Intent(getApplicationContext(),DidActivity.class);
                        dids.putExtra("UID",uid);
                        dids.putExtra("UIDint",uidInt);
                        startActivity(dids);

                        drawerLayout.closeDrawer(GravityCompat.START);
                        break;

                    case R.id.logout:

                        // The dialog is built on the activity rather than the application context,
                        // because a dialog window needs an activity token.
                        AlertDialog alertDialog = new AlertDialog.Builder( profile.this).create();
                        alertDialog.setTitle("Are you sure you want to Logout?");

                        // Only a neutral "Yes" button is set, so backing out or tapping outside
                        // dismisses the dialog and leaves the session intact.
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Yes",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent i = new Intent(getApplicationContext(),MainActivity.class);
                                        // NEW_TASK together with CLEAR_TASK empties the back
                                        // stack, so pressing back in MainActivity cannot return to
                                        // this or any earlier screen.
                                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(i);

                                        // Clearing the stored session
                                        new SessionManagement(profile.this).removeSession();


                                        // The session is removed before MainActivity runs its
                                        // onCreate, since startActivity only queues the launch on
                                        // this same main thread.
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();

                        // The drawer closes as soon as the dialog appears, without waiting for the
                        // answer.
                        drawerLayout.closeDrawer(GravityCompat.START);

                        break;
                }
                // Returning true marks the tapped item as handled and selected for every id,
                // including unmatched ones.
                return true;
            }
        });


        //code to go to add fund activity through main layout menu
        AddCredit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the same four extras as the drawer's add-credit item, so both entry points
                // open AddFundActivity with the same input.
                Intent in = new Intent(getApplicationContext(),AddFundActivity.class);
                in.putExtra("UID",uid);
                in.putExtra("UIDint",uidInt);
                in.putExtra("TYPE",type);
                in.putExtra("OID", oid);
                startActivity(in);
            }
        });

        complain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The complaint tile forwards all four extras, like add-credit.
                Intent in = new Intent(getApplicationContext(),AddComplainActivity.class);
                in.putExtra("UID",uid);
                in.putExtra("UIDint",uidInt);
                in.putExtra("TYPE",type);
                in.putExtra("OID", oid);
                startActivity(in);
            }
        });

        Balance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the drawer's balance item, passing only UID and UIDint.
                Intent in = new Intent(getApplicationContext(),BalanceActivity.class);
                in.putExtra("UID",uid);
                in.putExtra("UIDint",uidInt);
                startActivity(in);
            }
        });

        CallLogs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getApplicationContext(),"under development",Toast.LENGTH_LONG).show();
            }
        });

        purchasedid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // PurchaseDID is started without extras, so that screen receives none of the
                // identifiers.
                startActivity(new Intent(getApplicationContext(), PurchaseDID.class));
            }
        });

        DIDList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getApplicationContext(),"under development",Toast.LENGTH_LONG).show();
            }
        });

    }
}
