/*
 * Textbook unit entry holding its ids, names, text JSON, parent book, grade, term, two enable
 * flags and materials, where bookname is the only mutable constructor field.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

data class TextbookDirectory (
    // 子键值
    val unitId: String,
    // 课本的代码
    val unitCode: String,
    // 子项的名字
    val unitName: String,
    // 子项的副标题
    val unitTitle: String,
    // 子项的图标
    val unitIcon: String,
    // 课本的JSON
    val textJson: String,
    // 课本的父类键值
    val bookid: String,
    var bookname: String,
    //课本所属的年级
    val grade: Int,
    val term: Int,
    val dailyQuestionEnable: Int,
    val practiceEnable: Int,
    val unitMaterials: List<UnitMaterial>
): Serializable {
    /**
     * Body properties are not in the constructor, so this and every field below stay out of
     * equals, hashCode, toString and copy, and copy resets currentIndex to 0.
     */
    var currentIndex: Int = 0
    // 是否为听说课本
    val islistening: Boolean = false
    // 所属课本的层次
    val levelid: Int = 0

    // 资源数据版本编码
    val mediaVersionCode: Int = 0
    // 资源所属课程Id
    val syllabusid: Int = 0
    // 资源所属课程名称
    val syllabusname: String = ""
    val coverfile: String = ""
}
