/*
 * Receives character data as a slice of a char array.
 */
package com.zentanix.android.widget.microclass.shape;

public interface HaveCharacters {
    // 字符接口
    public void characters(char[] ch, int start, int length);
}
