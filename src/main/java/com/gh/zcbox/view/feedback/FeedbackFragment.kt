/*
 * Runs the feedback screen, where the user types a description and a contact, attaches up to four
 * gallery images and submits them through FeedbackViewModel. Images are picked with an ACTION_PICK
 * intent using request code 1. The returned Intent goes to the view model, which uploads the image
 * and posts a FeedbackMessage back through its LiveData. The observer set up in onActivityCreated
 * handles each message type: it adds the picture to the adapter, shows a toast, or leaves the
 * screen after a successful submission. The adapter's pics list supplies the image paths sent with
 * the feedback.
 */
package com.gh.zcbox.view.feedback

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import butterknife.BindView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.gh.zcbox.R
import com.gh.zcbox.ZcBox
import com.gh.zcbox.common.di.Injectable
import com.gh.zcbox.common.di.ViewModelProviderFactory
import com.gh.zcbox.common.listener.OnListClickListener
import com.gh.zcbox.common.util.ToastUtils
import com.gh.zcbox.common.view.BaseFragment
import javax.inject.Inject

class FeedbackFragment : BaseFragment(), Injectable, OnListClickListener {

    /**
     * Assigned in onActivityCreated, and because it is lateinit, any use before then throws.
     */
    private lateinit var mViewModel: FeedbackViewModel

    @Inject
    lateinit var factory: ViewModelProviderFactory<FeedbackViewModel>

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.content_et)
    lateinit var contentEt: EditText

    @BindView(R.id.contact_et)
    lateinit var contactEt: EditText

    @BindView(R.id.feedback_pic_rv)
    lateinit var feedbackPicRv: RecyclerView

    @BindView(R.id.version_tv)
    lateinit var versionTv: TextView

    private lateinit var mAdapter: FeedbackPicAdapter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mViewModel = ViewModelProviders.of(this, factory).get(FeedbackViewModel::class.java)
        // Observing with the fragment as owner delivers messages on the main thread while the
        // fragment is active, even though the view model posts them from background threads.
        mViewModel.liveData.observe(this, Observer { t ->
            if (t == null) return@Observer
            // A message with a null type carries only an error text (no network), shown as a toast.
            when (t.type) {
                null -> ToastUtils.showShort(t.errorStatus)
                FeedbackMessage.Type.POST_IMAGE -> {
                    if (t.isSuccess) {
                        // content holds the local picture path, not the uploaded URL, and the view
                        // model maps paths to URLs when submitting.
                        mAdapter.addPic(t.content)
                    } else {
                        ToastUtils.showShort("上传图片失败" + t.errorStatus)
                    }
                }
                FeedbackMessage.Type.IMAGE_TOO_LARGE -> {
                    ToastUtils.showShort("图片太大了")
                }
                FeedbackMessage.Type.POST_FEEDBACK -> {
                    if (t.isSuccess) {
                        ToastUtils.showShort("提交成功")
                        goBack()
                    } else {
                        ToastUtils.showShort("提交失败")
                    }
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_feedback
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without this call, onCreateOptionsMenu is not invoked and the submit action never
        // appears in the toolbar.
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar.title = ""
        if (activity is AppCompatActivity) {
            (activity as AppCompatActivity).setSupportActionBar(toolbar)
        }
        toolbar.setNavigationOnClickListener { goBack() }
        // The grid has four columns, and vertical scrolling is turned off so the grid does not
        // scroll on its own.
        feedbackPicRv.layoutManager = object : GridLayoutManager(context, 4) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // The fragment is passed as the click listener, so taps on grid items arrive in
        // onItemClick.
        mAdapter = FeedbackPicAdapter(context, this)
        feedbackPicRv.adapter = mAdapter

        versionTv.text = "当前版本 V1.1.4"
        // Returning true consumes the long click.
        versionTv.setOnLongClickListener {
            ToastUtils.showShort(ZcBox.app.getBuildInfo())
            true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results without data are ignored, and request code 1 matches the one used when starting
        // the picker in onItemClick.
        if (data != null) {
            when (requestCode) {
                1 -> {
                    mViewModel.handleImageResult(data)
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater?.inflate(R.menu.menu_feedback, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.action_feedback -> {
                submitFeedback()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The checks run in order and the first failure stops submission: a description over 100
     * characters, an empty description, an empty contact, then a contact over 30 characters.
     * Lengths are measured after trimming, so a description of only spaces counts as empty. With
     * no pictures attached, a dialog asks the user to submit anyway or pick an image; otherwise
     * submission starts at once.
     */
    private fun submitFeedback() {
        val feedbackContent = contentEt.text.toString().trim()
        val feedbackContact = contactEt.text.toString().trim()
        val materialDialogBuilder = MaterialDialog.Builder(context!!)
        if (feedbackContent.length > 100) {
            materialDialogBuilder.title(R.string.tip).content(R.string.feedback_des_warning).negativeText(R.string.ok).show()
            return
        } else if (feedbackContent.isEmpty()) {
            ToastUtils.showShort("描述不能为空")
            return
        } else if (feedbackContact.isEmpty()) {
            ToastUtils.showShort("联系方式不能为空")
            return
        } else if (feedbackContact.length > 30) {
            materialDialogBuilder.title(R.string.tip).content(R.string.feedback_contact_warning).negativeText(R.string.ok).show()
            return
        } else if (mAdapter.pics.size == 0) {
            materialDialogBuilder.title("确认提交").content("上传图片可以让我们更好地定位问题")
                    .positiveText("直接提交")
                    .negativeText("选择图片")
                    .onAny{ dialog, which ->
                        when(which){
                            DialogAction.POSITIVE -> {
                                // The text used here is what was trimmed when the dialog was
                                // built, not whatever the fields hold when the button is pressed.
                                mViewModel.submit(feedbackContent, feedbackContact, this.mAdapter.pics)
                            }
                            DialogAction.NEGATIVE -> {
                                dialog.dismiss()
                                // Reuses the grid click path to open the picker. It only opens if
                                // position 0 equals the adapter's last position, and the empty
                                // list always passes the under-four check.
                                onItemClick(null, 0, ArrayList<String>())
                            }
                            else -> {}
                        }
                    }
                    .show()
            return
        }
        mViewModel.submit(feedbackContent, feedbackContact, this.mAdapter.pics)
    }

    /**
     * Only a tap on the last adapter position opens the gallery, and only while fewer than four
     * paths are held. For example, with 3 paths a tap on position itemCount - 1 starts the picker,
     * while with 4 paths it does nothing.
     */
    override fun <T> onItemClick(view: View?, position: Int, data: T) {
        // Unchecked cast, so callers must pass the list of picked paths.
        val list = data as ArrayList<String>
        if (position == mAdapter.itemCount - 1 && list.size < 4) {
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            // If no app handles ACTION_PICK, startActivityForResult throws, and the exception is
            // only logged.
            try {
                startActivityForResult(intent, 1)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
