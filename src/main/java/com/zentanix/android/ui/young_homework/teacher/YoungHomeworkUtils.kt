/*
 * Builds confirmation and input dialogs from one shared layout, configured per DialogType, and
 * reports confirmation through an onOk callback taking an optional string and an optional int. The
 * four public entry points all funnel into showDialog, which inflates the layout, wires the cancel
 * and confirm buttons, then shows or hides parts and sets text for the chosen type.
 * ConfirmClickListener validates the input for that type before calling onOk. For ADD_CLASS,
 * ClassLevelClickListener opens a popup whose options write into classLevelText, which the confirm
 * step later reads. The popup lives in one companion field shared by all dialogs.
 */
package com.zentanix.android.ui.young_homework.teacher

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.AppCompatEditText
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import com.zentanix.android.R
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.widget.RoundRelativeLayout

class YoungHomeworkUtils {

    companion object {

        /**
         * Shared by every dialog: each level-selector click replaces it, and each option click
         * dismisses whatever popup is stored here at that moment.
         */
        private var popupWindow: PopupWindow? = null

         /**
          * On confirm, onOk receives (null, null).
          */
         fun showDeleteHomeworkDialog(fragment: BaseFragment, onOk: (data: String?,position:Int?) -> Unit) {
             showDialog(fragment, DialogType.DELETE_HOMEWORK,null,onOk)
        }

        /**
         * On confirm, onOk receives the entered class name and a class type.
         */
        fun showAddClassDialog(fragment: BaseFragment, onOk: (data: String?,position:Int?) -> Unit) {
            showDialog(fragment, DialogType.ADD_CLASS,null,onOk)
        }

        /**
         * classNumber is both highlighted in the tip and the exact text the user must retype to
         * confirm.
         */
        fun showDeleteClassDialog(fragment: BaseFragment, classNumber: String,onOk: (data: String?,position:Int?) -> Unit) {
            showDialog(fragment, DialogType.DELETE_CLASS, classNumber,onOk)
        }

        /**
         * personName is highlighted in the tip; on confirm, onOk receives (null, null).
         */
        fun showDeleteClassPersonDialog(fragment: BaseFragment, personName: String,onOk: (data: String?,position:Int?) -> Unit) {
            showDialog(fragment, DialogType.DELETE_CLASS_PERSON, personName,onOk)
        }

        private fun showDialog(fragment: BaseFragment, type: DialogType, itemName:String?,onOk: (data: String?,position:Int?) -> Unit) {
            val dialogView = LayoutInflater.from(fragment.context).inflate(R.layout.dialog_delete_homework, null)
            val mBuilder =
                android.support.v7.app.AlertDialog.Builder(fragment.context!!, R.style.transparentBgDialog).setView(dialogView)
            val mDialog = mBuilder.create()
            // Cancel only dismisses; onOk is never called on this path.
            dialogView.findViewById<TextView>(R.id.cancelButton)
                .setOnClickListener(DismissClickListener(mDialog,type,onOk,fragment,itemName,dialogView))
            dialogView.findViewById<TextView>(R.id.okButton)
                .setOnClickListener(ConfirmClickListener(dialogView,mDialog,type,onOk,fragment,itemName,dialogView) )

            // DELETE_CLASS is the only type that leaves editInputLayout as inflated, because its
            // confirm step reads editInput.
            when (type) {
                DialogType.DELETE_HOMEWORK -> {
                    dialogView.findViewById<TextView>(R.id.tips).text = "你是否确定要删除这个活动？删除后将不保留活动统计详情"
                    dialogView.findViewById<RoundRelativeLayout>(R.id.editInputLayout).visibility = View.GONE
                }

                DialogType.ADD_CLASS -> {
                    // ADD_CLASS hides the tip and the number input and shows createClassLayout
                    // instead.
                    dialogView.findViewById<TextView>(R.id.tips).visibility = View.GONE
                    dialogView.findViewById<RoundRelativeLayout>(R.id.editInputLayout).visibility = View.GONE
                    dialogView.findViewById<AppCompatEditText>(R.id.classNameEditInput).hint = "给班级取个名字吧"
                    dialogView.findViewById<RoundRelativeLayout>(R.id.createClassLayout).visibility = View.VISIBLE
                    // The level row opens the selection popup; its choice is what the confirm step
                    // checks against the placeholder.
                    dialogView.findViewById<LinearLayout>(R.id.classLevelLayout).setOnClickListener(ClassLevelClickListener(dialogView,mDialog,type,onOk,fragment,itemName,dialogView))
                }

                DialogType.DELETE_CLASS -> {
                    val strBuilder: CharSequence = "该操作会永久删除班级内容和信息，且不可恢复，请谨慎对待。" +
                            "输入班级编号「${itemName}」确认。"
                    val style = SpannableString(strBuilder)
                    val color = Color.parseColor("#3B9A9C")
                    val span = ForegroundColorSpan(color)
                    // indexOf finds the first occurrence of the name in the message, so the colour
                    // starts there. A null itemName prints as "null" in the message, and the span
                    // then has zero length because the null length falls back to 0.
                    val index = strBuilder.indexOf(itemName.toString())
                    // The span runs from the found index to index plus the name's length; for a
                    // number "1024" it covers exactly those four characters.
                    style.setSpan(span, index, index + (itemName?.length ?: 0), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    dialogView.findViewById<TextView>(R.id.tips).text = style
                }

                DialogType.DELETE_CLASS_PERSON -> {
                    dialogView.findViewById<RoundRelativeLayout>(R.id.editInputLayout).visibility = View.GONE
                    val strBuilder: CharSequence = "是否确定将 ${itemName} 从本班级中移除？"
                    val style = SpannableString(strBuilder)
                    val color = Color.parseColor("#3B9A9C")
                    val span = ForegroundColorSpan(color)
                    val index = strBuilder.indexOf(itemName.toString())
                    style.setSpan(span, index, index + (itemName?.length ?: 0), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    dialogView.findViewById<TextView>(R.id.tips).text = style
                }
            }
            // All parts must be set before show, because the same dialogView is what the listeners
            // read later.
            mDialog.show()
        }

        /**
         * Closes the dialog without calling onOk.
         */
        private class DismissClickListener(
            private val dialog: android.support.v7.app.AlertDialog,
            private val type: DialogType,
            private val onOk: (data: String?,position:Int?) -> Unit,
            private val fragment: BaseFragment,
            private val itemName: String?,
            private val dialogView: View
        ) : View.OnClickListener {
            override fun onClick(view: View) {
                dialog.dismiss()
            }
        }


        private class ConfirmClickListener(
            private val dialogView: View,
            private val dialog: android.support.v7.app.AlertDialog,
            private val type: DialogType,
            private val onOk: (data: String?,position:Int?) -> Unit,
            private val fragment: BaseFragment,
            private val itemName: String?,
            private val dilogView: View
        ) : View.OnClickListener {
            override fun onClick(view: View) {
                when (type) {
                    // The dialog is dismissed before onOk runs, so the callback sees it already
                    // closed.
                    DialogType.DELETE_HOMEWORK,DialogType.DELETE_CLASS_PERSON -> run {
                        dialog.dismiss()
                        onOk.invoke(null,null)
                    }

                    DialogType.ADD_CLASS -> {
                        // A failed check returns early and leaves the dialog open so the user can
                        // correct it; the level is checked before the name.
                        if (dialogView.findViewById<TextView>(R.id.classLevelText).text == "选择班级类型"){
                            Toast.makeText(fragment.requireActivity(),"请选择班级类型",Toast.LENGTH_SHORT).show()
                            return
                        }
                        if (dialogView.findViewById<AppCompatEditText>(R.id.classNameEditInput).text.isNullOrEmpty()){
                            Toast.makeText(fragment.requireActivity(),"班级名称不能为空",Toast.LENGTH_SHORT).show()
                            return
                        }
                        dialog.dismiss()
                        //各班级类型目前都按 0 传递
                        val classType = when (dialogView.findViewById<TextView>(R.id.classLevelText).text) {
                            "初级" -> 0
                            "中级" -> 0
                            "高级" -> 0
                            else -> 0
                        }
                        // The name is passed as typed with no trimming, so a name of only spaces
                        // passes the empty check.
                        onOk.invoke(dialogView.findViewById<AppCompatEditText>(R.id.classNameEditInput).text.toString(),
                            classType
                        )
                    }

                    DialogType.DELETE_CLASS -> {
                        // An empty input only shows a toast and keeps the dialog open; a non-empty
                        // input closes the dialog whether or not it matches.
                        if (dialogView.findViewById<AppCompatEditText>(R.id.editInput).text.isNullOrEmpty()){
                            Toast.makeText(fragment.requireActivity(),"删除班级失败,班级编号不能为空",Toast.LENGTH_SHORT).show()
                        }else{
                            // The match is exact and case-sensitive: for itemName "1024", the
                            // input "1024 " fails and only shows the error toast.
                            if (dialogView.findViewById<AppCompatEditText>(R.id.editInput).text.toString() == itemName){
                                onOk.invoke(null,null)
                            }else{
                                Toast.makeText(fragment.requireActivity(),"删除班级失败,班级编号错误",Toast.LENGTH_SHORT).show()
                            }
                            dialog.dismiss()
                        }

                    }
                } }
        }

        /**
         * Opens a popup listing three levels under the level row of an ADD_CLASS dialog.
         */
        private class ClassLevelClickListener(
            private val dialogView: View,
            private val dialog: android.support.v7.app.AlertDialog,
            private val type: DialogType,
            private val onOk: (data: String?,position:Int?) -> Unit,
            private val fragment: BaseFragment,
            private val itemName: String?,
            private val dilogView: View
        ) : View.OnClickListener {
            override fun onClick(view: View) {
                // A fresh popup view is inflated on every click, so no selection state carries
                // over between openings.
                val popView = LayoutInflater.from(dialogView.context).inflate(R.layout.layout_young_class_level_select, null)
                popView.findViewById<TextView>(R.id.smallClassText).setOnClickListener(object :View.OnClickListener{
                    override fun onClick(view: View?) {
                        // dilogView is the same dialogView instance, because showDialog passes it
                        // for both parameters.
                        dilogView.findViewById<TextView>(R.id.classLevelText).text ="初级"
                        popupWindow?.dismiss()
                    }
                })
                popView.findViewById<TextView>(R.id.middleClassText).setOnClickListener(object :View.OnClickListener{
                    override fun onClick(view: View?) {
                        dilogView.findViewById<TextView>(R.id.classLevelText).text ="中级"
                        popupWindow?.dismiss()
                    }
                })
                popView.findViewById<TextView>(R.id.largeClassText).setOnClickListener(object :View.OnClickListener{
                    override fun onClick(view: View?) {
                        dilogView.findViewById<TextView>(R.id.classLevelText).text ="高级"
                        popupWindow?.dismiss()
                    }
                })
                // Overwrites the shared field; a popup that is still showing from an earlier click
                // is not dismissed here and can no longer be reached through the field.
                popupWindow = PopupWindow(dialogView.context)
                popupWindow?.isOutsideTouchable = true
                popupWindow?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                popupWindow?.width = ViewGroup.LayoutParams.WRAP_CONTENT
                popupWindow?.contentView = popView
                popupWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Measuring with UNSPECIFIED specs gives the content's natural height before the
                // popup has been laid out, which the offset below needs.
                popView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                val h: Int = popupWindow!!.contentView.measuredHeight
                popupWindow!!.isClippingEnabled = false
                // The offset raises the popup by half its height so it overlaps the anchor row;
                // with a height of 300 px it is shifted up by 150. Clipping is disabled so the
                // shifted popup may extend past the window edge.
                popupWindow?.showAsDropDown(dialogView.findViewById<LinearLayout>(R.id.classLevelLayout), 0, -h/2)
            }
        }

    }

    //定义出所有的对话框类型的枚举
    enum class DialogType(label: String) {
        DELETE_HOMEWORK("删除活动"),
        ADD_CLASS("添加班级"),
        DELETE_CLASS("删除班级"),
        DELETE_CLASS_PERSON("删除班级成员")
    }
}
