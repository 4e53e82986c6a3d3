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
import io.reactivex.Observable
import java.util.ArrayList
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * The app's server calls. AppApiHelper implements each one by handing it to ApiService.
 */
interface ApiHelper {

    fun getSplashInfo(): Call<ApiResponse<ArrayList<SplashInfo>>>

    fun postAudioFile(url: String, requestbody: RequestBody, word: String, uuid: String, materialId: String): Call<ResponseBody>

    fun downloadFileWithDynamicUrlSync(fileUrl: String): Call<ResponseBody>

    fun getEntranceTypeWordLevelInfo(): Call<ApiResponse<ArrayList<AdvancedLevelInfo>>>

    fun getAppLastestVersion(packageName: String): Call<ApiResponse<AppVersion>>

    fun getVerifyCode(mobile: String): Call<ApiResponse<String>>

    fun getProvinceList(): Call<ApiResponse<List<CityEntry>>>

    fun updateUserInfo(strjson: String): Call<ApiResponse<String>>

    fun getCitySchoolList(cityid: String): Call<ApiResponse<List<DistrictSchool>>>

    fun mobileLogon(mobile: String, verifyCode: String): Call<ApiResponse<User>>

    fun thirdPartLogin(platform: Int, openId: String, strjson: String): Call<ApiResponse<User>>

    fun bindMobile(platform: Int, openId: String, strjson: String, mobile: String, vcode: String): Call<ApiResponse<User>>

    fun reSetPassWord(password: String, verifyCode: String): Call<ApiResponse<User>>

    fun forgetPassWord(mobile: String, password: String, verifyCode: String): Call<ApiResponse<User>>

    fun weiChatLogon(strjson: String): Call<ApiResponse<User>>

    fun getUserInfo(): Call<ApiResponse<User>>

    fun setUserPassword(password: String, flag: Boolean): Call<ApiResponse<User>>

    fun logon(strjson: String): Call<ApiResponse<User>>

    fun intentLogon(strjson: String): Call<ApiResponse<User>>

    fun getEntranceWordByTest(englishName: String, testType: String): Call<ApiResponse<ArrayList<UnitWordEntry>>>

    fun getEntranceWordByTestAndLevel(testName: String, categoryid: String, level: String): Call<ApiResponse<ArrayList<UnitWordEntry>>>

    fun getEntranceWordByProvince(typeId: Int, provinceId: String, typeName: String): Call<ApiResponse<ArrayList<UnitWordEntry>>>

    fun getTestFrequencyWordByType(type: Int): Call<ApiResponse<ArrayList<UnitWordEntry>>>

    fun getTeacherClassList(): Call<ApiResponse<ArrayList<TeacherClass>>>

    fun getTeacherHomeWorkList(): Call<ApiResponse<ArrayList<TeacherHomeWork>>>

    fun getGrammerKnowledgeQuestionList(knowledgeId: String, provice: String): Call<ApiResponse<ArrayList<Question>>>

    fun getParentKnowledgeQuestionList(knowledgeId: String): Call<ApiResponse<ArrayList<Question>>>

    fun deleteTeacherClass(classId: String): Call<ApiResponse<String>>

    fun deleteClassStudent(classId: String, userTypeId: Int): Call<ApiResponse<String>>

    fun getQuestionDetail(ids: String): Call<ApiResponse<ArrayList<Question>>>

    fun createClass(classname: String): Call<ApiResponse<ClassRoom>>

    fun addClassStudent(classId: String, mobile: String): Call<ApiResponse<ClassStudent>>

    fun getStudentClassList(): Call<ApiResponse<List<ClassRoom>>>

    fun getStudentHomeWork(): Call<ApiResponse<List<HomeWorkInfo>>>

    fun getBookList(): Call<ApiResponse<List<Book>>>

    fun createHomeWork(strjson: String): Call<ApiResponse<String>>

    fun createExam(strjson: String): Call<ApiResponse<String>>

    fun getBookPracticeList(userId: String, unitId: String): Call<ApiResponse<PracticeEntry>>

