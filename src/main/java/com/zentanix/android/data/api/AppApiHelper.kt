/*
 * Implements ApiHelper by handing each request to the injected ApiService and returning its
 * result, so callers depend on ApiHelper rather than on the Retrofit service. Nearly every method
 * returns a Retrofit Call that has not been sent yet; the caller executes or enqueues it and reads
 * an ApiResponse envelope, a bare model or a raw ResponseBody. Two methods return RxJava
 * Observables instead, two re-type their Call as Any, and postAudioFile is the only one that
 * changes an argument before forwarding. The class holds no state besides apiService, so it
 * imposes no call order of its own.
 */
package com.zentanix.android.data.api

import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.AdvancedLevelInfo
import com.zentanix.android.data.api.model.AppVersion
import com.zentanix.android.data.api.model.ArticleBook
import com.zentanix.android.data.api.model.BNCTestInfo
import com.zentanix.android.data.api.model.BigCacheCheckEntity
import com.zentanix.android.data.api.model.Book
import com.zentanix.android.data.api.model.BookGrammarClipItem
import com.zentanix.android.data.api.model.BookUnit
import com.zentanix.android.data.api.model.BookVocabularyDetail
import com.zentanix.android.data.api.model.BookVocabularyLevel
import com.zentanix.android.data.api.model.ChineseSearchResult
import com.zentanix.android.data.api.model.CityEntry
import com.zentanix.android.data.api.model.ClassMemberVerifyMessage
import com.zentanix.android.data.api.model.ClassRoom
import com.zentanix.android.data.api.model.ClassStudent
import com.zentanix.android.data.api.model.ClipFileEntry
import com.zentanix.android.data.api.model.ClipKeyWord
import com.zentanix.android.data.api.model.CollegeIndexModel
import com.zentanix.android.data.api.model.CollegeMedia
import com.zentanix.android.data.api.model.CollegeScriptInfo
import com.zentanix.android.data.api.model.CollegeVideoSubject
import com.zentanix.android.data.api.model.DistributionClassInfo
import com.zentanix.android.data.api.model.DistrictSchool
import com.zentanix.android.data.api.model.EDULoginUser
import com.zentanix.android.data.api.model.Economist
import com.zentanix.android.data.api.model.EduLinkInfo
import com.zentanix.android.data.api.model.EntranceWord
import com.zentanix.android.data.api.model.EntranceWordByProvince
import com.zentanix.android.data.api.model.EntranceWordByTest
import com.zentanix.android.data.api.model.Equipment
import com.zentanix.android.data.api.model.ExamSection
import com.zentanix.android.data.api.model.ExampleOfBookItem
import com.zentanix.android.data.api.model.FaceGameWordsConfig
import com.zentanix.android.data.api.model.GameInfo
import com.zentanix.android.data.api.model.Glossary
import com.zentanix.android.data.api.model.HomeWorkAnswer
import com.zentanix.android.data.api.model.HomeWorkInfo
import com.zentanix.android.data.api.model.IdIomsItem
import com.zentanix.android.data.api.model.InAppService
import com.zentanix.android.data.api.model.IntelligentTestPaperKnowledge
import com.zentanix.android.data.api.model.KinderGardenVersion
import com.zentanix.android.data.api.model.Listening
import com.zentanix.android.data.api.model.MKWeakLinkWord
import com.zentanix.android.data.api.model.MobileState
import com.zentanix.android.data.api.model.MonsterMenuConfigInfo
import com.zentanix.android.data.api.model.MonsterMenuRankInfo
import com.zentanix.android.data.api.model.MonsterMenuUserRankInfo
import com.zentanix.android.data.api.model.OnlineClass
import com.zentanix.android.data.api.model.PaperHomeWork
import com.zentanix.android.data.api.model.PaperHomeWorkResult
import com.zentanix.android.data.api.model.PaperWorkAnswerInfo
import com.zentanix.android.data.api.model.PhonicsInfo
import com.zentanix.android.data.api.model.PhonicsItem
import com.zentanix.android.data.api.model.PracticeEntry
import com.zentanix.android.data.api.model.PreSchoolReportResult
import com.zentanix.android.data.api.model.PreTestModel
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.SMKEnglishGItemQuestions
import com.zentanix.android.data.api.model.SMKEnglishGItems
import com.zentanix.android.data.api.model.SMKEnglishGrammarTree
import com.zentanix.android.data.api.model.SMKEnglishGrammarTreeCacheData
import com.zentanix.android.data.api.model.SMKEnglishGrammarTreeNode
import com.zentanix.android.data.api.model.SMKEnglishGrammarTreeNodeCacheData
import com.zentanix.android.data.api.model.SMKEnglishSingleGItemQuestions
import com.zentanix.android.data.api.model.SMKGradeLevelOpen
import com.zentanix.android.data.api.model.SMKOneClickLearnEntity
import com.zentanix.android.data.api.model.SMKQuestion
import com.zentanix.android.data.api.model.SMKReportConfig
import com.zentanix.android.data.api.model.SMKUserWeekStudyReport2
import com.zentanix.android.data.api.model.SMKVobWord
import com.zentanix.android.data.api.model.SMKWordInfo
import com.zentanix.android.data.api.model.SectionPractice
import com.zentanix.android.data.api.model.SplashInfo
import com.zentanix.android.data.api.model.StudentAddClassMessage
import com.zentanix.android.data.api.model.StudentPaperAnswer
import com.zentanix.android.data.api.model.StudentReport
import com.zentanix.android.data.api.model.TeacherClass
import com.zentanix.android.data.api.model.TeacherExam
import com.zentanix.android.data.api.model.TeacherHomeWork
import com.zentanix.android.data.api.model.TestCountInfo
import com.zentanix.android.data.api.model.TestPaper
import com.zentanix.android.data.api.model.TestPaperModelInfo
import com.zentanix.android.data.api.model.TextSrt
import com.zentanix.android.data.api.model.TextbookDirectory
import com.zentanix.android.data.api.model.UnitHomeWorkByClass
import com.zentanix.android.data.api.model.UnitHomeWorkHistory
import com.zentanix.android.data.api.model.UnitHomeWorkInfo
import com.zentanix.android.data.api.model.UnitMicroLesson
import com.zentanix.android.data.api.model.UnitPractice
import com.zentanix.android.data.api.model.UnitPracticeQuestion
import com.zentanix.android.data.api.model.UnitQuestions
import com.zentanix.android.data.api.model.UnitSectionInfo
import com.zentanix.android.data.api.model.UnitSentencePattern
import com.zentanix.android.data.api.model.UnitSentencePatternType
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.api.model.UnitWordInfo
import com.zentanix.android.data.api.model.UnitWordListenTestInfo
import com.zentanix.android.data.api.model.UnitWordListenTestScriptInfo
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.api.model.UserCenterItem
import com.zentanix.android.data.api.model.UserEvent
import com.zentanix.android.data.api.model.VobData
import com.zentanix.android.data.api.model.VobDataCacheData
import com.zentanix.android.data.api.model.VobWordPass
import com.zentanix.android.data.api.model.VobWordStudyLSRWEntry
import com.zentanix.android.data.api.model.WordAndSentence
import com.zentanix.android.data.api.model.WordBatch
import com.zentanix.android.data.api.model.WordCardSetting
import com.zentanix.android.data.api.model.WordExample
import com.zentanix.android.data.api.model.WordExplainTagCache
import com.zentanix.android.data.api.model.WordQType
import com.zentanix.android.data.api.model.WritingDailyTranslation
import com.zentanix.android.data.api.model.WritingRealQuestion
import com.zentanix.android.data.api.model.WritingSentence
import com.zentanix.android.data.api.model.YoungCreateHomeworkResultModel
import com.zentanix.android.data.api.model.YoungHomework
import com.zentanix.android.data.api.model.YoungHomeworkInfo
import com.zentanix.android.data.api.model.YoungLessonModel
import com.zentanix.android.data.api.service.ApiService
import com.zentanix.android.util.HtmlUtil

import io.reactivex.Observable

import java.util.ArrayList

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Streaming

@Singleton
class AppApiHelper @Inject constructor(private val apiService: ApiService) : ApiHelper {

