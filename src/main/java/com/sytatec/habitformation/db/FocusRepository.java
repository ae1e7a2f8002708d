/*
 * Wraps the focus-record table for callers. Each method takes the shared FocusDbManager's current
 * session and performs one insert, update, delete or full load of HabitRecord rows. It then calls
 * closeAll, which clears the session's identity scopes and drops it, so the next call starts a new
 * session on the same kept DaoMaster. updateFocus and deleteFocus report failure as a false
 * return, while exceptions from insertFocus and loadFocus reach the caller.
 */
package com.sytatec.habitformation.db;

import android.content.Context;
import android.util.Log;

import com.sytatec.habitformation.model.HabitRecord;

import java.util.List;

/**
 * 专注数据库的增删查改功能
 */

public class FocusRepository {

    private static final String TAG = FocusRepository.class.getSimpleName();
    private FocusDbManager manager;

    public FocusRepository(Context context) {
        manager = FocusDbManager.getInstance();
        manager.setContext(context);
    }

    /**
     * 存入一条数据
     *
     * @param habitRecord HabitRecord
     * @return 如果存入的数据成功，返回true，若失败，则返回false
     */
    public boolean insertFocus(HabitRecord habitRecord) {
        boolean success;
        long index = manager.getAppDaoSession().getFocusModelDao().insert(habitRecord);

        // The DAO insert returns the new row id, so -1 is the only value counted as failure; any
        // exception from insert is not caught here and reaches the caller before closeAll runs.
        if (index == -1) {
            success = false;
        }else {
            success = true;
        }

        Log.i(TAG, "insert AnswerNotes  :" + success + "-->" + habitRecord.toString());

        manager.closeAll();

        return success;
    }

    /**
     * 更新一条数据
     *
     * @param habitRecord HabitRecord
     */
    public boolean updateFocus(HabitRecord habitRecord) {

        boolean success = false;

        try {
            manager.getAppDaoSession().update(habitRecord);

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
     * @param habitRecord HabitRecord
     */
    public boolean deleteFocus(HabitRecord habitRecord) {

        boolean success = false;

        try {
            // Same failure rule as updateFocus: false only on an exception.
            manager.getAppDaoSession().delete(habitRecord);

            success = true;
        }catch (Exception e){
            e.printStackTrace();
        }

        manager.closeAll();

        return success;
    }

    /**
     * 加载本地专注记录
     * @return 专注记录
     */
    public List<HabitRecord> loadFocus(){

        //获取所有专注记录
        List<HabitRecord> habitRecords = manager.getAppDaoSession().loadAll(HabitRecord.class);

        // The list is fetched before closeAll drops the session and is returned as it is.
        manager.closeAll();

        return habitRecords;
    }
}
