/*
 * Starts casting to the first device the Lelink casting SDK is connected to, and shows a short
 * toast for three specific playback error codes. The listener is handed to the SDK singleton only
 * in onViewCreated, so errors reported before then produce no toast. startCasting needs the SDK to
 * already hold at least one connection.
 */
package com.zentanix.android.ui.young.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.hpplay.sdk.source.api.ILelinkPlayerListener
import com.hpplay.sdk.source.api.LelinkSourceSDK
import com.zentanix.android.ui.common.BaseFragment

class CastScreenControllerFragment :BaseFragment() {

    companion object {
        /**
         * Attaches an empty argument bundle, so arguments is non-null even though no values are
         * passed in.
         */
        fun newInstance(): CastScreenControllerFragment {
            val fragment = CastScreenControllerFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * Only onError does anything. Every other callback is an empty override that the listener
     * interface requires.
     */
    var playListener: ILelinkPlayerListener = object : ILelinkPlayerListener {
        override fun onInfo(type: Int, extra: Int) {
        }

        override fun onInfo(type: Int, info: String?) {
        }

        override fun onCompletion() {
        }

        override fun onStop() {
        }

        override fun onStart() {
        }

        override fun onPause() {
        }

        override fun onPositionUpdate(duration: Long, position: Long) {
        }

        override fun onSeekComplete(seekPosition: Int) {
        }

        // Only the value of extra is checked; what is not used.
        override fun onError(what: Int, extra: Int) {
            // The SDK reports the concrete error code in extra
            when (extra) {
                // Each of the three listed codes shows its own short toast. Any other code falls
                // through the when and shows nothing.
                210011 -> {
                    Toast.makeText(requireActivity(),"网络通讯异常",Toast.LENGTH_SHORT).show()
                }

                210004 -> {

                    Toast.makeText(requireActivity(),"设备不在线",Toast.LENGTH_SHORT).show()
                }

                211026 -> {
                    Toast.makeText(requireActivity(),"需要输入投屏码",Toast.LENGTH_SHORT).show()
                }
            }
        }

        override fun onLoading() {
        }

        override fun onVolumeChanged(percent: Float) {
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is registered only after the view exists, so the toasts can reach the
        // hosting activity.
        LelinkSourceSDK.getInstance().setPlayListener(playListener)
    }

    fun startCasting(){
        // Plays on entry 0 of the SDK's connection list with the fixed arguments shown. The index
        // lookup throws when the list is empty.
        LelinkSourceSDK.getInstance().startPlayMediaImmed(LelinkSourceSDK.getInstance().connectInfos[0],"",102,false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