    /**
     * The returned Call is unsent. A Retrofit Call runs only once: executing or enqueuing the same
     * instance a second time throws IllegalStateException, so a retry needs call.clone() or a
     * fresh call to this method.
     */
    override fun getSplashInfo(): Call<ApiResponse<ArrayList<SplashInfo>>> {
        return apiService.getSplashInfo()
    }

    /**
     * The reply is a raw ResponseBody rather than an ApiResponse, so the caller parses it and must
     * close it after reading, as OkHttp requires, to release the connection.
     */
    override fun postAudioFile(
        url: String,
        body: RequestBody,
        speechtext: String,
        uuid: String,
        tid: String
    ): Call<ResponseBody> {
        // speechtext goes through HtmlUtil.getTextFromHtml first, so the service receives whatever
        // that method returns rather than the caller's raw string; url, body, uuid and tid are
        // forwarded untouched, in this order.
        return apiService.postAudioFile(url, body, HtmlUtil.getTextFromHtml(speechtext), uuid, tid)
    }

    @Streaming
    override  fun downloadFileWithDynamicUrlSync(fileUrl: String): Call<ResponseBody>{
        // fileUrl is forwarded unchanged. The body is unparsed bytes, so the caller reads the
        // stream, for example into a file, and closes the ResponseBody when done.
        return apiService.downloadFileWithDynamicUrlSync(fileUrl)
    }

    /**
     * Shares its return type with getEntranceWordLevelInfo and getTestVocabularySyllabusFamily but
     * goes through a separate ApiService method, so swapping one for another compiles yet calls a
     * different service method.
     */
    override fun getEntranceTypeWordLevelInfo(): Call<ApiResponse<ArrayList<AdvancedLevelInfo>>> {
        return apiService.getEntranceTypeWordLevelInfo()
    }

    override fun getAppLastestVersion(packageName: String): Call<ApiResponse<AppVersion>> {
        return apiService.getAppLastestVersion(packageName)
    }

    /**
     * mobileLogon, bindMobile, reSetPassWord, forgetPassWord, setMobile and checkMobileState each
     * take the received code as their own argument; this class keeps neither the code nor the
     * mobile number between those calls.
     */
    override fun getVerifyCode(mobile: String): Call<ApiResponse<String>> {
        return apiService.getVerifyCode(mobile)
    }

    override fun getProvinceList(): Call<ApiResponse<List<CityEntry>>> {
        return apiService.getProvinceList()
    }

    /**
     * strjson arrives already serialized; this class neither builds nor validates it, so a
     * malformed string reaches the service exactly as passed. The same holds for every other
     * parameter ending in json here.
     */
    override fun updateUserInfo(strjson: String): Call<ApiResponse<String>> {
        return apiService.updateUserInfo(strjson)
    }

    override fun getCitySchoolList(cityid: String): Call<ApiResponse<List<DistrictSchool>>> {
        return apiService.getCitySchoolList(cityid)
    }

    /**
     * mobile and verifyCode are both Strings, so swapping them still compiles; keep the order
     * ApiService declares.
     */
    override fun mobileLogon(mobile: String, verifyCode: String): Call<ApiResponse<User>> {
        return apiService.mobileLogon(mobile, verifyCode)
    }

    /**
     * platform is an Int code picked by the caller and forwarded unchanged. bindMobile takes the
     * same platform, openId and strjson, followed by mobile and vcode.
     */
    override fun thirdPartLogin(platform: Int, openId: String, strjson: String): Call<ApiResponse<User>> {
        return apiService.thirdPartLogin(platform, openId, strjson)
    }

    override fun bindMobile(
        platform: Int,
        openId: String,
        strjson: String,
        mobile: String,
        vcode: String
    ): Call<ApiResponse<User>> {
        return apiService.bindMobile(platform, openId, strjson, mobile, vcode)
    }

    /**
     * Takes no mobile argument, unlike forgetPassWord, and this class adds none before forwarding.
     */
    override fun reSetPassWord(password: String, verifyCode: String): Call<ApiResponse<User>> {
        return apiService.reSetPassWord(password, verifyCode)
    }

    override fun forgetPassWord(mobile: String, password: String, verifyCode: String): Call<ApiResponse<User>> {
        return apiService.forgetPassWord(mobile, password, verifyCode)
    }

    override fun weiChatLogon(strjson: String): Call<ApiResponse<User>> {
        return apiService.weiChatLogon(strjson)
    }

    override fun getUserInfo(): Call<ApiResponse<User>> {
        return apiService.getUserInfo()
    }

    /**
     * flag is passed through as a Boolean; this method gives it no meaning of its own and does not
     * combine it with password.
     */
    override fun setUserPassword(password: String, flag: Boolean): Call<ApiResponse<User>> {
        return apiService.setUserPassword(password, flag)
    }

    override fun logon(strjson: String): Call<ApiResponse<User>> {
        return apiService.logon(strjson)
    }

    /**
     * Same parameter and result types as logon, but a separate ApiService method, so the two are
     * not interchangeable even though either call compiles with the same strjson.
     */
    override fun intentLogon(strjson: String): Call<ApiResponse<User>> {
        return apiService.intentLogon(strjson)
    }

    override fun getEntranceWordByTest(
        englishName: String,
        testType: String
    ): Call<ApiResponse<ArrayList<UnitWordEntry>>> {
        // One of many methods whose payload is a list of UnitWordEntry; they differ only in which
        // ApiService method fills it and in the filter arguments they pass.
        return apiService.getEntranceWordByTest(englishName, testType)
    }

    override fun getEntranceWordByTestAndLevel(
        testName: String,
        categoryid: String,
        level: String
    ): Call<ApiResponse<ArrayList<UnitWordEntry>>> {
        // Three String filters in a fixed order; testName, categoryid and level are all Strings,
        // so a level such as 2 travels as "2" and a swapped argument is not caught by the
        // compiler.
        return apiService.getEntranceWordByTestAndLevel(testName, categoryid, level)
    }

    override fun getEntranceWordByProvince(
        typeId: Int,
        provinceId: String,
        typeName: String
    ): Call<ApiResponse<ArrayList<UnitWordEntry>>> {
        // provinceId is a String here, while getEntranceTestByProvince takes its province as an
        // Int, so a caller moving between the two converts at the call site.
        return apiService.getEntranceWordByProvince(typeId, provinceId, typeName)
    }

    override fun getTestFrequencyWordByType(type: Int): Call<ApiResponse<ArrayList<UnitWordEntry>>> {
        return apiService.getTestFrequencyWordByType(type)
    }

    override fun getTeacherClassList(): Call<ApiResponse<ArrayList<TeacherClass>>> {
        return apiService.getTeacherClassList()
    }

    override fun getTeacherHomeWorkList(): Call<ApiResponse<ArrayList<TeacherHomeWork>>> {
        return apiService.getTeacherHomeWorkList()
    }

    override fun getGrammerKnowledgeQuestionList(
        knowledgeId: String,
        provice: String
    ): Call<ApiResponse<ArrayList<Question>>> {
        // knowledgeId comes before provice; both are Strings, so their order is enforced only by
        // matching ApiService.
        return apiService.getGrammerKnowledgeQuestionList(knowledgeId, provice)
    }

    override fun getParentKnowledgeQuestionList(knowledgeId: String): Call<ApiResponse<ArrayList<Question>>> {
        return apiService.getParentKnowledgeQuestionList(knowledgeId)
    }

    override fun deleteTeacherClass(classId: String): Call<ApiResponse<String>> {
        return apiService.deleteTeacherClass(classId)
    }

    override fun deleteClassStudent(classId: String, userTypeId: Int): Call<ApiResponse<String>> {
        // userTypeId is an Int here, while addClassStudentRequest takes its userTypeId as a
        // String; the caller converts between the two forms.
        return apiService.deleteClassStudent(classId, userTypeId)
    }

    override fun getQuestionDetail(questionId: String): Call<ApiResponse<ArrayList<Question>>> {
        return apiService.getQuestionDetail(questionId)
    }

    override fun createClass(classname: String): Call<ApiResponse<ClassRoom>> {
        return apiService.createClass(classname)
    }

