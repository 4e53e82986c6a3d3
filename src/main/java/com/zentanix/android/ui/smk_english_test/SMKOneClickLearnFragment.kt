/*
 * Shows a daily list of recommended learning items and opens the matching screen when one is
 * tapped. The items are audio, video, slides, web pages, questions, test papers, textbook units,
 * grammar points and words. onViewCreated first reads the list from a per-user, per-day JSON cache
 * in SharedPreferences. fetchContents asks the server only when that cache is empty, or when the
 * user taps refresh or the error view, and it then rewrites the cache.
 * ContentMultiItemQuickAdapter draws each SMKContent by its view type and then by its type string,
 * parsing the JSON in content on every bind. One child-click listener marks the item as clicked,
 * saves the list, records an event and routes by the tapped view. sendCollect and sendUninterested
 * send the row actions, and sendUninterested also removes the row and rewrites the cache.
 */
package com.zentanix.android.ui.smk_english_test

import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.makeramen.roundedimageview.RoundedImageView
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.BookUnit
import com.zentanix.android.data.api.model.ClipFileEntry
import com.zentanix.android.data.api.model.ContentClip
import com.zentanix.android.data.api.model.ContentGrammar
import com.zentanix.android.data.api.model.ContentPPT
import com.zentanix.android.data.api.model.ContentQuestion
import com.zentanix.android.data.api.model.ContentTestPaper
import com.zentanix.android.data.api.model.ContentType
import com.zentanix.android.data.api.model.ContentUnit
import com.zentanix.android.data.api.model.ContentWeb
import com.zentanix.android.data.api.model.SMKContent
import com.zentanix.android.data.api.model.SMKEnglishGrammarTreeNode
import com.zentanix.android.data.api.model.SMKOneClickLearnEntity
import com.zentanix.android.data.api.model.TestPaper
import com.zentanix.android.data.api.model.TextbookDirectory
import com.zentanix.android.data.api.model.UnitMaterial
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.api.model.VobTopic
import com.zentanix.android.data.api.model.VobWord
import com.zentanix.android.data.api.model.ViewType
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.ui.book.BookUnitTextFragment
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.common.WebFragment
import com.zentanix.android.ui.entrance.EntranceQuestionsFragment
import com.zentanix.android.ui.smk_english_test.decoration.LineItemDecoration
import com.zentanix.android.ui.textbook.BookUnitWordListFragment
import com.zentanix.android.ui.textbook.TextbookUnitFragment
import com.zentanix.android.ui.textbook.UnitDailyVideoPlayFragment
import com.zentanix.android.util.DateUtils
import com.zentanix.android.util.HtmlUtil
import com.zentanix.android.util.PayTipsDialog
import com.zentanix.android.util.loadImage
import com.zentanix.android.vo.viewmodel.UserEventModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.backgroundColorResource

/**
 * Must be built through newInstance. onCreate reads every argument that newInstance writes, and
 * onViewCreated depends on userId and grade being set before it reads the cache or fetches.
 */
class SMKOneClickLearnFragment : BaseFragment() {


