/*
 * Holds one video subject record: media file, cover and subtitles, Chinese and English titles and
 * subject text, and the package and subpackage it belongs to. Every property is nullable and
 * defaults to null, so an empty instance can be built and filled later.
 */
package com.zentanix.android.data.api.model

/**
 * Equality, hashCode and copy cover every property, and since all are var, changing a field on an
 * instance already stored in a hash set or map key changes its hash.
 */
data class CollegeVideoSubject(
    var TTWordCount: Int? = null,
    var corewordids: String? = null,
    var duration: Int? = null,
    var media_openlevel: Int? = null,       //公开程度
    var media_subtitle_chn: String? = null,
    var media_subtitle_eng: String? = null,
    var mediafilename: String? = null,      //视频名称
    var mediatype: String? = null,
    var pacakge_tilte_chn: String? = null,      //中文标题
    var pacakge_tilte_eng: String? = null,      //英文标题
    var packageid: Int? = null,
    var publisher: String? = null,          //视频版权方
    var subject: String? = null,            //内容
    var subject_english: String? = null,    //英语内容
    var subjectid: Int? = null,
    var subjectorderno: Int? = null,
    var media_sequenceid: Int? = null,      //视频集数
    var subpacakge_title_chn: String? = null,       //子包中文标题
    var subpacakge_title_eng: String? = null,       //子包英文标题
    var subpackage_iconfile: String? = null,        //子包图标文件
    var subpackage_icontext: String? = null,
    var subpackage_intro: String? = null,           //子包简介
    var subpackageid: Int? = null,                  //子包id
    var package_viplevel: Int? = null,              //包 VIP 等级
    var media_outercoverfile: String? = null,       //视频封面文件
    var package_iconfile: String? = null,
    var contentfilename: String? = null,             //视频链接
)
