/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method carries only annotations,
 * and a Retrofit instance turns it into a request while its converter parses the reply into the
 * declared return type. Fixed-path methods send urlencoded form fields, multipart parts or an
 * empty body; methods that take a @Url get their whole address, query string included, from the
 * caller. Most methods return a single-use Call that the caller runs with execute or enqueue,
 * while getTeacherClass and getTeacherHomeWork return RxJava Observables. Nothing here holds
 * state, so the only order between calls is the data the caller carries from one reply into the
 * next request.
 */
package com.zentanix.android.data.api.service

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
import com.zentanix.android.data.api.model.UnitScenes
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

import io.reactivex.Observable

import java.util.ArrayList

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Retrofit.create builds the implementation by reading each method's annotations when that method
 * is first called. A bad mix of annotations shows up as an exception at that first call, not at
 * compile time. Relative paths such as "Micky_Logon" resolve against the base URL that the
 * Retrofit instance was built with.
 */
interface ApiService {

    @GET
    @Streaming
    fun downloadFileWithDynamicUrlSync(@Url fileUrl: String): Call<ResponseBody>

    /**
     * All five values go out in one application/x-www-form-urlencoded body. The Int type is sent
     * as decimal text, so 2 becomes "2". strjson is JSON text built by the caller; form encoding
     * percent-escapes its braces and quotes, and the server gets the same text back after
     * decoding.
     */
    @FormUrlEncoded
    @POST("Micky_BindMobile")
    fun bindMobile(@Field("type") type: Int,
                   @Field("openId") openId: String,
                   @Field("strjson") strjson: String,
                   @Field("mobile") mobile: String,
                   @Field("vcode") vcode: String): Call<ApiResponse<User>>

    /**
     * Sends the same mobile and vcode pair that bindMobile and setMobile use, but the reply is
     * parsed as MobileState instead of User.
     */
    @FormUrlEncoded
    @POST("Micky_CheckMobileState")
    fun checkMobileState(@Field("mobile") mobile: String,
                         @Field("vcode") vcode: String): Call<ApiResponse<MobileState>>

    @POST("Micky_GetBNCTestInfo")
    fun getBNCTestInfo(): Call<ApiResponse<ArrayList<BNCTestInfo>>>

    /**
     * getBNCTestBatch, getBNCTestBatches and getBNCTestBatchesMode2 take no input and all parse
     * into ArrayList<WordBatch>. Choosing between them changes only the path that is requested.
     */
    @POST("Micky_GetBNCTestBatch")
    fun getBNCTestBatch(): Call<ApiResponse<ArrayList<WordBatch>>>

    @POST("Micky_GetBNCTestBatches")
    fun getBNCTestBatches(): Call<ApiResponse<ArrayList<WordBatch>>>

    @POST("Micky_GetBNCTestBatchesMode2")
    fun getBNCTestBatchesMode2(): Call<ApiResponse<ArrayList<WordBatch>>>

    /**
     * The payload inside ApiResponse is a plain String, so any structure in it has to be parsed by
     * the caller.
     */
    @POST("Micky_GetBNCTestChat")
    fun getBNCTestChat(): Call<ApiResponse<String>>

    /**
     * Here the code is sent under the key verifyCode, while bindMobile, checkMobileState and
     * setMobile use vcode. Field keys must match exactly what the server reads, so keep each key
     * as written when copying a parameter between these methods.
     */
    @FormUrlEncoded
    @POST("Micky_ForgetPassWord")
    fun forgetPassWord(@Field("mobile") mobile: String,
                       @Field("password") password: String,
                       @Field("verifyCode") verifyCode: String): Call<ApiResponse<User>>

    @FormUrlEncoded
    @POST("Micky_FindUserByMobile")
    fun findUserByMobile(@Field("mobile") mobile: String, @Field("classId") classId: String?): Call<ApiResponse<ClassStudent>>

    /**
     * Only the mobile number is sent. The verify code the user later receives is what mobileLogon,
     * forgetPassWord, reSetPassWord and the vcode methods take as input.
     */
    @FormUrlEncoded
    @POST("Micky_GetVerifyCode")
    fun getVerifyCode(@Field("mobile") mobile: String): Call<ApiResponse<String>>

    /**
     * intentLogon and logon both send one strjson field and both parse the reply into User; they
     * differ only in path.
     */
    @FormUrlEncoded
    @POST("Micky_IntentLogon")
    fun intentLogon(@Field("strjson") strjson: String): Call<ApiResponse<User>>

    @FormUrlEncoded
    @POST("Micky_Logon")
    fun logon(@Field("strjson") strjson: String): Call<ApiResponse<User>>

    /**
     * This method sends mobile and verifyCode, with verifyCode spelled like forgetPassWord's key
     * rather than vcode.
     */
    @FormUrlEncoded
    @POST("Micky_MobileLogon")
    fun mobileLogon(@Field("mobile") mobile: String,
                    @Field("verifyCode") verifyCode: String): Call<ApiResponse<User>>

    /**
     * Unlike forgetPassWord, no mobile field is sent, only the new password and the code.
     */
    @FormUrlEncoded
    @POST("Micky_ReSetPassWord")
    fun reSetPassWord(@Field("password") password: String, @Field("verifyCode") verifyCode: String): Call<ApiResponse<User>>

    /**
     * keyWord, with a capital W, is the same key wordSearch uses. The reply is parsed as a List,
     * and the converter picks the concrete list class.
     */
    @FormUrlEncoded
    @POST("Micky_SearchByChinese")
    fun searchByChinese(@Field("keyWord") keyWord: String): Call<ApiResponse<List<ChineseSearchResult>>>

    @POST("Micky_GetUserInfo")
    fun getUserInfo(): Call<ApiResponse<User>>

    /**
     * The key here is lowercase bookid, while getTextbookInfoByBookId and getBookWordListById send
     * bookId. Both spellings are kept as the server reads them.
     */
    @FormUrlEncoded
    @POST("Micky_GetGrammarClipsByBookId")
    fun getGrammarClipsByBookId(@Field("bookid") bookid: String): Call<ApiResponse<ArrayList<BookGrammarClipItem>>>

    /**
     * Uses the same userEventsJson key as submitUserEvent, but this call reads events back as
     * ArrayList<UserEvent> instead of only getting a status string.
     */
    @FormUrlEncoded
    @POST("Micky_GetUserEvent")
    fun getUserEvent(@Field("userEventsJson") userEventsJson: String): Call<ApiResponse<ArrayList<UserEvent>>>

    /**
     * The Boolean isStudent is sent as the text "true" or "false".
     */
    @FormUrlEncoded
    @POST("Micky_SetUserPassword")
    fun setUserPassword(@Field("password") password: String, @Field("isStudent") isStudent: Boolean): Call<ApiResponse<User>>

    @FormUrlEncoded
    @POST("Micky_SetMobile")
    fun setMobile(@Field("mobile") mobile: String, @Field("vcode") vcode: String): Call<ApiResponse<User>>

    @FormUrlEncoded
    @POST("Micky_GetIntelligentTestWords")
    fun getIntelligentTestWords(@Field("unitCode") unitCode: String): Call<ApiResponse<List<UnitWordEntry>>>

    /**
     * The Long score is sent as its decimal text, so 1500L becomes "1500" and any Long value fits
     * without truncation.
     */
    @FormUrlEncoded
    @POST("MickyGames_AddScore")
    fun addMonsterMenuScore(@Field("score") score: Long): Call<ApiResponse<String>>

    /**
     * top is a Long that is sent as text. The reply is a list of MonsterMenuRankInfo, and
     * getMonsterUserMaxInfo returns the caller's own entry as MonsterMenuUserRankInfo.
     */
    @FormUrlEncoded
    @POST("MickyGames_GetUserRank")
    fun getMonsterUserRank(@Field("top") top: Long): Call<ApiResponse<ArrayList<MonsterMenuRankInfo>>>

    /**
     * The Kotlin parameter is named words, but the form key on the wire is wordsjson.
     */
    @FormUrlEncoded
    @POST("MickyGames_GetFaceGameWordsConfig")
    fun getFaceGameWordsConfig(@Field("wordsjson") words: String): Call<ApiResponse<FaceGameWordsConfig>>

