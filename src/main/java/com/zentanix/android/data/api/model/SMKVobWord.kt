/*
 * Immutable vocabulary entry bundling explanations, variant forms, scripts and details for one
 * word id.
 */
package com.zentanix.android.data.api.model

data class SMKVobWord(val explain:String,val explain_PK:String,val outScript:UnitWordListenTestInfo,val variations:List<String>,val word:String,val wordDetail:WordDetail,val wordScripts:List<UnitWordListenTestScriptInfo>,val word_id:Int)
