/*
 * Tells Dagger which concrete presenter to supply wherever a screen's presenter interface is
 * injected. Each method takes the implementation as a parameter, so Dagger must be able to build
 * that class itself, as BookListPresenterImpl allows through its @Inject constructor, and the
 * method hands it back typed as the interface. No method carries a scope annotation, so the module
 * keeps no instance of its own, and whether callers share one object depends only on the
 * implementation class. The module holds bindings only and takes effect once a Dagger component
 * includes it.
 */
package com.zentanix.android.di.module

import com.zentanix.android.ui.book.BookListContract
import com.zentanix.android.ui.book.BookUnitListContract
import com.zentanix.android.ui.book.BookUnitMicroLessonContract
import com.zentanix.android.ui.book.BookUnitScenesContract
import com.zentanix.android.ui.book.BookUnitSectionContract
import com.zentanix.android.ui.book.BookUnitSentencePatternContract
import com.zentanix.android.ui.book.BookUnitSentencePatternTypeContract
import com.zentanix.android.ui.book.BookUnitTextContract
import com.zentanix.android.ui.homework.ClassRoomContract
import com.zentanix.android.ui.homework.HomeWorkContract
import com.zentanix.android.ui.practice.PracticeListContract
import com.zentanix.android.ui.question.QuestionSubmitContract
import com.zentanix.android.ui.student.StudentClassContract
import com.zentanix.android.ui.teacher.CreateClassRoomContract
import com.zentanix.android.ui.teacher.CreateHomeWorkContract
import com.zentanix.android.ui.textbook.TextbookDirectoryContract
import com.zentanix.android.ui.unit_homework.SubmitHomeworkContract
import com.zentanix.android.ui.unit_homework.WordQuestionContract
import com.zentanix.android.ui.user.CitySchoolContract
import com.zentanix.android.ui.user.ProvinceContract
import com.zentanix.android.ui.user.UserModelContract
import com.zentanix.android.ui.user.login.LoginContract
import com.zentanix.android.ui.user.mine.MineContract
import dagger.Module
import dagger.Provides

/**
 * Every method here passes its argument straight through, so adding a screen means adding one more
 * such method. Each interface type may be bound only once in the component, because Dagger rejects
 * duplicate bindings for the same type at compile time.
 */
@Module
class PresenterModule {

    /**
     * Injection sites must request LoginContract.LoginMvpPresenter to go through this binding;
     * asking for the implementation type directly gets the class without this module being
     * involved.
     */
    @Provides
    fun provideLoginPresenter(presenter: LoginContract.LoginPresenterImpl): LoginContract.LoginMvpPresenter {
        return presenter
    }

    @Provides
    fun provideBookListPresenter(presenter: BookListContract.BookListPresenterImpl): BookListContract.BookListPresenter {
        return presenter
    }

    @Provides
    fun provideBookUnitListPresenter(presenter: BookUnitListContract.BookUnitListPresenterImpl): BookUnitListContract.BookUnitListPresenter {
        return presenter
    }

    /**
     * Marked internal, which limits Kotlin callers of the method to this module; Dagger still
     * treats it as a binding just like the public methods.
     */
    @Provides
    internal fun provideBookUnitScenesPresenter(presenter: BookUnitScenesContract.BookUnitScenesContractPresenterImpl): BookUnitScenesContract.BookUnitScenesPresenter {
        return presenter
    }

    @Provides
    internal fun provideBookUnitSentencePatternPresenter(presenter: BookUnitSentencePatternContract.BookUnitSentencePatternPresenterImpl): BookUnitSentencePatternContract.BookUnitSentencePatternPresenter {
        return presenter
    }

    @Provides
    fun provideBookUnitTextPresenter(presenter: BookUnitTextContract.BookUnitTextPresenterImpl): BookUnitTextContract.BookUnitTextPresenter {
        return presenter
    }

    @Provides
    fun provideBookUnitMicroLessonPresenter(presenter: BookUnitMicroLessonContract.BookUnitMicroLessonPresenterImpl): BookUnitMicroLessonContract.BookUnitMicroLessonPresenter {
        return presenter
    }

