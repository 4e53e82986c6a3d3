/*
 * Shows a list of image paths in a banner that does not autoplay, with an "n/total" page
 * indicator. It also lets the user move videoLayout into a full-screen landscape dialog and back.
 * newInstance stores the list under "pptList" and onCreate reads it back, so the fragment must be
 * created through it. enterFullScreen and exitFullScreen move the same videoLayout view between
 * the dialog and baseLinearLayout. fullScreenButton.isSelected records which of the two places it
 * is in. The dialog is dismissed when the view is destroyed.
 */
package com.zentanix.android.ui.smk_english_test

import android.app.Dialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.loadImage
import com.youth.banner.loader.ImageLoader
import kotlinx.android.synthetic.main.fragment_smk_synchronous_learning_banner.*
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk27.coroutines.onClick
import javax.inject.Inject

class SMKSynchronousLearningBannerFragment : BaseFragment() {

    /**
     * Banner image loader that loads each path with loadImage; the path goes through toString, so
     * a null path becomes the text "null".
     */
    class GlideImageLoader : ImageLoader() {
        override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
            imageView?.loadImage(path.toString())

            // Attaching a listener that does nothing makes each image accept clicks without
            // reacting to them.
            imageView?.setOnClickListener(EmptyClickListener)
        }
    }

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    private var dialog: Dialog? = null

    var pptImages: ArrayList<String> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments holding "pptList" the value is null and the cast to a non-null
        // ArrayList throws at runtime.
        pptImages = arguments?.getStringArrayList("pptList") as ArrayList<String>
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_smk_synchronous_learning_banner, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Full-screen dialog that hosts videoLayout while in landscape mode
        dialog = object : Dialog(this@SMKSynchronousLearningBannerFragment.context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            // Back pressed while full screen first moves the layout back to portrait and clears
            // the selection, then the default back handling runs.
            override fun onBackPressed() {
                val fullScreenButton = findViewById<ImageView>(R.id.fullScreenButton)
                if (fullScreenButton.isSelected) {
                    exitFullScreen()
                    fullScreenButton.isSelected = false
                }
                super.onBackPressed()
            }
        }

        fullScreenButton.onClick {
            // The branch reads isSelected before it is flipped below, so a selected button means
            // full screen is currently active.
            if (!fullScreenButton.isSelected) {
                enterFullScreen()
            } else {
                exitFullScreen()
            }

            fullScreenButton?.let { button -> button.isSelected = !button.isSelected }
        }


        banner.setImageLoader(GlideImageLoader())
        // Each path in pptImages is handed to GlideImageLoader.displayImage when its page is
        // shown.
        banner.setImages(pptImages)

        banner.setBannerAnimation(com.youth.banner.Transformer.DepthPage)

        banner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // position is zero-based, so with 5 images the first page shows "1/5" and the last
                // shows "5/5".
                indicatorText?.text = "${position + 1}/${pptImages.size}"
            }

        })


        // Sets the text for the starting page directly; for example, 3 images give "1/3" and an
        // empty list gives "0/0".
        if (pptImages.size == 0) {
            indicatorText?.text = "0/0"
        } else {
            indicatorText?.text = "1/" + pptImages.size
        }

        // Autoplay is turned off before start, so pages change only when the user swipes.
        banner.isAutoPlay(false)
        banner.start()
    }

    private fun enterFullScreen() {
        // Landscape that follows the sensor, so either landscape direction is allowed.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

        fullScreenButton.imageResource = R.drawable.ic_fullscreen_exit

        val layout = videoLayout
        val parent = layout.parent as ViewGroup
        // A view can have only one parent, so it must be detached before the dialog can take it.
        parent.removeView(layout)
        dialog?.addContentView(layout, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ))

        dialog?.show()
    }

    private fun exitFullScreen() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        fullScreenButton.imageResource = R.drawable.ic_fullscreen_expand

        val layout = videoLayout
        val parent = layout.parent as ViewGroup
        // Detached from the dialog's content before being added back, since addView would fail
        // while it still has a parent.
        parent.removeView(layout)

        val rootLayout = baseLinearLayout

        // Index 0 puts the layout back as the first child of baseLinearLayout, filling it in both
        // directions.
        rootLayout.addView(layout, 0, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ))

        dialog?.dismiss()
    }

    override fun onDestroyView() {
        // Dismissed here so the dialog window does not outlive the fragment's view.
        dialog?.dismiss()
        super.onDestroyView()
    }


    companion object {

        /**
         * Only way to supply the "pptList" argument that onCreate expects.
         */
        fun newInstance(pptList: ArrayList<String>): SMKSynchronousLearningBannerFragment {
            val fragment = SMKSynchronousLearningBannerFragment()
            val bundle = Bundle()
            bundle.putStringArrayList("pptList", pptList)
            fragment.arguments = bundle

            return fragment
        }
    }
}
