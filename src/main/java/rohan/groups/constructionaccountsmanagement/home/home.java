/*
 * First screen after login, which branches on the push id in LoginSession. A stored push id marks
 * a client, who gets HomeFragment over the whole window and nothing more. With no push id the user
 * counts as an admin, whose username keys the list AdminClients/<username>. That admin gets
 * AddClientFragment in the container and a live list of their clients. Tapping a client opens
 * AddTransaction over the window with that client's Pushid and Number, on the back stack.
 */
package rohan.groups.constructionaccountsmanagement.home;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.firebase.ui.database.FirebaseListAdapter;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import rohan.groups.constructionaccountsmanagement.Fragment.AddClientFragment;
import rohan.groups.constructionaccountsmanagement.Fragment.AddTransaction;
import rohan.groups.constructionaccountsmanagement.Fragment.HomeFragment;
import rohan.groups.constructionaccountsmanagement.Functionality.LoginSession;
import rohan.groups.constructionaccountsmanagement.R;

public class home extends AppCompatActivity {

    private LoginSession session;
    private FirebaseListAdapter<DataSnapshot> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new LoginSession(this);

        //a client sees the account
        if (!session.getpushid().equals("")) {
            // No layout is set, so the fragment fills the content view alone; the early return
            // leaves adapter null, which is why onDestroy checks it.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new HomeFragment()).commit();
            return;
        }

        //an admin adds clients and picks one for its transactions
        setContentView(R.layout.activity_home);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new AddClientFragment()).commit();

        ListView clients = (ListView) findViewById(R.id.clients);
        // parseSnapshot hands back the raw snapshot, so each row keeps every field of the client
        // node, including the Pushid that a tap needs.
        adapter = new FirebaseListAdapter<DataSnapshot>(this, DataSnapshot.class,
                android.R.layout.simple_list_item_2, FirebaseDatabase.getInstance().getReference().child("AdminClients").child(session.getusername())) {
            @Override
            protected DataSnapshot parseSnapshot(DataSnapshot snapshot) {
                return snapshot;
            }

            @Override
            protected void populateView(View v, DataSnapshot model, int position) {
                ((TextView) v.findViewById(android.R.id.text1)).setText(model.child("Name").getValue().toString());
                ((TextView) v.findViewById(android.R.id.text2)).setText(model.child("Number").getValue().toString());
            }
        };
        clients.setAdapter(adapter);
        clients.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle args = new Bundle();
                // The list position indexes the adapter directly, so the arguments come from the
                // client node the row was drawn from.
                args.putString("Pushid", adapter.getItem(position).child("Pushid").getValue().toString());
                args.putString("Number", adapter.getItem(position).child("Number").getValue().toString());
                AddTransaction fragment = new AddTransaction();
                fragment.setArguments(args);
                // add rather than replace keeps the admin screen underneath, and the back stack
                // entry lets back remove only the transaction screen.
                getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).addToBackStack(null).commit();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is null for a client, and cleanup stops its database listening before the
        // activity goes.
        if (adapter != null)
            adapter.cleanup();
    }
}
