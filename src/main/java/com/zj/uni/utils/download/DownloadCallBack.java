/*
 * Progress, completion and error callbacks that the dialog and the service pass to
 * DownloadUtil.downloadFile.
 */
package com.zj.uni.utils.download;

/**
 * Describe: 下载通知
 */

public interface DownloadCallBack {
    void onProgress(int progress);

    void onCompleted();

    void onError(String erroe);
}
