/*
 * Lists video categories, each pairing a Chinese display label with a JSON resource file name and
 * an interface parameter string.
 */
package com.zentanix.android.data.api.model

enum class CollegeVideoType(
    val value:String,
    val resourceJson: String,
    val interfaceParam: String,
) {
    SCIENCE_OF_LITERATURE_AND_HISTORY("文史科普","video_pop_science.json", "video-PopScience"),
    FAMOUS_SCHOOL_COURSES("名校课程","video_famous_course.json", "video-FamousCourse"),
    BIOGRAPHY("人物传记","video_figure.json", "video-Figure"),
}
