package com.zentanix.android.ui.classsync

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.support.design.widget.BottomSheetDialog
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.Book
import com.zentanix.android.data.api.model.Economist
import com.zentanix.android.data.api.model.OnlineClass
import com.zentanix.android.data.api.model.UserLevel
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.entrance.EntranceKeyWordsFragment
import com.zentanix.android.ui.entrance.IdiomsFragment
import com.zentanix.android.ui.entrance.PhotoCropFragment
import com.zentanix.android.ui.entrance.QuestionSearchFragment
import com.zentanix.android.ui.entrance.WordSearchFragment
import com.zentanix.android.ui.examination_analysis.BookWordDetailInfoFragment
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisFragment
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisModel
import com.zentanix.android.util.CacheDirUtil
import com.zentanix.android.util.ImageUtils
import com.zentanix.android.util.Logger
import com.zentanix.android.util.loadImage
import com.zentanix.android.util.loadImageWithPlaceholder
import com.zentanix.android.vo.viewmodel.AuthenticationModel
import kotlinx.android.synthetic.main.fragment_class_sync.*
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import java.io.File
import javax.inject.Inject
import retrofit2.Call

class ClassSyncFragment : BaseFragment() {

    var userLevel: UserLevel? = null

    private var photoUri: Uri? = null

    private var onlineClass: OnlineClass? = null

    private var economists: ArrayList<Economist> = ArrayList()

