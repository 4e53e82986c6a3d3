/*
 * Shows an about-us screen in sensor landscape with a clear-cache action, a privacy-policy page
 * and a fixed version label. Clicking the clear-cache view opens a confirm dialog through
 * ClearCacheListener. Confirming runs ClearCacheDialogListener, which deletes the app's internal
 * files directory on a background thread and reports the outcome with a toast back on the UI
 * thread. The privacy view stacks a WebFragment over the main content container.
 */
package com.zentanix.android.ui.young.personal_center

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatTextView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.DbHelper
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.common.WebFragment
import javax.inject.Inject
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class YoungAboutUsFragment : BaseFragment() {
    /**
     * Not injected; it is assigned in onCreate from a private preferences file, so reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var dbHelper: DbHelper

    companion object {
        /**
         * Attaches an empty argument Bundle, so arguments is non-null even though nothing is read
         * from it.
         */
        fun newInstance() = YoungAboutUsFragment().apply {
            arguments = Bundle()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        sharedPreferences =
                context!!.getSharedPreferences("NewYoungFragment", Context.MODE_PRIVATE)
    }

    override fun createContentView(
            inflater: LayoutInflater,
            container: ViewGroup,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_young_about_us, container, false)
    }


    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Locks the host activity to landscape, letting the sensor choose between the two
        // landscape directions.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

        val clearCacheButton = view.findViewById<AppCompatTextView>(R.id.clearCacheButton)
        clearCacheButton.setOnClickListener(ClearCacheListener())

        val privacyPolicyLayout = view.findViewById<AppCompatTextView>(R.id.privacyPolicyLayout)
        privacyPolicyLayout.setOnClickListener {
            // add rather than replace keeps this fragment underneath, and addToBackStack(null)
            // lets Back pop the web page to return here; the whole chain does nothing if the
            // fragment has no activity.
            activity?.supportFragmentManager
                    ?.beginTransaction()
                    ?.add(
                            R.id.main_content,
                            WebFragment.newInstance(
                                    "https://api.kids-app.example/agreement/KidPrivacy",
                                    "《用户儿童隐私政策》",
                                    true,
                                    false,
                                    false
                            )
                    )
                    ?.addToBackStack(null)
                    ?.commit()
        }

        val versionText = view.findViewById<AppCompatTextView>(R.id.versionText)
        versionText.text = "版本 2.2.1"
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


    private inner class ClearCacheDialogListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface?, i: Int) {
            // Read on the UI thread before the async block; it is null if the fragment has no
            // context, which then makes flag null below.
            val file = context?.filesDir
            showState(R.string.clear_cache)
            this@YoungAboutUsFragment.doAsync {
                // deleteRecursively removes filesDir itself as well as its contents, and returns
                // true only if every entry was deleted.
                val flag = file?.deleteRecursively()
                uiThread {
                    hideProgress()
                    // flag is Boolean?, so both false (partial deletion) and null (no context)
                    // fall to the failure toast.
                    when (flag) {
                        true -> {
                            showToastRes(R.string.clear_cache_succeed)
                        }
                        else -> {
                            showToastRes(R.string.clear_cache_failed)
                        }
                    }
                }
            }
        }
    }

    private inner class ClearCacheListener : View.OnClickListener {
        override fun onClick(view: View) {
            // The deleting listener is bound to the negative button labelled R.string.ok; the
            // positive button labelled R.string.cancel has a null listener, so it only dismisses
            // the dialog.
            AlertDialog.Builder(context!!)
                    .setMessage(R.string.info_clear_cache)
                    .setNegativeButton(
                            R.string.ok,
                            ClearCacheDialogListener()
                    )
                    .setPositiveButton(
                            R.string.cancel,
                            null
                    )
                    .show()
        }
    }
}
