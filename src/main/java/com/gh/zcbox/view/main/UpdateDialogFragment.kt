/*
 * Shows an update's version and text in a dialog and forwards the download and cancel clicks to
 * listeners supplied by newInstance. newInstance sets the update and both listeners directly on
 * the instance rather than in arguments, so an instance restored by the system dismisses itself in
 * onCreate. Cancelling a forced update does not dismiss the dialog; it finishes the hosting
 * MainActivity after a short delay.
 */
package com.gh.zcbox.view.main

import android.app.Activity
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.gh.zcbox.R
import com.gh.zcbox.common.data.Method
import com.gh.zcbox.common.data.Update
import com.fenvifen.dialog.BaseDialogFragment

class UpdateDialogFragment : BaseDialogFragment() {

    @BindView(R.id.version_tv)
    lateinit var versionTv: TextView
    @BindView(R.id.content_tv)
    lateinit var contentTv: TextView
    @BindView(R.id.download_tv)
    lateinit var downloadTv: TextView

    /**
     * Both listeners are set only in newInstance. A click on an instance created any other way
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mUpdateClickListener: View.OnClickListener
    private lateinit var mCancelClickListener: View.OnClickListener

    /**
     * A placeholder that newInstance replaces.
     */
    private var updateInfo: Update = Update(Method())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system restores has lost its update and listeners, and MainActivity shows the
        // update again, so the copy goes.
        if (savedInstanceState != null) dismiss()
    }

    /**
     * The view is inflated with a null parent, so container is not used.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_app_update, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ButterKnife.bind(this, view)

        versionTv.text = "最新版本 V${updateInfo.version}"
        // Newlines become <br> because Html.fromHtml collapses plain line breaks.
        contentTv.text = Html.fromHtml(updateInfo.content.replace("\n", "<br>"))
    }

    @OnClick(R.id.download_tv, R.id.click_target)
    fun onClick(view: View) {
        when (view.id) {
            R.id.download_tv -> {
                mUpdateClickListener.onClick(view)
            }
            R.id.click_target -> {
                mCancelClickListener.onClick(view)
                // For a forced update the dialog stays open, and the activity is finished after
                // 600 ms, but only when hosted by MainActivity.
                if (updateInfo.method.force) {
                    if (context != null && context is MainActivity) {
                        (context as Activity).window.decorView.postDelayed({ (context as Activity).finish() }, 600)
                    }
                } else {
                    dismiss()
                }
            }
        }
    }

    companion object {
        /**
         * Use this instead of the constructor so that the update and both listeners are set before
         * the view is created.
         */
        fun newInstance(updateInfo: Update, updateClickListener: View.OnClickListener, cancelClickListener: View.OnClickListener): UpdateDialogFragment {
            val updateDialogFragment = UpdateDialogFragment()
            updateDialogFragment.updateInfo = updateInfo
            updateDialogFragment.mUpdateClickListener = updateClickListener
            updateDialogFragment.mCancelClickListener = cancelClickListener
            return updateDialogFragment
        }
    }

}
