/*
 * Shows the add-student screen for one class and fetches a JSON share description over the network
 * to drive three invite paths. The TeacherClass given to newInstance is read back in onCreate, and
 * loadInviteInfo starts the fetch once the view exists. InviteObserver maps the fetch's LOADING,
 * SUCCESS and ERROR states to the loading, content and error views, and on success binds the
 * WeChat, QQ and QR code entries to listeners holding the parsed ShareInfo. Each listener opens a
 * bottom sheet where one of two options must be picked; that choice shapes the invite URL, which
 * is then shared or passed to a QR code screen.
 */
package com.zentanix.android.ui.teacher

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.design.widget.BottomSheetDialog
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.ShareInfo
import com.zentanix.android.data.api.model.TeacherClass
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkOnlyResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.ShareHelper
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status

import javax.inject.Inject

import okhttp3.ResponseBody

import retrofit2.Call
import org.jetbrains.anko.appcompat.v7.navigationIconResource

class AddClassStudentFragment : BaseFragment() {
    companion object {
        /**
         * Stores the class in the arguments bundle under the "info" key so it is kept when the
         * fragment is recreated; onCreate reads the same key, so the two must stay in step.
         */
        fun newInstance(teacherClass: TeacherClass): AddClassStudentFragment {
            val fragment = AddClassStudentFragment()
            val args = Bundle()
            args.putSerializable("info", teacherClass)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Nothing in this class assigns these two fields, so they must be injected before
     * loadInviteInfo runs, because the network resource is built from both.
     */
    @Inject
    lateinit var appExecutors: AppExecutors
    @Inject
    lateinit var apiHelper: ApiHelper

    /**
     * Set once in onCreate and read later by the invite listeners to build the class URL; reading
     * it before onCreate throws, as with any unset lateinit.
     */
    lateinit var teacherClass: TeacherClass
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was built without arguments, so instances should come from
        // newInstance; the cast also fails if "info" holds something other than a TeacherClass.
        val bundle = arguments!!.getSerializable("info")
        teacherClass = bundle as TeacherClass
    }

    /**
     * Inflated with attachToRoot false, so the view is returned unattached for the caller to
     * place.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_add_class_student, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar is found in the whole fragment view and made visible, and its back icon
        // hands off to the activity's back handling so it acts like the system back key.
        val topToolbar = requireView().findViewById<Toolbar>(R.id.toolbar_base)
        topToolbar.visibility = View.VISIBLE
        topToolbar.navigationIconResource = R.drawable.ic_action_back
        topToolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        topToolbar.title = "添加学生"

        // Runs on every view creation, so each newly created view triggers a fresh fetch of the
        // share info.
        loadInviteInfo()

        // Manual search goes onto the back stack under the same "addClassStudent" tag that the QR
        // code path uses.
        requireView().findViewById<AppCompatTextView>(R.id.inputAdd).setOnClickListener {
            addFragmentToBackStack(AddClassStudentBySearchFragment.newInstance(teacherClass),"addClassStudent")
        }

    }

    /**
     * Builds a one-off network resource with no lasting cache: shouldFetch always returns true and
     * the only storage is cachedInfo inside this anonymous object, so each call sends a new
     * request and registers another observer tied to the fragment's lifecycle.
     */
    fun loadInviteInfo() {
        object : NetworkOnlyResource<ShareInfo, ResponseBody>(appExecutors) {
            override fun createCall(): Call<ResponseBody> {
                // The body is requested raw rather than as a typed model so that saveCallResult
                // can parse it with Gson itself.
                return apiHelper.getUrlContent("https://content.app.example/media/appclient/student_invite.json")
            }

            override fun saveCallResult(item: ResponseBody) {
                // An OkHttp body can be read only once, so the text is taken into a local here and
                // not read again.
                val jsonstring = item.string()
                var response: ShareInfo? = null
                // A parse failure is only logged: response stays null, so cachedInfo stays null
                // and loadFromDb returns null.
                try {
                    response = Gson().fromJson(jsonstring, ShareInfo::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                cachedInfo = response

            }

            override fun shouldFetch(data: ShareInfo?): Boolean = true

            override fun loadFromDb(): ShareInfo? {
                return cachedInfo
            }

            /**
             * Carries the parsed result from saveCallResult to loadFromDb and lives only as long
             * as this resource object.
             */
            private var cachedInfo: ShareInfo? = null

        }.asLiveData().observe(this, InviteObserver(this))
    }

    /**
     * Keeps the fragment so the nested listeners can reach its views, its teacherClass and its
     * back-stack navigation; each listener is given this observer rather than the fragment itself.
     */
    class InviteObserver(val fragment: AddClassStudentFragment) : Observer<Resource<ShareInfo>> {
        override fun onChanged(resource: Resource<ShareInfo>?) {
            // A null emission is ignored instead of being treated as an error.
            if (resource == null) return
            when (resource.status) {
                Status.LOADING -> {
                    fragment.showLoading()
                }
                Status.SUCCESS -> {
                    // With null data the error view is shown so the request can be run again.
                    if (resource.data == null) {
                        fragment.showError(resource.message)
                        fragment.requireView().findViewById<View>(R.id.layout_error).setOnClickListener(RetryListener(this))
                        return
                    }
                    fragment.showContent()
                    resource.data?.let {
                        // setOnClickListener replaces any earlier listener, so after each SUCCESS
                        // the three entries use only the latest ShareInfo.
                        fragment.requireView().findViewById<AppCompatTextView>(R.id.weiChatInvite).setOnClickListener(WeChatInviteListener(it, this))
                        fragment.requireView().findViewById<AppCompatTextView>(R.id.QQInvite).setOnClickListener(QqInviteListener(it, this))
                        fragment.requireView().findViewById<AppCompatTextView>(R.id.QrCodeInvite).setOnClickListener(QrCodeInviteListener(it, this))
                    }
                }
                Status.ERROR -> {
                    // This branch ends exactly like the null-data success case, showing the
                    // message and wiring the error layout to retry.
                    fragment.showError(resource.message)
                    fragment.requireView().findViewById<View>(R.id.layout_error).setOnClickListener(RetryListener(this))
                }
            }
        }

        /**
         * A fresh bottom sheet is inflated on every click, and the choice lives only in the
         * visibility of its two check images, so nothing carries over between clicks.
         */
        class WeChatInviteListener(private val info: ShareInfo, private val observer: InviteObserver) : View.OnClickListener {
            override fun onClick(view: View) {
                val dialog = BottomSheetDialog(observer.fragment.context!!)
                val dialogView = LayoutInflater.from(observer.fragment.context).inflate(R.layout.dialog_share_class_invite_info, null)
                // The two option rows work as a radio pair: each listener shows its own check
                // image and hides the other.
                dialogView.findViewById<LinearLayout>(R.id.needAuth).setOnClickListener(WeChatNeedAuthListener(dialogView))
                dialogView.findViewById<LinearLayout>(R.id.noNeedAuth).setOnClickListener(WeChatNoAuthListener(dialogView))
                dialogView.findViewById<AppCompatButton>(R.id.confirmButton).setOnClickListener {
                    // A choice counts as made if either check image is visible; with both hidden,
                    // confirm only shows a toast and leaves the sheet open.
                    val hasSelected = if (dialogView.findViewById<AppCompatImageView>(R.id.checkImageView).visibility == View.VISIBLE) {
                        true
                    } else {
                        dialogView.findViewById<AppCompatImageView>(R.id.check2ImageView).visibility == View.VISIBLE
                    }

                    if (hasSelected) {
                        dialog.dismiss()
                        // A timestamp is appended unless the "no verification" option is chosen
                        val url = "https://www.app.example/user/addmember/"+observer.fragment.teacherClass.classid + (if (dialogView.findViewById<AppCompatImageView>(R.id.check2ImageView).visibility == View.VISIBLE) "" else "?stamp=" + System.currentTimeMillis() / 1000)
                        // Image, title and content come from the fetched ShareInfo; only the URL
                        // depends on the class and the chosen option.
                        ShareHelper.shareWebpage(observer.fragment.activity!!, false, info.image, url, info.title, info.content, true)
                    } else {
                        Toast.makeText(observer.fragment.requireActivity(), "请先选择验证方式！", Toast.LENGTH_SHORT).show()
                    }
                }
                dialog.setContentView(dialogView)
                dialog.show()
            }

            class WeChatNeedAuthListener(private val dialogView: View) : View.OnClickListener {
                override fun onClick(view: View?) {
                    dialogView.findViewById<AppCompatImageView>(R.id.checkImageView).visibility = View.VISIBLE
                    dialogView.findViewById<AppCompatImageView>(R.id.check2ImageView).visibility = View.GONE
                }
            }

            class WeChatNoAuthListener(private val dialogView: View) : View.OnClickListener {
                override fun onClick(view: View?) {
                    dialogView.findViewById<AppCompatImageView>(R.id.checkImageView).visibility = View.GONE
                    dialogView.findViewById<AppCompatImageView>(R.id.check2ImageView).visibility = View.VISIBLE
                }
            }
        }

        /**
         * Same sheet and selection rules as the WeChat listener; only the final step differs,
         * handing the URL to ShareHelper.shareToQq.
         */
        class QqInviteListener(private val info: ShareInfo, private val observer: InviteObserver) : View.OnClickListener {
            override fun onClick(view: View) {
                val dialog = BottomSheetDialog(observer.fragment.context!!)
                val dialogView = LayoutInflater.from(observer.fragment.context).inflate(R.layout.dialog_share_class_invite_info, null)
                dialogView.findViewById<LinearLayout>(R.id.needAuth).setOnClickListener(QqNeedAuthListener(dialogView))
                dialogView.findViewById<LinearLayout>(R.id.noNeedAuth).setOnClickListener(QqNoAuthListener(dialogView))
                dialogView.findViewById<AppCompatButton>(R.id.confirmButton).setOnClickListener {
                    val hasSelected = if (dialogView.findViewById<AppCompatImageView>(R.id.checkImageView).visibility == View.VISIBLE) {
                        true
                    } else {
                        dialogView.findViewById<AppCompatImageView>(R.id.check2ImageView).visibility == View.VISIBLE
                    }

                    if (hasSelected) {
                        dialog.dismiss()
                        // Example: for classid 42 with the first option and currentTimeMillis
                        // 1500000000999, the URL ends in /addmember/42?stamp=1500000000, since the
                        // division keeps whole seconds; with the second option it ends in
                        // /addmember/42.
                        val url = "https://www.app.example/user/addmember/"+observer.fragment.teacherClass.classid + (if (dialogView.findViewById<AppCompatImageView>(R.id.check2ImageView).visibility == View.VISIBLE) "" else "?stamp=" + System.currentTimeMillis() / 1000)
                        ShareHelper.shareToQq(observer.fragment.activity!!,info.image,url,info.title,info.content)
                    } else {
                        Toast.makeText(observer.fragment.requireActivity(), "请先选择验证方式！", Toast.LENGTH_SHORT).show()
                    }
                }
                dialog.setContentView(dialogView)
                dialog.show()
            }

            /**
             * Radio-pair listeners for the QQ sheet, with the same effect as their WeChat
             * counterparts.
             */
            class QqNeedAuthListener(private val dialogView: View) : View.OnClickListener {
                override fun onClick(view: View?) {
                    dialogView.findViewById<AppCompatImageView>(R.id.checkImageView).visibility = View.VISIBLE
                    dialogView.findViewById<AppCompatImageView>(R.id.check2ImageView).visibility = View.GONE
                }
            }

            class QqNoAuthListener(private val dialogView: View) : View.OnClickListener {
                override fun onClick(view: View?) {
                    dialogView.findViewById<AppCompatImageView>(R.id.checkImageView).visibility = View.GONE
                    dialogView.findViewById<AppCompatImageView>(R.id.check2ImageView).visibility = View.VISIBLE
                }
            }
        }

        /**
         * Same selection rules again, but confirming opens AddClassStudentByQrCodeFragment with
         * the class, the URL and the share texts instead of sharing directly.
         */
        class QrCodeInviteListener(private val info: ShareInfo, private val observer: InviteObserver) : View.OnClickListener {
            override fun onClick(view: View) {
                val dialog = BottomSheetDialog(observer.fragment.context!!)
                val dialogView = LayoutInflater.from(observer.fragment.context).inflate(R.layout.dialog_share_class_invite_info, null)
                dialogView.findViewById<LinearLayout>(R.id.needAuth).setOnClickListener(QrNeedAuthListener(dialogView))
                dialogView.findViewById<LinearLayout>(R.id.noNeedAuth).setOnClickListener(QrNoAuthListener(dialogView))
                dialogView.findViewById<AppCompatButton>(R.id.confirmButton).setOnClickListener {
                    val hasSelected = if (dialogView.findViewById<AppCompatImageView>(R.id.checkImageView).visibility == View.VISIBLE) {
                        true
                    } else {
                        dialogView.findViewById<AppCompatImageView>(R.id.check2ImageView).visibility == View.VISIBLE
                    }

                    if (hasSelected) {
                        dialog.dismiss()
                        val url = "https://www.app.example/user/addmember/"+observer.fragment.teacherClass.classid + (if (dialogView.findViewById<AppCompatImageView>(R.id.check2ImageView).visibility == View.VISIBLE) "" else "?stamp=" + System.currentTimeMillis() / 1000)
                        // Uses the same back-stack tag as the search entry set up in
                        // onViewCreated.
                        observer.fragment.addFragmentToBackStack(AddClassStudentByQrCodeFragment.newInstance(observer.fragment.teacherClass,url,info.title,info.content,true),"addClassStudent")
                    } else {
                        Toast.makeText(observer.fragment.requireActivity(), "请先选择验证方式！", Toast.LENGTH_SHORT).show()
                    }
                }
                dialog.setContentView(dialogView)
                dialog.show()
            }

            /**
             * Radio-pair listeners for the QR code sheet, matching the other two pairs.
             */
            class QrNeedAuthListener(private val dialogView: View) : View.OnClickListener {
                override fun onClick(view: View?) {
                    dialogView.findViewById<AppCompatImageView>(R.id.checkImageView).visibility = View.VISIBLE
                    dialogView.findViewById<AppCompatImageView>(R.id.check2ImageView).visibility = View.GONE
                }
            }

            class QrNoAuthListener(private val dialogView: View) : View.OnClickListener {
                override fun onClick(view: View?) {
                    dialogView.findViewById<AppCompatImageView>(R.id.checkImageView).visibility = View.GONE
                    dialogView.findViewById<AppCompatImageView>(R.id.check2ImageView).visibility = View.VISIBLE
                }
            }
        }

        /**
         * Retrying reruns loadInviteInfo, which builds a new resource and a new InviteObserver
         * instead of reusing the failed one.
         */
        class RetryListener(private val observer: InviteObserver) : View.OnClickListener {
            override fun onClick(view: View) {
                observer.fragment.loadInviteInfo()
            }
        }
    }

}
