/*
 * Base application that, at startup, initialises the shared helpers (display, preferences, config,
 * cache, logging, modules, database) and tracks every live activity in a static, synchronised list
 * kept current by lifecycle callbacks. Activities are appended on creation and removed on
 * destruction, so the list runs from oldest to newest. Static helpers read this list to find the
 * newest activity, look one up by class name, or finish some or all of them. exit runs the
 * subclass's exitProcess, closes the database, finishes every activity, unregisters the callbacks
 * and ends the process.
 */
package com.zj.uni.support;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.os.StrictMode.VmPolicy;

import com.bumptech.glide.Glide;
import com.zj.uni.support.config.ShowConfig;
import com.zj.uni.support.dao.DBHelper;
import com.zj.uni.support.modules.ModuleManager;
import com.zj.uni.support.storage.Preferences;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.EnvironmentUtils;
import com.zj.uni.support.util.LogUtils;
import com.zj.uni.support.util.SDKVersionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public abstract class BaseApplication extends Application {

  /**
   * Set in onCreate; null until then.
   */
  private static BaseApplication application;
  private static DBHelper dbHelper;
  private static List<Activity> mActivitys = Collections.synchronizedList(new LinkedList<>());

  private ActivityLifecycleCallbacks mActivityLifecycleCallbacks;

  public static BaseApplication getApplication() {
    return application;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Stored before init so any code run from init that calls getApplication gets this instance.
    application = this;
    init();
    detectLeakOrBug();
  }

  private void init() {
    DisplayUtils.init(this);
    Preferences.init(this);
    ShowConfig.init(this);
    Cache.init(this);
    // Log files go to the public Downloads directory.
    LogUtils.setLogFileFolder(
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath());
    LogUtils.setEnable(EnvironmentUtils.GeneralParameters.isLogEnable());
    ModuleManager.getInstance().init();
    initDB();
    registerActivityListener();
  }

  private void initDB() {
    dbHelper = DBHelper.getIntance();
  }

  public DBHelper getDbHelper() {
    if (dbHelper == null) {
      initDB();
    }
    return dbHelper;
  }

  public abstract void exitProcess();

  /**
   * new Handler() binds to the calling thread's Looper, so this must be called from a thread that
   * has one, usually the main thread.
   */
  public static void exitInMillSeconds(long millSeconds) {
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        BaseApplication.getApplication().exit();
      }
    }, millSeconds);
  }

  public void exit() {
    exitProcess();
    if (null != dbHelper) {
      dbHelper.destroy();
    }
    finishAllActivity();
    // Activity lifecycle callbacks exist from API 14 onwards.
    if (Build.VERSION.SDK_INT >= 14) {
      if (mActivityLifecycleCallbacks != null) {
        unregisterActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
      }
    }
    // Ends the process; nothing after this runs.
    System.exit(0);
  }

  public static List<Activity> getActivitys() {
    return mActivitys;
  }

  public static void finishAllActivity() {
    if (mActivitys == null || mActivitys.isEmpty()) {
      return;
    }
    // finish is asynchronous, so activities leave the list later in onActivityDestroyed rather
    // than during this loop.
    for (Activity activity : mActivitys) {
      activity.finish();
    }
  }

  public static Activity getCurrentActivity() {
    if (mActivitys == null || mActivitys.isEmpty()) {
      return null;
    }
    // "Current" means the most recently created activity still alive, not necessarily the one in
    // the foreground.
    return mActivitys.get(mActivitys.size() - 1);
  }

  public static Activity getActivityWithName(String activityName) {
    if (mActivitys == null || mActivitys.isEmpty()) {
      return null;
    }
    Activity currentActivity = null;
    // The loop never breaks, so with several instances of one class the newest is returned: for
    // [A, B, A2] with A's name, A2 comes back.
    for (Activity activity : mActivitys) {
      if (activity.getClass().getName().equals(activityName)) {
        currentActivity = activity;
      }
    }
    return currentActivity;
  }

  /**
   * Walks from the newest activity down to the newest one whose class name matches and finishes
   * everything above it, keeping the match. For [Main, Detail, Edit, Pay] and Detail, Pay and Edit
   * are finished. With no match, nothing is finished.
   */
  public static void destroyTopActivities(String activityName) {
    if (mActivitys == null || mActivitys.isEmpty()) {
      return;
    }
    List<Activity> removeActivities = new ArrayList<>();
    boolean find = false;
    for (int i = mActivitys.size() - 1; i >= 0; i--) {
      if (mActivitys.get(i).getClass().getName().equals(activityName)) {
        find = true;
        break;
      } else {
        removeActivities.add(mActivitys.get(i));
      }
    }
    if (find) {
      for (Activity activity : removeActivities) {
        activity.finish();
      }
    }
  }

  private void registerActivityListener() {
    if (Build.VERSION.SDK_INT >= 14) {
      registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks = new ActivityLifecycleCallbacks() {

        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
          if (mActivitys == null) {
            return;
          }
          mActivitys.add(activity);
        }

        @Override public void onActivityStarted(Activity activity) {

        }

        @Override public void onActivityResumed(Activity activity) {

        }

        @Override public void onActivityPaused(Activity activity) {

        }

        @Override public void onActivityStopped(Activity activity) {

        }

        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override public void onActivityDestroyed(Activity activity) {
          if (activity == null && mActivitys.isEmpty()) {
            return;
          }
          // Removal keeps the list limited to activities that have not been destroyed.
          if (mActivitys.contains(activity)) {
            mActivitys.remove(activity);
          }
        }
      });
    }
  }

  @Override public void onTrimMemory(int level) {
    super.onTrimMemory(level);
    // TRIM_MEMORY_UI_HIDDEN means the app's UI has left the screen, so Glide's memory cache is
    // emptied fully; every level is still passed on to Glide below.
    if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
      Glide.get(this).clearMemory();
    }
    Glide.get(this).onTrimMemory(level);
  }

  @Override public void onLowMemory() {
    super.onLowMemory();
    // Failures here are swallowed so a low-memory callback never crashes the app.
    try {
      Glide.get(this).onLowMemory();
      Cache.notifyMemoryLow();
      System.gc();
    } catch (Exception e) {
    }
  }

  @SuppressLint("NewApi")
  private void detectLeakOrBug() {
    // Only in test mode on Honeycomb or later: leaked SQLite objects are logged and then kill the
    // process.
    if (EnvironmentUtils.GeneralParameters.isTestMode() && SDKVersionUtils.hasHoneycomb()) {
      VmPolicy.Builder builder = new VmPolicy.Builder();
      builder.detectLeakedSqlLiteObjects() //探测SQLite数据库操作
          .penaltyLog() //打印logcat
          .penaltyDeath();
      StrictMode.setVmPolicy(builder.build());
    }
  }
}
