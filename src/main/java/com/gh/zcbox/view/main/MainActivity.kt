/*
 * Drives the main screen: a two-page ViewPager holding a DomFragment and a ManagerFragment,
 * mirrored by two checkable tab views that selectTab keeps in step. On creation it wires the
 * MainViewModel, builds the tabs, requests permissions and starts the stats service, in that
 * order. When the view model reports an update, a non-cancelable UpdateDialogFragment opens. Its
 * download callback updates the dialog text and an ongoing notification, then installs or sends
 * the user to the unknown-sources settings. Permission results arrive in onPermissionGranted,
 * which either runs a one-time cleanup or shows a dialog that falls back to system settings after
 * one retry.
 */
package com.gh.zcbox.view.main

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.app.NotificationCompat
import android.support.v4.view.ViewPager
import android.view.View

import butterknife.BindView
import butterknife.OnClick

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.gh.zcbox.R
import com.gh.zcbox.ZcBox
import com.gh.zcbox.common.di.ViewModelProviderFactory
import com.gh.zcbox.common.listener.OnPermissionGrantedListener
import com.gh.zcbox.common.material.MaterialDirector
import com.gh.zcbox.common.util.FileUtils
import com.gh.zcbox.common.util.MtaUtils
import com.gh.zcbox.common.util.PermissionUtils
import com.gh.zcbox.common.util.SPUtils
import com.gh.zcbox.common.util.ToastUtils
import com.gh.zcbox.common.view.BaseActivity
import com.gh.zcbox.common.widget.CheckableLinearLayout
import com.gh.zcbox.view.dom.DomFragment
import com.gh.zcbox.view.manager.ManagerFragment
import com.fenvifen.rdownload.DefaultDownloadManager
import com.fenvifen.rdownload.listener.DownloadProgressListener
import com.tencent.stat.MtaSDkException
import com.tencent.stat.StatService

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector

import java.io.File

import javax.inject.Inject

class MainActivity : BaseActivity(), OnPermissionGrantedListener, HasSupportFragmentInjector {

    @Inject lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>
    @Inject lateinit var factory: ViewModelProviderFactory<MainViewModel>

    /**
     * Created in initViewModel, which onCreate runs first, before any observer or dialog callback
     * can touch it.
     */
    private lateinit var mViewModel: MainViewModel
    private var permissionDialog: MaterialDialog? = null /* 权限说明Dialog */
    /**
     * Counts re-requests made from the permission dialog; once it reaches 1, the next confirm
     * opens system settings instead of asking again.
     */
    private var permissionAttempts = 0 /* 授权尝试次数 */

    @BindView(R.id.tab_dom_checkable)
    lateinit var tabDomCheckable: CheckableLinearLayout
    @BindView(R.id.tab_manager_checkable)
    lateinit var tabManagerCheckable: CheckableLinearLayout

    /**
     * Time of the last back press that did not exit, in milliseconds; starting at 0 means the
     * first press only shows the hint.
     */
    private var lastBackPressTime: Long = 0

    @BindView(R.id.view_pager)
    lateinit var viewPager: ViewPager

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * Tab views in page order, so index i here matches ViewPager page i in selectTab.
     */
    private val mCheckableList = ArrayList<CheckableLinearLayout>()
    private val fragments = ArrayList<Fragment>()

