package com.zentanix.android.ui.young_homework.teacher.homework

import com.zentanix.android.ui.young_homework.teacher.YoungHomeworkContract

/**
 * The presenter that creates a kindergarten activity for YoungHomeworkAddAndEditFragment, under
 * the name the dependency wiring gives it: it is YoungHomeworkContract's presenter.
 */
typealias YoungHomeworkDetailPresenter = YoungHomeworkContract.Presenter

typealias YoungHomeworkDetailPresenterImpl = YoungHomeworkContract.PresenterImpl
