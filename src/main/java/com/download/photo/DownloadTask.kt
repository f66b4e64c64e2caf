package com.download.photo

/**
 * One download: the address, the file it goes to and how far it has come.
 */
class DownloadTask(val url: String, val savePath: String) {
    var totalLength: Long = -1
    var currentLength: Long = 0

    /**
     * 0 to 100; stays 0 while the server gives no length.
     */
    val percent: Float
        get() = if (totalLength > 0) currentLength * 100f / totalLength else 0f
}
