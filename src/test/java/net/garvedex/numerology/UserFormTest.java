/*
 * Robolectric tests that drive the add and edit screens and the delete dialog from a freshly
 * started ActivityMain, then read the stored users back through UserDbHelper and the user list.
 * start builds the activity and runs its posted work. openAddScreen reaches the add screen through
 * the list's menu; openEditScreen first stores one user, opens that user's numerology list and
 * uses its edit item. Dates are picked through the latest DatePickerDialog, whose months count
 * from 0 and are stored that way. The Facebook tests set the account the SDK hands back before the
 * add screen opens.
 */
package net.garvedex.numerology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.CompletionInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;

import java.util.List;

import net.garvedex.numerology.activities.ActivityMain;
import net.garvedex.numerology.database.UserDbHelper;
import net.garvedex.numerology.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Adding, editing and deleting users, as a user does it from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class UserFormTest
{
    /**
     * Set by start, which each test reaches through the open helpers.
     */
    private ActivityMain activity;

    private void start()
    {
        activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        idle();
    }

    /**
     * Fragment transactions and dialogs are posted to the main looper, so each step runs it until
     * idle before views are checked.
     */
    private static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void openAddScreen()
    {
        start();
        // The add item is on the user list's options menu.
        shadowOf(activity).clickMenuItem(R.id.action_add_user);
        idle();
    }

    private void openEditScreen(String picture)
    {
        UserDbHelper db = new UserDbHelper(RuntimeEnvironment.getApplication());
        db.insertUser("Анна", 15, 2, 1990, picture, false);
        db.close();
        start();
        ((RecyclerView) activity.findViewById(R.id.user_list)).getChildAt(0).performClick();
        idle();
        shadowOf(activity).clickMenuItem(R.id.action_edit_user);
        idle();
    }

    private void pickDate(int year, int month, int day)
    {
        // This is the dialog the last tap opened, so the caller must have opened a date picker
        // first.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is 0-based, as DatePicker takes it: 0 is January.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private List<User> storedUsers()
    {
        // A fresh helper reads straight from the database, so it sees what the screens wrote.
        return new UserDbHelper(activity).getAllUsers();
    }

    private String firstListedName()
    {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.user_list);
        return ((TextView) list.getChildAt(0).findViewById(R.id.list_label)).getText().toString();
    }

    @Test
    public void addUserFromSuggestionAndDatePicker() throws Exception
    {
        openAddScreen();
        AutoCompleteTextView name = (AutoCompleteTextView) activity.findViewById(R.id.add_username);
        // A fresh install suggests names on its first add screen.
        assertTrue(name.getAdapter().getCount() > 0);
        name.setText("Ив");
        // The filter runs on its own thread.
        for (int i = 0; i < 100 && name.getAdapter().getCount() != 1; i++)
        {
            // Each pass waits for the filter thread and then runs the main looper so the result is
            // published; 100 passes cap the wait near two seconds.
            Thread.sleep(20);
            idle();
        }
        name.showDropDown();
        idle();
        // A CompletionInfo at position 0 picks the first and only suggestion, as a tap in the
        // drop-down would, and convertSelectionToString puts its name in the field.
        name.onCommitCompletion(new CompletionInfo(0, 0, null));
        assertEquals("Иван", name.getText().toString());
        ImageView picture = (ImageView) activity.findViewById(R.id.add_userpic);
        // Picking a suggestion also sets the picture to the icon for that name's gender.
        assertEquals(R.drawable.user_icon_male, shadowOf(picture.getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.add_birthday).performClick();
        idle();
        // Picks 1 January 1985.
        pickDate(1985, 0, 1);
        activity.findViewById(R.id.add_addUserButton).performClick();
        idle();

        User user = storedUsers().get(0);
        assertEquals("Иван", user.getName());
        // Month 0 is stored as picked.
        assertEquals("1 0 1985", user.getBirthDay() + " " + user.getBirthMonth() + " " + user.getBirthYear());
        assertTrue(user.isMale());
        // A suggested male name stores the male icon's full resource name.
        assertEquals("net.garvedex.numerology:drawable/user_icon_male", user.getUserpic());
        // Saving returns to the list, which shows the new user first.
        assertEquals("Иван", firstListedName());
    }

    @Test
    public void addChecksKeepTheButtonOff()
    {
        openAddScreen();
        AutoCompleteTextView name = (AutoCompleteTextView) activity.findViewById(R.id.add_username);
        // A digit in the name is rejected as soon as the text changes, with a toast and the add
        // button off.
        name.setText("Анна1");
        assertEquals(activity.getString(R.string.error_bad_name), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.findViewById(R.id.add_addUserButton).isEnabled());
        name.setText("");
        // An empty name turns the hint to the alert colour.
        assertEquals(activity.getResources().getColor(R.color.hint_alert_color), name.getCurrentHintTextColor());
        name.setText("Анна");
        // A valid name alone does not enable adding while no birthday is picked.
        assertFalse(activity.findViewById(R.id.add_addUserButton).isEnabled());
    }

    @Test
    public void addFromFacebookAccount()
    {
        // The SDK reports this account: an id, a name and a birthday in MM/dd/yyyy form.
        FacebookSdk.setAccount("42", "Мария", "03/14/1990");
        openAddScreen();
        // One tap on the login button adds the account's person straight away, without the form.
        activity.findViewById(R.id.login_button).performClick();
        idle();
        User user = storedUsers().get(0);
        // 03/14/1990 becomes day 14, month 2 (March counted from 0) and year 1990.
        assertEquals("Мария 14 2 1990", user.getName() + " " + user.getBirthDay() + " " + user.getBirthMonth() + " " + user.getBirthYear());
        // The picture is a content URI rather than a drawable name.
        assertTrue(user.getUserpic().startsWith("content://"));
        // The session is logged out again once the user is taken.
        assertNull(AccessToken.getCurrentAccessToken());
        assertEquals("Мария", firstListedName());
    }

    @Test
    public void facebookWithNoAccountAddsNobody()
    {
        // With no account the login tap stores nothing, and the add screen stays open.
        FacebookSdk.setAccount(null, null, null);
        openAddScreen();
        activity.findViewById(R.id.login_button).performClick();
        idle();
        assertTrue(storedUsers().isEmpty());
        assertTrue(activity.findViewById(R.id.add_username) != null);
    }

    @Test
    public void editLoadsAndSavesChanges()
    {
        // The edit screen opens with the stored name, a birthday text ending in the year, the
        // stored picture and its own title.
        openEditScreen("net.garvedex.numerology:drawable/user_icon_female");
        TextView name = (TextView) activity.findViewById(R.id.edit_username);
        assertEquals("Анна", name.getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.edit_birthday)).getText().toString().endsWith("1990"));
        ImageView picture = (ImageView) activity.findViewById(R.id.edit_userpic);
        assertEquals(R.drawable.user_icon_female, shadowOf(picture.getDrawable()).getCreatedFromResId());
        assertEquals(activity.getString(R.string.edit_user_fragment_title), activity.getSupportActionBar().getTitle());

        name.setText("Анюта");
        activity.findViewById(R.id.edit_birthday).performClick();
        idle();
        // Picks 9 May 1991, stored with month 4.
        pickDate(1991, 4, 9);
        activity.findViewById(R.id.edit_editUserButton).performClick();
        idle();
        User user = storedUsers().get(0);
        assertEquals("Анюта 9 4 1991", user.getName() + " " + user.getBirthDay() + " " + user.getBirthMonth() + " " + user.getBirthYear());
        // The picture is kept while the name and date change.
        assertEquals("net.garvedex.numerology:drawable/user_icon_female", user.getUserpic());
        assertEquals("Анюта", firstListedName());
    }

    @Test
    public void editKeepsAFacebookPictureAndAsksForAMissingDate()
    {
        openEditScreen("content://com.facebook.standin/profile/42/picture");
        TextView birthday = (TextView) activity.findViewById(R.id.edit_birthday);
        // With the birthday text cleared, saving opens the date picker instead of storing.
        birthday.setText("");
        activity.findViewById(R.id.edit_editUserButton).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        // Picks 16 March 1990.
        pickDate(1990, 2, 16);
        activity.findViewById(R.id.edit_editUserButton).performClick();
        idle();
        User user = storedUsers().get(0);
        assertEquals(16, user.getBirthDay());
        // The content URI picture is kept unchanged on save.
        assertEquals("content://com.facebook.standin/profile/42/picture", user.getUserpic());
    }

    @Test
    public void deleteAsksFirst()
    {
        openEditScreen("net.garvedex.numerology:drawable/user_icon_female");
        activity.findViewById(R.id.edit_removeUserButton).performClick();
        idle();
        // Cancelling the confirm dialog leaves the user stored.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, storedUsers().size());
        int id = storedUsers().get(0).getId();

        activity.findViewById(R.id.edit_removeUserButton).performClick();
        idle();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.delete_dialog_title), shadowOf(dialog).getTitle().toString());
        // Confirming deletes the user and returns to an empty list.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(storedUsers().isEmpty());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.user_list)).getChildCount());
        // A deleted user's id gives a user with no name.
        assertNull(new UserDbHelper(activity).getUserById(id).getName());
    }
}
