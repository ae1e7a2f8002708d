/*
 * Robolectric tests of the habit editing screen, worked through its date dialogs, time wheels,
 * weekday and reminder lists and save button, then checked against the habit repository and the
 * calendar provider. setUp resets the app databases, installs TableProvider under the calendar
 * authority and grants calendar permissions, so the activity's event and reminder writes land in
 * tables the rows helper can query. A new habit is launched with a HabitDraft extra, an existing
 * one by its id.
 */
package com.sytatec.habitformation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.android.providers.TableProvider;
import com.sytatec.habitformation.db.AnswerNotesManager;
import com.sytatec.habitformation.db.HabitRepository;
import com.sytatec.habitformation.model.HabitDetail;
import com.sytatec.habitformation.model.HabitDraft;
import com.sytatec.habitformation.model.HabitModel;
import com.sytatec.habitformation.ui.activity.EditDetailsActivity;
import com.sytatec.habitformation.ui.activity.VipActivity;
import com.sytatec.habitformation.util.DateUtils;
import com.zyyoona7.wheel.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditDetailsActivityTest {

    /**
     * Compared with the activity started after a successful save or delete.
     */
    private static final String MAIN = MainActivity.class.getName();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestData.resetDatabases(app);
        Robolectric.setupContentProvider(TableProvider.class, CalendarContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }

    private EditDetailsActivity launch(Long id) {
        Intent intent = new Intent(app, EditDetailsActivity.class);
        // The cast selects putExtra(String, long); an uncast Long would match the Serializable
        // overload instead.
        if (id != null) intent.putExtra("id", (long) id);
        else intent.putExtra("model", new HabitDraft("读书", "study/s0.png", 2));
        return Robolectric.buildActivity(EditDetailsActivity.class, intent).setup().get();
    }

    /**
     * The child at that index of the laid-out list, counted from the top.
     */
    private static View row(EditDetailsActivity a, int rvId, int index) {
        return TestData.laidOut(a, rvId).getChildAt(index);
    }

    private static void pickDate(EditDetailsActivity a, int viewId, int... ymd) {
        a.findViewById(viewId).performClick();
        View finish = ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish);
        // under the header: the year, month and day columns
        ViewGroup columns = (ViewGroup) ((ViewGroup) finish.getParent().getParent()).getChildAt(1);
        // Values go in as year, month and day as the pickers show them, so month 1 is January
        // (2030-01-07 is the Monday noted by the caller).
        for (int i = 0; i < 3; i++) ((NumberPicker) columns.getChildAt(i)).setValue(ymd[i]);
        finish.performClick();
    }

    /** Opens a time dialog, sets its wheels (hour, minute, ...), confirms. */
    private static void pickTime(View opener, int... positions) {
        opener.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first two wheels set the start hour and minute and the next two the end; a reminder
        // passes only two positions. Positions equal the values, as 8 and 30 are stored as 08:30.
        int[] wheels = {R.id.wheelView1, R.id.wheelView2, R.id.wheelView01, R.id.wheelView02};
        for (int i = 0; i < positions.length; i++) ((WheelView) dialog.findViewById(wheels[i])).setSelectedItemPosition(positions[i]);
        dialog.findViewById(R.id.text1).performClick();
    }

    private static void addReminder(EditDetailsActivity a, int h, int m) {
        pickTime(row(a, R.id.rv2, 0).findViewById(R.id.add), h, m);
    }

    /**
     * Returns the latest toast, so each call reads the message that check produced.
     */
    private static String save(EditDetailsActivity a) {
        a.findViewById(R.id.conserve).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static String started(EditDetailsActivity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** A column (or SQL expression) of a calendar table, rows joined by ";". */
    private String rows(Uri uri, String column) {
        List<String> rows = new ArrayList<>();
        // The projection is passed through to the provider, so a SQL expression works as a column;
        // rows come in _id order.
        Cursor c = app.getContentResolver().query(uri, new String[]{column}, null, null, "_id");
        while (c.moveToNext()) rows.add(c.getString(0));
        c.close();
        return TextUtils.join(";", rows);
    }

    @Test
    public void newHabitPassesEveryCheckInOrderThenSavesWithItsReminderEvent() {
        EditDetailsActivity a = launch(null);
        assertEquals("请选择习惯开始时间", save(a));
        // Each save below fails on the next unmet check, in the order the activity tests them.
        pickDate(a, R.id.start_time, 2030, 1, 7); // a Monday
        assertEquals("请选择习惯结束时间", save(a));
        pickDate(a, R.id.end_time, 2030, 1, 6);
        assertEquals("请选择习惯结束时间不能早于开始时间", save(a));
        pickDate(a, R.id.end_time, 2030, 1, 7);
        assertEquals("请选择每周打卡时间", save(a));
        // Only Tuesday: the range 2030-01-07 to 2030-01-07 holds no Tuesday, which the day-count
        // check catches later.
        row(a, R.id.rv1, 1).performClick(); // 星期二
        assertEquals("请选择每天打卡时间", save(a));
        pickTime(a.findViewById(R.id.daka_time), 9, 0, 8, 30);
        assertEquals("打卡结束时间不能早于开始时间", save(a));
        pickTime(a.findViewById(R.id.daka_time), 8, 0, 8, 30);
        // A reminder at 08:10 is later than the 08:00 start and is refused; it is closed and 07:30
        // is added instead.
        addReminder(a, 8, 10);
        assertEquals("打卡提醒时间不能晚于开始时间", save(a));
        row(a, R.id.rv2, 0).findViewById(R.id.closed).performClick();
        addReminder(a, 7, 30);
        assertEquals("需打卡的天数为0，请重新选择", save(a));
        // No refused save stored anything.
        assertEquals(0, new HabitRepository(a).loadHabits().size());

        // Range 2030-01-07 to 2030-01-20 holds Mondays 7 and 14 and Tuesdays 8 and 15, giving the
        // stored total of 4.
        pickDate(a, R.id.end_time, 2030, 1, 20);
        // Weekdays keep the order they were tapped in, both in the stored text and in BYDAY=TU,MO.
        row(a, R.id.rv1, 0).performClick(); // 星期一, tapped after 星期二
        ((EditText) a.findViewById(R.id.text_gl)).setText(" 坚持 ");
        assertEquals("保存成功", save(a));
        assertEquals(MAIN, started(a));
        List<HabitModel> habits = new HabitRepository(a).loadHabits();
        assertEquals(1, habits.size());
        HabitModel h = habits.get(0);
        assertEquals("读书|study/s0.png|2|08:00~08:30|星期二,星期一|坚持|07:30|4|2030-01-07~2030-01-20",
                h.getText() + "|" + h.getImage() + "|" + h.getBgIndex() + "|" + h.getHabitTime() + "|" + h.getWeekTime()
                        + "|" + h.getTextGL() + "|" + h.getDakaTX() + "|" + h.getHabitTotalCount() + "|"
                        + DateUtils.formatDate(h.getStartTime()) + "~" + DateUtils.formatDate(h.getEndTime()));
        // The event takes the habit's name as title, a weekly rule until the end date, and the
        // start date at 08:00; the 07:30 reminder becomes 30 minutes before it.
        assertEquals("1|读书|FREQ=WEEKLY;UNTIL=" + TestData.until(h.getEndTime()) + ";WKST=SU;BYDAY=TU,MO|" + DateUtils.toMillisOnDate(h.getStartTime(), "08:00"),
                rows(Events.CONTENT_URI, "_id||'|'||title||'|'||rrule||'|'||dtstart"));
        assertEquals("1|30", rows(Reminders.CONTENT_URI, "event_id||'|'||minutes"));
    }

    @Test
    public void seventhHabitWithoutVipOpensVipAndStoresNothing() {
        // With six habits stored and no VIP, the seventh save opens VipActivity and the count
        // stays 6.
        for (int i = 0; i < 6; i++) TestData.storeHabit(app, "习惯" + i, -1, 5, "");
        EditDetailsActivity a = launch(null);
        pickDate(a, R.id.start_time, 2030, 1, 7);
        pickDate(a, R.id.end_time, 2030, 1, 20);
        row(a, R.id.rv1, 0).performClick();
        pickTime(a.findViewById(R.id.daka_time), 8, 0, 8, 30);
        save(a);
        assertEquals(VipActivity.class.getName(), started(a));
        assertEquals(6, new HabitRepository(a).loadHabits().size());
    }

    @Test
    public void editAddsOrRemovesTheReminderEventAndDeleteTakesItsEventAndCheckIns() {
        HabitModel withReminder = TestData.storeHabit(app, "读书", -3, 5, "07:30");
        HabitModel without = TestData.storeHabit(app, "跑步", -3, 5, "");
        ContentValues event = new ContentValues(); // the event the first habit's reminder made
        event.put(Events.TITLE, "读书");
        event.put(Events.DESCRIPTION, "每天坚持");
        event.put(Events.DTSTART, DateUtils.toMillisOnDate(withReminder.getStartTime(), "08:00"));
        app.getContentResolver().insert(Events.CONTENT_URI, event);
        AnswerNotesManager notes = new AnswerNotesManager(app);
        // Two check-ins for the first habit and one for the second; deleting the second later must
        // leave exactly two.
        for (HabitModel h : new HabitModel[]{withReminder, withReminder, without})
            notes.insertOrReplace(new HabitDetail(null, h.getId(), h.getText(), 1, "study/s0.png", "", "", new Date()));

        EditDetailsActivity a = launch(withReminder.getId());
        // Closing the only reminder and saving clears the stored reminder time and removes the
        // event.
        row(a, R.id.rv2, 0).findViewById(R.id.closed).performClick();
        pickDate(a, R.id.end_time, 2030, 1, 20);
        assertEquals("修改成功", save(a));
        assertEquals(MAIN, started(a));
        HabitModel stored = new HabitRepository(a).loadHabits().get(0);
        assertEquals("|2030-01-20", stored.getDakaTX() + "|" + DateUtils.formatDate(stored.getEndTime()));
        assertEquals("", rows(Events.CONTENT_URI, "_id"));

        a = launch(without.getId());
        pickDate(a, R.id.end_time, 2030, 1, 20);
        // Row 6 is Sunday; turning it off leaves Monday to Saturday in BYDAY.
        row(a, R.id.rv1, 6).performClick(); // 星期日 off
        pickTime(a.findViewById(R.id.daka_time), 9, 0, 9, 30);
        ((EditText) a.findViewById(R.id.text_gl)).setText("晨跑");
        // A reminder at 08:40 before a 09:00 start is stored as 20 minutes.
        addReminder(a, 8, 40);
        assertEquals("修改成功", save(a));
        // Index 1 is the second stored habit.
        stored = new HabitRepository(a).loadHabits().get(1);
        assertEquals("08:40", stored.getDakaTX());
        // the event takes the end date, weekdays, time range and note just chosen
        assertEquals("跑步|晨跑|FREQ=WEEKLY;UNTIL=" + TestData.until(stored.getEndTime())
                        + ";WKST=SU;BYDAY=MO,TU,WE,TH,FR,SA|" + DateUtils.toMillisOnDate(without.getStartTime(), "09:00"),
                rows(Events.CONTENT_URI, "title||'|'||description||'|'||rrule||'|'||dtstart"));
        assertEquals("20", rows(Reminders.CONTENT_URI, "minutes"));

        a = launch(without.getId());
        a.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's click is handled on the main looper, so it is run before checking.
        shadowOf(Looper.getMainLooper()).idle(); // the dialog's handler runs the click
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MAIN, started(a));
        assertEquals("", rows(Events.CONTENT_URI, "_id"));
        List<HabitModel> habits = new HabitRepository(a).loadHabits();
        // Only the first habit is left, with its two check-ins; the deleted habit's check-in went
        // with it.
        assertEquals("1|读书", habits.size() + "|" + habits.get(0).getText());
        List<HabitDetail> left = notes.loadAll();
        assertEquals("2|" + withReminder.getId(), left.size() + "|" + left.get(0).getHabitId());
    }
}
