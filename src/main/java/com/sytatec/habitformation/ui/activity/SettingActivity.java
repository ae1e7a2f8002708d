/*
 * Settings screen that shows account actions only when logged in, displays the app version, and
 * links to feedback, terms of service and an about page. A switch stores the calendar-reminder
 * setting in PrefUtils and then adds or removes one recurring calendar event for each habit whose
 * getDakaTX is not empty. The habit list is loaded once in initViews and shared with
 * updateReminders, so the events reflect the habits as they were when the screen opened. Logout
 * and account cancellation hide the account views, and except for remote cancellation they also
 * post "退出登录" on the default EventBus.
 */
package com.sytatec.habitformation.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.sytatec.habitformation.R;
import com.sytatec.habitformation.db.HabitRepository;
import com.sytatec.habitformation.model.HabitModel;
import com.sytatec.habitformation.util.AppUtils;
import com.sytatec.habitformation.util.CalendarUtil;
import com.sytatec.habitformation.util.DateUtils;
import com.sytatec.habitformation.util.StatusBarUtil;
import com.xinqidian.adcommon.login.UserUtil;
import com.xinqidian.adcommon.ui.activity.FeedBackActivity;
import com.xinqidian.adcommon.util.PrefUtils;
import com.xinqidian.adcommon.util.ServiceDialog;
import com.xinqidian.adcommon.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;
import java.util.List;

