package com.zentanix.android.ui.user.mine

import android.Manifest
import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.support.design.widget.BottomSheetDialog
import android.support.v4.app.FragmentManager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.google.gson.Gson
import com.zentanix.android.AppConstants
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.LoginEnum
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.api.model.UserLevel
import com.zentanix.android.data.binding.FragmentDataBindingComponent
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.databinding.FragmentUserCenterBinding
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.common.QRCodeScannerFragment
import com.zentanix.android.ui.common.TeachingAndResearchTestFragment
import com.zentanix.android.ui.common.WebFragment
import com.zentanix.android.ui.entrance.CompositionCorrectionFragment
import com.zentanix.android.ui.entrance.PhotoCropFragment
import com.zentanix.android.ui.entrance.QuestionSearchFragment
import com.zentanix.android.ui.entrance.TakePhoteActivity
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisFragment
import com.zentanix.android.ui.student.StudentClassFragment
import com.zentanix.android.ui.teacher.TeacherClassRoomFragment
import com.zentanix.android.ui.user.FeedBackFragment
import com.zentanix.android.ui.user.ProvinceFragment
import com.zentanix.android.ui.user.SettingFragment
import com.zentanix.android.ui.user.TeacherAuthFragment
import com.zentanix.android.ui.user.UserEventShortReportFragment
import com.zentanix.android.ui.user.WordNoteFragment
import com.zentanix.android.ui.user.login.BindMobileFragment
import com.zentanix.android.util.AccessRequestDialog
import com.zentanix.android.util.CacheDirUtil
import com.zentanix.android.util.ImageUtils
import com.zentanix.android.util.Logger
import com.zentanix.android.util.callMiniProgram
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.AuthenticationModel

import java.io.File

import javax.inject.Inject

import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

import retrofit2.Call

class UserCenterFragment : BaseFragment() {
    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var apiHelper: ApiHelper

    private var showBack: Boolean = false

    private var photoUri: Uri? = null
    private var cameraImagePath: String = ""

    companion object {
        const val CAMERA_REQ = 0x03
        const val ALBUM_REQ = 0x07
    }

