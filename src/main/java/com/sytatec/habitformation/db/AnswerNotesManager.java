/*
 * Wraps DakaModelDao to load all, insert or replace, and delete HabitDetail rows. Each method
 * reaches the DAO through the shared HabitDbManager session and calls closeAll before it returns.
 */
package com.sytatec.habitformation.db;

import android.content.Context;

import com.sytatec.habitformation.model.HabitDetail;

import java.util.List;

/**
 * 打卡记录的增删查改功能，使用习惯数据库
 */

public class AnswerNotesManager {

    private HabitDbManager manager;

    /**
     * All instances share the one HabitDbManager from getInstance, and each constructor hands it
     * the given context.
     */
    public AnswerNotesManager(Context context) {
        manager = HabitDbManager.getInstance();
        manager.setContext(context);
    }

    /**
     * 加载所有打卡记录
     * @return 打卡记录
     */
    public List<HabitDetail> loadAll() {
        List<HabitDetail> details = manager.getAppDaoSession().getDakaModelDao().loadAll();
        manager.closeAll();
        return details;
    }

    /**
     * 存入或覆盖一条打卡记录
     */
    public long insertOrReplace(HabitDetail detail) {
        long index = manager.getAppDaoSession().getDakaModelDao().insertOrReplace(detail);
        manager.closeAll();
        return index;
    }

    /**
     * 删除一条打卡记录
     */
    public void delete(HabitDetail detail) {
        manager.getAppDaoSession().getDakaModelDao().delete(detail);
        manager.closeAll();
    }
}
