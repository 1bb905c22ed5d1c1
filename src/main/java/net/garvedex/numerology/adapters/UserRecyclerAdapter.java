/*
 * Binds User entries to RecyclerView rows and reports taps through the OnItemClick callback with
 * the tapped user's id. Each row shows name, full birthday text and a male or female icon. remove
 * deletes a user from the users database and then from the list, keeping the two in step and
 * telling the RecyclerView which row went.
 */
package net.garvedex.numerology.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.garvedex.numerology.OnItemClick;
import net.garvedex.numerology.R;
import net.garvedex.numerology.database.UserDbHelper;
import net.garvedex.numerology.models.User;

public class UserRecyclerAdapter extends RecyclerView.Adapter<UserRecyclerAdapter.ViewHolder> {
    /**
     * Static and the very list object the caller passed, so remove also shrinks the caller's list
     * and the list any other instance reads.
     */
    private static ArrayList<User> userDetailsArrayList;
    Context context;
    private LayoutInflater l_Inflater;
    private OnItemClick onItemClick;

    public UserRecyclerAdapter(Context context, ArrayList<User> results, OnItemClick onItemClick) {
        this.context = context;
        userDetailsArrayList = results;
        this.onItemClick = onItemClick;
        l_Inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = l_Inflater.inflate(R.layout.list_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        User item = userDetailsArrayList.get(position);
        holder.userName.setText(item.getName());
        holder.userBirthday.setText(item.getStringFullBirthday());

        // The icon comes only from isMale; any stored picture is not shown here.
        if (item.isMale()) {
            holder.userImage.setImageResource(R.drawable.user_icon_male);
        } else {
            holder.userImage.setImageResource(R.drawable.user_icon_female);
        }

        // The listener reads the list again when the tap happens, at the row's current position.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick.itemClick(userDetailsArrayList.get(holder.getAdapterPosition()).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return userDetailsArrayList.size();
    }

    /**
     * Out-of-range positions are ignored. The row is deleted by user id before the list entry
     * goes, since the id is read from the list; notifyItemRemoved then lets later rows shift up
     * one position.
     */
    public void remove(int position) {
        if (position < 0 || position >= userDetailsArrayList.size()) return;

        // The constructor already opens the database for writing, so open() here has nothing to
        // do.
        UserDbHelper dbase = new UserDbHelper(context);
        dbase.open();
        dbase.deleteUser(userDetailsArrayList.get(position).getId());
        dbase.close();

        userDetailsArrayList.remove(position);
        notifyItemRemoved(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        View itemView;
        TextView userName;
        TextView userBirthday;
        ImageView userImage;

        public ViewHolder(View itemView) {
            super(itemView);
            // Stored again under the base class's field name; getItemView returns this copy.
            this.itemView = itemView;
            userName = itemView.findViewById(R.id.list_label);
            userBirthday = itemView.findViewById(R.id.list_detail);
            userImage = itemView.findViewById(R.id.list_icon);
        }

        public View getItemView(){
            return itemView;
        }
    }
}