    override fun addClassStudent(classId: String, mobile: String): Call<ApiResponse<ClassStudent>> {
        // classId and mobile are both Strings and are forwarded in that order; the result is the
        // single ClassStudent the service returns.
        return apiService.addClassStudent(classId, mobile)
    }

    override fun getStudentClassList(): Call<ApiResponse<List<ClassRoom>>> {
        return apiService.getStudentClassList()
    }

    override fun getStudentHomeWork(): Call<ApiResponse<List<HomeWorkInfo>>> {
        return apiService.getStudentHomeWork()
    }

    override fun getBookList(): Call<ApiResponse<List<Book>>> {
        return apiService.getBookList()
    }

    override fun createHomeWork(strjson: String): Call<ApiResponse<String>> {
        return apiService.createHomeWork(strjson)
    }

    override fun createExam(strjson: String): Call<ApiResponse<String>> {
        return apiService.createExam(strjson)
    }

    override fun getBookPracticeList(timeStamp: String, unitCode: String): Call<ApiResponse<PracticeEntry>> {
        // timeStamp is forwarded as the caller formats it; this class neither generates nor parses
        // it, and the reply is a single PracticeEntry rather than a list.
        return apiService.getBookPracticeList(timeStamp, unitCode)
    }

    override fun getBookUnitList(gradeId: String): Call<ApiResponse<List<BookUnit>>> {
        return apiService.getBookUnitList(gradeId)
    }

    override fun getAllUnitSectionList(bookid: String): Call<ApiResponse<ArrayList<UnitSectionInfo>>> {
        return apiService.getAllUnitSectionList(bookid)
    }

    override fun getUnitQuestionList(unitCode: String): Call<ApiResponse<ArrayList<Question>>> {
        return apiService.getUnitQuestionList(unitCode)
    }

    override fun getUnitSectionQuestionList(
        unitCode: String,
        sectionId: String
    ): Call<ApiResponse<ArrayList<Question>>> {
        return apiService.getUnitSectionQuestionList(unitCode, sectionId)
    }

    override fun getTextbookInfoByBookId(bookId: String): Call<ApiResponse<List<TextbookDirectory>>> {
        return apiService.getTextbookInfoByBookId(bookId)
    }

    override fun getUnitPracticeList(unitCode: String): Call<ApiResponse<List<UnitPractice>>> {
        return apiService.getUnitPracticeList(unitCode)
    }

    override fun getUnitWords(unitId: String): Call<ApiResponse<List<UnitWordEntry>>> {
        return apiService.getUnitWords(unitId)
    }

    override fun getUnitWordsAttributes(unitId: String): Call<ApiResponse<List<UnitWordEntry>>> {
        return apiService.getUnitWordsAttributes(unitId)
    }

    override fun getUnitSentencePatternByType(unitId: String): Call<ApiResponse<List<UnitSentencePattern>>> {
        return apiService.getUnitSentencePatternByType(unitId)
    }

    override fun getUnitSentencePatternType(unitId: String): Call<ApiResponse<List<UnitSentencePatternType>>> {
        return apiService.getUnitSentencePatternType(unitId)
    }

    override fun getUnitTextList(unitId: String): Call<ApiResponse<List<ClipFileEntry>>> {
        return apiService.getUnitTextList(unitId)
    }

    override fun getEntranceTestByProvince(province: Int): Call<ApiResponse<ArrayList<EntranceWordByProvince>>> {
        return apiService.getEntranceTestByProvince(province)
    }

    override fun getEntranceTestByLevelId(levelId: Int): Call<ApiResponse<ArrayList<EntranceWord>>> {
        return apiService.getEntranceTestByLevelId(levelId)
    }

    override fun getUserEquipmentList(equipment: String): Call<ApiResponse<List<Equipment>>> {
        return apiService.getUserEquipmentList(equipment)
    }

    override fun getUnitPracticeQuestions(
        timeStamp: String,
        unitCode: String,
        practiceTypeId: String,
        numberofQuestion: String
    ): Call<ApiResponse<PracticeEntry>> {
        // numberofQuestion is a String, not an Int, so a count of 10 is passed as "10". The four
        // Strings must keep this order, since the compiler cannot tell them apart.
        return apiService.getUnitPracticeQuestions(timeStamp, unitCode, practiceTypeId, numberofQuestion)
    }

    override fun studentJoinClass(classid: String): Call<ApiResponse<String>> {
        return apiService.studentJoinClass(classid)
    }

    override fun studentLeaveClass(classId: String): Call<ApiResponse<String>> {
        return apiService.studentLeaveClass(classId)
    }

    override fun submitBookPracticeHistory(parts: List<MultipartBody.Part>): Call<ApiResponse<String>> {
        // The caller builds every part; this class adds none, so each field and file the service
        // expects must already be in the list. The same holds for submitTeacherCertification and
        // submitUserFeedBack.
        return apiService.submitBookPracticeHistory(parts)
    }

    override fun submitTeacherCertification(parts: List<MultipartBody.Part>): Call<ApiResponse<String>> {
        return apiService.submitTeacherCertification(parts)
    }

    override fun submitUserFeedBack(parts: List<MultipartBody.Part>): Call<ApiResponse<String>> {
        return apiService.submitUserFeedBack(parts)
    }

    override fun submitPracticeAnswer(
        unitCode: String,
        practicetypeid: String,
        questionid: String,
        question_sequence: String,
        useranswer: String
    ): Call<ApiResponse<String>> {
        // Five String parameters in a fixed order; question_sequence is a String too, so a
        // sequence of 3 is sent as "3". submitHomeWorkAnswer has the same shape but takes
        // practiceid where this takes unitCode.
        return apiService.submitPracticeAnswer(unitCode, practicetypeid, questionid, question_sequence, useranswer)
    }

    override fun submitHomeWorkAnswer(
        practiceid: String,
        practicetypeid: String,
        questionid: String,
        question_sequence: String,
        useranswer: String
    ): Call<ApiResponse<String>> {
        return apiService.submitHomeWorkAnswer(practiceid, practicetypeid, questionid, question_sequence, useranswer)
    }

    override fun submitExamAnswer(
        practiceid: String,
        practicetypeid: String,
        useranswer: String
    ): Call<ApiResponse<String>> {
        // Takes no questionid or question_sequence, unlike submitHomeWorkAnswer, so useranswer is
        // the only answer data sent with practiceid and practicetypeid.
        return apiService.submitExamAnswer(practiceid, practicetypeid, useranswer)
    }

    override fun getUserCenter(): Call<ApiResponse<List<UserCenterItem>>> {
        return apiService.getUserCenter()
    }

    override fun getDailyQuestionList(unitCode: String): Call<ApiResponse<ArrayList<UnitPracticeQuestion>>> {
        return apiService.getDailyQuestionList(unitCode)
    }

    override fun getTestPaperInfo(paperType: Int): Call<ApiResponse<ArrayList<TestPaper>>> {
        return apiService.getTestPaperInfo(paperType)
    }

    override fun getTestPaperQuestions(paperId: Int): Call<ApiResponse<ArrayList<Question>>> {
        return apiService.getTestPaperQuestions(paperId)
    }

    override fun getAllExamSectionQuestions(
        section_id: String,
        page: Int
    ): Call<ApiResponse<ArrayList<Question>>> {
        // page is forwarded unchanged; this class does no paging, so the caller tracks which page
        // comes next and stops when the list it gets back is empty or short.
        return apiService.getAllExamSectionQuestions(section_id, page)
    }

    override fun getEntranceWordList(
        categoryid: String,
        page: Int,
        pageSize: Int
    ): Call<ApiResponse<ArrayList<UnitWordEntry>>> {
        // Neither page nor pageSize is adjusted or cached here; with pageSize 20, reading further
        // means calling again with the next page value, and each call returns only its own slice.
        return apiService.getEntranceWordList(categoryid, page, pageSize)
    }

    override fun getEntranceWordLevelInfo(): Call<ApiResponse<ArrayList<AdvancedLevelInfo>>> {
        return apiService.getEntranceWordLevelInfo()
    }

