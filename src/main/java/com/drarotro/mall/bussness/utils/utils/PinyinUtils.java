/*
 * Lazily creates one shared ICU Han-to-Latin transliterator and uses it to turn text into
 * lowercase pinyin without tones, for grouping by letter. Text that does not start with a Latin
 * letter gives "#".
 */
package com.drarotro.mall.bussness.utils.utils;

import android.icu.text.Transliterator;

import java.text.Normalizer;
import java.util.Locale;

/**
 * 汉字转拼音（用于按首字母分组排序）
 */
public class PinyinUtils {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile PinyinUtils instance;

    private Transliterator transliterator;

    private PinyinUtils() {
        try {
            transliterator = Transliterator.getInstance("Han-Latin");
        } catch (Throwable e) {
            // Where the ICU transform is not available, a null transliterator selects the fallback
            // branch in getPinyin.
            transliterator = null;
        }
    }

    public static PinyinUtils getInstance() {
        if (instance == null) {
            synchronized (PinyinUtils.class) {
                if (instance == null) {
                    instance = new PinyinUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 返回拼音（去掉声调，小写）；转不出来时取首字符大写；首字符不是字母时返回"#"
     */
    public String getPinyin(String text) {
        if (text == null || text.length() == 0) return "#";
        String pinyin;
        if (transliterator != null) {
            pinyin = transliterator.transliterate(text);
            // NFD splits tone marks off their letters and \p{M} deletes them, so "zhōng" becomes
            // "zhong".
            pinyin = Normalizer.normalize(pinyin, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
            pinyin = pinyin.toLowerCase(Locale.ROOT).trim();
        } else {
            // In this branch a Chinese first character stays non-Latin and ends up as "#", while
            // Latin text gives one capital letter.
            pinyin = text.substring(0, 1).toUpperCase(Locale.ROOT);
        }
        if (pinyin.length() == 0) return "#";
        char first = pinyin.charAt(0);
        if (!((first >= 'a' && first <= 'z') || (first >= 'A' && first <= 'Z'))) return "#";
        return pinyin;
    }
}