    fun getBookUnitList(bookId: String): Call<ApiResponse<List<BookUnit>>>

    fun getAllUnitSectionList(bookid: String): Call<ApiResponse<ArrayList<UnitSectionInfo>>>

    fun getUnitQuestionList(unitCode: String): Call<ApiResponse<ArrayList<Question>>>

    fun getUnitSectionQuestionList(unitCode: String, sectionId: String): Call<ApiResponse<ArrayList<Question>>>

    fun getTextbookInfoByBookId(bookId: String): Call<ApiResponse<List<TextbookDirectory>>>

    fun getUnitPracticeList(unitCode: String): Call<ApiResponse<List<UnitPractice>>>

    fun getUnitWords(unitId: String): Call<ApiResponse<List<UnitWordEntry>>>

    fun getUnitWordsAttributes(unitId: String): Call<ApiResponse<List<UnitWordEntry>>>

    fun getUnitSentencePatternByType(unitId: String): Call<ApiResponse<List<UnitSentencePattern>>>

    fun getUnitSentencePatternType(unitId: String): Call<ApiResponse<List<UnitSentencePatternType>>>

    fun getUnitTextList(unitId: String): Call<ApiResponse<List<ClipFileEntry>>>

    fun getEntranceTestByProvince(province: Int): Call<ApiResponse<ArrayList<EntranceWordByProvince>>>

    fun getEntranceTestByLevelId(levelId: Int): Call<ApiResponse<ArrayList<EntranceWord>>>

    fun getUserEquipmentList(equipment: String): Call<ApiResponse<List<Equipment>>>

    fun getUnitPracticeQuestions(timeStamp: String, unitCode: String, practiceTypeId: String, numberofQuestion: String): Call<ApiResponse<PracticeEntry>>

    fun studentJoinClass(classid: String): Call<ApiResponse<String>>

    fun studentLeaveClass(classId: String): Call<ApiResponse<String>>

    fun submitBookPracticeHistory(parts: List<MultipartBody.Part>): Call<ApiResponse<String>>

    fun submitTeacherCertification(parts: List<MultipartBody.Part>): Call<ApiResponse<String>>

    fun submitUserFeedBack(parts: List<MultipartBody.Part>): Call<ApiResponse<String>>

    fun submitPracticeAnswer(unitCode: String, practicetypeid: String, questionid: String, question_sequence: String, useranswer: String): Call<ApiResponse<String>>

    fun submitHomeWorkAnswer(practiceid: String, practicetypeid: String, questionid: String, question_sequence: String, useranswer: String): Call<ApiResponse<String>>

    fun submitExamAnswer(practiceid: String, practicetypeid: String, useranswer: String): Call<ApiResponse<String>>

    fun getUserCenter(): Call<ApiResponse<List<UserCenterItem>>>

    fun getDailyQuestionList(unitCode: String): Call<ApiResponse<ArrayList<UnitPracticeQuestion>>>

    fun getTestPaperInfo(paperType: Int): Call<ApiResponse<ArrayList<TestPaper>>>

    fun getTestPaperQuestions(paperId: Int): Call<ApiResponse<ArrayList<Question>>>

    fun getAllExamSectionQuestions(section_id: String, page: Int): Call<ApiResponse<ArrayList<Question>>>

    fun getEntranceWordList(categoryid: String, page: Int, pageSize: Int): Call<ApiResponse<ArrayList<UnitWordEntry>>>

    fun getEntranceWordLevelInfo(): Call<ApiResponse<ArrayList<AdvancedLevelInfo>>>

    fun getEntranceLevelWordList(categoryid: String, levelIndex: String): Call<ApiResponse<ArrayList<UnitWordEntry>>>

    fun getEntranceFamilyWordList(categoryid: String, levelIndex: String): Call<ApiResponse<ArrayList<UnitWordEntry>>>

    fun getExamSection(): Call<ApiResponse<ArrayList<ExamSection>>>

    fun getExamSectionQuestions(section_id: String, sourceid: String): Call<ApiResponse<ArrayList<Question>>>

