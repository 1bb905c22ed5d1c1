/*
 * Collects a name and a birthday to add a user, either typed in or taken from a Facebook login.
 * The name field autocompletes from existing users read through NumerologyDbHelper, and picking
 * one copies that user's picture and gender. The birthday comes from DatePickerFragment, which
 * calls returnData to fill the three birth fields. Both paths end in setUser, which inserts the
 * row through UserDbHelper, switches the activity to the user list and logs out of Facebook. The
 * userpic view's tag carries the chosen picture's drawable id from selection to saving.
 */
package net.garvedex.numerology.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

import net.garvedex.numerology.R;
import net.garvedex.numerology.activities.ActivityMain;
import net.garvedex.numerology.database.NumerologyDbHelper;
import net.garvedex.numerology.database.UserDbHelper;
import net.garvedex.numerology.utils.CustomAutoCompleteTextView;

import org.json.JSONObject;

public class AddUserFragment extends Fragment implements DatePickerFragment.Listener
{
    /**
     * Tag under which the date dialog is shown in the activity's fragment manager.
     */
    private static final String TAG_DATE_PICKER = "DATE_PICKER";

    private EditText birthdayEditText;
    private CustomAutoCompleteTextView usernameACTV;
    private ImageView userpic;
    private Button addUserButton;

    /**
     * Birth date parts follow Calendar's convention, so the month is zero-based (0 is January).
     * They start as today and change only in returnData.
     */
    private int userBirthYear;
    private int userBirthMonth;
    private int userBirthDay;
    /**
     * Gender stored with the new user. Only picking a suggestion sets it, so it stays false for a
     * typed name or a Facebook login.
     */
    private boolean isMale;

    private UserDbHelper db;

    /**
     * Receives the login results that onActivityResult forwards. It is created in realizeFBButton,
     * so onActivityResult depends on onCreateView having run first.
     */
    private CallbackManager callbackManager;
    private LoginButton loginButton;


    public AddUserFragment()
    {
    }

    /**
     * Wires the picture, name, birthday and add button, loads the suggestions, starts the birth
     * fields at today and sets up the Facebook button last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_user_add, container, false);

        userpic = rootView.findViewById(R.id.add_userpic);
        usernameACTV = rootView.findViewById(R.id.add_username);
        birthdayEditText = rootView.findViewById(R.id.add_birthday);
        addUserButton = rootView.findViewById(R.id.add_addUserButton);

        userpic.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            }
        });

        // default userpic resource id, used when no suggestion is picked
        try
        {
            // Looks up the default drawable id by name through reflection, so the tag holds an id
            // even when no suggestion is picked. If the lookup fails, the tag stays unset.
            Field field = R.drawable.class.getField("user_icon_unknown");
            userpic.setTag(field.getInt(null));
        } catch (Exception ignored) {}


        // The helper stays open only while the suggestion rows are built and is closed right
        // after. The adapter keeps the returned rows.
        NumerologyDbHelper dbHelper = new NumerologyDbHelper(getActivity().getBaseContext());
        dbHelper.onCreate(dbHelper.db);
        dbHelper.open();

        // Each row map's "image" value fills the icon view and its "name" value fills the label.
        // Rows also carry "isMale", which is read when a row is picked.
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
                // The item is one of the row maps the adapter was built from; its "image" string
                // is parsed back into a drawable id for both the picture and the tag.
                HashMap<String, String> map = (HashMap<String, String>) parent.getAdapter().getItem(position);

                userpic.setImageResource(Integer.valueOf(map.get("image")));
                userpic.setTag(Integer.valueOf(map.get("image")));
                // Boolean.parseBoolean gives false for a missing value or any text other than
                // "true".
                isMale = Boolean.parseBoolean(map.get("isMale"));
                hideKeyboard();
                birthdayEditText.requestFocus();
            }
        });

        usernameACTV.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Validation runs on every keystroke, so a bad character shows the error toast
                // again on each change.
                addUserButton.setEnabled(checkDataInput());
            }

            @Override
            public void afterTextChanged(Editable s)
            {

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

        // Starting at today makes the first date dialog open on the current date. The birthday
        // text stays empty until a date is returned, which keeps checkDataInput false.
        final Calendar c = Calendar.getInstance();
        userBirthYear = c.get(Calendar.YEAR);
        userBirthMonth = c.get(Calendar.MONTH);
        userBirthDay = c.get(Calendar.DAY_OF_MONTH);


        addUserButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Checked again on click, because the button's enabled state changes only on text
                // edits and date returns.
                if (checkDataInput())
                {

                    // getResourceName turns the tag's drawable id into its full resource name.
                    // EditUserFragment turns that name back into an id with getIdentifier.
                    setUser(usernameACTV.getText().toString(), userBirthDay, userBirthMonth, userBirthYear,
                            getResources().getResourceName((Integer) userpic.getTag()), isMale);
                }
            }
        });

        ((ActivityMain) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.add_user_fragment_title));
        ((ActivityMain) getActivity()).getSupportActionBar().setSubtitle(null);

        // set focus on username when creating fragment
        usernameACTV.requestFocus();


        // onActivityResult needs the callback manager created here.
        realizeFBButton(rootView);

        return rootView;
    }

    /**
     * Inserts through a fresh UserDbHelper that is closed right after, hides the keyboard and
     * shows the user list. For a Facebook user the userpic argument is a picture URI, not a
     * resource name. The Facebook logout runs after every added user, typed ones included.
     */
    public void setUser(String name, int day, int month, int year, String userpic, boolean isMale)
    {
        db = new UserDbHelper(getActivity().getBaseContext());
        db.insertUser(name, day, month, year, userpic, isMale);
        if (db != null) { db.close(); }
        hideKeyboard();
        ((ActivityMain) getActivity()).showUserListFragment();

        // log out from facebook
        LoginManager.getInstance().logOut();
    }

