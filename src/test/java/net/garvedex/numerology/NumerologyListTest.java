/*
 * Robolectric tests of a user's numerology list and details screens, each starting from the user
 * list with one stored user born 15, 2, 1990. Months are stored counting from 0, so that date is
 * 15 March. openUser stores the user and taps its row, and tapItem then taps one item of the
 * numerology list. The checks cover the list's 22 items, the zodiac and Pythagoras details
 * screens, going back to the list, and the ad banner hiding once billing reports the ad product as
 * owned.
 */
package net.garvedex.numerology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;

import net.garvedex.numerology.activities.ActivityMain;
import net.garvedex.numerology.database.NumerologyDbHelper;
import net.garvedex.numerology.database.UserDbHelper;
import net.garvedex.numerology.tools.Numerology;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NumerologyListTest
{
    private ActivityMain openUser(String name, int day, int month, int year)
    {
        UserDbHelper db = new UserDbHelper(RuntimeEnvironment.getApplication());
        db.insertUser(name, day, month, year, "net.garvedex.numerology:drawable/user_icon_female", false);
        db.close();
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Lets the fragment transaction posted by the activity run before the list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView users = (RecyclerView) activity.findViewById(R.id.user_list);
        // With one stored user, the first row is that user.
        users.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void listShowsEveryItemWithDescriptionAndPicture()
    {
        ActivityMain activity = openUser("Анна", 15, 2, 1990);
        ListView list = (ListView) activity.findViewById(R.id.numerologylist);
        assertEquals(22, list.getAdapter().getCount());
        for (int i = 0; i < list.getAdapter().getCount(); i++)
        {
            Numerology item = (Numerology) list.getAdapter().getItem(i);
            assertTrue(item.getTitle(), item.getDescription().length() > 0);
            // getIdentifier returns 0 for a name it can't resolve, so each item's picture must
            // name an existing drawable; the message shows the picture name.
            assertNotEquals(item.getPicture(), 0, activity.getResources().getIdentifier("@drawable/" + item.getPicture(), null, activity.getPackageName()));
        }
        assertEquals("5", ((Numerology) list.getAdapter().getItem(2)).getDetails());
        assertEquals("1", ((Numerology) list.getAdapter().getItem(4)).getDetails());
        // Position 7 is the zodiac item, and 15 March falls in Pisces.
        assertEquals("Рыбы", ((Numerology) list.getAdapter().getItem(7)).getDetails());
        // Without a stored purchase the banner stays shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
    }

    private ActivityMain tapItem(int position)
    {
        ActivityMain activity = openUser("Анна", 15, 2, 1990);
        ListView list = (ListView) activity.findViewById(R.id.numerologylist);
        // The row view, the position and the id all take the same index, which holds while the
        // list is scrolled to its top.
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void zodiacDetailsShowSignDescriptionAndPicture()
    {
        ActivityMain activity = tapItem(7);
        assertEquals("Зодиакальный гороскоп", activity.getSupportActionBar().getTitle());
        assertEquals("Рыбы", ((TextView) activity.findViewById(R.id.details_details)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.details_description)).getText().length() > 0);
        ImageView picture = (ImageView) activity.findViewById(R.id.details_picture);
        // The drawable must come from the twelfth sign's picture, Pisces.
        assertEquals(R.drawable.horoscope_zodiac_12, shadowOf(picture.getDrawable()).getCreatedFromResId());
        // The matrix grid is shown only for the matrix items.
        assertEquals(View.GONE, activity.findViewById(R.id.details_matrix_grid).getVisibility());
        // An id with no row gives empty texts.
        NumerologyDbHelper numbers = new NumerologyDbHelper(activity);
        assertEquals("", numbers.getValueById("horoscope_zodiac", "13"));
        assertEquals("", numbers.getDescriptionById("horoscope_zodiac", "13"));

        // Back pops the details screen and rebuilds the list with all 22 items.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(22, ((ListView) activity.findViewById(R.id.numerologylist)).getAdapter().getCount());
    }

    @Test
    public void pythagorasDetailsShowMatrixAndItsCells()
    {
        ActivityMain activity = tapItem(5);
        // The stored month 2 shows as 3 here because stored months count from 0.
        assertTrue(((TextView) activity.findViewById(R.id.details_matrix_details)).getText().toString()
                .contains("15 3 1990 28 10 26 8"));
        GridLayout grid = (GridLayout) activity.findViewById(R.id.details_matrix_grid);
        assertEquals(3, grid.getColumnCount());
        // Nine cells, one per digit 1 to 9, in three columns.
        assertEquals(9, grid.getChildCount());
        // Three 1s, matching the 1s in 15, 1990 and 10 of "15 3 1990 28 10 26 8".
        assertEquals("111", ((TextView) grid.getChildAt(0)).getText().toString());
        // Digits 1, 2, 3 go down the first column; 1, 4, 7 across the top row.
        View one = grid.getChildAt(0), two = grid.getChildAt(1), four = grid.getChildAt(3);
        assertEquals(one.getLeft(), two.getLeft());
        assertTrue(two.getTop() > one.getTop());
        assertEquals(one.getTop(), four.getTop());
        assertTrue(four.getLeft() > one.getLeft());
    }

    @Test
    public void adHidesOncePaidAndBillingAnswersUnpaid()
    {
        // Billing ownership is static state, so it is cleared first and last and other tests see
        // no purchase.
        BillingProcessor.clearOwnedForTest();
        ActivityMain activity = openUser("Анна", 15, 2, 1990);
        // The default here is true, so this passes only if opening the list stored false for the
        // unpaid answer.
        assertFalse(activity.getSharedPreferences("Adds", 0).getBoolean("Remove", true));

        // Marks the ad product as owned for the openings that follow.
        BillingProcessor.setOwnedForTest("ad");
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) activity.findViewById(R.id.user_list)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The default here is false, so the flag must have been written true after ownership
        // changed.
        assertTrue(activity.getSharedPreferences("Adds", 0).getBoolean("Remove", false));
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) activity.findViewById(R.id.user_list)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The hidden banner is checked on this later opening, after the previous one stored the
        // flag as true.
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        BillingProcessor.clearOwnedForTest();
    }
}
