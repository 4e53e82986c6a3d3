/*
 * A study home page that turns taps into fragments added over the activity's main_content
 * container, each with a back-stack entry. Two loaders wrap ApiHelper calls in
 * NetworkBoundResource objects. Their saveCallResult and loadFromDb read and write the economists
 * and onlineClass fields, and EconomistObserver and OnlineClassObserver fill the views from the
 * resulting LiveData. The photo path runs from the picker dialog through the album and camera
 * click listeners to onActivityResult, then compressImageToUri, and ends in PhotoCropFragment. The
 * nested tab, GMAT and item listeners reach the page only through LevelChangeObserver.fragment.
 */
package com.zentanix.android.ui.classsync

import android.arch.lifecycle.Observer
import android.graphics.Color
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Economist
import com.zentanix.android.data.api.model.OnlineClass
import com.zentanix.android.data.api.model.UserLevel
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.common.WebFragment
import com.zentanix.android.ui.entrance.EntranceKeyWordsFragment
import com.zentanix.android.ui.entrance.IdiomsFragment
import com.zentanix.android.ui.entrance.OutlineVocabularyWordFragment
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisContentCollegeFragment
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisContentRecommendCollegeFragment
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisModel
import com.zentanix.android.ui.examination_analysis.OutLineWordFragment
import com.zentanix.android.util.loadImage
import com.zentanix.android.vo.Resource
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
import android.widget.ImageView
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.Book
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.entrance.PhotoCropFragment
import com.zentanix.android.ui.entrance.QuestionSearchFragment
import com.zentanix.android.ui.entrance.WordSearchFragment
import com.zentanix.android.ui.examination_analysis.BookWordDetailInfoFragment
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisFragment
import com.zentanix.android.util.CacheDirUtil
import com.zentanix.android.util.ImageUtils
import com.zentanix.android.util.Logger
import com.zentanix.android.util.loadImageWithPlaceholder
import com.zentanix.android.vo.viewmodel.AuthenticationModel
import kotlinx.android.synthetic.main.fragment_class_sync.*
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import java.io.File
import javax.inject.Inject
import retrofit2.Call

/**
 * The economists and onlineClass fields serve as the in-memory store that both
 * NetworkBoundResource objects read back through loadFromDb, so they live as long as the fragment
 * instance.
 */
class ClassSyncFragment : BaseFragment() {

    /**
     * Nothing in this class assigns userLevel. EconomistObserver reads it, and while it is null or
     * not UNIVERSITY or STUDYABROAD, fetched categories are never put into the grid.
     */
    var userLevel: UserLevel? = null

    /**
     * Holds the last image URI handed to PhotoCropFragment. onActivityResult overwrites it on each
     * accepted result.
     */
    private var photoUri: Uri? = null

    /**
     * A null value means no successful fetch yet, which is the only case where loadOnlineClass's
     * shouldFetch returns true.
     */
    private var onlineClass: OnlineClass? = null

    /**
     * Replaced as a whole by each fetch result. It starts as an empty list, which is what
     * loadFromDb returns before the first response.
     */
    private var economists: ArrayList<Economist> = ArrayList()

    /**
     * Read only when request code 3 comes back with a null Intent. The file at this path is then
     * compressed and cropped. This class never assigns it.
     */
    var currentPhotoPath = ""



    /**
     * attachToRoot is false because the BaseFragment caller receives the view and places it in the
     * container itself.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_class_sync, container, false)
    }

    /**
     * createCall in both loaders calls this, so injection must have happened before loadEconomists
     * or loadOnlineClass runs. Otherwise lateinit access throws.
     */
    @Inject
    lateinit var apiHelper: ApiHelper

    /**
     * Passed to every NetworkBoundResource this fragment creates, which takes its threads from it.
     */
    @Inject
    lateinit var appExecutors: AppExecutors


