/*
 * Shows a two-card pager: a game card whose text and click action follow the game's download and
 * install status, and a tutorial card that opens a web page. onCreate sets up the view model and
 * builds the cards. Two LiveData observers then feed link data and download progress into the
 * shared gameModel and the card items that the adapter displays. A click on the game card branches
 * on gameModel.status to launch, install, uninstall, start, restart or cancel a download, and a
 * long click offers to delete the download. Links are fetched again after a timeout on resume, or
 * whenever a needed url is still null.
 */
package com.gh.zcbox.view.dom.tutorial

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.text.format.Formatter
import android.view.View

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.gh.zcbox.R
import com.gh.zcbox.common.Constants
import com.gh.zcbox.common.data.CardItem
import com.gh.zcbox.common.data.GameModel
import com.gh.zcbox.common.data.GameModel.Status
import com.gh.zcbox.common.data.GameModel.Status.*
import com.gh.zcbox.common.data.Link
import com.gh.zcbox.common.di.Injectable
import com.gh.zcbox.common.di.ViewModelProviderFactory
import com.gh.zcbox.common.listener.OnListClickListener
import com.gh.zcbox.common.retrofit.ApiResponse
import com.gh.zcbox.common.util.ClickUtils
import com.gh.zcbox.common.util.IntentUtils
import com.gh.zcbox.common.util.MtaUtils
import com.gh.zcbox.common.util.PackageUtils
import com.gh.zcbox.common.util.ToastUtils
import com.gh.zcbox.view.common.CardPagerAdapter
import com.gh.zcbox.view.dom.DomViewPagerFragment
import com.gh.zcbox.view.dom.general.DomGameMessageWrapper

import java.io.File
import java.util.ArrayList
import javax.inject.Inject

