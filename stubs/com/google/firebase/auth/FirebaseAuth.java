// Stand-in for Firebase Auth, a sign-in service that is not rebuilt here: SplashScreen only declares these types.
package com.google.firebase.auth;

public class FirebaseAuth {

    /**
     * Has no onAuthStateChanged here, unlike Firebase's AuthStateListener.
     */
    public interface AuthStateListener {
    }
}