    /**
     * Passes the current birth fields so the dialog opens on them, and registers this fragment to
     * receive the chosen date in returnData.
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
        // The month comes back zero-based, just as DatePickerFragment set it into the Calendar.
        userBirthYear = data.get(Calendar.YEAR);
        userBirthMonth = data.get(Calendar.MONTH);
        userBirthDay = data.get(Calendar.DAY_OF_MONTH);

        updateBirthdayText();
        // Now that the birthday text is filled, the button is enabled as soon as the name also
        // passes the checks.
        addUserButton.setEnabled(checkDataInput());
    }

    /**
     * Formats the date as a two-digit day, full month name and four-digit year in the current
     * locale, so month index 2 prints as March in English.
     */
    private void updateBirthdayText()
    {
        Calendar c = Calendar.getInstance();
        c.set(userBirthYear, userBirthMonth, userBirthDay);
        SimpleDateFormat format = new SimpleDateFormat("dd MMMM yyyy", getResources().getConfiguration().locale);
        birthdayEditText.setText(format.format(c.getTime()));
    }

    /**
     * Uses the window token of the focused view and does nothing when no view has focus.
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
     * Checks run in this order and the first failure decides. An empty name passes isOnlySymbols
     * because there are no characters to reject, then fails the length check, which turns the hint
     * red and moves focus back to the name.
     */
    private boolean checkDataInput()
    {
        String enteredName = usernameACTV.getText().toString();
        if (!isOnlySymbols(enteredName))
        {
            Toast.makeText(getActivity(), getResources().getString(R.string.error_bad_name), Toast.LENGTH_SHORT).show();
            return false;
        }
        else if (enteredName.length() < 1)
        {
            usernameACTV.setHintTextColor(getResources().getColor(R.color.hint_alert_color));
            usernameACTV.requestFocus();
            return false;
        }
        else if (birthdayEditText.getText().length() < 1) { return false; }
        else { return true; }
    }

    /**
     * Returns true only when every character is a letter or an apostrophe, so spaces, digits and
     * hyphens fail and an empty string passes. Character.isLetter accepts letters of any script.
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



    /**
     * Requests the public profile and the birthday. setFragment routes the login result to this
     * fragment's onActivityResult.
     */
    private void realizeFBButton(View rootView)
    {
        loginButton = rootView.findViewById(R.id.login_button);

        callbackManager = CallbackManager.Factory.create();
        loginButton.setReadPermissions(Arrays.asList("public_profile", "user_birthday"));
        loginButton.setFragment(this);
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>()
        {
            @Override
            public void onSuccess(LoginResult loginResult)
            {
                // Only a successful login continues. Cancel and error do nothing.
                createFBUser();
            }

            @Override
            public void onCancel()
            {
            }

            @Override
            public void onError(FacebookException exception)
            {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the Facebook SDK, which then calls the registered login callback.
        // Without this, onSuccess never runs.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks the Graph API for the current user's first name and birthday without blocking; the
     * callback parses the reply and adds the user through setUser.
     */
    public void createFBUser()
    {
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback()
        {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response)
            {
                try
                {
                    // getString throws when a field is absent, for example when birthday
                    // permission was not granted. The exception is swallowed and no user is added.
                    String name = object.getString("first_name");
                    String birthday = object.getString("birthday");
                    // Stores the 128 by 128 profile picture URI as the userpic string in place of
                    // a drawable name.
                    String userpic = Profile.getCurrentProfile().getProfilePictureUri(128, 128).toString();

                    String[] date = birthday.split("/"); // MM/dd/yyyy

                    Log.d("UserTag", (name + birthday));

                    // The first field is a one-based month, so "07" becomes Calendar month 6. The
                    // second field is the day and the third the year. Gender is stored as false.
                    setUser(name, Integer.parseInt(date[1]), Integer.parseInt(date[0]) - 1, Integer.parseInt(date[2]), userpic, false);
                }
                catch (Exception ignored) { }
            }
        });

        Bundle parameters = new Bundle();
        // Limits the reply to the two fields the callback reads.
        parameters.putString("fields", "birthday,first_name");
        request.setParameters(parameters);
        request.executeAsync();
    }
}
