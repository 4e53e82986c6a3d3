/*
 * Holds one writing-practice sentence and builds an HTML version of its demo sentence in which
 * each phrase listed in model, split on commas, periods and ellipses, is wrapped in a red font
 * tag; when model is empty the result is an empty string rather than the plain sentence.
 */
package com.zentanix.android.data.api.model

import android.text.TextUtils
import com.zentanix.android.util.Logger
import java.io.Serializable

data class WritingSentence(
        val CETLevel: String,
        val demosentence: String,
        val model: String,
        val modelexplain: String,
        val sentenceid: Int,
        val sentencetypeid: Int,
        val sentencetypename: String) : Serializable{
    fun formatDemoSentence(): String {
        var strHtmlThis = ""
        strHtmlThis = demosentence
        if (!TextUtils.isEmpty(model)) {
            val token = model.replace("...", ",").replace(".", ",")

            token.split(",").forEach {
                val replace = it.trim().replace(".", "")
                if (!TextUtils.isEmpty(replace)) {
                    val replaceWith = "<font color=\"#ff0000\">$replace</font>"
                    // The match ignores case but the inserted text keeps model's casing, so model
                    // "It is...that" turns "it is clear that" into red "It is" and red "that".
                    strHtmlThis = strHtmlThis.replace(replace, replaceWith,true) //后面具体替换部分代码
                    if(demosentence.contains("As a popular")){
                        Logger.DebugLog.e("\r\n${it}\r\n${strHtmlThis}\r\n${strHtmlThis.contains(it)}")
                    }
                }


            }
        } else {
            strHtmlThis = ""
        }


        return strHtmlThis

    }
}
