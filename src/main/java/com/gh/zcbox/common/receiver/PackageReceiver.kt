/*
 * Turns package added, replaced and removed broadcasts into RxBus events that carry only the
 * package name.
 */
package com.gh.zcbox.common.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.gh.zcbox.common.rx.RxBus
import com.gh.zcbox.common.rx.RxEvent

class PackageReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action

        // Null intents or actions are skipped, and any other action matches no branch, so no event
        // is posted.
        if (intent != null && action != null) {
            when (action) {
                Intent.ACTION_PACKAGE_ADDED -> {
                    // Requires the intent to carry data; without it, !! throws
                    // NullPointerException.
                    val packageName: String = intent.dataString!!
                    // data is "package:<name>", keep only the part after the colon
                    val colon = packageName.indexOf(":")

                    RxBus.post(RxEvent.Type.ACTION_PACKAGE_ADDED, packageName.substring(colon + 1))
                }

                Intent.ACTION_PACKAGE_REPLACED -> {
                    // Unlike the other branches, this reads schemeSpecificPart, which already
                    // omits the scheme (e.g. "com.foo"), so indexOf returns -1 and substring(0)
                    // keeps the whole name.
                    val packageName: String = intent.data!!.schemeSpecificPart
                    val colon = packageName.indexOf(":")

                    RxBus.post(RxEvent.Type.ACTION_PACKAGE_REPLACED, packageName.substring(colon + 1))
                }

                Intent.ACTION_PACKAGE_REMOVED -> {
                    // Parsed as in the added branch: "package:com.foo" has its colon at index 7,
                    // so substring(8) yields "com.foo".
                    val packageName: String = intent.dataString!!
                    val colon = packageName.indexOf(":")

                    RxBus.post(RxEvent.Type.ACTION_PACKAGE_REMOVED, packageName.substring(colon + 1))
                }
            }
        }
    }
}