    fun getTeacherExamList(): Call<ApiResponse<ArrayList<TeacherExam>>>

    fun updateExam(homeworkid: String, strjson: String): Call<ApiResponse<String>>

    fun getWordInfo(url: String): Call<UnitWordEntry>

    fun wordSearch(keyWord: String): Call<ApiResponse<List<UnitWordEntry>>>

    fun getTextbookUnits(): Call<ApiResponse<List<TextbookDirectory>>>

    fun getIntelligentTestWords(unitCode: String): Call<ApiResponse<List<UnitWordEntry>>>

    fun getIntelligentTestPaperSectionList(paperId: Int, sectionId: Int): Call<ApiResponse<ArrayList<IntelligentTestPaperKnowledge>>>

    fun getAllKnowledgePointList(gradeId: Int): Call<ApiResponse<ArrayList<IntelligentTestPaperKnowledge>>>

    fun getIntelligentTestPaperQuestionList(knowledgeJson: String): Call<ApiResponse<ArrayList<Question>>>

    fun getRadomSectionQuestionList(chapter: Int, section: Int, rate: Float, count: Int): Call<ApiResponse<ArrayList<Question>>>

    fun getSectionPractice(levelId: Int): Call<ApiResponse<ArrayList<SectionPractice>>>

    fun getWordAndSentence(wordId: Int): Call<ApiResponse<ArrayList<WordAndSentence>>>

    fun getKnowledgeQuestionList(knowledgeId: String): Call<ApiResponse<ArrayList<Question>>>

    fun getUrlContent(url: String): Call<ResponseBody>

    fun submitHomeWorkFile(url: String, body: MultipartBody): Call<ResponseBody>

    fun getArticalBookInfo(): Call<ApiResponse<ArrayList<ArticleBook.Title>>>

    fun getQuestionListByWordId(wordId: Int): Call<ApiResponse<ArrayList<Question>>>

    fun getVocabularyBookList(): Call<ApiResponse<List<BookVocabularyLevel>>>

    fun getBookVocabularies(bookFileName: String): Call<ApiResponse<BookVocabularyDetail>>

    fun postImage(url: String, parts: List<MultipartBody.Part>): Call<ApiResponse<ArrayList<Question>>>

    fun zuoWenPingCe(fileUrl: String, id: String, content: String, word: String): Call<ResponseBody>

    fun submitUserEvent(userEventsJson: String): Call<ApiResponse<String>>

    fun getUserEvent(action: String): Call<ApiResponse<ArrayList<UserEvent>>>

    fun getBNCTestChat(): Call<ApiResponse<String>>

    fun getBNCTestBatch(): Call<ApiResponse<ArrayList<WordBatch>>>

    fun getWordListByIds(wordIds: String): Call<ApiResponse<ArrayList<UnitWordEntry>>>

    fun getPackageClipInfo(packageId: Int): Call<ApiResponse<ArrayList<ClipKeyWord>>>

    fun getPhonicsInfo(): Call<ApiResponse<ArrayList<PhonicsItem>>>

    fun getIdiomsInfo(): Call<ApiResponse<ArrayList<IdIomsItem>>>

    fun getUnitInfoById(unitId: String): Call<ApiResponse<TextbookDirectory>>

    fun getIPAInfo(): Call<ApiResponse<ArrayList<IdIomsItem>>>

    fun getCET4Listening(): Call<ApiResponse<ArrayList<Listening>>>

    fun getCET6Listening(): Call<ApiResponse<ArrayList<Listening>>>

    fun getColleageDailyMedia(): Call<ApiResponse<ArrayList<CollegeMedia>>>

    fun getEconomist(): Call<ApiResponse<ArrayList<Economist>>>

    fun getTestVocabularySyllabus(typeName: String): Call<ApiResponse<ArrayList<EntranceWordByTest>>>

    fun getTestVocabularySyllabusFamily(typeName: String): Call<ApiResponse<ArrayList<AdvancedLevelInfo>>>

    fun getBNCTestBatches(): Call<ApiResponse<ArrayList<WordBatch>>>

