/*
 * Selected knowledge point whose equality ignores the mutable count and score.
 */
package com.zentanix.android.data.api.model

data class SelectKnowledgeParams(val sectionId:Int, val knowledgeId: String ,var count:Int ,var score:Float){
    /**
     * Hashes knowledgeId alone, which stays consistent with equals because equal objects share
     * knowledgeId.
     */
    override fun hashCode(): Int {
        return knowledgeId.hashCode()
    }
    override fun equals(other: Any?): Boolean {
        if (other !is SelectKnowledgeParams)
            return false
        return knowledgeId == other.knowledgeId && sectionId == other.sectionId
    }
}
