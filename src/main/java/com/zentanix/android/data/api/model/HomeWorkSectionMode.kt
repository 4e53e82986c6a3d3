/*
 * Pairs each section mode with a q_type and a type code; only TakePhoto has type 1.
 */
package com.zentanix.android.data.api.model

enum class HomeWorkSectionMode(val q_type: Int, val type: Int) {
    TakePhoto(0, 1),//拍照
    DanXuan(1, 0),
    DuoXuan(2, 0),
    PanDuan(3, 0),
    TianKong(4, 0),
    JianDa(5, 0),
    ZuoWen(6, 0), // 作文
}