    @POST("MickyGames_GetFaceGameConfig")
    fun getMonsterMenuConfig(): Call<ApiResponse<MonsterMenuConfigInfo>>

    @GET
    fun getLevel3Questions(@Url url: String): Call<ApiResponse<ArrayList<SMKQuestion>>>

    @POST("MickyGames_GetUserMaxInfo")
    fun getMonsterUserMaxInfo(): Call<ApiResponse<MonsterMenuUserRankInfo>>

    /**
     * The return type is not wrapped in ApiResponse, so the whole response body must match
     * UnitWordEntry directly. The same holds for getCollageMediaScript.
     */
    @GET
    fun getWordInfo(@Url url: String): Call<UnitWordEntry>
    @GET
    fun getWordJsonBySMKEnglishTest(@Url url: String): Call<ApiResponse<ArrayList<SMKWordInfo>>>

    /**
     * This is the same path, with the same questionId key, as getQuestionDetail. Here the reply is
     * parsed as UnitPracticeQuestion items, and there it is parsed as Question items.
     */
    @FormUrlEncoded
    @POST("Micky_GetQuestionDetail")
    fun getQuestionByIds(@Field("questionId") questionId: String): Call<ApiResponse<java.util.ArrayList<UnitPracticeQuestion>>>

    @GET
    fun getSMKVobWord(@Url url: String): Call<ApiResponse<SMKVobWord>>

    /**
     * getGrammarTreeByGradeLevel and its V2 form differ only in the model the reply is parsed
     * into: SMKEnglishGrammarTree here and SMKEnglishGrammarTreeCacheData in V2. The URL for each
     * comes entirely from the caller.
     */
    @GET
    fun getGrammarTreeByGradeLevel(@Url url: String): Call<ApiResponse<SMKEnglishGrammarTree>>

    @GET
    fun getGrammarTreeByGradeLevelV2(@Url url: String): Call<ApiResponse<SMKEnglishGrammarTreeCacheData>>

    /**
     * The node-list pair follows the same pattern, with a plain list of SMKEnglishGrammarTreeNode
     * here and SMKEnglishGrammarTreeNodeCacheData in the V2 method below.
     */
    @GET
    fun getGrammarTreeNodeListByGradeLevel(@Url url: String): Call<ApiResponse<ArrayList<SMKEnglishGrammarTreeNode>>>

    @GET
    fun getGrammarTreeNodeListByGradeLevelV2(@Url url: String): Call<ApiResponse<SMKEnglishGrammarTreeNodeCacheData>>

    @GET
    fun openGradeLevel(@Url url: String): Call<ApiResponse<ArrayList<SMKGradeLevelOpen>>>

    @GET
    fun getGetUserGItems(@Url url: String): Call<ApiResponse<ArrayList<SMKEnglishGItems>>>

    /**
     * Returns the raw ResponseBody without conversion. The caller reads it as text or bytes and
     * must close it, or the connection is not released.
     */
    @GET
    fun getUrlContent(@Url url: String): Call<ResponseBody>

    /**
     * getCategoriesWords, getInitialsWords, getTopicsWordsV3 and getTopicsWordsV2 all parse into
     * VobDataCacheData; getTopicsWords alone uses VobData.
     */
    @GET
    fun getCategoriesWords(@Url url: String): Call<ApiResponse<VobDataCacheData>>

    @GET
    fun getInitialsWords(@Url url: String): Call<ApiResponse<VobDataCacheData>>

    @GET
    fun getTopicsWordsV3(@Url url: String): Call<ApiResponse<VobDataCacheData>>

    /**
     * getEntranceTypeWordLevelInfo and getEntranceWordLevelInfo take no input and share the
     * AdvancedLevelInfo list type.
     */
    @POST("Micky_GetEntranceTypeWordLevelInfo")
    fun getEntranceTypeWordLevelInfo(): Call<ApiResponse<ArrayList<AdvancedLevelInfo>>>

    @POST("Micky_GetEntranceWordLevelInfo")
    fun getEntranceWordLevelInfo(): Call<ApiResponse<ArrayList<AdvancedLevelInfo>>>

    @FormUrlEncoded
    @POST("Micky_GetOutlineWordList")
    fun getOutlineWordList(@Field("typeName") typeName: String): Call<ApiResponse<ArrayList<UnitWordEntry>>>

    /**
     * This method and getEntranceFamilyWordList send identical categoryid and levelIndex fields to
     * different paths. levelIndex is a String here, while most level ids elsewhere are Int.
     */
    @FormUrlEncoded
    @POST("Micky_GetLevelWordDetailList")
    fun getEntranceLevelWordList(@Field("categoryid") categoryid: String, @Field("levelIndex") levelIndex: String): Call<ApiResponse<ArrayList<UnitWordEntry>>>
    @FormUrlEncoded
    @POST("Micky_GetFamilyWordDetailList")
    fun getEntranceFamilyWordList(@Field("categoryid") categoryid: String, @Field("levelIndex") levelIndex: String): Call<ApiResponse<ArrayList<UnitWordEntry>>>

    /**
     * levelId is an Int sent as decimal text, so 3 goes out as "3".
     */
    @FormUrlEncoded
    @POST("Micky_GetWordAndSentence")
    fun getWordAndSentence(@Field("levelId") levelId: Int): Call<ApiResponse<ArrayList<WordAndSentence>>>

    @FormUrlEncoded
    @POST("Micky_GetTestVocabularySyllabus")
    fun getTestVocabularySyllabus(@Field("typeName") typeName: String): Call<ApiResponse<ArrayList<EntranceWordByTest>>>

    @FormUrlEncoded
    @POST("Micky_GetTestVocabularySyllabusFamily")
    fun getTestVocabularySyllabusFamily(@Field("typeName") typeName: String): Call<ApiResponse<ArrayList<AdvancedLevelInfo>>>

    @FormUrlEncoded
    @POST("Micky_GetTestFrequencyWordByType")
    fun getTestFrequencyWordByType(@Field("levelId") levelId: Int): Call<ApiResponse<ArrayList<UnitWordEntry>>>

    @FormUrlEncoded
    @POST("Micky_GetEntranceWordByTest")
    fun getEntranceWordByTest(@Field("englishName") englishName: String, @Field("testType") testType: String): Call<ApiResponse<ArrayList<UnitWordEntry>>>

    /**
     * entranceType and frequencyType are Ints sent as text, next to a String categoryid.
     */
    @FormUrlEncoded
    @POST("Micky_GetEntranceWordList")
    fun getEntranceWordList(@Field("categoryid") categoryid: String, @Field("entranceType") entranceType: Int,
                            @Field("frequencyType") frequencyType: Int): Call<ApiResponse<ArrayList<UnitWordEntry>>>

    @POST("Micky_GetWordQTypes")
    fun getWordQTypes(): Call<ApiResponse<ArrayList<WordQType>>>

    @FormUrlEncoded
    @POST("Micky_GetEntranceTestByLevelId")
    fun getEntranceTestByLevelId(@Field("levelId") levelId: Int): Call<ApiResponse<ArrayList<EntranceWord>>>

    @FormUrlEncoded
    @POST("Micky_GetEntranceTestByProvince")
    fun getEntranceTestByProvince(@Field("levelId") levelId: Int): Call<ApiResponse<ArrayList<EntranceWordByProvince>>>

    /**
     * The first value goes out under the lowercase key levelid, although the Kotlin parameter is
     * levelId.
     */
    @FormUrlEncoded
    @POST("Micky_GetEntranceWordByProvince")
    fun getEntranceWordByProvince(@Field("levelid") levelId: Int, @Field("provinceId") provinceId: String, @Field("typeName") typeName: String): Call<ApiResponse<ArrayList<UnitWordEntry>>>

    /**
     * Three text fields are sent: testName, categoryid and level. Here level is a String, unlike
     * the Int levelId of the neighbouring methods.
     */
    @FormUrlEncoded
    @POST("Micky_GetEntranceWordByTestAndLevel")
    fun getEntranceWordByTestAndLevel(@Field("testName") testName: String, @Field("categoryid") categoryid: String,
                                      @Field("level") level: String): Call<ApiResponse<ArrayList<UnitWordEntry>>>