    override fun onStart() {
        super.onStart()
        /* 回到页面时若权限对话框仍在显示，则关闭并重新请求权限 */
        if (permissionDialog?.isShowing == true) {
            permissionDialog?.dismiss()
            // Re-requesting instead of only dismissing lets onPermissionGranted decide again
            // whether the dialog is still needed, for example after access was granted in
            // settings.
            requestPermission(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initViewModel()
        setupDisplay()
        // Fills fragments and mCheckableList, which the pager adapter and selectTab read.
        initTabs()
        requestPermission(this)
        initStatService()
    }

    @SuppressLint("SetTextI18n")
    private fun initViewModel() {
        mViewModel = ViewModelProviders.of(this, factory).get(MainViewModel::class.java)

        // The result comes back through updateLiveData observed below; only a non-null value opens
        // the update dialog.
        mViewModel.checkUpdate(ZcBox.app.getChannel())

        mViewModel.messageLiveData.observe(this, Observer { ToastUtils.showShort(it) })
        mViewModel.updateLiveData.observe(this, Observer {
            if (it != null) {
                // lateinit lets the progress listener capture the dialog before newInstance
                // creates it; the listener only runs after the download button is tapped, by which
                // time the dialog is assigned.
                lateinit var dialogFragment: UpdateDialogFragment
                val downloadListener = object: DownloadProgressListener {
                    override fun onProgress(process: Float) {
                        // process is a fraction from 0 to 1. For example, 0.375 shows "下载中 37%"
                        // because toInt truncates 37.5. Exactly 0 changes nothing, and exactly 1
                        // is the finished branch.
                        if (process > 0 && process != 1f) {
                            val percent = (process * 100).toInt()
                            dialogFragment.downloadTv.text = "下载中 $percent%"
                            showDownloadNotification(percent)
                        } else if (process == 1f) {
                            dialogFragment.downloadTv.text = "立即安装"
                            cancelNotification()
                            // From Android 8.0, installing an APK needs the per-app
                            // unknown-sources permission; without it the user is sent to that
                            // settings screen and no install starts here.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                                !packageManager.canRequestPackageInstalls()) {
                                /* 高于8.0没有安装未知来源权限 */
                                ToastUtils.showLong("需要您提供安装权限来更新应用")
                                startActivity(Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                                    .setData(Uri.parse("package:com.gh.zcbox")))
                            } else {
                                mViewModel.installApk()
                            }
                        }
                    }
                }

                // The first listener starts the download with the progress callback above. The
                // second clears the notification and resets the download task.
                dialogFragment = UpdateDialogFragment.newInstance(it,
                    View.OnClickListener {
                        mViewModel.startDownload(downloadListener)
                    },
                    View.OnClickListener {
                        cancelNotification()
                        mViewModel.resetDownloadTask()
                    }
                )
                // Not cancelable, so back presses and outside touches cannot close it; only its
                // own buttons act.
                dialogFragment.setCancelable(false)
                dialogFragment.show(supportFragmentManager, "")
            }
        })
    }

    private fun showDownloadNotification(percent: Int) {
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels are required from 8.0; creating a channel whose id already exists
        // does not add a second one, so this can run on every progress tick.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel("zbox_update", "更新", NotificationManager.IMPORTANCE_DEFAULT)
            )
        }

