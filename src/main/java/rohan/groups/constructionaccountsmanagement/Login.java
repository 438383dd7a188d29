/*
 * Login screen that takes a name or number and reads the whole AdminClients tree once to see
 * whether the text matches a client that an admin filed. On a match it stores that admin's key and
 * the client's Pushid in LoginSession; with no match both stay empty, which home reads as an admin
 * login. Either way the typed text becomes the session username and home replaces this screen.
 */
package rohan.groups.constructionaccountsmanagement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import rohan.groups.constructionaccountsmanagement.Functionality.LoginSession;
import rohan.groups.constructionaccountsmanagement.home.home;

public class Login extends AppCompatActivity {

    EditText username;
    private LoginSession session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        username = (EditText) findViewById(R.id.username);
        Button login = (Button) findViewById(R.id.login);
        session = new LoginSession(this);

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field only shows a toast; no database read starts and no session value
                // changes.
                if (TextUtils.isEmpty(username.getText())) {
                    Toast.makeText(Login.this, "Enter Name or Number!", Toast.LENGTH_LONG).show();
                    return;
                }
                final String name = username.getText().toString();
                FirebaseDatabase.getInstance().getReference().child("AdminClients").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Cleared before the search, so a client's values from an earlier login
                        // cannot stay behind when this name matches no client.
                        session.setadmin("");
                        session.setpushid("");
                        //a client logs in with the number that the admin filed
                        for (DataSnapshot admin : dataSnapshot.getChildren()) {
                            for (DataSnapshot client : admin.getChildren()) {
                                // The stored Number is compared to a String with equals, so it
                                // matches only if it was saved as text; a numeric value never
                                // equals the typed string.
                                if (name.equals(client.child("Number").getValue())) {
                                    // The loops never break, so if several admins filed the same
                                    // number, the last match in iteration order wins.
                                    session.setadmin(admin.getKey());
                                    // A matched client node must hold a Pushid, or toString throws
                                    // a NullPointerException here.
                                    session.setpushid(client.child("Pushid").getValue().toString());
                                }
                            }
                        }
                        session.setusername(name);
                        startActivity(new Intent(Login.this, home.class));
                        // Finishing removes Login from the back stack, so pressing back on home
                        // leaves the app instead of returning here.
                        finish();
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            }
        });
    }
}
