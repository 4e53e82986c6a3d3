/*
 * Maps each screen's presenter or view-model implementation onto the contract interface that
 * screens ask for, so a class that depends on the interface receives the implementation from the
 * Dagger graph. Every method takes the concrete object, which Dagger builds or looks up from its
 * other bindings, and hands back that same object typed as the interface. Nothing is created or
 * wrapped here. None of the methods carries a scope annotation, so whether a request gets a fresh
 * or a shared instance is decided by how the concrete class itself is bound, not by this module.
 */
package com.zentanix.android.di.module

import com.zentanix.android.ui.book.BookListPresenter.BookListPresenterContract
import com.zentanix.android.ui.book.BookListPresenter.BookListPresenterImpl
import com.zentanix.android.ui.book.BookUnitListPresenter.BookUnitPresenterContract
import com.zentanix.android.ui.book.BookUnitListPresenter.BookUnitPresenterImpl
import com.zentanix.android.ui.book.SentencePatternTypeContract.PatternTypesPresenter
import com.zentanix.android.ui.book.SentencePatternTypeContract.PatternTypesPresenterImpl
import com.zentanix.android.ui.book.SentencePatternContract.PatternsPresenter
import com.zentanix.android.ui.book.SentencePatternContract.PatternsPresenterImpl
import com.zentanix.android.ui.book.UnitPracticePresenter.UnitPracticePresenterContract
import com.zentanix.android.ui.book.UnitPracticePresenter.UnitPracticePresenterImpl
import com.zentanix.android.ui.classsync.UniversityVideosContract.UniversityVideosPresenter
import com.zentanix.android.ui.classsync.UniversityVideosContract.UniversityVideosPresenterImpl
import com.zentanix.android.ui.entrance.ArticleBookContract.ArticleBookPresenter
import com.zentanix.android.ui.entrance.ArticleBookContract.ArticleBookPresenterImpl
import com.zentanix.android.ui.entrance.ExamContract.ExamPresenter
import com.zentanix.android.ui.entrance.ExamContract.ExamPresenterImpl
import com.zentanix.android.ui.entrance.KnowledgePointContract.KnowledgePointPresenter
import com.zentanix.android.ui.entrance.KnowledgePointContract.KnowledgePointPresenterImpl
import com.zentanix.android.ui.entrance.KnowledgeQuestionContract.KnowledgeQuestionPresenter
import com.zentanix.android.ui.entrance.KnowledgeQuestionContract.KnowledgeQuestionPresenterImpl
import com.zentanix.android.ui.entrance.SyllabusContract.SyllabusPresenter
import com.zentanix.android.ui.entrance.SyllabusContract.SyllabusPresenterImpl
import com.zentanix.android.ui.entrance.TestPaperQuestionsContract.TestPaperQuestionsPresenter
import com.zentanix.android.ui.entrance.TestPaperQuestionsContract.TestPaperQuestionsPresenterImpl
import com.zentanix.android.ui.entrance.WordAndSentenceContract.WordAndSentencePresenter
import com.zentanix.android.ui.entrance.WordAndSentenceContract.WordAndSentencePresenterImpl
import com.zentanix.android.ui.homework.ClassListContract.ClassListPresenter
import com.zentanix.android.ui.homework.ClassListContract.ClassListPresenterImpl
import com.zentanix.android.ui.homework.HomeworkListContract.HomeworkListPresenter
import com.zentanix.android.ui.homework.HomeworkListContract.HomeworkListPresenterImpl
import com.zentanix.android.ui.mmcu.MeetContract.MeetActions
import com.zentanix.android.ui.mmcu.MeetContract.MeetPresenter
import com.zentanix.android.ui.practice.PracticeContract.PracticePresenter
import com.zentanix.android.ui.practice.PracticeContract.PracticePresenterImpl
import com.zentanix.android.ui.entrance.UnitWordContract.UnitWordPresenter
import com.zentanix.android.ui.entrance.UnitWordContract.UnitWordPresenterImpl
import com.zentanix.android.ui.question.AnswerSubmitter.AnswerSubmitContract
import com.zentanix.android.ui.question.AnswerSubmitter.AnswerSubmitPresenter
import com.zentanix.android.ui.question.QuestionLoader.QuestionLoadContract
import com.zentanix.android.ui.question.QuestionLoader.QuestionLoadPresenter
import com.zentanix.android.ui.student.DailyQuestionContract
import com.zentanix.android.ui.student.ClassListContract.Presenter as StudentClassListPresenter
import com.zentanix.android.ui.student.ClassListContract.PresenterImpl as StudentClassListPresenterImpl
import com.zentanix.android.ui.teacher.CreateClassContract.CreateClassPresenter
import com.zentanix.android.ui.teacher.CreateClassContract.CreateClassPresenterImpl
import com.zentanix.android.ui.teacher.ExamContract.CreateExamViewModel
import com.zentanix.android.ui.teacher.ExamContract.CreateExamViewModelImpl
import com.zentanix.android.ui.teacher.HomeWorkContract.CreateHomeWorkViewModel
import com.zentanix.android.ui.teacher.HomeWorkContract.CreateHomeWorkViewModelImpl
import com.zentanix.android.ui.teacher.ExamPaperContract.ExamPaperPresenter
import com.zentanix.android.ui.teacher.ExamPaperContract.ExamPaperPresenterImpl
import com.zentanix.android.ui.textbook.TextbookContract.TextbookPresenter
import com.zentanix.android.ui.textbook.TextbookContract.TextbookPresenterImpl
import com.zentanix.android.ui.textbook.UnitInfoContracts.UnitInfoPresenter
import com.zentanix.android.ui.textbook.UnitInfoContracts.UnitInfoPresenterImpl
import com.zentanix.android.ui.textbook.UnitWordContracts.UnitWordsPresenter
import com.zentanix.android.ui.textbook.UnitWordContracts.UnitWordsPresenterImpl
import com.zentanix.android.ui.user.ProvinceListContract
import com.zentanix.android.ui.user.ProvinceListContract.ProvinceListPresenterContract
import com.zentanix.android.ui.user.SchoolListContract
import com.zentanix.android.ui.user.SchoolListContract.SchoolListPresenterContract
import com.zentanix.android.ui.user.login.LoginContract
import com.zentanix.android.ui.user.mine.UserCenterContract.UserCenterPresenter
import com.zentanix.android.ui.user.mine.UserCenterContract.UserCenterPresenterImpl
import com.zentanix.android.ui.user.mine.UserInfoContract.UserInfoPresenter
import com.zentanix.android.ui.user.mine.UserInfoContract.UserInfoPresenterImpl
import com.zentanix.android.ui.young_homework.teacher.TeacherClassContract.ClassPresenter
import com.zentanix.android.ui.young_homework.teacher.TeacherClassContract.ClassPresenterImpl
import com.zentanix.android.ui.young_homework.teacher.YoungHomeworkContract.Presenter
import com.zentanix.android.ui.young_homework.teacher.YoungHomeworkContract.PresenterImpl
import dagger.Module
import dagger.Provides

