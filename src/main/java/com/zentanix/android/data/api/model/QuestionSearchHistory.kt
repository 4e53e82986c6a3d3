/*
 * Records a search's time, image path and the questions it returned.
 */
package com.zentanix.android.data.api.model

/**
 * 搜索产生的搜索记录
 */
class QuestionSearchHistory{

    var searchTime : Long = 0

    var imagePath:String?=""

    var resultQuestion:ArrayList<Question>? = arrayListOf()

}
