/*
 * Shows User entries as list_item rows with the user's name, full birthday text and picture. Rows
 * are reused through a ViewHolder kept in the view's tag. A user with a picture gets it loaded by
 * Picasso and cut by CircleTransform, while others get the default user icon.
 */
package net.garvedex.numerology.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.garvedex.numerology.R;
import net.garvedex.numerology.models.User;
import net.garvedex.numerology.utils.CircleTransform;

public class UserListAdapter extends BaseAdapter {
    /**
     * Static: a new UserListAdapter swaps the list read by every instance of this class.
     */
    private static ArrayList<User> userDetailsArrayList;
    Context context;
    private LayoutInflater l_Inflater;

    public UserListAdapter(Context context, ArrayList<User> results) {
        this.context = context;
        userDetailsArrayList = results;
        l_Inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return userDetailsArrayList.size();
    }

    public Object getItem(int position) {
        return userDetailsArrayList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            // Inflation and the three lookups run only for a new row; a recycled row brings its
            // holder in the tag.
            convertView = l_Inflater.inflate(R.layout.list_item, parent, false);
            holder = new ViewHolder();
            holder.userName = convertView.findViewById(R.id.list_label);
            holder.userBirthday = convertView.findViewById(R.id.list_detail);
            holder.userImage = convertView.findViewById(R.id.list_icon);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.userName.setText(userDetailsArrayList.get(position).getName());
        holder.userBirthday.setText(userDetailsArrayList.get(position).getStringFullBirthday());

        if (userDetailsArrayList.get(position).getUserpic() != null) {
            // Picasso loads asynchronously: the default icon shows as placeholder until the image
            // arrives, and a new request into the same ImageView replaces one still pending for
            // it.
            Picasso.with(context)
                    .load(userDetailsArrayList.get(position).getUserpic())
                    .placeholder(R.drawable.ic_user_new_icon)
                    .transform(new CircleTransform())
                    .into(holder.userImage);
        } else {
            // A load still pending for the row's previous user would otherwise land here later.
            Picasso.with(context).cancelRequest(holder.userImage);
            // Set after the cancel so the default icon is not replaced by a late load.
            holder.userImage.setImageResource(R.drawable.ic_user_new_icon);
        }

        return convertView;
    }

    static class ViewHolder {
        TextView userName;
        TextView userBirthday;
        ImageView userImage;
    }
}