    /**
     * Each button uses add rather than replace on main_content, so this page stays underneath and
     * Back returns to it. The observers registered at the end are bound to the fragment's own
     * lifecycle.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        searchWordButton.setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, WordSearchFragment())
                    ?.addToBackStack(null)
                    ?.commit()
        }


        // Disabled so the grid does not take nested-scroll events itself and moves with its
        // scrolling parent.
        tiyuanRecyclerView.isNestedScrollingEnabled = false
        // Three categories per row.
        tiyuanRecyclerView.layoutManager = GridLayoutManager(context, 3)
        // The adapter starts empty. EconomistObserver later casts it back to EconomistAdapter, so
        // another adapter type here would throw ClassCastException when data arrives.
        tiyuanRecyclerView.adapter = EconomistAdapter()


        // Goes through BaseFragment's addFragment helper instead of a direct transaction like the
        // other buttons.
        kaoshifenxiButton.setOnClickListener {
            addFragment(ExaminationAnalysisFragment())
        }

        // Always opens in CET4 mode, the same target as the KEYWORD item in
        // JingXuanItemClickListener.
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

        // The same drawable serves as both placeholder and error image, so a failed load looks
        // like the loading state.
        cetClassImage.loadImageWithPlaceholder( "https://content.app.example/media/icon-package/CET-4-2020.jpg",
            R.drawable.cet_class,R.drawable.cet_class, false)

        cetClassImage.setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, CetListenListFragment())
                ?.addToBackStack(null)
                ?.commit()
        }

        // The !! throws if the view model is missing. Both observers below depend on this model.
        val model = getViewModel(ClassSynchronizationModel::class.java)!!

        // The auth model is null-chained, so without it no level observer is registered and the
        // tab views are never driven from level changes.
        val authModel =  getViewModel(AuthenticationModel::class.java)
        authModel?.userLevel?.observe(this, LevelChangeObserver(this,model))
        model.pageLiveData.observe(this, PageObserver(this))
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * 拍一拍: the picker sheet of album, camera and search history.
     */
    fun triggerPhotoPicker() {
        showPhotoPickerDialog()
    }

    /**
     * Loads the online class card of the page shown.
     */
    fun triggerOnlineClassLoad() {
        loadOnlineClass()
    }

    /**
     * University level: loads the source-reading (题源) categories that EconomistObserver lists.
     */
    fun initUniversityView() {
        loadEconomists()
    }

    /**
     * 启动拍照
     */
    private fun showPhotoPickerDialog() {
        // Any exception here, including a null context hitting !!, is printed and no dialog
        // appears.
        try {

            // One permission array is shared by the album and camera listeners, so both ask for
            // storage and camera access alike.
            val perms = listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA).toTypedArray()

            val dialog = BottomSheetDialog(context!!)

            // The parent is null because BottomSheetDialog supplies the container in
            // setContentView.
            val contentView = LayoutInflater.from(context!!).inflate(R.layout.dialog_take_picture, null)

            contentView.findViewById<LinearLayout>(R.id.type_album).setOnClickListener(StoragePermissionClickListener(this, perms, dialog))

            contentView.findViewById<LinearLayout>(R.id.type_camera).setOnClickListener(CameraClickListener(this, perms, dialog))

            // The history entry pushes its fragment first and then dismisses the sheet. The album
            // and camera listeners receive the dialog so they can do the same.
            contentView.findViewById<LinearLayout>(R.id.question_search_history)
                    .setOnClickListener {
                        activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, QuestionSearchFragment())
                                ?.addToBackStack(null)?.commit()
                        dialog.dismiss()
                    }

            dialog.setContentView(contentView)

            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Builds one package-bound copy of either the gallery pick or the camera capture Intent for
     * each resolving activity. The last copy becomes the chooser target and the rest go in as
     * initial intents. Example: three resolving activities give a list of three, removeAt(2) feeds
     * createChooser, and the other two become INITIAL_INTENTS. With none, the result is null.
     */
    fun createChooserIntent(path: String, pick: Boolean): Intent? {
        var resultIntent: Intent? = null
        // Starts empty. buildTargetIntents appends to this same list and returns it.
        val probShareIntents = ArrayList<Intent>()

        val external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

        val openGalleryIntent = Intent(Intent.ACTION_PICK, external)

        val takePicIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        takePicIntent.putExtra("android.intent.extra.COMPONENT_NAME", true)
        takePicIntent.putExtra("return-data", true)

        // The camera output goes to the path argument, not into this DCIM subfolder. mkdirs
        // returns false when the folder already exists, and that result is ignored.
        val fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)

        //创建拍照存储的图片文件
        val browserPath = fileDir.absolutePath + File.separator + "browser-photos"

        val dirFile = File(browserPath)

        dirFile.mkdirs()// 创建文件夹