/**
 * Dagger reads this class at compile time and calls its provider methods from generated code. The
 * interface return type of each method is its binding key, so a second method returning an
 * interface already listed here would be rejected as a duplicate binding when the component is
 * built.
 */
@Module
class DataModule {

    //这里使用@Provides把各Presenter的实现提供为对应的接口，
    //方法的参数从Dagger的容器中去找

    @Provides
    fun bindLoginPresenter(presenter: LoginContract.LoginPresenterImpl): LoginContract.LoginPresenter {
        // Returning the parameter unchanged makes the interface and the implementation resolve to
        // the same object within one injection request.
        return presenter
    }

    @Provides
    fun bindBookListPresenter(presenter: BookListPresenterImpl): BookListPresenterContract {
        return presenter
    }

    /**
     * Method names play no part in resolution, because Dagger matches only on the return type. A
     * name that differs from the types it binds, as here with BookUnitPresenterContract, still
     * works.
     */
    @Provides
    fun bindBookDetailPresenter(presenter: BookUnitPresenterImpl): BookUnitPresenterContract {
        return presenter
    }

    @Provides
    fun bindUnitWordPresenter(presenter: UnitWordsPresenterImpl): UnitWordsPresenter {
        return presenter
    }

    @Provides
    fun bindPatternsPresenter(presenter: PatternsPresenterImpl): PatternsPresenter {
        return presenter
    }

    @Provides
    fun bindPatternTypesPresenter(presenter: PatternTypesPresenterImpl): PatternTypesPresenter {
        return presenter
    }

    @Provides
    fun bindGrammerPresenter(presenter: UnitPracticePresenterImpl): UnitPracticePresenterContract {
        return presenter
    }

    @Provides
    fun bindTextbookPresenter(presenter: TextbookPresenterImpl): TextbookPresenter {
        return presenter
    }

    @Provides
    fun bindUserCenterPresenter(presenter: UserCenterPresenterImpl): UserCenterPresenter {
        return presenter
    }

    @Provides
    fun bindClassListPresenter(presenter: ClassListPresenterImpl): ClassListPresenter {
        return presenter
    }

    @Provides
    fun bindHomeworkListPresenter(presenter: HomeworkListPresenterImpl): HomeworkListPresenter {
        return presenter
    }


    @Provides
    fun bindCreateClassPresenter(presenter: CreateClassPresenterImpl): CreateClassPresenter {
        return presenter
    }

    /**
     * Types named as view models are provided here the same way as presenters, through their
     * interface. They are not among the entries that ViewModelBindingModule puts into the
     * ViewModel map, so ViewModelFactory does not create them.
     */
    @Provides
    fun bindCreateHomeWorkViewModel(presenter: CreateHomeWorkViewModelImpl): CreateHomeWorkViewModel {
        return presenter
    }

    @Provides
    fun bindPracticePresenter(presenter: PracticePresenterImpl): PracticePresenter {
        return presenter
    }

