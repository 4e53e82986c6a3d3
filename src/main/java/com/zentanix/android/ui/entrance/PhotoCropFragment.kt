/*
 * Shows an image file in a crop view and wires three buttons: cancel goes back, rotate turns the
 * image 90 degrees, and confirm hands the root view and this fragment to CropConfirmListener. That
 * listener reads the crop from the view and calls the injected apiHelper. The fragment is meant to
 * be built through newInstance so the path argument is present.
 */
package com.zentanix.android.ui.entrance

import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.edmodo.cropper.CropImageView
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.ui.common.BaseFragment
import javax.inject.Inject

class PhotoCropFragment : BaseFragment() {

    /**
     * Must be injected before confirm is tapped, since CropConfirmListener reads it from this
     * fragment.
     */
    @Inject
    lateinit var apiHelper: ApiHelper

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, bundle: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_crop_image, container, false)
        val cropImageView = view.findViewById<CropImageView>(R.id.CropImageView)

        // The argument holds a filesystem path, not a URI string; if it is missing or undecodable,
        // decodeFile returns null and the crop view gets no bitmap.
        val imagePath = arguments?.getString(IMAGE_URI)
        val bitmap = BitmapFactory.decodeFile(imagePath)
        cropImageView.setImageBitmap(bitmap)

        view.findViewById<FloatingActionButton>(R.id.cancelButton).setOnClickListener { activity?.onBackPressed() }
        view.findViewById<FloatingActionButton>(R.id.checkButton).setOnClickListener(CropConfirmListener(view, this))
        view.findViewById<FloatingActionButton>(R.id.ratioButton).setOnClickListener(RotateClickListener(view))
        return view
    }

    companion object Factory {
        private const val IMAGE_URI = "uri"

        /**
         * Only imageUri.path is kept, so scheme and authority are dropped and the Uri must point
         * to a plain file.
         */
        fun newInstance(imageUri: Uri): PhotoCropFragment {
            val fragment = PhotoCropFragment()
            val bundle = Bundle()
            bundle.putString(IMAGE_URI, imageUri.path)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
