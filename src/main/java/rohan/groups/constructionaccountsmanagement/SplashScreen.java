/*
 * Shows the splash layout for about half a second on a background thread, then uses the saved
 * login session to pick the next screen. The activity finishes afterwards so Back does not return
 * to the splash.
 */
package rohan.groups.constructionaccountsmanagement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import rohan.groups.constructionaccountsmanagement.Functionality.LoginSession;
import rohan.groups.constructionaccountsmanagement.home.home;

public class SplashScreen extends AppCompatActivity {

    /**
     * While true, the wait loop keeps counting; if it becomes false, the loop ends early.
     */
    protected boolean _active = true;
    /**
     * Total wait in milliseconds, counted in 100 ms ticks.
     */
    protected int _splashTime = 500;

    private LoginSession session;
    private FirebaseAuth.AuthStateListener mAuthListener;
    private FirebaseAuth mauth;
    private static final String TAG = "LOGIN DATA";
    DatabaseReference database = FirebaseDatabase.getInstance().getReference();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        Thread splashTread = new Thread() {
            @Override
            public void run() {
                try {
                    int waited = 0;
                    // With _splashTime 500 the loop sleeps five times: waited goes 100, 200, 300,
                    // 400, 500 and then stops.
                    while (_active && (waited < _splashTime)) {
                        sleep(100);
                        if (_active) {
                            waited += 100;
                        }
                    }
                } catch (Exception e) {
                    // interrupted: the next screen is opened in finally
                } finally {
                    // Placed in finally so the next screen opens even if the sleep is interrupted.
                    session = new LoginSession(SplashScreen.this);

                    if (session.getusername() == "") {
                        startActivity(new Intent(SplashScreen.this, Login.class));
                        // Finishing removes the splash from the back stack; both branches do this
                        // right after starting their target.
                        finish();
                    } else {
                        startActivity(new Intent(SplashScreen.this, home.class));
                        finish();
                    }
                }


            }
        };
        splashTread.start();
    }
}
