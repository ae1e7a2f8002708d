/*
 * Robolectric tests of StatisticsActivity, whose "type" extra selects the list: 0 for expired
 * habits, 1 for current habits, 2 for focus records. open() builds the screen with that extra, and
 * text() reads a label from a row. The tests store data, lay out the list, and then either tap a
 * row and read the HabitSummary sent to DakaStatisticsDetailsActivity under "dakaDetailModel", or
 * long-press a focus row and confirm its deletion.
 */
package com.sytatec.habitformation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sytatec.habitformation.db.FocusRepository;
import com.sytatec.habitformation.db.HabitRepository;
import com.sytatec.habitformation.model.HabitModel;
import com.sytatec.habitformation.model.HabitRecord;
import com.sytatec.habitformation.model.HabitSummary;
import com.sytatec.habitformation.ui.activity.DakaStatisticsDetailsActivity;
import com.sytatec.habitformation.ui.activity.StatisticsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class StatisticsActivityTest {

    @Before
    public void setUp() {
        TestData.resetDatabases(RuntimeEnvironment.getApplication());
    }

    private static StatisticsActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatisticsActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(StatisticsActivity.class, intent).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void currentAndExpiredHabitsAreSplitAndATapOpensTheSummary() {
        // The habit running from nine days ago to five days ahead counts as current, and the one
        // that ended two days ago counts as expired.
        HabitModel current = TestData.storeHabit(RuntimeEnvironment.getApplication(), "读书", -9, 5, "");
        TestData.storeHabit(RuntimeEnvironment.getApplication(), "跑步", -10, -2, "");

        RecyclerView expired = TestData.laidOut(open(0), R.id.rv);
        assertEquals(1, expired.getAdapter().getItemCount());
        assertEquals("跑步", text(expired.getChildAt(0), R.id.text));

        StatisticsActivity activity = open(1);
        RecyclerView rv = TestData.laidOut(activity, R.id.rv);
        assertEquals(1, rv.getAdapter().getItemCount());
        // The row shows no check-ins out of a total of 10, the same total that the summary carries
        // below.
        assertEquals("0/10天", text(rv.getChildAt(0), R.id.text1));
        rv.getChildAt(0).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DakaStatisticsDetailsActivity.class.getName(), intent.getComponent().getClassName());
        HabitSummary summary = (HabitSummary) intent.getSerializableExtra("dakaDetailModel");
        assertEquals((long) current.getId(), summary.getId());
        assertEquals("读书", summary.getTitle());
        assertEquals(10, summary.getDakaTotalCount());
    }

    @Test
    public void missedDaysLeaveTodayOutUntilItsTimeIsOverOrItIsCheckedIn() {
        HabitModel habit = TestData.storeHabit(RuntimeEnvironment.getApplication(), "读书", -9, 5, "");
        // A time span covering the whole day means today's time is not yet over when the test
        // runs.
        habit.setHabitTime("00:00~23:59");
        habit.setHabitCount(7);
        HabitRepository repository = new HabitRepository(RuntimeEnvironment.getApplication());
        repository.updateHabit(habit);
        // The habit started nine days ago, so nine past days minus 7 check-ins gives 2 missed
        // days, with today left out.
        assertEquals(2, tappedSummary().getCount());

        // With today checked in, today counts as well: ten days minus 7 gives 3.
        habit.setDakaTime(new Date());
        repository.updateHabit(habit);
        assertEquals(3, tappedSummary().getCount());

        // With 12 check-ins, more than the days elapsed, the count is expected to be 0 rather than
        // negative.
        habit.setHabitCount(12);
        repository.updateHabit(habit);
        assertEquals(0, tappedSummary().getCount());
    }

    /**
     * Builds a fresh current-habits screen so that it reads the latest stored data, taps the only
     * row, and returns the summary that the tap sends.
     */
    private static HabitSummary tappedSummary() {
        StatisticsActivity activity = open(1);
        TestData.laidOut(activity, R.id.rv).getChildAt(0).performClick();
        return (HabitSummary) shadowOf(activity).getNextStartedActivity().getSerializableExtra("dakaDetailModel");
    }

    @Test
    public void focusRecordsMergeBySubtitleAndLongPressDeletesThem() {
        FocusRepository repository = new FocusRepository(RuntimeEnvironment.getApplication());
        // The first two records share a subtitle and are expected to merge into one row, so three
        // records give two rows.
        repository.insertFocus(new HabitRecord(null, "study/s0.png", "背单词", 3, "08:00"));
        repository.insertFocus(new HabitRecord(null, "study/s1.png", "背单词", 2, "09:00"));
        repository.insertFocus(new HabitRecord(null, "study/s2.png", "练字", 4, "10:00"));

        StatisticsActivity activity = open(2);
        RecyclerView rv = TestData.laidOut(activity, R.id.rv);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("背单词", text(rv.getChildAt(0), R.id.text));
        // The merged row shows the minutes summed: 3 + 2 = 5.
        assertEquals("5分钟", text(rv.getChildAt(0), R.id.time));

        rv.getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the deletion work that the confirm button posts.
        shadowOf(Looper.getMainLooper()).idle();

        // Both merged records are deleted, leaving one row and one record with the other subtitle.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(1, repository.loadFocus().size());
        assertEquals("练字", repository.loadFocus().get(0).getSubtitle());
    }
}