/* *
 * Description: 设置页面的功能
 */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout cancelAccountLayout;
    private TextView logoutText;
    private ServiceDialog serviceDialog;

    /**
     * Loaded once and never reloaded while this screen is open, so habits edited elsewhere in the
     * meantime are not seen by the switch.
     */
    private List<HabitModel> habitList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting1);
        StatusBarUtil.setStatusBarStyle(getWindow());
        initViews();
    }

    private void initViews() {
        habitList = new HabitRepository(this).loadHabits();
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        cancelAccountLayout = findViewById(R.id.zhuxiao);
        cancelAccountLayout.setOnClickListener(this);
        logoutText = findViewById(R.id.log_out);
        logoutText.setOnClickListener(this);
        // Logout and cancellation are shown together or hidden together, based on the login state
        // when the screen opens.
        if (PrefUtils.isLogin()) {
            cancelAccountLayout.setVisibility(View.VISIBLE);
            logoutText.setVisibility(View.VISIBLE);
        } else {
            cancelAccountLayout.setVisibility(View.GONE);
            logoutText.setVisibility(View.GONE);
        }
        /**
         * 设置当前的版本号
         */
        TextView versionText = findViewById(R.id.version);
        // Prefixes the version name with "V", for example "V1.2".
        versionText.setText("V" + AppUtils.getVersionName(this));
        /**
         * 点击"意见反馈"跳转到一个新的界面
         */
        findViewById(R.id.opinion).setOnClickListener(this);
        /**
         * "服务条款"的点击事件
         */
        findViewById(R.id.service).setOnClickListener(this);
        /**
         * 点击"关于我们"跳转到一个新的界面
         */
        findViewById(R.id.aboutus).setOnClickListener(this);
        /*
    控制提醒功能的开关
   */
        Switch mySwitch = findViewById(R.id.switch1);
        boolean isOpen = PrefUtils.isCalendarReminderOn();
        // The saved state is applied before the listener is attached, so restoring the switch does
        // not add or remove events.
        mySwitch.setChecked(isOpen);

        mySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The preference is stored first, then the calendar is updated for every
                // qualifying habit in habitList.
                PrefUtils.setCalendarReminderOn(isChecked);
                updateReminders(isChecked);
            }
        });
    }

    /*
    用于设置是否对所有习惯添加日历提醒
     */
    private void updateReminders(boolean isOpen) {
        if (isOpen) {
            for (int i = 0; i < habitList.size(); i++) {
                // Habits with an empty getDakaTX are skipped, both when adding and when removing.
                if (!habitList.get(i).getDakaTX().equals("")) {
                    HabitModel habit = habitList.get(i);
                    // getHabitTime is split on "~", with part 0 as the start time and part 1 as
                    // the end time, each placed on the habit's start date.
                    String[] range = habit.getHabitTime().split("~");
                    String rule = buildRecurrenceRule(habit.getEndTime(), habit.getWeekTime());
                    // Each event gets the habit text and getTextGL, the app name, the weekly rule,
                    // start and end millis on the start date, and the minutes from getDakaTX to
                    // the range start; both callbacks are left empty.
                    CalendarUtil.addEvent(this, habit.getText(), habit.getTextGL(), AppUtils.getAppName(this), rule, DateUtils.toMillisOnDate(habit.getStartTime(), range[0]), DateUtils.toMillisOnDate(habit.getStartTime(), range[1]), DateUtils.diffMinutesToRangeStart(habit.getDakaTX(), habit.getHabitTime()), new CalendarUtil.CalendarCallback() {
                        @Override
                        public void onEvent(CalendarUtil.CalendarCallback.CalendarEvent event) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }
            }
        } else {
            for (int i = 0; i < habitList.size(); i++) {
                if (!habitList.get(i).getDakaTX().equals("")) {
                    HabitModel habit = habitList.get(i);
                    String[] range = habit.getHabitTime().split("~");
                    // Removal is keyed by text, getTextGL and the range-start millis, so these
                    // must match the values used when the event was added.
                    CalendarUtil.removeEvent(SettingActivity.this, habit.getText(), habit.getTextGL(), DateUtils.toMillisOnDate(habit.getStartTime(), range[0]), new CalendarUtil.CalendarCallback() {
                        @Override
                        public void onEvent(CalendarUtil.CalendarCallback.CalendarEvent event) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }
            }
        }
    }


    /**
     * 计算习惯到底到哪一天，和那几天打卡
     */
    private String buildRecurrenceRule(Date endTime, String weekTime) {
        // Builds an iCalendar RRULE; for example "星期一,星期三" gives
        // "FREQ=WEEKLY;UNTIL=<end>;WKST=SU;BYDAY=MO,WE".
        String weekday = "";
        // A single day has no comma and is converted directly; a list is converted item by item
        // and rejoined with commas.
        if (weekTime.contains(",")) {
            String[] weekList = weekTime.split(",");
            for (int i = 0; i < weekList.length; i++) {
                String currentWeek = weekList[i];

                if (i == 0) {
                    weekday = toWeekdayCode(currentWeek);

                } else {
                    weekday = weekday + "," + toWeekdayCode(currentWeek);
                }
            }

        } else {
            weekday = toWeekdayCode(weekTime);
        }

        // UNTIL is the last second of the end date, and weeks start on Sunday.
        return "FREQ=WEEKLY;UNTIL=" + DateUtils.formatUntil(endTime) + ";WKST=SU;BYDAY=" + weekday;
    }

    /**
     * 某一周的哪一天
     */
    private String toWeekdayCode(String weekname) {
        // Maps the seven Chinese weekday names to RRULE day codes; any other string, including one
        // with stray spaces, returns "".
        String weekday = "";
        switch (weekname) {
            case "星期一":
                weekday = "MO";
                break;
            case "星期二":
                weekday = "TU";
                break;
            case "星期三":
                weekday = "WE";
                break;
            case "星期四":
                weekday = "TH";
                break;
            case "星期五":
                weekday = "FR";
                break;
            case "星期六":
                weekday = "SA";
                break;
            case "星期日":
                weekday = "SU";
                break;
        }
        return weekday;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.opinion:
                Intent intent = new Intent(this, FeedBackActivity.class);
                startActivity(intent);
                break;
            case R.id.service:
                // Created on the first tap and reused on later taps.
                if (serviceDialog == null) {
                    serviceDialog = new ServiceDialog(v.getContext());
                }
                serviceDialog.showDialog();
                break;
            case R.id.aboutus:
                startActivity(new Intent(this, AboutusActivity.class));
                break;
            case R.id.zhuxiao:
                showCancelAccountDialog();
                break;
            case R.id.log_out:
                showLogoutDialog();
                break;
        }
    }

    /**
     * On confirm, UserUtil.exitLogin runs, both account views are hidden and "退出登录" is posted; the
     * negative button only closes the dialog.
     */
    private void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("你确定要退出吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UserUtil.exitLogin();
                logoutText.setVisibility(View.GONE);
                cancelAccountLayout.setVisibility(View.GONE);
                EventBus.getDefault().post("退出登录");
            }
        });
        builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }


    private void showCancelAccountDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("你确定要注销吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A local account is logged out here, with a toast. Any other account goes to
                // UserUtil.UserClean, which hides the views only on success and posts no event.
                if (PrefUtils.isLocalAccount()) {
                    UserUtil.exitLogin();
                    logoutText.setVisibility(View.GONE);
                    cancelAccountLayout.setVisibility(View.GONE);
                    ToastUtil.show("注销成功");
                    EventBus.getDefault().post("退出登录");
                } else {
                    UserUtil.UserClean(new UserUtil.CallBack() {
                        @Override
                        public void onSuccess() {
                            logoutText.setVisibility(View.GONE);
                            cancelAccountLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFail() {

                        }

                        @Override
                        public void loginFial() {

                        }
                    });
                }
            }
        });
        builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();

    }
}