    /**
     * The student ClassListContract types are imported under aliases because the homework package
     * also has a ClassListContract, whose presenter is bound by bindClassListPresenter. The two
     * bindings stay apart because their interface types differ.
     */
    @Provides
    fun bindStudentClassListPresenter(presenter: StudentClassListPresenterImpl): StudentClassListPresenter {
        return presenter
    }
    /**
     * Here the parameter is the class named AnswerSubmitPresenter and the key is
     * AnswerSubmitContract. Screens inject the contract, while the presenter class keeps its own
     * binding, since Dagger must already resolve it to call this method.
     */
    @Provides
    fun bindAnswerSubmitPresenter(presenter: AnswerSubmitPresenter): AnswerSubmitContract {
        return presenter
    }

   /**
    * ProvinceListPresenter and SchoolListPresenter are nested in contracts that are imported as a
    * whole. For that reason the implementation side is written with its contract prefix, while the
    * interface side uses its direct import.
    */
   @Provides
    fun bindProvinceListPresenter(presenter: ProvinceListContract.ProvinceListPresenter): ProvinceListPresenterContract {
        return presenter
    }

    @Provides
    fun bindSchoolListPresenter(presenter: SchoolListContract.SchoolListPresenter): SchoolListPresenterContract {
        return presenter
    }
    /**
     * The daily-question types are written with their contract prefix because the bare names
     * Presenter and PresenterImpl are already imported from the young_homework package for
     * bindYoungHomeworkPresenter.
     */
    @Provides
    fun bindDailyQuestionPresenter(presenter: DailyQuestionContract.PresenterImpl):DailyQuestionContract.Presenter{
        return presenter
    }

    @Provides
    fun bindUserInfoPresenter(presenter: UserInfoPresenterImpl): UserInfoPresenter {
        return presenter
    }

    @Provides
    fun bindExamPresenter(presenter: ExamPresenterImpl): ExamPresenter {
        return presenter
    }

    @Provides
    internal fun bindTestPaperQuestionsPresenter(presenter: TestPaperQuestionsPresenterImpl): TestPaperQuestionsPresenter {
        return presenter
    }
    /**
     * CreateExamViewModel comes from the teacher ExamContract, not the entrance ExamContract whose
     * ExamPresenter is bound just above. Because only the nested names are imported, the two
     * ExamContract types never clash in this file.
     */
    @Provides
    fun bindCreateExamViewModel(presenter: CreateExamViewModelImpl): CreateExamViewModel {
        return presenter
    }

    /**
     * The entrance UnitWordPresenter is a different interface from the textbook UnitWordsPresenter
     * bound by bindUnitWordPresenter. Each screen therefore receives the implementation that
     * matches the type it declares.
     */
    @Provides
    fun bindPracticeUnitWordPresenter(presenter: UnitWordPresenterImpl): UnitWordPresenter {
        return presenter
    }

    @Provides
    fun bindExamPaperPresenter(presenter: ExamPaperPresenterImpl): ExamPaperPresenter {
        return presenter
    }

    @Provides
    fun bindKnowledgePointPresenter(presenter: KnowledgePointPresenterImpl): KnowledgePointPresenter {
        return presenter
    }
    @Provides
    fun bindWordAndSentencePresenter(presenter: WordAndSentencePresenterImpl): WordAndSentencePresenter {
        return presenter
    }
    @Provides
    fun bindEntrancePresenterAc(presenter: KnowledgeQuestionPresenterImpl): KnowledgeQuestionPresenter {
        return presenter
    }

    @Provides
    fun bindSyllabusPresenter(presenter: SyllabusPresenterImpl): SyllabusPresenter {
        return presenter
    }

    @Provides
    fun bindArticleBookPresenter(presenter: ArticleBookPresenterImpl): ArticleBookPresenter {
        return presenter
    }

    /**
     * Like the answer submitter, the loader is injected by its concrete QuestionLoadPresenter
     * class and exposed as QuestionLoadContract.
     */
    @Provides
    fun bindQuestionLoadPresenter(presenter: QuestionLoadPresenter): QuestionLoadContract {
        return presenter
    }

    @Provides
    fun bindUnitInfoPresenter(presenter: UnitInfoPresenterImpl): UnitInfoPresenter {
        return presenter
    }

    @Provides
    fun bindTeacherClassPresenter(presenter: ClassPresenterImpl): ClassPresenter{
        return presenter
    }

    /**
     * Presenter and PresenterImpl here are the young_homework teacher types from the unaliased
     * imports. Any other contract with the same nested names has to be qualified or aliased to be
     * bound alongside them.
     */
    @Provides
    fun bindYoungHomeworkPresenter(presenter: PresenterImpl):Presenter{
        return presenter
    }

    @Provides
    fun bindUniversityVideosPresenter(presenter: UniversityVideosPresenterImpl): UniversityVideosPresenter {
        return presenter
    }

    /**
     * MeetActions is the key here, so a screen asks for MeetActions and receives the MeetPresenter
     * instance. Asking for MeetPresenter instead resolves to that class's own binding.
     */
    @Provides
    fun bindMeetPresenter(presenter: MeetPresenter): MeetActions {
        return presenter
    }


}
