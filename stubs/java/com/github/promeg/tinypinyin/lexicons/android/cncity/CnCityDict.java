// Stand-in for TinyPinyin's city lexicon (com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict).
package com.github.promeg.tinypinyin.lexicons.android.cncity;

import android.content.Context;

import com.github.promeg.pinyinhelper.PinyinDict;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Chinese place names whose characters are read otherwise than usual (长沙 CHANG SHA, not
 * ZHANG SHA; 重庆 CHONG QING; 厦门 XIA MEN ...).
 */
public final class CnCityDict implements PinyinDict {

    private static volatile CnCityDict instance;

    private final Map<String, String[]> words;

    private CnCityDict() {
        // Only a few place names; the library's lexicon holds far more.
        String[][] table = {
                {"重庆", "CHONG QING"}, {"厦门", "XIA MEN"}, {"成都", "CHENG DU"}, {"都江堰", "DU JIANG YAN"},
                {"都匀", "DU YUN"}, {"都安", "DU AN"}, {"都昌", "DU CHANG"}, {"都兰", "DU LAN"},
                {"长沙", "CHANG SHA"}, {"长春", "CHANG CHUN"}, {"长治", "CHANG ZHI"}, {"长乐", "CHANG LE"},
                {"长兴", "CHANG XING"}, {"长岛", "CHANG DAO"}, {"长葛", "CHANG GE"}, {"长垣", "CHANG YUAN"},
                {"长汀", "CHANG TING"}, {"长泰", "CHANG TAI"}, {"长宁", "CHANG NING"}, {"长寿", "CHANG SHOU"},
                {"长阳", "CHANG YANG"}, {"长武", "CHANG WU"}, {"长丰", "CHANG FENG"}, {"长海", "CHANG HAI"},
                {"长岭", "CHANG LING"}, {"长白", "CHANG BAI"}, {"长清", "CHANG QING"}, {"长安", "CHANG AN"},
                {"长顺", "CHANG SHUN"}, {"长沙县", "CHANG SHA XIAN"},
                {"蚌埠", "BENG BU"}, {"六安", "LU AN"}, {"六合", "LU HE"}, {"乐清", "YUE QING"},
                {"乐亭", "LAO TING"}, {"单县", "SHAN XIAN"}, {"番禺", "PAN YU"}, {"莘县", "SHEN XIAN"},
                {"铅山", "YAN SHAN"}, {"涡阳", "GUO YANG"}, {"东阿", "DONG E"}, {"荥阳", "XING YANG"},
                {"荥经", "YING JING"}, {"洪洞", "HONG TONG"}, {"黄陂", "HUANG PI"}, {"柏乡", "BAI XIANG"},
                {"泌阳", "BI YANG"}, {"大埔", "DA BU"}, {"筠连", "JUN LIAN"}, {"犍为", "QIAN WEI"},
                {"牟平", "MU PING"}, {"浚县", "XUN XIAN"}, {"解县", "XIE XIAN"},
        };
        Map<String, String[]> map = new HashMap<>();
        for (String[] row : table) map.put(row[0], row[1].split(" "));
        words = Collections.unmodifiableMap(map);
    }

    /**
     * Ignores the context and builds the table in memory; the library's lexicon reads its words
     * from the app's assets.
     */
    public static CnCityDict getInstance(Context context) {
        if (instance == null) {
            synchronized (CnCityDict.class) {
                if (instance == null) instance = new CnCityDict();
            }
        }
        return instance;
    }

    @Override
    public Set<String> words() {
        return words.keySet();
    }

    @Override
    public String[] toPinyin(String word) {
        return words.get(word);
    }
}
