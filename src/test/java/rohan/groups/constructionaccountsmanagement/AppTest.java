/*
 * Robolectric tests that drive the app end to end against the in-memory Firebase classes under
 * stubs. They cover launch routing, the empty-field check at login, and one long story: an admin
 * files a client, records payments and costs from two screens, and the client then logs in to see
 * the account. Helpers fill a form, click submit and return the latest toast text, which most
 * assertions compare. Data written earlier in a test stays in the shared tree, so later logins in
 * the same test see it.
 */
package rohan.groups.constructionaccountsmanagement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rohan.groups.constructionaccountsmanagement.Functionality.LoginSession;
import rohan.groups.constructionaccountsmanagement.home.home;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    // starts the launcher as the manifest declares it and waits for the screen it opens
    private String splashOpens() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class comes from the manifest's launcher intent by reflection, so the test
        // follows whatever the manifest declares; the assertions then pin it to SplashScreen, with
        // app_name as the first view of the content.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertEquals(SplashScreen.class, splash.getClass());
        assertEquals(app.getString(R.string.app_name), ((TextView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0)).getText());
        Intent next = null;
        // Polls up to 100 times at 100 ms, about 10 seconds in all; if no activity is started,
        // next stays null and the return throws.
        for (int waited = 0; next == null && waited < 100; waited++) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        return next.getComponent().getClassName();
    }

    // logs in and starts the screen that Login opens, as the app does
    private Activity login(String name) {
        Login login = Robolectric.setupActivity(Login.class);
        ((EditText) login.findViewById(R.id.username)).setText(name);
        login.findViewById(R.id.login).performClick();
        // Idling runs the single-value read that the click posted, so Login has filled the session
        // and started home before that intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric starts no activity by itself, so home is built from the started intent; the
        // next idle delivers the first data to its list and fragments.
        Activity opened = Robolectric.buildActivity(home.class, shadowOf(login).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return opened;
    }

    private void fill(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private String addClient(View form, String name, String number) {
        fill(form, R.id.name, name);
        fill(form, R.id.number, number);
        fill(form, R.id.date, "01-08-2026");
        fill(form, R.id.aname, "Arun");
        fill(form, R.id.mname, "Mani");
        form.findViewById(R.id.submit).performClick();
        // If the click shows no toast, this returns an earlier one, so each assertion relies on
        // submit always answering with a toast.
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * From the assertions below, a checked cash box records a payment that raises the balance, and
     * an unchecked one records a cost that lowers it.
     */
    private String pay(View form, String amount, boolean cash) {
        fill(form, R.id.amount, amount);
        fill(form, R.id.description, "Cement");
        ((CheckBox) form.findViewById(R.id.cash)).setChecked(cash);
        form.findViewById(R.id.submit).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private TextView row(View list, int position, int id) {
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.Recyclerrewards);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the row
        // is scrolled into view and the looper idled first.
        recycler.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return (TextView) recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void startOpensLoginThenHome() throws Exception {
        assertEquals(Login.class.getName(), splashOpens());
        // Once a username is stored, the same launch routes to home instead of Login.
        new LoginSession(RuntimeEnvironment.getApplication()).setusername("admin");
        assertEquals(home.class.getName(), splashOpens());
    }

    @Test
    public void loginRefusesAnEmptyField() {
        Login login = Robolectric.setupActivity(Login.class);
        login.findViewById(R.id.login).performClick();
        assertEquals("Enter Name or Number!", ShadowToast.getTextOfLatestToast());
        // A refused login starts no activity.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void adminKeepsAClientsAccountThatTheClientSees() {
        Activity admin = login("Builder");
        View form = admin.findViewById(R.id.container);
        // The form refuses an empty name and a 9-digit number, and accepts 10 digits.
        assertEquals("Enter Name!", addClient(form, "", "9876543210"));
        assertEquals("Enter 10 Digits Number!", addClient(form, "Ravi", "987654321"));
        assertEquals("Successful!!!!", addClient(form, "Ravi", "9876543210"));

        ListView clients = (ListView) admin.findViewById(R.id.clients);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clients.getChildCount());
        assertEquals("Ravi", ((TextView) clients.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        // A new client's TotalCost is stored as the string "0", not a number.
        assertEquals("0", ((DataSnapshot) clients.getItemAtPosition(0)).child("TotalCost").getValue());

        clients.performItemClick(clients.getChildAt(0), 0, 0);
        ((home) admin).getSupportFragmentManager().executePendingTransactions();
        View account = ((home) admin).getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        // nothing is computed from the balance before it is read
        assertEquals(false, account.findViewById(R.id.submit).isEnabled());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Enter Amount!", pay(account, "", true));
        // Trace: 5000 cash gives a balance of 5000, a 2000 cost leaves 3000, and a 9000 cost
        // exceeds 3000 and is refused.
        assertEquals("Successful!!!!", pay(account, "5000", true));
        assertEquals("Successful!!!!", pay(account, "2000", false));
        assertEquals("Total Amount Less Than Cost!!!!", pay(account, "9000", false));
        // Row 0 is the 5000 payment, shown green with balance 5000; row 1 is the 2000 cost, shown
        // red with balance 3000.
        assertEquals("5000", row(account, 0, R.id.balance).getText().toString());
        assertEquals(Color.parseColor("#23C348"), row(account, 0, R.id.amount).getCurrentTextColor());
        assertEquals("3000", row(account, 1, R.id.balance).getText().toString());
        assertEquals(Color.parseColor("#E90303"), row(account, 1, R.id.amount).getCurrentTextColor());

        // another device records a cost; this one then computes from the new balance
        Activity other = login("Builder");
        ListView others = (ListView) other.findViewById(R.id.clients);
        others.performItemClick(others.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Successful!!!!", pay(((home) other).getSupportFragmentManager().findFragmentById(android.R.id.content).getView(), "1000", false));
        shadowOf(Looper.getMainLooper()).idle();
        // 2500 would fit under the old 3000 but not under the new 2000, so the refusal shows that
        // the first screen computed from the updated balance.
        assertEquals("Total Amount Less Than Cost!!!!", pay(account, "2500", false));

        Activity client = login("9876543210");
        // ₹2000 is the 5000 paid less the 3000 of costs, ₹5000 matches the one payment, and the
        // 2000 cost in row 1 is typed Dr.
        assertEquals("₹2000", ((TextView) client.findViewById(R.id.Amount)).getText().toString());
        assertEquals("₹5000", ((TextView) client.findViewById(R.id.TAmount)).getText().toString());
        assertEquals("Dr", row(client.findViewById(android.R.id.content), 1, R.id.type).getText().toString());
    }
}
