/*
 * Saves a picture from an address into a file named after that address. getPhotoSavePath derives
 * the path, checkPhotoDownload tests it, and downloadPhotoUrl either reports an existing file or
 * starts an OkHttp call whose response save streams to disk. The network work runs on OkHttp
 * threads, and every listener call is posted to the main looper.
 */
package com.download.photo

import android.os.Environment
import android.os.Handler
import android.os.Looper
import com.base.app.AppContextHolder
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.security.MessageDigest

/**
 * Downloads a picture into the app's picture folder, one file per address.
 */
object PhotoDownloader {
    /**
     * Codes passed to onError. 1 is a bad address or a failed call, 2 a non-2xx reply, and 3 a
     * read, write or rename failure while saving.
     */
    const val ERROR_NETWORK = 1
    const val ERROR_HTTP = 2
    const val ERROR_FILE = 3

    /**
     * One client serves every download, so the calls share OkHttp's connection pool and threads.
     */
    private val client = OkHttpClient()
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Prefers the app's external pictures folder. When that is unavailable and the call returns
     * null, a Pictures folder under internal files is used instead.
     */
    fun getPhotoSavePath(url: String): String {
        val dir = AppContextHolder.CONTEXT.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            ?: File(AppContextHolder.CONTEXT.filesDir, Environment.DIRECTORY_PICTURES)
        // The 32-character hex MD5 of the address, so the same address always maps to the same
        // file name.
        val md5 = MessageDigest.getInstance("MD5").digest(url.toByteArray())
            .joinToString("") { "%02x".format(it) }
        // Takes the extension of the last path segment and ignores the query: a path ending in
        // cat.jpg?w=2 gives jpg, and a segment with no dot gives an empty string.
        val ext = url.substringBefore('?').substringAfterLast('/').substringAfterLast('.', "")
        // An extension longer than four characters is dropped, so cat.download is saved under the
        // bare hash.
        return File(dir, if (ext.isEmpty() || ext.length > 4) md5 else "$md5.$ext").absolutePath
    }

    fun checkPhotoDownload(url: String): Boolean {
        val file = File(getPhotoSavePath(url))
        // A zero-length file counts as not downloaded and is fetched again.
        return file.isFile && file.length() > 0
    }

    fun downloadPhotoUrl(url: String, listener: DownloadListener) {
        if (checkPhotoDownload(url)) {
            // Returns before creating a task, so this callback carries none.
            handler.post { listener.onAlreadyDownload() }
            return
        }
        val task = DownloadTask(url, getPhotoSavePath(url))
        handler.post { listener.onPrepare(task) }
        // OkHttp throws IllegalArgumentException for an address it cannot parse or one whose
        // scheme is not http or https; that case is reported as a network error.
        val request = try {
            Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            handler.post { listener.onError(task, ERROR_NETWORK) }
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                handler.post { listener.onError(task, ERROR_NETWORK) }
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response and its body stream, both after save returns and when
                // the early return leaves the block.
                response.use {
                    if (!it.isSuccessful) {
                        handler.post { listener.onError(task, ERROR_HTTP) }
                        return
                    }
                    save(it, task, listener)
                }
            }
        })
    }

    private fun save(response: Response, task: DownloadTask, listener: DownloadListener) {
        // contentLength is -1 when the server sends no length, and percent then stays 0.
        val body = response.body!!
        val file = File(task.savePath)
        // Bytes are written to a .part file and renamed only when the download is complete, so the
        // final path that checkPhotoDownload tests never holds a partial file.
        val part = File(task.savePath + ".part")
        task.totalLength = body.contentLength()
        handler.post { listener.onStart(task) }
        try {
            file.parentFile?.mkdirs()
            body.byteStream().use { input ->
                part.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    // Starting at -1 forces a post on the first chunk. After that, a post is made
                    // only when the whole percent changes; 8192-byte reads of a 1,000,000-byte
                    // body add about 0.8% each.
                    var shown = -1
                    while (true) {
                        val n = input.read(buffer)
                        if (n == -1) break
                        output.write(buffer, 0, n)
                        task.currentLength += n
                        if (task.percent.toInt() != shown) {
                            shown = task.percent.toInt()
                            // Every post hands over the same task, which this loop keeps updating.
                            handler.post { listener.onDownloading(task) }
                        }
                    }
                }
            }
            // renameTo signals failure only by returning false, so throwing here sends it to the
            // same cleanup as a write failure.
            if (!part.renameTo(file)) throw IOException("rename failed")
        } catch (e: IOException) {
            // Deletes the partial file. Errors while reading the network stream also end up here,
            // as ERROR_FILE.
            part.delete()
            handler.post { listener.onError(task, ERROR_FILE) }
            return
        }
        handler.post { listener.onCompleted(task) }
    }
}
