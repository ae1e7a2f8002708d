/*
 * Robolectric tests of the check-in details screen and the photo picker. openDetails stores two
 * habits and three check-in notes, opens StatisticsActivity with type 1, taps its first row and
 * builds DakaStatisticsDetailsActivity from the intent that row started, so the details screen
 * gets the extras the app passes. Helpers read the list cards, the page the MonthPager shows and a
 * date cell's marker visibility. The picker tests fill MediaStore through TableProvider with files
 * in the app's files directory, and read results from the string the picker posts on the EventBus
 * and from its counter.
 */
package com.sytatec.habitformation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.providers.TableProvider;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;
import com.sytatec.habitformation.db.AnswerNotesManager;
import com.sytatec.habitformation.db.HabitRepository;
import com.sytatec.habitformation.model.HabitDetail;
import com.sytatec.habitformation.model.HabitModel;
import com.sytatec.habitformation.ui.activity.DakaStatisticsDetailsActivity;
import com.sytatec.habitformation.ui.activity.SelectImageActivity;
import com.sytatec.habitformation.ui.activity.StatisticsActivity;
import com.sytatec.habitformation.util.DateUtils;
import com.sytatec.habitformation.view.CustomDayView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HabitDetailsTest {

    /**
     * Taken once per test, so every derived date shares one reference point.
     */
    private final Date today = new Date();
    private final AnswerNotesManager notes = new AnswerNotesManager(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        TestData.resetDatabases(RuntimeEnvironment.getApplication());
    }

    public static class Posts {
        final List<String> messages = new ArrayList<>();

        @Subscribe
        public void on(String message) {
            messages.add(message);
        }
    }

    private Date daysAgo(int days) {
        return new Date(today.getTime() - days * TestData.DAY);
    }

    /** The day beside a week ago in that Monday-first week. */
    private Date besideLastWeek() {
        // Within a Monday-first week: on a Wednesday, a week ago is a Wednesday and 6 days ago the
        // Thursday after it. On a Sunday, a week ago is the last day of its week, so 8 days ago,
        // the Saturday before, is used.
        return daysAgo(java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK) == java.util.Calendar.SUNDAY ? 8 : 6);
    }

    /** 读书 (2 of 10 days) checked in a week ago, then today; 跑步 beside the first. Opened from StatisticsActivity's row. */
    private ActivityController<DakaStatisticsDetailsActivity> openDetails() {
        HabitModel habit = TestData.storeHabit(RuntimeEnvironment.getApplication(), "读书", -3, 5, "");
        // Last check-in today and two check-ins, so the header reads 2 of the habit's 10 days: 20%
        // done and 8 left.
        habit.setDakaTime(today);
        habit.setDakaCount(2);
        habit.setHabitCount(2);
        new HabitRepository(RuntimeEnvironment.getApplication()).updateHabit(habit);
        long other = TestData.storeHabit(RuntimeEnvironment.getApplication(), "跑步", -3, 5, "").getId();
        notes.insertOrReplace(new HabitDetail(null, habit.getId(), "读书", 1, "s.png", "上周的心得", "old.jpg", daysAgo(7)));
        notes.insertOrReplace(new HabitDetail(null, habit.getId(), "读书", 1, "s.png", "今天的心得", "", today));
        // The other habit's note near last week must neither show as a card nor mark a day.
        notes.insertOrReplace(new HabitDetail(null, other, "跑步", 1, "s.png", "别的", "", besideLastWeek()));

        StatisticsActivity statistics = Robolectric.buildActivity(StatisticsActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        TestData.laidOut(statistics, R.id.rv).getChildAt(0).performClick();
        return Robolectric.buildActivity(DakaStatisticsDetailsActivity.class,
                shadowOf(statistics).getNextStartedActivity()).setup();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static View card(Activity activity, String note) {
        RecyclerView rv = TestData.laidOut(activity, R.id.rv);
        // Starts at 1 to skip the header; returns null when no card holds that note, which tests
        // use to prove a card is absent.
        for (int i = 1; i < rv.getAdapter().getItemCount(); i++) {
            View card = rv.findViewHolderForAdapterPosition(i).itemView;
            if (text(card, R.id.text1).equals(note)) {
                return card;
            }
        }
        return null;
    }

    /** The calendar page the pager shows now. */
    private static Calendar shownPage(Activity activity) {
        MonthPager pager = activity.findViewById(R.id.calendar_view);
        List<Calendar> pages = ((CalendarViewAdapter) pager.getAdapter()).getPagers();
        // The adapter keeps a short list of pages reused across pager positions, so the current
        // position is reduced modulo its size.
        return pages.get(pager.getCurrentItem() % pages.size());
    }

    /** Visibility of the maker of the date's cell in the week the calendar shows now. */
    private static int maker(Activity activity, Date date) {
        Calendar page = shownPage(activity);
        for (int r = 0; r < page.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) page.getChildAt(r);
            // Rows that are not visible are skipped, so only the week on show is searched.
            for (int c = 0; row.getVisibility() == View.VISIBLE && c < row.getChildCount(); c++) {
                CustomDayView cell = (CustomDayView) row.getChildAt(c);
                if (cell.getDate().toString().equals(DateUtils.formatDate(date))) {
                    return cell.findViewById(R.id.maker).getVisibility();
                }
            }
        }
        // Fails loudly when the date is not in the week on show.
        throw new AssertionError(date);
    }

    @Test
    public void detailsShowTheHeaderCardsAndMarkedDaysOfThisHabitOnly() {
        ActivityController<DakaStatisticsDetailsActivity> controller = openDetails();
        DakaStatisticsDetailsActivity activity = controller.get();

        RecyclerView rv = TestData.laidOut(activity, R.id.rv);
        // A header plus the two cards of this habit; the other habit's note is left out.
        assertEquals(3, rv.getAdapter().getItemCount());
        View header = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("当前进度20%，打卡2天，距离目标还有8天", text(header, R.id.header_text));
        assertEquals("2次", text(header, R.id.daka_count));
        assertEquals("2次", text(header, R.id.text));
        // Today's card names its date 今天.
        assertEquals("今天", text(card(activity, "今天的心得"), R.id.daka_time));
        assertNull(card(activity, "别的"));
        assertEquals(View.VISIBLE, maker(activity, today));

        // One page back is last week, on the page of its month, which the title follows.
        ((MonthPager) activity.findViewById(R.id.calendar_view)).setCurrentItem(MonthPager.CURRENT_DAY_INDEX - 1);
        assertEquals(View.VISIBLE, maker(activity, daysAgo(7)));
        assertEquals(View.GONE, maker(activity, besideLastWeek()));
        // The title carries the month of the page's seed date.
        assertEquals("读书 · " + shownPage(activity).getSeedDate().getMonth() + "月", text(activity.getWindow().getDecorView(), R.id.title));
        // Takes the activity through destroy before the test ends.
        controller.pause().stop().destroy();
    }

    @Test
    public void cancelSavesNothingAndSaveStoresTheTrimmedNoteAndPickedPhotos() {
        ActivityController<DakaStatisticsDetailsActivity> controller = openDetails();
        DakaStatisticsDetailsActivity activity = controller.get();
        card(activity, "上周的心得").findViewById(R.id.edit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et)).setText("不要了");
        // text0 closes the dialog without saving, so the stored note stays as it was.
        dialog.findViewById(R.id.text0).performClick();
        // The note is read through getImage and the photos through getWeekTime.
        assertEquals("上周的心得", notes.loadAll().get(0).getImage());

        card(activity, "上周的心得").findViewById(R.id.edit).performClick();
        dialog = ShadowDialog.getLatestDialog();
        TextView note = dialog.findViewById(R.id.et);
        assertEquals("上周的心得", note.getText().toString());
        RecyclerView photos = dialog.findViewById(R.id.image_rv);
        // The one stored photo, old.jpg, is listed.
        assertEquals(1, photos.getAdapter().getItemCount());
        dialog.findViewById(R.id.image).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectImageActivity.class.getName(), pick.getComponent().getClassName());
        // The picker receives the current photos in its image extra.
        assertEquals("old.jpg", pick.getStringExtra("image"));

        note.setText("  读完第三章  ");
        // Posts a result in the form the picker sends, a prefix then paths joined by <<<>>>; the
        // dialog's list grows to the two new photos.
        EventBus.getDefault().post("编辑照片<<<>>>/p/a.jpg<<<>>>/p/b.jpg");
        assertEquals(2, photos.getAdapter().getItemCount());
        // text1 saves the trimmed note with the photo paths joined, closes the dialog and
        // refreshes the card.
        dialog.findViewById(R.id.text1).performClick();

        assertFalse(dialog.isShowing());
        HabitDetail saved = notes.loadAll().get(0);
        assertEquals("读完第三章|/p/a.jpg<<<>>>/p/b.jpg", saved.getImage() + "|" + saved.getWeekTime());
        assertNotNull(card(activity, "读完第三章"));
        controller.pause().stop().destroy();
    }

    /**
     * Writes the file and adds a MediaStore row with its path and DATE_ADDED, which decides the
     * list order.
     */
    private static String photo(String name, String bytes, int dateAdded) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        java.nio.file.Files.write(file.toPath(), bytes.getBytes());
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        row.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        return file.getAbsolutePath();
    }

    private static SelectImageActivity openPicker(String image) throws Exception {
        SelectImageActivity activity = Robolectric.buildActivity(SelectImageActivity.class,
                new Intent().putExtra("image", image)).setup().get();
        // Waits until the photo list has an adapter before any tap.
        TestData.waitFor(() -> ((RecyclerView) activity.findViewById(R.id.image_rv)).getAdapter() != null);
        return activity;
    }

    private static void tap(SelectImageActivity activity, int position) {
        TestData.laidOut(activity, R.id.image_rv).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void pickerListsDevicePhotosNewestFirstAndTakesAtMostSix() throws Exception {
        Robolectric.setupContentProvider(TableProvider.class, MediaStore.AUTHORITY);
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            // Eight photos dated 100 to 170, plus an empty file dated 155.
            paths.add(photo("p" + i + ".jpg", "jpeg", 100 + 10 * i));
        }
        photo("empty.jpg", "", 155);
        Posts posts = new Posts();
        EventBus.getDefault().register(posts);
        SelectImageActivity activity = openPicker(paths.get(0));
        TextView count = activity.findViewById(R.id.count_tv);

        // Nine items: the camera tile at 0 and the eight non-empty photos, newest first, so the
        // empty file is not listed.
        assertEquals(9, TestData.laidOut(activity, R.id.image_rv).getAdapter().getItemCount());
        // Position 8 is p0, which the picker opened with as chosen; tapping it unselects it,
        // giving 0/6.
        tap(activity, 8);
        assertEquals("0/6", count.getText().toString());
        activity.findViewById(R.id.determine).performClick();
        assertEquals("请选择照片", ShadowToast.getTextOfLatestToast());

        // Taps p7 down to p1; the seventh is refused with a toast and the count stays 6/6.
        for (int position = 1; position <= 7; position++) {
            tap(activity, position);
        }
        assertEquals("最多选取6张", ShadowToast.getTextOfLatestToast());
        assertEquals("6/6", count.getText().toString());
        activity.findViewById(R.id.determine).performClick();
        EventBus.getDefault().unregister(posts);
        // One message: the prefix, then the six chosen paths newest first.
        assertEquals("[编辑照片<<<>>>" + String.join("<<<>>>", paths.get(7), paths.get(6), paths.get(5),
                paths.get(4), paths.get(3), paths.get(2)) + "]", posts.messages.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cameraPhotoIsSavedAndSelectedOnceCameraIsAllowed() throws Exception {
        Robolectric.setupContentProvider(TableProvider.class, MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SelectImageActivity activity = openPicker("");
        tap(activity, 0);
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Clears the started-activity queue, so takePhoto later reads the capture intent.
        shadowOf(activity).getNextStartedActivity();
        // Request code 1 answered with -1, PackageManager's denied value, brings the permission
        // toast.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        assertEquals("请先打开权限", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        takePhoto(activity);
        TextView count = activity.findViewById(R.id.count_tv);
        // Waits for the photo to be added, which shows as 1/6.
        TestData.waitFor(() -> "1/6".equals(count.getText().toString()));

        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.select_image_rv)).getAdapter().getItemCount());
        File[] saved = activity.getFilesDir().listFiles((dir, name) -> name.endsWith(".jpg"));
        // The picture was written to a non-empty .jpg in the app's files directory.
        assertTrue(saved.length == 1 && saved[0].length() > 0);
    }

    @Test
    public void cameraPhotoIsRefusedLikeATappedOneOnceSixAreChosen() throws Exception {
        Robolectric.setupContentProvider(TableProvider.class, MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Six photos already chosen, so a camera photo is refused with the same toast and the
        // selection stays at six.
        SelectImageActivity activity = openPicker(String.join("<<<>>>", "/p/1.jpg", "/p/2.jpg", "/p/3.jpg", "/p/4.jpg", "/p/5.jpg", "/p/6.jpg"));
        takePhoto(activity);
        TestData.waitFor(() -> "最多选取6张".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6, ((RecyclerView) activity.findViewById(R.id.select_image_rv)).getAdapter().getItemCount());
    }

    /** Taps the camera tile and, as a device's camera does, writes a small JPEG through the Uri it was handed. */
    private static void takePhoto(SelectImageActivity activity) throws Exception {
        new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").mkdirs();
        tap(activity, 0);
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the JPEG through the EXTRA_OUTPUT Uri the picker handed over.
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Returns RESULT_OK with no data, so the picker has to read the photo from its own Uri.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
    }
}
