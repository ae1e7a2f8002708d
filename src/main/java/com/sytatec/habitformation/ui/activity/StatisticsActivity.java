/*
 * Shows one of two statistics lists, chosen by the integer "type" intent extra: type 2 lists focus
 * records merged by subtitle, and any other value lists habits filtered by expiry. onCreate reads
 * type before initViews, because initViews branches on it to pick the title and the setup method.
 * Each setup method loads once from its repository, builds a separate shown list that backs the
 * adapter, and then sets the empty-state layout. Long-pressing a focus row can delete it and posts
 * a "专注" EventBus event; tapping a habit row computes missed days and opens
 * DakaStatisticsDetailsActivity.
 */
package com.sytatec.habitformation.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytatec.habitformation.R;
import com.sytatec.habitformation.adapter.DakaStatisticsAdapter;
import com.sytatec.habitformation.adapter.FocusStatisticsAdapter;
import com.sytatec.habitformation.model.HabitRecord;
import com.sytatec.habitformation.model.HabitModel;
import com.sytatec.habitformation.model.HabitSummary;
import com.sytatec.habitformation.db.FocusRepository;
import com.sytatec.habitformation.db.HabitRepository;
import com.sytatec.habitformation.util.StatusBarUtil;
import com.sytatec.habitformation.util.DateUtils;
import com.xinqidian.adcommon.util.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StatisticsActivity extends AppCompatActivity {

    /**
     * dakaRecords holds every loaded habit, while shownDakaRecords holds only the filtered ones;
     * adapter positions index shownDakaRecords.
     */
    private List<HabitModel> dakaRecords;
    private List<HabitModel> shownDakaRecords = new ArrayList<>();
    /**
     * focusRecords keeps every loaded record unmerged, which delete needs to find all records
     * behind one merged row; shownFocusRecords has one entry per distinct subtitle.
     */
    private List<HabitRecord> focusRecords;
    private List<HabitRecord> shownFocusRecords = new ArrayList<>();
    /**
     * Scratch flag for the merge loop in setupFocusList, reset for each record.
     */
    private boolean merged;
    private RecyclerView recyclerView;
    private LinearLayout linearLayout;
    /**
     * Set from the intent with a default of -1, so a missing extra takes the habit branch and, not
     * being 0, shows unexpired habits.
     */
    private int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daka_statistics);
        type = getIntent().getIntExtra("type", -1);
        StatusBarUtil.setStatusBar(getWindow());
        initViews();
    }

    /**
     * 初始化view
     */
    private void initViews() {
        TextView title = findViewById(R.id.title);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        linearLayout = findViewById(R.id.wrong);

        // Only 2 selects focus records; 0, -1 and every other value fall to the habit list.
        if (type == 2) {
            title.setText("专注管理");
            setupFocusList();
        } else {
            title.setText("我的习惯");
            setupDakaList();
        }
    }

    private void setupFocusList() {
        final FocusRepository repository = new FocusRepository(StatisticsActivity.this);
        focusRecords = repository.loadFocus();

        // 相同标题的专注记录合并为一条
        for (int z = 0; z < focusRecords.size(); z++) {
            HabitRecord record = focusRecords.get(z);
            merged = false;
            for (int i = 0; i < shownFocusRecords.size(); i++) {

                // A later record whose subtitle matches adds its dakaCount and overwrites the
                // title, so the row shows the last title seen; e.g. A("x", count 2) then B("x",
                // count 3) gives one row with count 5 and B's title. The kept entry is the same
                // object as in focusRecords, so that loaded record is changed too.
                if (record.getSubtitle().equals(shownFocusRecords.get(i).getSubtitle())) {
                    merged = true;
                    shownFocusRecords.get(i).setDakaCount(shownFocusRecords.get(i).getDakaCount() + record.getDakaCount());
                    shownFocusRecords.get(i).setTitle(record.getTitle());
                }
            }
            if (!merged) {
                // The first record of each subtitle becomes the row that later matches merge into.
                shownFocusRecords.add(record);
            }
        }

        final FocusStatisticsAdapter adapter = new FocusStatisticsAdapter(StatisticsActivity.this, shownFocusRecords);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemLongClickListener(new FocusStatisticsAdapter.ItemLongClickListener() {
            @Override
            public void onItemLongClick(final int position) {
                AlertDialog.Builder builder = new AlertDialog.Builder(StatisticsActivity.this);
                builder.setMessage("你确定要删除吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Every loaded record sharing the shown row's subtitle goes to
                        // deleteFocus, because one row stands for all of them. This must run
                        // before remove(position), since it reads that row.
                        for (int i = 0; i < focusRecords.size(); i++) {
                            if (focusRecords.get(i).getSubtitle().equals(shownFocusRecords.get(position).getSubtitle())) {
                                repository.deleteFocus(focusRecords.get(i));
                            }
                        }
                        // Removing by position lines up with the adapter because the adapter was
                        // built on this same list.
                        shownFocusRecords.remove(position);
                        if (shownFocusRecords.size() == 0) {
                            linearLayout.setVisibility(View.VISIBLE);
                        }
                        EventBus.getDefault().post("专注");
                        ToastUtil.show("删除成功");
                        // The whole list is refreshed rather than a single removal notification.
                        adapter.notifyDataSetChanged();
                    }
                });
                builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }
        });

        // The empty-state layout is set here, once the merged list is built, and shown again when
        // a deletion empties it.
        if (shownFocusRecords.size() == 0) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
    }

    private void setupDakaList() {
        HabitRepository repository = new HabitRepository(this);
        dakaRecords = repository.loadHabits();

        // Type 0 keeps habits that DateUtils.isExpired reports as expired; any other type keeps
        // the rest.
        if (type == 0) {
            for (int i = 0; i < dakaRecords.size(); i++) {
                boolean expired = DateUtils.isExpired(dakaRecords.get(i).getStartTime(), dakaRecords.get(i).getEndTime());
                if (expired) {
                    shownDakaRecords.add(dakaRecords.get(i));
                }
            }
        } else {
            for (int i = 0; i < dakaRecords.size(); i++) {
                boolean expired = DateUtils.isExpired(dakaRecords.get(i).getStartTime(), dakaRecords.get(i).getEndTime());
                if (!expired) {
                    shownDakaRecords.add(dakaRecords.get(i));
                }
            }
        }

        DakaStatisticsAdapter adapter = new DakaStatisticsAdapter(this, shownDakaRecords);
        recyclerView.setAdapter(adapter);

        adapter.setListener(new DakaStatisticsAdapter.OnItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onItemClick(final int position) {

                // Position indexes the filtered shownDakaRecords, not dakaRecords.
                HabitModel habitModel = shownDakaRecords.get(position);
                //从开始打卡的日期到现在总共的天数
                int betweenDays = DateUtils.countScheduledDays(habitModel.getStartTime(),
                        new Date(System.currentTimeMillis()), habitModel.getWeekTime());

                int missedDays;
                // Missed days are scheduled days minus completed days, minus one more only in the
                // last branch. E.g. betweenDays 10 and habitCount 7 give 3 when dakaTime formats
                // to today's date or isOutsideTimeRange returns true, and 2 otherwise.
                if (habitModel.getDakaTime() != null
                        && DateUtils.formatDate(habitModel.getDakaTime()).equals(DateUtils.formatDate(new Date(System.currentTimeMillis())))) {
                    missedDays = betweenDays - habitModel.getHabitCount();

                } else if (DateUtils.isOutsideTimeRange(habitModel.getHabitTime())) {
                    missedDays = betweenDays - habitModel.getHabitCount();
                } else
                    missedDays = betweenDays - habitModel.getHabitCount() - 1;

                // Clamps negative results, e.g. betweenDays 3 and habitCount 3 in the last branch
                // give -1, which becomes 0.
                if (missedDays < 0)
                    missedDays = 0;
                // The summary travels to the detail screen under the "dakaDetailModel" extra key.
                HabitSummary habitSummary = new HabitSummary(habitModel.getCreateData(),
                        habitModel.getText(), habitModel.getBgIndex(), habitModel.getId(),
                        habitModel.getDakaCount(), habitModel.getStartTime(),
                        habitModel.getEndTime(), habitModel.getHabitTotalCount(),
                        habitModel.getHabitCount(), missedDays);
                Intent intent = new Intent(StatisticsActivity.this, DakaStatisticsDetailsActivity.class);
                intent.putExtra("dakaDetailModel", habitSummary);
                startActivity(intent);

            }
        });
        // Here the empty state is decided once, since this list has no delete path.
        if (shownDakaRecords.size() == 0) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
    }

}
