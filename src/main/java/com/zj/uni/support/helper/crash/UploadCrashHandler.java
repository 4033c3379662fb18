/*
 * Records uncaught exceptions and uploads log files. init installs the singleton as the default
 * uncaught-exception handler and remembers the handler that was there before. uncaughtException
 * writes the stack trace to the per-user log through LogHelper and to a timestamped file in
 * Logger's crash folder, then hands the exception on to that remembered handler. sendMail uploads
 * a file through AliOssUploadUtil and, on either outcome, clears Logger's upload flag and quits
 * the calling thread's Looper unless it is the main one.
 */
package com.zj.uni.support.helper.crash;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.helper.logFileUtil.Logger;
import com.zj.uni.support.helper.logFileUtil.StorageConfig;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.AliOssUploadUtil;

import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileWriter;
import java.util.Date;

/**
 * 未捕获异常：把堆栈写入日志目录下的 crash 文件夹和用户日志，再交给原来的处理器。
 * sendMail 把日志文件上传到日志存储（AliOssUploadUtil）。
 */
public class UploadCrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "UploadCrashHandler";
    private static final UploadCrashHandler mInstance = new UploadCrashHandler();

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static UploadCrashHandler getInstance() {
        return mInstance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        // The check stops repeated init calls from saving this handler as its own previous
        // handler, which would make uncaughtException call itself.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        String stack = Log.getStackTraceString(throwable);
        // Errors while saving are caught so that the remembered handler below still runs.
        try {
            LogHelper.savaNomarlLog(mContext, "crash in " + thread.getName() + ": " + stack);
            File dir = new File(Logger.getFileDir(), StorageConfig.StorageType.CRASH);
            // There is one file per crash, named by its second; two crashes within the same second
            // get the same name, and the later write replaces the file.
            if (dir.exists() || dir.mkdirs()) {
                FileWriter writer = new FileWriter(new File(dir,
                        "crash_" + Logger.dateToString(new Date(), "yyyyMMdd_HHmmss") + Logger.SUFFIX));
                try {
                    writer.write(stack);
                } finally {
                    writer.close();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "save crash", e);
        }
        // Passing the exception on keeps the platform's usual crash handling; if no handler was
        // saved, nothing further happens here.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, throwable);
        }
    }

    /**
     * 上传日志文件（Logger 的上传线程在 Looper 中等待结果）；完成后结束 Logger 的上传状态并退出该 Looper
     *
     * @param subject 说明，记入日志
     */
    public void sendMail(final String subject, File file) {
        // Captured on the calling thread, because the upload callback can run on another thread
        // where myLooper would return a different value.
        final Looper looper = Looper.myLooper();
        // The object key places the file in a per-user folder and keeps its own file name.
        String objectKey = "log/android/report/user_" + Cache.getUserInfo().getUserId() + "/" + file.getName();
        Log.i(TAG, subject + ": " + objectKey);
        AliOssUploadUtil.uploadFile(objectKey, file.getPath(), new AliOssUploadUtil.AliOssUploadListener() {
            @Override
            public void onUploadSuccess(PutObjectResult result) {
                finish();
            }

            @Override
            public void onUploadFailed(String message) {
                Log.e(TAG, subject + " upload failed: " + message);
                finish();
            }

            private void finish() {
                Logger.setUploadState(false);
                // The main Looper must never be quit; a null looper means the caller had no loop
                // waiting for the result.
                if (looper != null && looper != Looper.getMainLooper()) {
                    looper.quitSafely();
                }
            }
        });
    }
}
