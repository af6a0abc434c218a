/*
 * Supports the feedback screen by uploading picked gallery images and then sending the feedback
 * text along with device and version details. handleImageResult and submit each check the network
 * first and then run on the disk I/O executor. Their results come back as FeedbackMessage values
 * posted to liveData, which the fragment observes. uploadedUrls links each local path to its
 * server URL, so an image already uploaded is not sent again, and submit uses it to turn the
 * fragment's path list into the URLs attached to the feedback.
 */
package com.gh.zcbox.view.feedback

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.content.Intent
import android.os.Build
import android.provider.MediaStore
import com.gh.zcbox.R
import com.gh.zcbox.common.AppExecutors
import com.gh.zcbox.common.Constants
import com.gh.zcbox.common.arch.NetworkViewModel
import com.gh.zcbox.common.data.Device
import com.gh.zcbox.common.data.Feedback
import com.gh.zcbox.common.data.Upload
import com.gh.zcbox.common.data.Version
import com.gh.zcbox.common.retrofit.ApiResponse
import com.gh.zcbox.common.retrofit.ApiService
import com.gh.zcbox.common.retrofit.Response
import com.gh.zcbox.common.util.BitmapUtils
import com.gh.zcbox.common.util.NetworkUtils
import com.gh.zcbox.common.util.PackageUtils
import com.fenvifen.utils.Util_System_Phone_State
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Retrofit

class FeedbackViewModel(application: Application, mutableLiveData: MutableLiveData<*>, appExecutor: AppExecutors, retrofit: Retrofit) : NetworkViewModel<FeedbackMessage>(application, mutableLiveData, appExecutor, retrofit) {

    /**
     * Keyed by local picture path with the URL returned by the upload as the value. It is written
     * from the upload callback thread and read on the executor.
     */
    private val uploadedUrls = ConcurrentHashMap<String, String>()
    private val apiService: ApiService = retrofit.create(ApiService::class.java)

    fun handleImageResult(data: Intent) {
        // When no network is reported, the picked image is dropped and nothing is uploaded.
        if (!ensureNetworkAvailable()) return
        appExecutors.diskIoExecutor.execute {
            val selectedImage = data.data
            if (selectedImage != null) {
                // The file path is read from the MediaStore DATA column, so a URI without that
                // column yields no path.
                val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
                val c = getApplication<Application>().contentResolver
                        .query(selectedImage, filePathColumn, null, null, null)
                if (c != null) {
                    val columnIndex = c.getColumnIndex(filePathColumn[0])
                    // An empty result, or one without the column, gives no path and nothing is
                    // uploaded.
                    val picturePath = if (c.moveToFirst() && columnIndex != -1) c.getString(columnIndex) else null
                    c.close()
                    if (picturePath == null) return@execute
                    // A path uploaded earlier is reported as a success immediately, without a
                    // second upload.
                    val uploadedUrl = uploadedUrls[picturePath]
                    if (null != uploadedUrl) {
                        val feedbackMessage = FeedbackMessage()
                        feedbackMessage.type = FeedbackMessage.Type.POST_IMAGE
                        feedbackMessage.content = picturePath
                        feedbackMessage.isSuccess = true
                        liveData.postValue(feedbackMessage)
                        return@execute
                    }
                    val file = File(picturePath)
                    // Files larger than 204800 bytes are compressed into a new cache file named
                    // after the current time, with a 200 KB target. For example, a 1 MB photo is
                    // compressed first, while a 150 KB one is uploaded as is.
                    if (file.length() > 200 * 1024) {
                        val targetFile = getApplication<Application>().cacheDir.toString() + File.separator + System
                                .currentTimeMillis() + ".jpg"
                        BitmapUtils.compressImage(targetFile, picturePath, 200 * 1024)
                        val f = File(targetFile)
                        // A missing or empty output file means compression produced nothing, which
                        // is reported as IMAGE_TOO_LARGE.
                        if (f.length() > 0) {
                            // The original path remains the key, so the map and the fragment's
                            // list both refer to the picked image rather than the cache copy.
                            uploadImage(picturePath, f)
                        } else {
                            val feedbackMessage = FeedbackMessage()
                            feedbackMessage.type = FeedbackMessage.Type.IMAGE_TOO_LARGE
                            liveData.postValue(feedbackMessage)
                        }
                    } else uploadImage(picturePath, file)
                }
            }
        }
    }

