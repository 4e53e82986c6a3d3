/*
 * Shows the path of a generated PDF and lets the user share it through the system chooser.
 * newInstance stores the path in the fragment arguments, and onViewCreated reads it back to fill
 * the info text and wire the share button. isNavigationEnabled also pops the back stack through
 * the entry named "pdf" each time it is called.
 */
package com.zentanix.android.ui.homework

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v4.content.FileProvider
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.zentanix.android.R
import com.zentanix.android.ui.common.BaseFragment
import kotlinx.android.synthetic.main.fragment_homework_doc_result.*
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.sdk27.coroutines.onClick
import java.io.File

class HomeWorkDocResultFragment : BaseFragment() {


    companion object {
        /**
         * The "path" key must match the one read in onViewCreated, or the screen shows no info
         * text and the share button gets no handler.
         */
        fun newInstance(path: String): HomeWorkDocResultFragment {
            val fragment = HomeWorkDocResultFragment()
            fragment.arguments = Bundle().apply {
                putString("path", path)
            }
            return fragment
        }

    }

    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_homework_doc_result, parent, false)
    }

    /**
     * Side effect on every call: pops the activity's back stack down to and including the entry
     * named "pdf", and does nothing if no entry has that name.
     */
    override fun isNavigationEnabled(): Boolean {
        activity?.supportFragmentManager?.popBackStackImmediate("pdf", FragmentManager.POP_BACK_STACK_INCLUSIVE)
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar_base.visibility = View.VISIBLE
        toolbar_base.title = getString(R.string.create_homework_doc)
        toolbar_base.navigationIconResource = R.drawable.ic_action_back
        // The safe call on toolbar_base is redundant here, because the lines above already
        // dereference it without one.
        toolbar_base?.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        // With no "path" argument, the info text keeps its layout default and the share button
        // does nothing.
        arguments?.getString("path")?.let { path ->
            shareInfo.text = getString(R.string.create_homework_file_info, path)
            shareButton.onClick {
                try {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    val file = File(path)
                    // If the file is missing, the tap does nothing; any exception while building
                    // or launching the chooser is caught and reported with a short message.
                    if (file.exists()) {
                        shareIntent.type = "application/pdf"
                        // Another app reads the file through the app's FileProvider.
                        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".fileprovider", file))
                        // Without this read grant, the receiving app cannot open the content URI.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享文件")
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "分享文件")
                        startActivity(Intent.createChooser(shareIntent, "分享文件"))
                    }
                } catch (e: Exception) {
                    context?.let { Toast.makeText(it, "分享失败", Toast.LENGTH_SHORT).show() }
                }
            }
        }
    }

    /**
     * Only delegates to the superclass.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }


}
