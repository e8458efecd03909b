package com.velrovan.czechbible.view

import android.util.Log
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

// Downloads an MP3 from a URL into a directory and reports the progress in percent.

fun downloadFromUrl2(url: String, name: String,
                     directoryFile: File, onDownloadProgress: (Int) -> Unit, onCompletedownload: (() -> Unit)? = null) {

    try{

        object : utils.Companion.AsyncTaskCoroutine<Int, Boolean>() {

            override fun onPreExecute() {

            }

            override fun doInBackground(vararg params: Int?): Boolean? {

                try {
                    val url1 = URL(url)
                    val connection: URLConnection = FirebasePerfUrlConnection.instrument(url1.openConnection()) as URLConnection
                    connection.connect()
                    // A non-HTTP URL makes this cast throw, which the catch below logs.
                    val lenghtOfFile = (connection as HttpURLConnection).contentLength

                    val input: InputStream = BufferedInputStream(connection.inputStream)
                    if (!directoryFile.exists()) {
                        directoryFile.mkdirs()
                    }
                    // The name always gets ".mp3" appended, and an existing file of that name is
                    // overwritten.
                    val output: OutputStream = FileOutputStream("$directoryFile/$name.mp3")
                    val data = ByteArray(1024)
                    var total: Long = 0
                    var count = 0
                    while (input.read(data).also { count = it } != -1) {
                        total += count.toLong()
                        // contentLength is -1 when the server sends no length, so progress is
                        // skipped rather than dividing by zero or a negative size.
                        if (lenghtOfFile > 0) {
                            // total is a Long and is multiplied by 100 before dividing, so 512 of
                            // 2048 bytes gives 25.
                            val progress = (total * 100 / lenghtOfFile).toInt()
                            onDownloadProgress(progress)
                        }
                        // Only count bytes are written, since the last read may not fill the
                        // buffer.
                        output.write(data, 0, count)
                    }
                    output.flush()
                    output.close()
                    input.close()
                } catch (e: Exception) {
                    Log.d("error", e.toString())
                }

                return null
            }

            override fun onPostExecute(result: Boolean?) {

                if (onCompletedownload != null) {
                    onCompletedownload()
                }

            }
        }.execute()

    }catch (e : Exception){

        e.printStackTrace()

    }
}
