/*
 * Shows one habit's check-in records. A week-mode calendar marks the days that have records, and
 * tapping a list entry opens a bottom dialog to edit that record's text and images. initViews
 * loads every record through AnswerNotesManager and keeps the ones whose habitId matches the
 * summary passed in the intent. That matchedRecords list is shared by the list adapter, the
 * calendar marks and the edit dialog. A record's image paths are stored in its weekTime field as
 * one string joined with "<<<>>>". They are split into imagePaths when a dialog opens and replaced
 * by a main-thread EventBus string event starting with "编辑照片".
 */
package com.sytatec.habitformation.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ldf.calendar.Utils;
import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;
import com.sytatec.habitformation.R;
import com.sytatec.habitformation.adapter.DakaStatisticsDetailAdapter;
import com.sytatec.habitformation.adapter.ImageAdapter;
import com.sytatec.habitformation.db.AnswerNotesManager;
import com.sytatec.habitformation.model.HabitDetail;
import com.sytatec.habitformation.model.HabitSummary;
import com.sytatec.habitformation.util.AppUtils;
import com.sytatec.habitformation.util.DateUtils;
import com.sytatec.habitformation.util.StatusBarUtil;
import com.sytatec.habitformation.view.CustomDayView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DakaStatisticsDetailsActivity extends AppCompatActivity  {

    private CoordinatorLayout coordinatorLayout;
    private MonthPager monthPager;
    /**
     * Starts at the pager's current-day index and is overwritten with each selected page position.
     */
    private int currentPage = MonthPager.CURRENT_DAY_INDEX;
    private TextView titleView;
    private HabitSummary detailModel;
    private String title;
    private Context context;
    private AnswerNotesManager dakaDao;
    private CalendarViewAdapter calendarAdapter;
    private List<HabitDetail> allRecords;
    private DakaStatisticsDetailAdapter detailAdapter;
    private RecyclerView recyclerView,imageRecyclerView;
    private List<HabitSummary> detailModels = new ArrayList<>();
    private ImageAdapter imageAdapter;
    private OnSelectDateListener calendarListener;
    private ArrayList<Calendar> calendars = new ArrayList<>();
    private CalendarDate currentDate;
    /**
     * The list adapter receives this same list, so edits made through it appear after
     * notifyDataSetChanged.
     */
    private List<HabitDetail> matchedRecords = new ArrayList<>();
    /**
     * Shared by the open dialog's ImageAdapter and onMessageEvent; it is cleared and refilled each
     * time a dialog opens.
     */
    private List<String> imagePaths = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daka_statistics_details);
        // Must be present, because initViews reads its id, title and bgIndex straight away.
        detailModel = (HabitSummary) getIntent().getSerializableExtra("dakaDetailModel");

        StatusBarUtil.setStatusBar(getWindow());

        initViews();
    }

    private void initViews() {
        // Paired with the unregister in onDestroy, so this activity receives the image-edit events
        // only while it exists.
        EventBus.getDefault().register(this);
        dakaDao = new AnswerNotesManager(this);
        allRecords = dakaDao.loadAll();
        for (int i = 0; i < allRecords.size(); i++) {
            // Records belong to this summary when their habitId equals the summary's id, so
            // matchedRecords holds only this habit's entries, in loadAll order.
            if (allRecords.get(i).getHabitId() == detailModel.getId()) {
                matchedRecords.add(allRecords.get(i));
            }
        }
        title = detailModel.getTitle();
        LinearLayout rl = (LinearLayout) findViewById(R.id.rl);
        // bgIndex picks an entry from the R.array.color array, which becomes the header
        // background.
        int mResourceId = AppUtils.getResourceId(this, R.array.color, detailModel.getBgIndex()); //获取颜色数组
        rl.setBackgroundResource(mResourceId);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        context = DakaStatisticsDetailsActivity.this;
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.content);
        monthPager = (MonthPager) findViewById(R.id.calendar_view);
        monthPager.setViewHeight(Utils.dpi2px(context, 270.0F));
        titleView = (TextView) findViewById(R.id.title);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets matchedRecords itself, not a copy, so list positions equal indexes into
        // matchedRecords.
        detailAdapter = new DakaStatisticsDetailAdapter(this, matchedRecords,detailModel);
        recyclerView.setAdapter(detailAdapter);

        detailAdapter.setOnItemClickListener(new DakaStatisticsDetailAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // This works only because the adapter is built on matchedRecords, so the click
                // position indexes the same list.
                showEditDialog(position);

            }
        });

        // Needs title (set above) and titleView to be ready; it shows the current month before any
        // page is selected.
        updateTitle();
        // Runs after recyclerView is set, because the calendar-type listener scrolls it and
        // onResume uses calendarAdapter.
        initCalendar();

        findViewById(R.id.bianji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DakaStatisticsDetailsActivity.this, EditDetailsActivity.class);
                intent.putExtra("id", detailModel.getId());
                startActivity(intent);
            }
        });

    }

    private void showEditDialog(final int position)
    {
        // This is the same object held in matchedRecords, so the setters below change the list
        // entry too.
        final HabitDetail record = matchedRecords.get(position);
        final Dialog dialog = new Dialog(DakaStatisticsDetailsActivity.this,R.style.ActionChosePriceSheetDialogStyle);
        dialog.setContentView(View.inflate(DakaStatisticsDetailsActivity.this, R.layout.dialog_daka,null));
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();

        final EditText editText = (EditText) dialog.findViewById(R.id.et);
        final ImageView cancel = (ImageView) dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which then hides this cancel button.
                editText.setText("");
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that is only whitespace counts as empty, so the cancel button stays hidden.
                if (s.toString().trim().length()>0)
                {
                    cancel.setVisibility(View.VISIBLE);
                }
                else
                {
                    cancel.setVisibility(View.GONE);
                }
            }
        });
        // Set after the watcher is attached, so the cancel button's visibility matches the stored
        // text; the cursor then moves to the end.
        editText.setText(record.getImage());
        editText.setSelection(editText.length());

        dialog.findViewById(R.id.text0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.text1).setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onClick(View v) {
                // Joins imagePaths with "<<<>>>", e.g. [a.jpg, b.jpg] becomes "a.jpg<<<>>>b.jpg";
                // an empty list stores "".
                String paths = "";
                    if (imagePaths.size() > 0) {
                        for (int i = 0; i < imagePaths.size(); i++) {
                            if (i == 0) {
                                paths = imagePaths.get(i);
                            } else {
                                paths = paths + "<<<>>>" + imagePaths.get(i);
                            }
                        }
                    }
                record.setWeekTime("" + paths);
                // The trimmed dialog text is stored in the record's image field, while the joined
                // paths go in weekTime.
                record.setImage(editText.getText().toString().trim());
                // Persists the edited record; the list is refreshed below so the row shows the new
                // values without reloading.
                dakaDao.insertOrReplace(record);
                matchedRecords.get(position).setWeekTime("" + paths);
                matchedRecords.get(position).setImage(editText.getText().toString().trim());
                detailAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });

        ((TextView) dialog.findViewById(R.id.time)).setText(AppUtils.formatDateTime(record.getCreateData().getTime()));
        dialog.findViewById(R.id.image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), SelectImageActivity.class);
                // Passes the stored weekTime string, so image changes not yet saved in this dialog
                // are not sent.
                intent.putExtra("image", record.getWeekTime());

                startActivity(intent);
            }
        });

        // Rebuilds the paths from the saved record. "a<<<>>>b" gives [a, b], a value with no
        // separator gives a one-item list, and null or "" leaves the list empty.
        imagePaths.clear();
        if (record.getWeekTime()!=null&&!record.getWeekTime().equals("")) {
            if (record.getWeekTime().contains("<<<>>>")) {
                String[] image = record.getWeekTime().split("<<<>>>");
                for (int i = 0; i < image.length; i++) {
                    imagePaths.add(image[i]);
                }
            } else {
                imagePaths.add(record.getWeekTime());
            }
        }
        imageRecyclerView = (RecyclerView) dialog.findViewById(R.id.image_rv);
        imageRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false));
        // A new adapter is made for each dialog; onMessageEvent notifies whichever one was created
        // last.
        imageAdapter = new ImageAdapter(this, imagePaths);
        imageRecyclerView.setAdapter(imageAdapter);

    }

    private void updateTitle() {
        currentDate = new CalendarDate();
        // Produces e.g. "Title · 3月" using the month of a fresh CalendarDate.
        titleView.setText(title + " · " + currentDate.getMonth() + "月");
    }

    private void initCalendar() {
        initCalendarListener();
        CustomDayView dayView = new CustomDayView(context, R.layout.custom_day);

        // The calendar opens in week mode, with weeks starting on Monday.
        calendarAdapter = new CalendarViewAdapter(
                context,
                calendarListener,
                CalendarAttr.CalendarType.WEEK,
                CalendarAttr.WeekArrayType.Monday,
                dayView);

        calendarAdapter.setOnCalendarTypeChangedListener(new CalendarViewAdapter.OnCalendarTypeChanged() {

            @Override
            public void onCalendarTypeChanged(CalendarAttr.CalendarType mode) {
                // Returns the record list to the top whenever the calendar switches between month
                // and week form.
                recyclerView.scrollToPosition(0);
            }
        });

        // The marks are set on the adapter before it is attached to the pager.
        markRecordDates();
        initMonthPager();
    }

    private void initMonthPager() {


        monthPager.setAdapter(calendarAdapter);
        monthPager.setCurrentItem(MonthPager.CURRENT_DAY_INDEX);
        monthPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Fades pages by distance: position 0 gives alpha 1, 0.75 gives 0.5, and 1 gives
                // 0.
                page.setAlpha((float) Math.sqrt(1.0F - Math.abs(position)));
            }
        });
        monthPager.addOnPageChangeListener(new MonthPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                calendars = calendarAdapter.getPagers();
                // The pager index is mapped onto the reused calendar pages with modulo; if
                // getPagers held 3 pages, position 1000 would use page 1.
                if (calendars.get(position % calendars.size()) != null) {
                    // The seed date of the selected page sets the month shown in the title.
                    currentDate = calendars.get(position % calendars.size()).getSeedDate();
                    titleView.setText(title + " · " + currentDate.getMonth() + "月");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initCalendarListener() {
        calendarListener = new OnSelectDateListener() {
            @Override
            public void onSelectDate(CalendarDate clickedDate) {
            }

            @Override
            public void onSelectOtherMonth(int offset) {
                // A tap on a day outside the shown month moves the pager by that month offset.
                monthPager.selectOtherMonth(offset);
            }
        };
    }

    private void markRecordDates() {
        HashMap<String, String> markData = new HashMap<>();
        for (int i = 0; i < matchedRecords.size(); i++) {
            // Keys are formatted dates with a value of "0"; several records on the same day
            // collapse into one mark.
            markData.put(DateUtils.formatDate(matchedRecords.get(i).getCreateData()), "0");
        }
        calendarAdapter.setMarkData(markData);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returns from EditDetailsActivity or SelectImageActivity,
        // using the pager's cell height and 200 as arguments.
        Utils.scrollTo(
                coordinatorLayout,
                recyclerView,
                monthPager.getCellHeight(),
                200);
        // The calendar goes back to week form at the pager's current row index.
        calendarAdapter.switchToWeek(monthPager.getRowIndex());
    }

    @Override
    public void onDestroy() {
        // Unregisters before the activity is torn down, matching the register call in initViews.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message)
    {
        // A message such as "编辑照片<<<>>>a.jpg<<<>>>b.jpg" yields [a.jpg, b.jpg]. The first segment
        // is the prefix and is skipped, and a message holding only the prefix leaves the list
        // empty.
        if (message.startsWith("编辑照片"))
        {
            imagePaths.clear();
            String[] image = message.split("<<<>>>");
            if (image.length>1)
            {
                for (int i = 0; i < image.length; i++) {
                    if (i !=0)
                        imagePaths.add(image[i]);
                }
            }

            // The paths are not saved here; they reach the database only when the dialog's text1
            // button joins them into weekTime.
            imageAdapter.notifyDataSetChanged();
        }
    }

}