    private fun uploadImage(picturePath: String, file: File) {
        // The file is sent as the multipart field "file" under its own file name.
        val part = MultipartBody.Part.createFormData("file", file.name, RequestBody.create(MediaType.parse("image/jpg"), file))
        apiService.postFeedbackImage(Constants.getBaseUrl() + "files:upload?type=feedback", part)
                .subscribeOn(Schedulers.io())
                .subscribe(object : Response<Upload>() {
                    override fun onSuccess(response: ApiResponse<Upload>) {
                        val feedbackMessage = FeedbackMessage()
                        feedbackMessage.type = FeedbackMessage.Type.POST_IMAGE
                        feedbackMessage.content = picturePath
                        feedbackMessage.isSuccess = true
                        // The URL is stored before the message is posted, so a submit made after
                        // the fragment shows this picture finds it.
                        uploadedUrls[picturePath] = response.data.url
                        liveData.postValue(feedbackMessage)
                    }

                    override fun onFailure(response: ApiResponse<Upload>) {
                        val feedbackMessage = FeedbackMessage()
                        feedbackMessage.type = FeedbackMessage.Type.POST_IMAGE
                        feedbackMessage.isSuccess = false
                        // The fragment appends this text to its upload-failure toast.
                        feedbackMessage.errorStatus = response.errResponse.toString()
                        liveData.postValue(feedbackMessage)
                    }
                })

    }

    fun submit(feedbackContent: String, feedbackContact: String, fileList: List<String>) {
        if (!ensureNetworkAvailable()) return
        appExecutors.diskIoExecutor.execute {
            val imageList = ArrayList<String>()
            for (url in fileList) {
                // Paths without an uploaded URL, such as one whose upload failed, are silently
                // left out.
                if (uploadedUrls[url] != null) imageList.add(uploadedUrls[url]!!)
            }
            val device = Device(Build.VERSION.RELEASE, network = NetworkUtils.getNetworkType(getApplication<Application>()), androidSdk = Build.VERSION.SDK_INT,
                    manufacturer = Build.MANUFACTURER, imei = Util_System_Phone_State.getImei(getApplication<Application>()),
                    model = Build.MODEL)
            // Cast to a nullable String, so a missing meta-data value gives a null ghVersion.
            val ghVersion = PackageUtils.getMetaData(getApplication<Application>(), "com.huanmeng.zhanjian2", "gh_version") as String?
            val version = Version("1.1.4", ghVersion)
            val feedback = Feedback(imageList, feedbackContact, feedbackContent, device, version)
            apiService.postFeedback(feedback)
                    .retry(3)
                    .subscribeOn(Schedulers.io())
                    .subscribe(object : Response<Void>() {
                        override fun onSuccess(response: ApiResponse<Void>) {
                            val feedbackMessage = FeedbackMessage()
                            feedbackMessage.type = FeedbackMessage.Type.POST_FEEDBACK
                            feedbackMessage.isSuccess = true
                            liveData.postValue(feedbackMessage)
                        }

                        override fun onFailure(response: ApiResponse<Void>) {
                            val feedbackMessage = FeedbackMessage()
                            feedbackMessage.type = FeedbackMessage.Type.POST_FEEDBACK
                            feedbackMessage.isSuccess = false
                            // No errorStatus is set, and the fragment shows a fixed failure toast.
                            liveData.postValue(feedbackMessage)
                        }
                    })
        }
    }

    override fun onNetworkUnavailable() {
        // A message built from error text alone has a null type, which the fragment shows as a
        // plain toast.
        liveData.postValue(FeedbackMessage.create(getApplication<Application>().getString(R.string.network_error_tip)))
    }

}