    override fun getEntranceLevelWordList(
        categoryid: String,
        levelIndex: String
    ): Call<ApiResponse<ArrayList<UnitWordEntry>>> {
        return apiService.getEntranceLevelWordList(categoryid, levelIndex)
    }

    override fun getEntranceFamilyWordList(
        categoryid: String,
        levelIndex: String
    ): Call<ApiResponse<ArrayList<UnitWordEntry>>> {
        return apiService.getEntranceFamilyWordList(categoryid, levelIndex)
    }

    override fun getExamSection(): Call<ApiResponse<ArrayList<ExamSection>>> {
        return apiService.getExamSection()
    }

    override fun getExamSectionQuestions(
        section_id: String,
        sourceid: String
    ): Call<ApiResponse<ArrayList<Question>>> {
        return apiService.getExamSectionQuestions(section_id, sourceid)
    }

    override fun getTeacherExamList(): Call<ApiResponse<ArrayList<TeacherExam>>> {
        return apiService.getTeacherExamList()
    }

    override fun updateExam(homeworkid: String, strjson: String): Call<ApiResponse<String>> {
        return apiService.updateExam(homeworkid, strjson)
    }

    override fun getWordInfo(url: String): Call<UnitWordEntry> {
        // The Call decodes straight into UnitWordEntry with no ApiResponse envelope, so there is
        // no envelope status to check; url is forwarded exactly as given.
        return apiService.getWordInfo(url)
    }

    override fun wordSearch(keyWord: String): Call<ApiResponse<List<UnitWordEntry>>> {
        return apiService.wordSearch(keyWord)
    }

    override fun getTextbookUnits(): Call<ApiResponse<List<TextbookDirectory>>> {
        return apiService.getTextbookUnits()
    }

    override fun getIntelligentTestWords(unitCode: String): Call<ApiResponse<List<UnitWordEntry>>> {
        return apiService.getIntelligentTestWords(unitCode)
    }

    override fun getIntelligentTestPaperSectionList(
        paperId: Int,
        sectionId: Int
    ): Call<ApiResponse<ArrayList<IntelligentTestPaperKnowledge>>> {
        return apiService.getIntelligentTestPaperSectionList(paperId, sectionId)
    }

    override fun getAllKnowledgePointList(gradeId: Int): Call<ApiResponse<ArrayList<IntelligentTestPaperKnowledge>>> {
        return apiService.getAllKnowledgePointList(gradeId)
    }

    override fun getIntelligentTestPaperQuestionList(knowledgeJson: String): Call<ApiResponse<ArrayList<Question>>> {
        return apiService.getIntelligentTestPaperQuestionList(knowledgeJson)
    }

    override fun getRadomSectionQuestionList(
        chapter: Int,
        section: Int,
        rate: Float,
        count: Int
    ): Call<ApiResponse<ArrayList<Question>>> {
        // chapter, section and count are Ints and rate is the only Float; swapping chapter and
        // section still compiles, so keep the order ApiService declares.
        return apiService.getRadomSectionQuestionList(chapter, section, rate, count)
    }

    override fun getSectionPractice(sectionId: Int): Call<ApiResponse<ArrayList<SectionPractice>>> {
        return apiService.getSectionPractice(sectionId)
    }

    override fun getWordAndSentence(wordId: Int): Call<ApiResponse<ArrayList<WordAndSentence>>> {
        return apiService.getWordAndSentence(wordId)
    }

    override fun getKnowledgeQuestionList(knowledgeId: String): Call<ApiResponse<ArrayList<Question>>> {
        return apiService.getKnowledgeQuestionList(knowledgeId)
    }

    override fun getUrlContent(url: String): Call<ResponseBody> {
        // Raw ResponseBody: the caller reads the content it needs and closes the body afterwards.
        return apiService.getUrlContent(url)
    }

    override fun submitHomeWorkFile(url: String, body: MultipartBody): Call<ResponseBody> {
        // Takes a whole MultipartBody rather than a list of parts, so the caller sets the
        // multipart type and adds every part before calling.
        return apiService.submitHomeWorkFile(url, body)
    }

    override fun getArticalBookInfo(): Call<ApiResponse<ArrayList<ArticleBook.Title>>> {
        return apiService.getArticalBookInfo()
    }

    override fun getQuestionListByWordId(wordId: Int): Call<ApiResponse<ArrayList<Question>>> {
        return apiService.getQuestionListByWordId(wordId)
    }

    override fun getVocabularyBookList(): Call<ApiResponse<List<BookVocabularyLevel>>> {
        return apiService.getVocabularyBookList()
    }

    override fun getBookVocabularies(bookFileName: String): Call<ApiResponse<BookVocabularyDetail>> {
        return apiService.getBookVocabularies(bookFileName)
    }

    override fun postImage(url: String, parts: List<MultipartBody.Part>): Call<ApiResponse<ArrayList<Question>>> {
        // An upload whose reply is decoded as a list of Question inside the envelope, unlike
        // submitFile and postAudioTestFile, which take url and parts too but return a raw body.
        return apiService.postImage(url, parts)
    }

    override fun zuoWenPingCe(
        fileUrl: String,
        id: String,
        content: String,
        word: String
    ): Call<ResponseBody> {
        // The four Strings are forwarded in order and the reply is a raw ResponseBody, so the
        // caller parses and closes it itself.
        return apiService.zuoWenPingCe(fileUrl, id, content, word)
    }

    override fun submitUserEvent(userEventsJson: String): Call<ApiResponse<String>> {
        return apiService.submitUserEvent(userEventsJson)
    }

    override fun getUserEvent(userEventsJson: String): Call<ApiResponse<ArrayList<UserEvent>>> {
        // Takes the same kind of JSON string as submitUserEvent but reads events back as a list of
        // UserEvent instead of posting them.
        return apiService.getUserEvent(userEventsJson)
    }

    override fun getBNCTestChat(): Call<ApiResponse<String>> {
        return apiService.getBNCTestChat()
    }

    override fun getBNCTestBatch(): Call<ApiResponse<ArrayList<WordBatch>>> {
        return apiService.getBNCTestBatch()
    }

    override fun getWordListByIds(wordIds: String): Call<ApiResponse<ArrayList<UnitWordEntry>>> {
        // wordIds is one String; the caller joins the ids in whatever form the service reads, and
        // this class neither splits nor checks them.
        return apiService.getWordListByIds(wordIds)
    }

    override fun getPackageClipInfo(packageId: Int): Call<ApiResponse<ArrayList<ClipKeyWord>>> {
        return apiService.getPackageClipInfo(packageId)
    }

    override fun getPhonicsInfo(): Call<ApiResponse<ArrayList<PhonicsItem>>> {
        return apiService.getPhonicsInfo()
    }

    override fun getIdiomsInfo(): Call<ApiResponse<ArrayList<IdIomsItem>>> {
        return apiService.getIdiomsInfo()
    }

    override fun getUnitInfoById(unitId: String): Call<ApiResponse<TextbookDirectory>> {
        return apiService.getUnitInfoById(unitId)
    }

    override fun getIPAInfo(): Call<ApiResponse<ArrayList<IdIomsItem>>> {
        return apiService.getIPAInfo()
    }

    override fun getCET4Listening(): Call<ApiResponse<ArrayList<Listening>>> {
        return apiService.getCET4Listening()
    }

    override fun getCET6Listening(): Call<ApiResponse<ArrayList<Listening>>> {
        return apiService.getCET6Listening()
    }

    override fun getColleageDailyMedia(): Call<ApiResponse<ArrayList<CollegeMedia>>> {
        return apiService.getColleageDailyMedia()
    }

    override fun getEconomist(): Call<ApiResponse<ArrayList<Economist>>> {
        return apiService.getEconomist()
    }

    override fun getTestVocabularySyllabus(typeName: String): Call<ApiResponse<ArrayList<EntranceWordByTest>>> {
        // Returns a list of EntranceWordByTest for typeName, while
        // getTestVocabularySyllabusFamily, with the same argument, returns AdvancedLevelInfo
        // entries.
        return apiService.getTestVocabularySyllabus(typeName)
    }

