/*
 * Tracks the download and install state of one fixed package id for a tutorial screen and posts it
 * as DomGameMessageWrapper values on wrapperLiveData. Download-manager listeners registered in
 * init report live status, progress, speed and errors. refreshDownloadState rebuilds the whole
 * state on the disk executor from four inputs: whether the package is installed, its signature,
 * the stored download record and the current link. refreshLinks fetches that link, and RxBus
 * package events trigger the same refresh. onCleared removes the listeners and clears the bus
 * subscriptions.
 */
package com.gh.zcbox.view.dom.tutorial

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import com.gh.zcbox.R
import com.gh.zcbox.common.AppExecutors
import com.gh.zcbox.common.arch.NetworkViewModel
import com.gh.zcbox.common.data.GameModel
import com.gh.zcbox.common.data.Link
import com.gh.zcbox.common.material.MaterialManager
import com.gh.zcbox.common.retrofit.ApiResponse
import com.gh.zcbox.common.retrofit.ApiService
import com.gh.zcbox.common.retrofit.Response
import com.gh.zcbox.common.rx.RxBus
import com.gh.zcbox.common.rx.RxEvent
import com.gh.zcbox.common.util.FileUtils
import com.gh.zcbox.common.util.PackageUtils
import com.gh.zcbox.view.dom.general.DomGameMessageWrapper
import com.fenvifen.rdownload.DefaultDownloadManager
import com.fenvifen.rdownload.DownloadRequestBuilder
import com.fenvifen.rdownload.DownloadStatus
import com.fenvifen.rdownload.listener.DownloadErrorListener
import com.fenvifen.rdownload.listener.DownloadProgressListener
import com.fenvifen.rdownload.listener.DownloadSpeedListener
import com.fenvifen.rdownload.listener.DownloadStatusListener
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit

/**
 * liveData receives only raw link responses, while game state and network errors go through
 * wrapperLiveData.
 */
