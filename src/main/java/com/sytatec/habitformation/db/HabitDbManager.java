package com.sytatec.habitformation.db;

import android.content.Context;

/**
 * 习惯数据库管理器
 */

public class HabitDbManager {

    private static final String TAG = HabitDbManager.class.getSimpleName();
    private static DaoMaster.DevOpenHelper openHelper;
    private static DaoMaster daoMaster;
    private static AppDaoSession appDaoSession;
    private Context context;

    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static volatile HabitDbManager INSTANCE = new HabitDbManager();

    public static HabitDbManager getInstance(){
        return INSTANCE;
    }

    /**
     * Must be set before the first getDaoMaster. After that, a new context does not reach the
     * existing DaoMaster.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 获取DaoMaster
     *
     * @return DaoMaster
     */
    public DaoMaster getDaoMaster() {

        // The DaoMaster and its open database to HABIT_DB are kept for the process. closeAll
        // leaves daoMaster set, so later sessions reuse this connection.
        if (daoMaster == null) {

            //帮助类不保存到 openHelper，数据库保持打开供 DaoMaster 复用
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "HABIT_DB", null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    /**
     * 获取所有的Dao
     *
     * @return AppDaoSession
     */
    public AppDaoSession getAppDaoSession() {
        if (appDaoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster();
            }
            appDaoSession = daoMaster.newSession();
        }
        return appDaoSession;
    }

    /**
     * 关闭所有数据库
     */
    public void closeAll() {
        // Only the session and its identity scopes are cleared. The next getAppDaoSession starts a
        // new session on the same DaoMaster.
        closeHelper();
        clearAppDaoSession();
    }

    /**
     * 关闭 DevOpenHelper
     */
    public void closeHelper() {
        if (openHelper != null) {
            openHelper.close();
            openHelper = null;
        }
    }

    /**
     * 清除 AppDaoSession
     */
    public void clearAppDaoSession() {
        if (appDaoSession != null) {
            appDaoSession.clearIdentityScopes();
            appDaoSession = null;
        }
    }
}