    /**
     * Goes into every request URL and into the cache key, so it must be filled from the arguments
     * before any request or cache read.
     */
    private var userId = ""
    /**
     * Sent to the server as gradeid. It also picks each topic's grade-level word list and is
     * passed on to the grammar screens.
     */
    private var grade = 1
    /**
     * Backing list for the adapter. It is replaced from the cache in onViewCreated, refilled by
     * fetchContents and shortened by sendUninterested, and each of these writes it back to today's
     * cache.
     */
    private var contentList = ArrayList<SMKContent>()
    /**
     * Searched for the tapped word when a word item's view type is WORD_LEARN_2_0, to find its
     * topic, detail id and sibling words.
     */
    private var vobTopics = arrayListOf<VobTopic>()
    /**
     * Nullable. When it is null the deep-link lookup matches nothing, and the grammar screen opens
     * with an empty name.
     */
    private var grammarTreeNodes: ArrayList<SMKEnglishGrammarTreeNode>? = null
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, bundle: Bundle?): View {
        return inflater.inflate(R.layout.fragment_smk_one_click_learn, container, false)
    }

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var database: AppDatabase

    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * Assigned in onViewCreated before the first fetch starts. The fetch callback dereferences it
     * with !!, so that order must be kept.
     */
    private var adapter: ContentMultiItemQuickAdapter? = null

    /**
     * Holds the serialized content list under a key made of userId, the current date and a fixed
     * suffix. It is opened in onCreate so it exists before onViewCreated reads the cache.
     */
    lateinit var sharedPreferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedPreferences = context!!.getSharedPreferences(
            "SmartAnalysisFragment",
            Context.MODE_PRIVATE
        )
        // These keys must match the ones written by newInstance. A missing userId fails at the !!,
        // and a missing vobTopicList fails at the cast to a non-null list.
        grade = arguments!!.getInt("smkLearnGrade")
        userId = arguments?.getString("userId")!!
        vobTopics = arguments?.getSerializable("vobTopicList") as ArrayList<VobTopic>
        // The grammar list is cast to a nullable type, so a missing entry leaves the field null
        // instead of throwing.
        grammarTreeNodes =
            arguments?.getSerializable("smkEnglishGrammarTreeNodeList") as ArrayList<SMKEnglishGrammarTreeNode>?
    }

    companion object Factory {
        /**
         * Packs the user id, grade and both lists into the arguments bundle under the exact keys
         * onCreate reads back. Both lists are stored as Serializable.
         */
        fun newInstance(
            userId: String,
            grade: Int,
            vobTopicList: ArrayList<VobTopic>,
            smkEnglishGrammarTreeNodeList: ArrayList<SMKEnglishGrammarTreeNode>
        ): SMKOneClickLearnFragment {
            val fragment = SMKOneClickLearnFragment()
            val bundle = Bundle()
            bundle.putString("userId", userId)
            bundle.putInt("smkLearnGrade", grade)
            bundle.putSerializable("vobTopicList", vobTopicList)
            bundle.putSerializable("smkEnglishGrammarTreeNodeList", smkEnglishGrammarTreeNodeList)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Maps the five item types to their row layouts and binds each row. It keeps a fragment
     * reference, but binding reads only the item.
     */
    class ContentMultiItemQuickAdapter(val fragment: SMKOneClickLearnFragment) :
        BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {
        /**
         * Each number pairs an item type with a row layout. The item type reported by each
         * SMKContent must be one of these five.
         */
        init {
            addItemType(1, R.layout.item_smk_content_type1)
            addItemType(2, R.layout.item_smk_content_type2)
            addItemType(3, R.layout.item_smk_content_type3)
            addItemType(4, R.layout.item_smk_content_type4)
            addItemType(5, R.layout.item_smk_content_type5)
        }

        /**
         * Called by the library for every row bind, including rebinds of recycled rows after
         * notifyDataSetChanged.
         */
        override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
            bindItem(helper, item)
        }

        /**
         * Every bind sets the visibility and text of each part that varies, because the holder may
         * still show the item it held before. content is JSON whose shape depends on type, so it
         * is parsed here on each bind into the matching model class.
         */
        private fun bindItem(helper: BaseViewHolder, item: MultiItemEntity) {
            // The more-actions button is registered for every view type, so the collect and
            // uninterested dialog can be opened from any row.
            helper.addOnClickListener(R.id.ellipsisButton)
            // The cast relies on the adapter only ever receiving SMKContent lists, which holds for
            // every setNewData call in this file.
            val contentData = item as SMKContent
            when (helper.itemViewType) {
                1 -> {
                    // Clicked rows get a light grey background and others white. isClick is saved
                    // in the cache, so the shading survives a reload on the same day.
                    if (contentData.isClick == true) {
                        helper.setBackgroundColor(R.id.type1Layout, Color.parseColor("#f2f2f2"))
                    } else {
                        helper.setBackgroundColor(R.id.type1Layout, Color.WHITE)
                    }
                    helper.setVisible(R.id.type1Layout, true)
                    // The deep-link label is reset before the type branch. Only a branch that sees
                    // deep == 1 turns it on and registers its click.
                    helper.setGone(R.id.type1DeepText, false)
                    helper.addOnClickListener(R.id.type1Layout)

                    // Type 1 rows serve audio, question, test paper, unit and grammar content,
                    // each with its own title, subtitle and type label.
                    when (contentData.type) {
                        ContentType.AUDIO.desc -> {
                            Gson().fromJson(
                                contentData.content,
                                ContentClip::class.java
                            ).apply {
                                helper.setText(R.id.type1TitleText, this.title)
                                helper.setText(R.id.type1SubTitleText, "听一听")
                                helper.setText(R.id.type1TypeText, "音频")
                                // deep is an Int flag. Only the value 1 shows the deep-link label;
                                // 0 or any other value leaves it hidden.
                                if (this.deep != 1) {
                                    helper.setGone(R.id.type1DeepText, false)
                                } else {
                                    helper.setVisible(R.id.type1DeepText, true)
                                    helper.addOnClickListener(R.id.type1DeepText)
                                }
                            }

                        }
                        ContentType.QUESTION.desc -> {
                            // Guarded because first() throws on an empty question list and the
                            // JSON may not match the model. The error is logged, and binding of
                            // the rest of the list goes on.
                            try {
                                val question = Gson().fromJson(
                                    contentData.content,
                                    ContentQuestion::class.java
                                )
                                val qs = question.question.first()
                                // When fromHtml returns null, the question's test paper name
                                // becomes the title.
                                helper.setText(R.id.type1TitleText, HtmlUtil.fromHtml(qs.questiontext) ?: qs.testpapername)
                                helper.setText(R.id.type1TypeText, "试题")
                                helper.setText(R.id.type1SubTitleText, "练一练")
                                if (question.deep == 1) {
                                    helper.setVisible(R.id.type1DeepText, true)
                                    helper.addOnClickListener(R.id.type1DeepText)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                helper.setGone(R.id.type1Layout, true)
                            }


                        }
                        ContentType.TEST_PAPER.desc -> {
                            Gson().fromJson(
                                contentData.content,
                                ContentTestPaper::class.java
                            ).apply {
                                helper.setText(
                                    R.id.type1TitleText,
                                    this.testpapername
                                )
                                helper.setText(R.id.type1SubTitleText, "测一测")
                                helper.setText(R.id.type1TypeText, "试卷")
                            }

                        }
                        ContentType.UNIT.desc -> {
                            Gson().fromJson(
                                contentData.content,
                                ContentUnit::class.java
                            ).apply {
                                helper.setText(R.id.type1TitleText, this.unitname)
                                helper.setText(R.id.type1SubTitleText, this.bookname)
                                helper.setText(R.id.type1TypeText, "单元")
                            }

                        }
                        ContentType.GRAMMAR.desc -> {
                            Gson().fromJson(
                                contentData.content,
                                ContentGrammar::class.java
                            ).apply {
                                helper.setText(R.id.type1TitleText, this.title)
                                helper.setText(R.id.type1SubTitleText, "同步学习")
                                helper.setText(R.id.type1TypeText, "知识点")
                            }

                        }
                    }
                }
                // Type 2 rows show web or audio content with an optional cover image. Audio also
                // gets the deep-link label when deep is 1.
                2 -> {
                    if (contentData.isClick == true) {
                        helper.setBackgroundColor(R.id.type2Layout, Color.parseColor("#f2f2f2"))
                    } else {
                        helper.setBackgroundColor(R.id.type2Layout, Color.WHITE)
                    }
                    helper.addOnClickListener(R.id.type2Layout)
                    helper.setGone(R.id.type2DeepText, false)


                    when (contentData.type) {
                        ContentType.WEB.desc -> {
                            val web = Gson().fromJson(
                                contentData.content,
                                ContentWeb::class.java
                            )
                            helper.setText(
                                R.id.type2TitleText,
                                web.description
                            )
                            helper.setText(
                                R.id.type2SubTitleText,
                                web.title
                            )

                            // The image area is shown only for a non-empty cover URL. Otherwise
                            // both the layout and the image are hidden, so a recycled row does not
                            // keep an old picture.
                            if (!TextUtils.isEmpty(web.cover)) {
                                helper.itemView.findViewById<LinearLayout>(R.id.type2ImageLayout).visibility =
                                    View.VISIBLE
                                helper.itemView.findViewById<RoundedImageView>(R.id.type2Image).visibility =
                                    View.VISIBLE
                                helper.getView<ImageView>(R.id.type2Image)
                                    .loadImage(web.cover ?: "")
                            } else {
                                helper.itemView.findViewById<LinearLayout>(R.id.type2ImageLayout).visibility =
                                    View.GONE
                                helper.itemView.findViewById<RoundedImageView>(R.id.type2Image).visibility =
                                    View.GONE
                            }
                            helper.setText(R.id.type2TypeText, "网页")
                        }
                        ContentType.AUDIO.desc -> {
                            val clip =
                                Gson().fromJson(
                                    contentData.content,
                                    ContentClip::class.java
                                )
                            helper.setText(
                                R.id.type2TitleText,
                                clip.title
                            )
                            helper.setText(R.id.type2SubTitleText, "听一听")
                            helper.setVisible(R.id.type2SubTitleText, true)

                            if (!TextUtils.isEmpty(clip.cover)) {
                                helper.setVisible(R.id.type2ImageLayout, true)
                                helper.setVisible(R.id.type2Image, true)
                                helper.getView<ImageView>(R.id.type2Image)
                                    .loadImage(clip.cover ?: "")
                            } else {
                                helper.setGone(R.id.type2ImageLayout, true)
                            }
                            helper.setText(R.id.type2TypeText, "音频")
                            // Same deep rule as type 1: the label and its click are enabled only
                            // when deep equals 1.
                            if (clip.deep != 1) {
                                helper.itemView.findViewById<AppCompatTextView>(R.id.type2DeepText).visibility =
                                    View.GONE
                            } else {
                                helper.itemView.findViewById<AppCompatTextView>(R.id.type2DeepText).visibility =
                                    View.VISIBLE
                                helper.addOnClickListener(R.id.type2DeepText)
                            }

                        }

                    }
                }

                // Type 3 rows show PPT content with a title, an English subtitle and up to three
                // thumbnails.
                3 -> {
                    if (contentData.isClick == true) {
                        helper.setBackgroundColor(R.id.type3Layout, Color.parseColor("#f2f2f2"))
                    } else {
                        helper.setBackgroundColor(R.id.type3Layout, Color.WHITE)
                    }
                    helper.addOnClickListener(R.id.type3Layout)
                    helper.setGone(R.id.type3DeepText, false)

                    when (contentData.type) {
                        ContentType.PPT.desc -> {
                            val ppt = Gson().fromJson(contentData.content, ContentPPT::class.java)
                            helper.setText(R.id.type3TitleText, "${ppt.title}")
                            helper.setText(R.id.type3SubTitleText, ppt.eng)
                            if (ppt.imgs.isNullOrEmpty()) {
                                helper.setGone(R.id.type3ImagesLayout, true)
                            } else {
                                helper.setVisible(R.id.type3ImagesLayout, true)
                            }
                            // Thumbnails 2 and 3 are hidden first and revealed only for indexes
                            // that exist. With two images only the third stays hidden. Images past
                            // the third are ignored because the when has no branch for index 3 or
                            // higher.
                            helper.setVisible(R.id.type3Image2, false)
                            helper.setVisible(R.id.type3Image3, false)
                            ppt.imgs?.forEachIndexed { index, s ->
                                when (index) {
                                    0 -> {
                                        helper.setVisible(R.id.type3Image1, true)
                                        helper.getView<ImageView>(R.id.type3Image1).loadImage(s)
                                    }
                                    1 -> {
                                        helper.setVisible(R.id.type3Image2, true)
                                        helper.getView<ImageView>(R.id.type3Image2).loadImage(s)
                                    }
                                    2 -> {
                                        helper.setVisible(R.id.type3Image3, true)
                                        helper.getView<ImageView>(R.id.type3Image3).loadImage(s)
                                    }
                                }
                            }
                            helper.setText(R.id.type3TypeText, "PPT")
                            // The PPT deep-link label appears only for deep == 1, the same rule as
                            // the other types.
                            if (ppt.deep == 1) {
                                helper.setVisible(R.id.type3DeepText, true)
                                helper.addOnClickListener(R.id.type3DeepText)
                            }
                        }
                    }
                }
                // Type 4 rows show video or PPT content with one cover image. For PPT the first
                // entry of imgs serves as the cover.
                4 -> {
                    if (contentData.isClick == true) {
                        helper.setBackgroundColor(R.id.type4Layout, Color.parseColor("#f2f2f2"))
                    } else {
                        helper.setBackgroundColor(R.id.type4Layout, Color.WHITE)
                    }
                    helper.addOnClickListener(R.id.type4Layout)
                    helper.setGone(R.id.type4DeepText, false)
                    when (contentData.type) {
                        ContentType.VIDEO.desc -> {
                            val clip =
                                Gson().fromJson(contentData.content, ContentClip::class.java)
                            helper.setText(R.id.type4TitleText, clip.title)
                            val imageView = helper.getView<RoundedImageView>(R.id.type4Image)
                            if (TextUtils.isEmpty(clip.cover)) {
                                helper.setGone(R.id.type4ImageLayout, true)

                            } else {
                                helper.setVisible(R.id.type4ImageLayout, true)
                                helper.getView<ImageView>(R.id.type4Image)
                                    .loadImage("${clip.cover}")
                            }
                            // The English subtitle line is shown and filled only when eng is
                            // non-empty.
                            if (clip.eng.isNullOrEmpty()) {
                                helper.setGone(R.id.type4SubTitleText1, true)
                            } else {
                                helper.setVisible(R.id.type4SubTitleText1, true)
                                helper.setText(R.id.type4SubTitleText1, clip.eng)
                            }
                            helper.setText(R.id.type4TypeText, "视频")
                            if (clip.deep == 1) {
                                helper.setVisible(R.id.type4DeepText, true)
                                helper.addOnClickListener(R.id.type4DeepText)
                            }
                        }
                        ContentType.PPT.desc -> {
                            val ppt = Gson().fromJson(contentData.content, ContentPPT::class.java)
                            helper.setText(R.id.type4TitleText, ppt.title)
                            val imageView = helper.getView<RoundedImageView>(R.id.type4Image)
                            if (ppt.imgs.isNullOrEmpty()) {
                                helper.setGone(R.id.type4ImageLayout, true)
                            } else {
                                // imgs is known to be non-empty here, so index 0 exists.
                                helper.getView<ImageView>(R.id.type4Image).loadImage(ppt.imgs!![0])
                            }
                            if (ppt.eng.isNullOrEmpty()) {
                                helper.setGone(R.id.type4SubTitleText1, true)
                            } else {
                                helper.setText(R.id.type4SubTitleText1, ppt.eng)
                            }
                            helper.setText(R.id.type4TypeText, "PPT")
                            if (ppt.deep == 1) {
                                helper.setVisible(R.id.type4DeepText, true)
                                helper.addOnClickListener(R.id.type4DeepText)
                            }
                        }
                    }
                }
                // Type 5 rows show a word with an optional audio button, meaning, example sentence
                // and picture. The whole layout is the click target that opens the word screen.
                5 -> {
                    if (contentData.isClick == true) {
                        helper.setBackgroundColor(R.id.type5Layout, Color.parseColor("#f2f2f2"))
                    } else {
                        helper.setBackgroundColor(R.id.type5Layout, Color.WHITE)
                    }
                    when (contentData.type) {
                        ContentType.WORD.desc -> {
                            Gson().fromJson(
                                contentData.content,
                                UnitWordEntry::class.java
                            ).apply {
                                helper.setText(R.id.type5TitleText, this.wordName)
                                // The audio button is registered for clicks only when the word has
                                // a sound. The fragment's click handler then plays it.
                                if (!this.sound.isNullOrEmpty()) {
                                    helper.itemView.findViewById<AppCompatTextView>(R.id.audioButton).visibility = View.VISIBLE
                                    helper.addOnClickListener(R.id.audioButton)
                                } else {
                                    helper.itemView.findViewById<AppCompatTextView>(R.id.audioButton).visibility = View.GONE
                                }
                                // The meaning and example lines are shown only when their text is
                                // non-empty, each with a fixed label in front. The example is run
                                // through HtmlUtil.fromHtml first.
                                if (TextUtils.isEmpty(this.explain)) {
                                    helper.setGone(R.id.type5ParaphraseText, true)
                                } else {
                                    helper.setVisible(R.id.type5ParaphraseText, true)
                                    helper.setText(R.id.type5ParaphraseText, "释义：" + this.explain)
                                }

                                if (TextUtils.isEmpty(this.example)) {
                                    helper.setGone(R.id.type5SubTitleText, true)
                                } else {
                                    helper.setVisible(R.id.type5SubTitleText, true)
                                    helper.setText(
                                        R.id.type5SubTitleText,
                                        "例句：" + HtmlUtil.fromHtml(this.example)
                                    )
                                }

                                if (!TextUtils.isEmpty(this.image)) {
                                    helper.setVisible(R.id.type5ImageLayout, true)
                                    helper.getView<ImageView>(R.id.type5Image)
                                        .loadImage(this.image)
                                } else {
                                    helper.setGone(R.id.type5ImageLayout, true)
                                }
                                helper.setText(R.id.type5TypeText, "单词")
                                helper.addOnClickListener(R.id.type5Layout)
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Tells the server the user does not want this item. On success it removes the entry at pos,
     * rebinds the list and rewrites today's cache, so the item stays gone the next time the screen
     * opens today. pos must be the item's index in contentList.
     */
    private fun sendUninterested(type: String, contentid: String, pos: Int) {
        showState(R.string.uninterested)
        val url =
            "https://api.learning.example/api/englishgrammar/Uninterested/$userId?type=${type}&contentid=$contentid"
        apiHelper.uninterested(url).enqueue(object : Callback<ApiResponse<String>> {
            // On a network failure only the loading state is hidden and the throwable's message is
            // shown. The list is left as it was.
            override fun onFailure(call: Call<ApiResponse<String>>, t: Throwable) {
                hideLoading()
                t.message?.let { showMessage(it) }
            }

            override fun onResponse(
                call: Call<ApiResponse<String>>,
                response: Response<ApiResponse<String>>
            ) {
                hideLoading()
                try {
                    val data: ApiResponse<String>? = response.body()
                    data?.run {
                        if (data.isSucceed()) {
                            hideLoading()
                            // Removal happens only after the server reports success, so a rejected
                            // request keeps the row.
                            contentList.removeAt(pos)
                            // The adapter is given the same list instance after the removal, and
                            // notifyDataSetChanged rebinds every row.
                            adapter?.setNewData(contentList as List<MultiItemEntity>)
                            adapter?.notifyDataSetChanged()
                            // Uses the same key format as onViewCreated and fetchContents, so the
                            // shortened list is what the next open of the screen today reads.
                            sharedPreferences.edit().putString(
                                userId + "---" + DateUtils.currentDate() + "---smkContentList",
                                Gson().toJson(contentList)
                            ).apply()
                            showMessage("操作成功")
                        } else {
                            // A response the server marks as failed shows the server's message and
                            // changes nothing.
                            showMessage(data.getMessage())
                        }
                    }
                } catch (e: Exception) {
                    showError("数据异常")
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Asks the server to add one item to the user's collection. It changes no local state and only
     * reports success or the server's message.
     */
    private fun sendCollect(type: String, contentid: String) {
        showState(R.string.collect)
        val url =
            "https://api.learning.example/api/englishgrammar/Collect/$userId?type=${type}&contentid=$contentid"
        apiHelper.collect(url).enqueue(object : Callback<ApiResponse<String>> {
            override fun onFailure(call: Call<ApiResponse<String>>, t: Throwable) {
                hideLoading()
                t.message?.let { showMessage(it) }
            }

            override fun onResponse(
                call: Call<ApiResponse<String>>,
                response: Response<ApiResponse<String>>
            ) {
                // The loading state is hidden before the body is read, so every outcome below,
                // including an exception, runs with loading already hidden.
                hideLoading()
                try {
                    val data: ApiResponse<String>? = response.body()
                    data?.run {
                        if (data.isSucceed()) {
                            hideLoading()
                            showMessage("收藏成功")
                        } else {
                            showMessage(data.getMessage())
                        }
                    }
                } catch (e: Exception) {
                    showError("数据异常")
                    e.printStackTrace()
                }
            }
        })

    }

    /**
     * Sets up the toolbar, the adapter with its empty view and click routing, and the list, then
     * fills the list from the cache or the server. The adapter field must be set before
     * fetchContents can be called at the end.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar_base)
        toolbar.visibility = View.VISIBLE
        toolbar.title = "推荐学习"
        toolbar.navigationIconResource = R.drawable.ic_action_back
        toolbar.setNavigationOnClickListener {
            // Back pops this fragment off the manager's back stack.
            fragmentManager?.popBackStack()
        }
        toolbar.inflateMenu(R.menu.menu_refresh)
        // Returns true only for refresh, which reloads from the server and overwrites today's
        // cache. Any other item is reported as not handled.
        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_refresh -> {
                    fetchContents()
                }
                else -> {
                    return@setOnMenuItemClickListener false
                }
            }
            true
        }


        loadingView?.setBackgroundColor(resources.getColor(R.color.light_blue))
        errorView?.setBackgroundColor(resources.getColor(R.color.light_blue))
        // Tapping the error layout retries the same fetch as the refresh button.
        view.findViewById<View>(R.id.layout_error).setOnClickListener {
            fetchContents()
        }
        errorText?.setTextColor(ContextCompat.getColor(context!!, R.color.white))
        val superAdapter = ContentMultiItemQuickAdapter(this)
        // The empty view appears when the list has no items, for example after every item was
        // marked uninterested, and its text invites a refresh.
        val empty = LayoutInflater.from(context).inflate(R.layout.layout_error, null)
        empty.findViewById<TextView>(R.id.text_error).text = "你都不感兴趣吗？我们也是操碎了心啊，点击右上角刷新换一批试试？"
        superAdapter.setEmptyView(empty)

        // Runs for every registered child view. It first marks the item clicked, saves the whole
        // adapter list to today's cache and records a usage event. These steps happen for every
        // target, even when a branch below stops early or only opens a dialog.
        superAdapter.setOnItemChildClickListener { adapter, view, position ->
            val contentData = superAdapter.data[position] as SMKContent
            contentData.isClick = true
            sharedPreferences.edit().putString(
                userId + "---" + DateUtils.currentDate() + "---smkContentList",
                Gson().toJson(superAdapter.data)
            ).apply()
            superAdapter.notifyDataSetChanged()
            //统计
            this@SMKOneClickLearnFragment.getViewModel(UserEventModel::class.java)?.run {
                val eventType = UserEventModel.EventType.AIPush
                val value =
                    hashMapOf<String, Any>(
                        "contentid" to contentData.contentid.toString(),
                        "type" to "${contentData.type}",
                        "time" to DateUtils.currentTime()
                    )
                recordEvent(eventType, value)
            }
            // Routes by the tapped view. The ellipsis opens the actions dialog, the audio button
            // plays the word sound, any deep-link label opens the matching grammar node, and every
            // other view opens the screen for the content type.
            when (view.id) {
                R.id.ellipsisButton -> {
                    val moreActionView = LayoutInflater.from(context!!)
                            .inflate(R.layout.layout_smk_one_click_more_action, null)
                    // Each button in this dialog dismisses it before starting its request.
                    val dialogMoreAction = AlertDialog.Builder(
                            context!!,
                            R.style.FullScreenTranslateDialogStyle
                    )
                            .setView(moreActionView).create()
                    moreActionView.findViewById<TextView>(R.id.collectButton).setOnClickListener {
                        dialogMoreAction.dismiss()
                        sendCollect("${contentData.type}", "${contentData.contentid}")
                    }
                    moreActionView.findViewById<TextView>(R.id.uninterestedButton).setOnClickListener {
                        //不感兴趣
                        dialogMoreAction.dismiss()
                        // position is the adapter position of the tapped row. sendUninterested
                        // removes that index from contentList on success.
                        sendUninterested("${contentData.type}", "${contentData.contentid}", position)
                    }
                    dialogMoreAction.show()
                }
                R.id.audioButton -> {
                    // The word JSON is parsed again here only to get its sound, which is handed to
                    // playVideo.
                    Gson().fromJson(
                            contentData.content,
                            UnitWordEntry::class.java
                    ).apply {
                        playVideo(this.sound, 0, null)
                    }
                }
                R.id.type1DeepText,
                R.id.type2DeepText,
                R.id.type3DeepText,
                R.id.type4DeepText -> {
                    // Open the deepest grammar tree node that matches the item's gitemid
                    var name = ""
                    // Among nodes whose itemid text equals gitemid, the one with the highest layer
                    // wins: matches at layers 1, 3 and 2 give the layer-3 name. The comparison is
                    // strict, so on a tie the first node is kept, and a match at layer 0 is never
                    // chosen.
                    var layer = 0
                    // Read with a generic JSON parser because rows of types 1 to 4 use different
                    // model classes. toString returns the field's JSON text.
                    val gitemid = JsonParser().parse(contentData.content).asJsonObject.get("gitemid").toString()
                    grammarTreeNodes?.forEach {
                        if (gitemid == "${it.itemid}") {
                            if (layer < it.layer) {
                                name = it.name
                                layer = it.layer
                            }
                        }
                    }
                    // The grammar-entry event records event 0 with the same gitemid text that is
                    // passed to the next screen.
                    this@SMKOneClickLearnFragment.getViewModel(UserEventModel::class.java)?.run {
                        val eventType = UserEventModel.EventType.AIGrammarEntry
                        val value = hashMapOf<String, Any>("event" to 0, "gitemid" to gitemid, "time" to DateUtils.currentTime())
                        recordEvent(eventType, value)
                    }

                    // The grammar screen is added on top of this one with a back-stack entry, so
                    // pressing back returns here with the list as it was.
                    fragmentManager!!.beginTransaction()
                            .add(
                                    R.id.main_content,
                                    SMKSynchronousLearningV2Fragment.newInstance(
                                            gitemid,
                                            name, grade
                                    )
                            )
                            .addToBackStack(null)
                            .commit()

                }
                else -> {

                    // Whole-row clicks and any other target are routed by the item's content type.
                    when (contentData.type) {
                        ContentType.WORD.desc -> {


                            Gson().fromJson(
                                contentData.content,
                                UnitWordEntry::class.java
                            ).apply {
                                // Only the two word view types below open a screen. Any other
                                // value does nothing beyond the marking and event above.
                                when (this.viewtype) {
                                    ViewType.WORD_LEARN_2_0.value -> {
                                        var wordTopicid = 0
                                        var wordDetailId = 0

                                        val vobWords = arrayListOf<VobWord>()
                                        // forEach cannot be broken, so break only ends the scan of
                                        // one topic's list. If the word is in topics A and B, the
                                        // ids come from B and vobWords holds both lists. If no
                                        // topic has the word, both ids stay 0 and the list is
                                        // empty.
                                        vobTopics.forEach { vobTopic ->
                                            val topicid = vobTopic.topicid
                                            val vobWordList =
                                                vobTopic.getGraderLevelVobWordList(grade)
                                            for (vobWord in vobWordList) {
                                                if (this.wordId == "${vobWord.word_id}") {
                                                    wordDetailId = vobWord.worddetailid
                                                    wordTopicid = topicid
                                                    vobWords.addAll(vobWordList)
                                                    break
                                                }
                                            }
                                        }
                                        this@SMKOneClickLearnFragment.getViewModel(UserEventModel::class.java)?.run {
                                            val eventType = UserEventModel.EventType.AIWordEntry
                                            // The topic id is 0 when the lookup above found no
                                            // match.
                                            val value = hashMapOf<String, Any>("event" to 0, "wordid" to "${this@apply.wordId}", "tipicid" to wordTopicid, "time" to DateUtils.currentTime())
                                            recordEvent(eventType, value)
                                        }
                                        // wordId is held as text and must parse as an Int, or
                                        // toInt throws while the screen arguments are being built.
                                        fragmentManager!!.beginTransaction()
                                                .add(
                                                        R.id.main_content,
                                                        SmartVocabularyLearningV2Fragment.newInstance(
                                                                wordTopicid,
                                                                this@apply.wordId.toInt(),
                                                                wordDetailId,
                                                                vobWords,
                                                                0, "",
                                                                userId
                                                        )
                                                )
                                                .addToBackStack(null)
                                                .commit()
                                    }
                                    // The word-card view type opens a word list containing only
                                    // this word.
                                    ViewType.WORD_CARD.value -> {
                                        fragmentManager!!.beginTransaction()
                                                .add(
                                                        R.id.main_content, BookUnitWordListFragment.newInstance(
                                                        arrayListOf(
                                                                this@apply
                                                        ), null, 0
                                                )
                                                )
                                                .addToBackStack(null)
                                                .commit()

                                    }
                                }


                            }

                        }
                        // A unit is opened only after fetchUnitInfo loads its directory from the
                        // server.
                        ContentType.UNIT.desc -> {
                            Gson().fromJson(
                                contentData.content,
                                ContentUnit::class.java
                            ).apply {
                                fetchUnitInfo("${this.unitcode}")
                            }

                        }
                        ContentType.VIDEO.desc -> {
                            val clip =
                                Gson().fromJson(
                                    contentData.content,
                                    ContentClip::class.java
                                )

                            // Both handles open the same preferences file. The key holds, per user
                            // and day, the grammar item id that the day's video use is tied to.
                            val versionPre =
                                context!!.getSharedPreferences(
                                    "SMKSynchronousLearningV2Fragment",
                                    Context.MODE_PRIVATE
                                )
                            val pre = context!!.getSharedPreferences(
                                "SMKSynchronousLearningV2Fragment",
                                Context.MODE_PRIVATE
                            )
                            val gItemId = versionPre.getString(
                                "${user?.userid}-${DateUtils.currentDate()}-gItemId",
                                ""
                            )
                            // Switching to another grammar item needs a master or VIP account
                            if (!gItemId.isEmpty() && gItemId != "${clip.gitemid}" && !user!!.isMaster() && !user!!.isVip) {
                                // Reached when today's stored id is non-empty, differs from this
                                // clip's gitemid, and the user is neither master nor VIP. For
                                // example, stored "5" against clip 7 for an ordinary user shows
                                // the pay dialog, and the handler returns before any screen opens.
                                PayTipsDialog.showPayDialog(
                                    context!!,
                                    this@SMKOneClickLearnFragment.activity!!,
                                    "${user?.userid}", false
                                )
                                return@setOnItemChildClickListener
                            }

                            // Stores this clip's gitemid as today's item when it differs, unless
                            // the user is both master and VIP. An ordinary user's first video of
                            // the day therefore sets the id that the check above compares against.
                            if (gItemId != "${clip.gitemid}" && !(user!!.isMaster() && user!!.isVip)) {
                                pre.edit().putString(
                                    "${user?.userid}-${DateUtils.currentDate()}-gItemId",
                                    "${clip.gitemid}"
                                ).apply()
                            }


                            // Builds the clip entry for the player. scripts are serialized only
                            // when present; otherwise textjson keeps its default.
                            val audio = ClipFileEntry()
                            audio.clipid = clip.clipid ?: 0
                            audio.clipTitle = clip.title
                            if (!clip.scripts.isNullOrEmpty()) {
                                audio.textjson = Gson().toJson(clip.scripts)
                            }
                            audio.filename = "${clip.file}"
                            // An empty UnitMaterial is passed along with the clip. speech must be
                            // non-null, or the !! throws before the screen is added.
                            val bookUnit = UnitMaterial(0, "", "", "")
                            fragmentManager!!.beginTransaction()
                                .add(
                                    R.id.main_content, UnitDailyVideoPlayFragment.newInstanceFull(
                                        bookUnit, audio, positionVideo = true, dailyListening = true,
                                        speechable = clip.speech!!,
                                        "${contentData.type}",
                                        "${contentData.contentid}"
                                    )
                                )
                                .addToBackStack(null)
                                .commit()
                        }
                        ContentType.QUESTION.desc -> {//题目
                            val text = contentData.content
                            // Parsed with a TypeToken, which for this non-generic class gives the
                            // same result as passing the class. The question screen is then opened
                            // with the true flag.
                            val contentQuestion = Gson().fromJson<ContentQuestion>(
                                text,
                                object : TypeToken<ContentQuestion>() {}.type
                            )
                            fragmentManager!!.beginTransaction()
                                .add(
                                    R.id.main_content, SMKSynchronousLearningDoQuestionFragment.newInstance(
                                        contentQuestion, true
                                    )
                                )
                                .addToBackStack(null)
                                .commit()

                        }
                        ContentType.AUDIO.desc -> {
                            val clip =
                                Gson().fromJson(
                                    contentData.content,
                                    ContentClip::class.java
                                )

                            // Unlike the video branch, scripts are serialized unconditionally, and
                            // the file value is used as both audioUrl and filename.
                            val audio = ClipFileEntry()
                            audio.clipid = clip.clipid ?: 0
                            audio.clipTitle = clip.title
                            audio.textjson = Gson().toJson(clip.scripts)
                            audio.audioUrl = "${clip.file}"
                            audio.filename = "${clip.file}"
                            // The BookUnit carries only the clip title and a true final flag.
                            // speech must be non-null, or the !! throws.
                            fragmentManager!!.beginTransaction()
                                    .add(
                                            R.id.main_content,
                                            BookUnitTextFragment.newInstance(
                                                    BookUnit(
                                                            "",
                                                            "",
                                                            "${clip.title}",
                                                            0,
                                                            0,
                                                            "",
                                                            "",
                                                            0,
                                                            true
                                                    ),
                                                    audio,
                                                    true,
                                                    speech = clip.speech!!,
                                                "${contentData.type}",
                                                "${contentData.contentid}"
                                            )

                                    )
                                    .addToBackStack(null)
                                    .commit()
                        }
                        ContentType.TEST_PAPER.desc -> {  //试卷
                            val testPaper = Gson().fromJson(
                                contentData.content,
                                ContentTestPaper::class.java
                            )
                            // testpaperid and testyear must be present in the JSON. Otherwise the
                            // !! operators throw inside the click handler, which has no try block.
                            val paper = TestPaper(
                                testPaper.testpaperid!!,
                                "${testPaper.testpapername}",
                                testPaper.testyear!!,
                                "",
                                0,
                                "${testPaper.testtype}",
                                ""
                            )

                            // This branch uses the activity's fragment manager, unlike the others,
                            // and does nothing when the fragment has no activity.
                            activity?.let {
                                it.supportFragmentManager
                                    .beginTransaction()
                                    .add(
                                        R.id.main_content,
                                        EntranceQuestionsFragment.newInstance(paper)
                                    )
                                    .addToBackStack(null)
                                    .commit()

                            }
                        }
                        ContentType.PPT.desc -> {  //PPT
                            val ppt =
                                Gson().fromJson(contentData.content, ContentPPT::class.java)

                            // imgs must be non-null or the !! throws. An empty list still opens
                            // the banner screen.
                            SMKSynchronousLearningBannerFragment.newInstance((ppt.imgs as ArrayList<String>?)!!)
                                    .apply {
                                        this@SMKOneClickLearnFragment.fragmentManager!!.beginTransaction()
                                                .add(
                                                        R.id.main_content, this
                                                )
                                                .addToBackStack(null)
                                                .commit()
                                    }
                        }
                        ContentType.WEB.desc -> {  //Web
                            val web = Gson().fromJson(contentData.content, ContentWeb::class.java)
                            // Opens the page's url in WebFragment with its title and a true flag.
                            fragmentManager!!.beginTransaction()
                                    .add(R.id.main_content, WebFragment.newInstance("${web.url}", web.title, true))
                                    .addToBackStack(null)
                                    .commit()
                        }
                        ContentType.GRAMMAR.desc -> {  //语法
                            val grammar =
                                Gson().fromJson(contentData.content, ContentGrammar::class.java)
                            // Opens the grammar screen straight from the item's own gitemid and
                            // title, without the tree lookup that the deep-link labels use.
                            fragmentManager!!.beginTransaction()
                                    .add(
                                            R.id.main_content,
                                            SMKSynchronousLearningV2Fragment.newInstance(
                                                    "${grammar.gitemid}",
                                                    "${grammar.title}", grade
                                            )
                                    )
                                    .addToBackStack(null)
                                    .commit()
                        }

                    }
                }
            }
        }


        this.adapter = superAdapter


        // requireView returns the view passed in, because onViewCreated runs after the view has
        // been set.
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.backgroundColorResource = R.color.white
        recyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // A divider decoration sized from dimension resources; the second size is half of dp_4.
        val decoration = LineItemDecoration(
            context,
            resources.getDimensionPixelSize(R.dimen.dp_10),
            resources.getDimensionPixelSize(R.dimen.dp_4) / 2
        )
        recyclerView.addItemDecoration(decoration)
        recyclerView.adapter = this.adapter


        // Today's cache key. A new date or another user gives a missing key and a fresh fetch, so
        // yesterday's list is never read today.
        val versionPre =
            sharedPreferences.getString(
                userId + "---" + DateUtils.currentDate() + "---smkContentList",
                ""
            )
        if (versionPre.isNullOrEmpty()) {
            fetchContents()
        } else {
            // The cached list, isClick flags included, replaces contentList without a network
            // call.
            contentList = Gson().fromJson(
                versionPre,
                object : TypeToken<ArrayList<SMKContent>>() {}.type
            ) as java.util.ArrayList<SMKContent>
            adapter?.setNewData(contentList as List<MultiItemEntity>)
        }


    }

    /**
     * Loads the unit directory for unitcode and opens TextbookUnitFragment. A null directory shows
     * a short toast, and a network failure shows the network error string.
     */
    private fun fetchUnitInfo(unitcode: String) {
        showState(R.string.loading)
        apiHelper.getUnitInfoById(unitcode).enqueue(object :
                Callback<ApiResponse<TextbookDirectory>> {
            override fun onFailure(call: Call<ApiResponse<TextbookDirectory>>, t: Throwable) {
                hideLoading()
                // The message is shown only while the fragment still has a context.
                context?.getString(R.string.error_network)?.let { showMessage(it) }
            }

            override fun onResponse(call: Call<ApiResponse<TextbookDirectory>>, response: Response<ApiResponse<TextbookDirectory>>) {
                try {
                    val unitInfo = response.body()
                    hideLoading()
                    unitInfo?.apply {
                        val directory = unitInfo.getData()
                        if (directory == null) {
                            Toast.makeText(requireActivity(), "该单元不存在", Toast.LENGTH_SHORT).show()
                        } else {
                            fragmentManager!!.beginTransaction()
                                    .add(R.id.main_content, TextbookUnitFragment.newInstance(directory))
                                    .addToBackStack(null)
                                    .commit()
                        }
                    }
                } catch (e: Exception) {
                    showError("数据异常")
                    e.printStackTrace()
                }
            }
        })
    }


    /**
     * Clears the list and shows the loading state before the request. On success each wrapper's
     * type is copied into its data object, because the adapter and click handler switch on
     * SMKContent.type. The list is then cached under today's key and shown.
     */
    private fun fetchContents() {
        contentList.clear()
        showLoading()
        val url = "https://api.learning.example/api/englishgrammar/OneClick/$userId?gradeid=$grade"
        apiHelper.getOneClick(url)
                .enqueue(object :  Callback<ApiResponse<SMKOneClickLearnEntity>> {
                    override fun onFailure(call: Call<ApiResponse<SMKOneClickLearnEntity>>, t: Throwable) {
                        // On a network failure the error view with its retry tap is shown, while
                        // contentList stays empty.
                        showError(context?.getString(R.string.error_network))
                    }

                override fun onResponse(
                    call: retrofit2.Call<ApiResponse<SMKOneClickLearnEntity>>,
                    response: retrofit2.Response<ApiResponse<SMKOneClickLearnEntity>>
                ) {
                    try {
                        val data: ApiResponse<SMKOneClickLearnEntity>? = response.body()
                        data?.apply {
                            if (this.isSucceed()) {
                                showContent()
                                // The !! on the payload and its list mean a null there throws,
                                // which is caught below and shown as the generic data error.
                                this.getData()!!.list!!.forEach {
                                        it.data!!.type = it.type
                                        contentList.add(it.data!!)
                                }
                                sharedPreferences.edit().putString(
                                    userId + "---" + DateUtils.currentDate() + "---smkContentList",
                                    Gson().toJson(contentList)
                                ).apply()
                                // Safe to force here because onViewCreated assigns the adapter
                                // before calling this method.
                                adapter!!.setNewData(contentList as List<MultiItemEntity>)
                            } else {
                                // A response the server marks as failed shows its message in the
                                // error view, from which the user can retry.
                                showError(this.getMessage())
                            }
                        }
                    } catch (e: Exception) {
                        showError("数据异常")
                        e.printStackTrace()
                    }
                }
            })
    }


}
