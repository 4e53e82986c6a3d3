/*
 * Holds one homework file's metadata, path, size and its attached audio files. Outside code can
 * only read ftype and mold, and the remaining vals stay fixed.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

class TCustomHomeWorkFile: Serializable {
     var uuid: String? = ""
     var ftype=0
     private set
     val create_time=""
     val thumbnail=""
     val md5=""
     val name=""
     val modify_time=""
     val parent_name=""
     val parent_uuid=""
     var path: String? = ""
     var size=0

    var mold=0
        private set


     var type: String? = ""

    var mainFilePath: String? = ""
    var childAudioFileList=ArrayList<TCustomHomeWorkAudioFile>()
}
