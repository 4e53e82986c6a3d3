package com.zentanix.android.ui.classsync

import com.google.gson.reflect.TypeToken
import com.zentanix.android.data.api.model.TextSrt
import java.util.ArrayList

/**
 * Gson 解析 ArrayList-TextSrt 时使用的类型标记。
 */
class TextSrtListToken : TypeToken<ArrayList<TextSrt>>()
