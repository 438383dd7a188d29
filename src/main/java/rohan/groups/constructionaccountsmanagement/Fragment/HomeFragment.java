/*
 * Read-only screen for a logged-in client that shows their balance, total cost and transaction
 * history. The client node is found from the session's admin and pushid values, not from the
 * username. Balance and total are read once when the view is created, while onStart attaches a
 * live adapter that lists the transactions until onStop releases it.
 */
package rohan.groups.constructionaccountsmanagement.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import rohan.groups.constructionaccountsmanagement.Functionality.LoginSession;
import rohan.groups.constructionaccountsmanagement.R;

public class HomeFragment extends Fragment {

    DatabaseReference mref, mref1;
    RecyclerView mRecyclerView;
    Query mFirebaseDatabase;
    String Key;
    int amount, totalCost;
    private LoginSession session;
    FirebaseRecyclerAdapter<Home, ViewHolder> adapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, container, false);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.Recyclerrewards);

        mRecyclerView.setHasFixedSize(true);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setReverseLayout(true);
        mLayoutManager.setStackFromEnd(true);
        final TextView Balance = (TextView) view.findViewById(R.id.Amount);
        final TextView Total = (TextView) view.findViewById(R.id.TAmount);
        mRecyclerView.setLayoutManager(mLayoutManager);


        session = new LoginSession(getContext());
        // Resolves to AdminClients/<admin>/<pushid>, the node whose Amount and TotalCost
        // AddTransaction updates.
        mref = FirebaseDatabase.getInstance().getReference().child("AdminClients").child(session.getadmin()).child(session.getpushid());
        // A single read, so the two labels keep the values from when the view was created even if
        // new transactions arrive later.
        mref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Both children must exist; the rupee sign is added in front of the stored text.
                Balance.setText("₹" + dataSnapshot.child("Amount").getValue().toString());
                Total.setText("₹" + dataSnapshot.child("TotalCost").getValue().toString());
            }

            // A failed read leaves the labels as the layout defines them.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        return view;

    }

    @Override
    public void onStart() {
        super.onStart();

        // Same Transactions child that AddTransaction pushes entries into.
        mref1 = FirebaseDatabase.getInstance().getReference().child("AdminClients").child(session.getadmin()).child(session.getpushid()).child("Transactions");

        adapter = new FirebaseRecyclerAdapter<Home, ViewHolder>(
                Home.class,
                R.layout.cardview_amount,
                ViewHolder.class,
                mref1) {
            @Override
            protected void populateViewHolder(ViewHolder viewHolder, Home model, int position) {
                // Binds amount, running balance, date, description and type, plus the position for
                // alternating colours.
                viewHolder.setDetails(getContext(), model.Amount, model.Balance, model.Date, model.Description, model.Type, position);

            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return super.onCreateViewHolder(parent, viewType);
            }
        };
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the adapter's listeners; onStart builds a fresh one.
        adapter.cleanup();
    }
}
