// Stand-in for TinyPinyin (com.github.promeg.pinyinhelper.PinyinDict): a lexicon of words with their readings.
package com.github.promeg.pinyinhelper;

import java.util.Set;

public interface PinyinDict {

    /** The words this lexicon reads. */
    Set<String> words();

    /** The pinyin of each character of the word, upper case, or null for a word it does not hold. */
    String[] toPinyin(String word);
}
