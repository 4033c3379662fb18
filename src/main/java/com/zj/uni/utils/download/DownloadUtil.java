/*
 * Downloads an update file with HTTP range requests, either through a plain OkHttp call (downFile)
 * or through a UniService observable whose body is written by an AsyncTask (downloadFile). It then
 * opens the system installer on the finished file. Both download paths write into
 * APP_ROOT_PATH/download/ through a RandomAccessFile, seeking to the given byte offset. After
 * every chunk they store the bytes written so far in a private SharedPreferences file, keyed by
 * the download URL, and that stored value can be passed back as the range to resume. The singleton
 * and the static saveFileTask are shared by all callers, so only the most recently started
 * AsyncTask can be cancelled.
 */
package com.zj.uni.utils.download;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zj.uni.MyApplication;
import com.zj.uni.support.BaseApplication;
import com.zj.uni.support.api.UniService;
import com.zj.uni.support.storage.Preferences;
import com.zj.uni.support.util.LogUtils;
import com.zj.uni.support.util.SystemUtil;
import com.zj.uni.support.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Holds only static state; the instance exists to reach the preference helpers clear, save and
 * get.
 */
public class DownloadUtil {

    /**
     * Private preference file named after the package plus ".downloadSp"; it maps download URLs to
     * byte counts.
     */
    private static SharedPreferences mSharedPreferences;
    private static DownloadUtil instance;

    /**
     * The last task started by downloadFile; cancelTask reads it and sets it to null.
     */
    private static MyAsyncTask saveFileTask;

    /**
     * Sent to DownloadIntentService as "download_id".
     */
    private static final int DOWNLOADAPK_ID = 10;

    private DownloadUtil() {
    }

    /**
     * Both fields are created together under the class lock, so a caller never gets an instance
     * whose preferences are still null.
     */
    public static DownloadUtil getInstance() {
        if (mSharedPreferences == null || instance == null) {
            synchronized (DownloadUtil.class) {
                if (mSharedPreferences == null || instance == null) {
                    String PREFERENCE_NAME = BaseApplication.getApplication().getPackageName() + ".downloadSp";
                    instance = new DownloadUtil();
                    mSharedPreferences = BaseApplication.getApplication().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
                }
            }
        }
        return instance;
    }

    /**
     * commit() writes synchronously and returns false if the write fails, so callers can check
     * whether the progress store was wiped.
     */
    public boolean clear() {
        return mSharedPreferences.edit().clear().commit();
    }

    /**
     * Called once per read chunk (up to 10 KiB) by both download paths, so each chunk costs one
     * synchronous disk commit.
     */
    public boolean save(String key, long value) {
        return mSharedPreferences.edit().putLong(key, value).commit();
    }

    public long get(String key, long defaultValue) {
        return mSharedPreferences.getLong(key, defaultValue);
    }

    /**
     * Returns 1, -1 or 0 by comparing dot-separated parts as integers. For example, "1.10" vs
     * "1.9" gives a diff of 1 at index 1, so the result is 1.
     */
    public static int compareVersion(String version1, String version2) {
        if (version1.equals(version2)) {
            return 0;
        }
        try {
            String[] version1Array = version1.split("\\.");
            String[] version2Array = version2.split("\\.");
            int minlen = Math.min(version1Array.length, version2Array.length);
            int diff = 0;
            int i = 0;
            // Stops at the first part that differs, or at the end of the shorter version.
            while (i < minlen && (diff = Integer.parseInt(version1Array[i]) - Integer.parseInt(version2Array[i])) == 0) {
                i++;
            }
            if (diff != 0) {
                return diff > 0 ? 1 : -1;
            } else {
                // When the shared prefix is equal, the longer version wins only if one of its
                // extra parts is nonzero. So "1.2.1" vs "1.2" gives 1, while "1.2.0" vs "1.2"
                // gives 0.
                for (int j = i; j < version1Array.length; j++) {
                    if (Integer.parseInt(version1Array[j]) > 0) {
                        return 1;
                    }
                }
                for (int j = i; j < version2Array.length; j++) {
                    if (Integer.parseInt(version2Array[j]) > 0) {
                        return -1;
                    }
                }
                return 0;
            }
        } catch (Exception e) {
            // A part that is not a number makes Integer.parseInt throw, and the versions are then
            // treated as equal.
            return 0;
        }

    }

