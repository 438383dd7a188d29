/*
 * Binds one transaction to its card row for both transaction lists.
 */
package rohan.groups.constructionaccountsmanagement.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import rohan.groups.constructionaccountsmanagement.R;

//view holder class

public class ViewHolder extends RecyclerView.ViewHolder {

    View mView;

    /**
     * FirebaseRecyclerAdapter creates holders through this public View constructor, so its
     * signature must stay as is.
     */
    public ViewHolder(View itemView) {
        super(itemView);
        mView = itemView;
    }

    public void setDetails(Context context, String Amount, String Balance, String Date, String Description, String Type, int pos) {

        // The views are looked up again on every bind rather than cached.
        TextView description = (TextView) mView.findViewById(R.id.description);
        TextView date = (TextView) mView.findViewById(R.id.date);
        TextView type = (TextView) mView.findViewById(R.id.type);
        TextView balance = (TextView) mView.findViewById(R.id.balance);
        TextView amount = (TextView) mView.findViewById(R.id.amount);
        CardView cd = (CardView) mView.findViewById(R.id.RewardsCard);

        description.setText(Description);
        type.setText(Type);
        // Type must be non-null. "Cr" in any case turns the amount green, and anything else turns
        // it red; the amount text itself is the same in both branches.
        if (Type.equalsIgnoreCase("Cr")) {
            amount.setText("₹" + Amount);
            amount.setTextColor(Color.parseColor("#23C348"));

        } else {
            amount.setText("₹" + Amount);
            amount.setTextColor(Color.parseColor("#E90303"));
        }
        balance.setText(Balance);
        date.setText(Date);
        // Alternates by adapter position: even rows (0, 2, …) get grey and odd rows get white.
        if (pos % 2 != 0) {
            cd.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            cd.setCardBackgroundColor(Color.parseColor("#CCC9C9"));
        }


    }
}
