/*
 * Serializable pair of a word-list digest string and a list of sensitive words, filled through the
 * constructor and exposed read-only. The Gson SerializedName annotations fix the JSON keys to
 * these names.
 */
package com.zj.uni.support.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SensitiveWordBean implements Serializable {

    /**
     * The annotation pins the JSON key, so renaming the Java field would not change the key Gson
     * reads and writes.
     */
    @SerializedName("wordDigest")
    private String wordDigest;
    @SerializedName("sensitiveWordList")
    private List<String> sensitiveWordList;

    /**
     * Stores the given list reference as is; later changes to that list by the caller show through
     * getSensitiveWordList.
     */
    public SensitiveWordBean(String wordDigest, List<String> sensitiveWords) {
        this.wordDigest = wordDigest;
        this.sensitiveWordList = sensitiveWords;
    }

    public List<String> getSensitiveWordList() {
        return sensitiveWordList;
    }

    public String getWordDigest() {
        return wordDigest;
    }
}
