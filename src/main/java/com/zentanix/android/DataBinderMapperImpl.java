/*
 * Builds binding objects for this module's layouts and answers the reverse lookups the data
 * binding runtime asks for. getDataBinder turns an R.layout id into a dense internal id through
 * INTERNAL_LAYOUT_ID_LOOKUP and requires the root view to carry a tag. It then calls
 * internalGetViewDataBinding0 or internalGetViewDataBinding1, chosen by (id - 1) / 50, which
 * compares the tag string and constructs the binding. getLayoutId maps a tag string back to an
 * R.layout id through LayoutTagMap, and convertBrIdToString names numeric variable ids through
 * BrIdNames. All lookup data sits in static tables filled by static initializers and only read
 * afterwards, so instances carry no state.
 */
package com.zentanix.android;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.zentanix.android.databinding.BookUnitItemBindingImpl;
import com.zentanix.android.databinding.FragmentBaseQuestionBindingImpl;
import com.zentanix.android.databinding.FragmentBaseQuestionV2BindingImpl;
import com.zentanix.android.databinding.FragmentBookListBindingImpl;
import com.zentanix.android.databinding.FragmentChoiceQuestionBindingImpl;
import com.zentanix.android.databinding.FragmentClassDetailBindingImpl;
import com.zentanix.android.databinding.FragmentClassPrepareBindingImpl;
import com.zentanix.android.databinding.FragmentClassRoomInfoBindingImpl;
import com.zentanix.android.databinding.FragmentClipPreviewBindingImpl;
import com.zentanix.android.databinding.FragmentMineBindingImpl;
import com.zentanix.android.databinding.FragmentTextbookPatternItemBindingImpl;
import com.zentanix.android.databinding.FragmentTrueFalseQuestionBindingImpl;
import com.zentanix.android.databinding.FragmentUnitPracticeBindingImpl;
import com.zentanix.android.databinding.FragmentUserCenterBindingImpl;
import com.zentanix.android.databinding.FragmentUserProfileBindingImpl;
import com.zentanix.android.databinding.FragmentWordLearnBindingImpl;
import com.zentanix.android.databinding.FragmentWordLearnSetBindingImpl;
import com.zentanix.android.databinding.FragmentWritingRealTestDetailBindingImpl;
import com.zentanix.android.databinding.FragmentWritingSentenceWriteBindingImpl;
import com.zentanix.android.databinding.FragmentYoungAccountInformationBindingImpl;
import com.zentanix.android.databinding.ItemAddClassStudentBindingImpl;
import com.zentanix.android.databinding.ItemBookBindingImpl;
import com.zentanix.android.databinding.ItemBookUnitBindingImpl;
import com.zentanix.android.databinding.ItemBookUnitInfoBindingImpl;
import com.zentanix.android.databinding.ItemBookUnitSectionBindingImpl;
import com.zentanix.android.databinding.ItemBookUnitSentencePatternTypeBindingImpl;
import com.zentanix.android.databinding.ItemClassStudentBindingImpl;
import com.zentanix.android.databinding.ItemClipFileBindingImpl;
import com.zentanix.android.databinding.ItemCourseBindingImpl;
import com.zentanix.android.databinding.ItemExplainBindingImpl;
import com.zentanix.android.databinding.ItemGetWordRecordBindingImpl;
import com.zentanix.android.databinding.ItemGlossaryBindingImpl;
import com.zentanix.android.databinding.ItemHmwkWordBindingImpl;
import com.zentanix.android.databinding.ItemHomeWorkBindingImpl;
import com.zentanix.android.databinding.ItemOptionBindingImpl;
import com.zentanix.android.databinding.ItemQuestionInfoBindingImpl;
import com.zentanix.android.databinding.ItemSectionPracticeBindingImpl;
import com.zentanix.android.databinding.ItemSentenceDetailInfoBindingImpl;
import com.zentanix.android.databinding.ItemSmkAnalysisGrammarHeaderBindingImpl;
import com.zentanix.android.databinding.ItemSmkAnalysisWordBindingImpl;
import com.zentanix.android.databinding.ItemSmkGrammarBindingImpl;
import com.zentanix.android.databinding.ItemSmkGrammarClassBindingImpl;
import com.zentanix.android.databinding.ItemSmkGrammarL3BindingImpl;
import com.zentanix.android.databinding.ItemSmkGrammarL3V2BindingImpl;
import com.zentanix.android.databinding.ItemSmkGrammarL4ProgressBindingImpl;
import com.zentanix.android.databinding.ItemSmkGrammarL4ViewBindingImpl;
import com.zentanix.android.databinding.ItemSmkGrammarMinBindingImpl;
import com.zentanix.android.databinding.ItemSmkWordExplainConfigBindingImpl;
import com.zentanix.android.databinding.ItemStudentClassBindingImpl;
import com.zentanix.android.databinding.ItemTeacherClassBindingImpl;
import com.zentanix.android.databinding.ItemTeacherClassDescBindingImpl;
import com.zentanix.android.databinding.ItemTeacherHomeWorkBindingImpl;
import com.zentanix.android.databinding.ItemTestPaperBindingImpl;
import com.zentanix.android.databinding.ItemTextbookUnitDailyVideoBindingImpl;
import com.zentanix.android.databinding.ItemTextbookUnitMicroLessonBindingImpl;
import com.zentanix.android.databinding.ItemTextbookUnitScenesBindingImpl;
import com.zentanix.android.databinding.ItemTextbookUnitTextBindingImpl;
import com.zentanix.android.databinding.ItemTextbookUnitWordBindingImpl;
import com.zentanix.android.databinding.ItemUnitMicroLessonBindingImpl;
import com.zentanix.android.databinding.ItemUnitSentencePatternBindingImpl;
import com.zentanix.android.databinding.ItemUnitTextBindingImpl;
import com.zentanix.android.databinding.ItemUnitWordBindingImpl;
import com.zentanix.android.databinding.ItemUserCenterBindingImpl;
import com.zentanix.android.databinding.ItemVobWordBindingImpl;
import com.zentanix.android.databinding.ItemVocabularySubjectBindingImpl;
import com.zentanix.android.databinding.ItemVocabularyTopicListBindingImpl;
import com.zentanix.android.databinding.ItemWordBottomBindingImpl;
import com.zentanix.android.databinding.ItemWordCardLearnBindingImpl;
import com.zentanix.android.databinding.ItemWordDescBindingImpl;
import com.zentanix.android.databinding.ItemWordExerciseBindingImpl;
import com.zentanix.android.databinding.LayoutWordInfoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps layout resource ids and view tags to binding classes for this module's 71 data-bound
 * layouts. Each layout appears in several places that must agree: an internal id constant, its
 * R.layout entry in INTERNAL_LAYOUT_ID_LOOKUP, a case in one of the internalGetViewDataBinding
 * methods, and its "layout/<name>_0" tag in both that case and LayoutTagMap. If one is left out,
 * that layout resolves to null, to 0, or to an IllegalArgumentException.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids run densely from 1 to 71. 0 stays free because SparseIntArray.get returns 0 for a
   * key it does not hold, so 0 has to mean "not one of these layouts".
   */
  private static final int LAYOUT_BOOKUNITITEM = 1;

  /**
   * Each constant is used twice: as the value stored for its R.layout id in
   * INTERNAL_LAYOUT_ID_LOOKUP, and as a case label in one of the two group methods. Renumbering a
   * constant changes which group method receives it, so the number and the method holding its case
   * must move together.
   */
  private static final int LAYOUT_FRAGMENTBASEQUESTION = 2;

  private static final int LAYOUT_FRAGMENTBASEQUESTIONV2 = 3;

  private static final int LAYOUT_FRAGMENTBOOKLIST = 4;

  private static final int LAYOUT_FRAGMENTCHOICEQUESTION = 5;

  private static final int LAYOUT_FRAGMENTCLASSDETAIL = 6;

  private static final int LAYOUT_FRAGMENTCLASSPREPARE = 7;

  private static final int LAYOUT_FRAGMENTCLASSROOMINFO = 8;

  private static final int LAYOUT_FRAGMENTCLIPPREVIEW = 9;

  private static final int LAYOUT_FRAGMENTMINE = 10;

  private static final int LAYOUT_FRAGMENTTEXTBOOKPATTERNITEM = 11;

  private static final int LAYOUT_FRAGMENTTRUEFALSEQUESTION = 12;

  private static final int LAYOUT_FRAGMENTUNITPRACTICE = 13;

  private static final int LAYOUT_FRAGMENTUSERCENTER = 14;

  private static final int LAYOUT_FRAGMENTUSERPROFILE = 15;

  private static final int LAYOUT_FRAGMENTWORDLEARN = 16;

  private static final int LAYOUT_FRAGMENTWORDLEARNSET = 17;

  private static final int LAYOUT_FRAGMENTWRITINGREALTESTDETAIL = 18;

  private static final int LAYOUT_FRAGMENTWRITINGSENTENCEWRITE = 19;

  private static final int LAYOUT_FRAGMENTYOUNGACCOUNTINFORMATION = 20;

  private static final int LAYOUT_ITEMADDCLASSSTUDENT = 21;

  private static final int LAYOUT_ITEMBOOK = 22;

  private static final int LAYOUT_ITEMBOOKUNIT = 23;

  private static final int LAYOUT_ITEMBOOKUNITINFO = 24;

  private static final int LAYOUT_ITEMBOOKUNITSECTION = 25;

  private static final int LAYOUT_ITEMBOOKUNITSENTENCEPATTERNTYPE = 26;

  private static final int LAYOUT_ITEMCLASSSTUDENT = 27;

  private static final int LAYOUT_ITEMCLIPFILE = 28;

  private static final int LAYOUT_ITEMCOURSE = 29;

  private static final int LAYOUT_ITEMEXPLAIN = 30;

  private static final int LAYOUT_ITEMGETWORDRECORD = 31;

  private static final int LAYOUT_ITEMGLOSSARY = 32;

  private static final int LAYOUT_ITEMHMWKWORD = 33;

  private static final int LAYOUT_ITEMHOMEWORK = 34;

  private static final int LAYOUT_ITEMOPTION = 35;

  private static final int LAYOUT_ITEMQUESTIONINFO = 36;

  private static final int LAYOUT_ITEMSECTIONPRACTICE = 37;

  private static final int LAYOUT_ITEMSENTENCEDETAILINFO = 38;

  private static final int LAYOUT_ITEMSMKANALYSISGRAMMARHEADER = 39;

  private static final int LAYOUT_ITEMSMKANALYSISWORD = 40;

  private static final int LAYOUT_ITEMSMKGRAMMAR = 41;

  private static final int LAYOUT_ITEMSMKGRAMMARCLASS = 42;

  private static final int LAYOUT_ITEMSMKGRAMMARL3 = 43;

  private static final int LAYOUT_ITEMSMKGRAMMARL3V2 = 44;

  private static final int LAYOUT_ITEMSMKGRAMMARL4PROGRESS = 45;

  private static final int LAYOUT_ITEMSMKGRAMMARL4VIEW = 46;

  private static final int LAYOUT_ITEMSMKGRAMMARMIN = 47;

  private static final int LAYOUT_ITEMSMKWORDEXPLAINCONFIG = 48;

  private static final int LAYOUT_ITEMSTUDENTCLASS = 49;

  /**
   * Id 50 is the last one routed to internalGetViewDataBinding0, because (50 - 1) / 50 is 49 / 50,
   * which integer division truncates to 0. Its case is the final one in that method's switch.
   */
  private static final int LAYOUT_ITEMTEACHERCLASS = 50;

  /**
   * Id 51 is the first one routed to internalGetViewDataBinding1, because (51 - 1) / 50 = 1. Its
   * case opens that method's switch, so any layout inserted at or below 50 must have its case in
   * the other method instead.
   */
  private static final int LAYOUT_ITEMTEACHERCLASSDESC = 51;

  private static final int LAYOUT_ITEMTEACHERHOMEWORK = 52;

  private static final int LAYOUT_ITEMTESTPAPER = 53;

  private static final int LAYOUT_ITEMTEXTBOOKUNITDAILYVIDEO = 54;

  private static final int LAYOUT_ITEMTEXTBOOKUNITMICROLESSON = 55;

  private static final int LAYOUT_ITEMTEXTBOOKUNITSCENES = 56;

  private static final int LAYOUT_ITEMTEXTBOOKUNITTEXT = 57;

  private static final int LAYOUT_ITEMTEXTBOOKUNITWORD = 58;

  private static final int LAYOUT_ITEMUNITSENTENCEPATTERN = 59;

  private static final int LAYOUT_ITEMUNITTEXT = 60;

  private static final int LAYOUT_ITEMUNITWORD = 61;

  private static final int LAYOUT_ITEMUSERCENTER = 62;

  private static final int LAYOUT_ITEMVOBWORD = 63;

  private static final int LAYOUT_ITEMVOCABULARYSUBJECT = 64;

  private static final int LAYOUT_ITEMVOCABULARYTOPICLIST = 65;

  private static final int LAYOUT_ITEMWORDBOTTOM = 66;

  private static final int LAYOUT_ITEMWORDCARDLEARN = 67;

  private static final int LAYOUT_ITEMWORDDESC = 68;

  private static final int LAYOUT_ITEMWORDEXERCISE = 69;

  /**
   * Ids 1 to 70 follow the alphabetical order of the layout names, but item_unit_micro_lesson
   * takes 71 after layout_word_info. So no code may assume that ids are sorted by name. Search by
   * the constant, not by position.
   */
  private static final int LAYOUT_LAYOUTWORDINFO = 70;

  /**
   * Highest id, 71, which still falls in group 1 because (71 - 1) / 50 = 1. Ids from 101 on would
   * give group 2, which getDataBinder has no case for.
   */
  private static final int LAYOUT_ITEMUNITMICROLESSON = 71;

  /**
   * Keyed by R.layout resource id and valued by the internal ids above. The initial capacity of 71
   * matches the number of entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(71);

  static {
    // SparseIntArray keeps its keys sorted and finds them by binary search, so the order of these
    // puts has no effect on lookups. A put on a key already present replaces its value, so a
    // layout put twice would keep only its later internal id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.book_unit_item, LAYOUT_BOOKUNITITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_base_question, LAYOUT_FRAGMENTBASEQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_base_question_v2, LAYOUT_FRAGMENTBASEQUESTIONV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_book_list, LAYOUT_FRAGMENTBOOKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_choice_question, LAYOUT_FRAGMENTCHOICEQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_class_detail, LAYOUT_FRAGMENTCLASSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_class_prepare, LAYOUT_FRAGMENTCLASSPREPARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_class_room_info, LAYOUT_FRAGMENTCLASSROOMINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_clip_preview, LAYOUT_FRAGMENTCLIPPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_textbook_pattern_item, LAYOUT_FRAGMENTTEXTBOOKPATTERNITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_true_false_question, LAYOUT_FRAGMENTTRUEFALSEQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_unit_practice, LAYOUT_FRAGMENTUNITPRACTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_center, LAYOUT_FRAGMENTUSERCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_profile, LAYOUT_FRAGMENTUSERPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_word_learn, LAYOUT_FRAGMENTWORDLEARN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_word_learn_set, LAYOUT_FRAGMENTWORDLEARNSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_writing_real_test_detail, LAYOUT_FRAGMENTWRITINGREALTESTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_writing_sentence_write, LAYOUT_FRAGMENTWRITINGSENTENCEWRITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_young_account_information, LAYOUT_FRAGMENTYOUNGACCOUNTINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add_class_student, LAYOUT_ITEMADDCLASSSTUDENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_book, LAYOUT_ITEMBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_book_unit, LAYOUT_ITEMBOOKUNIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_book_unit_info, LAYOUT_ITEMBOOKUNITINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_book_unit_section, LAYOUT_ITEMBOOKUNITSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_book_unit_sentence_pattern_type, LAYOUT_ITEMBOOKUNITSENTENCEPATTERNTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_class_student, LAYOUT_ITEMCLASSSTUDENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_clip_file, LAYOUT_ITEMCLIPFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_course, LAYOUT_ITEMCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_explain, LAYOUT_ITEMEXPLAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_get_word_record, LAYOUT_ITEMGETWORDRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_glossary, LAYOUT_ITEMGLOSSARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_hmwk_word, LAYOUT_ITEMHMWKWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_work, LAYOUT_ITEMHOMEWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_option, LAYOUT_ITEMOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_question_info, LAYOUT_ITEMQUESTIONINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_section_practice, LAYOUT_ITEMSECTIONPRACTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sentence_detail_info, LAYOUT_ITEMSENTENCEDETAILINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_smk_analysis_grammar_header, LAYOUT_ITEMSMKANALYSISGRAMMARHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_smk_analysis_word, LAYOUT_ITEMSMKANALYSISWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_smk_grammar, LAYOUT_ITEMSMKGRAMMAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_smk_grammar_class, LAYOUT_ITEMSMKGRAMMARCLASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_smk_grammar_l3, LAYOUT_ITEMSMKGRAMMARL3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_smk_grammar_l3_v2, LAYOUT_ITEMSMKGRAMMARL3V2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_smk_grammar_l4_progress, LAYOUT_ITEMSMKGRAMMARL4PROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_smk_grammar_l4_view, LAYOUT_ITEMSMKGRAMMARL4VIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_smk_grammar_min, LAYOUT_ITEMSMKGRAMMARMIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_smk_word_explain_config, LAYOUT_ITEMSMKWORDEXPLAINCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_student_class, LAYOUT_ITEMSTUDENTCLASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_teacher_class, LAYOUT_ITEMTEACHERCLASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_teacher_class_desc, LAYOUT_ITEMTEACHERCLASSDESC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_teacher_home_work, LAYOUT_ITEMTEACHERHOMEWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_test_paper, LAYOUT_ITEMTESTPAPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_textbook_unit_daily_video, LAYOUT_ITEMTEXTBOOKUNITDAILYVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_textbook_unit_micro_lesson, LAYOUT_ITEMTEXTBOOKUNITMICROLESSON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_textbook_unit_scenes, LAYOUT_ITEMTEXTBOOKUNITSCENES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_textbook_unit_text, LAYOUT_ITEMTEXTBOOKUNITTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_textbook_unit_word, LAYOUT_ITEMTEXTBOOKUNITWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_unit_sentence_pattern, LAYOUT_ITEMUNITSENTENCEPATTERN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_unit_text, LAYOUT_ITEMUNITTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_unit_word, LAYOUT_ITEMUNITWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_center, LAYOUT_ITEMUSERCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vob_word, LAYOUT_ITEMVOBWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vocabulary_subject, LAYOUT_ITEMVOCABULARYSUBJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vocabulary_topic_list, LAYOUT_ITEMVOCABULARYTOPICLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_word_bottom, LAYOUT_ITEMWORDBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_word_card_learn, LAYOUT_ITEMWORDCARDLEARN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_word_desc, LAYOUT_ITEMWORDDESC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_word_exercise, LAYOUT_ITEMWORDEXERCISE);
    // This put and the next one are the highest ids. Both fall in group 1, so their cases belong
    // in internalGetViewDataBinding1, not in the first method.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_word_info, LAYOUT_LAYOUTWORDINFO);
    // Without this entry, get(R.layout.item_unit_micro_lesson) would return 0. getDataBinder would
    // then skip its > 0 branch and return null, even though a case for id 71 exists below.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_unit_micro_lesson, LAYOUT_ITEMUNITMICROLESSON);
  }

  /**
   * Handles internal ids 1 to 50, one case per id. Every case compares the tag to one exact
   * string, then either constructs that layout's binding from component and view or throws
   * IllegalArgumentException. The caller, getDataBinder, has already turned the R.layout id into
   * internalId and rejected a null tag. This method neither repeats those checks nor touches the
   * lookup tables.
   */
  private final ViewDataBinding internalGetViewDataBinding0(final DataBindingComponent component,
      final View view, final int internalId, final Object tag) {
    // The switch is on the internal id, not the R.layout id. The LAYOUT_ constants are static
    // final ints with constant initializers, which is what lets Java use them as case labels.
    switch(internalId) {
      // Every case block ends in either a return or a throw, so control never falls through into
      // the next case's tag check.
      case  LAYOUT_BOOKUNITITEM: {
        // Calling equals on the literal compares string contents and works for any tag object. A
        // tag that is not a String, such as an Integer, is never equal, so it reaches the throw
        // below. Calling the method on the literal also means no method is ever called on the tag
        // itself.
        if ("layout/book_unit_item_0".equals(tag)) {
          // A new binding object is constructed on every call. This method keeps no cache, so two
          // calls with the same view yield two distinct binding instances.
          return new BookUnitItemBindingImpl(component, view);
        }
        // The message names the expected layout and appends the received tag through string
        // concatenation. For example, a view tagged "layout/item_book_0" arriving under id 1
        // produces "The tag for book_unit_item is invalid. Received: layout/item_book_0". Throwing
        // stops the view from being bound to the wrong layout's binding class.
        throw new IllegalArgumentException("The tag for book_unit_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBASEQUESTION: {
        if ("layout/fragment_base_question_0".equals(tag)) {
          return new FragmentBaseQuestionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_base_question is invalid. Received: " + tag);
      }
      // The tag check uses exact equality, so this tag and fragment_base_question's tag never
      // match each other even though they differ only by "_v2". Each needs its own string here and
      // in LayoutTagMap.
      case  LAYOUT_FRAGMENTBASEQUESTIONV2: {
        if ("layout/fragment_base_question_v2_0".equals(tag)) {
          return new FragmentBaseQuestionV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_base_question_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBOOKLIST: {
        if ("layout/fragment_book_list_0".equals(tag)) {
          return new FragmentBookListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_book_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHOICEQUESTION: {
        if ("layout/fragment_choice_question_0".equals(tag)) {
          return new FragmentChoiceQuestionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_choice_question is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCLASSDETAIL: {
        if ("layout/fragment_class_detail_0".equals(tag)) {
          return new FragmentClassDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_class_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCLASSPREPARE: {
        if ("layout/fragment_class_prepare_0".equals(tag)) {
          return new FragmentClassPrepareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_class_prepare is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCLASSROOMINFO: {
        if ("layout/fragment_class_room_info_0".equals(tag)) {
          return new FragmentClassRoomInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_class_room_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCLIPPREVIEW: {
        if ("layout/fragment_clip_preview_0".equals(tag)) {
          return new FragmentClipPreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_clip_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMINE: {
        if ("layout/fragment_mine_0".equals(tag)) {
          return new FragmentMineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTEXTBOOKPATTERNITEM: {
        if ("layout/fragment_textbook_pattern_item_0".equals(tag)) {
          return new FragmentTextbookPatternItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_textbook_pattern_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTRUEFALSEQUESTION: {
        if ("layout/fragment_true_false_question_0".equals(tag)) {
          return new FragmentTrueFalseQuestionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_true_false_question is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUNITPRACTICE: {
        if ("layout/fragment_unit_practice_0".equals(tag)) {
          return new FragmentUnitPracticeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_unit_practice is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUSERCENTER: {
        if ("layout/fragment_user_center_0".equals(tag)) {
          return new FragmentUserCenterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_center is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUSERPROFILE: {
        if ("layout/fragment_user_profile_0".equals(tag)) {
          return new FragmentUserProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWORDLEARN: {
        if ("layout/fragment_word_learn_0".equals(tag)) {
          return new FragmentWordLearnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_word_learn is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWORDLEARNSET: {
        if ("layout/fragment_word_learn_set_0".equals(tag)) {
          return new FragmentWordLearnSetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_word_learn_set is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWRITINGREALTESTDETAIL: {
        if ("layout/fragment_writing_real_test_detail_0".equals(tag)) {
          return new FragmentWritingRealTestDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_writing_real_test_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWRITINGSENTENCEWRITE: {
        if ("layout/fragment_writing_sentence_write_0".equals(tag)) {
          return new FragmentWritingSentenceWriteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_writing_sentence_write is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTYOUNGACCOUNTINFORMATION: {
        if ("layout/fragment_young_account_information_0".equals(tag)) {
          return new FragmentYoungAccountInformationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_young_account_information is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMADDCLASSSTUDENT: {
        if ("layout/item_add_class_student_0".equals(tag)) {
          return new ItemAddClassStudentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_add_class_student is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBOOK: {
        if ("layout/item_book_0".equals(tag)) {
          return new ItemBookBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_book is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBOOKUNIT: {
        if ("layout/item_book_unit_0".equals(tag)) {
          return new ItemBookUnitBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_book_unit is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBOOKUNITINFO: {
        if ("layout/item_book_unit_info_0".equals(tag)) {
          return new ItemBookUnitInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_book_unit_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBOOKUNITSECTION: {
        if ("layout/item_book_unit_section_0".equals(tag)) {
          return new ItemBookUnitSectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_book_unit_section is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBOOKUNITSENTENCEPATTERNTYPE: {
        if ("layout/item_book_unit_sentence_pattern_type_0".equals(tag)) {
          return new ItemBookUnitSentencePatternTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_book_unit_sentence_pattern_type is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCLASSSTUDENT: {
        if ("layout/item_class_student_0".equals(tag)) {
          return new ItemClassStudentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_class_student is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCLIPFILE: {
        if ("layout/item_clip_file_0".equals(tag)) {
          return new ItemClipFileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_clip_file is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOURSE: {
        if ("layout/item_course_0".equals(tag)) {
          return new ItemCourseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_course is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMEXPLAIN: {
        if ("layout/item_explain_0".equals(tag)) {
          return new ItemExplainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_explain is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGETWORDRECORD: {
        if ("layout/item_get_word_record_0".equals(tag)) {
          return new ItemGetWordRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_get_word_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGLOSSARY: {
        if ("layout/item_glossary_0".equals(tag)) {
          return new ItemGlossaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_glossary is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHMWKWORD: {
        if ("layout/item_hmwk_word_0".equals(tag)) {
          return new ItemHmwkWordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_hmwk_word is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMEWORK: {
        if ("layout/item_home_work_0".equals(tag)) {
          return new ItemHomeWorkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_work is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMOPTION: {
        if ("layout/item_option_0".equals(tag)) {
          return new ItemOptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_option is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMQUESTIONINFO: {
        if ("layout/item_question_info_0".equals(tag)) {
          return new ItemQuestionInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_question_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSECTIONPRACTICE: {
        if ("layout/item_section_practice_0".equals(tag)) {
          return new ItemSectionPracticeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_section_practice is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSENTENCEDETAILINFO: {
        if ("layout/item_sentence_detail_info_0".equals(tag)) {
          return new ItemSentenceDetailInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sentence_detail_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSMKANALYSISGRAMMARHEADER: {
        if ("layout/item_smk_analysis_grammar_header_0".equals(tag)) {
          return new ItemSmkAnalysisGrammarHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_smk_analysis_grammar_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSMKANALYSISWORD: {
        if ("layout/item_smk_analysis_word_0".equals(tag)) {
          return new ItemSmkAnalysisWordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_smk_analysis_word is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSMKGRAMMAR: {
        if ("layout/item_smk_grammar_0".equals(tag)) {
          return new ItemSmkGrammarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_smk_grammar is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSMKGRAMMARCLASS: {
        if ("layout/item_smk_grammar_class_0".equals(tag)) {
          return new ItemSmkGrammarClassBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_smk_grammar_class is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSMKGRAMMARL3: {
        if ("layout/item_smk_grammar_l3_0".equals(tag)) {
          return new ItemSmkGrammarL3BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_smk_grammar_l3 is invalid. Received: " + tag);
      }
      // This case and item_smk_grammar_l3 are distinct layouts with distinct internal ids, 44 and
      // 43. Their tag strings differ by the "_v2" segment, and each string must match its own
      // LayoutTagMap key exactly.
      case  LAYOUT_ITEMSMKGRAMMARL3V2: {
        if ("layout/item_smk_grammar_l3_v2_0".equals(tag)) {
          return new ItemSmkGrammarL3V2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_smk_grammar_l3_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSMKGRAMMARL4PROGRESS: {
        if ("layout/item_smk_grammar_l4_progress_0".equals(tag)) {
          return new ItemSmkGrammarL4ProgressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_smk_grammar_l4_progress is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSMKGRAMMARL4VIEW: {
        if ("layout/item_smk_grammar_l4_view_0".equals(tag)) {
          return new ItemSmkGrammarL4ViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_smk_grammar_l4_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSMKGRAMMARMIN: {
        if ("layout/item_smk_grammar_min_0".equals(tag)) {
          return new ItemSmkGrammarMinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_smk_grammar_min is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSMKWORDEXPLAINCONFIG: {
        if ("layout/item_smk_word_explain_config_0".equals(tag)) {
          return new ItemSmkWordExplainConfigBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_smk_word_explain_config is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSTUDENTCLASS: {
        if ("layout/item_student_class_0".equals(tag)) {
          return new ItemStudentClassBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_student_class is invalid. Received: " + tag);
      }
      // This is the last case in group 0, for id 50. After this case, the method has covered every
      // id from 1 to 50.
      case  LAYOUT_ITEMTEACHERCLASS: {
        if ("layout/item_teacher_class_0".equals(tag)) {
          return new ItemTeacherClassBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_teacher_class is invalid. Received: " + tag);
      }
    }
    // getDataBinder only passes ids 1 to 50 here, and each of those returns or throws above. So
    // this null return is reached only when the method is called with an id outside that range.
    return null;
  }

  /**
   * Handles internal ids 51 to 71 with the same tag check as internalGetViewDataBinding0.
   */
  private final ViewDataBinding internalGetViewDataBinding1(final DataBindingComponent component,
      final View view, final int internalId, final Object tag) {
    // The ids here are the raw internal ids 51 to 71, not offsets from 51. getDataBinder passes
    // the same localizedLayoutId to this method that it used to pick the group.
    switch(internalId) {
      // Worked path for this first case: getDataBinder receives R.layout.item_teacher_class_desc
      // and looks up 51. It computes (51 - 1) / 50 = 1 and calls this method, and this case then
      // checks for the tag "layout/item_teacher_class_desc_0".
      case  LAYOUT_ITEMTEACHERCLASSDESC: {
        if ("layout/item_teacher_class_desc_0".equals(tag)) {
          return new ItemTeacherClassDescBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_teacher_class_desc is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTEACHERHOMEWORK: {
        if ("layout/item_teacher_home_work_0".equals(tag)) {
          return new ItemTeacherHomeWorkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_teacher_home_work is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTESTPAPER: {
        if ("layout/item_test_paper_0".equals(tag)) {
          return new ItemTestPaperBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_test_paper is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTEXTBOOKUNITDAILYVIDEO: {
        if ("layout/item_textbook_unit_daily_video_0".equals(tag)) {
          return new ItemTextbookUnitDailyVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_textbook_unit_daily_video is invalid. Received: " + tag);
      }
      // This is item_textbook_unit_micro_lesson, id 55. It is a different layout from
      // item_unit_micro_lesson, id 71, handled at the end of this switch, and the two tag strings
      // differ by the "textbook_" segment.
      case  LAYOUT_ITEMTEXTBOOKUNITMICROLESSON: {
        if ("layout/item_textbook_unit_micro_lesson_0".equals(tag)) {
          return new ItemTextbookUnitMicroLessonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_textbook_unit_micro_lesson is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTEXTBOOKUNITSCENES: {
        if ("layout/item_textbook_unit_scenes_0".equals(tag)) {
          return new ItemTextbookUnitScenesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_textbook_unit_scenes is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTEXTBOOKUNITTEXT: {
        if ("layout/item_textbook_unit_text_0".equals(tag)) {
          return new ItemTextbookUnitTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_textbook_unit_text is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTEXTBOOKUNITWORD: {
        if ("layout/item_textbook_unit_word_0".equals(tag)) {
          return new ItemTextbookUnitWordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_textbook_unit_word is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUNITSENTENCEPATTERN: {
        if ("layout/item_unit_sentence_pattern_0".equals(tag)) {
          return new ItemUnitSentencePatternBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_unit_sentence_pattern is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUNITTEXT: {
        if ("layout/item_unit_text_0".equals(tag)) {
          return new ItemUnitTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_unit_text is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUNITWORD: {
        if ("layout/item_unit_word_0".equals(tag)) {
          return new ItemUnitWordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_unit_word is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUSERCENTER: {
        if ("layout/item_user_center_0".equals(tag)) {
          return new ItemUserCenterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_center is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVOBWORD: {
        if ("layout/item_vob_word_0".equals(tag)) {
          return new ItemVobWordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_vob_word is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVOCABULARYSUBJECT: {
        if ("layout/item_vocabulary_subject_0".equals(tag)) {
          return new ItemVocabularySubjectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_vocabulary_subject is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVOCABULARYTOPICLIST: {
        if ("layout/item_vocabulary_topic_list_0".equals(tag)) {
          return new ItemVocabularyTopicListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_vocabulary_topic_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWORDBOTTOM: {
        if ("layout/item_word_bottom_0".equals(tag)) {
          return new ItemWordBottomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_word_bottom is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWORDCARDLEARN: {
        if ("layout/item_word_card_learn_0".equals(tag)) {
          return new ItemWordCardLearnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_word_card_learn is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWORDDESC: {
        if ("layout/item_word_desc_0".equals(tag)) {
          return new ItemWordDescBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_word_desc is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWORDEXERCISE: {
        if ("layout/item_word_exercise_0".equals(tag)) {
          return new ItemWordExerciseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_word_exercise is invalid. Received: " + tag);
      }
      // layout_word_info is the only layout here whose name starts with "layout_". So its tag
      // reads "layout/layout_word_info_0", with the word repeated on both sides of the slash.
      case  LAYOUT_LAYOUTWORDINFO: {
        if ("layout/layout_word_info_0".equals(tag)) {
          return new LayoutWordInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_word_info is invalid. Received: " + tag);
      }
      // Last case, id 71. Its tag literal must stay identical to the matching key in LayoutTagMap.
      case  LAYOUT_ITEMUNITMICROLESSON: {
        // Same shape as every other case: an exact string match builds
        // ItemUnitMicroLessonBindingImpl, and anything else falls to the IllegalArgumentException
        // below.
        if ("layout/item_unit_micro_lesson_0".equals(tag)) {
          return new ItemUnitMicroLessonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_unit_micro_lesson is invalid. Received: " + tag);
      }
    }
    // Reached only for an id with no case here. Ids 51 to 71 all return or throw above.
    return null;
  }

  /**
   * Resolves one inflated root view to its binding in three steps. It maps layoutId to an internal
   * id, requires a non-null tag on the view, and dispatches by group. The result is a new binding,
   * or null when layoutId is not one of this module's layouts. It throws RuntimeException for an
   * untagged view and IllegalArgumentException, from the group methods, for a wrong tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold. For example, an R.layout id for a
    // layout of another module gives 0, while R.layout.item_word_desc gives 68.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Since every stored value is between 1 and 71, this test is false only for unknown layout
    // ids. The method then returns null without reading the view's tag at all.
    if(localizedLayoutId > 0) {
      // View.getTag returns whatever object was set on the view, so the group methods must cope
      // with a tag of any type. They do so by comparing it with equals against a string.
      final Object tag = view.getTag();
      // The null check runs once, before dispatch, so neither group method has to handle a null
      // tag. An untagged root view of a known layout fails here with RuntimeException rather than
      // with IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // layouts are split into groups of 50 per lookup method
      switch((localizedLayoutId - 1) / 50) {
        // Ids 1 to 50 land here. For example, id 35 (item_option) gives (35 - 1) / 50 = 0, and id
        // 50 gives 49 / 50 = 0.
        case 0: {
          // The binding, or an exception from the tag check, comes straight back to the caller.
          // Nothing else in this method runs after the group method returns.
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Example: internal id 51 gives (51 - 1) / 50 = 1, and ids 51 to 71 come here. An internal
        // id of 101 or more would give 2, match no case and return null.
        case 1: {
          // Worked example: R.layout.item_word_desc maps to 68. Then (68 - 1) / 50 = 67 / 50 = 1
          // by integer division, so the call goes here, and the case for 68 checks for the tag
          // "layout/item_word_desc_0".
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, because every id from 1 to
    // 71 is dispatched above.
    return null;
  }

  /**
   * Overload for an array of root views. Every path through it that does not throw ends in return
   * null, so it never builds a binding. Its only effect is a RuntimeException when the layout is
   * known and the first view has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This guard runs before views[0] is read. Without it, a null array would throw
    // NullPointerException and an empty array would throw ArrayIndexOutOfBoundsException at the
    // getTag call.
    if(views == null || views.length == 0) {
        return null;
    }
    // The lookup works the same way as in the single-view overload: 0 means the layout is not in
    // INTERNAL_LAYOUT_ID_LOOKUP, and 1 to 71 means it is.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For an unknown layout id, the method skips the tag check entirely and falls to the null
    // return.
    if(localizedLayoutId > 0) {
      // Only the first view in the array is inspected. Tags on views[1] and later are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // This throws the same exception type and message as the single-view overload, so callers
        // see one failure shape for an untagged root view.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached for unknown layouts and also for known layouts whose first view is tagged. In both
    // cases the result is null.
    return null;
  }

  /**
   * Reverse lookup from a tag string to an R.layout resource id. It returns 0 when the tag is null
   * or not a key in LayoutTagMap, and 0 is the same "unknown" value that INTERNAL_LAYOUT_ID_LOOKUP
   * returns for missing keys.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 directly, without touching LayoutTagMap. So a null tag never causes
    // LayoutTagMap's static initializer to run.
    if (tag == null) {
      return 0;
    }
    // Keys must match exactly, suffix included. For example, getLayoutId("layout/item_book_0")
    // gives R.layout.item_book, while "layout/item_book" or "layout/item_book_1" gives 0.
    Integer tmpVal = LayoutTagMap.layoutTags.get(tag);
    // The explicit null test is needed because unboxing a null Integer into the int return value
    // would throw NullPointerException for every unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric binding-variable id into its name through BrIdNames. SparseArray.get returns
   * null for a key it does not hold, so any id other than 0 to 11 yields null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Reading BrIdNames.brIdNames here is what first initializes the nested BrIdNames class. Its
    // static block runs on the first call to this method, not when the outer class loads.
    return BrIdNames.brIdNames.get(localId);
  }

  /**
   * Returns the mappers of two other modules, in a new list on each call. This mapper does not
   * itself consult them: its own tables cover only the 71 layouts and 12 variable ids defined in
   * this class.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 2 matches the two adds below. Changing the number of dependencies
    // only affects whether the list grows, not whether the code works.
    final ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The fully qualified name is required because the class shares the simple name
    // DataBinderMapperImpl with this class. An unqualified new DataBinderMapperImpl() would
    // construct this class instead.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    // This is a second dependency, also fully qualified for the same reason. A new instance is
    // created each time collectDependencies runs.
    result.add(new com.sysato.mmculibrary.DataBinderMapperImpl());
    // The list holds the two mappers in the order they were added. This class itself is not
    // included in it.
    return result;
  }

  /**
   * Holds the names of binding-variable ids for convertBrIdToString. Being a nested static class,
   * it is initialized only when brIdNames is first read.
   */
  private static class BrIdNames {
    /**
     * Keys are the ints 0 to 11 and values are the variable names. The table is filled once below
     * and only read afterwards.
     */
    static final SparseArray<String> brIdNames = new SparseArray<String>(13);

    static {
      // Id 0 is "_all". Because this key is present, convertBrIdToString(0) returns that string
      // rather than null.
      brIdNames.put(0, "_all");
      brIdNames.put(1, "viewHolder");
      brIdNames.put(2, "itemEventHandler");
      brIdNames.put(3, "model");
      brIdNames.put(4, "glossary");
      brIdNames.put(5, "item");
      brIdNames.put(6, "viewModel");
      brIdNames.put(7, "detail");
      brIdNames.put(8, "sectionPractice");
      brIdNames.put(9, "user");
      brIdNames.put(10, "info");
      // Highest key is 11, so the ids run densely from 0 to 11, twelve entries in all. A new
      // variable name needs the next free id here, or convertBrIdToString returns null for it.
      brIdNames.put(11, "buttonItem");
    }
  }

  /**
   * Backs getLayoutId. As a nested static class, its map is built on the first getLayoutId call
   * with a non-null tag, not when the outer class is initialized.
   */
  private static class LayoutTagMap {
    /**
     * Holds one entry per data-bound layout, 71 in all, the same count as
     * INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(71);

    static {
      // Each key is the exact tag string that the matching case in the group methods compares
      // against, and each value is the R.layout id. So getLayoutId followed by getDataBinder
      // round-trips: "layout/book_unit_item_0" gives R.layout.book_unit_item, which gives 1, which
      // leads to the case at id 1 checking the same string.
      layoutTags.put("layout/book_unit_item_0", R.layout.book_unit_item);
      layoutTags.put("layout/fragment_base_question_0", R.layout.fragment_base_question);
      layoutTags.put("layout/fragment_base_question_v2_0", R.layout.fragment_base_question_v2);
      layoutTags.put("layout/fragment_book_list_0", R.layout.fragment_book_list);
      layoutTags.put("layout/fragment_choice_question_0", R.layout.fragment_choice_question);
      layoutTags.put("layout/fragment_class_detail_0", R.layout.fragment_class_detail);
      layoutTags.put("layout/fragment_class_prepare_0", R.layout.fragment_class_prepare);
      layoutTags.put("layout/fragment_class_room_info_0", R.layout.fragment_class_room_info);
      layoutTags.put("layout/fragment_clip_preview_0", R.layout.fragment_clip_preview);
      layoutTags.put("layout/fragment_mine_0", R.layout.fragment_mine);
      layoutTags.put("layout/fragment_textbook_pattern_item_0", R.layout.fragment_textbook_pattern_item);
      layoutTags.put("layout/fragment_true_false_question_0", R.layout.fragment_true_false_question);
      layoutTags.put("layout/fragment_unit_practice_0", R.layout.fragment_unit_practice);
      layoutTags.put("layout/fragment_user_center_0", R.layout.fragment_user_center);
      layoutTags.put("layout/fragment_user_profile_0", R.layout.fragment_user_profile);
      layoutTags.put("layout/fragment_word_learn_0", R.layout.fragment_word_learn);
      layoutTags.put("layout/fragment_word_learn_set_0", R.layout.fragment_word_learn_set);
      layoutTags.put("layout/fragment_writing_real_test_detail_0", R.layout.fragment_writing_real_test_detail);
      layoutTags.put("layout/fragment_writing_sentence_write_0", R.layout.fragment_writing_sentence_write);
      layoutTags.put("layout/fragment_young_account_information_0", R.layout.fragment_young_account_information);
      layoutTags.put("layout/item_add_class_student_0", R.layout.item_add_class_student);
      layoutTags.put("layout/item_book_0", R.layout.item_book);
      layoutTags.put("layout/item_book_unit_0", R.layout.item_book_unit);
      layoutTags.put("layout/item_book_unit_info_0", R.layout.item_book_unit_info);
      layoutTags.put("layout/item_book_unit_section_0", R.layout.item_book_unit_section);
      layoutTags.put("layout/item_book_unit_sentence_pattern_type_0", R.layout.item_book_unit_sentence_pattern_type);
      layoutTags.put("layout/item_class_student_0", R.layout.item_class_student);
      layoutTags.put("layout/item_clip_file_0", R.layout.item_clip_file);
      layoutTags.put("layout/item_course_0", R.layout.item_course);
      layoutTags.put("layout/item_explain_0", R.layout.item_explain);
      layoutTags.put("layout/item_get_word_record_0", R.layout.item_get_word_record);
      layoutTags.put("layout/item_glossary_0", R.layout.item_glossary);
      layoutTags.put("layout/item_hmwk_word_0", R.layout.item_hmwk_word);
      layoutTags.put("layout/item_home_work_0", R.layout.item_home_work);
      layoutTags.put("layout/item_option_0", R.layout.item_option);
      layoutTags.put("layout/item_question_info_0", R.layout.item_question_info);
      layoutTags.put("layout/item_section_practice_0", R.layout.item_section_practice);
      layoutTags.put("layout/item_sentence_detail_info_0", R.layout.item_sentence_detail_info);
      layoutTags.put("layout/item_smk_analysis_grammar_header_0", R.layout.item_smk_analysis_grammar_header);
      layoutTags.put("layout/item_smk_analysis_word_0", R.layout.item_smk_analysis_word);
      layoutTags.put("layout/item_smk_grammar_0", R.layout.item_smk_grammar);
      layoutTags.put("layout/item_smk_grammar_class_0", R.layout.item_smk_grammar_class);
      layoutTags.put("layout/item_smk_grammar_l3_0", R.layout.item_smk_grammar_l3);
      layoutTags.put("layout/item_smk_grammar_l3_v2_0", R.layout.item_smk_grammar_l3_v2);
      layoutTags.put("layout/item_smk_grammar_l4_progress_0", R.layout.item_smk_grammar_l4_progress);
      layoutTags.put("layout/item_smk_grammar_l4_view_0", R.layout.item_smk_grammar_l4_view);
      layoutTags.put("layout/item_smk_grammar_min_0", R.layout.item_smk_grammar_min);
      layoutTags.put("layout/item_smk_word_explain_config_0", R.layout.item_smk_word_explain_config);
      layoutTags.put("layout/item_student_class_0", R.layout.item_student_class);
      layoutTags.put("layout/item_teacher_class_0", R.layout.item_teacher_class);
      layoutTags.put("layout/item_teacher_class_desc_0", R.layout.item_teacher_class_desc);
      layoutTags.put("layout/item_teacher_home_work_0", R.layout.item_teacher_home_work);
      layoutTags.put("layout/item_test_paper_0", R.layout.item_test_paper);
      layoutTags.put("layout/item_textbook_unit_daily_video_0", R.layout.item_textbook_unit_daily_video);
      // This entry and the last one are separate layouts, item_textbook_unit_micro_lesson and
      // item_unit_micro_lesson. Their keys differ, so HashMap keeps both rather than replacing one
      // with the other.
      layoutTags.put("layout/item_textbook_unit_micro_lesson_0", R.layout.item_textbook_unit_micro_lesson);
      layoutTags.put("layout/item_textbook_unit_scenes_0", R.layout.item_textbook_unit_scenes);
      layoutTags.put("layout/item_textbook_unit_text_0", R.layout.item_textbook_unit_text);
      layoutTags.put("layout/item_textbook_unit_word_0", R.layout.item_textbook_unit_word);
      layoutTags.put("layout/item_unit_sentence_pattern_0", R.layout.item_unit_sentence_pattern);
      layoutTags.put("layout/item_unit_text_0", R.layout.item_unit_text);
      layoutTags.put("layout/item_unit_word_0", R.layout.item_unit_word);
      layoutTags.put("layout/item_user_center_0", R.layout.item_user_center);
      layoutTags.put("layout/item_vob_word_0", R.layout.item_vob_word);
      layoutTags.put("layout/item_vocabulary_subject_0", R.layout.item_vocabulary_subject);
      layoutTags.put("layout/item_vocabulary_topic_list_0", R.layout.item_vocabulary_topic_list);
      layoutTags.put("layout/item_word_bottom_0", R.layout.item_word_bottom);
      layoutTags.put("layout/item_word_card_learn_0", R.layout.item_word_card_learn);
      layoutTags.put("layout/item_word_desc_0", R.layout.item_word_desc);
      layoutTags.put("layout/item_word_exercise_0", R.layout.item_word_exercise);
      layoutTags.put("layout/layout_word_info_0", R.layout.layout_word_info);
      // Round trip for the final entry: this key gives R.layout.item_unit_micro_lesson.
      // INTERNAL_LAYOUT_ID_LOOKUP maps that to 71, and (71 - 1) / 50 = 1 sends it to
      // internalGetViewDataBinding1, whose last case compares the tag to this same string.
      layoutTags.put("layout/item_unit_micro_lesson_0", R.layout.item_unit_micro_lesson);
    }
  }
}
