/*
 * Adapts a Disease into a multi-item list entry with a pinyin key, a section label and an item
 * type. One constructor derives the key from a given first letter and the name's pinyin; the
 * no-arg one makes a 常见疾病 placeholder that getSection and getItemType treat specially.
 */
package com.torderel.health.entity.familydoctor;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.github.promeg.pinyinhelper.Pinyin;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiseaseTrans extends Disease implements MultiItemEntity {
    public final static int TYPE_NORMAL = 0;
    public final static int TYPE_COMMON = 1;
    private String pinyin;

    public DiseaseTrans(Disease disease, String firstLetter) {
        this.diseaseName = disease.diseaseName;
        this.diseaseId = disease.diseaseId;
        // Keeps all pinyin after its first character: pinyin "abc" with firstLetter "Z" gives
        // "Zbc".
        this.pinyin = firstLetter + Pinyin.toPinyin(diseaseName, "").substring(1);
    }

    public DiseaseTrans() {
        this.pinyin = "常见疾病";
        this.diseaseName = "常见疾病";
        this.diseaseId = 1;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    /**
     * 返回拼音字母
     */
    public String getSection() {
        if (TextUtils.isEmpty(pinyin)) return "#";
        String first = pinyin.substring(0, 1);
        Pattern p = Pattern.compile("[a-zA-Z]");
        Matcher m = p.matcher(first);
        // Uppercase letter for Latin keys, the whole key for the placeholder, otherwise #.
        if (m.matches()) return first.toUpperCase();
        else if (TextUtils.equals(first, "常")) return pinyin;
        else return "#";
    }

    @Override
    public int getItemType() {
        return diseaseName.equals("常见疾病") ? TYPE_COMMON : TYPE_NORMAL;
    }
}
