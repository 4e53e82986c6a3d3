/*
 * Shows a document in an embedded TbsReaderView. The document comes either from a local path or,
 * for paths starting with "http", from a download saved into the public Documents directory.
 * onCreate reads the path and menu flag that the factory methods store in the arguments, and
 * onViewCreated builds the reader and picks the local or download route. Both routes end in
 * openPreview, which shows either the reader or the error panel. DownloadCallback writes the body
 * to disk off the main thread and opens the file only if its length matches the declared content
 * length, deleting it otherwise, while FileUploadTask sends local files and its status changes
 * drive progress and messages.
 */
package com.zentanix.android.ui.common

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.os.Environment
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.UploadResult
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkOnlyResource
import com.zentanix.android.util.FileOpenUtils
import com.zentanix.android.util.FileUtil
import com.zentanix.android.util.Logger
import com.zentanix.android.vo.Status
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsReaderView
import java.io.File
import java.net.URLEncoder
import javax.inject.Inject
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TBSFileViewFragment : BaseFragment(), TbsReaderView.ReaderCallback {
    companion object {
        /**
         * Stores only the path, so onCreate reads showMenu as false and no preview menu is
         * inflated.
         */
        fun createWithPath(filePath:String):TBSFileViewFragment{
            val bundle=Bundle()
            bundle.putString("filePath",filePath)
            val fragment=TBSFileViewFragment()
            fragment.arguments=bundle
            return fragment
        }

        /**
         * Also stores the flag that decides whether the preview menu is inflated, which only
         * happens for local files.
         */
        fun createWithMenu(filePath: String, showMenu: Boolean): TBSFileViewFragment {
            val bundle=Bundle()
            bundle.putString("filePath",filePath)
            bundle.putBoolean("showMenu", showMenu)
            val fragment=TBSFileViewFragment()
            fragment.arguments=bundle
            return fragment
        }
    }

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var apiHelper: ApiHelper

    private var mTbsReaderView: TbsReaderView? = null
       private var rootView:FrameLayout?=null
    private var mLLErrorHandle:ViewGroup?=null
    private var filePath: String? = null
    /**
     * Last path given to openPreview; the retry buttons prefer it over filePath so that a
     * downloaded copy is reopened instead of the remote URL.
     */
    private var previewPath: String? = null
    /**
     * Set from the arguments in onCreate and read only on the local-file branch.
     */
    var showMenu: Boolean = false
    val filePathKey: String= "filePath";
    private val logTag="TBSFileViewActivity"

    /**
     * Returns the last path segment up to its first dot, e.g. "/a/b/report.v2.pdf" gives "report";
     * a segment without a dot is returned whole and null gives "".
     */
    fun getBaseName(filePath: String?): String {
        if (filePath==null){
            return ""
        }
        var startIndex = filePath!!.lastIndexOf("/") + 1
        if (startIndex == -1) {
            return filePath
        }
        var endIndex = filePath!!.indexOf(".", startIndex)
        if (endIndex == -1) {
            return filePath!!.substring(startIndex)
        }
        else {
            return filePath!!.substring(startIndex, endIndex)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument becomes "", which the local branch then treats as a nonexistent file.
        filePath = arguments?.getString("filePath") ?: ""
        showMenu = arguments?.getBoolean("showMenu", false)!!
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tbs_file_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These settings are applied before the TbsReaderView below is constructed.
        val map = HashMap<String, Any>()
       map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        QbSdk.initTbsSettings(map)
        // The fragment shows its own toolbar only when hosted directly by an activity; inside a
        // parent fragment the toolbar is left as the layout defines it.
        if (parentFragment==null){
            val toolbar: Toolbar? = view.findViewById(R.id.toolbar_base)
            if (toolbar != null) {
                toolbar.visibility = View.VISIBLE
                toolbar.title = "文件预览"
                toolbar.navigationIconResource = R.drawable.ic_action_back
                toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
            }
        }


        rootView=view.findViewById(R.id.fl_rootview)
        mLLErrorHandle=view.findViewById<LinearLayout>(R.id.ll_error_handle)
        // This call sits here because the buttons are looked up through the fragment's view, which
        // is available from onViewCreated on.
        setupRetryButtons(mLLErrorHandle)
        mTbsReaderView = TbsReaderView(context, this)
        //空白区域添加 TbsReaderView 用于显示文件
        val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        mTbsReaderView!!.setLayoutParams(params)
        rootView!!.addView(mTbsReaderView)
        // The cached copy is keyed only by the URL's last segment, so two URLs ending in the same
        // name share one file in Documents.
        if (filePath?.startsWith("http") == true) {
            var fileName = File(filePath).name

            var downloadFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "${fileName}")

            // An existing file is reused without a request; DownloadCallback deletes downloads
            // that do not finish, so a file left behind is normally complete.
            if (downloadFile.exists()) {
                openPreview(downloadFile.absolutePath)
            } else {
                // The download runs asynchronously, and the reader stays empty until
                // DownloadCallback calls openPreview.
                apiHelper.downloadFileWithDynamicUrlSync(filePath!!)?.enqueue(DownloadCallback(downloadFile))
            }

        } else {
            // A missing local file shows a toast and goes back, returning before the menu and the
            // reader are set up.
            if (TextUtils.isEmpty(filePath)||!File(filePath).exists()){
                Toast.makeText(context, getString(R.string.file_not_exist), Toast.LENGTH_SHORT).show();
                try {
                    activity?.onBackPressed()
                }catch (e:Exception){
                    e.printStackTrace()
                }
                return
            }
            if (showMenu) {
                view.findViewById<Toolbar>(R.id.toolbar_base).inflateMenu(R.menu.menu_file_preview)
            }
            // Returning true marks every item click as handled, including ids not matched below.
            view.findViewById<Toolbar>(R.id.toolbar_base).setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.action_save_file -> {
                        val file = File(filePath)
                        if (file.exists()) {
                            Toast.makeText(requireActivity(), "文件保存成功，路径：手机存储/文档/" + file.name, Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(requireActivity(), "文件保存失败", Toast.LENGTH_SHORT).show()
                        }
                    }

                    R.id.action_upload_file -> {
                        uploadFile(filePath)
                    }

                }
                true
            }
            openPreview(filePath)
        }


    }
    /**
     * Checks run in order: a null path does nothing, and a missing file or one over 20 MB gets a
     * toast. Integer division truncates, so 20.9 MB (about 21,915,000 bytes) counts as 20 and
     * passes; only 21 MB and more is refused.
     */
    private fun uploadFile(filePath: String?) {
        if (filePath != null) {
            val file = File(filePath)
            if (!file.exists()) {
                Toast.makeText(requireActivity(), "文件不存在！", Toast.LENGTH_SHORT).show()
            } else if (file.length() / 1024 / 1024 > 20) {
                Toast.makeText(requireActivity(), "文件上传不能大于20M", Toast.LENGTH_SHORT).show()
            } else {
                var task = FileUploadTask(file, appExecutors, this)
                // With the fragment as lifecycle owner, updates stop once it is destroyed. SUCCESS
                // still checks the server's code and treats anything other than 0 as a failure,
                // showing the server's message.
                task.asLiveData().observe(this, Observer { resource ->
                    Logger.e(task.result.toString())
                    when (resource!!.status) {
                        Status.SUCCESS -> {
                            hideProgress()
                            if (task.result?.code == 0) {
                                Toast.makeText(requireActivity(), "上传文件成功！", Toast.LENGTH_SHORT).show()
                            } else {
                                showMessage(task.result?.message ?: "上传失败！")
                            }
                        }

                        Status.ERROR -> {
                            hideProgress()
                            showMessage(task.result?.message ?: "上传失败！")
                        }

                        Status.LOADING -> {
                            showState(R.string.submiting)
                        }
                    }

                })
            }
        }
    }

    /**
     * Retry runs openPreview again with the same path, and the other button hands that path to an
     * external app chooser.
     */
    private fun setupRetryButtons(mLLErrorHandle: ViewGroup?) {
        view!!.findViewById<TextView>(R.id.btn_retry_with_tbs).setOnClickListener {
        openPreview(previewPath ?: filePath)
    }

        view!!.findViewById<TextView>(R.id.btn_view_with_other_app).setOnClickListener{ FileOpenUtils.openFileWithChooser(it.context,previewPath ?: filePath) }
}

    /**
     * Reader callbacks are only logged.
     */
    override fun onCallBackAction(actionType: Int?, args: Any?, result: Any?) {
        Log.d(logTag,"onCallBackAction $actionType,$args,$result")
    }
    /**
     * preOpen decides from the extension whether the reader can show the file; if not, the error
     * panel with the retry buttons replaces the reader. tempPath points the reader at the
     * Documents directory.
     */
    private fun openPreview(path:String?) {
        previewPath = path
        val bundle = Bundle()
        bundle.putString("filePath", path)
        val exists = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
        bundle.putString("tempPath", exists.getAbsolutePath())
        val result = mTbsReaderView!!.preOpen(getExtension(path), false)
        if (!result) {
            mTbsReaderView!!.setVisibility(View.GONE)
            mLLErrorHandle!!.setVisibility(View.VISIBLE)
        } else {
            mTbsReaderView!!.openFile(bundle)
            mTbsReaderView!!.setVisibility(View.VISIBLE)
            mLLErrorHandle!!.setVisibility(View.GONE)
        }
    }
    /**
     * Returns the text after the last dot, e.g. "a/b.docx" gives "docx"; with no dot, lastIndexOf
     * is -1 and the whole path comes back.
     */
    private fun getExtension(filePath: String?): String {
        val index = filePath!!.lastIndexOf(".")
        return filePath.substring(index+1)
    }
    /**
     * Stops the reader before the view hierarchy is torn down.
     */
    override fun onDestroyView() {
        mTbsReaderView!!.onStop()
        super.onDestroyView()
    }

    /**
     * Handles the download started in onViewCreated; file is the target in Documents that is
     * either opened when complete or deleted.
     */
    inner class DownloadCallback(val file:File?): Callback<ResponseBody> {
        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            if (response.isSuccessful) {
                // The body is written on the networkIO executor, and every UI update is posted
                // back through mainThread.
                appExecutors.networkIO().execute {
                    try {
                        var responseBody = response.body()
                        // This is -1 when there is no body or the length is unknown, and with -1
                        // the file is never opened but deleted below.
                        val contentLength = responseBody?.contentLength() ?: -1L
                        // The progress label is first*100/second with two decimals, e.g. 512 and
                        // 2048 give 25.00%.
                        FileUtil.writeBodyToFile(file!!, responseBody!!) { first, second ->
                            appExecutors.mainThread().execute {
                                context?.run { showTitle(getString(R.string.loading) + " " + String.format("%.2f",first * 100f / second) + "%") }
                            }
                        }
                        // Only open the file when it was written completely
                        if (file != null && file.exists() && contentLength > 0) {
                            // Matching lengths are the completeness test, and return@execute skips
                            // the cleanup that follows.
                            if (file.length() == contentLength) {
                                appExecutors.mainThread().execute {
                                    showContent()
                                    this@TBSFileViewFragment.openPreview(file.absolutePath)
                                }
                                return@execute
                            }
                        }
                        // Every other outcome, including an unknown length, deletes the file so
                        // that the exists() check in onViewCreated will not reuse a partial
                        // download.
                        if (file != null && file.exists()) {
                            appExecutors.diskIO().execute { file.delete() }
                        }
                        appExecutors.mainThread().execute { showCount(R.string.error_network) }
                    } catch (e: Exception) {
                        if (file != null && file.exists()) {
                            appExecutors.diskIO().execute { file.delete() }
                        }
                        appExecutors.mainThread().execute { showCount(R.string.error_network) }
                    }
                }
            } else {
                // For a non-2xx response, the server's message is shown and any file already at
                // the target is removed.
                showError(response.message())
                if (file != null && file.exists()) {
                    appExecutors.diskIO().execute { file.delete() }
                }
            }
        }

        /**
         * A transport failure gets the same cleanup and a network error message.
         */
        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            showCount(R.string.error_network)
            if (file != null && file.exists()) {
                appExecutors.diskIO().execute { file.delete() }
            }
        }
    }

    /**
     * shouldFetch always returns true, so every run makes a request. saveCallResult parses the
     * JSON body into result and loadFromDb returns it, which lets the observer read the outcome
     * from task.result.
     */
    class FileUploadTask(val file: File, executors: AppExecutors, val fragment: TBSFileViewFragment) :
            NetworkOnlyResource<UploadResult, ResponseBody>(executors) {
        var result: UploadResult? = null

        override fun saveCallResult(item: ResponseBody) {
            val gson = Gson()
            this.result = gson.fromJson<UploadResult>(item.string(), UploadResult::class.java)
        }

        override fun loadFromDb(): UploadResult? {
            return result
        }

        override fun shouldFetch(data: UploadResult?): Boolean {
            return true
        }

        override fun createCall(): Call<ResponseBody> {
            var multipartBodyBuilder = MultipartBody.Builder()
            multipartBodyBuilder.setType(MultipartBody.FORM)
            var formBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
            // The part is named "file", and its filename is the file's name URL-encoded as UTF-8.
            multipartBodyBuilder.addFormDataPart("file", URLEncoder.encode(file.name, "utf-8"), formBody)
            // The upload address embeds the user id taken from the fragment's user.
            return fragment.apiHelper.submitHomeWorkFile("https://files.example/api/files/upload/${fragment.user?.userid
            }", multipartBodyBuilder.build())
        }

    }
}
