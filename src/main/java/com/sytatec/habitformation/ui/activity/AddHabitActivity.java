/*
 * Shows suggested habits in four categories (study, motion, health, daily) in a three-column grid
 * and turns a tapped suggestion into a HabitDraft for EditDetailsActivity. Three parallel lists
 * hold titles, asset image paths and background resource ids. They are given to the adapter once
 * and refilled in place on every tab switch, followed by notifyDataSetChanged. currentType records
 * which category the lists hold, and getBackgroundIndex relies on it to pick the per-category
 * background array, so it must change together with the lists.
 */
package com.sytatec.habitformation.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.sytatec.habitformation.R;
import com.sytatec.habitformation.adapter.AddHabitAdapter;
import com.sytatec.habitformation.model.HabitDraft;
import com.sytatec.habitformation.util.AppUtils;
import com.sytatec.habitformation.util.StatusBarUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加习惯界面
 */

public class AddHabitActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView studyTab;
    private TextView motionTab;
    private TextView healthTab;
    private TextView dailyTab;
    private RecyclerView habitRecyclerView;

    private AddHabitAdapter habitAdapter;
    /**
     * Parallel lists: the same position in titles, images and backgroundIds describes one
     * suggestion, so all three must be filled from arrays of matching length and order.
     */
    private List<String> titles = new ArrayList<>();
    private List<String> images = new ArrayList<>();
    private List<Integer> backgroundIds = new ArrayList<>();

    /**
     * Values 0 to 3 stand for study, motion, health and daily, matching the tab views text0 to
     * text3; it starts at 0 because initData fills the study category.
     */
    private int currentType = 0;    //当前类型
    private String[] studyTitles;   //学习标题文本
    private String[] motionTitles;  //运动标题文本
    private String[] healthTitles;  //健康标题文本
    private String[] dailyTitles;   //日常标题文本
    /**
     * The draft receives these indexes themselves, whereas backgroundIds holds what
     * AppUtils.getResourceId returns for them.
     */
    private int[] studyBackgrounds;     //学习背景在bg数组中的下标
    private int[] motionBackgrounds;    //运动背景在bg数组中的下标
    private int[] healthBackgrounds;    //健康背景在bg数组中的下标
    private int[] dailyBackgrounds;     //日常背景在bg数组中的下标
    /**
     * Set on every click by getBackgroundIndex to the array of the category currently shown.
     */
    private int[] currentBackgrounds;   //当前的背景

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_habit);
        StatusBarUtil.setTransparent(getWindow());

        // initViews must run first because initData sets the adapter on habitRecyclerView.
        initViews();
        initData();
    }

    //初始化View
    private void initViews() {

        findViewById(R.id.custom).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        studyTab = (TextView) findViewById(R.id.text0);
        studyTab.setOnClickListener(this);
        motionTab = (TextView) findViewById(R.id.text1);
        motionTab.setOnClickListener(this);
        healthTab = (TextView) findViewById(R.id.text2);
        healthTab.setOnClickListener(this);
        dailyTab = (TextView) findViewById(R.id.text3);
        dailyTab.setOnClickListener(this);
        habitRecyclerView = (RecyclerView) findViewById(R.id.add_habit_rv);
        habitRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
    }

    //初始化数据并默认刷新推荐界面
    private void initData() {
        //标题文本
        studyTitles = getResources().getStringArray(R.array.text0);
        motionTitles = getResources().getStringArray(R.array.text1);
        healthTitles = getResources().getStringArray(R.array.text2);
        dailyTitles = getResources().getStringArray(R.array.text3);
        //背景下标
        studyBackgrounds = getResources().getIntArray(R.array.bg0);
        motionBackgrounds = getResources().getIntArray(R.array.bg1);
        healthBackgrounds = getResources().getIntArray(R.array.bg2);
        dailyBackgrounds = getResources().getIntArray(R.array.bg3);

        // Loads the study category the same way as case 0 of switchType, without changing tab
        // colours or sizes.
        for (int i = 0; i < studyTitles.length; i++) {
            titles.add(studyTitles[i]);
        }
        try {
            //按image01中的下标顺序取出文件名
            String[] filenames = getAssets().list("study");
            // images[i] is filenames[image01[i]], so image01 reorders the asset listing; for
            // example with image01 = {2, 0, 1} the images are the third, first and second listed
            // files. image01 needs at least as many entries as the folder has files, each below
            // that count, or an ArrayIndexOutOfBoundsException escapes the IOException handler.
            for (int i = 0; i < filenames.length; i++) {
                images.add("study/" + filenames[getResources()
                        .getIntArray(R.array.image01)[i]]);
            }
        } catch (IOException e) {
            // If listing the assets fails, titles still holds every study title while images may
            // be shorter, so later positions have no image.
            e.printStackTrace();
        }
        for (int i = 0; i < studyBackgrounds.length; i++) {
            backgroundIds.add(
                    AppUtils.getResourceId(this, R.array.bg, studyBackgrounds[i])); //遍历背景
        }

        //加载默认的布局
        habitAdapter = new AddHabitAdapter(this, titles, images, backgroundIds);
        habitRecyclerView.setAdapter(habitAdapter);
        //点击添加习惯，跳转详情编辑页
        habitAdapter.setListener(new AddHabitAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Title and image come from the shared lists at pos, but the background is the raw
                // index from the current category's array, not the resource id shown in the grid;
                // for example pos 2 on the motion tab sends motionBackgrounds[2].
                HabitDraft draft = new HabitDraft(
                        titles.get(pos),
                        images.get(pos),
                        getBackgroundIndex(pos));
                Intent intent = new Intent(AddHabitActivity.this, EditDetailsActivity.class);
                // The draft goes under the key model; putExtra accepting it means HabitDraft is
                // Serializable or Parcelable.
                intent.putExtra("model", draft);
                startActivity(intent);
            }
        });
    }

    //获取当前类型下背景在bg数组中的下标
    private int getBackgroundIndex(int position) {
        // Reselects the array from currentType on every call instead of caching it, so the result
        // follows the latest switchType.
        switch (currentType) {
            case 0:
                currentBackgrounds = studyBackgrounds;
                break;
            case 1:
                currentBackgrounds = motionBackgrounds;
                break;
            case 2:
                currentBackgrounds = healthBackgrounds;
                break;
            case 3:
                currentBackgrounds = dailyBackgrounds;
                break;
            default:
                break;
        }
        // position must be below the current category's background array length, or this throws.
        return currentBackgrounds[position];
    }

    //点击事件控制
    @Override
    public void onClick(View view) {
        // Tab clicks call switchType only when the category changes, which avoids clearing and
        // reloading the same lists.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.custom:
                // Custom habits are built on a separate screen; this activity is not finished and
                // stays on the back stack.
                startActivity(new Intent(this, CustomHabitActivity.class));
                break;
            case R.id.text0:
                if (currentType != 0) {
                    switchType(0);
                }
                break;
            case R.id.text1:
                if (currentType != 1) {
                    switchType(1);
                }
                break;
            case R.id.text2:
                if (currentType != 2) {
                    switchType(2);
                }
                break;
            case R.id.text3:
                if (currentType != 3) {
                    switchType(3);
                }
                break;
            default:
                break;
        }
    }

    //切换类型
    private void switchType(int type) {
        // Clearing all three lists and dimming every tab first lets each case below refill one
        // category and highlight only its own tab.
        titles.clear();
        images.clear();
        backgroundIds.clear();
        // #99333333 at 14sp is the unselected look; the chosen tab is then set to opaque #FF333333
        // at 17sp.
        studyTab.setTextColor(Color.parseColor("#99333333"));
        motionTab.setTextColor(Color.parseColor("#99333333"));
        healthTab.setTextColor(Color.parseColor("#99333333"));
        dailyTab.setTextColor(Color.parseColor("#99333333"));
        studyTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        motionTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        healthTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        dailyTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        switch (type) {
            case 0:
                for (int i = 0; i < studyTitles.length; i++) {
                    titles.add(studyTitles[i]);
                }
                try {
                    //按image01中的下标顺序取出文件名
                    String[] filenames = getAssets().list("study");
                    // Same ordering rule as in initData: images[i] = filenames[image01[i]].
                    for (int i = 0; i < filenames.length; i++) {
                        Log.i("123456", "study/" + filenames[getResources().getIntArray(R.array.image01)[i]]);
                        images.add("study/" + filenames[getResources()
                                .getIntArray(R.array.image01)[i]]);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                for (int i = 0; i < studyBackgrounds.length; i++) {
                    backgroundIds.add(
                            AppUtils.getResourceId(this, R.array.bg, studyBackgrounds[i])); //遍历背景
                }
                studyTab.setTextColor(Color.parseColor("#FF333333"));
                studyTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                // currentType must match the lists before the next click, because
                // getBackgroundIndex picks its array from it.
                currentType = 0;
                // Redraws the whole grid, since list sizes can differ between categories.
                habitAdapter.notifyDataSetChanged();
                break;
            case 1:
                for (int i = 0; i < motionTitles.length; i++) {
                    titles.add(motionTitles[i]);
                }
                try {
                    //按image11中的下标顺序取出文件名
                    String[] filenames = getAssets().list("motion");
                    // Each category pairs its own asset folder with its own order array; motion
                    // uses image11.
                    for (int i = 0; i < filenames.length; i++) {
                        Log.i("123456", "motion/" + filenames[getResources().getIntArray(R.array.image11)[i]]);
                        images.add("motion/" + filenames[getResources()
                                .getIntArray(R.array.image11)[i]]);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                for (int i = 0; i < motionBackgrounds.length; i++) {
                    backgroundIds.add(
                            AppUtils.getResourceId(this, R.array.bg, motionBackgrounds[i])); //遍历背景
                }
                motionTab.setTextColor(Color.parseColor("#FF333333"));
                motionTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                currentType = 1;
                habitAdapter.notifyDataSetChanged();
                break;
            case 2:
                for (int i = 0; i < healthTitles.length; i++) {
                    titles.add(healthTitles[i]);
                }
                try {
                    //按image21中的下标顺序取出文件名
                    String[] filenames = getAssets().list("health");
                    for (int i = 0; i < filenames.length; i++) {
                        Log.i("123456", "health/" + filenames[getResources().getIntArray(R.array.image21)[i]]);
                        images.add("health/" + filenames[getResources()
                                .getIntArray(R.array.image21)[i]]);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                for (int i = 0; i < healthBackgrounds.length; i++) {
                    backgroundIds.add(
                            AppUtils.getResourceId(this, R.array.bg, healthBackgrounds[i])); //遍历背景
                }
                healthTab.setTextColor(Color.parseColor("#FF333333"));
                healthTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                currentType = 2;
                habitAdapter.notifyDataSetChanged();
                break;
            case 3:
                for (int i = 0; i < dailyTitles.length; i++) {
                    titles.add(dailyTitles[i]);
                }
                try {
                    //按image31中的下标顺序取出文件名
                    String[] filenames = getAssets().list("daily");
                    for (int i = 0; i < filenames.length; i++) {
                        Log.i("123456", "daily/" + filenames[getResources().getIntArray(R.array.image31)[i]]);
                        images.add("daily/" + filenames[getResources().getIntArray(R.array.image31)[i]]);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                for (int i = 0; i < dailyBackgrounds.length; i++) {
                    backgroundIds.add(
                            AppUtils.getResourceId(this, R.array.bg, dailyBackgrounds[i])); //遍历背景
                }
                dailyTab.setTextColor(Color.parseColor("#FF333333"));
                dailyTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                currentType = 3;
                // A type outside 0 to 3 would leave the lists empty, every tab dimmed and the
                // adapter not refreshed; onClick passes only 0 to 3.
                habitAdapter.notifyDataSetChanged();
                break;
        }
    }


}
