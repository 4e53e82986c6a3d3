/*
 * Orders ServerEntry values ascending by user_count converted with toInt(), treating a count that
 * fails to convert as 0. Non-ServerEntry arguments fail the cast.
 */
package com.sysato.mmculibrary

import com.sysato.mmculibrary.model.ServerEntry
import java.util.Comparator

class UserCountComparator<T>:Comparator<T>{
    override fun compare(o1: T, o2: T): Int {
        with((o1 as ServerEntry)){
            val count1 =try{user_count.toInt()}catch(e:Exception){0}
            with((o2 as ServerEntry)){
                val count2 = try{user_count.toInt()}catch(e:Exception){0}
                return compareValues(count1,count2)
            }
        }
    }
}
