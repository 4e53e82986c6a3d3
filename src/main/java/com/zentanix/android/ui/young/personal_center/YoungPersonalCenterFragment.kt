/*
 * A landscape personal-centre screen that shows the user's avatar and name, a four-entry menu, and
 * buttons that change the user level or reset authentication. Menu tabs either switch a pager of
 * three child fragments or stack a web learning report on top. Changing the avatar runs as a
 * chain. addUserCover shows a chooser, and the camera or gallery result comes back to
 * onActivityResult with request code 1 or 2. cropImage then writes a square crop to cropPath,
 * which returns as code 3, gets decoded and goes to uploadAvatar as a multipart upload. picPath
 * and cropPath carry file locations between these asynchronous steps, so they must stay unchanged
 * until each result arrives.
 */
package com.zentanix.android.ui.young.personal_center

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.content.FileProvider
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import com.makeramen.roundedimageview.RoundedImageView
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.UploadResult
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.api.model.UserLevel
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.DbHelper
import com.zentanix.android.repository.NetworkOnlyResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.common.NewYoungFragment
import com.zentanix.android.ui.common.WebFragment
import com.zentanix.android.ui.smk_english_test.NoScrollViewPager
import com.zentanix.android.util.AccessRequestDialog
import com.zentanix.android.util.FileProviderHelper
import com.zentanix.android.util.ImageUtils
import com.zentanix.android.util.Logger
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.AuthenticationModel
import java.io.ByteArrayOutputStream
import java.io.File
import javax.inject.Inject
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import retrofit2.Call

class YoungPersonalCenterFragment : BaseFragment() {

    /**
     * apiHelper and appExecutors are both used by uploadAvatar, so injection has to finish before
     * any upload starts.
     */
    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var dbHelper: DbHelper

    override fun shouldResetOrientation(): Boolean {
        return false
    }

