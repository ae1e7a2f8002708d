/*
 * Provides insert, update, delete and load-all for habit rows through the shared HabitDbManager
 * session. It calls closeAll after every operation, so the session and its identity caches are
 * discarded while the HABIT_DB connection stays open. insertHabit and addHabit both insert a
 * HabitModel but judge success differently: the first by the row id the DAO returns, the second
 * only by whether an exception is thrown.
 */
package com.sytatec.habitformation.db;

import android.content.Context;
import android.util.Log;

import com.sytatec.habitformation.model.HabitModel;

import java.util.List;

/**
 * 习惯数据库的增删查改功能
 */

public class HabitRepository {
    private static final String TAG = HabitRepository.class.getSimpleName();
    private HabitDbManager manager;

    public HabitRepository(Context context) {
        manager = HabitDbManager.getInstance();
        manager.setContext(context);
    }

    /**
     * 存入一条数据
     *
     * @param habitModel HabitModel
     * @return 如果存入的数据成功，返回true，若失败，则返回false
     */
    public boolean insertHabit(HabitModel habitModel) {
        boolean success;
        long index = manager.getAppDaoSession().getHabitModelDao().insert(habitModel);

        // -1 is the only id counted as failure; exceptions from the DAO insert are not caught and
        // reach the caller.
        if (index == -1) {
            success = false;
        }else {
            success = true;
        }

        Log.i(TAG, "insert AnswerNotes  :" + success + "-->" + habitModel.toString());

        manager.closeAll();

        return success;
    }

    /**
     * 添加一条数据
     *
     * @param habitModel HabitModel
     */
    public boolean addHabit(HabitModel habitModel) {

        boolean success = false;

        try {
            // The generic session insert finds HabitModelDao through the registration in
            // AppDaoSession, and the id it returns is ignored.
            manager.getAppDaoSession().insert(habitModel);

            success = true;
        }catch (Exception e){
            e.printStackTrace();
        }

        manager.closeAll();

        return success;
    }

    /**
     * 更新一条数据
     *
     * @param habitModel HabitModel
     */
    public boolean updateHabit(HabitModel habitModel) {

        boolean success = false;

        try {
            manager.getAppDaoSession().update(habitModel);

            success = true;
        }catch (Exception e){
            e.printStackTrace();
        }

        manager.closeAll();

        return success;
    }

    /**
     * 删除一条数据
     *
     * @param habitModel HabitModel
     */
    public boolean deleteHabit(HabitModel habitModel) {

        boolean success = false;

        try {
            // Same failure rule as updateHabit: false only on an exception.
            manager.getAppDaoSession().delete(habitModel);

            success = true;
        }catch (Exception e){
            e.printStackTrace();
        }

        manager.closeAll();

        return success;
    }

    /**
     * 加载本地习惯数据
     * @return 习惯数据
     */
    public List<HabitModel> loadHabits(){
        //获取所有习惯
        List<HabitModel> habitModels = manager.getAppDaoSession().loadAll(HabitModel.class);

        // Reads every HabitModel row before closeAll clears the session.
        manager.closeAll();

        return habitModels;
    }
}
