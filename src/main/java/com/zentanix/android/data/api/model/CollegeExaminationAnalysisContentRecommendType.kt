/*
 * Lists recommendation content categories, each tying a display label to a drawable resource id
 * from the app's generated R class.
 */
package com.zentanix.android.data.api.model

import com.zentanix.android.R

enum class CollegeExaminationAnalysisContentRecommendType(
    val value: String,
    val resource: Int
) {
    /**
     * resource holds an Int resource id for the icon, not the image itself.
     */
    CURRENT_AFFAIRS_NEWS("时政新闻",R.drawable.ic_college_current_affairs_news),
    CHINESE_CLASSICS("中文典籍",R.drawable.ic_college_chinese_classics),
    /**
     * Shares its constant name with CollegeBookType.ENGLISH_CLASSICS but carries a different label
     * string.
     */
    ENGLISH_CLASSICS("英文名著", R.drawable.ic_college_english_classics),
    ACADEMIC_CLASSICS("学术典籍", R.drawable.ic_college_academic_classics),
    SCIENCE_OF_LITERATURE_AND_HISTORY("文史科普", R.drawable.ic_college_popular_science_of_literature_and_history),
    FAMOUS_SCHOOL_COURSES("名校课程", R.drawable.ic_college_famous_school_courses),
    BIOGRAPHY("人物传记", R.drawable.ic_college_biography),
    IDIOMS("习惯用语", R.drawable.ic_college_idioms),
    CORE_VOCABULARY("核心词汇", R.drawable.ic_college_core_vocabulary),
}
