/*
 * Records credit and debit entries against one client and lists that client's history. The
 * client's key ("Pushid") and phone "Number" come from the fragment arguments. A live listener on
 * the client node keeps balance and totalCost in step with the stored Amount and TotalCost, and it
 * enables submit once the first read arrives. Submit validates the form, pushes a transaction that
 * carries the resulting balance, then writes the new totals back to the client node, which fires
 * the listener again. onStart builds the list adapter over Transactions, onStop releases it, and
 * onDestroyView detaches the balance listener.
 */
package rohan.groups.constructionaccountsmanagement.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.Date;

import rohan.groups.constructionaccountsmanagement.Functionality.LoginSession;
import rohan.groups.constructionaccountsmanagement.R;

public class AddTransaction extends Fragment {
    DatabaseReference ref, ref1;
    RecyclerView mRecyclerView;
    Query mFirebaseDatabase;
    ValueEventListener counters;
    FirebaseRecyclerAdapter<Home, ViewHolder> adapter;
    public LoginSession session;
    /**
     * tot holds the amount just entered; balance and totalCost mirror the client node's Amount and
     * TotalCost.
     */
    int tot = 0, balance = 0, totalCost = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_add_transaction, container, false);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.Recyclerrewards);

        mRecyclerView.setHasFixedSize(true);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        // Together with stackFromEnd, this puts the last pushed (newest) transaction at the top of
        // the list.
        mLayoutManager.setReverseLayout(true);
        mLayoutManager.setStackFromEnd(true);

        mRecyclerView.setLayoutManager(mLayoutManager);

        ref = FirebaseDatabase.getInstance().getReference();
        ref1 = FirebaseDatabase.getInstance().getReference();

        final TextView amount = (TextView) view.findViewById(R.id.amount);
        final TextView description = (TextView) view.findViewById(R.id.description);

        // Arguments must be set before the view is created; both strings are read here and again
        // in onStart.
        final String Number = getArguments().getString("Number");


        final String key = getArguments().getString("Pushid");


        final Button submit = (Button) view.findViewById(R.id.submit);
        // Disabled until the first onDataChange fills balance, so a submit can't run against the
        // default 0.
        submit.setEnabled(false);
        final CheckBox cash = (CheckBox) view.findViewById(R.id.cash);

        session = new LoginSession(getContext());

        mFirebaseDatabase = ref.child("AdminClients").child(session.getusername()).child(key);
        counters = mFirebaseDatabase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Both children must exist and hold integer text, as the "0" seeded by
                // AddClientFragment does.
                balance = Integer.parseInt(dataSnapshot.child("Amount").getValue().toString());
                totalCost = Integer.parseInt(dataSnapshot.child("TotalCost").getValue().toString());
                submit.setEnabled(true);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // If the read fails before any data arrives, submit stays disabled.
                Toast.makeText(getContext(), "Could Not Read Balance!", Toast.LENGTH_SHORT).show();
            }
        });


        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(amount.getText())) {
                    Toast.makeText(getContext(), "Enter Amount!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(description.getText())) {
                    Toast.makeText(getContext(), "Enter Decription!", Toast.LENGTH_SHORT).show();
                    return;
                }

                tot = Integer.parseInt(amount.getText().toString());
                // A debit above the balance is refused, while a credit (cash ticked) of any size
                // is accepted. Example: with balance 500, a debit of 600 stops here, but a credit
                // of 600 goes through.
                if (balance < Integer.parseInt(amount.getText().toString()) && !cash.isChecked()) {
                    Toast.makeText(getContext(), "Total Amount Less Than Cost!!!!", Toast.LENGTH_SHORT).show();
                    return;
                }

                DatabaseReference database = FirebaseDatabase.getInstance().getReference().child("AdminClients").child(session.getusername()).child(key).child("Transactions").push();
                database.child("Pushid").setValue(database.getKey().toString());

                // "Cr" marks cash received and "Dr" a payment out; ViewHolder colours the amount
                // by this value.
                if (cash.isChecked())
                    database.child("Type").setValue("Cr");
                else
                    database.child("Type").setValue("Dr");

                database.child("Description").setValue(description.getText().toString());
                database.child("Amount").setValue(amount.getText().toString());

                //Date
                Date date = new Date(System.currentTimeMillis());
                // The entry is stamped with the device's current day as day-month-year text.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                String d1 = sdf.format(date);
                database.child("Date").setValue(d1);
                database.child("Number").setValue(Number);

                // Example: balance 500 and totalCost 1000. A credit of 200 gives 700 and 1200; a
                // debit of 200 gives 300 and leaves 1000.
                if (cash.isChecked()) {
                    balance = balance + tot;
                    totalCost = totalCost + tot;
                } else
                    balance = balance - tot;
                // Each entry stores the balance after itself, and each list row shows it.
                database.child("Balance").setValue(Integer.toString(balance));


                // Writing back to the client node triggers the live listener, which reloads
                // balance and totalCost from these values.
                ref1.child("AdminClients").child(session.getusername()).child(key).child("Amount").setValue(Integer.toString(balance));
                ref1.child("AdminClients").child(session.getusername()).child(key).child("TotalCost").setValue(Integer.toString(totalCost));


                Toast.makeText(getContext(), "Successful!!!!", Toast.LENGTH_LONG).show();
                amount.setText("");
                description.setText("");
                cash.setChecked(false);
            }
        });

        return view;

    }


    @Override
    public void onStart() {
        super.onStart();
        final String key = getArguments().getString("Pushid");

        // This is the same Transactions path that submit pushes to, so new entries appear in the
        // list.
        DatabaseReference mref = FirebaseDatabase.getInstance().getReference().child("AdminClients").child(session.getusername()).child(key).child("Transactions");

        adapter = new FirebaseRecyclerAdapter<Home, ViewHolder>(
                Home.class,
                R.layout.cardview_amount,
                ViewHolder.class,
                mref) {
            @Override
            protected void populateViewHolder(ViewHolder viewHolder, Home model, int position) {
                // The position is passed so rows can alternate background colours.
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
        // Stops the adapter's database listening; a new adapter is built on the next onStart.
        adapter.cleanup();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the listener added in onCreateView, so it lives only as long as the view.
        mFirebaseDatabase.removeEventListener(counters);
    }
}
