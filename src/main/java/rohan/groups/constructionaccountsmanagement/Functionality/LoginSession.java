/*
 * Keeps three strings in the app's default shared preferences so they outlast restarts: the name
 * typed at login, the admin key a client was filed under, and that client's push id. Each getter
 * gives the empty string when its key was never written, and home and Login test for that empty
 * value.
 */
package rohan.groups.constructionaccountsmanagement.Functionality;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

//who is logged in, kept across starts

public class LoginSession {

    private SharedPreferences prefs;

    public LoginSession(Context cntx) {
        prefs = PreferenceManager.getDefaultSharedPreferences(cntx);
    }

    public void setusername(String username) {
        prefs.edit().putString("username", username).commit();
    }

    public String getusername() {
        return prefs.getString("username", "");
    }

    public void setadmin(String admin) {
        prefs.edit().putString("admin", admin).commit();
    }

    public String getadmin() {
        return prefs.getString("admin", "");
    }

    public void setpushid(String pushid) {
        prefs.edit().putString("pushid", pushid).commit();
    }

    public String getpushid() {
        return prefs.getString("pushid", "");
    }
}
