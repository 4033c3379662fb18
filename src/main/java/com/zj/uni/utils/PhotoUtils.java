/*
 * Starts gallery, camera and crop activities and turns the results into local file paths or
 * bitmaps. It also shrinks images and writes them out as JPEG. The camera and crop targets are
 * created just before their intents are sent and are kept in the instance, so the same PhotoUtils
 * must be used when the result comes back. Temporary files go to workDir: the external cache when
 * it exists, otherwise the internal cache. Failures become null or "" rather than exceptions.
 */
package com.zj.uni.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选图、拍照、裁剪、压缩和保存图片。拍照和裁剪的输出文件记在实例里，
 * onActivityResult 时用同一个实例取 getCameraPath / getCropPath。
 */
public class PhotoUtils {

    /** 与清单里 FileProvider 的 authority 一致 */
    private static final String FILE_PROVIDER = "com.zj.uni.myPicProvider";

    /**
     * This is null until openCamera runs, and each call replaces it with a new timestamped file.
     */
    private File cameraFile;
    /**
     * This is null until cropImg runs, and each crop replaces it.
     */
    private File cropFile;

    public void selectPic(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    public void openCamera(Activity activity, int requestCode) {
        cameraFile = new File(workDir(activity), "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // getCameraUri reads cameraFile, so cameraFile has to be assigned on the line above before
        // this call.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraUri(activity));
        // The grant flags let the camera app write into the FileProvider Uri, which it could not
        // otherwise open.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    public String getCameraPath() {
        return cameraFile == null ? null : cameraFile.getAbsolutePath();
    }

    /** 拍照文件的 Uri（7.0 起经 FileProvider） */
    public Uri getCameraUri(Activity activity) {
        if (cameraFile == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The FileProvider authority must match the provider declared in the manifest, or
            // getUriForFile throws.
            return FileProvider.getUriForFile(activity, FILE_PROVIDER, cameraFile);
        }
        return Uri.fromFile(cameraFile);
    }

    /**
     * 调系统裁剪，按 outputX:outputY 的比例裁出 outputX x outputY 的图，存到 getCropPath()。
     */
    public void cropImg(Activity activity, Uri uri, int outputX, int outputY, int requestCode) {
        // The target file is created here, so a later getCropPath returns it even when the user
        // cancels the crop and nothing was written.
        cropFile = new File(workDir(activity), "crop_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // The aspect ratio equals the output size, so passing 300, 300 gives a square 300 × 300
        // crop.
        intent.putExtra("aspectX", outputX);
        intent.putExtra("aspectY", outputY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        // With return-data false, the cropped image is not put in the result Intent and only goes
        // to the EXTRA_OUTPUT file.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        activity.startActivityForResult(intent, requestCode);
    }

    public String getCropPath() {
        return cropFile == null ? null : cropFile.getAbsolutePath();
    }

    /**
     * Uri 对应的本地文件路径：file 直接取路径；content 先查媒体库，查不到就复制到缓存目录。
     */
    public String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Asks the media store for the image's _data path. try-with-resources closes the cursor on
        // every path.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                // A stored path is used only if the file still exists on disk, otherwise the copy
                // below is made.
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    return path;
                }
            }
        } catch (Exception ignored) {
            // 没有 _data 列时走下面的复制
        }
        // The copy is always named .jpg, whatever the content type is.
        File copy = new File(workDir(context), "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int n;
            // Streams the content in 8 KB chunks into the cache copy.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            // Any failure to open, read or write yields null.
            return null;
        }
    }

    public Bitmap getBitmapFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // decodeStream returns null when the data is not a decodable image, and that null is
            // passed on as is.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /** 上传头像、相册、认证图片前压缩：长边不超过 1080，JPEG 质量 80。失败时返回 "" */
    public String compressReSave(String path, Context context) {
        return compress(path, context, 1080, 80);
    }

    /** 意见反馈的图片（要看清细节）：长边不超过 1600，JPEG 质量 90。失败时返回 "" */
    public String compressReSave2(String path, Context context) {
        return compress(path, context, 1600, 90);
    }

    private String compress(String path, Context context, int maxSide, int quality) {
        // These compress methods report failure as "", not null.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return "";
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the size, so the full image is never loaded at full
        // resolution.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // inSampleSize is doubled until the long side fits. For 4000 × 3000 with maxSide 1080,
        // 4000 and 2000 are too large and 1000 fits, so sample 4 decodes about 1000 × 750. If the
        // size could not be read, the side is -1, the loop never runs, and the decode below
        // returns null.
        while (Math.max(options.outWidth, options.outHeight) / sample > maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return "";
        }
        // nanoTime keeps file names apart when two compressions run within the same millisecond.
        File out = new File(workDir(context), "compress_" + System.nanoTime() + ".jpg");
        return write(bitmap, out, quality) ? out.getAbsolutePath() : "";
    }

    public String savePhotoToSD(Bitmap bitmap, Context context) {
        return savePhotoToSD(bitmap, context, "");
    }

    /**
     * 存到外部存储并通知相册。fileName 为外部存储下的相对路径（不带扩展名），为空时存到 /uni/photo/ 下以时间命名。
     * 返回文件路径，失败时返回 ""。
     */
    public String savePhotoToSD(Bitmap bitmap, Context context, String fileName) {
        if (bitmap == null) {
            return "";
        }
        // fileName is appended straight after the storage root, so it should begin with "/". The
        // default is /uni/photo/ followed by the current milliseconds.
        String name = TextUtils.isEmpty(fileName) ? "/uni/photo/" + System.currentTimeMillis() : fileName;
        File file = new File(Environment.getExternalStorageDirectory().getPath() + name + ".jpg");
        File dir = file.getParentFile();
        // Creates any missing parent folders so the write below can open the file.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        if (!write(bitmap, file, 90)) {
            return "";
        }
        if (context != null) {
            // The media scanner broadcast makes the new file appear in the gallery. It is skipped
            // when context is null.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
        return file.getAbsolutePath();
    }

    /**
     * Returns false both when compress fails and when the file cannot be opened. The stream is
     * closed either way.
     */
    private static boolean write(Bitmap bitmap, File file, int quality) {
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (Exception e) {
            return false;
        }
    }

    private static File workDir(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // mkdirs is called every time so the directory exists even if the cache was cleared.
        dir.mkdirs();
        return dir;
    }
}
