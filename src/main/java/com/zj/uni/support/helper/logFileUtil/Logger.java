/*
 * Collects app log lines in a small in-memory buffer, appends them to a per-user text file under
 * external storage, prunes old log files, and packs log folders into zip archives that are either
 * mailed or announced on EventBus. saveLog feeds LOG_BUFFER on a single-thread executor, and
 * writeLog2File drains it through normalWriteLog. Each upload or zip method starts its own thread,
 * may first move SDK log files into a folder under uni/userlogs with getFiles and moveFile, then
 * calls ZipUtil and passes the archive on. The shared uploading flag is set by those threads and
 * makes saveLog drop new lines while it is true.
 */
package com.zj.uni.support.helper.logFileUtil;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.zj.uni.support.config.ShowConfig;
import com.zj.uni.support.helper.crash.UploadCrashHandler;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.TimeUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class Logger {
    public static final String FORMAT_DATE = "yyyy-MM-dd";//年-月-日
    public static final String FORMAT_DATETIME = "yyyy-MM-dd HH:mm:ss";//年-月-日 时:分:秒
    private static final boolean TO_FILE = true;//是否输出到本地文件
    /**
     * Used both as the threshold for TimeUtil.compareDate in cleanLogFile and as the number of
     * dates whose pili files cleanTCLogFile keeps.
     */
    private static final int LOG_SAVE_DATE_NUM = 3;// 日志保留最近 3天
    public static final String SUFFIX = ".txt"; // 文件后缀txt

    /**
     * Touched by the executor thread and by upload threads; StringBuffer keeps single appends and
     * deletes atomic, but the toString-then-delete pair in writeLog2File is two separate calls.
     */
    private static final StringBuffer LOG_BUFFER = new StringBuffer();//写数据缓存
    /**
     * Counted in characters, not lines: one line of nine or more characters, ten with its newline,
     * already reaches it, so most saveLog calls lead to a file write.
     */
    private static final int LOG_MAX_BUFFER = 10;    //写数据缓存最大值

    /**
     * Set to getFileDir() on the first flush in saveLog and reused after that.
     */
    private static File fileDirS;
    /**
     * Cached conference SDK log folder and its absolute path for getTCLogStorePath; both are
     * looked up again when either is missing.
     */
    private static File mTCFileDirS;
    private static String mTCFileDirsName = "";
    /**
     * True while an upload or zip thread runs; saveLog checks it before queueing, so lines logged
     * meanwhile are discarded rather than buffered.
     */
    private static boolean uploading = false;

    /**
     * Appends str to file after making sure fileDir and then file exist; if either cannot be
     * created the text is dropped without error. Append mode keeps earlier content, and the
     * finally block closes the writer even when the write throws.
     */
    private static void normalWriteLog(String str, File file, File fileDir) {//写log
        FileWriter os = null;
        try {
            if (fileDir.exists() || fileDir.mkdirs()) {
                if (!file.exists() && !file.createNewFile())
                    return;
            } else
                return;

            os = new FileWriter(file, true);
            os.write(str);
            os.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Drains LOG_BUFFER into user_<userId>.txt. Without forceWrite it does nothing until the
     * buffer holds LOG_MAX_BUFFER characters; uploadLog passes true so a partial buffer is saved
     * before zipping. The file goes in fileDir when external storage is mounted, otherwise in the
     * app's internal files folder.
     */
    private static void writeLog2File(Context context, File fileDir, boolean forceWrite) {               //写log的前期操作
        if (!forceWrite && LOG_BUFFER.length() < LOG_MAX_BUFFER)
            return;

        // The user id is read from Cache at every flush, so after a user change later lines go to
        // that user's file.
        String fileName = "user_" + Cache.getUserInfo().getUserId() + SUFFIX;
        File f;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {             // SD卡可以使用
            f = new File(fileDir, fileName);
        } else {
            f = new File(context.getFilesDir().getPath() + File.separator, fileName);
        }

        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The buffer is copied and emptied before the write, so lines appended meanwhile go to the
        // next flush, and text from a failed write is not kept for another try.
        String str = LOG_BUFFER.toString();
        LOG_BUFFER.delete(0, LOG_BUFFER.length());
        // normalWriteLog still requires fileDir to exist or be creatable, even when f is in
        // internal storage.
        normalWriteLog(str, f, fileDir);
    }

    /**
     * A new SimpleDateFormat is built per call, so no formatter instance is shared between
     * threads; returns null for a null date or when formatting throws.
     */
    public static String dateToString(Date date, String format) {
        if (date == null) {
            return null;
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);

            String dateString = null;
            try {
                dateString = dateFormat.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return dateString;
        }
    }

    /**
     * Returns prevNum yyyy-MM-dd strings, newest first, moving the calendar back one day per slot;
     * prevNum 3 gives today, yesterday and the day before. Zero or a negative count still yields a
     * one-element array with today.
     */
    public static String[] getDateAndPrev(int prevNum) {
        Date date = new Date();
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);

        if (prevNum <= 0)
            return new String[]{dateToString(date, FORMAT_DATE)};

        String[] dates = new String[prevNum];
        dates[0] = dateToString(date, FORMAT_DATE);

        for (int i = 1; i < prevNum; i++) {
            gc.add(Calendar.DATE, -1);
            dates[i] = dateToString(gc.getTime(), FORMAT_DATE);
        }

        return dates;
    }

    /**
     * Deletes each entry whose last-modified time, compared with now by TimeUtil.compareDate,
     * gives more than LOG_SAVE_DATE_NUM. A missing folder makes listFiles return null and nothing
     * happens; File.delete returns false on a non-empty subfolder.
     */
    private static void cleanLogFile(File fileDir) {  //清除3天以前的日志
        File[] files = fileDir.listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                long fileYear = files[i].lastModified();//返回文件最后修改时间
                Date date = new Date();
                date.setTime(fileYear);
                if (TimeUtil.compareDate(date, new Date()) > LOG_SAVE_DATE_NUM) {
                    files[i].delete();//删除前三天的
                }
            }
        }
    }

    /**
     * Builds <external storage>/uni/userlogs and tries to create it; the mkdirs result is ignored,
     * so the returned File may not exist, and null comes back only when an exception is thrown.
     */
    public static File getFileDir() {
        File result = new File(Environment.getExternalStorageDirectory(), StorageConfig.STORAGE_SECRET_PATH);
        try {
            if (!result.exists()) {
                result.mkdirs();
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Conference SDK log folder; unlike getFileDir it also prunes old files with cleanLogFile on
     * every call.
     */
    private static File getTCFileDir() { //log路径
        File result = new File(Environment.getExternalStorageDirectory(), StorageConfig.STORAGE_TC_CONFERENCE_SDK_PATH);
        try {
            if (!result.exists()) {
                result.mkdirs();
            }
            cleanLogFile(result);

            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Lite AV SDK log folder, created if absent and pruned by age before it is returned.
     */
    private static File getTCLiteAVFileDir() {
        File result = new File(Environment.getExternalStorageDirectory(), StorageConfig.STORAGE_TC_LITE_AV_PATH);
        try {
            if (!result.exists()) {
                result.mkdirs();
            }
            cleanLogFile(result);

            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * IM SDK log folder, created if absent and pruned by age before it is returned.
     */
    private static File getTCIMFileDir() { //log路径
        File result = new File(Environment.getExternalStorageDirectory(), StorageConfig.STORAGE_TC_IM_SDK_PATH);
        try {
            if (!result.exists()) {
                result.mkdirs();
            }
            cleanLogFile(result);

            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Collecting folder uni/userlogs/imsdkLogs, created if absent but not pruned here.
     */
    private static File getIMSDKLogFileDir() { //log路径
        File result = new File(Environment.getExternalStorageDirectory(), StorageConfig.STORAGE_SECRET_PATH + StorageConfig.StorageType.IM_SDK_LOG);
        try {
            if (!result.exists()) {
                result.mkdirs();
            }

            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Collecting folder uni/userlogs/sdkLogs; zipSDKLog empties it before filling it again.
     */
    private static File getTCSDKLogFileDir() { //log路径
        File result = new File(Environment.getExternalStorageDirectory(), StorageConfig.STORAGE_SECRET_PATH + StorageConfig.StorageType.SDK_LOG);
        try {
            if (!result.exists()) {
                result.mkdirs();
            }

            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * One worker thread, so appends, flushes and TC log cleanup queued here run one at a time in
     * submission order.
     */
    private static final Executor logExecutor = Executors.newSingleThreadExecutor();


    /**
     * Queues logStr and returns at once. On the executor the line plus a newline is appended, and
     * once the buffer reaches LOG_MAX_BUFFER characters it is flushed to the user file and that
     * folder is pruned by age. Any exception inside the task is swallowed.
     */
    public static void saveLog(final Context context, final String logStr) { //保存log
        if (!TO_FILE) {
            return;
        }
        if (!uploading) {
            logExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        LOG_BUFFER.append(logStr + "\n");
                        if (LOG_BUFFER.length() >= LOG_MAX_BUFFER) {
                            if (fileDirS == null)
                                fileDirS = getFileDir();

                            writeLog2File(context, fileDirS, false);
                            cleanLogFile(fileDirS);
                        }
                    } catch (Exception ignored) {
                    }
                }
            });
        }
    }

    /**
     * Returns a new path pili-yyyy-MM-dd HH:mm:ss.txt in the conference SDK folder, or null when
     * the folder or date cannot be had. The folder is resolved once and cached; the name has
     * one-second resolution, so two calls in the same second return the same path. Removal of
     * non-matching files is queued on logExecutor and runs after the path is returned.
     */
    public static String getTCLogStorePath() {  //获取文件路径和名称
        String id = null;
        if (mTCFileDirS == null || TextUtils.isEmpty(mTCFileDirsName)) {
            mTCFileDirS = getTCFileDir();
            if (mTCFileDirS == null)
                return null;
            else
                mTCFileDirsName = mTCFileDirS.getAbsolutePath();
        }

        if (mTCFileDirsName != null) {
            String date = dateToString(new Date(), FORMAT_DATETIME) + SUFFIX;
            if (TextUtils.isEmpty(date)) {
                return null;
            }

            String name = "pili-" + date;
            String path = mTCFileDirsName + "/" + name;

            try {
                File dirFile = new File(mTCFileDirsName);  //目录转化成文件夹
                if (!dirFile.exists()) {                //如果不存在，那就建立这个文件夹
                    dirFile.mkdirs();
                }
                id = path;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            id = "";
        }

        logExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mTCFileDirS != null) {
                        cleanTCLogFile(mTCFileDirS);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return id;
    }

    /**
     * Keeps only files whose names start with pili- plus one of the last LOG_SAVE_DATE_NUM dates
     * and end in .txt, and deletes every other entry in the folder whatever its origin. With a
     * limit of 3, a pili file from four days back matches no prefix and is removed.
     */
    private static void cleanTCLogFile(File fileDir) {
        String[] dates = getDateAndPrev(LOG_SAVE_DATE_NUM);
        if (dates == null || dates.length <= 0) {
            return;
        }

        File[] files = fileDir.listFiles();
        if (files == null) {
            System.out.println("Logger.cleanLogFile() fileDir.getAbsoluteFile() is null");
            return;
        }

        int datesLen = dates.length;

        for (File f : files) {
            String fName = f.getName();
            boolean del = true;

            for (int i = 0; i < datesLen; i++) {

                String prev = "pili-" + dates[i];
                if (TextUtils.isEmpty(fName) || TextUtils.isEmpty(prev)) {
                    continue;
                }

                if (fName.startsWith(prev) && fName.endsWith(SUFFIX)) {
                    del = false;
                    break;
                }
            }

            if (del) {
                boolean result = f.delete();
                System.out.println("Logger.cleanLogFile() delete ..." + result);
            }
        }
    }

    /**
     * On a new thread: flushes what is buffered, zips the whole uni/userlogs folder and mails the
     * archive through UploadCrashHandler. uploading is reset only when the zip is missing or an
     * exception occurs.
     */
    public static void uploadLog(final Context context) {  //上传log
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    uploading = true;

                    File fileDir = getFileDir();
                    writeLog2File(context, fileDir, true);

                    String[] files = new String[1];
                    files[0] = fileDir.toString();
                    // File.toString has no trailing separator, so the date is joined to the folder
                    // name, giving userlogs<yyyy-MM-dd>.zip beside the folder rather than inside
                    // the folder being zipped.
                    String zipPath = fileDir.toString() + dateToString(new Date(), FORMAT_DATE) + ".zip";
                    ZipUtil.writeByApacheZipOutputStream(files, zipPath, "用户上报的日志");

                    File file = new File(zipPath);
                    if (file.exists()) {
                        // Looper.prepare gives this worker thread a message queue for the mail
                        // call, and Looper.loop then keeps the thread running that queue; code
                        // after it runs only once the looper quits.
                        Looper.prepare();
                        UploadCrashHandler.getInstance().sendMail("用户上报的日志", file);
                        Looper.loop();
                    } else {
                        uploading = false;
                    }
                } catch (Exception e) {
                    uploading = false;
                }
            }
        }).start();
    }

    /**
     * Moves every file from the conference SDK folder into uni/userlogs/sdkLogs, zips that folder
     * beside itself and mails it. getTCFileDir prunes old files before the move, so only recent
     * logs are sent.
     */
    public static void uploadTCSDKLog(final Context context) {  //上传腾讯sdk日志
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e("Logger", " uploadSDKLog");
                    uploading = true;

                    File fileDir = getTCSDKLogFileDir();

                    File file = getTCFileDir();


                    // An empty dialect matches every path, so all regular files are taken and
                    // subfolders stay behind.
                    List<String> list = getFiles(file.getPath(), "");
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            moveFile(list.get(i), fileDir.getPath());
                        }
                    }

                    String[] files = new String[1];
                    files[0] = fileDir.toString();
                    String zipPath = fileDir.toString() + dateToString(new Date(), FORMAT_DATE) + ".zip";
                    ZipUtil.writeByApacheZipOutputStream(files, zipPath, "用户上报的腾讯日志");

                    File zipFile = new File(zipPath);

                    if (zipFile.exists()) {
                        Looper.prepare();
                        UploadCrashHandler.getInstance().sendMail("用户上报的腾讯日志", zipFile);
                        Looper.loop();
                    }

                    // Reached after mailing only once the looper above quits; when no zip exists
                    // it runs at once.
                    uploading = false;
                } catch (Exception e) {
                    uploading = false;
                }
            }
        }).start();
    }

    /**
     * Same flow as uploadTCSDKLog for IM SDK logs, moved into uni/userlogs/imsdkLogs; the moved
     * files remain there after the upload.
     */
    public static void uploadTCIMSDKLog(final Context context) {  //上传腾讯sdk日志
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e("Logger", " uploadSDKLog");
                    uploading = true;

                    File fileDir = getIMSDKLogFileDir();

                    File file = getTCIMFileDir();

                    List<String> list = getFiles(file.getPath(), "");

                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            moveFile(list.get(i), fileDir.getPath());
                        }
                    }

                    String[] files = new String[1];
                    files[0] = fileDir.toString();
                    String zipPath = fileDir.toString() + dateToString(new Date(), FORMAT_DATE) + ".zip";
                    ZipUtil.writeByApacheZipOutputStream(files, zipPath, "用户上报的腾讯日志");

                    File zipFile = new File(zipPath);

                    if (zipFile.exists()) {
                        Looper.prepare();
                        UploadCrashHandler.getInstance().sendMail("用户上报的腾讯日志", zipFile);
                        Looper.loop();
                    } else {
                        uploading = false;
                    }

                } catch (Exception e) {
                    uploading = false;
                }
            }
        }).start();
    }

    /**
     * Rebuilds uni/userlogs/sdkLogs with IM SDK logs and the files of ShowConfig's log folder,
     * zips it beside itself and posts ZipIMSDKLogCompleteEvent with the archive path on EventBus
     * instead of mailing it.
     */
    public static void zipSDKLog(final Context context) {  //压缩sdk日志
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e("Logger", " uploadSDKLog");
                    uploading = true;

                    File fileDir = getTCSDKLogFileDir();

                    File delFile = fileDir;
                    // Old contents are deleted first so the archive holds only this run's files;
                    // File.delete does not remove non-empty subfolders.
                    File[] fs = delFile.listFiles();
                    if (fs != null && fs.length > 0) {
                        for (int i = 0; i < fs.length; i++) {
                            fs[i].delete();
                        }
                    }

                    File file = getTCIMFileDir();

                    List<String> list = getFiles(file.getPath(), "");

                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            moveFile(list.get(i), fileDir.getPath());
                        }
                    }

                    File pParentFile = new File(ShowConfig.getZegoLogFolderPath());
                    List<String> list2 = getFiles(pParentFile.getPath(), "");
                    if (list2 != null && list2.size() > 0) {
                        for (int i = 0; i < list2.size(); i++) {
                            moveFile(list2.get(i), fileDir.getPath());
                        }
                    }

                    String[] files = new String[1];
                    files[0] = fileDir.toString();
                    String zipPath = fileDir.toString() + dateToString(new Date(), FORMAT_DATE) + ".zip";
                    ZipUtil.writeByApacheZipOutputStream(files, zipPath, "用户上报的SDK日志");

                    File pFile = new File(zipPath);

                    if (pFile.exists()) {
                        // The thread gets a Looper before posting and then stays in its loop, as
                        // in the upload methods.
                        Looper.prepare();
                        EventBus.getDefault().post(new ZipIMSDKLogCompleteEvent(zipPath));
                        Looper.loop();
                    }

                    uploading = false;
                } catch (Exception e) {
                    uploading = false;
                }
            }
        }).start();
    }

    /**
     * 移动文件
     *
     * @param srcFileName  源文件完整路径
     * @param destDirName  目的目录完整路径
     * @return 文件移动成功返回true，否则返回false
     */
    public static boolean moveFile(String srcFileName, String destDirName) {

        // Returns false without changes when the source is missing or not a regular file;
        // otherwise returns the result of renameTo to the same name in destDirName, which is false
        // when the rename cannot be done, for example across storage volumes, since no copy is
        // attempted.
        File srcFile = new File(srcFileName);
        if (!srcFile.exists() || !srcFile.isFile())
            return false;

        File destDir = new File(destDirName);
        if (!destDir.exists())
            destDir.mkdirs();

        boolean result = srcFile.renameTo(new File(destDirName + File.separator + srcFile.getName()));
        return result;
    }


    /**
     * 获取文件夹中文件的路径
     */
    public static List<String> getFiles(String path, String dialect) {
        // Lists only regular files directly in path whose full path contains dialect; a missing or
        // unreadable folder gives an empty list, never null.
        List<String> lstFile = new ArrayList<String>();
        File[] files = new File(path).listFiles();
        if (files == null)
            return lstFile;
        for (int i = 0; i < files.length; i++) {
            File f = files[i];
            if (f.isFile() && f.getPath().contains(dialect)) {
                lstFile.add(f.getPath());
            }
        }
        return lstFile;
    }

    /**
     * 日志上报列表
     * @param context
     */
    public static void uploadSDKLogFileList(final Context context) {  //用户上传sdk日志
        new Thread(new Runnable() {
            @Override
            public void run() {
                listSDKLog(context);
            }
        }).start();
    }

    /**
     * Looking up the conference folder also prunes old files in it; only when files remain does
     * this thread prepare a Looper and stay in its loop.
     */
    private static void listSDKLog(final Context context) {
        File fileDir = getTCFileDir();

        List<String> list = getFiles(fileDir.getPath(), "");

        if (list != null && list.size() > 0) {
            Looper.prepare();
            Looper.loop();
        }
    }

    /**
     * 根据日志文件进行压缩并上报
     * @param context
     * @param file
     */
    public static void uploadSDKLogFile(final Context context, final String file) {  //上传sdk日志
        // Zips one log file to the path from fileToZip and mails it as uploadLog does; any
        // exception, including fileToZip throwing on a path without a dot, ends in uploading =
        // false.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    uploading = true;

                    String[] files = new String[1];
                    files[0] = file;

                    String zipPath = fileToZip(files[0]);
                    ZipUtil.writeByApacheZipOutputStream(files, zipPath, "用户上报的日志");

                    File pFile = new File(zipPath);

                    if (pFile.exists()) {
                        Looper.prepare();
                        UploadCrashHandler.getInstance().sendMail("用户上报的日志", pFile);
                        Looper.loop();
                    } else {
                        uploading = false;
                    }
                } catch (Exception e) {
                    uploading = false;
                }
            }
        }).start();
    }

    /**
     * Cuts the path at its first '.' and adds .zip, so /sdcard/logs/a.txt becomes
     * /sdcard/logs/a.zip. The first dot anywhere in the path counts, a path with no dot throws
     * StringIndexOutOfBoundsException, and null or empty input returns null.
     */
    public static String fileToZip(String fileName){
        if (TextUtils.isEmpty(fileName))
            return null;

        String afterStr = fileName.substring(0, fileName.indexOf('.'));
        afterStr += ".zip";

        return afterStr;
    }

    /**
     * Sets the shared flag directly; uploadLog, uploadTCIMSDKLog and uploadSDKLogFile do not clear
     * it after starting their looper, so this is how saveLog is re-enabled from outside.
     */
    public static void setUploadState(boolean upState){
        uploading = upState;
    }
}
