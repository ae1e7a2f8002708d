/*
 * Runs the screen that creates a habit from a draft or edits a stored habit by id. onCreate reads
 * the intent extras, initViews chooses the mode and loads the habit being edited, and initData
 * then builds the repositories, fills the pickers and restores any stored values, so initData must
 * run after initViews. The pickers and adapters write startDate, endDate, weekList, dakaTime and
 * clockData, and the save handler reads them. On save it validates these fields, writes the habit
 * through HabitRepository, adds or removes a calendar event that carries a weekly recurrence rule,
 * posts EventBus string events and opens MainActivity.
 */
package com.sytatec.habitformation.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.sytatec.habitformation.MainActivity;
import com.sytatec.habitformation.R;
import com.sytatec.habitformation.adapter.AddTimeAdapter;
import com.sytatec.habitformation.adapter.SelectDateAdapter;
import com.sytatec.habitformation.db.HabitRepository;
import com.sytatec.habitformation.db.AnswerNotesManager;
import com.sytatec.habitformation.model.HabitDetail;
import com.sytatec.habitformation.model.HabitDraft;
import com.sytatec.habitformation.model.HabitModel;
import com.sytatec.habitformation.util.AppUtils;
import com.sytatec.habitformation.util.CalendarUtil;
import com.sytatec.habitformation.util.DateUtils;
import com.sytatec.habitformation.util.StatusBarUtil;
import com.xinqidian.adcommon.util.PrefUtils;
import com.xinqidian.adcommon.util.ToastUtil;
import com.zyyoona7.wheel.WheelView;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 添加／编辑 习惯界面
 */