    fun getWritingSentence(typeName: String): Call<ApiResponse<ArrayList<WritingSentence>>>

    fun getWritingDailyTranslation(typeName: String): Call<ApiResponse<ArrayList<WritingDailyTranslation>>>

    fun getWritingRealTestQuestion(typeName: String): Call<ApiResponse<ArrayList<WritingRealQuestion>>>

    fun fetchUserInAppService(): Call<ApiResponse<ArrayList<InAppService>>>

    fun getCollageMediaSrt(mediaId: String): Call<ApiResponse<ArrayList<TextSrt>>>

    fun searchByChinese(keyWord: String): Call<ApiResponse<List<ChineseSearchResult>>>

    fun getWordMoreExample(wordId: String): Call<ApiResponse<ArrayList<WordExample>>>

    fun getClipListByIds(clipIds: String): Call<ApiResponse<ArrayList<ClipFileEntry>>>

    fun getOnLineClassInfo(): Call<ApiResponse<OnlineClass>>

    fun getPhonicsV2Info(): Call<ApiResponse<ArrayList<PhonicsInfo>>>

    fun getBookWordListById(bookId: String): Call<ApiResponse<ArrayList<UnitWordInfo>>>

    fun getTeacherClass(): Observable<ApiResponse<ArrayList<TeacherClass>>>

    fun getTeacherHomeWork(): Observable<ApiResponse<ArrayList<TeacherHomeWork>>>

    fun getClassReport(classId: String): Call<ApiResponse<ArrayList<StudentReport>>>

    fun getUserHomeWorkAnswer(practiceid: String, practicetypeid: String): Call<ApiResponse<List<HomeWorkAnswer>>>

    fun publishExercise(strjson: String): Call<ApiResponse<String>>

    fun schoolListByName(name: String): Call<ApiResponse<List<DistrictSchool>>>

    fun getQuestionListByModel(modelJson: String): Call<ApiResponse<TestPaperModelInfo>>

    fun getWordSummaryInfo(wordId: String): Call<ApiResponse<ArrayList<TestCountInfo>>>

    fun getQuestionListByWordIdAndLevel(level: Int, wordId: String): Call<ApiResponse<ArrayList<Question>>>

    fun getBNCTestBatchesMode2(): Call<ApiResponse<ArrayList<WordBatch>>>

    fun getOutlineWordList(typeName: String): Call<ApiResponse<ArrayList<UnitWordEntry>>>

    fun getCET4Lecture(): Call<ApiResponse<ArrayList<Listening>>>

    fun getCET6Lecture(): Call<ApiResponse<ArrayList<Listening>>>

    fun getQuestionByIds(questionId: String): Call<ApiResponse<ArrayList<UnitPracticeQuestion>>>

    fun setMobile(mobile: String, vcode: String): Call<ApiResponse<User>>

    fun checkMobileState(mobile: String, vcode: String): Call<ApiResponse<MobileState>>

    fun addWordToUserWordBook(wordListJson: String): Call<ApiResponse<String>>

    fun deleteWordToUserWordBook(wordListJson: String): Call<ApiResponse<String>>

    fun getUserWordBook(): Call<ApiResponse<ArrayList<Glossary>>>

    fun deleteHomeWork(homeWorkId: String): Call<ApiResponse<String>>

    fun updateHomeWorkName(homeWorkId: String, homeWorkName: String): Call<ApiResponse<String>>

    fun updateHomeWorkEndTime(homeWorkId: String, endTime: String): Call<ApiResponse<String>>

    fun editExercise(strjson: String): Call<ApiResponse<String>>

    fun getWordCardSetting(): Call<ApiResponse<WordCardSetting>>

    fun updateClassName(classId: String, classname: String): Call<ApiResponse<String>>

    fun getWordQTypes(): Call<ApiResponse<ArrayList<WordQType>>>

    fun getWordListByIdsInChapter(ids: String): Call<ApiResponse<ArrayList<UnitWordEntry>>>

    fun insertUserPracticeHistory2(practicetypeid: String, practiceid: String, segment: String, hwkjson: String): Call<ApiResponse<String>>

