/*
 * Robolectric test of the user list. Two users stored beforehand appear as rows in stored order. A
 * swipe on the first row removes it from both the adapter and the database, and a tap on the
 * remaining row opens that user's numerology list. swipe builds the touch gesture by hand, so
 * ItemTouchHelper gets a real drag across the row.
 */
package net.garvedex.numerology;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import net.garvedex.numerology.activities.ActivityMain;
import net.garvedex.numerology.database.UserDbHelper;
import net.garvedex.numerology.fragments.NumerologyListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserListTest
{
    @Test
    public void startShowsUsersTapOpensSwipeDeletes()
    {
        UserDbHelper db = new UserDbHelper(RuntimeEnvironment.getApplication());
        db.insertUser("Анна", 15, 2, 1990, "net.garvedex.numerology:drawable/user_icon_female", false);
        db.insertUser("Иван", 1, 0, 1985, "net.garvedex.numerology:drawable/user_icon_male", true);
        db.close();

        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.user_list);
        // Both rows are laid out once the looper has run, and Анна, stored first, comes first.
        assertEquals(2, list.getChildCount());
        assertEquals("Анна", ((TextView) list.getChildAt(0).findViewById(R.id.list_label)).getText().toString());

        swipe(list, list.getChildAt(0));
        // The swipe deletes the user from the database, not only from the adapter.
        assertEquals(1, new UserDbHelper(activity).getAllUsers().size());
        assertEquals(1, list.getAdapter().getItemCount());

        // The row left after the swipe opens its own user's numerology list.
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The numerology list titles the action bar with the user's name.
        assertEquals("Иван", activity.getSupportActionBar().getTitle());
        assertEquals(NumerologyListFragment.class, activity.getSupportFragmentManager().findFragmentById(android.R.id.content).getClass());
    }

    private static void swipe(RecyclerView list, View row)
    {
        // The gesture runs along the row's vertical middle so that it lands on that row.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The gesture starts near the left edge and moves in 20 px steps up to the full width, far
        // past the swipe threshold.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        for (int x = 20; x <= list.getWidth(); x += 20)
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
        // Lifting at the right edge ends the swipe; idling for 2 seconds lets the dismiss
        // animation finish, after which onSwiped removes the row.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, list.getWidth(), y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }
}
