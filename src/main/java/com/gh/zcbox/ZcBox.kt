/*
 * Application subclass that publishes itself through the companion app, has AppInjector fill its
 * injected fields and acts as the Dagger activity injector. onCreate may then start downloads and
 * materials, read the install channel, start crash reporting and statistics with that channel, and
 * register for package add, replace and remove broadcasts.
 */
package com.gh.zcbox

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.IntentFilter
import com.gh.zcbox.common.AppExecutors
import com.gh.zcbox.common.database.dao.MaterialDao
import com.gh.zcbox.common.material.MaterialManager
import com.gh.zcbox.common.receiver.PackageReceiver
import com.gh.zcbox.di.AppInjector
import com.leon.channel.helper.ChannelReaderUtil
import com.fenvifen.rdownload.DefaultDownloadManager
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.stat.StatConfig
import com.tencent.stat.StatService
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector
import javax.inject.Inject

class ZcBox : Application(), HasActivityInjector {
    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Activity>

    @Inject
    lateinit var materialDao: MaterialDao

    @Inject
    lateinit var appExecutor: AppExecutors

    companion object {
        /**
         * Assigned first in onCreate, and any read before that throws because the property is
         * lateinit.
         */
        lateinit var app: ZcBox
    }

    private var channel = "default"

    fun getChannel(): String {
        return channel
    }

    /**
     * Version name, version code and install channel, as the feedback screen shows them.
     */
    fun getBuildInfo(): String {
        val info = packageManager.getPackageInfo(packageName, 0)
        // For versionName 1.2, versionCode 5 and channel default, this yields "V1.2 (5) default".
        return "V${info.versionName} (${info.versionCode}) $channel"
    }

    override fun onCreate() {
        super.onCreate()
        app = this

        // Has to come before materialDao or appExecutor is touched, since lateinit fields throw
        // until they are injected.
        AppInjector.inject(this)
        if (!DebuggableDependencyProvider.isDebuggable(this)) return

        DefaultDownloadManager.getInstance().init(this)
        MaterialManager.getInstance().init(materialDao)

        // A null result leaves "default" in place, and reading the channel before
        // setInstallChannel lets statistics record the real one.
        ChannelReaderUtil.getChannel(applicationContext)?.let { channel = it }

        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false)

        StatConfig.init(applicationContext)
        StatConfig.setInstallChannel(channel)
        StatService.startStatService(applicationContext, "YOUR_MTA_APP_KEY", "3.3.1")

        registerPackageReceiver()
    }

    private fun registerPackageReceiver() {
        val receiver = PackageReceiver()
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_PACKAGE_ADDED)
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED)
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED)
        // Package broadcasts carry package: data URIs, so a filter without this scheme matches
        // none of them.
        filter.addDataScheme("package")
        registerReceiver(receiver, filter)
    }

    override fun activityInjector(): AndroidInjector<Activity> {
        return this.dispatchingAndroidInjector
    }
}
