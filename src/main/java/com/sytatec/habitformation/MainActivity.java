/*
 * Activity that lists the stored habits DateUtils.isExpired reports as not expired and, on an item
 * tap, runs daka for that habit. onCreate creates the two database helpers, builds the
 * RecyclerView around the shared habits list and loads it. daka writes a HabitDetail row, updates
 * the habit's counters through habitDao and posts an EventBus string. The activity is itself
 * subscribed, so that string returns to onMessageEvent and calls loadHabits, which refills habits
 * in place. onClick opens the other screens, and the login entry's visibility follows
 * PrefUtils.isLogin.
 */
package com.sytatec.habitformation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytatec.habitformation.adapter.DakaAdapter;
import com.sytatec.habitformation.db.AnswerNotesManager;
import com.sytatec.habitformation.db.HabitRepository;
import com.sytatec.habitformation.model.HabitDetail;
import com.sytatec.habitformation.model.HabitModel;
import com.sytatec.habitformation.ui.activity.AddHabitActivity;
import com.sytatec.habitformation.ui.activity.Login1Activity;
import com.sytatec.habitformation.ui.activity.SettingActivity;
import com.sytatec.habitformation.ui.activity.StatisticsActivity;
import com.sytatec.habitformation.ui.activity.VipActivity;
import com.sytatec.habitformation.util.DateUtils;
import com.sytatec.habitformation.util.StatusBarUtil;
import com.xinqidian.adcommon.util.PrefUtils;
import com.xinqidian.adcommon.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 首页：今日打卡列表和各功能入口
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout emptyLayout;
    private TextView loginView;
    private DakaAdapter dakaAdapter;
    /**
     * The habits that have not expired, shown by dakaAdapter.
     */
    private List<HabitModel> habits = new ArrayList<>();
    private HabitRepository habitDao;
    private AnswerNotesManager dakaDao;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarUtil.setStatusBarStyle(getWindow());
        // Registered here and unregistered in onDestroy, so onMessageEvent receives strings only
        // during the activity's lifetime, including the one daka posts itself.
        EventBus.getDefault().register(this);
        habitDao = new HabitRepository(this);
        dakaDao = new AnswerNotesManager(this);
        // initViews must run before loadHabits, because loadHabits uses dakaAdapter and
        // emptyLayout, and both stay null until initViews assigns them.
        initViews();
        loadHabits();
    }

    private void initViews() {
        findViewById(R.id.add).setOnClickListener(this);
        findViewById(R.id.my_habit).setOnClickListener(this);
        findViewById(R.id.expired_habit).setOnClickListener(this);
        findViewById(R.id.focus).setOnClickListener(this);
        findViewById(R.id.setting).setOnClickListener(this);
        findViewById(R.id.vip).setOnClickListener(this);
        loginView = findViewById(R.id.login);
        loginView.setOnClickListener(this);
        updateLoginView();
        emptyLayout = findViewById(R.id.wrong);
        RecyclerView recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives this same habits object, so loadHabits clears and refills it
        // instead of assigning a new list.
        dakaAdapter = new DakaAdapter(this, habits);
        dakaAdapter.setListener(new DakaAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes the filtered habits list, not the full habitDao.loadHabits
                // result, so item 0 is the first unexpired habit.
                daka(habits.get(position));
            }
        });
        recyclerView.setAdapter(dakaAdapter);
    }

    //加载未过期的习惯
    private void loadHabits() {
        habits.clear();
        List<HabitModel> list = habitDao.loadHabits();
        for (int i = 0; i < list.size(); i++) {
            // A habit is kept only when isExpired returns false for its start and end times. For
            // example, with three stored habits of which one is expired, habits ends up with two
            // entries in stored order.
            if (!DateUtils.isExpired(list.get(i).getStartTime(), list.get(i).getEndTime())) {
                habits.add(list.get(i));
            }
        }
        dakaAdapter.notifyDataSetChanged();
        emptyLayout.setVisibility(habits.size() == 0 ? View.VISIBLE : View.GONE);
    }

    //打卡：保存打卡记录并更新习惯的打卡次数
    private void daka(HabitModel habit) {
        Date now = new Date(System.currentTimeMillis());
        // This allows at most one record per day as DateUtils.formatDate renders it. If the
        // previous time formats to the same string as now, only a toast is shown and nothing is
        // written. A null dakaTime skips the test.
        if (habit.getDakaTime() != null && DateUtils.formatDate(habit.getDakaTime()).equals(DateUtils.formatDate(now))) {
            ToastUtil.show("今日已打卡");
            return;
        }
        // The note and the photos start empty; they are edited later on the statistics screen.
        dakaDao.insertOrReplace(new HabitDetail(null, habit.getId(), habit.getText(), habit.getBgIndex(),
                habit.getImage(), "", "", now));
        // The weekly tally starts again in a week after the last check-in's week.
        if (habit.getDakaTime() != null && DateUtils.isSameWeek(habit.getDakaTime(), now)) {
            // Example: weekHabitCount 3 with the previous record in the same week as now becomes
            // 4. With a null dakaTime or a different week, the else branch sets 1.
            habit.setWeekHabitCount(habit.getWeekHabitCount() + 1);
        } else {
            habit.setWeekHabitCount(1);
        }
        // This must stay after the isSameWeek test, which needs the previous time. Set earlier, it
        // would compare now with now and never reset weekHabitCount.
        habit.setDakaTime(now);
        habit.setDakaCount(habit.getDakaCount() + 1);
        habit.setHabitCount(habit.getHabitCount() + 1);
        // The habit is persisted before posting, since the post leads to loadHabits re-reading
        // habits from habitDao.
        habitDao.updateHabit(habit);
        EventBus.getDefault().post("打卡");
    }

    private void updateLoginView() {
        loginView.setVisibility(PrefUtils.isLogin() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                startActivity(new Intent(this, AddHabitActivity.class));
                break;
            case R.id.my_habit:
                // All three statistics entries open the same activity and differ only in the
                // "type" extra: 1 here, 0 for expired_habit and 2 for focus.
                startActivity(new Intent(this, StatisticsActivity.class).putExtra("type", 1));
                break;
            case R.id.expired_habit:
                startActivity(new Intent(this, StatisticsActivity.class).putExtra("type", 0));
                break;
            case R.id.focus:
                startActivity(new Intent(this, StatisticsActivity.class).putExtra("type", 2));
                break;
            case R.id.setting:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.vip:
                startActivity(new Intent(this, VipActivity.class));
                break;
            case R.id.login:
                startActivity(new Intent(this, Login1Activity.class));
                break;
            default:
                break;
        }
    }

    /**
     * MAIN mode delivers on the UI thread, which loadHabits and updateLoginView need because they
     * change views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        switch (message) {
            case "打卡":
            case "添加打卡":
                loadHabits();
                break;
            case "登录成功":
            case "退出登录":
                updateLoginView();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops further events from reaching this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