    @Provides
    fun provideUserModelPresenter(presenter: UserModelContract.UserModelPresenterImpl): UserModelContract.UserModelPresenter {
        return presenter
    }


    /**
     * The pattern-type interface is a different type from the sentence-pattern one bound above, so
     * each binding stands on its own and neither replaces the other.
     */
    @Provides
    fun provideBookUnitSentencePatternTypePresenter(presenter: BookUnitSentencePatternTypeContract.BookUnitSentencePatternTypePresenterImpl): BookUnitSentencePatternTypeContract.BookUnitSentencePatternTypePresenter {
        return presenter
    }

    @Provides
    internal fun provideBookUnitSectionPresenter(presenter: BookUnitSectionContract.BookUnitSectionPresenterImpl): BookUnitSectionContract.BookUnitSectionPresenter {
        return presenter
    }

    @Provides
    fun provideTextbookDirectoryPresenter(presenter: TextbookDirectoryContract.TextbookDirectoryPresenterImpl): TextbookDirectoryContract.TextbookDirectoryPresenter {
        return presenter
    }


    @Provides
    fun provideMinePresenter(presenter: MineContract.MinePresenterImpl): MineContract.MinePresenter {
        return presenter
    }

    @Provides
    fun provideClassRoomPresenter(presenter: ClassRoomContract.ClassRoomPresenterImpl): ClassRoomContract.ClassRoomPresenter {
        return presenter
    }

    /**
     * The parameter type is HomeWorkViewPresenterImpl, so renaming or moving that class means
     * changing this signature as well.
     */
    @Provides
    fun provideHomeWorkPresenter(presenter: HomeWorkContract.HomeWorkViewPresenterImpl): HomeWorkContract.HomeWorkPresenter {
        return presenter
    }
    /**
     * The order of these methods has no effect on how Dagger resolves them; only the parameter and
     * return types link each binding to its injection sites.
     */
    @Provides
    fun provideCreateClassRoomPresenter(presenter: CreateClassRoomContract.CreateClassRoomPresenterImpl): CreateClassRoomContract.CreateClassRoomPresenter {
        return presenter
    }
    @Provides
    fun provideCreateHomeWorkPresenter(presenter: CreateHomeWorkContract.CreateHomeWorkPresenterImpl): CreateHomeWorkContract.CreateHomeWorkPresenter {
        return presenter
    }
    @Provides
    fun providePracticeListPresenter(presenter: PracticeListContract.PracticeListPresenterImpl): PracticeListContract.PracticeListPresenter {
        return presenter
    }

    @Provides
    fun provideStudentClassPresenter(presenter: StudentClassContract.StudentClassPresenterImpl): StudentClassContract.StudentClassPresenter {
        return presenter
    }

    @Provides
    fun provideQuestionSubmitPresenter(presenter: QuestionSubmitContract.QuestionSubmitPresenterImpl): QuestionSubmitContract.QuestionSubmitPresenter {
        return presenter
    }

    @Provides
    fun provideProvincePresenter(presenter: ProvinceContract.ProvincePresenterImpl): ProvinceContract.ProvincePresenter {
        return presenter
    }

    @Provides
    fun provideCitySchoolPresenter(presenter: CitySchoolContract.CitySchoolPresenterImpl): CitySchoolContract.CitySchoolPresenter {
        return presenter
    }

    /**
     * Both this binding and the next use implementations from the unit_homework package, and the
     * component fails to compile if Dagger cannot construct them.
     */
    @Provides
    fun provideWordQuestionPresenter(presenter: WordQuestionContract.WordQuestionPresenterImpl): WordQuestionContract.WordQuestionPresenter {
        return presenter
    }

    /**
     * As with every method here, the returned object is the same one received, so the injected
     * presenter and the implementation are a single instance.
     */
    @Provides
    fun provideSubmitHomeworkPresenter(presenter: SubmitHomeworkContract.SubmitHomeworkPresenterImpl): SubmitHomeworkContract.SubmitHomeworkPresenter {
        return presenter
    }
}
