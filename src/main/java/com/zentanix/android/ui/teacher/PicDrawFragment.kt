/*
 * Lets a teacher draw on a downloaded picture and upload the marked-up result. The image at
 * picPath is loaded into a MicroClassRecordView, and the toolbar switches the view between drawing
 * and move/zoom modes. On submit, the view's drawing cache is copied to a bitmap, written to a
 * cache JPEG and sent by an UploadRequest. That request and an UploadObserver share a
 * Ref.ObjectRef: the request fills it with the parsed server reply, and the observer reads it to
 * decide success and, on code 0, passes the uploaded file's id and path to listener before going
 * back. picPath must be supplied through newInstance so onCreate can read it.
 */
package com.zentanix.android.ui.teacher

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.signature.ObjectKey
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.Answer
import com.zentanix.android.data.api.model.UploadResult
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.CacheDirUtil
import com.zentanix.android.util.DateUtils
import com.zentanix.android.util.ImageUtils
import com.zentanix.android.widget.microclass.MicroClassRecordView
import java.io.File
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.appcompat.v7.navigationIconResource

class PicDrawFragment : BaseFragment() {
    @Inject
    lateinit var appExecutors: AppExecutors
    @Inject
    lateinit var apiHelper: ApiHelper

    lateinit var picPath:String

    /**
     * Callback through which the hosting screen receives the uploaded file; UploadObserver calls
     * it only after a successful upload whose result code is 0.
     */
    interface AnswerListener{
        fun onAnswer(answer: Answer)
    }
    var listener:AnswerListener? =null

