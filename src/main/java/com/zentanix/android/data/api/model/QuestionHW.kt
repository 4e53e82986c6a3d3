package com.zentanix.android.data.api.model

/**
 * 作业查看
 */
data class QuestionHW(val qid:String,val seqid:String, val A:String)
