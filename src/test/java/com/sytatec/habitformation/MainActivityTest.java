/*
 * Robolectric tests for the home screen, each starting from databases emptied by
 * TestData.resetDatabases. Habits are stored with TestData.storeHabit before the activity is
 * built, because the list is read during setup. The tests cover which habits are listed, where
 * each header control leads, and the check-in tap. A tap writes one HabitDetail through
 * AnswerNotesManager and raises the counters stored by HabitRepository. A second tap on the same
 * day is refused, and a check-in made after one from the previous week starts the weekly count
 * again.
 */
package com.sytatec.habitformation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sytatec.habitformation.db.AnswerNotesManager;
import com.sytatec.habitformation.db.HabitRepository;
import com.sytatec.habitformation.model.HabitDetail;
import com.sytatec.habitformation.model.HabitModel;
import com.sytatec.habitformation.ui.activity.AddHabitActivity;
import com.sytatec.habitformation.ui.activity.Login1Activity;
import com.sytatec.habitformation.ui.activity.SettingActivity;
import com.sytatec.habitformation.ui.activity.StatisticsActivity;
import com.sytatec.habitformation.ui.activity.VipActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestData.resetDatabases(RuntimeEnvironment.getApplication());
    }

    /**
     * Clicks the view and returns the class name of the activity it starts; each call consumes one
     * started intent, so calls must follow the order of clicks.
     */
    private static String opened(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startShowsTheHabitsNotExpiredAndOpensEveryEntry() {
        // The first habit runs from three days ago to five days ahead, while the second ended two
        // days ago, so only the first is expected in the list.
        TestData.storeHabit(RuntimeEnvironment.getApplication(), "读书", -3, 5, "");
        TestData.storeHabit(RuntimeEnvironment.getApplication(), "跑步", -10, -2, "");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        RecyclerView rv = TestData.laidOut(activity, R.id.rv);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("读书", ((TextView) rv.getChildAt(0).findViewById(R.id.text)).getText().toString());
        // Before any check-in the second label shows the habit's stored time span.
        assertEquals("08:00~08:30", ((TextView) rv.getChildAt(0).findViewById(R.id.time)).getText().toString());
        // The wrong view is the empty-state view, hidden while at least one habit is listed.
        assertEquals(View.GONE, activity.findViewById(R.id.wrong).getVisibility());

        assertEquals(AddHabitActivity.class.getName(), opened(activity, R.id.add));
        activity.findViewById(R.id.focus).performClick();
        // The focus entry's launch is checked only by its "type" extra, which must be 2.
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("type", -1));
        // Expired habits and my habits both open StatisticsActivity, and their extras are not
        // checked here.
        assertEquals(StatisticsActivity.class.getName(), opened(activity, R.id.expired_habit));
        assertEquals(StatisticsActivity.class.getName(), opened(activity, R.id.my_habit));
        assertEquals(SettingActivity.class.getName(), opened(activity, R.id.setting));
        assertEquals(VipActivity.class.getName(), opened(activity, R.id.vip));
        assertEquals(Login1Activity.class.getName(), opened(activity, R.id.login));
    }

    @Test
    public void noHabitShowsTheEmptyView() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.wrong).getVisibility());
    }

    @Test
    public void tapChecksInOnceADay() {
        HabitModel habit = TestData.storeHabit(RuntimeEnvironment.getApplication(), "读书", -3, 5, "");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Tapping a row checks the habit in for today.
        TestData.laidOut(activity, R.id.rv).getChildAt(0).performClick();

        List<HabitDetail> details = new AnswerNotesManager(activity).loadAll();
        assertEquals(1, details.size());
        assertEquals((long) habit.getId(), details.get(0).getHabitId());
        // The check-in record's habit id matches the stored habit, and its habitTime field holds
        // the habit's image path.
        assertEquals("study/s0.png", details.get(0).getHabitTime());
        HabitModel stored = new HabitRepository(activity).loadHabits().get(0);
        // After one check-in, each of the three stored counters reads 1.
        assertEquals(1, stored.getDakaCount());
        assertEquals(1, stored.getHabitCount());
        assertEquals(1, stored.getWeekHabitCount());
        RecyclerView rv = TestData.laidOut(activity, R.id.rv);
        // Once checked in, the row's time label is replaced by the weekly tally, one of seven
        // days.
        assertEquals("本周已打卡1/7", ((TextView) rv.getChildAt(0).findViewById(R.id.time)).getText().toString());

        // A second tap on the same day only shows a toast: no new record is written and the
        // check-in count stays at 1.
        rv.getChildAt(0).performClick();
        assertEquals("今日已打卡", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new AnswerNotesManager(activity).loadAll().size());
        assertEquals(1, new HabitRepository(activity).loadHabits().get(0).getDakaCount());
    }

    @Test
    public void checkInAfterLastWeekStartsTheWeeklyTallyAgain() {
        HabitModel habit = TestData.storeHabit(RuntimeEnvironment.getApplication(), "读书", -10, 5, "");
        // A last check-in eight days ago lies before the current week, so a tap must reset the
        // weekly count from 3 to 1 instead of raising it to 4.
        habit.setDakaTime(new Date(System.currentTimeMillis() - 8 * TestData.DAY));
        habit.setWeekHabitCount(3);
        new HabitRepository(RuntimeEnvironment.getApplication()).updateHabit(habit);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        TestData.laidOut(activity, R.id.rv).getChildAt(0).performClick();

        assertEquals(1, new HabitRepository(activity).loadHabits().get(0).getWeekHabitCount());
    }
}
