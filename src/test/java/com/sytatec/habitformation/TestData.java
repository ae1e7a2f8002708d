package com.sytatec.habitformation;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.sytatec.habitformation.db.DaoMaster;
import com.sytatec.habitformation.db.FocusDbManager;
import com.sytatec.habitformation.db.HabitDbManager;
import com.sytatec.habitformation.db.HabitRepository;
import com.sytatec.habitformation.model.HabitModel;
import com.sytatec.habitformation.util.DateUtils;

import org.greenrobot.greendao.database.Database;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The managers keep one open database for the process, so each test empties it first.
 */
public final class TestData {

    public static final long DAY = 24L * 60 * 60 * 1000;

    public static void resetDatabases(Context context) {
        HabitDbManager.getInstance().setContext(context);
        FocusDbManager.getInstance().setContext(context);
        for (Database db : new Database[]{HabitDbManager.getInstance().getDaoMaster().getDatabase(),
                FocusDbManager.getInstance().getDaoMaster().getDatabase()}) {
            DaoMaster.dropAllTables(db, true);
            DaoMaster.createAllTables(db, false);
        }
    }

    /** Stores a habit from daysFromNow(start) to daysFromNow(end) on every weekday. */
    public static HabitModel storeHabit(Context context, String text, int start, int end, String dakaTX) {
        HabitModel habit = new HabitModel(null, text, "study/s0.png", 1, "08:00~08:30",
                new Date(System.currentTimeMillis() + start * DAY), new Date(System.currentTimeMillis() + end * DAY),
                new Date(), null, "星期一,星期二,星期三,星期四,星期五,星期六,星期日", 1, 0, 10, 0, 0, "每天坚持", dakaTX);
        new HabitRepository(context).insertHabit(habit);
        return habit;
    }

    /** The UNTIL of a calendar rule that ends with this day: the day's last second, in UTC. */
    public static String until(Date day) {
        SimpleDateFormat utc = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        return utc.format(new Date(DateUtils.toMillisOnDate(day, "23:59") + 59_000));
    }

    /** The RecyclerView with this id, measured and laid out so that its rows exist. */
    public static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView rv = activity.findViewById(id);
        rv.measure(0, 0);
        rv.layout(0, 0, 2000, 2000);
        return rv;
    }

    /** Idles the main looper until done, for work that other threads post back; fails after 5 s. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 5000; !done.call(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
