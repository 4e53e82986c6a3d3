/*
 * Models a book tree in which a Title holds Content chapters and each Content holds Article
 * entries. FamousSection and ContentSection wrap these for sectioned lists built on SectionEntity.
 * A header row carries the parent Title or Content together with its header text. An item row
 * carries the child Content or Article.
 */
package com.zentanix.android.data.api.model

import com.chad.library.adapter.base.entity.SectionEntity
import com.google.gson.annotations.SerializedName

object ArticleBook {
    /*文章分章-- Section*/
    class ContentSection : SectionEntity<Article> {
        var title: Content? = null

        /**
         * Header row: passes the flag and header text to SectionEntity and keeps the chapter for
         * the header view.
         */
        constructor(isHeader: Boolean, header: String?, title: Content) : super(
            isHeader,
            header
        ) {
            this.title = title
        }

        /**
         * Item row for one article, so title stays null.
         */
        constructor(article: Article?) : super(article)
    }

    /*标题-- content*/
    class Content {
        @SerializedName("content_title")
        var contentTitle: String = ""

        @SerializedName("contentid")
        var contentid: String = ""

        @SerializedName("content_id")
        var content_id: String = ""

        @SerializedName("content_detail")
        var contentDetail: String = ""
        /**
         * Has no SerializedName, so Gson matches the JSON key article by field name; null when the
         * key is absent.
         */
        var article: MutableList<Article>? = null
    }

    /*文章--- article*/
    class Article {
        @SerializedName("article_title")
        var articleTitle: String = ""

        @SerializedName("articleid")
        var articleid: String = ""

        @SerializedName("mp3file")
        var mp3file: String = ""

        @SerializedName("article_htmfile")
        var articleHtmfile: String = ""

        @SerializedName("article_detail")
        var articleDetail: String = ""

        @SerializedName("article_iconfile")
        var articleIconfile: String = ""

        @SerializedName("article_icondisplay")
        var articleIcondisplay: String = ""

        @SerializedName("openlevel")
        var openlevel: String = ""

        @SerializedName("name_english")
        var name_english: String = ""
    }

    /*名著分章-- Section*/
    class FamousSection : SectionEntity<Content> {
        var title: Title? = null

        /**
         * Header row for a book, keeping its Title for the header view.
         */
        constructor(isHeader: Boolean, header: String?, title: Title) : super(
            isHeader,
            header
        ) {
            this.title = title
        }

        /**
         * Item row for one chapter, so title stays null.
         */
        constructor(content: Content?) : super(content)
    }

    /*书籍--title*/
    class Title {
        @SerializedName("book_title")
        var bookTitle: String = ""

        @SerializedName("book_path")
        var bookPath: String = ""

        @SerializedName("book_iconfile")
        var bookIconfile: String = ""

        @SerializedName("bookid")
        var bookid: String = ""

        /**
         * Chapters listed under the JSON key content; null when that key is missing.
         */
        @SerializedName("content")
        var contentList: MutableList<Content>? = null
    }
}