    /**
     * 一个判断服务是否在运行的方法
     *
     * @param context   上下文
     * @param classname 服务的名称
     * @return 返回一个布尔类型
     */
    public static boolean isServiceRunning(Context context, String classname) {
        boolean isRunning = false;
        // 调用getSystemService(String name)方法来获取一个ActivityManager的对象
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // 查询系统中当前正在运行的全部service
        List<ActivityManager.RunningServiceInfo> runningService = activityManager.getRunningServices(Integer.MAX_VALUE);
        // An empty list means nothing is running, so the method returns false early.
        if (runningService.size() <= 0)
            return false;
        for (int i = 0; i < runningService.size(); i++) {
            // 判断找到的服务是否包含传递进来的服务，因为服务的信息保存到了runningService中也就是我们所需的服务的全名
            if (runningService.get(i).service.getClassName().equals(classname)) {
                isRunning = true;
                break;
            }
        }

        return isRunning;
    }
    public static void startDownloadService(Context context, String downloadUrl) {
        // Shows a toast instead of starting a second download while the service is already
        // running.
        if (isServiceRunning(context, DownloadIntentService.class.getName())) {//判断服务是否在运行
            Toast.makeText(context, "正在下载", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(context, DownloadIntentService.class);
            Bundle bundle = new Bundle();
            bundle.putString("download_url", downloadUrl);
            bundle.putInt("download_id", DOWNLOADAPK_ID);
            // Takes the text after the last '/'. A URL with no '/' has lastIndexOf -1, so the
            // whole string is used, and any query string is kept.
            bundle.putString("download_file", downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1));//apk下载资源的名称
            intent.putExtras(bundle);
            // From API 26, a started service must be a foreground service, which has to call
            // startForeground soon after it starts.
            if (Build.VERSION.SDK_INT < 26) {
                context.startService(intent);
            } else {
                context.startForegroundService(intent);
            }
        }
    }

    // RANGE请求头从range处开始续传，格式为bytes=range-
    public static void gets(String address, long range, final String mFileName, Callback callback) {
        // For range 2048, the header is "bytes=2048-", which asks for everything from byte 2048 to
        // the end.
        OkHttpClient client = new OkHttpClient();
        RequestBody body = new FormBody.Builder()
                .build();
        Request request = new Request.Builder()
                .url(address)
                .addHeader("RANGE", "bytes=" + Long.toString(range) + "-")
                .build();
        Call call = client.newCall(request);
        call.enqueue(callback);//回调在子线程
    }