        // Id 1 is shared with cancelNotification, so each progress call replaces the same ongoing
        // notification instead of stacking new ones.
        notificationManager.notify(1,
            NotificationCompat.Builder(this, "zbox_update")
                .setSmallIcon(R.drawable.ic_notification)
                .setOngoing(true)
                .setProgress(100, percent, false)
                .setContentText("正在下载更新，已下载$percent%")
                .setContentTitle(getString(R.string.app_name))
                .build()
        )
    }

    private fun cancelNotification() {
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(1)
    }

    override fun onDestroy() {
        // Clears the ongoing notification and pauses all downloads so neither outlives the
        // activity.
        cancelNotification()
        DefaultDownloadManager.getInstance().pauseAll()
        super.onDestroy()
    }

    /**
     * Lets Dagger inject the hosted fragments through the injector supplied to this activity.
     */
    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return dispatchingAndroidInjector
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val extras = intent.extras
        // Only an intent whose extras hold action_start_download as true switches to page 0 and
        // resets the tutorial.
        if (extras?.getBoolean("action_start_download") == true) {
            setCurrentPage(0)
            // The DomFragment shown is the one attached, which after a re-creation is not
            // fragments[0].
            for (fragment in supportFragmentManager.fragments) {
                if (fragment is DomFragment) fragment.resetToTutorial()
            }
        }
    }

    private fun initStatService() {
        try {
            StatService.startStatService(this, "YOUR_MTA_APP_KEY", "3.3.1")
        } catch (e: MtaSDkException) {
            e.printStackTrace()
        }

    }


    private fun initTabs() {
        fragments.add(DomFragment())
        fragments.add(ManagerFragment())

        mCheckableList.add(tabDomCheckable)
        mCheckableList.add(tabManagerCheckable)

        // Pages come straight from the fragments list: page 0 is DomFragment and page 1 is
        // ManagerFragment.
        viewPager.setAdapter(object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(i: Int) = when(i) {
                0 -> fragments[0]
                1 -> fragments[1]
                else -> null
            }

            override fun getCount() = fragments.size

        })

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Keeps the tab check state in step with swipes as well as clicks.
            override fun onPageSelected(position: Int) {
                selectTab(position)
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })

        // The pager starts on page 0 without firing onPageSelected, so the first tab is checked by
        // hand.
        selectTab(0)
    }

    private fun selectTab(pos: Int) {
        for (i in 0 until mCheckableList.size) {
            // Exactly one tab ends up checked for pos 0 or 1; any other pos leaves both unchecked.
            mCheckableList[i].setChecked(i == pos)
        }
    }

    @OnClick(R.id.tab_dom_checkable, R.id.tab_manager_checkable)
    internal fun onClick(view: View) {
        when(view.id) {
            R.id.tab_dom_checkable -> {
                // A click only moves the pager; the page change listener then updates the tabs.
                setCurrentPage(0)
                MtaUtils.trackEvent("click_dom")
            }
            R.id.tab_manager_checkable -> {
                setCurrentPage(1)
                MtaUtils.trackEvent("click_manager")
            }
        }
    }

    private fun setCurrentPage(pos: Int) {
        // Passing true animates the scroll to the page.
        viewPager.setCurrentItem(pos, true)
    }

    override fun onBackPressed() {
        // Two presses within 600 ms exit. For example, presses at 1000 and 1400 ms finish the
        // activity, while a second press at 1700 ms only resets the timer and shows the hint
        // again.
        if (System.currentTimeMillis() - lastBackPressTime < 600) {
            super.onBackPressed()
        } else {
            lastBackPressTime = System.currentTimeMillis()
            ToastUtils.showShort("再点一次退出")
        }
    }

    override fun onPermissionGranted(isGranted: Boolean) {
        if (isGranted) {
            // Closes the explanation dialog if a denial had shown it earlier.
            permissionDialog?.dismiss()

            /* 仅在首次安装后执行一次 */
            if (SPUtils.getInt("fresh_install") == 0) ZcBox.app.appExecutor.diskIoExecutor.execute {
                FileUtils.deleteFile(File(MaterialDirector.rootPath))
                SPUtils.saveInt("fresh_install", 1)
            }

        } else {
            // The dialog is built once and reused; later denials only show it again.
            if (permissionDialog == null) {
                permissionDialog = MaterialDialog.Builder(this)
                    .title(R.string.permission_title)
                    .content(R.string.permission_content)
                    .positiveText(R.string.permission_confirm)
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .onAny(object : MaterialDialog.SingleButtonCallback {
                        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                            if (which == DialogAction.POSITIVE) {
                                // The first confirm re-requests and counts the attempt; every
                                // later confirm goes to the system permission settings instead.
                                if (permissionAttempts >= 1) {
                                    ToastUtils.showLong("请在此授予宅趣盒子权限")
                                    PermissionUtils.openPermissionSettings(this@MainActivity)
                                } else {
                                    requestPermission(this@MainActivity)
                                    permissionAttempts++
                                }

                            } else if (which == DialogAction.NEGATIVE) {
                                ToastUtils.showShort("不给权限没法玩了，再见！")
                                dialog.dismiss()
                                // A negative choice dismisses the dialog and closes the activity.
                                finish()
                            }
                        }
                    }).show()
            } else {
                permissionDialog?.show()
            }
        }
    }
}
