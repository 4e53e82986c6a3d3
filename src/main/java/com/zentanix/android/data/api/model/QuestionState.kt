/*
 * The lifecycle states a question can be in, from initial to done.
 */
package com.zentanix.android.data.api.model

/**
 * 问题状态
 */
enum class QuestionState {
    INIT,
    PROCESSING,
    DONE
}
