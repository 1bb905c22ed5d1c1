/*
 * Loads one user by the id in its arguments, fills the form, and then saves changes or deletes the
 * user. It shares the autocomplete, date dialog and keyboard handling with AddUserFragment, and
 * returnData writes the picked date into the birth fields. The userpic tag holds a drawable id, or
 * 0 when the stored picture is not a resource, in which case storedUserpic is written back
 * unchanged. Saving and deleting each open a fresh UserDbHelper, close it and return to the user
 * list through ActivityMain.
 */
package net.garvedex.numerology.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import net.garvedex.numerology.R;
import net.garvedex.numerology.Themes;
import net.garvedex.numerology.activities.ActivityMain;
import net.garvedex.numerology.database.NumerologyDbHelper;
import net.garvedex.numerology.database.UserDbHelper;
import net.garvedex.numerology.models.User;
import net.garvedex.numerology.utils.CustomAutoCompleteTextView;

public class EditUserFragment extends Fragment implements DatePickerFragment.Listener
{
    /**
     * Argument key for the user's id. getInt returns 0 when the key is absent.
     */
    public static final String ARG_USER_ID = "user_id";
    private static final String TAG_DATE_PICKER = "DATE_PICKER";

    private EditText birthdayEditText;
    private CustomAutoCompleteTextView usernameACTV;
    private ImageView userpic;
    private Button editUserButton;
    private Button removeUserButton;

    /**
     * The month is zero-based, as in Calendar. These values are loaded from the user and replaced
     * in returnData.
     */
    private int userBirthYear;
    private int userBirthMonth;
    private int userBirthDay;
    /**
     * Loaded from the user and saved back as is; picking a suggestion here does not change it.
     */
    private boolean isMale;
    /**
     * The stored picture as loaded; a Facebook picture URI resolves to no resource and is kept.
     */
    private String storedUserpic;

    private UserDbHelper db;

