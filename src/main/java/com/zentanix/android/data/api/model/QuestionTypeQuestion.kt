/*
 * A Question that carries a back-reference to its QuestionTypeInfo, excluded by Expose.
 */
package com.zentanix.android.data.api.model

import com.google.gson.annotations.Expose

class QuestionTypeQuestion : Question() {
    @Expose(serialize = false, deserialize = false)
    var info: QuestionTypeInfo? = null
}
