/*
 * Shows a small drop-down for choosing the ziMu mode below the clicked view. The PopupWindow is
 * created once and kept on the fragment, so later clicks reuse it; each click first dismisses it,
 * then shows it again. Each of the three options stores ziMuMode on the fragment, relabels
 * ziMuTextView, and persists the value under the ziMuMode key in sharedPreferences.
 */
package com.zentanix.android.ui.textbook

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.AppCompatTextView
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import com.zentanix.android.R
import com.zentanix.android.util.DensityUtil
import com.zentanix.android.util.showDropDownCompat

class ZiMuPopupClickListener(private val anchor: View, private val fragment: UnitDailyVideoPlayFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // Any open instance is closed before it is shown again at the end.
        fragment.popupWindow?.apply {
            dismiss()
        }

        if (fragment.popupWindow == null) {

            fragment.popupWindow = PopupWindow(anchor.context)

            fragment.popupWindow?.apply {
                height = WindowManager.LayoutParams.WRAP_CONTENT
                // Width is fixed at 60dp converted to pixels for the anchor's display; height
                // wraps the layout.
                width = DensityUtil.dpToPx(60f, anchor.context).toInt()
                val view =
                    LayoutInflater.from(anchor.context).inflate(R.layout.layout_video_zimu, null)

                // Tapping the popup's root, outside the three options, just closes it.
                view.setOnClickListener {
                    fragment.popupWindow?.dismiss()
                }

                view.findViewById<AppCompatTextView>(R.id.ziMuChinese).setOnClickListener {
                    // Modes are 0 for ziMuChinese, 1 for ziMuEnglish and 2 for ziMuClose; each
                    // handler stores, dismisses, relabels, then persists.
                    fragment.ziMuMode = 0
                    fragment.popupWindow?.dismiss()
                    fragment.view?.findViewById<AppCompatTextView>(R.id.ziMuTextView)?.text = "中文"
                    // apply writes the preference asynchronously, while the in-memory ziMuMode is
                    // already updated.
                    fragment.sharedPreferences.edit().putInt("ziMuMode", fragment.ziMuMode).apply()
                }

                view.findViewById<AppCompatTextView>(R.id.ziMuEnglish).setOnClickListener {
                    fragment.ziMuMode = 1
                    fragment.popupWindow?.dismiss()
                    fragment.view?.findViewById<AppCompatTextView>(R.id.ziMuTextView)?.text = "英文"
                    fragment.sharedPreferences.edit().putInt("ziMuMode", fragment.ziMuMode).apply()
                }

                view.findViewById<AppCompatTextView>(R.id.ziMuClose).setOnClickListener {
                    fragment.ziMuMode = 2
                    fragment.popupWindow?.dismiss()
                    fragment.view?.findViewById<AppCompatTextView>(R.id.ziMuTextView)?.text = "关"
                    fragment.sharedPreferences.edit().putInt("ziMuMode", fragment.ziMuMode).apply()
                }

                setContentView(view)

            }

            // Background and outside-touch settings are applied only at creation, since the same
            // window is reused afterwards.
            fragment.popupWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            fragment.popupWindow?.isOutsideTouchable = true
        }


        // Shown at the clicked view v with zero offsets; anchor only supplies the context for
        // building the popup.
        fragment.popupWindow?.showDropDownCompat(v, 0, 0)
    }
}