    fun insertUserPracticeHistory2WithFile(parts: List<MultipartBody.Part>): Call<ResponseBody>

    fun createUnitHomework(hwkid: String, hwkJson: String): Call<ApiResponse<UnitHomeWorkInfo>>

    fun getUnitQuestions(unitCode: String): Call<ApiResponse<UnitQuestions>>

    fun getUnitHomeWorkList(userid: String, practicetypeid: String, practiceid: String): Call<ApiResponse<ArrayList<UnitHomeWorkInfo>>>

    fun getHomeworkClassList(practiceid: String): Call<ApiResponse<ArrayList<DistributionClassInfo>>>

    fun homeWorkDistribution(infoJson: String): Call<ApiResponse<ArrayList<String>>>

    fun getStudentUnitHomeWorkList(): Call<ApiResponse<ArrayList<UnitHomeWorkByClass>>>

    fun getTeacherUnitHomeWorkList(): Call<ApiResponse<ArrayList<UnitHomeWorkByClass>>>

    fun getBNCTestInfo(): Call<ApiResponse<ArrayList<BNCTestInfo>>>

    fun getMoreExampleOfBook(wordId: String): Call<ApiResponse<ArrayList<ExampleOfBookItem>>>

    fun getStudentUnitHomeWorkHistory(hmwkid: String): Call<ApiResponse<ArrayList<UnitHomeWorkHistory>>>

    fun findUserByMobile(mobile: String, classId: String): Call<ApiResponse<ClassStudent>>

    fun addClassStudentRequest(classId: String, userId: String, userName: String, userTypeId: String): Call<ApiResponse<String>>

    fun getStudentAddClassMessage(): Call<ApiResponse<ArrayList<StudentAddClassMessage>>>

    fun studentCheckMessage(messageId: String, classid: String, checked: Boolean): Call<ApiResponse<String>>

    fun getGameInfo(): Call<ApiResponse<GameInfo>>

    fun studentRequestClassMessage(): Call<ApiResponse<ArrayList<ClassMemberVerifyMessage>>>

    fun teacherCheckMessage(messageId: String, userType: Int, classid: String, checked: Boolean): Call<ApiResponse<String>>

    fun deleteUnitHomeWork(homeWorkId: String): Call<ApiResponse<String>>

    fun getUserUnReadMessageCount(): Call<ApiResponse<Int>>

    fun viewedClassMemberMessage(): Call<ApiResponse<String>>

    fun joinClassRequest(classId: String): Call<ApiResponse<String>>

    fun setClassStudentRemarkName(classId: String, studentId: String, remarkName: String): Call<ApiResponse<ClassStudent>>

    fun submitFile(url: String, parts: List<MultipartBody.Part>): Call<ResponseBody>

    fun createCustomHomeWork(id: String, title: String, depiction: String, filejson: String, workjson: String): Call<ApiResponse<String>>

    fun getCloudFile(url: String): Call<ResponseBody>

    fun paperHomeWorkDistribution(infoJson: String): Call<ApiResponse<ArrayList<String>>>

    fun getPaperWorkClassList(pwid: String): Call<ApiResponse<ArrayList<DistributionClassInfo>>>

    fun getTeacherPaperHomeworkList(): Call<ApiResponse<ArrayList<PaperHomeWork>>>

    fun deleteCustomHomeWork(id: String): Call<ApiResponse<String>>

    fun getStudentPaperHomeworkList(): Call<ApiResponse<ArrayList<PaperHomeWorkResult>>>

    fun getWordListenJson(wordidsJson: String): Call<ApiResponse<ArrayList<UnitWordListenTestInfo>>>

    fun getWordListenTestScriptJson(scriptidsJson: String): Call<ApiResponse<ArrayList<UnitWordListenTestScriptInfo>>>

    fun submitPaperWorkAnswerV1(paperworkid: String, answerJson: String): Call<ApiResponse<String>>

    fun getClassStudentPaperWork(paperworkid: String): Call<ApiResponse<ArrayList<PaperWorkAnswerInfo>>>