public class EditDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    //周几重复集合
    private List<String> weekData = new ArrayList<>();
    //选中的周几集合
    private List<String> weekList = new ArrayList<>();
    /**
     * Reminder times as "HH:mm". When no reminder is set it holds a single "" placeholder, so
     * index 0 always exists. Only index 0 is saved or sent to the calendar.
     */
    private List<String> clockData = new ArrayList<>();
    private RecyclerView recyclerView;
    private RecyclerView clockView;
    private HabitRepository habitDao;
    private SelectDateAdapter selectDateAdapter;
    private AddTimeAdapter addTimeAdapter;
    /**
     * Null until picked on a new habit; in edit mode initData loads them from habitModel. Save
     * refuses to go on while either is null.
     */
    private Date startDate, endDate;
    /**
     * Tells the shared date picker callback which field its result goes to. onClick sets it before
     * each showTimePicker call.
     */
    private boolean isStart = true;
    /**
     * Loaded once in initData. Its size is the habit count that the free-user limit checks when
     * saving.
     */
    private List<HabitModel> habitList;
    private TextView startView, endView, dakaView;
    /**
     * dakaTime holds the daily check-in range as "HH:mm~HH:mm", for example "08:00~08:30". Save
     * splits it on "~".
     */
    private String dakaTime, contentText;
    private EditText contentEdit;
    private RelativeLayout rl;
    private ImageView delete;
    private TextView text;
    private ImageView image;
    /**
     * Kept as a field so the finish and cancel buttons, which are wired inside the same builder
     * chain, can reach the picker after build().
     */
    private TimePickerView tpv;
    /**
     * Filled in initData with zero-padded "00".."23" and "00".."59", so a wheel position equals
     * its numeric value.
     */
    private List<String> hourData = new ArrayList<>();
    private List<String> minuteData = new ArrayList<>();
    //习惯列表传过来的习惯模型
    private HabitDraft bean;
    //编辑习惯传过来的习惯id
    private long habitId;
    /**
     * Set by initViews. It switches onClick and initData between updating habitModel and inserting
     * a new habit from bean.
     */
    private boolean isEdit = false;
    //编辑之前的数据
    private HabitModel habitModel;
    /**
     * Store of check-in records. The delete handler removes the records whose habitId matches the
     * deleted habit.
     */
    private AnswerNotesManager dao;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_details);
        StatusBarUtil.setTranslucent(getWindow());
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both extras are read before initViews, because initViews decides the mode from them. An
        // id of -1, the default, means no habit is being edited.
        bean = (HabitDraft) getIntent().getSerializableExtra("model");
        habitId = getIntent().getLongExtra("id",-1);
        initViews();
        initData();
    }

    private void initViews() {
        // A draft alone leaves create mode. A valid id below switches to edit mode even when a
        // draft is also present.
        if (bean != null) {
            isEdit = false;
        }
        if(habitId!=-1){
            isEdit = true;
            // A fresh repository is used here because habitDao is only created later, in initData.
            // Every habit is scanned, and habitModel keeps the match whose id equals habitId.
            List<HabitModel> list = new HabitRepository(EditDetailsActivity.this).loadHabits();
            for (int i=0;i<list.size();i++){
                if(list.get(i).getId()==habitId){
                    habitModel = list.get(i);
                }
            }
        }
        findViewById(R.id.ll).setOnClickListener(this);
        findViewById(R.id.start_time).setOnClickListener(this);
        findViewById(R.id.end_time).setOnClickListener(this);
        findViewById(R.id.daka_time).setOnClickListener(this);
        findViewById(R.id.conserve).setOnClickListener(this);
        contentEdit = findViewById(R.id.text_gl);
        contentEdit.extendSelection(contentEdit.length());
        // Read while the field is still empty. Save reads the text again before storing it.
        contentText = contentEdit.getText().toString().trim();
        delete = findViewById(R.id.delete);
        delete.setOnClickListener(this);
        startView = findViewById(R.id.start_tv);
        endView = findViewById(R.id.end_tv);
        dakaView = findViewById(R.id.daka_tv);
        // Today's date is only displayed. startDate and endDate stay null, so a new habit still
        // has to pick both dates before saving.
        startView.setText(DateUtils.formatDate(new Date(System.currentTimeMillis())));
        endView.setText(DateUtils.formatDate(new Date(System.currentTimeMillis())));
        rl = findViewById(R.id.rl);
        text = findViewById(R.id.text);
        image = findViewById(R.id.image);
        recyclerView = findViewById(R.id.rv1);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        clockView = findViewById(R.id.rv2);
        clockView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        //清空输入框的按钮
        final ImageView cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清空输入框
                contentEdit.setText("");
            }
        });
        //监听输入框内容输入情况，设置清空按钮是否显示
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed length is used, so text made only of spaces hides the clear button
                // the same way an empty field does.
                if (s.toString().trim().length() > 0) {
                    cancel.setVisibility(View.VISIBLE);
                } else {
                    cancel.setVisibility(View.GONE);
                }
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.daka_time:
                showDaKaPicker();
                break;
            case R.id.start_time:
                // In edit mode the start date cannot be changed, so startDate keeps the stored
                // value. The calendar calls below depend on it.
                if (!isEdit) {
                    isStart = true;
                    if(startDate==null){
                        showTimePicker(new Date(System.currentTimeMillis()));
                    }else {
                        showTimePicker(startDate);
                    }
                }
                break;
            case R.id.end_time:
                // isStart is set before the picker opens, because the picker's callback reads it
                // when a date is confirmed.
                isStart = false;
                if(endDate==null){
                    showTimePicker(new Date(System.currentTimeMillis()));
                }else {
                    showTimePicker(endDate);
                }
                break;
            case R.id.conserve:
                // Joins the selected weekdays with commas in the order they were tapped. Picking
                // 星期三 and then 星期一 gives "星期三,星期一".
                String week = "";
                if(weekList.size()==0){
                    week = "";
                }else {
                    for (int i = 0; i < weekList.size(); i++) {
                        if (i == 0) {
                            week = weekList.get(i);
                        } else {
                            week += ("," + weekList.get(i));
                        }
                    }
                }
                // The checks run in order, and the first one that fails shows its toast while
                // nothing is saved. A false isAfterTime result on the range, and then on the first
                // reminder against the range start, is needed to go on, and so is a positive day
                // count.
                if (startDate == null) {
                    ToastUtil.show("请选择习惯开始时间");
                } else if (endDate == null) {
                    ToastUtil.show("请选择习惯结束时间");
                }else if(startDate.getTime()>endDate.getTime()){
                    ToastUtil.show("请选择习惯结束时间不能早于开始时间");
                }else if (week == null || week.equals("")) {
                    ToastUtil.show("请选择每周打卡时间");
                } else if (dakaTime == null || dakaTime.equals("")) {
                    ToastUtil.show("请选择每天打卡时间");
                }else if(DateUtils.isAfterTime(dakaTime.split("~")[0],dakaTime.split("~")[1])){
                    ToastUtil.show("打卡结束时间不能早于开始时间");
                }
                else if(!clockData.get(0).equals("")&&DateUtils.isAfterTime(clockData.get(0),dakaTime.split("~")[0])){
                    ToastUtil.show("打卡提醒时间不能晚于开始时间");
                }else if(DateUtils.countScheduledDays(startDate,endDate,week)<=0){
                    ToastUtil.show("需打卡的天数为0，请重新选择");
                } else {
                    // The scheduled-day count is computed again here from the same inputs that
                    // passed the check above. It is stored as the habit's total count.
                    int scheduledDays = DateUtils.countScheduledDays(startDate,endDate,week);
                    contentText = contentEdit.getText().toString().trim();
                    if (isEdit) {
                        // These calendar calls run before the setters below. The removal finds the
                        // event by the habit's stored values; the added event takes the start date,
                        // which edit mode keeps, and the values just chosen on screen.
                        if(!habitModel.getDakaTX().equals("")&&clockData.get(0).equals("")){
                            //取消打卡提醒
                            String rangeStart = habitModel.getHabitTime().split("~")[0];
                            CalendarUtil.removeEvent(this, habitModel.getText(), habitModel.getTextGL(), DateUtils.toMillisOnDate(habitModel.getStartTime(),rangeStart), new CalendarUtil.CalendarCallback() {
                                @Override
                                public void onEvent(CalendarEvent event) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                        }
                        // The calendar is only touched when the reminder is added or removed. If
                        // both the old and the new values are non-empty, or both are empty, no
                        // calendar call is made.
                        if(habitModel.getDakaTX().equals("")&&!clockData.get(0).equals("")){
                            //添加打卡提醒
                            String rangeStart = dakaTime.split("~")[0];
                            String rangeEnd = dakaTime.split("~")[1];
                            // The rule is built from the chosen end date and weekday text. For
                            // "星期一,星期三" it gives "FREQ=WEEKLY;UNTIL=" + formatUntil(end) +
                            // ";WKST=SU;BYDAY=MO,WE".
                            String rule = toRruleText(endDate,week);
                            CalendarUtil.addEvent(this, habitModel.getText(), contentText, AppUtils.getAppName(this), rule, DateUtils.toMillisOnDate(habitModel.getStartTime(),rangeStart), DateUtils.toMillisOnDate(habitModel.getStartTime(),rangeEnd), DateUtils.diffMinutesToRangeStart(clockData.get(0),dakaTime), new CalendarUtil.CalendarCallback() {
                                @Override
                                public void onEvent(CalendarEvent event) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });

                        }
                        //修改习惯
                        habitModel.setEndTime(endDate);
                        habitModel.setWeekTime(week);
                        habitModel.setHabitTime(dakaTime);
                        habitModel.setTextGL(contentText);
                        habitModel.setHabitTotalCount(scheduledDays);
                        habitModel.setDakaTX(clockData.get(0));
                        boolean success = habitDao.updateHabit(habitModel);
                        if (success) {
                            EventBus.getDefault().post("添加打卡");
                            ToastUtil.show("修改成功");
                            // MainActivity is started and this activity is not finished, so the
                            // form stays in the back stack.
                            startActivity(new Intent(EditDetailsActivity.this,MainActivity.class));
                        } else {
                            ToastUtil.show("保存失败");
                        }
                    } else {
                        //添加习惯
                        if(PrefUtils.isVip()||(habitList.size()<=5)){
                            // The id is passed as null and the current time is passed as a further
                            // date.
                            HabitModel model = new HabitModel(null, bean.getText(), bean.getImage(), bean.getBgIndex(), dakaTime, startDate, endDate, new Date(System.currentTimeMillis()),
                                    null, week, 1, 0, scheduledDays, 0,0,contentText,clockData.get(0));
                            boolean success = habitDao.insertHabit(model);
                            // The calendar event is added from the values stored on the new model,
                            // whether insertHabit succeeded or not.
                            if(!model.getDakaTX().equals("")){
                                //添加打卡提醒
                                String rangeStart = model.getHabitTime().split("~")[0];
                                String rangeEnd = model.getHabitTime().split("~")[1];
                                String rule = toRruleText(model.getEndTime(),model.getWeekTime());
                                // Adding a reminder turns the calendar-reminder preference on.
                                if(!PrefUtils.isCalendarReminderOn()){
                                    PrefUtils.setCalendarReminderOn(true);
                                }
                                CalendarUtil.addEvent(this, model.getText(), model.getTextGL(), AppUtils.getAppName(this), rule, DateUtils.toMillisOnDate(model.getStartTime(),rangeStart), DateUtils.toMillisOnDate(model.getStartTime(),rangeEnd), DateUtils.diffMinutesToRangeStart(model.getDakaTX(),model.getHabitTime()), new CalendarUtil.CalendarCallback() {
                                    @Override
                                    public void onEvent(CalendarEvent event) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                            }
                            // Both string events are posted only when insertHabit reports success.
                            if (success) {
                                EventBus.getDefault().post("添加打卡");
                                EventBus.getDefault().post("打卡");
                                ToastUtil.show("保存成功");
                               startActivity(new Intent(EditDetailsActivity.this,MainActivity.class));
                            }
                            else {
                                ToastUtil.show("保存失败");
                            }

                        }else {
                            startActivity(new Intent(EditDetailsActivity.this, VipActivity.class));
                        }
                    }
                }
                break;
            case R.id.delete:
                // The delete button is shown only in edit mode, so habitModel is the loaded habit
                // here.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("你确定要删除吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Check-in records whose habitId matches this habit are removed after the
                        // habit itself, and so is its reminder's calendar event. The loop runs
                        // whatever deleteHabit returned.
                        boolean deleted = habitDao.deleteHabit(habitModel);
                        if(!habitModel.getDakaTX().equals("")){
                            //取消打卡提醒
                            String rangeStart = habitModel.getHabitTime().split("~")[0];
                            CalendarUtil.removeEvent(EditDetailsActivity.this, habitModel.getText(), habitModel.getTextGL(), DateUtils.toMillisOnDate(habitModel.getStartTime(),rangeStart), new CalendarUtil.CalendarCallback() {
                                @Override
                                public void onEvent(CalendarEvent event) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                        }
                        // Every check-in record is loaded and then filtered in memory by habit id,
                        // deleting each one that matches.
                        List<HabitDetail> details = dao.loadAll();
                        for (int i=0;i<details.size();i++){
                            if(details.get(i).getHabitId()==habitModel.getId()){
                                dao.delete(details.get(i));
                            }
                        }
                        // On a failed deleteHabit no toast is shown and the screen stays open.
                        if (deleted) {
                            ToastUtil.show("删除成功");
                            EventBus.getDefault().post("添加打卡");
                            EventBus.getDefault().post("打卡");
                            startActivity(new Intent(EditDetailsActivity.this, MainActivity.class));
                        }
                    }
                });
                builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
                break;
            default:
                break;
        }
    }

    //生成每周重复的日历规则
    private String toRruleText(Date endTime, String weekTime) {
        // Builds the BYDAY list by mapping each comma-separated name through changeWeek, keeping
        // the input order.
        String week = "";
        // A single weekday has no comma and maps directly. "星期五" gives "FR".
        if (weekTime.contains(",")) {
            String[] weeks = weekTime.split(",");
            for (int i = 0; i < weeks.length; i++) {
                if (i == 0) {
                    week =  changeWeek(weeks[i]);
                } else {
                    week = week + "," + changeWeek(weeks[i]);
                }
            }
        } else {
            week = changeWeek(weekTime);
        }
        // WKST=SU makes Sunday the start of the week. UNTIL comes from DateUtils.formatUntil on
        // the end date.
        return "FREQ=WEEKLY;UNTIL=" + DateUtils.formatUntil(endTime) + ";WKST=SU;BYDAY="+week;
    }

    /**
     * Maps the seven 星期 names to their two-letter day codes. Any other string returns "", which
     * leaves an empty entry in the BYDAY list.
     */
    private String changeWeek(String s) {
        String result = "";
        switch (s) {
            case "星期一":
                result = "MO";
                break;
            case "星期二":
                result = "TU";
                break;
            case "星期三":
                result = "WE";
                break;
            case "星期四":
                result = "TH";
                break;
            case "星期五":
                result = "FR";
                break;
            case "星期六":
                result = "SA";
                break;
            case "星期日":
                result = "SU";
                break;
        }
        return result;
    }

    private void initData() {
        // habitDao and habitList are created here. Save depends on both, as well as on the fields
        // initViews set.
        habitDao = new HabitRepository(this);
        habitList = habitDao.loadHabits();
        dao = new AnswerNotesManager(EditDetailsActivity.this);
        //初始化小时和分钟
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hourData.add("0" + i);
            } else {
                hourData.add(i + "");
            }
        }
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minuteData.add("0" + i);
            } else {
                minuteData.add(i + "");
            }
        }
        if (isEdit) {
            // The background is taken from the R.array.color entry at the habit's bgIndex. The
            // image is loaded from the app's assets by its stored file name.
            rl.setBackgroundResource(AppUtils.getResourceId(this, R.array.color, habitModel.getBgIndex()));//设置背景颜色
            Glide.with(this).load("file:///android_asset/" + habitModel.getImage()).into(image);
            text.setText(habitModel.getText());
            //如果通过点击编辑跳转过来的，默认要显示之前的习惯信息
            String week = habitModel.getWeekTime();
            //默认选中的单选框集合
            if (week != null && !week.equals("")) {
                if (week.contains(",")) {
                    String[] weeks = week.split(",");
                    for (int i = 0; i < weeks.length; i++) {
                        weekList.add(weeks[i]);
                    }
                } else {
                    weekList.add(week);
                }
            }
            dakaTime = habitModel.getHabitTime();
            dakaView.setText(habitModel.getHabitTime());
            dakaView.setTextColor(Color.parseColor("#FF232426"));
            startDate = habitModel.getStartTime();
            endDate = habitModel.getEndTime();
            startView.setText(new SimpleDateFormat("yyyy-MM-dd").format(habitModel.getStartTime()));
            endView.setText(new SimpleDateFormat("yyyy-MM-dd").format(habitModel.getEndTime()));
            endView.setTextColor(Color.parseColor("#FF232426"));
            delete.setVisibility(View.VISIBLE);
            contentEdit.setText(habitModel.getTextGL());
            contentText = contentEdit.getText().toString().trim();
            // Adds the stored reminder, which is "" when none was set. The placeholder check below
            // then adds nothing more.
            clockData.add(habitModel.getDakaTX());
        } else {
            delete.setVisibility(View.GONE);
            rl.setBackgroundResource(AppUtils.getResourceId(this, R.array.color, bean.getBgIndex()));//设置背景颜色
            Glide.with(this).load("file:///android_asset/" + bean.getImage()).into(image);
            text.setText(bean.getText());
        }
        // weekList entries are these strings, and toRruleText maps only the seven 星期 names. Any
        // other text in this array gives an empty BYDAY entry.
        final String[] week = getResources().getStringArray(R.array.week);
        for (int i = 0; i < week.length; i++) {
            weekData.add(week[i]);
        }
        selectDateAdapter = new SelectDateAdapter(this, weekData,weekList);
        recyclerView.setAdapter(selectDateAdapter);
        // Tapping a weekday toggles it in weekList. The adapter was given the same list, so both
        // see each change.
        selectDateAdapter.setOnDateSelectListener(new SelectDateAdapter.DateSelectListener() {
            @Override
            public void onDateSelect(int p) {
                if (weekList.contains(weekData.get(p))) {
                    weekList.remove(weekData.get(p));
                } else {
                    weekList.add(weekData.get(p));
                }
            }
        });
        // The placeholder keeps index 0 present for save when no reminder exists.
        if (clockData.size() == 0) {
            clockData.add("");
        }
        addTimeAdapter = new AddTimeAdapter(this, clockData);
        clockView.setAdapter(addTimeAdapter);
        addTimeAdapter.setListener(new AddTimeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Removes the tapped time and puts the "" placeholder back if the list became
                // empty, so the index-0 reads in onClick still work.
                clockData.remove(position);
                if(clockData.size()==0){
                    clockData.add("");
                }
                addTimeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAddClick() {
                // On Android 6.0 and later, calendar read and write permissions are asked for
                // first. The request code 200 must match the one checked in
                // onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String[] mPermissionList = new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
                    if (checkSelfPermission(mPermissionList[0]) == PackageManager.PERMISSION_DENIED || checkSelfPermission(mPermissionList[1]) == PackageManager.PERMISSION_DENIED) {
                        requestPermissions(mPermissionList, 200);
                    }else {
                        showClockPicker();
                    }
                }else {
                    showClockPicker();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The clock picker opens only when the permission request succeeds. Any denial, or an
        // interrupted request with no results, just shows a toast.
        if (requestCode == 200) {
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                showClockPicker();
            } else {
                ToastUtil.show("请打开相应权限");
            }
        }
    }

    /**
     * Opens a bottom sheet with hour and minute wheels, starting at hour "08". The cancel button
     * only closes it.
     */
    private void showClockPicker() {
        final Dialog dialog = new Dialog(this, R.style.ActionChosePriceSheetDialogStyle);
        View contentView = View.inflate(this, R.layout.dialog_add_daka_time, null);
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        final WheelView wv1 = contentView.findViewById(R.id.wheelView1);
        final WheelView wv2 = contentView.findViewById(R.id.wheelView2);
        wv1.setCyclic(true);
        wv2.setCyclic(true);
        wv1.setData(hourData);
        wv1.setSelectedItemPosition(8);
        wv2.setData(minuteData);
        dialog.findViewById(R.id.text0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.text1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String hour = hourData.get(wv1.getSelectedItemPosition());
                String m = minuteData.get(wv2.getSelectedItemPosition());
                // A confirmed time replaces the lone placeholder. Otherwise it is appended, so
                // clockData can hold several times while only the first is saved.
                if(clockData.size()==1&&clockData.get(0).equals("")){
                    clockData.clear();
                }
                // For example, hour "07" and minute "05" give "07:05".
                clockData.add(hour + ":" + m);
                addTimeAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Opens a bottom sheet with two hour-and-minute wheel pairs, for the range start and end. The
     * end wheels open at 08:30.
     */
    private void showDaKaPicker() {
        final Dialog dialog = new Dialog(this, R.style.ActionChosePriceSheetDialogStyle);
        View contentView = View.inflate(this, R.layout.dialog_add_daka_time1, null);
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        final WheelView wv1 = contentView.findViewById(R.id.wheelView1);
        final WheelView wv2 = contentView.findViewById(R.id.wheelView2);
        final WheelView wv3 = contentView.findViewById(R.id.wheelView01);
        final WheelView wv4 = contentView.findViewById(R.id.wheelView02);
        wv1.setCyclic(true);
        wv2.setCyclic(true);
        wv1.setData(hourData);
        wv1.setSelectedItemPosition(8);
        wv2.setData(minuteData);
        wv3.setCyclic(true);
        wv4.setCyclic(true);
        wv3.setData(hourData);
        wv3.setSelectedItemPosition(8);
        wv4.setData(minuteData);
        wv4.setSelectedItemPosition(30);
        dialog.findViewById(R.id.text0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.text1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String hour = hourData.get(wv1.getSelectedItemPosition());
                String m = minuteData.get(wv2.getSelectedItemPosition());
                String hour1 = hourData.get(wv3.getSelectedItemPosition());
                String m1 = minuteData.get(wv4.getSelectedItemPosition());
                // Joins both picks into the range format that save splits on "~". For example,
                // 08:00 and 08:30 give "08:00~08:30".
                dakaTime = hour + ":" + m + "~" + hour1 + ":" + m1;
                dakaView.setText(dakaTime);
                dakaView.setTextColor(Color.parseColor("#FF232426"));
            }
        });
    }

    //打开时间选择器
    private void showTimePicker(final Date d) {
        // The confirmed date goes to startDate or endDate depending on isStart, and the matching
        // label shows it as yyyy-MM-dd.
        tpv = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (isStart) {
                    startDate = date;
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    startView.setText(simpleDateFormat.format(startDate));
                    startView.setTextColor(Color.parseColor("#FF232426"));
                } else {
                    endDate = date;
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    endView.setText(simpleDateFormat.format(endDate));
                    endView.setTextColor(Color.parseColor("#FF232426"));
                }
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The finish button calls returnData before dismiss to deliver the picked
                        // date. The cancel button only dismisses, leaving both dates unchanged.
                        TextView tvTimePicker = v.findViewById(R.id.tv_finish);
                        tvTimePicker.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tpv.returnData();
                                tpv.dismiss();
                            }
                        });
                        v.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tpv.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.white))
                .isCyclic(true).build();
        // The picker opens on the given date: the current pick, or now when none has been picked.
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        tpv.setDate(c);
        tpv.show();
    }

}
