/*
 * Shows an article book as a vertical column of sections. Header sections become colored text
 * rows, and each content section becomes a horizontal list of article icons. The presenter is
 * attached and the first load starts when the view is created, and it is detached when the view is
 * destroyed. Results arrive through showFamousSections, which rebuilds the whole column each time.
 * Tapping an article icon opens a detail screen, with the article's page and audio paths resolved
 * against its book path.
 */
package com.zentanix.android.ui.entrance

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.ObjectKey
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.model.ArticleBook
import com.zentanix.android.data.api.model.ArticleBook.ContentSection
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.DateUtils
import javax.inject.Inject
import org.jetbrains.anko.sdk27.coroutines.onClick

class SpeechFragment : BaseFragment(), ArticleBookContract.ArticleBookView {

    @Inject
    lateinit var presenter: ArticleBookContract.ArticleBookPresenter

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_linearlayout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attach(this)
        presenter.loadArticleBook()
        // Pull-to-refresh is turned off, so the only reload path in this class is a tap on the
        // error layout.
        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = false
        view.findViewById<View>(R.id.layout_error).onClick {
            presenter.loadArticleBook()
        }
    }

    override fun showFamousSections(section: ArrayList<ArticleBook.FamousSection>) {
        // Clearing first keeps a second delivery, such as after a retry, from appending duplicate
        // sections. Because the view is dereferenced with !!, this must be called only while the
        // fragment's view exists.
        view!!.findViewById<LinearLayout>(R.id.linearLayout).removeAllViews()
        section.forEach { famousSection ->
            if (famousSection.isHeader) {
                val headerView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, view!!.findViewById<LinearLayout>(R.id.linearLayout), false)
                headerView.findViewById<TextView>(android.R.id.text1).apply {
                    text = famousSection.header
                    setBackgroundColor(ContextCompat.getColor(context!!, R.color.colorAccent))
                }
                headerView.findViewById<TextView>(android.R.id.text1).setTextColor(-1)
                view!!.findViewById<LinearLayout>(R.id.linearLayout).addView(headerView)

            } else {
                val contentView = LayoutInflater.from(context).inflate(R.layout.layout_wrap_recyclerview, view!!.findViewById<LinearLayout>(R.id.linearLayout), false)
                val recyclerView = contentView.findViewById<RecyclerView>(R.id.recyclerView)
                // Turning off nested scrolling keeps this horizontal list from joining in nested
                // scrolling with its parent.
                recyclerView.isNestedScrollingEnabled = false
                recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                val data = ArrayList<ContentSection>()
                // Every horizontal list starts with a header item built from the section's own
                // content, which convertHead renders. The header is followed by one item per
                // article, so a null article list yields a list holding only that header.
                data.add(ContentSection(true, famousSection.t.contentTitle, famousSection.t))
                val dataItems = famousSection.t.article
                dataItems?.forEach {
                    data.add(ContentSection(it))
                }
                // The book path is passed separately, so the adapter can resolve each article's
                // relative file names against it. The book icon address is the book path joined to
                // the icon file name.
                recyclerView.adapter = ContentAdapter(activity, data, famousSection.title?.bookPath, famousSection.title?.bookPath + famousSection.title?.bookIconfile)
                view!!.findViewById<LinearLayout>(R.id.linearLayout).addView(contentView)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching here mirrors the attach in onViewCreated, so the presenter is released
        // together with the view it was given.
        presenter.detach()
    }

    /**
     * BaseSectionQuickAdapter takes the item layout first and the header layout second. Article
     * rows therefore use item_icon_name, and the section header uses item_speech_content_section.
     */
    class ContentAdapter(val activity: FragmentActivity?, data: List<ContentSection>, private val bookPath: String?, private val bookIconFile: String) : BaseSectionQuickAdapter<ContentSection, BaseViewHolder>(R.layout.item_icon_name, R.layout.item_speech_content_section, data) {
        override fun convert(helper: BaseViewHolder, item: ContentSection) {
            // The signature changes every day, so cached icons are reloaded once a day
            Glide.with(mContext)
                    .load(item.t.articleIconfile)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .signature(ObjectKey(DateUtils.getTodayString()))
                    .dontAnimate()
                    .placeholder(R.color.gray)
                    .error(R.color.gray)
                    .into(helper.getView<ImageView>(R.id.icon))
            helper.setText(R.id.name, item.t.articleTitle)
            helper.getView<View>(R.id.icon).onClick {
                // An empty mp3 name gives an empty audio path, not the bare book path. For
                // example, bookPath "b/" and mp3file "1.mp3" give "b/1.mp3".
                val audioFile = if (TextUtils.isEmpty(item.t.mp3file)) "" else bookPath + item.t.mp3file
                // The detail fragment is added, not replaced, and put on the back stack, so Back
                // returns to this list. If the activity is null, the tap does nothing.
                activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, SpeechDetailFragment.newInstance(bookPath + item.t.articleHtmfile, audioFile))?.addToBackStack(null)?.commit()
            }
        }

        override fun convertHead(helper: BaseViewHolder, item: ContentSection) {
            Glide.with(mContext)
                    .load(bookIconFile)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .signature(ObjectKey(DateUtils.getTodayString()))
                    .dontAnimate()
                    .placeholder(R.color.gray)
                    .error(R.color.gray)
                    .into(helper.getView<ImageView>(com.chaos.view.R.id.image))
            // The header text is the content title and detail, separated by a blank line.
            helper.setText(R.id.name, "${item.title?.contentTitle}\n\n${item.title?.contentDetail}")
        }
    }
}
