/*
 * Shows the stored users in a vertical RecyclerView, read from UserDbHelper each time the view is
 * built. A tap on a row comes back through itemClick and asks ActivityMain to open that user's
 * numerology list. A swipe either way goes to the adapter's remove, and the user also leaves the
 * database. The options menu's add item opens the add screen, and building the view resets the
 * action bar title and subtitle that other screens change.
 */
package net.garvedex.numerology.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import net.garvedex.numerology.OnItemClick;
import net.garvedex.numerology.R;
import net.garvedex.numerology.activities.ActivityMain;
import net.garvedex.numerology.adapters.UserRecyclerAdapter;
import net.garvedex.numerology.database.UserDbHelper;

/**
 * The stored users; a tap opens a user's numerology list and a swipe deletes the user.
 */
public class UserListFragment extends Fragment implements OnItemClick
{
    public UserListFragment()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never run, and the add item does not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        RecyclerView userList = (RecyclerView) inflater.inflate(R.layout.fragment_user_list, container, false);

        // The helper stays open only while the list is read; the adapter keeps the returned list.
        UserDbHelper db = new UserDbHelper(getActivity().getBaseContext());
        // This fragment is passed as the OnItemClick, so taps land in itemClick below.
        final UserRecyclerAdapter adapter = new UserRecyclerAdapter(getActivity(), db.getAllUsers(), this);
        db.close();

        userList.setLayoutManager(new LinearLayoutManager(getActivity()));
        userList.setAdapter(adapter);

        // 0 allows no drag directions, and swipes are allowed both ways; onMove returning false
        // keeps rows from being reordered.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT)
        {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target)
            {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction)
            {
                // The holder's adapter position is read at swipe time, so it is still the right
                // row after earlier rows were removed.
                adapter.remove(viewHolder.getAdapterPosition());
            }
        }).attachToRecyclerView(userList);

        ((ActivityMain) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        ((ActivityMain) getActivity()).getSupportActionBar().setSubtitle(null);

        // The inflated layout's root is the RecyclerView itself, so it is returned as the
        // fragment's view.
        return userList;
    }

    @Override
    public void itemClick(int userId)
    {
        ((ActivityMain) getActivity()).showNumerologyListFragment(userId);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.menu_user_list, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Items other than add go to the default handling, which returns false for them.
        if (item.getItemId() != R.id.action_add_user) { return super.onOptionsItemSelected(item); }
        ((ActivityMain) getActivity()).showAddUserFragment();
        return true;
    }
}