    /**
     * Every callback here runs on an OkHttp worker thread, not the main thread, so callers must
     * switch threads before touching UI.
     */
    public static void downFile(final String url, long range, final String mFileName, final DownloadCallBack mDownloadCallback) {
        gets(url, range, mFileName, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mDownloadCallback.onError(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                // 10 KiB read buffer; each successful read becomes one write, one preference
                // commit and possibly one progress callback.
                byte[] buf = new byte[10 * 1024];
                int ch = -1;
                int process = 0;
                long total = 0, current = 0;
                RandomAccessFile savedFile = null;

                try {
                    is = response.body().byteStream();
                    total = response.body().contentLength();
                    LogUtils.e("apk", "total=" + total);
                    if (is != null) {
                        String destFileDir = DownloadConstant.APP_ROOT_PATH + "/download/";
                        File file = new File(destFileDir, mFileName);
                        File fileDir = new File(destFileDir);
                        if (!fileDir.exists()) {
                            fileDir.mkdirs();
                        }
                        // Mode "rwd" writes file content to the storage device synchronously on
                        // each write.
                        savedFile = new RandomAccessFile(file, "rwd");
                        // A fresh download presizes the file to the full length, so that
                        // savedFile.length() is the total and works as the progress denominator
                        // when resuming. Math.max guards against contentLength returning -1 when
                        // the length is unknown.
                        if (range == 0) {
                            savedFile.setLength(Math.max(total, 0));
                        }
                        savedFile.seek(range);

                        int lastProgress = 0;
                        // current counts absolute bytes in the file, not bytes in this response,
                        // so the saved value is a valid resume offset.
                        current = range;
                        while ((ch = is.read(buf)) != -1) {
                            LogUtils.e("apk", "ch=" + ch);
                            savedFile.write(buf, 0, ch);
                            current += ch;

                            DownloadUtil.getInstance().save(url, current);
                            // 回调进度（在子线程中）
                            process = (int) (current * 100 / savedFile.length());
                            if (process > 0 && (process - lastProgress) >= 1) {
                                mDownloadCallback.onProgress(process);
                                lastProgress = process;
                                LogUtils.e("apk", "lastProgress=" + process);
                            }
                        }
                    }
                    LogUtils.e("apk", "下载完成=");
                    // Also reached when the body stream is null, in which case nothing was
                    // written.
                    mDownloadCallback.onCompleted();
                } catch (Exception e) {
                    mDownloadCallback.onError(e.toString());
                } finally {
                    try {
                        if (savedFile != null) {
                            savedFile.close();
                        }
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }
        });
    }


    /**
     * The service observable is subscribed on the IO scheduler and delivered on the main thread.
     * onNext then hands the body to a new AsyncTask, whose doInBackground writes it off the main
     * thread.
     */
    public static void downloadFile(final UniService apiService, final long range, String url, final String fileName, final DownloadCallBack downloadCallback) {
        LogUtils.e("apk", "downloadFile=" + url + "range=" + range);
        // The range string has the same form as the "bytes=range-" header used by gets.
        Observable<ResponseBody> observable = apiService.executeDownload("bytes=" + Long.toString(range) + "-", url);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LogUtils.e("apk", "onNext=" + responseBody.contentLength());
                        // Compares the response length with free external storage before writing
                        // anything.
                        if (responseBody.contentLength() > SystemUtil.getAvailableExternalMemorySize(MyApplication.getApplication())) {
                            ToastUtils.showShortToast(MyApplication.getApplication(), "SD卡存储空间不足");
                            MyApplication.getApplication().exit();
                        }

                        // Replaces the static reference, so any earlier task can no longer be
                        // reached by cancelTask.
                        saveFileTask = new MyAsyncTask(range, fileName, downloadCallback, url);
                        saveFileTask.execute(
                                responseBody
                        );
                    }

                    @Override
                    public void onError(Throwable e) {
                        downloadCallback.onError(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Does nothing unless the task is still RUNNING. After cancel(true), AsyncTask calls
     * onCancelled instead of onPostExecute, so neither onCompleted nor onError fires.
     */
    public void cancelTask() {
        if (saveFileTask != null && !saveFileTask.isCancelled() && saveFileTask.getStatus() == AsyncTask.Status.RUNNING) {
            saveFileTask.cancel(true);
            saveFileTask = null;
        }
    }

    /**
     * Writes the response body off the main thread and reports progress and the result back on the
     * main thread through the AsyncTask callbacks.
     */
    static class MyAsyncTask extends AsyncTask<ResponseBody, Integer, String> {

        private long mRange;
        private String mFileName;
        private DownloadCallBack mDownloadCallback;
        private String mUrl;

        public MyAsyncTask(long range, String fileName, DownloadCallBack downloadCallback, String url) {
            mRange = range;
            mFileName = fileName;
            mDownloadCallback = downloadCallback;
            mUrl = url;
        }

        /**
         * Returns "finish" on success, the exception message on failure, or an empty string when
         * no body was given; onPostExecute turns that into the callback.
         */
        @Override
        protected String doInBackground(ResponseBody... responseBodies) {
            LogUtils.e("apk", "doInBackground=" + responseBodies.length);
            String result = "";
            InputStream inputStream = null;
            RandomAccessFile saveFile = null;
            // With no body, the method returns the empty result, which onPostExecute reports as an
            // error with an empty message.
            if (null == responseBodies || responseBodies.length <= 0 || null == responseBodies[0]) {
                return result;
            }
            long current = mRange;
            try {
                long responseLength = responseBodies[0].contentLength();
                LogUtils.e("apk", "responseLength=" + responseLength);
                byte[] buf = new byte[10 * 1024];
                int len;
                inputStream = responseBodies[0].byteStream();
                String destFileDir = DownloadConstant.APP_ROOT_PATH + "/download/";
                File file = new File(destFileDir, mFileName);
                File fileDir = new File(destFileDir);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                saveFile = new RandomAccessFile(file, "rwd");
                // As in downFile, only a fresh download presizes the file. On a resume the earlier
                // length is kept, so the percentage stays relative to the full size.
                if (mRange == 0) {
                    saveFile.setLength(Math.max(responseLength, 0));
                }
                saveFile.seek(mRange);
                int process = 0;
                int lastProcess = 0;
                while ((len = inputStream.read(buf)) != -1) {
                    LogUtils.e("apk", "len=" + len);
                    saveFile.write(buf, 0, len);

                    current += len;
                    DownloadUtil.getInstance().save(mUrl, current);
                    // The percentage is based on the file length, not on responseLength, which
                    // counts only the bytes still to come after mRange.
                    process = (int) ((current * 100) / saveFile.length());
                    if (process > 0 && process - lastProcess >= 1) {
                        lastProcess = process;
                        publishProgress(process);
                    }
                }
                // Set only after the stream reaches end of stream; any exception leaves its
                // message here instead.
                result = "finish";
            } catch (Exception e) {
                e.printStackTrace();
                result = e.getMessage();
            } finally {
                try {
                    // Saves the offset again even after a failure. current was advanced only after
                    // a successful write, so it never includes a chunk that was not written.
                    DownloadUtil.getInstance().save(mUrl, current);

                    LogUtils.d("downloadTrace", "finally--" + current);
                    if (saveFile != null) {
                        saveFile.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        /**
         * Runs on the main thread with the percentage passed to publishProgress.
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            mDownloadCallback.onProgress(values[0]);
        }

        /**
         * Any result other than "finish", including an empty string or a null exception message,
         * is reported through onError.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if ("finish".equals(s)) {
                mDownloadCallback.onCompleted();
            } else {
                mDownloadCallback.onError(s);
            }
        }
    }

    /**
     * 安装apk
     *
     * @param context
     * @param apkFile
     */
    public static void installApp(Context context, File apkFile) {
        // A null file is ignored without saving any preferences.
        if (apkFile == null) {
            return;
        }
        // Stores the APK path and clears NEED_START_UPDATE before launching the installer; each
        // commit() is synchronous.
        Preferences.edit().putString("APK_FILE_PATH", apkFile.getAbsolutePath()).commit();//保存apk的路径;
        Preferences.edit().putString("NEED_START_UPDATE", "").commit();//清空更新标记
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context, "com.zj.uni.myPicProvider", apkFile);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        // FLAG_ACTIVITY_NEW_TASK is set on both branches, so a non-Activity context can start the
        // installer.
        context.startActivity(intent);
    }
}