    override fun getTestVocabularySyllabusFamily(typeName: String): Call<ApiResponse<ArrayList<AdvancedLevelInfo>>> {
        return apiService.getTestVocabularySyllabusFamily(typeName)
    }

    override fun getBNCTestBatches(): Call<ApiResponse<ArrayList<WordBatch>>> {
        return apiService.getBNCTestBatches()
    }

    override fun getWritingSentence(typeName: String): Call<ApiResponse<ArrayList<WritingSentence>>> {
        return apiService.getWritingSentence(typeName)
    }

    override fun getWritingDailyTranslation(typeName: String): Call<ApiResponse<ArrayList<WritingDailyTranslation>>> {
        return apiService.getWritingDailyTranslation(typeName)
    }

    override fun getWritingRealTestQuestion(typeName: String): Call<ApiResponse<ArrayList<WritingRealQuestion>>> {
        return apiService.getWritingRealTestQuestion(typeName)
    }

    override fun fetchUserInAppService(): Call<ApiResponse<ArrayList<InAppService>>> {
        return apiService.fetchUserInAppService()
    }

    override fun getCollageMediaSrt(mediaId: String): Call<ApiResponse<ArrayList<TextSrt>>> {
        // mediaId is sent as its own argument and the reply is wrapped in ApiResponse, unlike
        // getCollageMediaScript, which takes a url and decodes a bare list.
        return apiService.getCollageMediaSrt(mediaId)
    }

    override fun searchByChinese(keyWord: String): Call<ApiResponse<List<ChineseSearchResult>>> {
        return apiService.searchByChinese(keyWord)
    }

    override fun getWordMoreExample(wordId: String): Call<ApiResponse<ArrayList<WordExample>>> {
        return apiService.getWordMoreExample(wordId)
    }

    override fun getClipListByIds(clipIds: String): Call<ApiResponse<ArrayList<ClipFileEntry>>> {
        return apiService.getClipListByIds(clipIds)
    }

    override fun getOnLineClassInfo(): Call<ApiResponse<OnlineClass>> {
        return apiService.getOnLineClassInfo()
    }

    override fun getPhonicsV2Info(): Call<ApiResponse<ArrayList<PhonicsInfo>>> {
        return apiService.getPhonicsV2Info()
    }

    override fun getBookWordListById(bookId: String): Call<ApiResponse<ArrayList<UnitWordInfo>>> {
        return apiService.getBookWordListById(bookId)
    }

    /**
     * Same data as getTeacherClassList, but the return type is Observable instead of Call. Callers choose
     * the variant by the return type their code consumes.
     */
    override fun getTeacherClass(): Observable<ApiResponse<ArrayList<TeacherClass>>> {
        // Retrofit's RxJava adapter produces a cold Observable: nothing is sent until
        // subscription, and each new subscription sends the request again.
        return apiService.getTeacherClass()
    }

    /**
     * Same data as getTeacherHomeWorkList, but the return type is Observable instead of Call.
     */
    override fun getTeacherHomeWork(): Observable<ApiResponse<ArrayList<TeacherHomeWork>>> {
        return apiService.getTeacherHomeWork()
    }

    override fun getClassReport(classId: String): Call<ApiResponse<ArrayList<StudentReport>>> {
        return apiService.getClassReport(classId)
    }

    override fun getUserHomeWorkAnswer(
        practiceid: String,
        practicetypeid: String
    ): Call<ApiResponse<List<HomeWorkAnswer>>> {
        // practiceid comes before practicetypeid here, the same order as submitHomeWorkAnswer;
        // both are Strings, so a swap compiles.
        return apiService.getUserHomeWorkAnswer(practiceid, practicetypeid)
    }

    override fun publishExercise(strjson: String): Call<ApiResponse<String>> {
        return apiService.publishExercise(strjson)
    }

    override fun schoolListByName(name: String): Call<ApiResponse<List<DistrictSchool>>> {
        return apiService.schoolListByName(name)
    }

    override fun getQuestionListByModel(modelJson: String): Call<ApiResponse<TestPaperModelInfo>> {
        // modelJson is one serialized String and the reply is a single TestPaperModelInfo rather
        // than a bare list of Question.
        return apiService.getQuestionListByModel(modelJson)
    }

    override fun getWordSummaryInfo(wordId: String): Call<ApiResponse<ArrayList<TestCountInfo>>> {
        return apiService.getWordSummaryInfo(wordId)
    }

    override fun getQuestionListByWordIdAndLevel(
        level: Int,
        wordId: String
    ): Call<ApiResponse<ArrayList<Question>>> {
        // level is the Int and wordId the String here, the reverse of what the names in
        // getQuestionListByWordId might suggest, which takes wordId as an Int.
        return apiService.getQuestionListByWordIdAndLevel(level, wordId)
    }

    override fun getBNCTestBatchesMode2(): Call<ApiResponse<ArrayList<WordBatch>>> {
        return apiService.getBNCTestBatchesMode2()
    }

    override fun getOutlineWordList(typeName: String): Call<ApiResponse<ArrayList<UnitWordEntry>>> {
        return apiService.getOutlineWordList(typeName)
    }

    override fun getCET4Lecture(): Call<ApiResponse<ArrayList<Listening>>> {
        return apiService.getCET4Lecture()
    }

    override fun getCET6Lecture(): Call<ApiResponse<ArrayList<Listening>>> {
        return apiService.getCET6Lecture()
    }

    override fun getQuestionByIds(questionId: String): Call<ApiResponse<ArrayList<UnitPracticeQuestion>>> {
        return apiService.getQuestionByIds(questionId)
    }

    override fun setMobile(mobile: String, vcode: String): Call<ApiResponse<User>> {
        // Same two arguments as checkMobileState but a different payload: this yields a User,
        // while checkMobileState yields a MobileState.
        return apiService.setMobile(mobile, vcode)
    }

    override fun checkMobileState(mobile: String, vcode: String): Call<ApiResponse<MobileState>> {
        return apiService.checkMobileState(mobile, vcode)
    }

    override fun addWordToUserWordBook(wordListJson: String): Call<ApiResponse<String>> {
        // wordListJson is forwarded as serialized by the caller; deleteWordToUserWordBook takes
        // the same kind of string, and getUserWordBook reads the book back as Glossary entries.
        return apiService.addWordToUserWordBook(wordListJson)
    }

    override fun deleteWordToUserWordBook(wordListJson: String): Call<ApiResponse<String>> {
        return apiService.deleteWordToUserWordBook(wordListJson)
    }

    override fun getUserWordBook(): Call<ApiResponse<ArrayList<Glossary>>> {
        return apiService.getUserWordBook()
    }

    override fun deleteHomeWork(homeWorkId: String): Call<ApiResponse<String>> {
        return apiService.deleteHomeWork(homeWorkId)
    }

    override fun updateHomeWorkName(homeWorkId: String, homeWorkName: String): Call<ApiResponse<String>> {
        return apiService.updateHomeWorkName(homeWorkId, homeWorkName)
    }

    override fun updateHomeWorkEndTime(homeWorkId: String, endTime: String): Call<ApiResponse<String>> {
        // endTime is a String in whatever format the caller produces; this class does not parse or
        // convert dates.
        return apiService.updateHomeWorkEndTime(homeWorkId, endTime)
    }

    override fun editExercise(strjson: String): Call<ApiResponse<String>> {
        return apiService.editExercise(strjson)
    }

    override fun getWordCardSetting(): Call<ApiResponse<WordCardSetting>> {
        return apiService.getWordCardSetting()
    }

    override fun updateClassName(classId: String, classname: String): Call<ApiResponse<String>> {
        return apiService.updateClassName(classId, classname)
    }

    override fun getWordQTypes(): Call<ApiResponse<ArrayList<WordQType>>> {
        return apiService.getWordQTypes()
    }

    override fun getWordListByIdsInChapter(ids: String): Call<ApiResponse<ArrayList<UnitWordEntry>>> {
        return apiService.getWordListByIdsInChapter(ids)
    }

