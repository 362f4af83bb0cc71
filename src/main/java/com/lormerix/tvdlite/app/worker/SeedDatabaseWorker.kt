/*
 * Seeds the database from the bundled downloads.json asset on the IO dispatcher. Gson parses the
 * JSON array into DownloadData objects, which are inserted in one insertAll call. Any exception
 * while opening, parsing or inserting is logged and turns the result into failure.
 */
package com.lormerix.tvdlite.app.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.lormerix.tvdlite.app.data.local.db.AppDatabase
import com.lormerix.tvdlite.app.data.model.db.DownloadData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import timber.log.Timber

class SeedDatabaseWorker(
    context: Context,
    workerParams: WorkerParameters
): CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result = coroutineScope {
        withContext(Dispatchers.IO) {
            try {
                // use closes the stream and the reader even when parsing throws.
                applicationContext.assets.open("downloads.json")
                    .use { inputStream ->
                        JsonReader(inputStream.reader()).use { jsonReader ->
                            val downloadType = object : TypeToken<List<DownloadData>>() {}.type
                            val downloadList: List<DownloadData> = Gson().fromJson(jsonReader, downloadType)
                            val database = AppDatabase.getDatabase(
                                applicationContext,
                                "tweet-vine-downloader-db"
                            )
                            // The spread operator passes the list as the vararg arguments.
                            database.getDownloadDao().insertAll(*downloadList.toTypedArray())
                        }
                    }
                Result.success()
            }catch (ex: Exception) {
                Timber.e("Error seeding database")
                Result.failure()
            }
        }
    }
}
