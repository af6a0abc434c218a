/*
 * Asks the update service about the "zbox" channel, decides whether to publish the reply on
 * updateLiveData, and then downloads and installs the APK when asked. checkUpdate stores the reply
 * in updateInfo. resetDownloadTask, startDownload and installApk all find their download task and
 * file through generateFileName, which is built from that stored reply, so they depend on a check
 * having succeeded first. User-facing text and errors go out through messageLiveData.
 * resetDownloadTask records a fingerprint and a date, and the ONCE_A_DAY policy in checkUpdate
 * reads them back.
 */
package com.gh.zcbox.view.main

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData
import com.gh.zcbox.common.AppExecutors
import com.gh.zcbox.common.data.Update
import com.gh.zcbox.common.material.MaterialManager
import com.gh.zcbox.common.retrofit.ApiService
import com.gh.zcbox.common.util.HashUtils
import com.gh.zcbox.common.util.PackageUtils
import com.gh.zcbox.common.util.SPUtils
import com.gh.zcbox.common.util.VersionUtils
import com.fenvifen.rdownload.DefaultDownloadManager
import com.fenvifen.rdownload.DownloadRequestBuilder
import com.fenvifen.rdownload.DownloadStatus
import com.fenvifen.rdownload.DownloadUtil
import com.fenvifen.rdownload.listener.DownloadProgressListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import retrofit2.HttpException

class MainViewModel(application: Application, private val appExecutors: AppExecutors, private val apiService: ApiService) : AndroidViewModel(application) {

    val messageLiveData = MutableLiveData<String>()
    val updateLiveData = MutableLiveData<Update>()
    /**
     * The last reply from checkUpdate. It stays null until a request succeeds and is overwritten
     * on every later success.
     */
    private var updateInfo: Update? = null

    // 下载路径
    private val downloadDir: String = MaterialManager.baseDir + File.separator

    /**
     * The request runs on the io scheduler, and its result is handled on the main thread, because
     * LiveData.value may only be set there. currentVersion is only sent with the request; the
     * local comparison uses the installed package's version name.
     */
    fun checkUpdate(currentVersion: String) {
        apiService.getChannelUpdate("zbox", currentVersion)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { update ->
                    updateInfo = update
                    val newVersion = update.version
                    val versionName = PackageUtils.getVersionName(getApplication<Application>())
                    // Only a result of exactly 1 goes on to the policy checks; any other result
                    // silently publishes nothing.
                    if (VersionUtils.compareVersions(versionName, newVersion) == 1) {
                        // A forced update is published on every check, ignoring the policy and any
                        // saved notice date.
                        if (update.method.force) {
                            updateLiveData.value = update
                        } else {
                            if (update.method.policy == "ONCE_A_DAY") {
                                // The fingerprint is built from the same concatenation that
                                // resetDownloadTask saves. A different url, content or policy
                                // gives a new hash, and that update is shown at once. For a
                                // matching hash, a notice date of yesterday shows it again, while
                                // today's date suppresses it.
                                if (HashUtils.md5(update.url + update.content + update.method.policy) == SPUtils.getStringOrDefault(SP_KEY_UPDATE_CONTENT, "")) {
                                    if (SPUtils.getString(SP_KEY_NOTICE_DATE) != SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())) {
                                        // same update, not yet notified today
                                        updateLiveData.value = update
                                    }
                                } else {
                                    updateLiveData.value = update
                                }
                            } else if (update.method.policy == "EVERY_TIME_OPEN") {
                                updateLiveData.value = update
                            }
                        }
                    }
                }, Consumer { throwable ->
                    if (throwable is HttpException) {
                        // An HTTP 404 produces no message. Other HTTP errors show their message,
                        // and non-HTTP errors are only printed.
                        if (throwable.code() != 404)
                            messageLiveData.value = throwable.message()
                    }
                    throwable.printStackTrace()
                })
    }

    fun resetDownloadTask() {
        // Saving this fingerprint and today's date makes the next check of the same update fall
        // under the once-a-day date test. The date format must stay the same as the one in
        // checkUpdate.
        SPUtils.saveString(SP_KEY_UPDATE_CONTENT, HashUtils.md5(updateInfo?.url + updateInfo?.content + updateInfo?.method?.policy))
        SPUtils.saveString(SP_KEY_NOTICE_DATE, SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date()))

        // The progress listeners are removed, and then the task is cancelled, on the disk executor
        // rather than the caller's thread.
        appExecutors.diskIoExecutor
                .execute {
                    DefaultDownloadManager
                            .getInstance()
                            .removeListeners(generateFileName())

                    DefaultDownloadManager
                            .getInstance()
                            .cancel(generateFileName())
                }
    }

    /**
     * The task status is looked up under the same id. COMPLETED installs without downloading
     * again, and DOWNLOADING only shows a message. A null status or any other status starts a new
     * download.
     */
    fun startDownload(listener: DownloadProgressListener) {

        // 若下载未完成则继续下载/已完成则直接安装
        val downloadStatus = DefaultDownloadManager
                .getInstance()
                .getStatus(generateFileName())
        if (downloadStatus != null) {
            when {
                downloadStatus == DownloadStatus.COMPLETED -> {
                    installApk()
                    return
                }
                downloadStatus == DownloadStatus.DOWNLOADING -> {
                    messageLiveData.value = "更新下载中，请稍候"
                    return
                }
            }
        }

        messageLiveData.value = "开始下载更新，请稍候"

        appExecutors.networkExecutor
                .execute {
                    // Any earlier task under this id is cancelled before the new request is built.
                    DefaultDownloadManager
                            .getInstance()
                            .cancel(generateFileName())

                    //Build request
                    val request = DownloadRequestBuilder()
                            .withId(generateFileName())
                            .withUrl(updateInfo?.url)
                            .withFileName(generateFileName() + ".apk")
                            .withDirectory(downloadDir)
                            .build()

                    //Listen download progress in view
                    DefaultDownloadManager
                            .getInstance()
                            .addProgressListener(generateFileName(), listener)

                    // The listener is registered before this call, so it is attached before the
                    // download begins.
                    DefaultDownloadManager
                            .getInstance()
                            .startDownload(request)
                }
    }

    fun installApk() {
        // The path is rebuilt from downloadDir, the id and ".apk", which matches the file name
        // given to the request in startDownload. If either changes, both must change together.
        val intent = PackageUtils.createInstallIntent(getApplication<Application>(), downloadDir + generateFileName() + ".apk")
        try {
            DefaultDownloadManager
                    .getInstance()
                    .removeListeners(generateFileName())

            getApplication<Application>().applicationContext.startActivity(intent)
        } catch (e: Exception) {
            // If removing the listeners or launching the installer throws, the task is cancelled
            // off the main thread and the exception text is shown.
            appExecutors
                    .diskIoExecutor
                    .execute {
                        DefaultDownloadManager
                                .getInstance()
                                .cancel(generateFileName())
                    }
            messageLiveData.value = e.message
            e.printStackTrace()
        }
    }

    /**
     * The id comes only from the channel and version, so the same update always maps to the same
     * task and file.
     */
    private fun generateFileName(): String {
        return DownloadUtil.generateUniqueId(updateInfo?.channel + updateInfo?.version)
    }

    companion object {
        private const val SP_KEY_UPDATE_CONTENT = "sp_key_update_content"
        private const val SP_KEY_NOTICE_DATE = "sp_key_notice_date"
    }

}
