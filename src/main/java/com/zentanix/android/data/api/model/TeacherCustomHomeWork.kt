/*
 * Holds a custom homework's name, description, attached files and sections. Both lists start empty
 * rather than null.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

class TeacherCustomHomeWork : Serializable {
     var id: String? = ""
    var homeworkName: String? = ""
    var homeworkDesc: String? = ""

    var homeworkFileList = ArrayList<TCustomHomeWorkFile>()
    var homeworkSectionList = ArrayList<TCustomHomeWorkSection>()
}
