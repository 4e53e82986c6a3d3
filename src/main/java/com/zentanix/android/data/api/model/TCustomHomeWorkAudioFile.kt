package com.zentanix.android.data.api.model

import java.io.Serializable

/**
 * An audio file attached to a teacher's own homework file: the cloud file's fields and the local
 * or uploaded path it plays from.
 */
class TCustomHomeWorkAudioFile : Serializable {
    var uuid: String? = ""
    var type: String? = ""
    var thumbnail: String? = ""
    var path: String? = ""
    var size = 0
    var mainFilePath: String? = ""
}
