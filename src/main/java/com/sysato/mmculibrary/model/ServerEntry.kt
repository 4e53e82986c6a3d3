/*
 * Holds one server listing that Gson decodes, mapping each snake_case JSON key through
 * @SerializedName onto a property. servicePort and user_count stay strings, so callers must parse
 * them.
 */
package com.sysato.mmculibrary.model

import com.google.gson.annotations.SerializedName

data class ServerEntry(
    @SerializedName("server_area")
    val serverArea: String,
    @SerializedName("server_id")
    val serverId: Int,
    @SerializedName("server_name")
    val serverName: String,
    @SerializedName("server_type")
    val serverType: String,
    @SerializedName("service_addr")
    val serviceAddr: String,
    @SerializedName("service_port")
    val servicePort: String,
    @SerializedName("service_type")
    val serviceType: String,
    @SerializedName("user_count")
    val user_count: String
) {
    /**
     * Lists every field in declaration order, quoting the string values and leaving the Int
     * serverId unquoted.
     */
    override fun toString(): String {
        return "ServerEntry(serverArea='$serverArea', serverId=$serverId, serverName='$serverName', " +
                "serverType='$serverType', serviceAddr='$serviceAddr', servicePort='$servicePort', " +
                "serviceType='$serviceType', user_count='$user_count')"
    }
}