    fun getStudentPaperHomeworkAnswer(userid: String, paperworkid: String): Call<ApiResponse<StudentPaperAnswer>>

    fun addMonsterMenuScore(score: Long): Call<ApiResponse<String>>

    fun getMonsterUserRank(score: Long): Call<ApiResponse<ArrayList<MonsterMenuRankInfo>>>

    fun getMonsterUserMaxInfo(): Call<ApiResponse<MonsterMenuUserRankInfo>>

    fun getMonsterMenuConfig(): Call<ApiResponse<MonsterMenuConfigInfo>>

    fun submitPaperWorkV1(type: Int, paperworkid: String, answerJson: String): Call<ApiResponse<String>>

    fun validaPersonId(url: String): Call<ApiResponse<EDULoginUser>>

    fun bindPersonId(url: String): Call<ApiResponse<String>>

    fun validSmsCode(url: String): Call<ApiResponse<EDULoginUser>>

    fun getEduLinks(url: String): Call<ApiResponse<ArrayList<EduLinkInfo>>>

    fun getWordJsonBySMKEnglishTest(url: String): Call<ApiResponse<ArrayList<SMKWordInfo>>>

    fun getSMKQuestions(url: String): Call<ApiResponse<ArrayList<SMKQuestion>>>

    fun submitAnswersByEnglishGrammar(url: String, body: RequestBody): Call<ApiResponse<String>>

    fun getGetUserGItems(url: String): Call<ApiResponse<ArrayList<SMKEnglishGItems>>>

    fun getGrammarTreeByGradeLevel(url: String): Call<ApiResponse<SMKEnglishGrammarTree>>

    fun getGrammarTreeNodeListByGradeLevel(url: String): Call<ApiResponse<ArrayList<SMKEnglishGrammarTreeNode>>>

    fun getGItemQuestions(url: String): Call<ApiResponse<SMKEnglishGItemQuestions>>

    fun getSingleGItemQuestions(url: String): Call<ApiResponse<SMKEnglishSingleGItemQuestions>>

    fun getSingleGItemLevelQuestions(url: String): Call<ApiResponse<ArrayList<SMKQuestion>>>

    fun gItemPass(url: String): Call<ApiResponse<String>>

    fun fetchGitemRecommandList(url: String): Call<ApiResponse<ArrayList<SMKEnglishGrammarTree>>>

    fun getTopicsWords(url: String): Call<ApiResponse<VobData>>

    fun getSMKVobWord(url: String): Call<ApiResponse<SMKVobWord>>

    fun submitWordStudy(url: String, body: RequestBody): Call<ApiResponse<String>>

    fun setWordPass(url: String, body: RequestBody): Call<ApiResponse<String>>

    fun getUserWordPass(url: String): Call<ApiResponse<List<VobWordPass>>>

    fun getUserWordStudyInfo(url: String): Call<ApiResponse<List<VobWordStudyLSRWEntry>>>

    fun getLevel3Questions(url: String): Call<ApiResponse<ArrayList<SMKQuestion>>>

    fun getUserWeekStudyReport(url: String): Call<ApiResponse<ArrayList<SMKEnglishGItems>>>

    fun getUserWeekStudyReport2(url: String): Call<ApiResponse<SMKUserWeekStudyReport2>>

    fun getOneClick(url: String): Call<ApiResponse<SMKOneClickLearnEntity>>

    fun getGrammarTreeByGradeLevelV2(url: String): Call<ApiResponse<SMKEnglishGrammarTreeCacheData>>

    fun getGrammarTreeNodeListByGradeLevelV2(url: String): Call<ApiResponse<SMKEnglishGrammarTreeNodeCacheData>>

    fun getTopicsWordsV2(url: String): Call<ApiResponse<VobDataCacheData>>

    fun getTopicsWordsV3(url: String): Call<ApiResponse<VobDataCacheData>>

    fun getBigCacheCheck(url: String): Call<ApiResponse<BigCacheCheckEntity>>

    fun bigCacheBatchCheck(url: String, body: RequestBody): Call<ApiResponse<ArrayList<BigCacheCheckEntity>>>