    override fun insertUserPracticeHistory2(
        practicetypeid: String,
        practiceid: String,
        segment: String,
        hwkjson: String
    ): Call<ApiResponse<String>> {
        // practicetypeid comes before practiceid here, the reverse of getUserHomeWorkAnswer and
        // submitHomeWorkAnswer; all are Strings, so a swap compiles silently.
        return apiService.insertUserPracticeHistory2(practicetypeid, practiceid, segment, hwkjson)
    }

    override fun insertUserPracticeHistory2WithFile(parts: List<MultipartBody.Part>): Call<ResponseBody> {
        // Unlike insertUserPracticeHistory2, the reply is a raw ResponseBody rather than an
        // ApiResponse, so the caller parses and closes it.
        return apiService.insertUserPracticeHistory2WithFile(parts)
    }

    override fun createUnitHomework(
        hwkid: String,
        hwkJson: String
    ): Call<ApiResponse<UnitHomeWorkInfo>> {
        return apiService.createUnitHomework(hwkid, hwkJson)
    }

    override fun getUnitQuestions(unitCode: String): Call<ApiResponse<UnitQuestions>> {
        return apiService.getUnitQuestions(unitCode)
    }

    override fun getUnitHomeWorkList(
        userid: String,
        practicetypeid: String,
        practiceid: String
    ): Call<ApiResponse<ArrayList<UnitHomeWorkInfo>>> {
        // userid, practicetypeid and practiceid are three Strings in this order; the
        // practicetypeid-before-practiceid order matches insertUserPracticeHistory2.
        return apiService.getUnitHomeWorkList(userid, practicetypeid, practiceid)
    }

    override fun getHomeworkClassList(practiceid: String): Call<ApiResponse<ArrayList<DistributionClassInfo>>> {
        return apiService.getHomeworkClassList(practiceid)
    }

    override fun homeWorkDistribution(infoJson: String): Call<ApiResponse<ArrayList<String>>> {
        // The payload is a list of Strings, the same shape paperHomeWorkDistribution returns for
        // its infoJson.
        return apiService.homeWorkDistribution(infoJson)
    }

    override fun getStudentUnitHomeWorkList(): Call<ApiResponse<ArrayList<UnitHomeWorkByClass>>> {
        return apiService.getStudentUnitHomeWorkList()
    }

    override fun getTeacherUnitHomeWorkList(): Call<ApiResponse<ArrayList<UnitHomeWorkByClass>>> {
        return apiService.getTeacherUnitHomeWorkList()
    }

    override fun getBNCTestInfo(): Call<ApiResponse<ArrayList<BNCTestInfo>>> {
        return apiService.getBNCTestInfo()
    }

    override fun getMoreExampleOfBook(wordId: String): Call<ApiResponse<ArrayList<ExampleOfBookItem>>> {
        return apiService.getMoreExampleOfBook(wordId)
    }

    override fun getStudentUnitHomeWorkHistory(hmwkid: String): Call<ApiResponse<ArrayList<UnitHomeWorkHistory>>> {
        return apiService.getStudentUnitHomeWorkHistory(hmwkid)
    }

    override fun findUserByMobile(
        mobile: String,
        classId: String
    ): Call<ApiResponse<ClassStudent>> {
        // mobile comes before classId; both are Strings, and the result is a single ClassStudent.
        return apiService.findUserByMobile(mobile, classId)
    }

    override fun addClassStudentRequest(
        classId: String,
        userId: String,
        userName: String,
        userTypeId: String
    ): Call<ApiResponse<String>> {
        // userTypeId is a String here, while deleteClassStudent takes an Int; the four Strings
        // must keep the order shown.
        return apiService.addClassStudentRequest(classId, userId, userName, userTypeId)
    }

    override fun getStudentAddClassMessage(): Call<ApiResponse<ArrayList<StudentAddClassMessage>>> {
        return apiService.getStudentAddClassMessage()
    }

    override fun studentCheckMessage(
        messageId: String,
        classid: String,
        checked: Boolean
    ): Call<ApiResponse<String>> {
        // teacherCheckMessage takes the same arguments with an extra userType Int between
        // messageId and classid.
        return apiService.studentCheckMessage(messageId, classid, checked)
    }

    override fun getGameInfo(): Call<ApiResponse<GameInfo>> {
        return apiService.getGameInfo()
    }

    override fun studentRequestClassMessage(): Call<ApiResponse<ArrayList<ClassMemberVerifyMessage>>> {
        return apiService.studentRequestClassMessage()
    }

    override fun teacherCheckMessage(
        messageId: String,
        userType: Int,
        classid: String,
        checked: Boolean
    ): Call<ApiResponse<String>> {
        return apiService.teacherCheckMessage(messageId, userType, classid, checked)
    }

    override fun deleteUnitHomeWork(homeWorkId: String): Call<ApiResponse<String>> {
        return apiService.deleteUnitHomeWork(homeWorkId)
    }

    override fun getUserUnReadMessageCount(): Call<ApiResponse<Int>> {
        // The unread count comes back boxed inside the envelope; read it from ApiResponse rather
        // than expecting a bare number.
        return apiService.getUserUnReadMessageCount()
    }

    override fun viewedClassMemberMessage(): Call<ApiResponse<String>> {
        return apiService.viewedClassMemberMessage()
    }

    override fun joinClassRequest(classId: String): Call<ApiResponse<String>> {
        return apiService.joinClassRequest(classId)
    }

    override fun setClassStudentRemarkName(
        classId: String,
        studentId: String,
        remarkName: String
    ): Call<ApiResponse<ClassStudent>> {
        return apiService.setClassStudentRemarkName(classId, studentId, remarkName)
    }

    override fun submitFile(url: String, parts: List<MultipartBody.Part>): Call<ResponseBody> {
        return apiService.submitFile(url, parts)
    }

    override fun createCustomHomeWork(
        id: String,
        title: String,
        depiction: String,
        filejson: String,
        workjson: String
    ): Call<ApiResponse<String>> {
        // Five Strings in a fixed order; filejson and workjson are serialized by the caller and
        // forwarded without checks.
        return apiService.createCustomHomeWork(id, title, depiction, filejson, workjson)
    }

    override fun getCloudFile(url: String): Call<ResponseBody> {
        return apiService.getCloudFile(url)
    }

    override fun paperHomeWorkDistribution(infoJson: String): Call<ApiResponse<ArrayList<String>>> {
        return apiService.paperHomeWorkDistribution(infoJson)
    }

    override fun getPaperWorkClassList(pwid: String): Call<ApiResponse<ArrayList<DistributionClassInfo>>> {
        return apiService.getPaperWorkClassList(pwid)
    }

    override fun getTeacherPaperHomeworkList(): Call<ApiResponse<ArrayList<PaperHomeWork>>> {
        return apiService.getTeacherPaperHomeworkList()
    }

    override fun deleteCustomHomeWork(id: String): Call<ApiResponse<String>> {
        return apiService.deleteCustomHomeWork(id)
    }

    override fun getStudentPaperHomeworkList(): Call<ApiResponse<ArrayList<PaperHomeWorkResult>>> {
        return apiService.getStudentPaperHomeworkList()
    }

    override fun getWordListenJson(wordidsJson: String): Call<ApiResponse<ArrayList<UnitWordListenTestInfo>>> {
        return apiService.getWordListenJson(wordidsJson)
    }

    override fun getWordListenTestScriptJson(scriptidsJson: String): Call<ApiResponse<ArrayList<UnitWordListenTestScriptInfo>>> {
        // scriptidsJson is forwarded as given, as is wordidsJson in getWordListenJson; the two
        // methods return different info types.
        return apiService.getWordListenTestScriptJson(scriptidsJson)
    }

    override fun submitPaperWorkAnswerV1(
        paperworkid: String,
        answerJson: String
    ): Call<ApiResponse<String>> {
        // submitPaperWorkV1 takes the same paperworkid and answerJson with an extra leading type
        // Int.
        return apiService.submitPaperWorkAnswerV1(paperworkid, answerJson)
    }

    override fun getClassStudentPaperWork(paperworkid: String): Call<ApiResponse<ArrayList<PaperWorkAnswerInfo>>> {
        return apiService.getClassStudentPaperWork(paperworkid)
    }