    @FormUrlEncoded
    @POST("Micky_GetWordMoreExample")
    fun getWordMoreExample(@Field("wordId") wordId: String): Call<ApiResponse<ArrayList<WordExample>>>

    /**
     * All ids travel in one wordIds string whose format the caller decides.
     * getWordListByIdsInChapter does the same under the key ids.
     */
    @FormUrlEncoded
    @POST("Micky_GetWordListByIds")
    fun getWordListByIds(@Field("wordIds") wordIds: String): Call<ApiResponse<ArrayList<UnitWordEntry>>>

    @POST("Micky_GetWordCardSetting")
    fun getWordCardSetting(): Call<ApiResponse<WordCardSetting>>

    @FormUrlEncoded
    @POST("Micky_SearchWord")
    fun wordSearch(@Field("keyWord") keyWord: String): Call<ApiResponse<List<UnitWordEntry>>>

    @POST("Micky_GetVocabularyBookList")
    fun getVocabularyBookList(): Call<ApiResponse<List<BookVocabularyLevel>>>

    @POST("Micky_GetSyllabusBookList")
    fun getBookList(): Call<ApiResponse<List<Book>>>

    /**
     * retrofit2.Call is the same type as the imported Call, so the fully qualified form here and
     * below changes nothing.
     */
    @FormUrlEncoded
    @POST("Micky_GetSyllabusBookUnitList")
    fun getTextbookInfoByBookId(@Field("bookId") bookId: String): retrofit2.Call<ApiResponse<List<TextbookDirectory>>>

    /**
     * Returns a single TextbookDirectory, while getTextbookInfoByBookId returns a list of them for
     * a whole book.
     */
    @FormUrlEncoded
    @POST("Micky_GetUnitInfoByIdV2")
    fun getUnitInfoById(@Field("unitId") unitId: String): retrofit2.Call<ApiResponse<TextbookDirectory>>

    @FormUrlEncoded
    @POST("Micky_GetUnitTextList")
    fun getUnitTextList(@Field("unitId") unitId: String): retrofit2.Call<ApiResponse<List<ClipFileEntry>>>

    @FormUrlEncoded
    @POST("Micky_GetUnitWords")
    fun getUnitWords(@Field("unitId") unitId: String): retrofit2.Call<ApiResponse<List<UnitWordEntry>>>

    @FormUrlEncoded
    @POST("Micky_GetUnitWordsAttributes")
    fun getUnitWordsAttributes(@Field("unitId") unitId: String): retrofit2.Call<ApiResponse<List<UnitWordEntry>>>

    /**
     * getUnitQuestions sends unitCode, not the unitId that the unit methods around it send.
     */
    @FormUrlEncoded
    @POST("Micky_GetUnitQuestions")
    fun getUnitQuestions(@Field("unitCode") unitCode: String): retrofit2.Call<ApiResponse<UnitQuestions>>

    @FormUrlEncoded
    @POST("Micky_GetUnitSentencePatternType")
    fun getUnitSentencePatternType(@Field("unitId") unitId: String): retrofit2.Call<ApiResponse<List<UnitSentencePatternType>>>

    @FormUrlEncoded
    @POST("Micky_GetUnitSentencePatternByType")
    fun getUnitSentencePatternByType(@Field("dialogueId") dialogueId: String): retrofit2.Call<ApiResponse<List<UnitSentencePattern>>>

    /**
     * The unit key here is UnitCode with a capital U, while getUnitPracticeQuestions sends
     * unitCode. timeStamp is passed as text in whatever format the caller builds.
     */
    @FormUrlEncoded
    @POST("Micky_GetBookPracticeList")
    fun getBookPracticeList(@Field("timeStamp") timeStamp: String, @Field("UnitCode") unitCode: String): retrofit2.Call<ApiResponse<PracticeEntry>>

    @FormUrlEncoded
    @POST("Micky_GetBookUnitList")
    fun getBookUnitList(@Field("gradeId") gradeId: String): retrofit2.Call<ApiResponse<List<BookUnit>>>

    @FormUrlEncoded
    @POST("Micky_GetUserEquipmentList")
    fun getUserEquipmentList(@Field("equipment") equipment: String): retrofit2.Call<ApiResponse<List<Equipment>>>

    @FormUrlEncoded
    @POST("Micky_GetBookVocabularies")
    fun getBookVocabularies(@Field("bookFileName") bookFileName: String): retrofit2.Call<ApiResponse<BookVocabularyDetail>>

    @FormUrlEncoded
    @POST("Micky_GetBookWordListByIdV2")
    fun getBookWordListById(@Field("bookId") bookId: String): retrofit2.Call<ApiResponse<ArrayList<UnitWordInfo>>>

    /**
     * The question count goes out as text under the key numberofQuestion, so a count of 10 is sent
     * as "10".
     */
    @FormUrlEncoded
    @POST("Micky_GetUnitPracticeQuestions")
    fun getUnitPracticeQuestions(@Field("timeStamp") timeStamp: String, @Field("unitCode") unitCode: String,
                                 @Field("practiceTypeId") practiceTypeId: String, @Field("numberofQuestion") numberofQuestion: String): retrofit2.Call<ApiResponse<PracticeEntry>>

    @FormUrlEncoded
    @POST("Micky_GetUnitPracticeList")
    fun getUnitPracticeList(@Field("unitCode") unitCode: String): retrofit2.Call<ApiResponse<List<UnitPractice>>>

    /**
     * Same endpoint and key as getQuestionByIds, parsed into Question instead of
     * UnitPracticeQuestion.
     */
    @FormUrlEncoded
    @POST("Micky_GetQuestionDetail")
    fun getQuestionDetail(@Field("questionId") questionId: String): retrofit2.Call<ApiResponse<ArrayList<Question>>>

    @FormUrlEncoded
    @POST("Micky_GetQuestionListByModel")
    fun getQuestionListByModel(@Field("modelJson") modelJson: String): retrofit2.Call<ApiResponse<TestPaperModelInfo>>

    /**
     * paperType is an Int sent as text. The reply lists TestPaper entries, whose ids feed
     * getTestPaperQuestions.
     */
    @FormUrlEncoded
    @POST("Micky_GetTestPaperInfo")
    fun getTestPaperInfo(@Field("paperType") paperType: Int): retrofit2.Call<ApiResponse<ArrayList<TestPaper>>>

    /**
     * The Int argument goes out under the key testpaperid.
     */
    @FormUrlEncoded
    @POST("Micky_GetTestPaperQuestions")
    fun getTestPaperQuestions(@Field("testpaperid") testPaerId: Int): retrofit2.Call<ApiResponse<ArrayList<Question>>>

    @FormUrlEncoded
    @POST("Micky_GetDailyQuestionList")
    fun getDailyQuestionList(@Field("unitCode") unitCode: String): retrofit2.Call<ApiResponse<ArrayList<UnitPracticeQuestion>>>

    @FormUrlEncoded
    @POST("Micky_GetUnitQuestionList")
    fun getUnitQuestionList(@Field("unitCode") unitCode: String): retrofit2.Call<ApiResponse<ArrayList<Question>>>

    @FormUrlEncoded
    @POST("Micky_GetUnitSectionQuestionList")
    fun getUnitSectionQuestionList(@Field("unitCode") unitCode: String, @Field("sectionId") sectionId: String): retrofit2.Call<ApiResponse<ArrayList<Question>>>

    @POST("Micky_GetExamSection")
    fun getExamSection(): retrofit2.Call<ApiResponse<ArrayList<ExamSection>>>

    /**
     * This endpoint uses the snake_case key section_id, while getUnitSectionQuestionList and
     * getRadomSectionQuestionList send sectionId.
     */
    @FormUrlEncoded
    @POST("Micky_GetExamSectionQuestions")
    fun getExamSectionQuestions(@Field("section_id") sectionId: String, @Field("sourceid") sourceId: String): retrofit2.Call<ApiResponse<ArrayList<Question>>>

    /**
     * Sends section_id as text together with an Int levelId.
     */
    @FormUrlEncoded
    @POST("Micky_GetAllExamSectionLevelQuestions")
    fun getAllExamSectionQuestions(@Field("section_id") sectionId: String, @Field("levelId") levelId: Int): retrofit2.Call<ApiResponse<ArrayList<Question>>>