class DomTutorialViewModel(application: Application,
                           liveData: MutableLiveData<ApiResponse<*>>,
                           appExecutor: AppExecutors,
                           zcRetrofit: Retrofit) : NetworkViewModel<ApiResponse<*>>(application, liveData, appExecutor, zcRetrofit) {

    private val apiService = zcRetrofit.create(ApiService::class.java)
    /**
     * Each successful refreshLinks replaces this link, and refreshDownloadState reads its game
     * version and url. A state computed before the first successful fetch uses a
     * default-constructed Link.
     */
    private var link = Link()

    private val wrapperLiveData = MutableLiveData<DomGameMessageWrapper>()
    private val packageEvents = CompositeDisposable()

    fun getWrapperLiveData(): MutableLiveData<DomGameMessageWrapper> {
        return wrapperLiveData
    }

    /**
     * One wrapper is shared by the status, progress and speed listeners. Each callback gives it a
     * fresh GameModel and posts the same instance, so a posted state carries only the fields the
     * latest callback set; for example, a speed update leaves status at its default. An error
     * posts a new wrapper built from the error text.
     */
    private fun bindDownloadListeners() {
        val wrapper = DomGameMessageWrapper()

        DefaultDownloadManager.getInstance().addListeners("com.huanmeng.zhanjian2",
                DownloadStatusListener { status ->
                    run {
                        val model = GameModel()
                        // A status not listed below returns from the lambda, so nothing is posted
                        // for it.
                        when (status) {
                            DownloadStatus.COMPLETED -> {
                                model.status = GameModel.Status.DOWNLOADED
                                // DOWNLOADED is posted at once, and this refresh posts the fuller
                                // state later from the disk executor. For example, it posts
                                // DOWNLOADED_BUT_INSTALLED_OTHER_VERSION when a copy with a
                                // different signature is installed.
                                refreshDownloadState()
                            }
                            DownloadStatus.PAUSED -> model.status = GameModel.Status.PAUSED
                            DownloadStatus.DOWNLOADING -> model.status = GameModel.Status.DOWNLOADING
                            DownloadStatus.CANCELLED, DownloadStatus.QUEUED, DownloadStatus.UNKNOWN -> model.status = GameModel.Status.NOT_DOWNLOADED
                            else -> return@DownloadStatusListener
                        }

                        wrapper.gameModel = model
                        getWrapperLiveData().postValue(wrapper)
                    }
                },
                DownloadProgressListener { progress -> run {
                    val model = GameModel()
                    // Progress arrives as a fraction, so 0.42 becomes 42.
                    model.progress = (progress * 100).toInt()
                    model.status = GameModel.Status.DOWNLOADING

                    wrapper.gameModel = model
                    getWrapperLiveData().postValue(wrapper)
                }},
                DownloadSpeedListener { speed -> run {
                    val model = GameModel()
                    model.speed = speed

                    wrapper.gameModel = model
                    getWrapperLiveData().postValue(wrapper)
                }},
                DownloadErrorListener{ error -> getWrapperLiveData().postValue(DomGameMessageWrapper(error.toString())) }
        )
    }

    init {
        bindDownloadListeners()

        // Every add, remove or replace event reruns the state check, whatever package name the
        // event carries.
        packageEvents.addAll(
                RxBus.toObservable(RxEvent.Type.ACTION_PACKAGE_ADDED, String::class.java).subscribe { refreshDownloadState() },
                RxBus.toObservable(RxEvent.Type.ACTION_PACKAGE_REMOVED, String::class.java).subscribe { refreshDownloadState() },
                RxBus.toObservable(RxEvent.Type.ACTION_PACKAGE_REPLACED, String::class.java).subscribe { refreshDownloadState() })
    }

    /**
     * The download manager and the bus outlive this view model, so its listeners leave with it.
     */
    override fun onCleared() {
        super.onCleared()
        // The id must match the one used in bindDownloadListeners for these listeners to be
        // removed.
        DefaultDownloadManager.getInstance().removeListeners("com.huanmeng.zhanjian2")
        packageEvents.clear()
    }

    fun refreshLinks() {
        if (!ensureNetworkAvailable()) return

        apiService.getLinks()
                .retry(3L)
                .subscribeOn(Schedulers.io())
                .subscribe(object : Response<Link>() {
                    override fun onSuccess(response: ApiResponse<Link>) {
                        // The old link is kept for the comparison, and the new one is in place
                        // before the state is worked out again.
                        val oldLink = link
                        link = response.data
                        if (oldLink.game?.version != link.game?.version) {   // 比对版本号
                            refreshDownloadState()
                        }

                        // Both outcomes post the raw response here, separately from the game state
                        // stream.
                        liveData.postValue(response)
                    }

                    override fun onFailure(response: ApiResponse<Link>) {
                        liveData.postValue(response)
                    }
                })
    }

    fun restartDownload(url: String){
        // The cancel and the enqueue share one executor task, so the cancel always runs before the
        // new request is started.
        appExecutors.diskIoExecutor.execute {
            DefaultDownloadManager.getInstance().cancel("com.huanmeng.zhanjian2")
            enqueueDownload(url)
        }
    }

    fun enqueueDownload(url: String) {
        if (!ensureNetworkAvailable()) return

        // A request already stored for the id is reused as it is, so url is used only when the
        // manager holds none. A new request writes to baseDir plus the fixed file name.
        DefaultDownloadManager.getInstance().startDownload(
                DefaultDownloadManager.getInstance().getRequest("com.huanmeng.zhanjian2") ?: DownloadRequestBuilder()
                        .withId("com.huanmeng.zhanjian2")
                        .withFileName("com.huanmeng.zhanjian2.apk")
                        .withDirectory(baseDir)
                        .withUrl(url)
                        .build())
    }

    fun cancelDownload() {
        // This only pauses, so the partial record stays, and a later refresh reports PAUSED with
        // its progress.
        DefaultDownloadManager.getInstance().pause("com.huanmeng.zhanjian2")
    }

    override fun onNetworkUnavailable() {
        wrapperLiveData.postValue(DomGameMessageWrapper.of(getApplication<Application>().getString(R.string.network_unavailable)))
    }

    /**
     * The checks run in this order: is the package installed, is it officially signed, is an
     * update needed against the link version, and does the stored record match the link url. The
     * result is posted as a single wrapper.
     */
    fun refreshDownloadState() {
        appExecutors.diskIoExecutor.execute {
            val wrapper = DomGameMessageWrapper()
            val model = DefaultDownloadManager.getInstance().findModel("com.huanmeng.zhanjian2")
            if (PackageUtils.isThirdPartyAppInstalled("com.huanmeng.zhanjian2")) {
                if (PackageUtils.isOfficialSigned(getApplication<Application>(), "com.huanmeng.zhanjian2")) {
                    if (PackageUtils.isUpdateNeeded(getApplication<Application>(), "com.huanmeng.zhanjian2", link.game?.version)) {
                        // A stored download counts only when its url equals the link's game url. A
                        // record from another url shows UPDATABLE instead.
                        if (model?.url == link.game?.url) {
                            // A download counts as complete only when its byte counts are exactly
                            // equal.
                            if (model!!.downloadedBytes == model.totalBytes) {
                                wrapper.gameModel = GameModel(status = GameModel.Status.DOWNLOADED)
                            } else {
                                // Float division keeps the fraction. For example, 300 of 1200
                                // bytes gives 0.25 * 100 = 25, where integer division would give
                                // 0.
                                val progress = (model.downloadedBytes.toFloat() / model.totalBytes * 100).toInt()
                                wrapper.gameModel = GameModel(progress = progress, status = GameModel.Status.PAUSED)
                            }
                        } else {
                            wrapper.gameModel = GameModel(status = GameModel.Status.UPDATABLE)
                        }
                    } else {
                        wrapper.gameModel = GameModel(status = GameModel.Status.INSTALLED)
                    }
                } else {
                    // Here an installed copy is not officially signed. Any stored record, whatever
                    // its url, decides between the two states below; with no record, the state is
                    // INSTALLED_OTHER_VERSION.
                    if (model != null) {
                        if (model.downloadedBytes == model.totalBytes) {
                            wrapper.gameModel = GameModel(status = GameModel.Status.DOWNLOADED_BUT_INSTALLED_OTHER_VERSION)
                        } else {
                            val progress = (model.downloadedBytes.toFloat() / model.totalBytes * 100).toInt()
                            wrapper.gameModel = GameModel(progress = progress, status = GameModel.Status.PAUSED)
                        }
                    } else {
                        wrapper.gameModel = GameModel(status = GameModel.Status.INSTALLED_OTHER_VERSION)
                    }
                }
            } else {
                // The package is not installed here, so any stored record is used without checking
                // its url.
                if (model != null) {
                    if (model.downloadedBytes == model.totalBytes) {
                        wrapper.gameModel = GameModel(status = GameModel.Status.DOWNLOADED)
                    } else {
                        val progress = (model.downloadedBytes.toFloat() / model.totalBytes * 100).toInt()
                        wrapper.gameModel = GameModel(progress = progress, status = GameModel.Status.PAUSED)
                    }
                } else {
                    wrapper.gameModel = GameModel(status = GameModel.Status.NOT_DOWNLOADED)
                }
            }

            getWrapperLiveData().postValue(wrapper)
        }
    }

    fun launchGame() {
        PackageUtils.launchApp(getApplication<Application>(), "com.huanmeng.zhanjian2")
    }

    fun deleteApk() {
        // Cancel, delete and refresh run in order on the executor, so the refresh reflects
        // whatever the manager still holds after the cancel.
        appExecutors.diskIoExecutor.execute {
            DefaultDownloadManager.getInstance().cancel("com.huanmeng.zhanjian2")
            FileUtils.deleteFile(baseDir + "com.huanmeng.zhanjian2.apk")
            refreshDownloadState()
        }
    }

    companion object {
        /**
         * The trailing slash lets baseDir plus the file name form the same path that
         * enqueueDownload uses as its directory and that deleteApk deletes.
         */
        val baseDir = MaterialManager.baseDir + "/"
    }
}