    override fun getStudentPaperHomeworkAnswer(
        userid: String,
        paperworkid: String
    ): Call<ApiResponse<StudentPaperAnswer>> {
        // userid comes before paperworkid; both are Strings, and the result is one
        // StudentPaperAnswer.
        return apiService.getStudentPaperHomeworkAnswer(userid, paperworkid)
    }

    override fun addMonsterMenuScore(score: Long): Call<ApiResponse<String>> {
        return apiService.addMonsterMenuScore(score)
    }

    override fun getMonsterUserRank(score: Long): Call<ApiResponse<ArrayList<MonsterMenuRankInfo>>> {
        // score is a Long, the same type addMonsterMenuScore sends, and is forwarded unchanged.
        return apiService.getMonsterUserRank(score)
    }

    override fun getMonsterUserMaxInfo(): Call<ApiResponse<MonsterMenuUserRankInfo>> {
        return apiService.getMonsterUserMaxInfo()
    }

    override fun getMonsterMenuConfig(): Call<ApiResponse<MonsterMenuConfigInfo>> {
        return apiService.getMonsterMenuConfig()
    }

    override fun submitPaperWorkV1(
        type: Int,
        paperworkid: String,
        answerJson: String
    ): Call<ApiResponse<String>> {
        return apiService.submitPaperWorkV1(type, paperworkid, answerJson)
    }

    override fun validaPersonId(url: String): Call<ApiResponse<EDULoginUser>> {
        // url is built by the caller and forwarded unchanged; this method takes no other argument,
        // so any value the request needs must already be part of it. The same holds for every
        // url-only method below.
        return apiService.validaPersonId(url)
    }

    override fun bindPersonId(url: String): Call<ApiResponse<String>> {
        return apiService.bindPersonId(url)
    }

    override fun validSmsCode(url: String): Call<ApiResponse<EDULoginUser>> {
        return apiService.validSmsCode(url)
    }

    override fun getEduLinks(url: String): Call<ApiResponse<ArrayList<EduLinkInfo>>> {
        return apiService.getEduLinks(url)
    }

    override fun getWordJsonBySMKEnglishTest(url: String): Call<ApiResponse<ArrayList<SMKWordInfo>>> {
        return apiService.getWordJsonBySMKEnglishTest(url)
    }

    override fun getSMKQuestions(url: String): Call<ApiResponse<ArrayList<SMKQuestion>>> {
        return apiService.getSMKQuestions(url)
    }

    override fun submitAnswersByEnglishGrammar(
        url: String,
        body: RequestBody
    ): Call<ApiResponse<String>> {
        // The RequestBody carries its own media type and content; the caller creates it, and this
        // method sends it as is.
        return apiService.submitAnswersByEnglishGrammar(url, body)
    }

    override fun getGetUserGItems(url: String): Call<ApiResponse<ArrayList<SMKEnglishGItems>>> {
        return apiService.getGetUserGItems(url)
    }

    override fun getGrammarTreeByGradeLevel(url: String): Call<ApiResponse<SMKEnglishGrammarTree>> {
        return apiService.getGrammarTreeByGradeLevel(url)
    }

    override fun getGrammarTreeNodeListByGradeLevel(url: String): Call<ApiResponse<ArrayList<SMKEnglishGrammarTreeNode>>> {
        // Returns a bare list of nodes, while getGrammarTreeNodeListByGradeLevelV2 returns
        // SMKEnglishGrammarTreeNodeCacheData, so a caller switching versions must change the type
        // it reads.
        return apiService.getGrammarTreeNodeListByGradeLevel(url)
    }

    override fun getGItemQuestions(url: String): Call<ApiResponse<SMKEnglishGItemQuestions>> {
        return apiService.getGItemQuestions(url)
    }

    override fun getSingleGItemQuestions(url: String): Call<ApiResponse<SMKEnglishSingleGItemQuestions>> {
        return apiService.getSingleGItemQuestions(url)
    }

    override fun getSingleGItemLevelQuestions(url: String): Call<ApiResponse<ArrayList<SMKQuestion>>> {
        return apiService.getSingleGItemLevelQuestions(url)
    }

    override fun gItemPass(url: String): Call<ApiResponse<String>> {
        return apiService.gItemPass(url)
    }

    override fun fetchGitemRecommandList(url: String): Call<ApiResponse<ArrayList<SMKEnglishGrammarTree>>> {
        // Payload is a list of SMKEnglishGrammarTree, whereas fetchGitemRecommandListV2 returns a
        // list of SMKEnglishGItems.
        return apiService.fetchGitemRecommandList(url)
    }

    override fun getTopicsWords(url: String): Call<ApiResponse<VobData>> {
        // Decodes VobData, while getTopicsWordsV2 and getTopicsWordsV3 decode VobDataCacheData.
        return apiService.getTopicsWords(url)
    }

    override fun getSMKVobWord(url: String): Call<ApiResponse<SMKVobWord>> {
        return apiService.getSMKVobWord(url)
    }

    override fun submitWordStudy(url: String, body: RequestBody): Call<ApiResponse<String>> {
        return apiService.submitWordStudy(url, body)
    }

    override fun setWordPass(url: String, body: RequestBody): Call<ApiResponse<String>> {
        // url and body both travel unchanged; submitWordStudy has the same shape but calls a
        // separate ApiService method.
        return apiService.setWordPass(url, body)
    }

    override fun getUserWordPass(url: String): Call<ApiResponse<List<VobWordPass>>> {
        return apiService.getUserWordPass(url)
    }

    override fun getUserWordStudyInfo(url: String): Call<ApiResponse<List<VobWordStudyLSRWEntry>>> {
        return apiService.getUserWordStudyInfo(url)
    }

    override fun getLevel3Questions(url: String): Call<ApiResponse<ArrayList<SMKQuestion>>> {
        return apiService.getLevel3Questions(url)
    }

    override fun getUserWeekStudyReport(url: String): Call<ApiResponse<ArrayList<SMKEnglishGItems>>> {
        // Returns a list of SMKEnglishGItems, while getUserWeekStudyReport2 returns a single
        // SMKUserWeekStudyReport2.
        return apiService.getUserWeekStudyReport(url)
    }

    override fun getUserWeekStudyReport2(url: String): Call<ApiResponse<SMKUserWeekStudyReport2>> {
        return apiService.getUserWeekStudyReport2(url)
    }

    override fun getOneClick(url: String): Call<ApiResponse<SMKOneClickLearnEntity>> {
        return apiService.getOneClick(url)
    }

    override fun getGrammarTreeByGradeLevelV2(url: String): Call<ApiResponse<SMKEnglishGrammarTreeCacheData>> {
        return apiService.getGrammarTreeByGradeLevelV2(url)
    }

    override fun getGrammarTreeNodeListByGradeLevelV2(url: String): Call<ApiResponse<SMKEnglishGrammarTreeNodeCacheData>> {
        return apiService.getGrammarTreeNodeListByGradeLevelV2(url)
    }

    override fun getTopicsWordsV2(url: String): Call<ApiResponse<VobDataCacheData>> {
        return apiService.getTopicsWordsV2(url)
    }

    override fun getTopicsWordsV3(url: String): Call<ApiResponse<VobDataCacheData>> {
        return apiService.getTopicsWordsV3(url)
    }

    override fun getBigCacheCheck(url: String): Call<ApiResponse<BigCacheCheckEntity>> {
        // Checks one entry and returns one BigCacheCheckEntity; bigCacheBatchCheck sends a body
        // and returns a list of them, and isReset returns the same entity type.
        return apiService.getBigCacheCheck(url)
    }

    override fun bigCacheBatchCheck(url: String, body: RequestBody): Call<ApiResponse<ArrayList<BigCacheCheckEntity>>> {
        return apiService.bigCacheBatchCheck(url, body)
    }

    override fun isReset(url: String): Call<ApiResponse<BigCacheCheckEntity>> {
        return apiService.isReset(url)
    }

    override fun uninterested(url: String): Call<ApiResponse<String>> {
        return apiService.uninterested(url)
    }

    override fun collect(url: String): Call<ApiResponse<String>> {
        return apiService.collect(url)
    }

    override fun contentLog(url: String): Call<ApiResponse<String>> {
        return apiService.contentLog(url)
    }

