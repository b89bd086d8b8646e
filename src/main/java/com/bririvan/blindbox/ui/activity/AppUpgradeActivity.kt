/*
 * Shows an upgrade prompt built from the UpgradeBean passed in the "bean" extra and downloads the
 * APK through DownloadManager into one fixed file. download() clears earlier downloads listed in
 * the Room table, enqueues the new one, stores its id under its URL and starts
 * checkDownloadStatus. That method polls every 200 ms and switches between the button, progress
 * and install layouts. When the screen opens again, an existing file plus a stored row resumes
 * polling, and when force is 1 the prompt cannot be closed without leaving the app.
 */
package com.bririvan.blindbox.ui.activity

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope

import com.alibaba.sdk.android.oss.common.utils.BinaryUtil
import com.bririvan.blindbox.R
import com.bririvan.blindbox.databinding.ActivityAppUpgradeBinding
import com.bririvan.blindbox.https.UpgradeBean
import com.bririvan.blindbox.room.AppDataBase
import com.bririvan.blindbox.room.entity.Download
import com.bririvan.blindbox.ui.base.BaseActivity
import com.bririvan.blindbox.utils.Utils

import java.io.File

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 *应用升级
 **/
class AppUpgradeActivity : BaseActivity<ActivityAppUpgradeBinding>(
    ActivityAppUpgradeBinding::class.java
) {

    override fun refreshNightMode(isNightMode: Boolean) {

    }

    /**
     * Every download writes to this same path, and the install button reads from it.
     */
    private val apkFile by lazy {
        File(
            getExternalFilesDir(null),
            "apps_download/update.apk"
        )
    }

    private val downloadManager by lazy { getSystemService(DOWNLOAD_SERVICE) as DownloadManager }
    private val activityManager by lazy { getSystemService(ACTIVITY_SERVICE) as ActivityManager }

    /**
     * Read on first use; it supplies the version, description, force flag, host and file for the
     * URL, the md5 and the title.
     */
    private val bean by lazy { intent.getSerializableExtra("bean") as UpgradeBean }

    @SuppressLint("MissingPermission")
    override fun initView(savedInstanceState: Bundle?) {
        mBackgroundColorResourceId = (R.color.transparent)

        binding.apply {
            newVersion.text = bean.version
            tvContent.text = bean.desc
            appLogo.setImageDrawable(packageManager.getApplicationIcon(packageName))
            // A forced upgrade hides cancel, so back (see onBackPressed) is the only way out
            // besides installing.
            if (bean.force == 1) {
                btnCancel.visibility = View.GONE
            }
            btnCancel.setOnClickListener {
                setResult(RESULT_OK)
                finish()
            }

            btnCheckUpdate.setOnClickListener {
                // When getNetwork returns 1, the download_costs dialog asks for confirmation
                // first; any other value downloads at once.
                if (Utils.getNetwork(this@AppUpgradeActivity) == 1) {
                    AlertDialog.Builder(this@AppUpgradeActivity)
                        .setMessage(R.string.download_costs)
                        .setPositiveButton(R.string.download) { dialog, _ ->
                            dialog.dismiss()
                            download()
                        }
                        .setNegativeButton(R.string.cancel, null)
                        .show()

                } else {
                    download()
                }
            }
            btnInstall.setOnClickListener {
                // The authority must match a FileProvider the app declares, and the
                // read-permission flag lets the installer open the content URI.
                val apkUri =
                    FileProvider.getUriForFile(this@AppUpgradeActivity, "$packageName.fileProvider", apkFile)
                startActivity(
                    Intent(Intent.ACTION_VIEW)
                        .setDataAndType(apkUri, "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                )
            }

            // Resumes tracking after a restart, using the same host + file key that download()
            // stored. Without a row, the initial buttons stay shown.
            if (apkFile.exists()) {
                val download = AppDataBase.instance.downloadDao.getByUrl(bean.host + bean.file)
                download?.apply {
                    checkDownloadStatus(downloadId)
                }
            }
        }
    }

    /**
     * Only one polling job runs at a time; each call to checkDownloadStatus cancels the previous
     * one first.
     */
    private var downloadCheck: Job? = null

    /**
     * "Range" is suppressed because getColumnIndex may return -1 for an unknown column.
     */
    @SuppressLint("SetTextI18n", "Range")
    private fun checkDownloadStatus(downloadId: Long) {
        val query = DownloadManager.Query()
        query.setFilterById(downloadId)
        downloadCheck?.cancel()
        downloadCheck = lifecycleScope.launch {
            // Runs until cancelled or until lifecycleScope ends with the activity. If the cursor
            // has no row, nothing in the UI changes.
            while (isActive) {
                val c = downloadManager.query(query)
                if (c != null) {
                    if (c.moveToFirst()) {
                        when (c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                            DownloadManager.STATUS_PAUSED,
                            DownloadManager.STATUS_RUNNING -> {
                                binding.apply {
                                    btnLayout.visibility = View.GONE
                                    downloadingLayout.visibility = View.VISIBLE
                                    btnInstall.visibility = View.GONE

                                    val size = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                                    // Progress is drawn only when the total size is not negative.
                                    // For example, 2,500,000 of 10,000,000 bytes gives 25.0, so
                                    // the bar shows 25 and the text "25.00%".
                                    if (size >= 0) {
                                        val newProgress = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)) * 100.0 / size
                                        progressBar.progress = newProgress.toInt()
                                        tvProgress.text = String.format("%.02f%%", newProgress)
                                    }
                                }
                            }

                            DownloadManager.STATUS_PENDING -> {
                                binding.apply {
                                    btnLayout.visibility = View.GONE
                                    downloadingLayout.visibility = View.VISIBLE
                                    btnInstall.visibility = View.GONE
                                    progressBar.progress = 0
                                    tvProgress.text = getText(R.string.add_download)
                                }
                            }

                            DownloadManager.STATUS_SUCCESSFUL -> {
                                // Cancelling its own job does not end this pass: c.close() still
                                // runs, and the next delay throws, which stops the loop.
                                downloadCheck?.cancel()
                                // A matching md5, or no md5 in the bean, reveals install. A
                                // mismatch brings back the button layout so the user can download
                                // again.
                                if (BinaryUtil.calculateMd5Str(apkFile.absolutePath) == bean.md5) {
                                    binding.apply {
                                        btnLayout.visibility = View.GONE
                                        downloadingLayout.visibility = View.GONE
                                        btnInstall.visibility = View.VISIBLE
                                    }
                                } else if (bean.md5.isNullOrEmpty()) {
                                    binding.apply {
                                        btnLayout.visibility = View.GONE
                                        downloadingLayout.visibility = View.GONE
                                        btnInstall.visibility = View.VISIBLE
                                    }
                                } else {
                                    binding.apply {
                                        btnLayout.visibility = View.VISIBLE
                                        downloadingLayout.visibility = View.GONE
                                        btnInstall.visibility = View.GONE
                                    }
                                }
                            }

                            DownloadManager.STATUS_FAILED -> {
                                downloadCheck?.cancel()
                                // The failed entry is dropped, and download() starts a fresh
                                // request with its own polling job.
                                downloadManager.remove(downloadId)
                                download()
                            }
                        }
                    }
                    c.close()
                }
                delay(200L)
            }
        }
    }

    private fun download() {
        //先清理所有下载
        AppDataBase.instance.downloadDao.getAll().forEach {
            downloadManager.remove(it.downloadId)
        }

        if (apkFile.exists()) {
            apkFile.delete()
        }

        binding.apply {
            btnLayout.visibility = View.GONE
            downloadingLayout.visibility = View.VISIBLE
        }

        // This string is also the primary key that initView looks up later.
        val url = bean.host + bean.file
        val downloadUri = Uri.parse(url)
        val request = DownloadManager.Request(downloadUri)
            .setDestinationUri(Uri.fromFile(apkFile))
            .setMimeType("application/vnd.android.package-archive")
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
            .setTitle(bean.name)

        val downloadId = downloadManager.enqueue(request)
        // Polling starts before the row is saved. The REPLACE insert swaps any earlier row for
        // this url, so the table keeps the latest id. md5 is stored as null, because the check
        // reads the bean's md5 instead.
        checkDownloadStatus(downloadId)
        AppDataBase.instance.downloadDao.insert(
            Download(
                url = url,
                title = bean.name ?: url,
                from = "update",
                downloadId = downloadId,
                localPath = apkFile.absolutePath,
                md5 = null,
                status = 0
            )
        )
    }

    override fun onBackPressed() {
        // For a forced upgrade, back sets RESULT_CANCELED and finishes every task of the app.
        // Otherwise it returns RESULT_OK and goes back normally.
        if (bean.force == 1) {
            setResult(RESULT_CANCELED)
            activityManager.appTasks.forEach { it.finishAndRemoveTask() }
        } else {
            setResult(RESULT_OK)
            super.onBackPressed()
        }
    }

}