    /**
     * The key is lowercase levelid, matching getIntelligentTestPaperSectionList but not
     * getAllExamSectionQuestions.
     */
    @FormUrlEncoded
    @POST("Micky_GetAllKnowledgePointList")
    fun getAllKnowledgePointList(@Field("levelid") levelId: Int): retrofit2.Call<ApiResponse<ArrayList<IntelligentTestPaperKnowledge>>>

    @FormUrlEncoded
    @POST("Micky_GetAllUnitSectionListByBookId")
    fun getAllUnitSectionList(@Field("bookid") bookId: String): retrofit2.Call<ApiResponse<ArrayList<UnitSectionInfo>>>

    @FormUrlEncoded
    @POST("Micky_GetKnowledgeQuestionList")
    fun getKnowledgeQuestionList(@Field("knowledgeId") knowledgeId: String): retrofit2.Call<ApiResponse<ArrayList<Question>>>

    /**
     * The second argument, named knowledgeName in Kotlin, goes out under the key provice.
     */
    @FormUrlEncoded
    @POST("Micky_GetGrammerKnowledgeQuestionListByProvince")
    fun getGrammerKnowledgeQuestionList(@Field("knowledgeId") knowledgeId: String, @Field("provice") knowledgeName: String): retrofit2.Call<ApiResponse<ArrayList<Question>>>

    @FormUrlEncoded
    @POST("Micky_GetParentKnowledgeQuestionList")
    fun getParentKnowledgeQuestionList(@Field("knowledgeId") knowledgeId: String): retrofit2.Call<ApiResponse<ArrayList<Question>>>

    /**
     * Argument names do not match the keys: the first Int is sent as sectionId and the second as
     * count. The Float score is sent through its toString, so 2.5f becomes "2.5" and 3f becomes
     * "3.0". level is sent as levelId.
     */
    @FormUrlEncoded
    @POST("Micky_GetRadomSectionQuestionList")
    fun getRadomSectionQuestionList(@Field("sectionId") knowledgeId: Int, @Field("count") knowledgeName: Int, @Field("score") score: Float, @Field("levelId") level: Int): retrofit2.Call<ApiResponse<ArrayList<Question>>>

    @FormUrlEncoded
    @POST("Micky_GetIntelligentTestPaperSectionList")
    fun getIntelligentTestPaperSectionList(@Field("levelid") levelId: Int, @Field("sectionId") sectionId: Int): retrofit2.Call<ApiResponse<ArrayList<IntelligentTestPaperKnowledge>>>

    /**
     * knowledgeJson is one JSON string, built by the caller, that describes the requested
     * knowledge points.
     */
    @FormUrlEncoded
    @POST("Micky_GetIntelligentTestPaperQuestionList")
    fun getIntelligentTestPaperQuestionList(@Field("knowledgeJson") knowledgeJson: String): retrofit2.Call<ApiResponse<ArrayList<Question>>>

    @POST("Micky_GetUserCenter")
    fun getUserCenter(): retrofit2.Call<ApiResponse<List<UserCenterItem>>>

    /**
     * The payload is an Int count inside ApiResponse.
     */
    @POST("Micky_UserUnReadMessageCount")
    fun getUserUnReadMessageCount(): retrofit2.Call<ApiResponse<Int>>

    @POST("Micky_GetStudentClassList")
    fun getStudentClassList(): retrofit2.Call<ApiResponse<List<ClassRoom>>>

    @POST("Micky_GetStudentHomeWork")
    fun getStudentHomeWork(): retrofit2.Call<ApiResponse<List<HomeWorkInfo>>>

    /**
     * Two text keys, practiceid and practicetypeid, select whose answers come back as
     * HomeWorkAnswer items.
     */
    @FormUrlEncoded
    @POST("Micky_GetUserHomeWorkAnswer")
    fun getUserHomeWorkAnswer(@Field("practiceid") practiceId: String, @Field("practicetypeid") practicetypeid: String): retrofit2.Call<ApiResponse<List<HomeWorkAnswer>>>

    /**
     * getTeacherClassList and getTeacherClass hit the same path and parse the same type. This one
     * returns a Call, while getTeacherClass returns an Observable.
     */
    @POST("Micky_GetTeacherClassList")
    fun getTeacherClassList(): retrofit2.Call<ApiResponse<ArrayList<TeacherClass>>>

    /**
     * An Observable return needs an RxJava call adapter registered on the Retrofit instance.
     * Nothing is sent until something subscribes, and each subscription starts its own request.
     */
    @POST("Micky_GetTeacherClassList")
    fun getTeacherClass(): Observable<ApiResponse<ArrayList<TeacherClass>>>

    /**
     * The path covers both homework and exams, yet the reply is parsed into TeacherExam items.
     */
    @POST("Micky_GetTeacherHomeWorkAndExamList")
    fun getTeacherExamList(): retrofit2.Call<ApiResponse<ArrayList<TeacherExam>>>

    /**
     * Same path and type as getTeacherHomeWorkList. This is the Observable form, so the adapter
     * and per-subscription rules of getTeacherClass apply.
     */
    @POST("Micky_GetTeacherHomeWorkList")
    fun getTeacherHomeWork(): Observable<ApiResponse<ArrayList<TeacherHomeWork>>>

    @POST("Micky_GetTeacherHomeWorkList")
    fun getTeacherHomeWorkList(): retrofit2.Call<ApiResponse<ArrayList<TeacherHomeWork>>>

    /**
     * The student and teacher unit-homework lists take no input and share the UnitHomeWorkByClass
     * type.
     */
    @POST("Micky_GetStudentUnitHomeWorkList")
    fun getStudentUnitHomeWorkList(): retrofit2.Call<ApiResponse<ArrayList<UnitHomeWorkByClass>>>

    @POST("Micky_GetTeacherUnitHomeWorkList")
    fun getTeacherUnitHomeWorkList(): retrofit2.Call<ApiResponse<ArrayList<UnitHomeWorkByClass>>>

    /**
     * The Kotlin homeworkId is sent under the key hmwkid.
     */
    @FormUrlEncoded
    @POST("Micky_GetStudentUnitHomeWorkHistory")
    fun getStudentUnitHomeWorkHistory(@Field("hmwkid") homeworkId: String): retrofit2.Call<ApiResponse<ArrayList<UnitHomeWorkHistory>>>

    @POST("Micky_GetUserWordBook")
    fun getUserWordBook(): retrofit2.Call<ApiResponse<ArrayList<Glossary>>>

    @FormUrlEncoded
    @POST("Micky_GetClassReport")
    fun getClassReport(@Field("classId") classId: String): retrofit2.Call<ApiResponse<ArrayList<StudentReport>>>

    /**
     * classId is sent with a capital I, while the new name uses the all-lowercase key classname.
     */
    @FormUrlEncoded
    @POST("Micky_UpdateClassName")
    fun updateClassName(@Field("classId") classId: String, @Field("classname") classname: String): retrofit2.Call<ApiResponse<String>>

    @FormUrlEncoded
    @POST("Micky_UpdateUserInfo")
    fun updateUserInfo(@Field("strjson") strJson: String): retrofit2.Call<ApiResponse<String>>

    /**
     * Returns the updated ClassStudent, so a caller can refresh the row from the reply.
     */
    @FormUrlEncoded
    @POST("Micky_SetClassStudentRemarkName")
    fun setClassStudentRemarkName(@Field("classId") classId: String, @Field("studentId") studentId: String, @Field("remarkName") remarkName: String): retrofit2.Call<ApiResponse<ClassStudent>>

    /**
     * Uses the wordListJson key, the same one addWordToUserWordBook sends. Both calls carry the
     * word list as a single JSON string.
     */
    @FormUrlEncoded
    @POST("Micky_DeleteWordToUserWordBook")
    fun deleteWordToUserWordBook(@Field("wordListJson") strjson: String): retrofit2.Call<ApiResponse<String>>

    /**
     * Returns the created ClassRoom. createKindergartenClass sends the same classname key plus an
     * Int kglevel.
     */
    @FormUrlEncoded
    @POST("Micky_CreateClass")
    fun createClass(@Field("classname") name: String): retrofit2.Call<ApiResponse<ClassRoom>>

