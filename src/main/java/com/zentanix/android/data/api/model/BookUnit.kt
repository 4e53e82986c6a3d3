/*
 * Serializable unit of a book, holding its identity, grade, term, sort order and validity, plus an
 * optional list of practices. It is built either empty, with every field at its default, or
 * through the nine-argument constructor; practiceList is not a constructor argument and stays an
 * empty list until it is assigned.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

class BookUnit : Serializable {
    var UnitId: String = ""
    /**
     * Name and title are nullable, though the constructor accepts only non-null values for them.
     */
    var UnitName: String? = ""
    var UnitTitle: String? = ""
    var Grade: Int = 0
    var Term: Int = 0
    var UnitCode: String = ""
    var UnitIcon: String = ""
    var Sort: Int = 0
    var IsValid: Boolean = true

    var practiceList: List<UnitPractice>? = listOf()

    constructor()

    constructor(
        unitId: String,
        unitName: String,
        unitTitle: String,
        grade: Int,
        term: Int,
        unitCode: String,
        unitIcon: String,
        sort: Int,
        isValid: Boolean
    ) {
        UnitId = unitId
        UnitName = unitName
        UnitTitle = unitTitle
        Grade = grade
        Term = term
        UnitCode = unitCode
        UnitIcon = if (unitIcon.isEmpty()) "" else unitIcon
        Sort = sort
        IsValid = isValid
    }

    override fun toString(): String {
        return "BookUnit(UnitId='$UnitId', UnitName=$UnitName, UnitTitle=$UnitTitle, Grade=$Grade, Term=$Term, UnitCode='$UnitCode', UnitIcon='$UnitIcon', Sort=$Sort, IsValid=$IsValid, practiceList=$practiceList)"
    }

}