class DomTutorialFragment : DomViewPagerFragment(), Injectable, OnListClickListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProviderFactory<DomTutorialViewModel>

    private lateinit var viewModel: DomTutorialViewModel

    private var tutorialUrl: String? = null

    private var description: String? = null

    private lateinit var tutorialCardItem: CardItem

    private lateinit var gameCardItem: CardItem

    /**
     * Link updates replace this object and keep only its status. gameCardItem keeps pointing at
     * the older instance until updateGameStatus runs again.
     */
    private var gameModel = GameModel()

    /**
     * Written in onPause and read in onResume to decide whether the links are stale.
     */
    private var lastActiveTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // The observers only receive values once the fragment is started, so loadData on the next
        // line has already set gameCardItem and tutorialCardItem before either observer uses them.
        initViewModel()
        loadData()
    }

    override fun onResume() {
        super.onResume()
        // Download state is refreshed on every resume, whatever the link timeout below decides.
        viewModel.refreshDownloadState()
        // lastActiveTime starts at 0, so before onPause has set it the elapsed time is the full epoch
        // time. After that, links are refetched only once the gap exceeds Constants.timeoutMillis.
        if (System.currentTimeMillis() - lastActiveTime > Constants.timeoutMillis) {
            viewModel.refreshLinks()
        }
    }

    override fun onPause() {
        super.onPause()
        lastActiveTime = System.currentTimeMillis()
    }

    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(DomTutorialViewModel::class.java)
        viewModel.liveData.observe(this, Observer<ApiResponse<*>> { response ->
            if (response != null) {
                if (response.data != null) {
                    val link = response.data as Link
                    tutorialUrl = link.tutorial?.url
                    description = link.tutorial?.description
                    // Only status is copied into the new model built from the game url. Progress
                    // and speed come from the new model's own defaults until the next wrapper
                    // update.
                    val oldGameModel = gameModel
                    gameModel = GameModel(link.game?.url)
                    gameModel.status = oldGameModel.status

                }
                // This runs even when data is null, and then reapplies the previous description,
                // which may still be null.
                tutorialCardItem.title = description
            }
        })


        viewModel.getWrapperLiveData().observe(this, Observer<DomGameMessageWrapper> { wrapper ->
            if (wrapper != null) {

                // A non-empty error only shows a toast and leaves the game card unchanged.
                if (!TextUtils.isEmpty(wrapper.errorStatus)) {
                    ToastUtils.showShort(wrapper.errorStatus)
                    return@Observer
                }
                val newGameModel = wrapper.gameModel ?: return@Observer

                gameModel.status = newGameModel.status

                // A progress of -1 keeps the old value, so an update carrying -1 after 42% still
                // shows 42%.
                val networkProgress = newGameModel.progress
                if (networkProgress != -1) {
                    gameModel.progress = networkProgress
                }
                val networkSpeed = newGameModel.speed
                // A zero speed leaves the old speed in place. Otherwise it is scaled by 1000, so
                // 2.5 becomes 2500f, which updateGameStatus truncates to 2500 bytes per second.
                if (networkSpeed != 0f) {
                    gameModel.speed = networkSpeed * 1000
                }

                // Rewrites the card description and rebinds the card to the current gameModel
                // instance.
                updateGameStatus(gameModel)

            }
        })

    }

    override fun loadData() {
        // The fragment itself is the list click listener, and the two callbacks route game card
        // clicks and long clicks to the handlers below.
        adapter = CardPagerAdapter(createCards(), this, CardPagerAdapter.ClickCallback({ onDownloadClick() }), CardPagerAdapter.LongClickCallback({ onLongClickDelete() }))
        mViewPager?.adapter = adapter
    }


    /**
     * Statuses outside these branches leave the description as it was, but every call still
     * rebinds the card's model. For example, DOWNLOADING with progress 42 and speed 2500f shows
     * 42% followed by the formatted size of 2500 bytes per second.
     */
    private fun updateGameStatus(gameModel: GameModel) {
        when (gameModel.status) {
            Status.DOWNLOADING -> {
                gameCardItem.desc = "${gameModel.progress}% - ${Formatter.formatFileSize(context, gameModel.speed.toLong())}/s"
            }
            Status.PAUSED -> {
                gameCardItem.desc = "${gameModel.progress}% - 已暂停，长按可以删除下载"
                // The observer ignores a zero network speed, so clearing it here stops a resumed
                // download from showing its pre-pause speed until a nonzero speed arrives.
                this.gameModel.speed = 0f
            }
            Status.DOWNLOADED -> {
                gameCardItem.desc = "100%"
            }
            Status.INSTALLED, Status.NOT_DOWNLOADED, INSTALLED_OTHER_VERSION, DOWNLOADED_BUT_INSTALLED_OTHER_VERSION -> {
                gameCardItem.desc = "魔改前必须先安装此版本"
            }
            Status.UPDATABLE -> {
                gameCardItem.desc = "战舰少女魔改版需要更新"
            }
            else -> {}
        }
        gameCardItem.gameModel = gameModel
    }

    private fun createCards(): ArrayList<CardItem> {
        val cards = ArrayList<CardItem>()
        // The starting text matches the text updateGameStatus gives the not-downloaded and
        // installed statuses.
        gameCardItem = CardItem("战舰少女R魔改版", "魔改前必须先安装此版本", CardItem.Type.ONE_KEY, gameModel)
        gameCardItem.setCoverUrl(R.drawable.img_r_put_in)
        cards.add(gameCardItem)

        // When called from onCreate, description is still null, and the link observer fills in the
        // title later.
        tutorialCardItem = CardItem(description, CardItem.Type.TUTORIAL)
        tutorialCardItem.setCoverUrl(R.drawable.img_complete)
        cards.add(tutorialCardItem)

        return cards
    }

    private fun onDownloadClick() {

        // Rapid repeat clicks are dropped here, before any status branch runs.
        if (ClickUtils.isFastClick(0)) return
        when (gameModel.status) {
            INSTALLED -> viewModel.launchGame()
            DOWNLOADED -> {
                // install it
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !context?.packageManager?.canRequestPackageInstalls()!!) {
                    ToastUtils.showLong("安装战舰少女R魔改版需要您提供安装权限来安装应用")
                    startActivity(Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).setData(Uri.parse("package:com.gh.zcbox")))
                } else {
                    installApk()
                }
            }
            DOWNLOADED_BUT_INSTALLED_OTHER_VERSION -> {
                // Confirming calls uninstallGame, and both other buttons only close the dialog.
                MaterialDialog.Builder(context!!)
                        .positiveColor(ContextCompat.getColor(context!!, R.color.colorAccent))
                        .title("安装战舰少女魔改版需要先删除原版")
                        .negativeText("不了")
                        .positiveText("好的")
                        .onAny({ dialog, which ->
                            when (which) {
                                DialogAction.POSITIVE -> uninstallGame()
                                DialogAction.NEGATIVE, DialogAction.NEUTRAL -> dialog.dismiss()
                                else -> {
                                }
                            }
                        })
                        .show()
            }
            DOWNLOADING -> {
                // A click during a download cancels it rather than pausing it.
                viewModel.cancelDownload()
            }
            // Both first downloads and resumed downloads go through enqueueDownload. A null url
            // means the links have not arrived yet.
            INSTALLED_OTHER_VERSION, NOT_DOWNLOADED, PAUSED -> {
                val downloadUrl = gameModel.downloadUrl
                if (downloadUrl != null) {
                    viewModel.enqueueDownload(downloadUrl)
                } else {
                    viewModel.refreshLinks()
                    ToastUtils.showShort("获取游戏信息中，请稍候再试")
                }
            }
            // This returns early, so no tracking event is sent. Without a download url the links are
            // fetched again.
            Status.UPDATABLE -> {
                val downloadUrl = gameModel.downloadUrl
                if (downloadUrl != null) {
                    viewModel.restartDownload(downloadUrl)
                } else {
                    viewModel.refreshLinks()
                    ToastUtils.showShort("获取游戏信息中，请稍候再试")
                }
                return
            }
            else -> {
                return
            }
        }
        // Tracking events are sent only for these two statuses. Every other branch that falls
        // through sends none.
        if (gameModel.status == NOT_DOWNLOADED) {
            MtaUtils.trackEvent("click_download_immediately")
        } else if (gameModel.status == INSTALLED_OTHER_VERSION) {
            MtaUtils.trackEvent("click_download_as_patch")
        }
    }

    /**
     * This always returns true and so consumes the long click, even for statuses that show no
     * dialog.
     */
    private fun onLongClickDelete(): Boolean {
        when (gameModel.status) {
            PAUSED, DOWNLOADED, DOWNLOADED_BUT_INSTALLED_OTHER_VERSION -> {
                MaterialDialog.Builder(context!!)
                        .title("确定删除下载？")
                        .positiveText("删除")
                        .negativeText("取消")
                        .onAny({ dialog, which ->
                            when (which) {
                                DialogAction.POSITIVE -> {
                                    viewModel.deleteApk()
                                    // Speed is reset so that a later download does not start out
                                    // showing the deleted one's speed.
                                    gameModel.speed = 0f
                                    dialog.dismiss()
                                }
                                DialogAction.NEGATIVE -> dialog.dismiss()
                                else -> {
                                }
                            }
                        })
                        .show()
                return true
            }
            else -> {
            }
        }
        return true
    }


    /**
     * Position and data are ignored, so every item click reaches this handler and tries the
     * tutorial page.
     */
    override fun <T> onItemClick(v: View, position: Int, data: T) {
        if (tutorialUrl != null) {
            IntentUtils.startWebViewActivity(context, tutorialUrl)
        } else {
            viewModel.refreshLinks()
            ToastUtils.showShort("更新首页数据中，请稍候")
        }
    }


    /**
     * The click is simulated 500 ms after switching to the game card, so it goes through the same
     * fast-click check and status dispatch as a real tap.
     */
    fun scrollToFirstCard() {
        mViewPager.currentItem = 0
        mViewPager.postDelayed(Runnable { onDownloadClick() }, 500)
    }

    private fun installApk() {
        try {
            // The path is the view model's baseDir plus a fixed file name, and the same path is
            // passed to the installer. A missing file calls deleteApk so the next click can start
            // a new download.
            if (File(DomTutorialViewModel.baseDir + "com.huanmeng.zhanjian2.apk").exists()) {
                PackageUtils.installApk(context, DomTutorialViewModel.baseDir + "com.huanmeng.zhanjian2.apk")
            } else {
                ToastUtils.showShort("安装包不存在，请重新下载")
                viewModel.deleteApk()
            }
        } catch (e: Exception) {
            // Any exception from the check or the installer is shown as a toast with its message,
            // and the fragment stays in place.
            ToastUtils.showShort(e.message)
            e.printStackTrace()
        }
    }

    /**
     * ACTION_DELETE with a package uri opens the system's uninstall prompt for that package. The
     * user still has to confirm it there.
     */
    private fun uninstallGame() {
        val intent = Intent()
        intent.action = Intent.ACTION_DELETE
        intent.data = Uri.parse("package:com.huanmeng.zhanjian2")
        context?.startActivity(intent)
    }

}