    companion object{
        /**
         * Stores the path under the "picPath" key that onCreate reads back.
         */
        fun newInstance(picPath:String) = PicDrawFragment().apply {
            arguments = Bundle().apply {
                putString("picPath",picPath)
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The default turns a missing key into an empty path, so the !! only throws when arguments
        // itself is null.
        picPath = arguments?.getString("picPath","")!!
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View?{
        return inflater.inflate(R.layout.fragment_pid_draw,container,false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar_base)
        toolbar.visibility = View.VISIBLE
        toolbar.title = "手工批改"
        toolbar.navigationIconResource = R.drawable.ic_action_back
        // The explain_record menu provides the submit, move and brush items handled below.
        toolbar.inflateMenu(R.menu.explain_record)
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        toolbar.setOnMenuItemClickListener { item ->
            return@setOnMenuItemClickListener when (item.itemId) {
                R.id.action_submit -> {
                    // The drawing cache is enabled only for this capture, so the bitmap holds the
                    // background image plus the strokes as they are at this moment.
                    requireView().findViewById<MicroClassRecordView>(R.id.courseRecordLayout)?.isDrawingCacheEnabled = true
                    requireView().findViewById<MicroClassRecordView>(R.id.courseRecordLayout)?.buildDrawingCache()
                    val cachedBitmap = requireView().findViewById<MicroClassRecordView>(R.id.courseRecordLayout)?.drawingCache
                    // Copies the cache at the view's full width and height before the cache is
                    // disabled, because disabling it discards the cached bitmap.
                    val bitmap = Bitmap.createBitmap(
                       cachedBitmap                          ,
                        0,
                        0,
                        requireView().findViewById<MicroClassRecordView>(R.id.courseRecordLayout).width,
                        requireView().findViewById<MicroClassRecordView>(R.id.courseRecordLayout).height
                    )
                    requireView().findViewById<MicroClassRecordView>(R.id.courseRecordLayout)?.isDrawingCacheEnabled = false
                    saveAndUpload( bitmap                                        )
                    true
                }
                // Move mode turns scaling on, hides the pen options and greys the brush icon so
                // only one mode looks active.
                R.id.action_move -> {
                    requireView().findViewById<MicroClassRecordView>(R.id.courseRecordLayout)?.setScaleEnable(true)
                    item.setIcon(R.drawable.ic_baseline_zoom)
                    requireView().findViewById<View>(R.id.bottomPenLayout).visibility = View.GONE
                    val action = toolbar.menu.findItem(R.id.action_brush)
                    action.setIcon(R.drawable.ic_brush_gray)
                    true
                }
                // Brush mode reverses move mode: scaling off, pen options shown, move icon greyed.
                R.id.action_brush -> {
                    requireView().findViewById<MicroClassRecordView>(R.id.courseRecordLayout)?.setScaleEnable(false)
                    item.setIcon(R.drawable.ic_brush)
                    requireView().findViewById<View>(R.id.bottomPenLayout).visibility = View.VISIBLE
                    val action = toolbar.menu.findItem(R.id.action_move)
                    action.setIcon(R.drawable.ic_baseline_zoom_gray)
                    true
                }
                else -> false
            }

        }
        // The loading state stays up until onResourceReady shows the content.
        showLoading()
        Glide.with(this)
            .load(picPath)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .signature(ObjectKey(DateUtils.currentDate()))
            .into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    showContent()
                    // If the drawable cannot be converted, no background is set and the scale mode
                    // is left untouched.
                    val bitmap = ImageUtils.drawableToBitmap(resource)
                    if (bitmap != null) {
                        requireView().findViewById<MicroClassRecordView>(R.id.courseRecordLayout).setBackImage(bitmap)
                        // Starts in drawing mode with scaling off.
                        requireView().findViewById<MicroClassRecordView>(R.id.courseRecordLayout).setScaleEnable(false)
                    }
                }

                // Nothing is released here because the bitmap was handed to the view and is not
                // held by this target.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
        // The three size buttons give widths of 3, 6 and 9; any other id leaves the width
        // unchanged.
        requireView().findViewById<RadioGroup>(R.id.penSizeGroup).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.penSize1 ->  requireView().findViewById<MicroClassRecordView>(R.id.courseRecordLayout).setPaintWidth(3f)
                R.id.penSize2->  requireView().findViewById<MicroClassRecordView>(R.id.courseRecordLayout).setPaintWidth(6f)
                R.id.penSize3 ->  requireView().findViewById<MicroClassRecordView>(R.id.courseRecordLayout).setPaintWidth(9f)
            }
        }
        // Each colour button maps to a colour resource; context!! requires the fragment to still
        // be attached when the listener fires.
        requireView().findViewById<RadioGroup>(R.id.penColorGroup).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.BlackButton ->  requireView().findViewById<MicroClassRecordView>(R.id.courseRecordLayout).setPaintColor(ContextCompat.getColor(context!!,R.color.black))
                R.id.GreenButton ->  requireView().findViewById<MicroClassRecordView>(R.id.courseRecordLayout).setPaintColor(ContextCompat.getColor(context!!,R.color.green_light))
                R.id.BlueButton ->  requireView().findViewById<MicroClassRecordView>(R.id.courseRecordLayout).setPaintColor(ContextCompat.getColor(context!!,R.color.colorAccent))
                R.id.YellowButton ->  requireView().findViewById<MicroClassRecordView>(R.id.courseRecordLayout).setPaintColor(ContextCompat.getColor(context!!,R.color.yellow))
                R.id.RedButton ->  requireView().findViewById<MicroClassRecordView>(R.id.courseRecordLayout).setPaintColor(ContextCompat.getColor(context!!,R.color.bg_red))
            }
        }
    }

    /**
     * A null bitmap is ignored without feedback. The file goes to the directory from CacheDirUtil
     * when it returns one, otherwise to the app cache dir, and the fixed name means each submit
     * overwrites the previous file.
     */
    private fun saveAndUpload(bitmap: Bitmap?) {
        if (bitmap == null) {
            return
        }
        val cacheDirPath = CacheDirUtil.getCacheDir(context!!)?.absolutePath
        val dir = cacheDirPath ?: context!!.cacheDir.absolutePath
        val cacheFile = File(dir, "handDrawPic.jpg")
        ImageUtils.saveBitmap(
            cacheDirPath ?: context!!.cacheDir.absolutePath,
            "handDrawPic.jpg",
            bitmap
        )
        // The size is compared in bytes, so any file above 20 MiB (20,971,520 bytes) is rejected.
        if (cacheFile.length() > 20L * 1024 * 1024) {
            val toast = Toast.makeText(requireActivity(), "文件上传不能大于20M", Toast.LENGTH_SHORT)
            toast.show()
            return
        }
        // The request fills this holder with the parsed reply and the observer reads its code and
        // message. It starts as null, so an error before any reply falls back to the default
        // failure text.
        val uploadResult:Ref.ObjectRef<UploadResult?> = Ref.ObjectRef()
        uploadResult.element = null
        val observer = UploadObserver<Any?>(uploadResult,this,bitmap)
        // With the fragment as lifecycle owner, updates stop once the fragment is destroyed.
        UploadRequest(uploadResult, cacheFile, appExecutors, this, bitmap).asLiveData().observe(this, observer)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