    /**
     * The key is lowercase classid here, while joinClassRequest, studentLeaveClass and
     * addClassStudent send classId.
     */
    @FormUrlEncoded
    @POST("Micky_StudentJoinClass")
    fun studentJoinClass(@Field("classid") classid: String): retrofit2.Call<ApiResponse<String>>

    /**
     * createHomeWork, createExam, editExercise and publishExercise each send only a strjson body;
     * updateExam also sends homeworkid.
     */
    @FormUrlEncoded
    @POST("Micky_CreateHomeWork")
    fun createHomeWork(@Field("strjson") strjson: String): retrofit2.Call<ApiResponse<String>>

    @FormUrlEncoded
    @POST("Micky_CreateExam")
    fun createExam(@Field("strjson") strjson: String): retrofit2.Call<ApiResponse<String>>

    @FormUrlEncoded
    @POST("Micky_UpdateExam")
    fun updateExam(@Field("homeworkid") homeworkId: String, @Field("strjson") strjson: String): retrofit2.Call<ApiResponse<String>>

    @FormUrlEncoded
    @POST("Micky_EditExercise")
    fun editExercise(@Field("strjson") strjson: String): retrofit2.Call<ApiResponse<String>>

    @FormUrlEncoded
    @POST("Micky_PublishExercise")
    fun publishExercise(@Field("strjson") strjson: String): retrofit2.Call<ApiResponse<String>>

    /**
     * endTime is plain text, so the date format is set by the caller.
     */
    @FormUrlEncoded
    @POST("Micky_UpdateHomeWorkEndTime")
    fun updateHomeWorkEndTime(@Field("homeWorkId") homeWorkId: String, @Field("endTime") endTime: String): retrofit2.Call<ApiResponse<String>>

    @FormUrlEncoded
    @POST("Micky_UpdateHomeWorkName")
    fun updateHomeWorkName(@Field("homeWorkId") homeWorkId: String, @Field("homeWorkName") homeWorkName: String): retrofit2.Call<ApiResponse<String>>

    /**
     * homeWorkDistribution and paperHomeWorkDistribution both send infoJson and get a list of
     * strings back.
     */
    @FormUrlEncoded
    @POST("Micky_HomeWorkDistribution")
    fun homeWorkDistribution(@Field("infoJson") infoJson: String): retrofit2.Call<ApiResponse<ArrayList<String>>>

    @FormUrlEncoded
    @POST("Micky_PaperHomeWorkDistribution")
    fun paperHomeWorkDistribution(@Field("infoJson") infoJson: String): retrofit2.Call<ApiResponse<ArrayList<String>>>

    @FormUrlEncoded
    @POST("Micky_DeleteHomeWork")
    fun deleteHomeWork(@Field("homeWorkId") homeWorkId: String): retrofit2.Call<ApiResponse<String>>

    @FormUrlEncoded
    @POST("Micky_DeleteUnitHomeWork")
    fun deleteUnitHomeWork(@Field("homeWorkId") homeWorkId: String): retrofit2.Call<ApiResponse<String>>

    @FormUrlEncoded
    @POST("Micky_DeleteTeacherClass")
    fun deleteTeacherClass(@Field("classId") classId: String): retrofit2.Call<ApiResponse<String>>

    /**
     * Five text fields are sent; question_sequence is a String even when it holds a number.
     * submitHomeWorkAnswer sends practiceid where this method sends unitCode.
     */
    @FormUrlEncoded
    @POST("Micky_SubmitPracticeAnswer")
    fun submitPracticeAnswer(@Field("unitCode") unitCode: String, @Field("practicetypeid") practicetypeid: String,
                             @Field("questionid") questionid: String, @Field("question_sequence") question_sequence: String,
                             @Field("useranswer") useranswer: String): retrofit2.Call<ApiResponse<String>>

    @FormUrlEncoded
    @POST("Micky_SubmitHomeWorkAnswer")
    fun submitHomeWorkAnswer(@Field("practiceid") practiceid: String, @Field("practicetypeid") practicetypeid: String,
                             @Field("questionid") questionid: String, @Field("question_sequence") question_sequence: String,
                             @Field("useranswer") useranswer: String): retrofit2.Call<ApiResponse<String>>

    /**
     * Unlike submitHomeWorkAnswer, no questionid or question_sequence is sent, only the practice
     * ids and useranswer.
     */
    @FormUrlEncoded
    @POST("Micky_SubmitExamAnswer")
    fun submitExamAnswer(@Field("practiceid") practiceid: String, @Field("practicetypeid") practicetypeid: String, @Field("useranswer") useranswer: String): retrofit2.Call<ApiResponse<String>>

    /**
     * Events go up as one JSON string under userEventsJson, and only a status string comes back.
     */
    @FormUrlEncoded
    @POST("Micky_SubmitUserEvent")
    fun submitUserEvent(@Field("userEventsJson") userEventsJson: String): retrofit2.Call<ApiResponse<String>>

    /**
     * Sends the same type, openId and strjson fields as bindMobile, without mobile or vcode.
     */
    @FormUrlEncoded
    @POST("Micky_ThirdPartLogin")
    fun thirdPartLogin(@Field("type") type: Int, @Field("openId") openId: String, @Field("strjson") strjson: String): retrofit2.Call<ApiResponse<User>>

    @FormUrlEncoded
    @POST("Micky_WeiChatLogon")
    fun weiChatLogon(@Field("strjson") strjson: String): retrofit2.Call<ApiResponse<User>>

    @GET
    fun getUserWordStudyInfo(@Url url: String): retrofit2.Call<ApiResponse<List<VobWordStudyLSRWEntry>>>

    @POST("Micky_SubmitUserFeedBack")
    @Multipart
    fun submitUserFeedBack(@Part parts:List<MultipartBody.Part>): retrofit2.Call<ApiResponse<String>>

    /**
     * Same multipart pattern as submitUserFeedBack, with parts entirely defined by the caller.
     */
    @Multipart
    @POST("Micky_SubmitTeacherCertification")
    fun submitTeacherCertification(@Part parts: List<MultipartBody.Part>): retrofit2.Call<ApiResponse<String>>

    @Multipart
    @POST("Micky_SubmitBookPracticeHistory")
    fun submitBookPracticeHistory(@Part parts: List<MultipartBody.Part>): retrofit2.Call<ApiResponse<String>>

    @POST("Micky_GetSplashInfo")
    fun getSplashInfo(): retrofit2.Call<ApiResponse<ArrayList<SplashInfo>>>

    /**
     * getIdiomsInfo and getIPAInfo call different paths but parse into the same IdIomsItem list.
     */
    @POST("Micky_GetIdiomsInfo")
    fun getIdiomsInfo(): Call<ApiResponse<ArrayList<IdIomsItem>>>

    @POST("Micky_GetEconomist")
    fun getEconomist(): Call<ApiResponse<ArrayList<Economist>>>

    @POST("Micky_GetIPAInfo")
    fun getIPAInfo(): Call<ApiResponse<ArrayList<IdIomsItem>>>

    /**
     * getPhonicsInfo returns PhonicsItem entries, while getPhonicsV2Info returns PhonicsInfo.
     */
    @POST("Micky_GetPhonicsInfo")
    fun getPhonicsInfo(): Call<ApiResponse<ArrayList<PhonicsItem>>>

    @POST("Micky_GetPhonicsV2Info")
    fun getPhonicsV2Info(): Call<ApiResponse<ArrayList<PhonicsInfo>>>

    @POST("Micky_GetOnLineClassInfo")
    fun getOnLineClassInfo(): Call<ApiResponse<OnlineClass>>

    /**
     * The four CET methods, two Lecture and two V2Listening, all parse into ArrayList<Listening>.
     */
    @POST("Micky_GetCET4Lecture")
    fun getCET4Lecture(): Call<ApiResponse<ArrayList<Listening>>>

    @POST("Micky_GetCET6Lecture")
    fun getCET6Lecture(): Call<ApiResponse<ArrayList<Listening>>>

    @POST("Micky_GetCET4V2Listening")
    fun getCET4Listening(): Call<ApiResponse<ArrayList<Listening>>>

    @POST("Micky_GetCET6V2Listening")
    fun getCET6Listening(): Call<ApiResponse<ArrayList<Listening>>>