        // A file URI in EXTRA_OUTPUT makes the camera app write the full image to path instead of
        // returning it in the result Intent.
        takePicIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(File(path)))


        // pick chooses the gallery Intent. Otherwise the capture Intent, with its output path set
        // above, is expanded.
        val probShareActivity = if (pick) buildTargetIntents(context!!, probShareIntents, openGalleryIntent) else buildTargetIntents(context!!, probShareIntents, takePicIntent)

        if (probShareActivity.size > 0) {

            //从分享选项中选取一项
            val mainIntent = Intent.createChooser(probShareActivity.removeAt(probShareActivity.size - 1), "选择")

            // This key is the value of Intent.EXTRA_INITIAL_INTENTS, which adds the remaining
            // package-bound copies as extra rows in the chooser.
            mainIntent.putExtra("android.intent.extra.INITIAL_INTENTS", probShareActivity.toTypedArray<Parcelable>())

            resultIntent = mainIntent

        }

        return resultIntent
    }

    /**
     * 取可分享的activity
     */
    private fun buildTargetIntents(context: Context, sourceShareIntents: ArrayList<Intent>, sourceShareIntent: Intent): ArrayList<Intent> {

        // Flags 0 queries every activity that matches the Intent, with no extra filtering.
        val packageManager = context.packageManager

        val activities = packageManager.queryIntentActivities(sourceShareIntent, 0)

        // One entry is added per resolved activity, so a package exposing two matching activities
        // appears twice.
        for (resolveInfo in activities) {

            val packagenameStr = resolveInfo.activityInfo.packageName

            // The copy constructor keeps the source action, data and extras, including
            // EXTRA_OUTPUT.
            val shareIntent = Intent(sourceShareIntent)

            // setPackage limits resolution of this copy to the single package, so the chooser row
            // opens only that app.
            shareIntent.setPackage(packagenameStr)

            sourceShareIntents.add(shareIntent)
        }

        return sourceShareIntents
    }

    /**
     * Any result other than RESULT_OK is ignored. With RESULT_OK, a null Intent is handled only
     * for code 3, where currentPhotoPath is used. With an Intent, code 7 sends its URI straight to
     * cropping unchanged, code 3 resolves and compresses a file path first, and other codes do
     * nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (Activity.RESULT_OK == resultCode) {

            if (data == null) {

                if (requestCode == 3) {
                    // compressImageToUri yields null only when an exception occurs before any URI
                    // is built. The elvis return then leaves photoUri unchanged and opens nothing.
                    photoUri = compressImageToUri(currentPhotoPath) ?: return

                    activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content,
                        PhotoCropFragment.newInstance(photoUri!!))?.addToBackStack(null)?.commit()

                }
                return
            }

            when (requestCode) {

                7 -> {
                    photoUri = data.data
                    activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content,
                        PhotoCropFragment.newInstance(photoUri!!))?.addToBackStack(null)?.commit()
                }

                3 -> {
                    val selectedImage: Uri = data.data ?: return

                    // A null or empty resolved path skips cropping entirely, with no message.
                    val filePath = ImageUtils.getRealPathFromUri(context!!, selectedImage)
                    if (!TextUtils.isEmpty(filePath)) {
                        photoUri = compressImageToUri(filePath) ?: return

                        activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content,
                            PhotoCropFragment.newInstance(photoUri!!))?.addToBackStack(null)?.commit()
                    }
                }
            }

        }
    }

    /**
     * Copies the image into the app cache dir under the same file name and returns a file URI to
     * the copy. Example: a path ending "/DCIM/a.jpg" gives imgName "a.jpg" and the URI of
     * <cache>/a.jpg. A cached file with that name is reused without decoding again. If the source
     * is missing or no cache dir exists, the original file's URI is returned. An exception is
     * logged and the value built so far is returned.
     */
    private fun compressImageToUri(filePath: String): Uri? {

        var resultUri: Uri? = null

        try {

            val file = File(filePath)

            if (file.exists()) {
                var cacheDirPath = CacheDirUtil.getCacheDir(context!!)?.absolutePath

                if (cacheDirPath != null) {

                    // lastIndexOf returns -1 when there is no slash, so index becomes 0 and the
                    // whole path is used as the name.
                    val index = filePath.lastIndexOf("/") + 1

                    val imgName = filePath.substring(index)

                    val imgFile = File(cacheDirPath + File.separator + imgName)

                    if (!imgFile.exists()) {

                        // decodeSampledBitmap reads a downsampled bitmap, and saveBitmap writes it
                        // under the same name. This is what makes the cached copy smaller than the
                        // source.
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

    /**
     * A nested page for one Book's word list. It must be built through newInstance, because
     * onCreate casts the "book" argument to a non-null Book and throws if it is absent.
     */
    class BookWordListFragment : BaseFragment() {
        lateinit var book: Book
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            book = arguments?.getSerializable("book") as Book

        }

        override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
            return inflater.inflate(R.layout.simple_framelayout, container, false)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            // The toolbar comes from the inflated simple_framelayout layout and is made visible
            // with a back arrow that pops through the activity.
            val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar_base)

            toolbar.title = "课本词汇." + book.syllabusname

            toolbar.visibility = View.VISIBLE

            toolbar.navigationIconResource = R.drawable.ic_action_back

            toolbar.setNavigationOnClickListener {
                activity?.onBackPressed()
            }

            val transaction = childFragmentManager.beginTransaction()

            val wordDetailFragment = BookWordDetailInfoFragment()
            // The child gets this fragment's own arguments Bundle, so it finds the same "book"
            // entry.
            wordDetailFragment.arguments = this.arguments
            // The child fragment manager is used without a back-stack entry, so Back leaves this
            // whole page rather than the child.
            transaction.replace(R.id.simple_framelayout, wordDetailFragment).commit()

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


    /**
     * shouldFetch always returns true, so every call makes a network request. loadFromDb hands
     * back the current list, empty before the first response. Each call also creates a new
     * resource and attaches a new EconomistObserver to this fragment's lifecycle.
     */
    private fun loadEconomists() {

        object : NetworkBoundResource<ArrayList<Economist>, ArrayList<Economist>>(appExecutors) {
            override fun saveCallResult(item: ArrayList<Economist>) {
                economists = item
            }

            override fun shouldFetch(data: ArrayList<Economist>?): Boolean {
                return true
            }

            override fun loadFromDb(): ArrayList<Economist>? {
                return economists
            }

            override fun createCall(): Call<ApiResponse<ArrayList<Economist>>> {
                return apiHelper.getEconomist()
            }

        }.asLiveData().observe(this, EconomistObserver())
    }


    private fun loadOnlineClass() {

        // shouldFetch returns true only while onlineClass is null. After one successful save,
        // later calls serve the stored object without calling getOnLineClassInfo.
        object : NetworkBoundResource<OnlineClass, OnlineClass>(appExecutors) {
            override fun saveCallResult(item: OnlineClass) {
                onlineClass = item
            }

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
        }.asLiveData().observe(this, OnlineClassObserver())

    }

    /**
     * Shows each mode's icon and title. Only taps on jingxuanLayout are reported to the item-child
     * click listener.
     */
    class JingXuanAdapter : BaseQuickAdapter<JingXuanMode, BaseViewHolder>(R.layout.item_jingxuan) {
        override fun convert(helper: BaseViewHolder, item: JingXuanMode) {
            helper.setImageResource(R.id.image, item.icon)
            helper.setText(R.id.title, item.title)
            helper.addOnClickListener(R.id.jingxuanLayout)
        }
    }

    /**
     * Shows only resId, with no title, and reports taps on the icon view.
     * JingXuanItemClickListener receives these taps by position.
     */
    class JingAdapter : BaseQuickAdapter<JingXuanMode, BaseViewHolder>(R.layout.item_jing) {
        override fun convert(helper: BaseViewHolder, item: JingXuanMode) {
            helper.setImageResource(R.id.icon, item.resId)
            helper.addOnClickListener(R.id.icon)
        }
    }

    /**
     * Binds the category name and cover URL. The image is the only child view reporting clicks,
     * which EconomistObserver turns into navigation.
     */
    class EconomistAdapter : BaseQuickAdapter<Economist, BaseViewHolder>(R.layout.item_economist) {
        override fun convert(helper: BaseViewHolder, item: Economist) {
            helper.setText(R.id.title, item.categoryname)
            val imageView = helper.getView<ImageView>(R.id.image)
            imageView.loadImage(item.cover)

            helper.addOnClickListener(R.id.image)
        }
    }

    /**
     * resId feeds JingAdapter, while icon and title feed JingXuanAdapter. GRAMMAR uses one
     * drawable for both. JingXuanItemClickListener has no GRAMMAR branch, so tapping it does
     * nothing.
     */
    enum class JingXuanMode(val resId: Int, val title: String, val icon: Int) {
        KEYWORD(R.drawable.hexinjiangjie, "核心词讲解", R.drawable.keyword),
        GRAMMAR(R.drawable.ic_cover_grammar, "语法讲解", R.drawable.ic_cover_grammar),
        PHONICS(R.drawable.ziranpindufa, "自然拼读", R.drawable.phonics),
        IPA(R.drawable.guojiyinbiao, "国际音标", R.drawable.ipa),
        IDIOMS(R.drawable.xiguanyongyu_pic, "习惯用语", R.drawable.idioms_icon)
    }

    inner class OnlineClassObserver : Observer<Resource<OnlineClass>> {

        override fun onChanged(t: Resource<OnlineClass>?) {
            showOnlineClass(t)
        }

        private fun showOnlineClass(resource: Resource<OnlineClass>?) {

            // When either the resource or its data is null, the views are left exactly as they
            // were.
            if (resource == null || resource.data == null) return

            requireView().findViewById<LinearLayout>(R.id.keTangButton).visibility = View.VISIBLE
            loadImage(requireView().findViewById<AppCompatImageView>(R.id.onlineClassImage), resource.data?.image)

            // Both the button and the image open the same web page. The URL is the class URL, or
            // empty, followed by userid, usertypeid and meettype=2. Example: userid 12 and
            // usertypeid 3 give "?userid=12&usertypeid=3&meettype=2". A null user places the text
            // "null" in both values.
            requireView().findViewById<LinearLayout>(R.id.keTangButton).setOnClickListener {
                activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, WebFragment.newInstance(
                        "${resource.data?.url ?: ""}?userid=${user?.userid}&usertypeid=${user?.usertypeid}&meettype=2",
                        true))?.addToBackStack(null)?.commit()
            }

            requireView().findViewById<AppCompatImageView>(R.id.onlineClassImage).setOnClickListener {
                activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, WebFragment.newInstance(
                        "${resource.data?.url ?: ""}?userid=${user?.userid}&usertypeid=${user?.usertypeid}&meettype=2",
                        true))?.addToBackStack(null)?.commit()
            }
        }

    }

    inner class EconomistObserver : Observer<Resource<ArrayList<Economist>>> {

        override fun onChanged(t: Resource<ArrayList<Economist>>?) {
            showEconomists(t)
        }

        private fun showEconomists(resource: Resource<ArrayList<Economist>>?) {
            // A null resource, null data or an empty list ends the call here, so the grid keeps
            // its previous content.
            val data = (resource ?: return).data ?: return
            if (data.isNullOrEmpty()) return
            if (userLevel == null || (userLevel != UserLevel.UNIVERSITY && userLevel != UserLevel.STUDYABROAD)) return

            // setNewData replaces the whole adapter list instead of appending.
            requireView().findViewById<RecyclerView>(R.id.tiyuanRecyclerView).let {
                (it.adapter as EconomistAdapter).setNewData(data)
            }

            // The listener is set again on every delivery and replaces the previous one. It reads
            // the item at the tapped position from the adapter and passes the whole list plus that
            // category name to EconomistFragment.
            requireView().findViewById<RecyclerView>(R.id.tiyuanRecyclerView).let {
                (it.adapter as EconomistAdapter).setOnItemChildClickListener { _, _, i ->
                    val item = requireView().findViewById<RecyclerView>(R.id.tiyuanRecyclerView).let {
                        (it.adapter as EconomistAdapter).getItem(i)
                    } ?: return@setOnItemChildClickListener

                    activity?.supportFragmentManager?.beginTransaction()
                            ?.add(R.id.main_content, EconomistFragment.newInstance(data, item.categoryname))
                            ?.addToBackStack(null)?.commit()
                }
            }

        }

    }

    /**
     * index 0 to 2 are in-page tabs that restyle universityLayout and swap contentFrame. Indices 3
     * to 5 push word-list pages instead. A negative index deselects every tab and matches no
     * branch, and one above 5 only matches nothing.
     */
    class LevelTabClickListener(private val index: Int, private val observer: LevelChangeObserver) : View.OnClickListener {

        override fun onClick(v: View?) {

            if (index <= 2) {

                // Highlight the clicked tab among the first three
                observer.fragment.requireView().findViewById<LinearLayout>(R.id.universityLayout).let {
                    // Assumes each child is a LinearLayout whose first child is a TextView. Any
                    // other view here makes the casts throw.
                    for (i in 0..(it.childCount - 1)) {

                        with(it.getChildAt(i)) {
                            // Exactly one child, the one whose position equals index, is selected.
                            // Its text gets the first color and all others get the second.
                            this@with.isSelected = i == index
                            ((this as LinearLayout).getChildAt(0) as TextView).setTextColor(
                                    if (this.isSelected) Color.parseColor("#2893F3") else Color.parseColor("#333333"))

                        }
                    }

                }

            }

            when (index) {
                0 -> {
                    // replace keeps a single content fragment in R.id.contentFrame. The swap is not put
                    // on the back stack.
                    observer.fragment.childFragmentManager.beginTransaction().replace(R.id.contentFrame, ExaminationAnalysisContentRecommendCollegeFragment.newInstance())
                            .commit()

                }
                // Rebinding the syllabus image and word button here overwrites whatever tab 2 set,
                // so these two views always follow the last tab chosen.
                1 -> {

                    observer.fragment.requireView().findViewById<RoundedImageView>(R.id.cetDaGang).setOnClickListener {
                        observer.fragment.activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content,
                                WebFragment.newInstance("http://api.vocab-service.example/Syllabus/Examination/4", "四级考试大纲", true))
                                ?.addToBackStack(null)?.commit()
                    }
                    observer.fragment.requireView().findViewById<LinearLayout>(R.id.wordButton).setOnClickListener {

                        observer.fragment.activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content,
                                OutLineWordFragment.newInstance(OutlineVocabularyWordFragment.WordType.CET4))
                                ?.addToBackStack(null)?.commit()
                    }

                    observer.fragment.childFragmentManager.beginTransaction().replace(R.id.contentFrame, ExaminationAnalysisContentCollegeFragment.newInstance(ExaminationAnalysisModel.ContentMode.CET4)).commit()
                }
                // Mirrors tab 1 with the sixth-level title, CET6 word type and CET6 content mode.
                2 -> {
                    observer.fragment.requireView().findViewById<RoundedImageView>(R.id.cetDaGang).setOnClickListener {
                        observer.fragment.activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content,
                                WebFragment.newInstance("http://api.vocab-service.example/Syllabus/Examination/6", "六级考试大纲", true))
                                ?.addToBackStack(null)?.commit()
                    }
                    observer.fragment.requireView().findViewById<LinearLayout>(R.id.wordButton).setOnClickListener {

                        observer.fragment.activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content,
                                OutLineWordFragment.newInstance(OutlineVocabularyWordFragment.WordType.CET6))
                                ?.addToBackStack(null)?.commit()
                    }

                    observer.fragment.childFragmentManager.beginTransaction().replace(R.id.contentFrame, ExaminationAnalysisContentCollegeFragment.newInstance(ExaminationAnalysisModel.ContentMode.CET6)).commit()
                }
                // These tabs add a full page through addFragment, so contentFrame and the tab
                // highlight stay as they were.
                3 -> {
                    observer.fragment.addFragment(OutLineWordFragment.newInstance(OutlineVocabularyWordFragment.WordType.Graduate))
                }
                4 -> {
                    observer.fragment.addFragment(OutLineWordFragment.newInstance(OutlineVocabularyWordFragment.WordType.MAJOR4))
                }
                5 -> {
                    observer.fragment.addFragment(OutLineWordFragment.newInstance(OutlineVocabularyWordFragment.WordType.MAJOR8))

                }
            }
        }
    }

    /**
     * Opens the GMAT word list through the page's addFragment helper.
     */
    class GmatClickListener(private val observer: LevelChangeObserver) : View.OnClickListener {

        override fun onClick(v: View?) {
            observer.fragment.addFragment(OutLineWordFragment.newInstance(OutlineVocabularyWordFragment.WordType.GMAT))
        }

    }

    /**
     * Looks items up in the jingAdapter it was built with, not in the adapter argument, so it must
     * be set on that same adapter for positions to match.
     */
    class JingXuanItemClickListener(private val jingAdapter: JingAdapter, private val observer: LevelChangeObserver)
        : BaseQuickAdapter.OnItemChildClickListener {

        override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, i: Int) {

            // A position with no item, such as one outside the list, is ignored.
            val item = jingAdapter.getItem(i) ?: return

            when (item) {

                JingXuanMode.PHONICS -> {
                    observer.fragment.activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, PhonicsFragment())
                            ?.addToBackStack(null)?.commit()

                }

                JingXuanMode.IDIOMS -> {
                    observer.fragment.activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, IdiomsFragment())
                            ?.addToBackStack(null)?.commit()

                }

                JingXuanMode.IPA -> {
                    observer.fragment.activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, IpaFragment())
                            ?.addToBackStack(null)?.commit()
                }

                JingXuanMode.KEYWORD -> {
                    observer.fragment?.activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content,
                            EntranceKeyWordsFragment.newInstance(ExaminationAnalysisModel.ContentMode.CET4))
                            ?.addToBackStack(null)?.commit()
                }

            }

        }
    }


}
