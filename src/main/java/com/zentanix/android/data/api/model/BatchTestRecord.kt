/*
 * Result of one batch test; two records are equal when both id and batchId match.
 */
package com.zentanix.android.data.api.model

class BatchTestRecord {

    var id :String? = ""
    var batchId: String? = ""
    var result: Boolean? = false


    override fun equals(other: Any?): Boolean {
        return (other is BatchTestRecord) && (this.id == other.id)
                && this.batchId == other.batchId
    }

    override fun hashCode(): Int {
        // Hashes id only, with null or non-numeric ids giving 0, which still fits equals.
        return id?.toIntOrNull() ?: 0
    }
}
