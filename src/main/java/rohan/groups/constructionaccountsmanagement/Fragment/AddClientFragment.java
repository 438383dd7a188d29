/*
 * Collects a new client's details from a form and saves them as a new record under the logged-in
 * user's node in Firebase. onCreateView inflates the layout, binds the fields, fills the type
 * spinner with four fixed categories and attaches the submit handler. The handler checks the
 * fields in order and stops at the first failure with a toast. On success it writes each value as
 * its own child of a freshly pushed key, seeds the money fields as "0", and clears the text
 * inputs.
 */
package rohan.groups.constructionaccountsmanagement.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.List;

import rohan.groups.constructionaccountsmanagement.Functionality.LoginSession;
import rohan.groups.constructionaccountsmanagement.R;

public class AddClientFragment extends Fragment {

    EditText name, number, aname, mname, date;
    Spinner spinner;

    Button submit;
    private LoginSession session;

    /**
     * Kept as a field, so it is cleared before refilling; otherwise re-creating the view would add
     * the four categories again.
     */
    List<String> areas = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_add_client, container, false);

        spinner = (Spinner) view.findViewById(R.id.type);
        name = (EditText) view.findViewById(R.id.name);
        number = (EditText) view.findViewById(R.id.number);
        date = (EditText) view.findViewById(R.id.date);
        aname = (EditText) view.findViewById(R.id.aname);
        mname = (EditText) view.findViewById(R.id.mname);
        submit = (Button) view.findViewById(R.id.submit);

        // The session's username becomes the parent key of every client this fragment creates.
        session = new LoginSession(getContext());


        areas.clear();
        areas.add("RESIDENTIAL");
        areas.add("COMMERCIAL");
        areas.add("REPAIRS");
        areas.add("OTHERS");

        // The closed spinner uses the app's own row layout, while the open list uses the
        // platform's standard dropdown row.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_layout, areas);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(dataAdapter);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is written unless every check passes; each failure shows one toast and
                // returns.
                if (TextUtils.isEmpty(name.getText())) {
                    Toast.makeText(getContext(), "Enter Name!", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(number.getText())) {
                    Toast.makeText(getContext(), "Enter Number!", Toast.LENGTH_LONG).show();
                    return;
                }
                // Only the character count is checked, so a 9- or 11-character entry stops here.
                if (number.getText().length() != 10) {
                    Toast.makeText(getContext(), "Enter 10 Digits Number!", Toast.LENGTH_LONG).show();
                    return;
                }

                if (TextUtils.isEmpty(date.getText())) {
                    Toast.makeText(getContext(), "Enter Date!", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(aname.getText())) {
                    Toast.makeText(getContext(), "Enter Architect Name!", Toast.LENGTH_LONG).show();
                    return;
                }

                if (TextUtils.isEmpty(mname.getText())) {
                    Toast.makeText(getContext(), "Enter Mestri Name!", Toast.LENGTH_LONG).show();
                    return;
                }
                // push() creates a new unique, time-ordered key under AdminClients/<username>, and
                // the key is known locally before any write happens.
                DatabaseReference database = FirebaseDatabase.getInstance().getReference().child("AdminClients").child(session.getusername()).push();
                // The record stores its own key; AddTransaction takes a "Pushid" argument and uses
                // it as the child key under this same path.
                database.child("Pushid").setValue(database.getKey().toString());
                database.child("Name").setValue(name.getText().toString());
                database.child("Number").setValue(number.getText().toString());
                database.child("Date").setValue(date.getText().toString());
                database.child("ArchitectName").setValue(aname.getText().toString());
                database.child("MestriName").setValue(mname.getText().toString());
                // The list always has four entries, so the spinner always has a selected item to
                // read.
                database.child("Type").setValue(spinner.getSelectedItem().toString());
                // AddTransaction reads Amount and TotalCost with Integer.parseInt, so both start
                // as the integer text "0".
                database.child("TotalCost").setValue("0");
                database.child("Amount").setValue("0");
                database.child("Role").setValue("client");

                // Shown once the writes are issued; setValue finishes asynchronously and its
                // result isn't checked here.
                Toast.makeText(getContext(), "Successful!!!!", Toast.LENGTH_LONG).show();
                // The spinner is not reset, so the next client starts with the last chosen type.
                name.setText("");
                number.setText("");
                date.setText("");
                aname.setText("");
                mname.setText("");
            }
        });
        return view;
    }
}
