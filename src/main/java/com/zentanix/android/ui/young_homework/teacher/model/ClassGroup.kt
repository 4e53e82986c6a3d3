/*
 * A selectable, titled group of ClassGroupItem entries; every field is mutable and starts empty.
 */
package com.zentanix.android.ui.young_homework.teacher.model

class ClassGroup {
    var title:String = ""
    var items:ArrayList<ClassGroupItem> = ArrayList()
    var isSelected = false

}
