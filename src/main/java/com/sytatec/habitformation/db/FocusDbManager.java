package com.sytatec.habitformation.db;

import android.content.Context;

/**
 * 专注数据库管理器
 */

public class FocusDbManager {

    private static final String TAG = FocusDbManager.class.getSimpleName();
    private static DaoMaster.DevOpenHelper openHelper;
    private static DaoMaster daoMaster;
    private static AppDaoSession appDaoSession;
    private Context context;

    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static volatile FocusDbManager INSTANCE = new FocusDbManager();

    public static FocusDbManager getInstance(){
        return INSTANCE;
    }


    /**
     * Must be called before the first getDaoMaster. Once the DaoMaster exists, a later context
     * has no effect on it.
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

        // The DaoMaster and its open database live for the whole process. closeAll never resets
        // daoMaster, so every later session reuses this connection to FOCUS_DB.
        if (daoMaster == null) {

            //帮助类不保存到 openHelper，数据库保持打开供 DaoMaster 复用
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "FOCUS_DB", null);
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
        // Only the session and its identity scopes are dropped. The next getAppDaoSession builds a
        // fresh session on the same DaoMaster.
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
