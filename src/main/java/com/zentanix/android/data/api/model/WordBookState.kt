package com.zentanix.android.data.api.model

/**
 * Declaration order fixes ordinal and compareTo, so keep this order.
 */
enum class WordBookState {
    //默认或其他标记
    Default,
    //上次标记为正确
    Right,
    //标记为掌握
    Grasp
}