    override fun shouldResetOrientation(): Boolean {
        return !showBack
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arg = arguments
        showBack = arg?.getBoolean("showBack", false) ?: false
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup,
                                   savedInstanceState: Bundle?): View {
        val navigationUserDataBindingComponent = FragmentDataBindingComponent();

        val binding = DataBindingUtil
                .inflate<FragmentUserCenterBinding>(inflater,
                        R.layout.fragment_user_center,
                        container,
                        false,
                        navigationUserDataBindingComponent)

        binding.viewModel = getViewModel(AuthenticationModel::class.java)
        binding.lifecycleOwner = this

        binding.typeLayout.getChildAt(0).isSelected = true
        binding.typeLayout.let {
            for (i in 0 until it.childCount) {
                it.getChildAt(i).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (i == 2) {
                            val url ="https://www.study-portal.example/report/knowledgereport?userid=${user?.userid}"
                            activity?.supportFragmentManager?.beginTransaction()
                                    ?.add(R.id.main_content, WebFragment.newInstance(url,"学情诊断",true))
                                    ?.addToBackStack(null)
                                    ?.commit()
                        } else {
                            binding.typeLayout.let {
                                for (i in 0 until it.childCount) {
                                    val child = it.getChildAt(i)
                                    child.isSelected = child == v
                                }
                            }

                            if (i == 0) {
                                childFragmentManager.beginTransaction()
                                        .replace(R.id.modeContent, UserHomeWorkFragment())
                                        .commit()
                            } else {
                                childFragmentManager.beginTransaction()
                                        .replace(R.id.modeContent, UserEventShortReportFragment())
                                        .commit()
                            }
                        }
                    }
                })
            }
        }

        binding.exitButton.visibility = if (showBack) View.VISIBLE else View.GONE
        binding.exitButton.setOnClickListener {
            activity?.onBackPressed()
        }

        binding.badgeImage.setOnClickListener {
            val url = "https://www.study-portal.example/Activity/ZhuliEntrance?user_id=${user?.userid}&agent=Android"
            activity?.supportFragmentManager?.beginTransaction()
                    ?.add(R.id.main_content, WebFragment.newInstance(url,"助力",true))
                    ?.addToBackStack(null)
                    ?.commit()
        }

        binding.feedbackLayout.setOnClickListener {
            val url = "https://www.study-portal.example/DailyTask/Index?user_id=${user?.userid}&agent=Android"
            activity?.supportFragmentManager?.beginTransaction()
                    ?.add(R.id.main_content, WebFragment.newInstance(url,"每日任务",true))
                    ?.addToBackStack(null)
                    ?.commit()
        }

        binding.privacyLayout.setOnClickListener {
            val view :View = LayoutInflater.from(requireContext()).inflate(R.layout.layout_change_level,null)
            val dialog = AlertDialog.Builder(requireContext())
                    .setTitle(R.string.choose_level)
                    .setView(view)
                    .create()

            val levelRecyclerView = view.findViewById<RecyclerView>(R.id.levelRecyclerView)
            levelRecyclerView.layoutManager = GridLayoutManager(context,3)

            val adapter = ExaminationAnalysisFragment.LevelAdapter()
            adapter.level = getViewModel(AuthenticationModel::class.java)?.userLevel?.value
            adapter.setNewData(UserLevel.values().toList())
            adapter.setOnItemChildClickListener { _, _, position ->
                val level = adapter.getItem(position)
                level?.let {
                    getViewModel(AuthenticationModel::class.java)?.updateUserLevel(level)
                    dialog.dismiss()
                }
            }

            levelRecyclerView.adapter = adapter
            dialog.window?.setBackgroundDrawableResource(R.drawable.round_rect_white)
            dialog.show()
        }

        binding.reminderLayout.setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()
                    ?.add(R.id.main_content, WebFragment.newInstance(AppConstants.baseUrl + (user?.userid ?:0), "错题本",false))
                    ?.addToBackStack(null)
                    ?.commit()
        }

        binding.cacheLayout.setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()?.let {

                val scannerFragment = QRCodeScannerFragment()
                scannerFragment.setPlaybackCallback(object : QRCodeScannerFragment.ScannerDelegate {
                    override fun onCodeScanned(result: String) {
                        activity?.supportFragmentManager?.let {
                            it.popBackStack("saoyisao", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                        }
                        if (result.startsWith("provinceedu://")) {
                            val gson = Gson()
                            val map = gson.fromJson(result.replace("provinceedu://", ""), Map::class.java)
                            activity?.supportFragmentManager?.let {
                                it.beginTransaction()
                                        .add(R.id.main_content, BindMobileFragment.newUserCenterInstance(LoginEnum.PROVINCIAL_AUDIO_VISUAL_EDU_CATION_CENTER, map["userName"].toString(), map["personId"].toString(), map["snsType"].toString(), true))
                                        .addToBackStack(null)
                                        .commit()
                            }

                        } else if (result.startsWith("eduyun://")) {
                            val gson = Gson()
                            val map = gson.fromJson(result.replace("eduyun://", ""), Map::class.java)
                            activity?.supportFragmentManager?.let {
                                it.beginTransaction()
                                        .add(R.id.main_content, BindMobileFragment.newUserCenterInstance(LoginEnum.NATIONAL_AUDIO_VISUAL_CENTER, map["userName"].toString(), map["personId"].toString(),"", true))
                                        .addToBackStack(null)
                                        .commit()
                            }
                        } else {
                            activity?.supportFragmentManager?.let {
                                it.beginTransaction().add(R.id.main_content, WebFragment.newInstance(result, true)).addToBackStack(null).commit()
                            }
                        }
                    }
                })
                it.add(R.id.main_content, scannerFragment).addToBackStack("saoyisao").commit()
            }
        }

        binding.emailLayout.setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()?.let {
                it.add(R.id.main_content, WordNoteFragment()).addToBackStack(null).commit()
            }
        }

        binding.couponLayout.setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()?.let {
                it.add(R.id.main_content, ProvinceFragment()).addToBackStack(null).commit()
            }
        }

        binding.notificationsLayout.setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()?.let {
                it.add(R.id.main_content, TeachingAndResearchTestFragment()).addToBackStack(null).commit()
            }
        }

        binding.passwordLayout.setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()?.let {
                it.add(R.id.main_content, SettingFragment()).addToBackStack(null).commit()
            }
        }

        binding.versionText.setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()?.let {
                it.add(R.id.main_content, ProvinceFragment()).addToBackStack(null).commit()
            }
        }

        binding.userInfoLayout.setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()?.let {
                val fragment =  if(user?.usertypeid == "30") StudentClassFragment() else TeacherClassRoomFragment()
                it.add(R.id.main_content,fragment).addToBackStack(null).commit()
            }
        }

        binding.shareLayout.setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()?.let {
                it.add(R.id.main_content, TeacherAuthFragment()).addToBackStack(null).commit()
            }
        }

        binding.messageLayout.setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()?.let {
                it.add(R.id.main_content, FeedBackFragment()).addToBackStack(null).commit()
            }
        }


        binding.saveEyeSwitch.isChecked = preferencesHelper.saveEyeMode

        binding.saveEyeSwitch.setOnCheckedChangeListener { _, isChecked ->
            getViewModel(AuthenticationModel::class.java)?.setEyeMode(isChecked)
        }


        binding.favoritesLayout.setOnClickListener {
            val url = "https://www.study-portal.example/activity/activities/${user?.userid}"
            activity?.supportFragmentManager?.beginTransaction()
                    ?.add(R.id.main_content, WebFragment.newInstance(url,"活动兑换",true))
                    ?.addToBackStack(null)
                    ?.commit()
        }

        binding.settingsLayout.setOnClickListener {
            val currentUser = user
            if(currentUser ==null || !currentUser.isMaster()){
                val url = "https://www.study-portal.example/payment/index?user_id=${user?.userid}&agent=Android"
                activity?.supportFragmentManager?.beginTransaction()
                        ?.add(R.id.main_content, WebFragment.newInstance(url,"开通会员",true))
                        ?.addToBackStack(null)
                        ?.commit()
            }
        }

        binding.footerLayout.setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()?.let {
                it.add(R.id.main_content, CompositionCorrectionFragment()).addToBackStack(null).commit()
            }
        }

        binding.logoutLayout.setOnClickListener {
            showPhotoPickerSheet()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val goParentMode = requireView().findViewById<LinearLayout>(R.id.parent_mode)
        goParentMode?.setOnClickListener {
            callMiniProgram(this)
        }


        getViewModel(AuthenticationModel::class.java)?.userLevel?.observe(this, Observer {
            it?.let {
                when (it) {
                    UserLevel.ELEMENTARY,
                    UserLevel.JUNIOR,
                    UserLevel.SENIOR,
                    UserLevel.UNIVERSITY,
                    UserLevel.STUDYABROAD -> {
                        if(user?.usertypeid == "30"){
                            requireView().findViewById<LinearLayout>(R.id.typeLayout).let {
                                it.getChildAt(0).visibility = View.VISIBLE
                                for (i in 0 until it.childCount) {
                                    it.getChildAt(i).isSelected = i ==0
                                }
                            }

                            childFragmentManager.beginTransaction()
                                    .replace(R.id.modeContent, UserHomeWorkFragment())
                                    .commit()

                        }else{
                            requireView().findViewById<LinearLayout>(R.id.typeLayout).let {
                                it.getChildAt(0).visibility = View.GONE
                                for (i in 0 until it.childCount) {
                                    it.getChildAt(i).isSelected = i ==1
                                }
                            }

                            childFragmentManager.beginTransaction()
                                    .replace(R.id.modeContent, UserEventShortReportFragment())
                                    .commit()
                        }
                    }
                    else -> {
                    }
                }
            }
        })

        getViewModel(AuthenticationModel::class.java)?.loadUserInfo()



        var unReadCount = 0

        object : NetworkBoundResource<Int,Int>(appExecutors){
            override fun saveCallResult(item: Int) {
                unReadCount = item
            }
            override fun shouldFetch(data: Int?): Boolean {
                return true
            }
            override fun createCall(): Call<ApiResponse<Int>> {
                return apiHelper.getUserUnReadMessageCount()
            }
            override fun loadFromDb(): Int {
                return unReadCount
            }
        }.asLiveData().observe(this, Observer {
            if(it?.status == Status.SUCCESS){
                it.data.let {
                    if (it ?: 0 > 0){
                        val newMessageView = requireView().findViewById<AppCompatTextView>(R.id.newMessageView)
                        newMessageView.visibility = View.VISIBLE
                    }
                }
            }
        })

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                if (requestCode == CAMERA_REQ) {
                    photoUri = compressImageToUri(cameraImagePath)
                    activity?.supportFragmentManager?.beginTransaction()?.let {
                        it.add(R.id.main_content, PhotoCropFragment.newInstance(photoUri!!)).addToBackStack(null).commit()
                    }
                }
            } else {
                if (requestCode == ALBUM_REQ) {
                    photoUri = data.data
                    activity?.supportFragmentManager?.beginTransaction()?.let {
                        it.add(R.id.main_content, PhotoCropFragment.newInstance(photoUri!!)).addToBackStack(null).commit()
                    }
                } else if (requestCode == CAMERA_REQ) {
                    val uri = data.data
                    if (uri != null) {
                        val path = ImageUtils.getRealPathFromUri(requireContext(), uri)
                        if (!TextUtils.isEmpty(path)) {
                            photoUri = compressImageToUri(path!!)
                            activity?.supportFragmentManager?.beginTransaction()?.let {
                                it.add(R.id.main_content, PhotoCropFragment.newInstance(photoUri!!)).addToBackStack(null).commit()
                            }
                        }
                    }
                }
            }
        }
    }



    private fun compressImageToUri(imagePath: String): Uri? {
        var filePath: Uri? = null
        try {
            val oldImage = File(imagePath)
            if (oldImage.exists()) {
                val cacheDir = CacheDirUtil.getCacheDir(requireContext())
                if (cacheDir != null) {
                    val cachePath = cacheDir.absolutePath
                    if (cachePath != null) {
                        val fartIndex = imagePath.lastIndexOf("/") + 1
                        val imageName = imagePath.substring(fartIndex)
                        val newImage = File(cachePath + File.separator + imageName)
                        if (!newImage.exists()) {
                            val bitmap = ImageUtils.decodeSampledBitmap(imagePath)
                            ImageUtils.saveBitmap(cachePath, imageName, bitmap)
                        }
                        filePath = Uri.fromFile(newImage)
                    }
                }
            }
            if (filePath == null) {
                filePath = Uri.fromFile(File(imagePath))
            }
        } catch (e: Exception) {
            Logger.DebugLog.e("getCompressImageUri:$e")
            filePath = Uri.fromFile(File(imagePath))
        }

        return filePath
    }

    private fun showPhotoPickerSheet() {
        try {
            var mStrings = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA)
            val dialog = BottomSheetDialog(requireContext())
            val dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_take_picture, null)
            val albumLayout = dialogView.findViewById<LinearLayout>(R.id.type_album)
            albumLayout.setOnClickListener {
                if (!EasyPermissions.hasPermissions(requireContext(), mStrings[0]) || !EasyPermissions.hasPermissions(requireContext(), mStrings[1])) {
                    AccessRequestDialog.showPermissionDialog(requireContext(),"学习助手想使用您的存储权限","学习助手需要使用您的存储权限，以便于开启搜题","请到设置-应用-学习助手-权限中打开存储权限"){
                        val request  =  PermissionRequest.Builder(this, 1, mStrings[0], mStrings[1]).build()
                        request.helper.directRequestPermissions(1, mStrings[0], mStrings[1])
                    }
                } else {
                    cameraImagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                            .absolutePath + File.separator + "images" + File.separator + System.currentTimeMillis() + ".jpg"
                    val i = buildImageChooserIntent(cameraImagePath, true)
                    startActivityForResult(i, CAMERA_REQ)
                    dialog.dismiss()
                }
            }

            val cameraLayout = dialogView.findViewById<LinearLayout>(R.id.type_camera)
            cameraLayout.setOnClickListener {
                if (!EasyPermissions.hasPermissions(requireContext(), mStrings[2])){
                    AccessRequestDialog.showPermissionDialog(requireContext(),"学习助手想使用您的摄像头权限","学习助手需要使用您的摄像头权限，以便于开启搜题","请到设置-应用-学习助手-权限中打开摄像头权限"){
                        val request  =  PermissionRequest.Builder(this, 1, mStrings[2]).build()
                        request.helper.directRequestPermissions(1, mStrings[2])
                    }
                }else{
                    val intent = Intent(requireContext(), TakePhoteActivity::class.java)
                    startActivityForResult(intent, ALBUM_REQ)
                    dialog.dismiss()
                }
            }

            val questionSearchHistoryLayout = dialogView.findViewById<LinearLayout>(R.id.question_search_history)
            questionSearchHistoryLayout.setOnClickListener {
                activity?.supportFragmentManager?.beginTransaction()
                        ?.add(R.id.main_content, QuestionSearchFragment())
                        ?.addToBackStack(null)
                        ?.commit()
                dialog.dismiss()
            }
            dialog.setContentView(dialogView)
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 构建选择拍摄/相册选择等控件
     */
    private fun buildImageChooserIntent(cameraImagePath:String,pick:Boolean): Intent? {
        var chooserIntent: Intent? = null

        val intentList = ArrayList<Intent>()                                                            // 可用intent集合

        val pickIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

        val takePhotoIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        takePhotoIntent.putExtra(Intent.EXTRA_COMPONENT_NAME, true)
        takePhotoIntent.putExtra("return-data", true)
        val f = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        val folder = f.absolutePath + File.separator + "browser-photos"

        val folderFile = File(folder)
        folderFile.mkdirs()
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(File(cameraImagePath)))
        val resolvedList = if(pick) addResolvedIntents(requireContext(),intentList, pickIntent) else addResolvedIntents(requireContext(),intentList,takePhotoIntent)
        if (resolvedList.size > 0) {
            // 新建选择框
            chooserIntent = Intent.createChooser(resolvedList.removeAt(resolvedList.size - 1), "选择")
            // 添加可用额外的Intents
            chooserIntent!!.putExtra(Intent.EXTRA_INITIAL_INTENTS, resolvedList.toTypedArray<Parcelable>())
        }
        return chooserIntent
    }

    /**
     * 添加可用Intent
     */
    private fun addResolvedIntents(context:Context, intentList: ArrayList<Intent>, intent: Intent): ArrayList<Intent> {
        val packageManager = context.packageManager
        val packages = packageManager.queryIntentActivities(intent, 0)
        for (resolveInfo in packages) {
            val packageName = resolveInfo.activityInfo.packageName
            val intentCopy = Intent(intent)
            intentCopy.`package` = packageName
            intentList.add(intentCopy)
        }
        return intentList
    }

    override fun onUserChanged(user: User, changed: Boolean) {
        super.onUserChanged(user, changed)

        if(context!=null){
            view?.findViewById<ImageView>(R.id.ic_school)?.apply {
                visibility = if (user.orgid != null && user.orgid == 1) View.VISIBLE else View.GONE
            }

        }


        view?.findViewById<LinearLayout>(R.id.renzheng)?.apply {
            visibility = if (user.usertypeid == "50") View.VISIBLE else View.GONE
        }
    }



}