    override fun getReportConfig(url: String): Call<ApiResponse<SMKReportConfig>> {
        return apiService.getReportConfig(url)
    }

    override fun getWordExplainTags(url: String): Call<ApiResponse<WordExplainTagCache>> {
        return apiService.getWordExplainTags(url)
    }

    override fun getCategoriesWords(url: String): Call<ApiResponse<VobDataCacheData>> {
        // Same VobDataCacheData payload as getInitialsWords and getTopicsWordsV2/V3, each through
        // its own ApiService method.
        return apiService.getCategoriesWords(url)
    }

    override fun getInitialsWords(url: String): Call<ApiResponse<VobDataCacheData>> {
        return apiService.getInitialsWords(url)
    }

    override fun fetchGitemRecommandListV2(url: String): Call<ApiResponse<ArrayList<SMKEnglishGItems>>> {
        return apiService.fetchGitemRecommandListV2(url)
    }

    override fun sendStudyLog(url: String, body: RequestBody): Call<ApiResponse<String>> {
        return apiService.sendStudyLog(url, body)
    }

    override fun openGradeLevel(url: String): Call<ApiResponse<ArrayList<SMKGradeLevelOpen>>> {
        return apiService.openGradeLevel(url)
    }

    override fun getKinderGardenSyllabusList(url: String): Call<ApiResponse<ArrayList<YoungLessonModel>>> {
        return apiService.getKinderGardenSyllabusList(url)
    }

    override fun getTestList(url: String): Call<ApiResponse<ArrayList<PreTestModel>>> {
        return apiService.getTestList(url)
    }

    override fun checkKey(url: String): Call<ApiResponse<String>> {
        return apiService.checkKey(url)
    }

    override fun saveTestReport(url: String, body: RequestBody): Call<ApiResponse<PreSchoolReportResult>> {
        // Unlike most body-posting methods here, the reply is a PreSchoolReportResult rather than
        // a String.
        return apiService.saveTestReport(url, body)
    }

    override fun createYoungHomework(
        url: String,
        userid: String,
        title: String,
        depiction: String,
        workjson: String,
        createtime: String
    ): Call<ApiResponse<YoungCreateHomeworkResultModel>> {
        // The six Strings are forwarded in this order; updateYoungHomework takes the same six
        // followed by hwid.
        return apiService.createYoungHomework(
            url,
            userid,
            title,
            depiction,
            workjson,
            createtime
        )
    }

    override fun assignClass(url: String, body: RequestBody): Call<ApiResponse<String>> {
        return apiService.assignClass(url, body)
    }

    override fun getKindergartenHomework(url: String): Call<ApiResponse<ArrayList<YoungHomework>>> {
        return apiService.getKindergartenHomework(url)
    }

    override fun deleteKindergartenHomework(url: String): Call<ApiResponse<String>> {
        return apiService.deleteKindergartenHomework(url);
    }

    override fun updateYoungHomework(
        url: String,
        userid: String,
        title: String,
        depiction: String,
        workjson: String,
        createtime: String,
        hwid: String
    ): Call<ApiResponse<YoungCreateHomeworkResultModel>> {
        // Same order as createYoungHomework with hwid appended last; both return
        // YoungCreateHomeworkResultModel.
        return apiService.updateYoungHomework(
            url,
            userid,
            title,
            depiction,
            workjson,
            createtime,
            hwid
        )
    }

    override fun submitStudyInfo(url: String, body: RequestBody): Call<ApiResponse<String>> {
        return apiService.submitStudyInfo(url, body)
    }

    override fun createKindergartenClass(
        classname: String,
        type: Int
    ): Call<ApiResponse<ClassRoom>> {
        // Like createClass, it yields a ClassRoom, but sends an extra type Int with the class
        // name.
        return apiService.createKindergartenClass(classname, type)
    }

    override fun universityJson(url: String): Call<ApiResponse<ArrayList<CollegeVideoSubject>>> {
        return apiService.universityJson(url)
    }

    override fun universityIndex(url: String): Call<ApiResponse<CollegeIndexModel>> {
        return apiService.universityIndex(url)
    }

    override fun getStudentHomeworkStudyStatus(url: String): Call<ApiResponse<YoungHomeworkInfo>> {
        return apiService.getStudentHomeworkStudyStatus(url)
    }

    override fun getCollageMediaScript(url: String): Call<ArrayList<CollegeScriptInfo>> {
        // The Call decodes a bare list of CollegeScriptInfo with no ApiResponse envelope, so there
        // is no envelope status to check.
        return apiService.getCollageMediaScript(url)
    }

    override fun getWeakLinkWords(url: String): Call<ApiResponse<ArrayList<MKWeakLinkWord>>> {
        return apiService.getWeakLinkWords(url)
    }

    override fun uploadUserCover(
        url: String, parts: MutableList<MultipartBody.Part>, avatar: String
    ): Call<ResponseBody> {
        // parts is forwarded as the caller's MutableList and avatar as a separate String; the
        // reply is a raw ResponseBody.
        return apiService.uploadUserCover(url,parts,avatar)
    }

    override fun getGrammarClipsByBookId(bookid: String): Call<ApiResponse<ArrayList<BookGrammarClipItem>>> {
        return apiService.getGrammarClipsByBookId(bookid)
    }

    override fun getFaceGameWordsConfig(wordsjson: String): Call<ApiResponse<FaceGameWordsConfig>> {
        return apiService.getFaceGameWordsConfig(wordsjson)
    }

    override fun getKinderGardenVersion(url: String): Call<ApiResponse<KinderGardenVersion>> {
        return apiService.getKinderGardenVersion(url)
    }

    override fun submitLogInfo(url: String, type: String, message: String): Call<ApiResponse<String>> {
        // url, type and message are forwarded in that order; all are Strings, so a swap compiles.
        return apiService.submitLogInfo(url,type,message);
    }

    override fun downloadFile(url: String): Call<ResponseBody> {
        // Raw ResponseBody like downloadFileWithDynamicUrlSync; the caller reads and closes the
        // stream.
        return apiService.downloadFile(url)
    }

    override fun postAudioTestFile(url: String, parts: List<MultipartBody.Part>): Call<ResponseBody> {
        // Unlike postAudioFile, nothing is converted: the caller's parts are sent as they are and
        // the reply is raw.
        return apiService.postAudioTestFile(url, parts)
    }

    /**
     * The callers read the body as Any and cast it back to ApiResponse; the Call still decodes
     * the ApiResponse envelope.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getUnitScenes(unitId: String): Call<Any> {
        // Because of type erasure, this unchecked cast always succeeds at runtime; if the decoded
        // type and the caller's cast disagree, the ClassCastException appears only where the body
        // is cast back.
        return apiService.getUnitScenes(unitId) as Call<Any>
    }

    override fun getUnitMicroLessonList(unitId: String): Call<ApiResponse<List<UnitMicroLesson>>> {
        return apiService.getUnitMicroLessonList(unitId)
    }

    /**
     * Like getUnitScenes, the Call decodes ApiResponse<List<TextbookDirectory>> and is handed on
     * as the Any its callers read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getTextbookDirectoryInfo(gradeId: String): Call<Any?> {
        // Declares the nullable Any?, where getUnitScenes declares Any; both casts are unchecked
        // and succeed at runtime because of erasure.
        return apiService.getTextbookDirectoryInfo(gradeId) as Call<Any?>
    }

    override fun submitPracticeScore(userId: Any, type: String, sentenceId: String, score: Int, flag: String, lessonId: String): Call<ApiResponse<String>> {
        // userId is typed Any and handed on unchanged, so whatever the caller passes reaches
        // ApiService as is; score is the only Int, and type, sentenceId, flag and lessonId are
        // Strings in this order.
        return apiService.submitPracticeScore(userId, type, sentenceId, score, flag, lessonId)
    }

    override fun submitVoicePracticeHistory(parts: List<MultipartBody.Part>): Call<ApiResponse<String>> {
        // The caller builds all the parts, as with submitBookPracticeHistory, and the reply is a
        // String inside the envelope.
        return apiService.submitVoicePracticeHistory(parts)
    }
}
