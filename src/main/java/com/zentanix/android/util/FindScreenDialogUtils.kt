/*
 * Runs a cached device-picker dialog that searches for cast receivers through LelinkSourceSDK,
 * lists them and connects to the one tapped. All state sits in the companion: the dialog, its
 * inflated view, the current fragment and adapter, and the connect callbacks. show() rebuilds the
 * dialog when the context changes, drops any existing SDK connections, registers browseListener
 * and mConnectListener, then starts browsing. browseListener and the helper methods switch the
 * view between loading, error and list states on the UI thread. mConnectListener is lateinit, so
 * it must be assigned before show() or reading it throws.
 */
package com.zentanix.android.util

import android.content.Context
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hpplay.sdk.source.api.IConnectListener
import com.hpplay.sdk.source.api.LelinkSourceSDK
import com.hpplay.sdk.source.browse.api.IBrowseListener
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.zentanix.android.R
import com.zentanix.android.ui.common.BaseFragment
import kotlinx.android.synthetic.main.dialog_find_screen.view.*
import org.jetbrains.anko.runOnUiThread

class FindScreenDialogUtils {

    /**
     * Registering the child click on itemLayout is what makes the setOnItemChildClickListener set
     * in show() fire for a row.
     */
    class DeviceAdapter : BaseQuickAdapter<LelinkServiceInfo, BaseViewHolder>(R.layout.item_device) {
        override fun convert(helper: BaseViewHolder, item: LelinkServiceInfo) {
            helper.setText(R.id.name, item.name)
            helper.addOnClickListener(R.id.itemLayout)
        }
    }

    companion object {

        /**
         * The dialog and its view outlive a single show() so that later calls with the same
         * context reuse them.
         */
        var dialog: AlertDialog? = null
        private var dialogView: View? = null
        private var fragment: BaseFragment? = null

        private lateinit var deviceAdapter: DeviceAdapter
        lateinit var onConnectSuccess: () -> Unit
        lateinit var mConnectListener: IConnectListener

        fun show(context: Context, fragment: BaseFragment) {
            // The context is compared by identity, so a view inflated for one Activity is never
            // shown with another; a new dialog is built instead.
            if (dialogView == null || dialog == null || dialogView?.context !== context) {
                createDialog(context)
            }
            FindScreenDialogUtils.fragment = fragment
            if (dialogView != null) {
                // A fresh adapter on each show() discards any device list left from an earlier
                // search.
                deviceAdapter = DeviceAdapter().apply {
                    setOnItemChildClickListener { _, _, position ->
                        connectDevice(data[position])
                    }
                }
                dialogView!!.deviceRecyclerView.adapter = deviceAdapter
                dialogView!!.deviceRecyclerView.layoutManager = LinearLayoutManager(context)
                dialogView!!.closeButton.setOnClickListener {
                    stopSearch()
                    dialog?.dismiss()
                }
                dialogView!!.errorButton.setOnClickListener {
                    startSearch()
                }
                // Both result views start hidden; startSearch() then shows only the loading
                // indicator.
                dialogView!!.errorButton.visibility = View.GONE
                dialogView!!.deviceRecyclerView.visibility = View.GONE
                //先停止连接
                val connentInfos = LelinkSourceSDK.getInstance().connectInfos
                // Every open connection is dropped before a new search, so a tap later starts from
                // a disconnected state.
                if (connentInfos != null) {
                    for (info in connentInfos) {
                        LelinkSourceSDK.getInstance().disConnect(info)
                    }
                }

                // Listeners are registered before startSearch() so browse results reach
                // browseListener.
                LelinkSourceSDK.getInstance().setBrowseResultListener(browseListener)
                LelinkSourceSDK.getInstance().setConnectListener(mConnectListener)
                //开始搜索
                startSearch()
            }
            dialog?.show()
        }

        private fun createDialog(context: Context) {
            dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_find_screen, null)
            dialog = AlertDialog.Builder(context, R.style.transparentBgDialog)
                    .setView(dialogView)
                    .create()
        }

        /**
         * Error state: retry button visible, list hidden; runOnUiThread lets the browse callback
         * call it.
         */
        private fun showError(message: String) {
            dialogView?.let {
                it.context.runOnUiThread {
                    it.errorButton.visibility = View.VISIBLE
                    it.deviceRecyclerView.visibility = View.GONE
                }
            }
        }

        private fun startSearch() {
            showSearching()
            LelinkSourceSDK.getInstance().startBrowse()
        }

        /**
         * Called from the close button before dismissing, so the search does not keep running
         * after the dialog closes.
         */
        private fun stopSearch() {
            hideSearchLoading()
            LelinkSourceSDK.getInstance().stopBrowse()
        }

        /**
         * The outcome is reported to mConnectListener, which show() registered with the SDK.
         */
        private fun connectDevice(info: LelinkServiceInfo) {
            LelinkSourceSDK.getInstance().connect(info)
        }

        private fun showSearching() {
            dialogView?.let {
                it.context.runOnUiThread {
                    it.searchLoading.visibility = View.VISIBLE
                    it.errorButton.visibility = View.GONE
                    it.deviceRecyclerView.visibility = View.GONE
                }
            }
        }

        private fun hideSearchLoading() {
            dialogView?.let {
                it.context.runOnUiThread {
                    it.searchLoading.visibility = View.GONE
                }
            }
        }

        /**
         * Code 1 with devices shows the list, code 1 with an empty list shows the error button,
         * code 2 changes nothing, and code 3 or any other code shows the error state.
         */
        private val browseListener = IBrowseListener { code, list ->
            when (code) {
                1 -> {
                    if (list.isEmpty()) {
                        hideSearchLoading()
                        showError("")
                    } else {
                        dialogView?.let {
                            it.context.runOnUiThread {
                                hideSearchLoading()
                                it.errorButton.visibility = View.GONE
                                it.deviceRecyclerView.visibility = View.VISIBLE
                                // The adapter is updated inside runOnUiThread because RecyclerView
                                // data must change on the main thread.
                                deviceAdapter.setNewData(list)
                            }
                        }
                    }
                }
                2 -> {
                    // no UI change for this state
                }
                3 -> {
                    showError("")
                    hideSearchLoading()
                }
                else -> {
                    showError("")
                    hideSearchLoading()
                }
            }
        }
    }

}