    @POST("Micky_GetColleageDailyMedia")
    fun getColleageDailyMedia(): Call<ApiResponse<ArrayList<CollegeMedia>>>

    /**
     * The mediaId key selects which subtitle lines come back as TextSrt items.
     */
    @FormUrlEncoded
    @POST("Micky_GetCollageMediaSrt")
    fun getCollageMediaSrt(@Field("mediaId") mediaId: String): Call<ApiResponse<ArrayList<TextSrt>>>

    @POST("Micky_GetKinderGartenWordImages")
    fun getGameInfo(): Call<ApiResponse<GameInfo>>

    /**
     * The element type is the nested ArticleBook.Title.
     */
    @POST("Micky_GetArticalBookInfo")
    fun getArticalBookInfo(): Call<ApiResponse<ArrayList<ArticleBook.Title>>>

    @GET
    fun getCloudFile(@Url fileUrl: String): Call<ResponseBody>

    /**
     * The reply is parsed straight into a list of CollegeScriptInfo, with no ApiResponse wrapper.
     */
    @GET
    fun getCollageMediaScript(@Url fileUrl: String): Call<ArrayList<CollegeScriptInfo>>

    /**
     * packageName is sent as form text.
     */
    @FormUrlEncoded
    @POST("Micky_GetAppLastestVersion")
    fun getAppLastestVersion(@Field("packageName") packageName: String): Call<ApiResponse<AppVersion>>

    //============word summary=============================================================
    @FormUrlEncoded
    @POST("Micky_GetWordSummaryInfo")
    fun getWordSummaryInfo(@Field("wordId") wordId: String): Call<ApiResponse<ArrayList<TestCountInfo>>>

    @GET
    fun getUserWordPass(@Url url: String): Call<ApiResponse<List<VobWordPass>>>

    @POST
    fun setWordPass(@Url url: String, @Body body: RequestBody): Call<ApiResponse<String>>

    @GET
    fun getWordExplainTags(@Url url: String):Call<ApiResponse<WordExplainTagCache>>

    @GET
    fun contentLog(@Url url: String):Call<ApiResponse<String>>

    @GET
    fun collect(@Url url: String): Call<ApiResponse<String>>

    @GET
    fun uninterested(@Url url: String): Call<ApiResponse<String>>

    @GET
    fun checkKey(@Url url: String): Call<ApiResponse<String>>

    /**
     * validSmsCode and validaPersonId both return EDULoginUser; bindPersonId returns only a status
     * string.
     */
    @GET
    fun validSmsCode(@Url url: String): Call<ApiResponse<EDULoginUser>>

    @GET
    fun validaPersonId(@Url url: String): Call<ApiResponse<EDULoginUser>>

    @GET
    fun bindPersonId(@Url url: String): Call<ApiResponse<String>>

    @GET
    fun getEduLinks(@Url url: String): Call<ApiResponse<ArrayList<EduLinkInfo>>>

    @FormUrlEncoded
    @POST("Micky_CreateKindergartenClass")
    fun createKindergartenClass(@Field("classname")name: String,@Field("kglevel")level: Int): Call<ApiResponse<ClassRoom>>

    @GET
    fun getKindergartenHomework(@Url url: String): Call<ApiResponse<ArrayList<YoungHomework>>>

    @POST
    fun deleteKindergartenHomework(@Url url: String): Call<ApiResponse<String>>

    /**
     * Combines a caller-supplied URL with multipart parts, and the reply is parsed as a list of
     * Question.
     */
    @Multipart
    @POST
    fun postImage(@Url url: String,@Part parts:List<MultipartBody.Part>): Call<ApiResponse<ArrayList<Question>>>

    /**
     * The audio travels as the raw body. speechtext, uuid and tid go out as headers, and OkHttp
     * throws while building the request if a header value holds characters other than tab and
     * printable ASCII. Text such as Chinese must be encoded by the caller first. The reply is
     * returned raw.
     */
    @POST
    fun postAudioFile(@Url url: String, @Body body: RequestBody,
                      @Header("speechtext") speechText: String,
                      @Header("uuid") uuid: String,
                      @Header("tid") tid: String): Call<ResponseBody>

    /**
     * The avatar value is sent as a header next to the multipart parts, and the reply is returned
     * raw.
     */
    @Multipart
    @POST
    fun uploadUserCover(@Url url: String, @Part parts: List<MultipartBody.Part>, @Header("avatar") avatar: String): Call<ResponseBody>

    @GET
    fun getTopicsWords(@Url url: String): Call<ApiResponse<VobData>>

    /**
     * isReset and getBigCacheCheck parse into the same BigCacheCheckEntity. bigCacheBatchCheck
     * posts a caller-built body and gets a list of them back.
     */
    @GET
    fun isReset(@Url url: String): Call<ApiResponse<BigCacheCheckEntity>>

    @GET
    fun getBigCacheCheck(@Url url: String): Call<ApiResponse<BigCacheCheckEntity>>

    @GET
    fun getTopicsWordsV2(@Url url: String): Call<ApiResponse<VobDataCacheData>>

    @POST
    fun bigCacheBatchCheck(@Url url: String, @Body body: RequestBody): Call<ApiResponse<ArrayList<BigCacheCheckEntity>>>

    /**
     * Takes no input; the reply is only a status string.
     */
    @POST("Micky_ViewedClassMemberMessage")
    fun viewedClassMemberMessage(): Call<ApiResponse<String>>
    //班级管理=======================================
    @POST("Micky_StudentRequestClassMessage2")
    fun studentRequestClassMessage(): Call<ApiResponse<ArrayList<ClassMemberVerifyMessage>>>

    /**
     * The Kotlin userType is sent under the key userTypeId, and the id keys are classId and
     * userId.
     */
    @FormUrlEncoded
    @POST("Micky_AddClassStudentRequest")
    fun addClassStudentRequest(@Field("classId")classid:String,@Field("userId")userId:String,@Field("userName")userName:String,@Field("userTypeId")userType:String):Call<ApiResponse<String>>

    @POST("Micky_StudentAddClassMessage")
    fun getStudentAddClassMessage(): Call<ApiResponse<ArrayList<StudentAddClassMessage>>>

    /**
     * agree is sent as "true" or "false", together with the messageId and lowercase classid.
     */
    @FormUrlEncoded
    @POST("Micky_StudentCheckMessage")
    fun studentCheckMessage(@Field("messageId")id:String,@Field("classid")classid:String,@Field("agree")agree:Boolean):Call<ApiResponse<String>>

    /**
     * Unlike studentCheckMessage, this also sends an Int studentUserId.
     */
    @FormUrlEncoded
    @POST("Micky_TeacherCheckMessage")
    fun teacherCheckMessage(@Field("messageId")id:String,@Field("studentUserId")studentId:Int,@Field("classid")classid:String,@Field("agree")agree:Boolean):Call<ApiResponse<String>>

    /**
     * Adds a student by classId and mobile and returns the resulting ClassStudent, as
     * findUserByMobile does for lookup.
     */
    @FormUrlEncoded
    @POST("Micky_AddClassStudent")
    fun addClassStudent(@Field("classId")id:String,@Field("mobile")mobile:String):Call<ApiResponse<ClassStudent>>

    @FormUrlEncoded
    @POST("Micky_StudentLeaveClass")
    fun studentLeaveClass(@Field("classId")id:String):Call<ApiResponse<String>>

    /**
     * studentId is an Int here, sent as decimal text.
     */
    @FormUrlEncoded
    @POST("Micky_DeleteClassStudent")
    fun deleteClassStudent(@Field("classId")id:String,@Field("studentId")userId:Int):Call<ApiResponse<String>>

    @FormUrlEncoded
    @POST("Micky_JoinClassRequest")
    fun joinClassRequest(@Field("classId")id:String):Call<ApiResponse<String>>

//=====DISTRICT SCHOOL
    @POST("Micky_ProvinceList")
    fun getProvinceList(): Call<ApiResponse<List<CityEntry>>>

    /**
     * The key is lowercase cityid; the city ids come from the getProvinceList reply.
     */
    @FormUrlEncoded
    @POST("Micky_CitySchoolList")
    fun getCitySchoolList(@Field("cityid") cityId: String): Call<ApiResponse<List<DistrictSchool>>>