    lateinit var sharedPreferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opened in onCreate because a context is only available once the fragment is attached.
        // Reading the lateinit field before this runs throws.
        sharedPreferences = context!!.getSharedPreferences(
                "NewYoungFragment", Context.MODE_PRIVATE
        )
    }

    override fun createContentView(
            inflater: LayoutInflater,
            container: ViewGroup,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_young_personal_center, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pops the parent manager's back stack, which also removes a WebFragment that tab 1 added
        // with addToBackStack.
        view.findViewById<ImageView>(R.id.backButton).setOnClickListener {
            fragmentManager?.popBackStack()
        }
        val viewPager = view.findViewById<NoScrollViewPager>(R.id.menuContentViewPager)
        viewPager.setNoScroll(true)
        // Landscape is forced each time the view is created, whatever orientation the activity had
        // before.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }

    override fun onUserChanged(user: User, isLoggedIn: Boolean) {
        super.onUserChanged(user, isLoggedIn)

        // Header and menu wiring lives here rather than in onViewCreated, so it runs again on
        // every user change. A new adapter is set each time, and its getItem creates the child
        // pages afresh.
        val viewPager = requireView().findViewById<NoScrollViewPager>(R.id.menuContentViewPager)
        viewPager.adapter = YoungPersonalCenterFragment.ViewPagerAdapter(
                childFragmentManager
        )
        // Both caches are skipped so the picture is fetched from the server on every load. The URL
        // depends only on the user id, so it is the same before and after an upload, and a cached
        // copy could keep showing the old picture.
        Glide.with(this)
                .load("https://api.learning-app.example/user/avatar/${user.userid}")
                .skipMemoryCache(true)
                .diskCacheStrategy(
                        DiskCacheStrategy.NONE
                )
                .placeholder(R.drawable.pic_loading)
                .error(R.drawable.pic_load_failed)
                .into(requireView().findViewById<com.makeramen.roundedimageview.RoundedImageView>(R.id.userCoverImage))

        requireView().findViewById<com.makeramen.roundedimageview.RoundedImageView>(R.id.userCoverImage).setOnClickListener {
            addUserCover()
        }
        // The name comes from the base class's user property, not from the user argument of this
        // callback.
        requireView().findViewById<TextView>(R.id.userFullNameText).text = this.user?.getDisplayName()
        // Tab 0 is highlighted on every user change, before the click listeners are attached.
        selectMenuTab(0)
        requireView().findViewById<TextView>(R.id.courseCenterButton).setOnClickListener {
            selectMenuTab(0)
        }
        requireView().findViewById<TextView>(R.id.learningStatisticsButton).setOnClickListener {
            selectMenuTab(1)
        }
        requireView().findViewById<TextView>(R.id.accountInformationButton).setOnClickListener {
            selectMenuTab(2)
        }
        requireView().findViewById<TextView>(R.id.aboutUsButton).setOnClickListener {
            selectMenuTab(3)
        }

        // Sets UserLevel.ELEMENTARY through the AuthenticationModel. If getViewModel returns null,
        // the tap does nothing.
        requireView().findViewById<LinearLayout>(R.id.logonOffLayout).setOnClickListener {
            getViewModel(
                    AuthenticationModel::class.java
            )?.updateUserLevel(UserLevel.ELEMENTARY)
        }

        // Same null rule as above, but this tap resets the authentication state.
        requireView().findViewById<LinearLayout>(R.id.logoutLayout).setOnClickListener {
            getViewModel(
                    AuthenticationModel::class.java
            )?.resetAuthState()
        }
    }

    // Tab 1 opens the learning report as a web page; the other tabs switch the pager
    private fun selectMenuTab(index: Int) {
        // This branch only stacks the report over main_content in the parent manager. The menu
        // highlight and the pager page stay as they were.
        if (index == 1) {
            fragmentManager?.beginTransaction()?.add(R.id.main_content, WebFragment.newInstance(
                    "https://api.learning-app.example//Report/KindergartenUserIndex/${user?.userid}",
                    false,
                    false,
                    false
            ))?.addToBackStack(null)?.commit()
        } else {
            val menuLayout = requireView().findViewById<LinearLayout>(R.id.menuLayout)

            // Every child of menuLayout must be a TextView, or the cast throws. Exactly the child
            // at position index is selected, so the child order must match the tab indices.
            for (x in 0 until menuLayout.childCount) {
                val v = menuLayout.getChildAt(x)
                v as TextView
                v.isSelected = x == index
            }

            val viewPager = requireView().findViewById<NoScrollViewPager>(R.id.menuContentViewPager)
            // The pager page is the tab index minus one because tab 1 has no page: tab 2 gives
            // page 1 (account information) and tab 3 gives page 2 (about us).
            viewPager.currentItem = (index - 1)
        }
    }

    private fun addUserCover() {

        // A fixed file name set before the chooser opens. cropImage writes the crop here and
        // request code 3 reads it back, so each crop overwrites the last one.
        cropPath = (Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                .absolutePath + File.separator + "images" + File.separator
                + "userCover" + "_Crop" + ".jpg")

        // The camera path needs all three entries. The gallery path reuses entries 1 and 2 only.
        val params = arrayOf(
                android.Manifest.permission.CAMERA, //相机权限
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,//读写权限
                android.Manifest.permission.READ_EXTERNAL_STORAGE//读写权限
        )
        // The first callback starts the camera option (createChooserIntent with false, request
        // code 1). The second starts the gallery option (true, request code 2).
        AccessRequestDialog.showPhotoChooser(context!!,{
            val hasPermissions = EasyPermissions.hasPermissions(context!!, *params)
            if (!hasPermissions) {
                // If any permission is missing, this call starts no chooser. The dialog's action
                // requests the permissions directly with code 1.
                AccessRequestDialog.showPermissionDialog(
                        context!!,
                        "学习乐园想使用您的摄像头、存储权限",
                        "学习乐园需要使用您的摄像头、存储权限，以便于添加图片",
                        "请到设置-应用-学习乐园-权限中打开摄像头、存储权限",
                        {
                            val permission = PermissionRequest.Builder(this, 1, *params).build()
                            permission.helper.directRequestPermissions(1, *params)
                        }
                )
            } else {
                // The name comes from the current milliseconds, so each capture gets its own file.
                // Request code 1 rebuilds its URI from picPath, so picPath must not change before
                // the result arrives.
                picPath = (Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                        .absolutePath + File.separator + "images" + File.separator
                        + System.currentTimeMillis() + ".jpg")
                val chooserIntent = createChooserIntent(picPath, false)
                if (chooserIntent != null) startActivityForResult(chooserIntent, 1)
            }

        },{
            val param = arrayOf(
                    params[1],//写权限
                    params[2]//读权限
            )
            val hasExternalPermission = EasyPermissions.hasPermissions(context!!, *param)
            if (!hasExternalPermission) {
                AccessRequestDialog.showPermissionDialog(
                        context!!,
                        "学习乐园想使用您的存储权限",
                        "学习乐园需要使用您的存储权限，以便于添加图片",
                        "请到设置-应用-学习乐园-权限中打开存储权限",
                        {
                            PermissionRequest.Builder(this,
                                    1,
                                    *param).build().helper.directRequestPermissions(1, *param)
                        }

                )
            } else {
                picPath = (Environment
                        .getExternalStoragePublicDirectory(Environment
                                .DIRECTORY_DCIM).absolutePath
                        + File.separator + "images" + File.separator
                        + System.currentTimeMillis() + ".jpg")
                val chooserIntent = createChooserIntent(picPath, true)
                if (chooserIntent != null) startActivityForResult(chooserIntent, 2)
            }
        })
    }

    private var picPath: String = ""

    private fun createChooserIntent(path: String, isPickPhoto: Boolean): Intent? {
        // Created up front because picPath and cropPath both point inside this folder.
        val cropFileDir = File((Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath
                + File.separator + "images"))
        if (!cropFileDir.exists()) {
            cropFileDir.mkdirs()
        }

        var cameraIntents: MutableList<Intent> = mutableListOf()
        val pickIntent = Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        var listCam: List<ResolveInfo?>? = null
        try {
            // Looks up every activity that handles image capture. Each one flagged as a system app
            // overwrites the explicit component, so when several qualify, the last in the list
            // wins. An empty list or any exception leaves cameraIntent implicit.
            listCam = activity!!.packageManager.queryIntentActivities(captureIntent, 0)
            if (listCam == null || listCam.isEmpty()) {

            } else {
                // Prefer the system camera app
                for (res in listCam) {
                    val packageName = res!!.activityInfo.packageName
                    if (res.activityInfo.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
                        cameraIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        cameraIntent.component = ComponentName(packageName, res.activityInfo.name)
                        cameraIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                    }
                }
            }
        } catch (e: Exception) {

        }
        cameraIntent.putExtra("return-data", true)
        val browserPhotosDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath + File.separator + "browser-photos")
        browserPhotosDir.mkdirs()
        // The camera writes its picture to picPath through a FileProvider content URI with
        // authority packageName + ".fileprovider". The write-grant flag lets the camera app use
        // that URI.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context!!, context!!.packageName + ".fileprovider", File(path)))
        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        // isPickPhoto picks the gallery intent or the camera intent. Either way the list gets one
        // package-scoped copy for each activity that resolves it.
        cameraIntents = if (isPickPhoto) {
            addResolveIntents(context!!, cameraIntents, pickIntent)
        } else {
            addResolveIntents(context!!, cameraIntents, cameraIntent)
        }
        if (!cameraIntents.isEmpty()) {
            // The last copy becomes the chooser's target and the rest are shown as extra entries.
            // For example, apps A, B and C give a chooser for C with A and B listed first. When
            // nothing resolves, null is returned and the caller starts nothing.
            val resultIntent = Intent.createChooser(cameraIntents.removeAt(cameraIntents.size - 1), "选择")
            resultIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toTypedArray())
            return resultIntent
        }

        return null
    }

    /**
     * Adds a copy of intent restricted to each matched activity's package, then returns the same
     * list it mutated. Two activities from one package produce two identical entries.
     */
    private fun addResolveIntents(context: Context, list: MutableList<Intent>, intent: Intent): MutableList<Intent> {
        val resInfoList = context.packageManager.queryIntentActivities(intent, 0)
        for (info in resInfoList) {
            val packageName = info.activityInfo.packageName
            val intentFilter = Intent(intent)
            intentFilter.setPackage(packageName)
            list.add(intentFilter)
        }

        return list
    }

    private var imageUri: Uri? = null

    // Request codes: 1 camera, 2 gallery, 3 crop result
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored entirely, so picPath and cropPath keep their
        // values.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    // 如果是直接从相机获取
                    val imageUri = FileProvider.getUriForFile(context!!, context!!.packageName + ".fileprovider", File(picPath))
                    cropImage(imageUri)
                }
                2 ->
                    // 取得原图片存放路径
                    if (data != null) {
                        val selectedImage = data.data
                        val imageUri = if (selectedImage != null) {
                            // ImageUtils turns the gallery content URI into a file path. Missing
                            // data or an empty path ends the handling silently, with no message.
                            val path = ImageUtils.getRealPathFromUri(context!!, selectedImage)
                            if (!TextUtils.isEmpty(path)) {
                                Uri.fromFile(File(path))
                            } else {
                                return
                            }
                        } else {
                            return
                        }

                        cropImage(imageUri)
                    }
                3 -> try {
                    // Reads the crop output from cropPath. A null decode or any exception shows
                    // the failure message instead of uploading.
                    val uri = Uri.fromFile(File(cropPath))
                    val bm: Bitmap? = activity!!.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                    if (bm != null) {
                        uploadAvatar(bm)
                    } else {
                        showMessage("上传失败！")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    showMessage("上传失败！")
                }
            }
        }
    }

    private var cropPath: String = ""

    private fun cropImage(imageUri: Uri) {

        // This asks for a system crop with a 1:1 ratio and a 150×150 output. return-data is false,
        // so the image comes back in the cropPath file rather than in the result intent.
        val cropIntent = Intent("com.android.camera.action.CROP")
        FileProviderHelper.attachUriToIntent(activity!!, cropIntent, "image/*", imageUri, true)
        cropIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        cropIntent.setDataAndType(imageUri, "image/*")
        cropIntent.putExtra("crop", "true")
        cropIntent.putExtra("aspectX", 1)
        cropIntent.putExtra("aspectY", 1)
        cropIntent.putExtra("outputX", 150) // 裁剪后的图片大小（像素）
        cropIntent.putExtra("outputY", 150)
        cropIntent.putExtra("return-data", false)
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(File(cropPath)))
        cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        cropIntent.putExtra("noFaceDetection", true)
        startActivityForResult(cropIntent, 3)
    }

    private fun uploadAvatar(bitmap: Bitmap) {
        val url = "https://upload.learning-app.example/api/Files/UploadAvatar/${user?.userid}"

        // Shared by the callbacks below. saveCallResult stores the parsed server reply and
        // loadFromDb hands it back, so both the resource data and the error message come from this
        // one variable.
        var result: UploadResult? = null

        object : NetworkOnlyResource<UploadResult?, ResponseBody>(appExecutors) {
            override fun saveCallResult(item: ResponseBody) {
                result = Gson().fromJson(item.string(), UploadResult::class.java)
            }

            /**
             * Always true, so the upload request is sent every time this resource runs.
             */
            override fun shouldFetch(data: UploadResult?): Boolean {
                return true
            }

            override fun loadFromDb(): UploadResult? {
                return result
            }

            override fun createCall(): Call<ResponseBody> {
                // The crop is re-encoded as JPEG at quality 80. It is sent as a single part named
                // avatar with file name userCover.jpg, and the parts list plus "1" go to
                // uploadUserCover.
                val baos = ByteArrayOutputStream()
                bitmap.compress(
                        Bitmap.CompressFormat.JPEG,
                        80, baos
                )

                val body = RequestBody.create(
                        MediaType.parse("multipart/form-data"),
                        baos.toByteArray()
                )
                val data = MultipartBody.Builder()
                        .addFormDataPart("avatar", "userCover.jpg", body)
                        .build()
                val list = data.parts()
                return apiHelper.uploadUserCover(url, list, "1")
            }
        }.asLiveData().observe(this, Observer { it: Resource<UploadResult?>? ->
            Logger.DebugLog.e("$result")
            // LOADING shows the submitting text. ERROR shows the server's message when one was
            // parsed, otherwise the fallback. SUCCESS puts the uploaded bitmap straight into the
            // avatar view instead of reloading it from the URL.
            when (it!!.status) {
                Status.ERROR -> {
                    hideProgress()
                    showMessage(result?.message ?: "上传失败！")

                }
                Status.LOADING -> {
                    showState(R.string.submiting)
                }
                Status.SUCCESS -> {
                    hideProgress()
                    showMessage("上传头像成功")
                    requireView().findViewById<com.makeramen.roundedimageview.RoundedImageView>(R.id.userCoverImage).setImageBitmap(bitmap)
                }
            }
        }
        )
    }

    override fun onDestroy() {
        // Before this fragment is destroyed, each NewYoungFragment in the same fragment manager
        // refreshes its homework entry, so the screen underneath reflects any changes.
        fragmentManager?.fragments?.forEach {
            if (it is NewYoungFragment) {
                it.refreshHomeworkEntry()
            }
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Three pages: position 0 is the course centre, 1 is account information, and any other
     * position is about us.
     */
    class ViewPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> {
                    YoungCourseCenterFragment.createInstance()
                }
                1 -> {
                    YoungAccountInformationFragment.newInstance()
                }
                else -> {
                    YoungAboutUsFragment.newInstance()
                }
            }
        }

        override fun getCount(): Int {
            return 3
        }
    }

    companion object {
        /**
         * Returns an empty arguments bundle, because the screen takes its user from onUserChanged
         * rather than from arguments.
         */
        fun newInstance(): YoungPersonalCenterFragment {
            val fragment = YoungPersonalCenterFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }
}
