/*
 * Represents one entry of the area code list, with a lazily computed pinyin form of its name.
 * Sorting and the letter index in the picker are built from that pinyin. The pinyin is computed
 * once per object and reused.
 */
package com.veltatec.app_login.country_picker;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 国家和地区：名称、区号和该地区手机号的正则（来自 assets/areaCodeList.json）
 */
public class Country implements PyEntity {

    private String name;
    /** 区号，如 86 */
    private int code;
    /** 不带区号、不带空格的手机号要符合的正则 */
    private String pattern;

    /**
     * transient keeps the cache out of JSON mapping; it is filled on the first getPinyin call.
     */
    private transient String pinyin;

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }

    public String getPattern() {
        return pattern;
    }

    /**
     * 名称的拼音（不带声调，多音字取第一个读音），如 "中国香港" 为 "zhongguoxianggang"
     */
    @Override
    public String getPinyin() {
        // Computed only once, so later calls are cheap. Comparators can call it many times while
        // sorting.
        if (pinyin == null) {
            HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            StringBuilder builder = new StringBuilder();
            for (char c : name.toCharArray()) {
                String[] readings = null;
                try {
                    // For characters that are not Chinese, the library returns null, which the
                    // fallback below handles.
                    readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
                // Characters without a reading keep themselves in lower case. For example, "A"
                // becomes "a", so a name mixing Latin and Chinese still yields a sortable string.
                builder.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(c).toLowerCase());
            }
            pinyin = builder.toString();
        }
        return pinyin;
    }

    /** 索引用的拼音首字母，如 "Z" */
    public String getLetter() {
        // Needs a non-empty name, because substring(0, 1) of an empty pinyin throws.
        return getPinyin().substring(0, 1).toUpperCase();
    }
}