    @FormUrlEncoded
    @POST("Micky_SchoolListByName")
    fun schoolListByName(@Field("name") name: String): Call<ApiResponse<List<DistrictSchool>>>

    @POST("HomeWork_GetStudentClassPaperworkList")
    fun getStudentPaperHomeworkList():Call<ApiResponse<ArrayList<PaperHomeWorkResult>>>
    //获取作业信息
    @FormUrlEncoded
    @POST("HomeWork_GetStudentPaperHomeworkAnswer")
    fun getStudentPaperHomeworkAnswer(@Field("userid")userId:String,@Field("paperworkid")paperWorkId:String):Call<ApiResponse<StudentPaperAnswer>>

    /**
     * The paper work id is sent under paperworkid and selects the per-student answer info.
     */
    @FormUrlEncoded
    @POST("HomeWork_ClassStudentPaperWork")
    fun getClassStudentPaperWork(@Field("paperworkid")paperWorkId:String):Call<ApiResponse<ArrayList<PaperWorkAnswerInfo>>>

    /**
     * Form fields go into the POST body while the address comes entirely from the url argument.
     * The reply is returned raw.
     */
    @FormUrlEncoded
    @POST
    fun zuoWenPingCe(@Url url:String,@Field("id")id:String,@Field("content")content:String,@Field("word")word:String):Call<ResponseBody>
    //直接提交结果
    @FormUrlEncoded
    @POST("HomeWork_StudentSubmitPaperWorkAnswerV1")
    fun submitPaperWorkAnswerV1(@Field("paperworkid")paperWorkID:String,@Field("answerJson")answerJson:String):Call<ApiResponse<String>>
    //==模考预测
    @GET
    fun getTestList(@Url url: String):Call<ApiResponse<ArrayList<PreTestModel>>>
    /**
     * The report goes as the caller's RequestBody to a caller-chosen URL and comes back as
     * PreSchoolReportResult.
     */
    @POST
    fun saveTestReport(@Url url: String,@Body body:RequestBody): Call<ApiResponse<PreSchoolReportResult>>
    /**
     * getUserWeekStudyReport returns SMKEnglishGItems, while getUserWeekStudyReport2 returns its
     * own SMKUserWeekStudyReport2 model.
     */
    @GET
    fun getUserWeekStudyReport(@Url url: String): Call<ApiResponse<ArrayList<SMKEnglishGItems>>>

    @GET
    fun getUserWeekStudyReport2(@Url url: String): Call<ApiResponse<SMKUserWeekStudyReport2>>

    @GET
    fun getReportConfig(@Url url: String):Call<ApiResponse<SMKReportConfig>>

    @FormUrlEncoded
    @POST("Micky_AddWordToUserWordBook")
    fun addWordToUserWordBook(@Field("wordListJson")json:String):Call<ApiResponse<String>>
//写作能力
    @FormUrlEncoded
    @POST("Micky_GetWritingDailyTranslation")
    fun getWritingDailyTranslation(@Field("typeName")typeName:String):Call<ApiResponse<ArrayList<WritingDailyTranslation>>>
    /**
     * The three writing methods each send only typeName and differ in path and reply type.
     */
    @FormUrlEncoded
    @POST("Micky_GetWritingRealTestQuestion")
    fun getWritingRealTestQuestion(@Field("typeName")typeName:String):Call<ApiResponse<ArrayList<WritingRealQuestion>>>
    @FormUrlEncoded
    @POST("Micky_GetWritingSentence")
    fun getWritingSentence(@Field("typeName")typeName:String):Call<ApiResponse<ArrayList<WritingSentence>>>
    //商品列表
    @POST("Micky_FetchUserInAppService")
    fun fetchUserInAppService():Call<ApiResponse<ArrayList<InAppService>>>
    //=======一键学习======================================================================================
    @GET
    fun getOneClick(@Url url: String): Call<ApiResponse<SMKOneClickLearnEntity>>

    /**
     * gItemPass returns only a status string, and everything it acts on must be in the URL.
     */
    @GET
    fun gItemPass(@Url url: String):Call<ApiResponse<String>>

    @GET
    fun getGItemQuestions(@Url url: String):Call<ApiResponse<SMKEnglishGItemQuestions>>

    @GET
    fun getSMKQuestions(@Url url: String):Call<ApiResponse<ArrayList<SMKQuestion>>>

    @GET
    fun getWeakLinkWords(@Url url: String): Call<ApiResponse<ArrayList<MKWeakLinkWord>>>
//=======TEACHER PAPER WORK==
    @POST("HomeWork_GetTeacherPaperHomeworkListV1")
    fun getTeacherPaperHomeworkList():Call<ApiResponse<ArrayList<PaperHomeWork>>>

    /**
     * The Kotlin id is sent under the short key pwid.
     */
    @FormUrlEncoded
    @POST("HomeWork_GetPaperWorkClassList")
    fun getPaperWorkClassList(@Field("pwid")id:String):Call<ApiResponse<ArrayList<DistributionClassInfo>>>

    /**
     * studentid is an Int sent as text; paperworkid and answerJson are strings.
     */
    @FormUrlEncoded
    @POST("HomeWork_TeacherSubmitPaperWorkV1")
    fun submitPaperWorkV1(@Field("studentid")studentId:Int,@Field("paperworkid")paperWorkId:String,@Field("answerJson")json:String):Call<ApiResponse<String>>


    /**
     * universityIndex returns one CollegeIndexModel, while universityJson returns a list of
     * CollegeVideoSubject.
     */
    @GET
    fun universityIndex(@Url url: String): Call<ApiResponse<CollegeIndexModel>>

    @GET
    fun universityJson(@Url url: String): Call<ApiResponse<ArrayList<CollegeVideoSubject>>>
    //==== kindergarten homework
    @GET
    fun getKinderGardenSyllabusList(@Url url: String):Call<ApiResponse<ArrayList<YoungLessonModel>>>

    @GET
    fun getKinderGardenVersion(@Url url: String):Call<ApiResponse<KinderGardenVersion>>

    @POST("Micky_GetMoreExampleOfBook")
    @FormUrlEncoded
    fun getMoreExampleOfBook(@Field("wordId")id:String):Call<ApiResponse<ArrayList<ExampleOfBookItem>>>

    /**
     * wordId is an Int here, but in getQuestionListByWordIdAndLevel it is a String, sent alongside
     * an Int level.
     */
    @POST("Micky_GetQuestionListByWordId")
    @FormUrlEncoded
    fun getQuestionListByWordId(@Field("wordId")id:Int):Call<ApiResponse<ArrayList<Question>>>

    @POST("Micky_GetQuestionListByWordIdAndLevel")
    @FormUrlEncoded
    fun getQuestionListByWordIdAndLevel(@Field("level")level:Int,@Field("wordId")id:String):Call<ApiResponse<ArrayList<Question>>>

    /**
     * The Int is sent under levelId, and the reply lists ClipKeyWord items.
     */
    @POST("Micky_GetPackageClipInfoV2")
    @FormUrlEncoded
    fun getPackageClipInfo(@Field("levelId")id:Int):Call<ApiResponse<ArrayList<ClipKeyWord>>>

    /**
     * All clip ids go in one clipIds string whose format is up to the caller.
     */
    @FormUrlEncoded
    @POST("Micky_GetClipListByIds")
    fun getClipListByIds(@Field("clipIds")ids:String):Call<ApiResponse<ArrayList<ClipFileEntry>>>

    @GET
    fun getSingleGItemLevelQuestions(@Url url: String):Call<ApiResponse<ArrayList<SMKQuestion>>>

    /**
     * sendStudyLog, submitStudyInfo, submitWordStudy, submitAnswersByEnglishGrammar and
     * assignClass all post a caller-built body to a caller-chosen URL and get a status string
     * back.
     */
    @POST
    fun sendStudyLog(@Url url: String,@Body body:RequestBody): Call<ApiResponse<String>>

    @POST
    fun submitStudyInfo(@Url url: String, @Body body: RequestBody): Call<ApiResponse<String>>

    @POST
    fun submitWordStudy(@Url url: String, @Body body: RequestBody): Call<ApiResponse<String>>

