package com.cyvidor.xycsuperzxing.AD;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.youyi.yyviewsdklibrary.YYSDK;
import com.cyvidor.xycsuperzxing.Bean.SQL.CodeBeanSqlUtil;
import com.cyvidor.xycsuperzxing.Bean.SQL.ZxingBeanSqlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the databases on start and keeps every activity that BaseActivity hands it, so exit can
 * close them all.
 */
public class MyApp extends Application {
    /**
     * Set only in onCreate, so getInstance returns null and getContext throws before the
     * application has started.
     */
    private static MyApp mMyApp;
    private List<Activity> mActivityList = new ArrayList<>();

    public static MyApp getInstance() {
        return mMyApp;
    }

    public static Context getContext() {
        return mMyApp.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before the database setup and anything else that calls getContext, which reads
        // this field.
        mMyApp = this;
        YYSDK.getInstance().init(this);
        CodeBeanSqlUtil.getInstance().initDbHelp(this);
        ZxingBeanSqlUtil.getInstance().initDbHelp(this);
    }

    public void addActivity(Activity activity) {
        mActivityList.add(activity);
    }

    /**
     * Finishes every activity opened so far; the process itself is left to the system.
     */
    public void exit() {
        for (Activity activity : mActivityList) {
            activity.finish();
        }
        // Cleared so a second exit does not finish the same activities again.
        mActivityList.clear();
    }
}
