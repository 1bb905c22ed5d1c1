/*
 * Hosts every screen as a fragment placed in the window's content view and switches between them
 * when the fragments call its show methods. The user list is put in at first start and again
 * whenever showUserListFragment is called, each time with the back stack emptied. Each other
 * screen replaces the current one and is pushed on the back stack, so Back returns to the screen
 * before it. Each screen's input travels in its arguments bundle, under the keys that screen's
 * class defines.
 */
package net.garvedex.numerology.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.facebook.FacebookSdk;

import net.garvedex.numerology.fragments.AddUserFragment;
import net.garvedex.numerology.fragments.EditUserFragment;
import net.garvedex.numerology.fragments.NumerologyDetailsFragment;
import net.garvedex.numerology.fragments.NumerologyListFragment;
import net.garvedex.numerology.fragments.UserListFragment;

/**
 * The app's only activity: every screen is a fragment in its content, the user list at the bottom
 * and the others on the back stack above it.
 */
public class ActivityMain extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // NumerologyListFragment reads the application context from the SDK.
        FacebookSdk.sdkInitialize(getApplicationContext());

        // On recreation the fragment manager restores the shown fragments itself, so adding the
        // list again would put a second list over them.
        if (savedInstanceState == null) { showUserListFragment(); }
    }

    /**
     * Clears the back stack, so no add, edit or numerology screen stays behind the list.
     */
    public void showUserListFragment()
    {
        FragmentManager fm = getSupportFragmentManager();
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, and popping immediately
        // finishes that before the list is put in.
        fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // The list is not added to the back stack, so Back on the list leaves the activity.
        fm.beginTransaction().replace(android.R.id.content, new UserListFragment()).commit();
    }

    public void showAddUserFragment()
    {
        showFragment(new AddUserFragment(), new Bundle());
    }

    public void showNumerologyListFragment(int userId)
    {
        Bundle args = new Bundle();
        args.putInt(NumerologyListFragment.ARG_USER_ID, userId);
        showFragment(new NumerologyListFragment(), args);
    }

    public void showEditUserFragment(int userId)
    {
        Bundle args = new Bundle();
        args.putInt(EditUserFragment.ARG_USER_ID, userId);
        showFragment(new EditUserFragment(), args);
    }

    /**
     * The details screen gets every text it shows through its arguments rather than through a user
     * id.
     */
    public void showNumerologyDetailsFragment(String title, String matrixDetails, String[] matrixGridData,
                                              String details, String description, String picture)
    {
        Bundle args = new Bundle();
        args.putString(NumerologyDetailsFragment.ARG_TITLE, title);
        args.putString(NumerologyDetailsFragment.ARG_MATRIX_DETAILS, matrixDetails);
        args.putStringArray(NumerologyDetailsFragment.ARG_MATRIX_GRID_DATA, matrixGridData);
        args.putString(NumerologyDetailsFragment.ARG_DETAILS, details);
        args.putString(NumerologyDetailsFragment.ARG_DESCRIPTION, description);
        args.putString(NumerologyDetailsFragment.ARG_PICTURE, picture);
        showFragment(new NumerologyDetailsFragment(), args);
    }

    private void showFragment(Fragment fragment, Bundle args)
    {
        // Arguments, unlike constructor values, are kept by the fragment manager when it recreates
        // the fragment.
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment)
                .addToBackStack(null)
                .commit();
    }
}
