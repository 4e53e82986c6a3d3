/*
 * Decides whether an SMKEnglishGItems record for a given gitemid counts as passed. A record passes
 * if pass is 1, or if it has at least 10 in total and a percent of at least 0.8. Both functions
 * use only the first record that matches the id.
 */
package com.zentanix.android.util

import com.zentanix.android.data.api.model.SMKEnglishGItems

object SmkEnglishGItemUtils {


    /**
     * Returns 1 or 0. For example, total 12 with percent 0.85 gives 1, and total 9 gives 0 unless
     * pass is 1. If no record matches, the result is 0.
     */
    fun isItemPassed(smkEnglishGItemsList: ArrayList<SMKEnglishGItems>, gitemId: Int): Int {
        val filter = smkEnglishGItemsList.filter { t -> t.gitemid == gitemId.toLong() }
        if (filter.isNotEmpty()) {
            val entity = filter[0]
            return if (entity.pass == 1) {
                1
            } else if (entity.total < 10) {
                0
            } else if (!(entity.percent >= 0.8)) {
                0
            } else {
                1
            }
        }
        return 0
    }

    fun filterByPass(smkEnglishGItemsList: ArrayList<SMKEnglishGItems>, gitemId: Int, flag: Int): ArrayList<SMKEnglishGItems> {
        val activeSmkEnglishGItemList = ArrayList<SMKEnglishGItems>()
        val passedSmkEnglishGItemList = ArrayList<SMKEnglishGItems>()
        val filter = smkEnglishGItemsList.filter { t -> t.gitemid == gitemId.toLong() }
        if (filter.isEmpty()) {
            return ArrayList()
        }
        // return@breaking leaves the run block after the first element, so at most one record is
        // put in either list.
        run breaking@ {
            filter.forEach { t ->
                if (t.pass == 1) {
                    passedSmkEnglishGItemList.add(t)
                } else if (t.total < 10) {
                    activeSmkEnglishGItemList.add(t)
                } else if (!(t.percent >= 0.8)) {
                    activeSmkEnglishGItemList.add(t)
                } else {
                    passedSmkEnglishGItemList.add(t)
                }
                return@breaking
            }
        }

        // A flag of 1 selects the passed list; any other value selects the active list.
        if (flag == 1) {
            return passedSmkEnglishGItemList
        } else {
            return activeSmkEnglishGItemList
        }
    }
}
