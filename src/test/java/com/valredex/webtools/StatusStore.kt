package com.valredex.webtools

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.Process
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import android.provider.MediaStore.MediaColumns
import android.util.Base64
import androidx.core.content.FileProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.StorageVolumeBuilder
import java.io.File
import java.io.FilterOutputStream
import java.time.Duration
import java.util.concurrent.Semaphore

/**
 * The device's storage for the status saver: the external-storage documents provider serving the
 * folders under [root], and the media provider that files Downloads inserts under the public folders.
 * File contents go through Robolectric's registered streams (a ParcelFileDescriptor can't be closed
 * on Java 17 unless java.io is opened to Robolectric).
 */
class StatusStore : ContentProvider() {
    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0

    override fun query(uri: Uri, columns: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor {
        val id = DocumentsContract.getDocumentId(uri)
        if (uri.lastPathSegment == "children") gate?.let { listing.release(); it.acquire() }
        val ids = if (uri.lastPathSegment == "children") doc(id).list()!!.sorted().map { "$id/$it" } else listOf(id)
        ids.forEach { d -> streams.registerInputStreamSupplier(DocumentsContract.buildDocumentUriUsingTree(uri, d)) { doc(d).inputStream() } }
        return MatrixCursor(columns).apply { ids.forEach { d -> addRow(columns!!.map { column(d, it) }) } }
    }

    private fun column(id: String, name: String): Any? = when (name) {
        Document.COLUMN_DOCUMENT_ID -> id
        Document.COLUMN_DISPLAY_NAME -> doc(id).name
        Document.COLUMN_MIME_TYPE -> if (doc(id).isDirectory) Document.MIME_TYPE_DIR else
            mapOf("mp4" to "video/mp4", "jpg" to "image/jpeg", "png" to "image/png")[doc(id).extension] ?: "application/octet-stream"
        else -> null
    }

    override fun insert(uri: Uri, v: ContentValues?): Uri {
        val path = v!!.getAsString(MediaColumns.RELATIVE_PATH)
        val file = File(Environment.getExternalStoragePublicDirectory(path.substringBefore('/')),
            path.substringAfter('/', "") + "/" + v.getAsString(MediaColumns.DISPLAY_NAME))
        file.parentFile!!.mkdirs()
        file.createNewFile()
        return uri.buildUpon().appendPath(file.name).build().also { streams.registerOutputStreamSupplier(it) {
            unclosed++
            object : FilterOutputStream(file.outputStream()) { override fun close() = super.close().also { unclosed-- } }
        } }
    }

    companion object {
        lateinit var root: File
        /** Streams into saved files that are open still. */
        @Volatile var unclosed = 0
        /** While set, each listing of a folder waits for a permit of it; [listing] counts the listings that wait. */
        @Volatile var gate: Semaphore? = null
        val listing = Semaphore(0)
        const val STATUSES = "primary:Android/media/com.whatsapp/WhatsApp/Media/.Statuses"
        val context: Context get() = AppRun.context
        private val streams get() = shadowOf(context.contentResolver)
        /** A 1x1 PNG, the content of every file made here. */
        val png: ByteArray = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0)

        fun doc(id: String) = File(root, id.substringAfter(':'))
        fun tree(id: String = STATUSES): Uri = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", id)
        fun saved(name: String) = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "webtools/$name")

        /** Serves [root] as the primary volume, its WhatsApp statuses folder holding [names]. */
        fun install(root: File, vararg names: String) {
            this.root = root
            gate = null
            unclosed = 0
            // Shared storage holds the public folders, as on a device. FileProvider keeps the roots
            // it first found for the process, but each test has a storage folder of its own.
            ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).parentFile!!.toPath())
            (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
            doc(STATUSES).mkdirs()
            names.forEach { File(doc(STATUSES), it).writeBytes(png) }
            Robolectric.setupContentProvider(StatusStore::class.java, "com.android.externalstorage.documents")
            Robolectric.setupContentProvider(StatusStore::class.java, "media")
            shadowOf(context.getSystemService(StorageManager::class.java)).addStorageVolume(
                StorageVolumeBuilder("primary", root, "Internal", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                    .setIsPrimary(true).setIsEmulated(true).build())
        }

        fun whatsapp() = shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })

        fun grant() = context.contentResolver.takePersistableUriPermission(tree(),
            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

        /** Runs the main looper (and lets worker threads run) until [done], for at most 10 s. */
        fun until(done: () -> Boolean) {
            repeat(200) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                if (done()) return
                Thread.sleep(50)
            }
            throw AssertionError("timed out")
        }
    }
}
