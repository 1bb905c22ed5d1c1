/*
 * Shows a list of Numerology entries as list_item rows, each with the entry's title, its details
 * text and a drawable found by the name the entry holds. getView inflates a row only when the list
 * widget has none to reuse, and stores the three child views in a ViewHolder tag so reused rows
 * skip the lookups.
 */
package net.garvedex.numerology.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.garvedex.numerology.R;
import net.garvedex.numerology.tools.Numerology;

public class NumerologyListAdapter extends BaseAdapter {
    /**
     * Static: each new adapter of this class replaces the list that every existing instance reads.
     */
    private static ArrayList<Numerology> numerologyDetailsArrayList;
    Context context;
    private LayoutInflater l_Inflater;

    public NumerologyListAdapter(Context context, ArrayList<Numerology> results) {
        this.context = context;
        numerologyDetailsArrayList = results;
        l_Inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return numerologyDetailsArrayList.size();
    }

    public Object getItem(int position) {
        return numerologyDetailsArrayList.get(position);
    }

    public long getItemId(int position) {
        // The row id is the position, not anything stored in the entry.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = l_Inflater.inflate(R.layout.list_item, parent, false);
            holder = new ViewHolder();
            holder.listItemTitle = convertView.findViewById(R.id.list_label);
            holder.listItemDetails = convertView.findViewById(R.id.list_detail);
            holder.listItemPicture = convertView.findViewById(R.id.list_icon);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.listItemTitle.setText(numerologyDetailsArrayList.get(position).getTitle());
        holder.listItemDetails.setText(numerologyDetailsArrayList.get(position).getDetails());
        // Resolves the entry's picture name as a drawable in this app's package, e.g. a name "x"
        // looks up "@drawable/x"; a name with no such drawable gives 0.
        int resID = context.getResources().getIdentifier("@drawable/" + numerologyDetailsArrayList.get(position).getPicture(), null, context.getPackageName());
        holder.listItemPicture.setImageResource(resID);

        return convertView;
    }

    static class ViewHolder {
        TextView listItemTitle;
        TextView listItemDetails;
        ImageView listItemPicture;
    }
}