    @POST
    fun submitAnswersByEnglishGrammar(@Url url: String, @Body body: RequestBody): Call<ApiResponse<String>>

    @POST
    fun assignClass(@Url url: String, @Body body: RequestBody): Call<ApiResponse<String>>

    /**
     * Only two form fields, type and message, go to the caller's URL.
     */
    @FormUrlEncoded
    @POST
    fun submitLogInfo(@Url url: String, @Field("type") type: String, @Field("message") message: String): Call<ApiResponse<String>>

    @GET
    fun getSingleGItemQuestions(@Url url: String):Call<ApiResponse<SMKEnglishSingleGItemQuestions>>

    /**
     * fetchGitemRecommandList parses into SMKEnglishGrammarTree, while V2 parses into
     * SMKEnglishGItems.
     */
    @GET
    fun fetchGitemRecommandList(@Url url: String):Call<ApiResponse<ArrayList<SMKEnglishGrammarTree>>>

    @GET
    fun fetchGitemRecommandListV2(@Url url: String):Call<ApiResponse<ArrayList<SMKEnglishGItems>>>

    //----获取试卷类型
    @FormUrlEncoded
    @POST("Micky_GetSectionPractice")
    fun getSectionPractice(@Field("levelId") levelId: Int):Call<ApiResponse<ArrayList<SectionPractice>>>

    @FormUrlEncoded
    @POST("Micky_GetWordListByIdsInChapter")
    fun getWordListByIdsInChapter(@Field("ids")ids:String):Call<ApiResponse<ArrayList<UnitWordEntry>>>

    /**
     * Lists the classes a practice was given to, parsed into the same DistributionClassInfo type
     * as getPaperWorkClassList.
     */
    @FormUrlEncoded
    @POST("HomeWork_GetHomeworkClassList")
    fun getHomeworkClassList(@Field("practiceid")practiceId:String):Call<ApiResponse<ArrayList<DistributionClassInfo>>>

    /**
     * Three text keys, userid, practicetypeid and practiceid, select the UnitHomeWorkInfo list.
     */
    @FormUrlEncoded
    @POST("HomeWork_GetHomework")
    fun getUnitHomeWorkList(@Field("userid")userid:String,@Field("practicetypeid")practicetypeid:String,@Field("practiceid")practiceid:String):Call<ApiResponse<ArrayList<UnitHomeWorkInfo>>>

    /**
     * Sends segment and the JSON string under hwkjson, a lowercase key unlike createUnitHomework's
     * hwkJson.
     */
    @FormUrlEncoded
    @POST("HomeWork_InsertUserPracticeHistory2")
    fun insertUserPracticeHistory2(@Field("practicetypeid")practicetypeid:String,@Field("practiceid")practiceid:String,@Field("segment")segment:String,@Field("hwkjson")hwkjson:String):Call<ApiResponse<String>>

    /**
     * The multipart form of the same history insert returns a raw ResponseBody rather than
     * ApiResponse, so the caller parses it itself.
     */
    @Multipart
    @POST("HomeWork_InsertUserPracticeHistory2WithFile")
    fun insertUserPracticeHistory2WithFile(@Part parts: List<MultipartBody.Part>): Call<ResponseBody>

    /**
     * Both the URL and every part come from the caller, and the reply is returned raw.
     */
    @POST
    @Multipart
    fun submitFile(@Url url: String,@Part parts: List<MultipartBody.Part>):Call<ResponseBody>

    /**
     * Five text fields are sent, and filejson and workjson are JSON strings the caller builds.
     */
    @FormUrlEncoded
    @POST("Micky_CreateCustomHomeWork")
    fun createCustomHomeWork(@Field("id")id:String,@Field("title")title:String,@Field("depiction")depiction:String,@Field("filejson")filejson:String,@Field("workjson")workjson:String):Call<ApiResponse<String>>

    /**
     * hwkJson is sent with a capital J, and the reply returns the created UnitHomeWorkInfo.
     */
    @FormUrlEncoded
    @POST("HomeWork_InsertHomework2")
    fun createUnitHomework(@Field("hwkid")hwkid:String,@Field("hwkJson")hwkJson:String):Call<ApiResponse<UnitHomeWorkInfo>>

    @FormUrlEncoded
    @POST("Micky_DeleteCustomHomeWork")
    fun deleteCustomHomeWork(@Field("id")id:String): Call<ApiResponse<String>>

    @POST
    fun submitHomeWorkFile(@Url url: String,@Body requestBody: MultipartBody):Call<ResponseBody>

    @POST("Micky_GetTextbookSyllabusUnits")
    fun getTextbookUnits():Call<ApiResponse<List<TextbookDirectory>>>
    //=========KINDER GARDEN HOMEWORK
    @FormUrlEncoded
    @POST
    fun createYoungHomework(@Url url: String,@Field("userid")userId:String,@Field("title")title:String,@Field("depiction")depiction:String,@Field("workjson")workjson:String,@Field("createtime")createTime:String):Call<ApiResponse<YoungCreateHomeworkResultModel>>

    @GET
    fun getStudentHomeworkStudyStatus(@Url url: String):Call<ApiResponse<YoungHomeworkInfo>>

    /**
     * Sends the same fields as createYoungHomework plus hwid, and parses into the same result
     * model.
     */
    @FormUrlEncoded
    @POST
    fun updateYoungHomework(@Url url: String,@Field("userid")userId:String,@Field("title")title:String,@Field("depiction")depiction:String,@Field("workjson")workjson:String,@Field("createtime")createTime:String,@Field("hwid")hwid:String):Call<ApiResponse<YoungCreateHomeworkResultModel>>

    /**
     * The word ids go as one JSON string under wordidsJson. getWordListenTestScriptJson does the
     * same with scriptidsJson.
     */
    @FormUrlEncoded
    @POST("Micky_GetWordListenJson")
    fun getWordListenJson(@Field("wordidsJson")json:String): Call<ApiResponse<ArrayList<UnitWordListenTestInfo>>>

    @FormUrlEncoded
    @POST("Micky_GetMediaScriptJson")
    fun getWordListenTestScriptJson(@Field("scriptidsJson")json:String): Call<ApiResponse<ArrayList<UnitWordListenTestScriptInfo>>>

    /**
     * Same annotations as downloadFileWithDynamicUrlSync, so the same read-and-close rules apply
     * to the streamed body.
     */
    @GET
    @Streaming
    fun downloadFile(@Url fileUrl: String): Call<ResponseBody>

    /**
     * Multipart parts go to a caller-chosen URL, and the reply is returned raw.
     */
    @Multipart
    @POST
    fun postAudioTestFile(@Url url: String, @Part parts: List<MultipartBody.Part>): Call<ResponseBody>

    /**
     * getUnitScenes and getUnitMicroLessonList both send unitId; getTextbookDirectoryInfo sends
     * gradeId.
     */
    @FormUrlEncoded
    @POST("Micky_GetUnitScenes")
    fun getUnitScenes(@Field("unitId") unitId: String): Call<ApiResponse<List<UnitScenes>>>

    @FormUrlEncoded
    @POST("Micky_GetUnitMicroLessonList")
    fun getUnitMicroLessonList(@Field("unitId") unitId: String): Call<ApiResponse<List<UnitMicroLesson>>>

    @FormUrlEncoded
    @POST("Micky_GetTextbookDirectoryInfo")
    fun getTextbookDirectoryInfo(@Field("gradeId") gradeId: String): Call<ApiResponse<List<TextbookDirectory>>>

    /**
     * userId is sent as its text, so the number 0 goes out as "0".
     */
    @FormUrlEncoded
    @POST("Micky_SubmitPracticeScore")
    fun submitPracticeScore(@Field("userid") userId: Any,
                            @Field("type") type: String,
                            @Field("sentenceId") sentenceId: String,
                            @Field("score") score: Int,
                            @Field("flag") flag: String,
                            @Field("lessonId") lessonId: String): Call<ApiResponse<String>>

    /**
     * Parts are used exactly as the caller builds them, in list order.
     */
    @Multipart
    @POST("Micky_SubmitVoicePracticeHistory")
    fun submitVoicePracticeHistory(@Part parts: List<MultipartBody.Part>): Call<ApiResponse<String>>
}
