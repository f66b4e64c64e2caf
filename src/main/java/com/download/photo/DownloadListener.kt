package com.download.photo

/**
 * Callbacks of PhotoDownloader, all run on the main thread.
 */
interface DownloadListener {
    fun onAlreadyDownload()
    fun onPrepare(downloadTask: DownloadTask)
    fun onStart(downloadTask: DownloadTask)
    fun onDownloading(downloadTask: DownloadTask?)
    fun onPause(downloadTask: DownloadTask)
    fun onCancel(downloadTask: DownloadTask)
    fun onCompleted(downloadTask: DownloadTask)
    fun onError(downloadTask: DownloadTask, errorCode: Int)
}
