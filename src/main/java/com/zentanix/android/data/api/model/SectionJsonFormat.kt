/*
 * Groups all homework question sets with an optional post-paper self-evaluation item.
 */
package com.zentanix.android.data.api.model

data class SectionJsonFormat (

        var parts : ArrayList<TCustomHomeWorkSection>  // 所有题集数组

) {
    /* 卷后自评 */
    var evaluation: HomeWorkMediaItem? = null
}