    private var currentPhotoPath = ""



    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_class_sync, container, false)
    }

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        searchWordButton.setOnClickListener {
            // add keeps the current screen beneath, and the back-stack entry lets back remove the
            // new one.
            activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, WordSearchFragment())
                    ?.addToBackStack(null)
                    ?.commit()
        }


        // With nested scrolling off, the grid moves with the enclosing scroll container instead of
        // scrolling on its own.
        tiyuanRecyclerView.isNestedScrollingEnabled = false
        // Three columns.
        tiyuanRecyclerView.layoutManager = GridLayoutManager(context, 3)
        tiyuanRecyclerView.adapter = EconomistAdapter()


        kaoshifenxiButton.setOnClickListener {
            addFragment(ExaminationAnalysisFragment())
        }

        keyWordButton.setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, EntranceKeyWordsFragment.newInstance(ExaminationAnalysisModel.ContentMode.CET4))
                    ?.addToBackStack(null)
                    ?.commit()
        }

        xiGuanButton.setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, IdiomsFragment())
                    ?.addToBackStack(null)
                    ?.commit()
        }

        // The same drawable serves as placeholder and error image.
        cetClassImage.loadImageWithPlaceholder( "https://content.app.example/media/icon-package/CET-4-2020.jpg",
            R.drawable.cet_class,R.drawable.cet_class, false)

        cetClassImage.setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, CetListenListFragment())
                ?.addToBackStack(null)
                ?.commit()
        }

        // The class-sync model is required here. The auth model may be absent, and then level
        // changes are not observed.
        val model = getViewModel(ClassSynchronizationModel::class.java)!!

        val authModel =  getViewModel(AuthenticationModel::class.java)
        authModel?.userLevel2?.observe(this, LevelChangeObserver(this,model))
        model.pageLiveData.observe(this, PageObserver(this))
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * 启动拍照
     */
    private fun showPhotoPickerDialog() {
        try {

            // Both listeners get the same three permissions, storage plus camera, even for album
            // picking.
            val perms = listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA).toTypedArray()

            val dialog = BottomSheetDialog(context!!)

            val contentView = LayoutInflater.from(context!!).inflate(R.layout.dialog_take_picture, null)

            contentView.findViewById<LinearLayout>(R.id.type_album).setOnClickListener(StoragePermissionClickListener(this, perms, dialog))

            contentView.findViewById<LinearLayout>(R.id.type_camera).setOnClickListener(CameraClickListener(this, perms, dialog))

            contentView.findViewById<LinearLayout>(R.id.question_search_history)
                    .setOnClickListener {
                        activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, QuestionSearchFragment())
                                ?.addToBackStack(null)?.commit()
                        // Dismissed after the transaction is queued, so the dialog doesn't stay
                        // over the history screen.
                        dialog.dismiss()
                    }

            dialog.setContentView(contentView)

            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Returns null when no activity can handle the chosen intent. pick selects the gallery intent
     * over the camera one.
     */
    private fun createChooserIntent(path: String, pick: Boolean): Intent? {
        var resultIntent: Intent? = null
        val probShareIntents = ArrayList<Intent>()

        val external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

        val openGalleryIntent = Intent(Intent.ACTION_PICK, external)

        val takePicIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Both extras are plain key strings passed to whichever camera app handles the intent.
        takePicIntent.putExtra("android.intent.extra.COMPONENT_NAME", true)
        takePicIntent.putExtra("return-data", true)

        val fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)

        //创建拍照存储的图片文件
        val browserPath = fileDir.absolutePath + File.separator + "browser-photos"

        val dirFile = File(browserPath)

        // The result of mkdirs is ignored. It is false when the folder already exists.
        dirFile.mkdirs()// 创建文件夹

        // The photo is written to path, not to the browser-photos folder made above.
        takePicIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(File(path)))


        // probShareIntents starts empty and is filled by buildTargetIntents, so it holds one
        // intent per matching activity.
        val probShareActivity = if (pick) buildTargetIntents(context!!, probShareIntents, openGalleryIntent) else buildTargetIntents(context!!, probShareIntents, takePicIntent)

        if (probShareActivity.size > 0) {

            //从分享选项中选取一项
            val mainIntent = Intent.createChooser(probShareActivity.removeAt(probShareActivity.size - 1), "选择")

            mainIntent.putExtra("android.intent.extra.INITIAL_INTENTS", probShareActivity.toTypedArray<Parcelable>())

            resultIntent = mainIntent

        }

        return resultIntent
    }

    /**
     * 取可分享的activity
     */
    private fun buildTargetIntents(context: Context, sourceShareIntents: ArrayList<Intent>, sourceShareIntent: Intent): ArrayList<Intent> {

        val share = context.packageManager

        val activities = share.queryIntentActivities(sourceShareIntent, 0)

        for (c in activities) {

            val packagenameStr = c.activityInfo.packageName

            val shareIntent = Intent(sourceShareIntent)

            shareIntent.setPackage(packagenameStr)

            sourceShareIntents.add(shareIntent)
        }

        return sourceShareIntents
    }

    /**
     * A result without an Intent is only handled for request 3, read from currentPhotoPath; any
     * other code with no data returns without doing anything.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (Activity.RESULT_OK == resultCode) {

            if (data == null) {

                if (requestCode == 3) {
                    photoUri = compressImageToUri(currentPhotoPath)

                    activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content,
                        PhotoCropFragment.newInstance(photoUri!!))?.addToBackStack(null)?.commit()

                }
                return
            }

            when (requestCode) {

                // The returned Uri goes straight to cropping, with no copy made.
                7 -> {
                    photoUri = data.data
                    activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content,
                        PhotoCropFragment.newInstance(photoUri!!))?.addToBackStack(null)?.commit()
                }

                // Gallery results carry a content Uri. It is mapped to a file path so it can be
                // compressed, and an empty path opens nothing.
                3 -> {
                    val selectedImage: Uri = data.data ?: return

                    val filePath = ImageUtils.getRealPathFromUri(context!!, selectedImage)
                    if (!TextUtils.isEmpty(filePath)) {
                        photoUri = compressImageToUri(filePath)

                        activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content,
                            PhotoCropFragment.newInstance(photoUri!!))?.addToBackStack(null)?.commit()
                    }
                }
            }

        }
    }

    /**
     * Copies the image into the cache dir under its own file name, e.g. "/x/DCIM/a.jpg" becomes
     * "<cache>/a.jpg". A cached file with that name is reused as is, without decoding again. When
     * the file or cache dir is missing, the Uri of the original path is returned instead. Errors
     * are only logged.
     */
    private fun compressImageToUri(filePath: String): Uri? {

        var resultUri: Uri? = null

        try {

            val file = File(filePath)

            if (file.exists()) {
                var cacheDirPath = CacheDirUtil.getCacheDir(context!!)?.absolutePath

                if (cacheDirPath != null) {

                    // With no "/" in the path, lastIndexOf gives -1, so the index is 0 and the
                    // whole path becomes the name.
                    val index = filePath.lastIndexOf("/") + 1

                    val imgName = filePath.substring(index)

                    val imgFile = File(cacheDirPath + File.separator + imgName)

                    if (!imgFile.exists()) {

                        val cBitmap = ImageUtils.decodeSampledBitmap(filePath)

                        ImageUtils.saveBitmap(cacheDirPath, imgName, cBitmap)

                    }

                    resultUri = Uri.fromFile(imgFile)

                }
            }

            if (resultUri == null) {
                resultUri = Uri.fromFile(File(filePath))
            }

        } catch (ex: Exception) {

            Logger.e("getCompressImageUri:" + ex)

        }

        return resultUri

    }

    class BookWordListFragment : BaseFragment() {
        lateinit var book: Book
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The "book" argument is required. The cast throws when the key is absent, as with any
            // instance not made by newInstance.
            book = arguments?.getSerializable("book") as Book

        }

        override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
            return inflater.inflate(R.layout.simple_framelayout, container, false)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar_base)

            toolbar.title = "课本词汇." + book.syllabusname

            toolbar.visibility = View.VISIBLE

            toolbar.navigationIconResource = R.drawable.ic_action_back

            toolbar.setNavigationOnClickListener {
                activity?.onBackPressed()
            }

            val transaction = childFragmentManager.beginTransaction()

            val newF = BookWordDetailInfoFragment()
            // The child gets the same arguments bundle, so it sees the same "book" entry.
            newF.arguments = this.arguments
            // replace leaves a single child in the frame, even if onViewCreated runs again.
            transaction.replace(R.id.simple_framelayout, newF).commit()

        }

        override fun onDestroyView() {
            super.onDestroyView()

        }

        companion object {

            fun newInstance(book: Book): BookWordListFragment {

                val fragment = BookWordListFragment()

                val argument = Bundle()

                argument.putSerializable("book", book)

                fragment.arguments = argument

                return fragment
            }
        }
    }


    private fun loadEconomists() {

        object : NetworkBoundResource<ArrayList<Economist>, ArrayList<Economist>>(appExecutors) {
            override fun saveCallResult(item: ArrayList<Economist>) {
                economists = item
            }

            /**
             * Always true, so every call goes to the network. saveCallResult stores into the field
             * that loadFromDb reads.
             */
            override fun shouldFetch(data: ArrayList<Economist>?): Boolean {
                return true
            }

            override fun loadFromDb(): ArrayList<Economist>? {
                return economists
            }

            override fun createCall(): Call<ApiResponse<ArrayList<Economist>>> {
                return apiHelper.getEconomist()
            }

        }.asLiveData().observe(this, EconomistObserver(this))
    }


    private fun loadOnlineClass() {

        object : NetworkBoundResource<OnlineClass, OnlineClass>(appExecutors) {
            override fun saveCallResult(item: OnlineClass) {
                onlineClass = item
            }

            /**
             * Fetches only while onlineClass is null. Once stored, later calls on this instance
             * are answered from the field.
             */
            override fun shouldFetch(data: OnlineClass?): Boolean {

                if (onlineClass == null) {
                    return true
                } else {
                    return false
                }
            }

            override fun loadFromDb(): OnlineClass? {
                return onlineClass
            }

            override fun createCall(): Call<ApiResponse<OnlineClass>> {
                return apiHelper.getOnLineClassInfo()
            }
        }.asLiveData().observe(this, OnlineClassObserver(this))

    }

    class JingXuanAdapter : BaseQuickAdapter<JingXuanMode, BaseViewHolder>(R.layout.item_jingxuan) {
        override fun convert(helper: BaseViewHolder, item: JingXuanMode) {
            helper.setImageResource(R.id.image, item.icon)
            helper.setText(R.id.title, item.title)
            helper.addOnClickListener(R.id.jingxuanLayout)
        }
    }

    class JingAdapter : BaseQuickAdapter<JingXuanMode, BaseViewHolder>(R.layout.item_jing) {
        override fun convert(helper: BaseViewHolder, item: JingXuanMode) {
            // This list shows resId, while JingXuanAdapter shows icon. For GRAMMAR both are the
            // same drawable.
            helper.setImageResource(R.id.icon, item.resId)
            helper.addOnClickListener(R.id.icon)
        }
    }

    class EconomistAdapter : BaseQuickAdapter<Economist, BaseViewHolder>(R.layout.item_economist) {
        override fun convert(helper: BaseViewHolder, item: Economist) {
            helper.setText(R.id.title, item.categoryname)
            val imageView = helper.getView<ImageView>(R.id.image)
            imageView.loadImage(item.cover)

            // Only the image is registered for child clicks, so taps elsewhere on the cell do not
            // raise them.
            helper.addOnClickListener(R.id.image)
        }
    }

    /**
     * resId and icon are separate drawables per entry. title is the label shown by
     * JingXuanAdapter.
     */
    enum class JingXuanMode(val resId: Int, val title: String, val icon: Int) {
        KEYWORD(R.drawable.hexinjiangjie, "核心词讲解", R.drawable.keyword),
        GRAMMAR(R.drawable.ic_cover_grammar, "语法讲解", R.drawable.ic_cover_grammar),
        PHONICS(R.drawable.ziranpindufa, "自然拼读", R.drawable.phonics),
        IPA(R.drawable.guojiyinbiao, "国际音标", R.drawable.ipa),
        IDIOMS(R.drawable.xiguanyongyu_pic, "习惯用语", R.drawable.idioms_icon)
    }
}
