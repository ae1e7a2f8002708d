/*
 * Robolectric tests of the settings screen. The first test backs the calendar provider with
 * TableProvider. It checks that turning the reminder switch on stores the state in PrefUtils and
 * writes one weekly event with a reminder for each habit that has a reminder time. It also checks
 * that turning the switch off deletes those events. events() and expected() reduce provider rows
 * and habits to strings that can be compared. The second test registers a user through UserUtil
 * and checks the version label and the screen each entry opens. It also checks that log-out and
 * account cancellation both clear the login and hide their buttons, and that log-out posts one
 * EventBus message, which is captured by Posts.
 */
package com.sytatec.habitformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.CalendarContract;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.android.providers.TableProvider;
import com.sytatec.habitformation.model.HabitModel;
import com.sytatec.habitformation.ui.activity.AboutusActivity;
import com.sytatec.habitformation.ui.activity.SettingActivity;
import com.sytatec.habitformation.view.LoadingDialog;
import com.xinqidian.adcommon.login.UserUtil;
import com.xinqidian.adcommon.ui.activity.FeedBackActivity;
import com.xinqidian.adcommon.util.PrefUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestData.resetDatabases(app);
    }

    /**
     * EventBus subscriber that records every String posted while it is registered, so a test can
     * assert exactly which messages a click sent.
     */
    public static class Posts {
        public final List<String> messages = new ArrayList<>();

        @Subscribe
        public void onMessage(String message) {
            messages.add(message);
        }
    }

    /** "title|RRULE|DTSTART|reminder minutes" per event, ordered by title. */
    private List<String> events() {
        // Reminders are read first into a map from event id to minutes and then joined to the
        // events in title order; an event with no reminder ends in "null".
        ContentResolver resolver = app.getContentResolver();
        Map<Long, Integer> minutes = new HashMap<>();
        Cursor reminders = resolver.query(CalendarContract.Reminders.CONTENT_URI, new String[]{
                CalendarContract.Reminders.EVENT_ID, CalendarContract.Reminders.MINUTES}, null, null, null);
        while (reminders.moveToNext()) {
            minutes.put(reminders.getLong(0), reminders.getInt(1));
        }
        reminders.close();
        List<String> rows = new ArrayList<>();
        Cursor events = resolver.query(CalendarContract.Events.CONTENT_URI, new String[]{CalendarContract.Events._ID,
                CalendarContract.Events.TITLE, CalendarContract.Events.RRULE, CalendarContract.Events.DTSTART},
                null, null, CalendarContract.Events.TITLE);
        while (events.moveToNext()) {
            rows.add(events.getString(1) + "|" + events.getString(2) + "|" + events.getLong(3) + "|" + minutes.get(events.getLong(0)));
        }
        events.close();
        return rows;
    }

    /**
     * Builds the row that events() should return for a habit. The row carries a weekly rule on all
     * seven days that lasts until the last second of the end day in UTC, a start at 08:00:00.000
     * local time on the start day, and the given reminder minutes.
     */
    private static String expected(HabitModel habit, int minutes) {
        Calendar start = Calendar.getInstance();
        start.setTime(habit.getStartTime());
        // 08:00 is the start of the time span that storeHabit gives every habit.
        start.set(Calendar.HOUR_OF_DAY, 8);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        return habit.getText() + "|FREQ=WEEKLY;UNTIL=" + TestData.until(habit.getEndTime())
                + ";WKST=SU;BYDAY=MO,TU,WE,TH,FR,SA,SU|" + start.getTimeInMillis() + "|" + minutes;
    }

    @Test
    public void reminderSwitchAddsAndRemovesTheEventsOfHabitsWithAReminder() {
        // Registers TableProvider under the calendar authority, so that the activity's writes and
        // the queries in events() reach the same store; this must happen before the activity is
        // set up.
        Robolectric.setupContentProvider(TableProvider.class, CalendarContract.AUTHORITY);
        // Reminder times of 07:30 and 07:45 against the 08:00 start give reminders of 30 and 15
        // minutes, and the habit with an empty reminder time gets no event.
        HabitModel reading = TestData.storeHabit(app, "读书", -3, 5, "07:30");
        HabitModel running = TestData.storeHabit(app, "跑步", -1, 40, "07:45");
        TestData.storeHabit(app, "喝水", -1, 10, "");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Switch reminders = activity.findViewById(R.id.switch1);
        // With no stored state, the switch starts off.
        assertFalse(reminders.isChecked());

        reminders.performClick();

        assertTrue(PrefUtils.isCalendarReminderOn());
        List<String> expected = new ArrayList<>();
        expected.add(expected(reading, 30));
        expected.add(expected(running, 15));
        assertEquals(expected, events());

        // The stored state comes back without adding the events again.
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The reopened screen takes the switch state from PrefUtils, and the event count stays at
        // 2.
        reminders = activity.findViewById(R.id.switch1);
        assertTrue(reminders.isChecked());
        assertEquals(2, events().size());

        // Turning the switch off must clear the stored flag and remove every event that turning it
        // on added.
        reminders.performClick();

        assertFalse(PrefUtils.isCalendarReminderOn());
        assertEquals(0, events().size());
    }

    /**
     * Callback that ignores every outcome, so the tests read results from PrefUtils, the views and
     * toasts instead.
     */
    private final UserUtil.CallBack noAnswer = new UserUtil.CallBack() {
        public void onSuccess() {
        }

        public void onFail() {
        }

        public void loginFial() {
        }
    };

    @Test
    public void settingsShowTheVersionOpenTheirScreensAndLogOut() {
        // The test relies on this registration leaving a logged-in user, as the visible log-out
        // button below confirms.
        UserUtil.regist1("13800000000", "123456", noAnswer, new LoadingDialog(app));
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("V1.0", ((TextView) activity.findViewById(R.id.version)).getText().toString());

        activity.findViewById(R.id.opinion).performClick();
        assertEquals(FeedBackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.service).performClick();
        // The terms entry shows a titled dialog instead of starting an activity.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("服务条款", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        activity.findViewById(R.id.aboutus).performClick();
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutusActivity.class.getName(), about.getComponent().getClassName());
        // The about screen is built from the captured intent so that its own name and version
        // labels can be checked.
        AboutusActivity aboutus = Robolectric.buildActivity(AboutusActivity.class, about).setup().get();
        assertEquals("习惯养成", ((TextView) aboutus.findViewById(R.id.app_name)).getText().toString());
        assertEquals("V1.0", ((TextView) aboutus.findViewById(R.id.version)).getText().toString());

        assertEquals(View.VISIBLE, activity.findViewById(R.id.log_out).getVisibility());
        Posts posts = new Posts();
        // EventBus.getDefault() is shared by the whole process, so the subscriber is unregistered
        // in finally even if a click fails.
        EventBus.getDefault().register(posts);
        try {
            activity.findViewById(R.id.log_out).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling the main looper runs the work that the confirm button posts, before the login
            // state and the views are checked.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            EventBus.getDefault().unregister(posts);
        }
        assertFalse(PrefUtils.isLogin());
        assertEquals(View.GONE, activity.findViewById(R.id.log_out).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.zhuxiao).getVisibility());
        // Log-out must post exactly one message.
        assertEquals(Collections.singletonList("退出登录"), posts.messages);

        // Cancelling the account logs out and removes it, so the phone can be registered anew.
        UserUtil.regist1("13900000000", "654321", noAnswer, new LoadingDialog(app));
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The new screen shows the cancel-account control for the newly registered user, and
        // confirming it must log out and hide the control.
        activity.findViewById(R.id.zhuxiao).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PrefUtils.isLogin());
        assertEquals(View.GONE, activity.findViewById(R.id.zhuxiao).getVisibility());
        // Registering the same phone number again must succeed, which shows that cancellation
        // removed the account.
        UserUtil.regist1("13900000000", "111111", noAnswer, new LoadingDialog(app));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
    }
}