    public EditUserFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_user_edit, container, false);

        final int userId = getArguments().getInt(ARG_USER_ID);

        userpic = rootView.findViewById(R.id.edit_userpic);
        usernameACTV = rootView.findViewById(R.id.edit_username);
        birthdayEditText = rootView.findViewById(R.id.edit_birthday);
        editUserButton = rootView.findViewById(R.id.edit_editUserButton);
        removeUserButton = rootView.findViewById(R.id.edit_removeUserButton);


        userpic.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            }
        });

        // Opened only while the suggestion rows are built, then closed once the adapter holds
        // them.
        NumerologyDbHelper dbHelper = new NumerologyDbHelper(getActivity().getBaseContext());
        dbHelper.open();

        SimpleAdapter adapter = new SimpleAdapter(getActivity().getBaseContext(),
                dbHelper.getAllUserGenderImageAndNames(),
                R.layout.autocomplete_list_item,
                new String[] {"image", "name"},
                new int[] {R.id.autocomplete_list_icon, R.id.autocomplete_list_label});

        dbHelper.close();

        usernameACTV.setAdapter(adapter);

        usernameACTV.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The picked row sets only the picture, as its drawable id in both image and tag;
                // gender keeps its loaded value.
                HashMap<String, String> map = (HashMap<String, String>) parent.getAdapter().getItem(position);

                userpic.setImageResource(Integer.valueOf(map.get("image")));
                userpic.setTag(Integer.valueOf(map.get("image")));
                hideKeyboard();
                birthdayEditText.requestFocus();
            }
        });

        usernameACTV.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Returning false lets the editor's default handling of the action go on after the
                // keyboard is hidden.
                if (actionId == EditorInfo.IME_ACTION_DONE) { hideKeyboard(); }
                return false;
            }
        });

        birthdayEditText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View s)
            {
                showDateDialog();
            }
        });

        // A single helper loads the user and is closed once its fields have been copied into the
        // form.
        db = new UserDbHelper(getActivity().getBaseContext());

        User user = db.getUserById(userId);

        // getIdentifier turns the full resource name stored by AddUserFragment back into an id. It
        // returns 0 for a string that names no resource, such as a Facebook picture URI, and that
        // 0 then marks the tag.
        int resID = getActivity().getBaseContext().getResources().getIdentifier(user.getUserpic(),
                null, getActivity().getBaseContext().getPackageName());

        userpic.setImageResource(resID);
        userpic.setTag(resID);
        storedUserpic = user.getUserpic();
        usernameACTV.setText(user.getName());

        userBirthDay = user.getBirthDay();
        userBirthMonth = user.getBirthMonth();
        isMale = user.isMale();
        userBirthYear = user.getBirthYear();

        // The birthday text is filled on load, so the birthday check passes from the start.
        updateBirthdayText();
        if (db != null) { db.close(); }


        editUserButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (checkDataInput())
                {
                    db = new UserDbHelper(getActivity().getBaseContext());

                    // A tag of 0 writes storedUserpic back. Any other tag is turned into its full
                    // resource name, just as AddUserFragment does when inserting.
                    db.updateUser(userId,
                                  usernameACTV.getText().toString(),
                                  userBirthDay,
                                  userBirthMonth,
                                  userBirthYear,
                                  (Integer) userpic.getTag() == 0 ? storedUserpic : getResources().getResourceName((Integer) userpic.getTag()),
                                  isMale);

                    if (db != null) { db.close(); }

                    hideKeyboard();
                    ((ActivityMain) getActivity()).showUserListFragment();

                }
            }
        });

        removeUserButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // A theme value of 1 picks the dark dialog and dark icon; any other value picks
                // the light pair.
                int theme = AlertDialog.THEME_HOLO_DARK;
                int icon = R.drawable.ic_action_warning_dark;
                if (Themes.getCurrentTheme() != 1) {theme = AlertDialog.THEME_HOLO_LIGHT; icon = R.drawable.ic_action_warning_light;}

                new AlertDialog.Builder(getActivity(), theme)
                        .setIcon(icon)
                        .setTitle(R.string.delete_dialog_title)
                        .setPositiveButton(R.string.delete_dialog_yes, new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                // Runs only when the positive button is pressed. The negative
                                // button has no listener and just closes the dialog.
                                db = new UserDbHelper(getActivity().getBaseContext());
                                db.deleteUser(userId);
                                if (db != null) { db.close(); }

                                hideKeyboard();
                                ((ActivityMain) getActivity()).showUserListFragment();

                            }
                        })

                        .setNegativeButton(R.string.delete_dialog_no, null)
                        .show();

            }
        });

        // Sets the edit title and clears any subtitle left by an earlier screen.
        ActionBar actionBar = ((ActivityMain) getActivity()).getSupportActionBar();
        actionBar.setTitle(getResources().getString(R.string.edit_user_fragment_title));
        actionBar.setSubtitle(null);

        return rootView;
    }

    /**
     * Opens the dialog on the current birth fields and registers this fragment to receive
     * returnData.
     */
    public void showDateDialog()
    {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        DatePickerFragment dateDialog = DatePickerFragment.createNewInstance(userBirthDay, userBirthMonth, userBirthYear);
        dateDialog.setListener(this);
        dateDialog.show(fm, TAG_DATE_PICKER);
    }

    @Override
    public void returnData(Calendar data)
    {
        // The zero-based month is kept exactly as DatePickerFragment returned it.
        userBirthYear = data.get(Calendar.YEAR);
        userBirthMonth = data.get(Calendar.MONTH);
        userBirthDay = data.get(Calendar.DAY_OF_MONTH);

        updateBirthdayText();
    }

    /**
     * Formats as a two-digit day, full month name and four-digit year in the current locale.
     */
    private void updateBirthdayText()
    {
        Calendar c = Calendar.getInstance();
        c.set(userBirthYear, userBirthMonth, userBirthDay);
        SimpleDateFormat format = new SimpleDateFormat("dd MMMM yyyy", getResources().getConfiguration().locale);
        birthdayEditText.setText(format.format(c.getTime()));
    }

    /**
     * Does nothing when no view currently has focus.
     */
    private void hideKeyboard()
    {
        View view = getActivity().getCurrentFocus();

        if (view != null)
        {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Checks in the same order as AddUserFragment, but shows a long toast and opens the date
     * dialog when the birthday text is empty.
     */
    private boolean checkDataInput()
    {
        String enteredName = usernameACTV.getText().toString();
        if (!isOnlySymbols(enteredName))
        {
            Toast.makeText(getActivity(), getResources().getString(R.string.error_bad_name), Toast.LENGTH_LONG).show();
            return false;
        }
        else if (enteredName.length() < 1)
        {
            usernameACTV.setHintTextColor(getResources().getColor(R.color.hint_alert_color));
            usernameACTV.requestFocus();
            return false;
        }
        else if (birthdayEditText.getText().length() < 1)
        {
            showDateDialog();
            return false;
        }
        else { return true; }


    }

    /**
     * True only when every character is a letter or an apostrophe; an empty string passes and is
     * caught by the length check.
     */
    public boolean isOnlySymbols(String s)
    {
        char[] chars = s.toCharArray();
        for (char c : chars)
        {
            if (!Character.isLetter(c) && c != '\'') { return false; }
        }
        return true;
    }


}