    fun isReset(url: String): Call<ApiResponse<BigCacheCheckEntity>>

    fun uninterested(url: String): Call<ApiResponse<String>>

    fun collect(url: String): Call<ApiResponse<String>>

    fun contentLog(url: String): Call<ApiResponse<String>>

    fun getReportConfig(url: String): Call<ApiResponse<SMKReportConfig>>

    fun getWordExplainTags(url: String): Call<ApiResponse<WordExplainTagCache>>

    fun getCategoriesWords(url: String): Call<ApiResponse<VobDataCacheData>>

    fun getInitialsWords(url: String): Call<ApiResponse<VobDataCacheData>>

    fun fetchGitemRecommandListV2(url: String): Call<ApiResponse<ArrayList<SMKEnglishGItems>>>

    fun sendStudyLog(url: String, body: RequestBody): Call<ApiResponse<String>>

    fun openGradeLevel(url: String): Call<ApiResponse<ArrayList<SMKGradeLevelOpen>>>

    fun getKinderGardenSyllabusList(url: String): Call<ApiResponse<ArrayList<YoungLessonModel>>>

    fun getTestList(url: String): Call<ApiResponse<ArrayList<PreTestModel>>>

    fun checkKey(url: String): Call<ApiResponse<String>>

    fun saveTestReport(url: String, body: RequestBody): Call<ApiResponse<PreSchoolReportResult>>

    fun createYoungHomework(url: String, userid: String, title: String, depiction: String, workjson: String, createtime: String): Call<ApiResponse<YoungCreateHomeworkResultModel>>

    fun assignClass(url: String, body: RequestBody): Call<ApiResponse<String>>

    fun getKindergartenHomework(url: String): Call<ApiResponse<ArrayList<YoungHomework>>>

    fun deleteKindergartenHomework(url: String): Call<ApiResponse<String>>

    fun updateYoungHomework(url: String, userid: String, title: String, depiction: String, workjson: String, createtime: String, hwid: String): Call<ApiResponse<YoungCreateHomeworkResultModel>>

    fun submitStudyInfo(url: String, body: RequestBody): Call<ApiResponse<String>>

    fun createKindergartenClass(classname: String, type: Int): Call<ApiResponse<ClassRoom>>

    fun universityJson(url: String): Call<ApiResponse<ArrayList<CollegeVideoSubject>>>

    fun universityIndex(url: String): Call<ApiResponse<CollegeIndexModel>>

    fun getStudentHomeworkStudyStatus(url: String): Call<ApiResponse<YoungHomeworkInfo>>

    fun getCollageMediaScript(url: String): Call<ArrayList<CollegeScriptInfo>>

    fun getWeakLinkWords(url: String): Call<ApiResponse<ArrayList<MKWeakLinkWord>>>

    fun uploadUserCover(url: String, parts: MutableList<MultipartBody.Part>, avatar: String): Call<ResponseBody>

    fun getGrammarClipsByBookId(bookid: String): Call<ApiResponse<ArrayList<BookGrammarClipItem>>>

    fun getFaceGameWordsConfig(wordsjson: String): Call<ApiResponse<FaceGameWordsConfig>>

    fun getKinderGardenVersion(url: String): Call<ApiResponse<KinderGardenVersion>>

    fun submitLogInfo(url: String, type: String, message: String): Call<ApiResponse<String>>

    fun downloadFile(url: String): Call<ResponseBody>

    fun postAudioTestFile(url: String, parts: List<MultipartBody.Part>): Call<ResponseBody>

    fun getUnitScenes(unitId: String): Call<Any>

    fun getUnitMicroLessonList(unitId: String): Call<ApiResponse<List<UnitMicroLesson>>>

    fun getTextbookDirectoryInfo(gradeId: String): Call<Any?>

    fun submitPracticeScore(userId: Any, type: String, sentenceId: String, score: Int, flag: String, lessonId: String): Call<ApiResponse<String>>

    fun submitVoicePracticeHistory(parts: List<MultipartBody.Part>): Call<ApiResponse<String>>
}
