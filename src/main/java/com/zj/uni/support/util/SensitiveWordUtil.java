/*
 * Masks or detects banned words with a character trie built from the cached word list. getInstance
 * calls refresh, which rebuilds the trie under a lock when the cached digest differs from the one
 * last used and swaps it into the volatile mRoot; isSensitiveWord and replace read mRoot once into
 * a local without locking, so each call works on one complete trie even if a rebuild happens
 * meanwhile.
 */
package com.zj.uni.support.util;

import android.text.TextUtils;

import com.zj.uni.support.data.SensitiveWordBean;
import com.zj.uni.support.storage.cache.Cache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 敏感词过滤。词表是 GlobalModule 从服务器取来存进 Cache 的 SensitiveWordBean；
 * 每次 getInstance 时比对摘要，词表换了就重建字典树。
 * 匹配不区分英文大小写，同一位置取最长的词，命中的每个字都换成 *。
 */
public class SensitiveWordUtil {

    private static final char MASK = '*';
    private static final SensitiveWordUtil INSTANCE = new SensitiveWordUtil();

    private static class Node {
        final Map<Character, Node> children = new HashMap<>();
        boolean end;
    }

    private volatile Node mRoot = new Node();
    /**
     * mBuilt forces the first build even when both digests are null.
     */
    private boolean mBuilt;
    private String mDigest;

    public static SensitiveWordUtil getInstance() {
        INSTANCE.refresh();
        return INSTANCE;
    }

    private synchronized void refresh() {
        SensitiveWordBean bean = Cache.getSensitiveWord();
        String digest = bean == null ? null : bean.getWordDigest();
        if (mBuilt && TextUtils.equals(digest, mDigest)) {
            return;
        }
        // A null bean or list yields an empty trie, so nothing is matched.
        mRoot = build(bean == null ? null : bean.getSensitiveWordList());
        mDigest = digest;
        mBuilt = true;
    }

    private static Node build(List<String> words) {
        Node root = new Node();
        if (words == null) {
            return root;
        }
        for (String word : words) {
            if (word == null || word.trim().isEmpty()) {
                continue;
            }
            Node node = root;
            // Words are trimmed at both ends only and stored in lower case; inner spaces stay part
            // of the word.
            for (char c : word.trim().toCharArray()) {
                char key = Character.toLowerCase(c);
                Node next = node.children.get(key);
                if (next == null) {
                    next = new Node();
                    node.children.put(key, next);
                }
                node = next;
            }
            node.end = true;
        }
        return root;
    }

    /**
     * 从 start 开始能匹配到的最长敏感词的长度，没有时为 0。
     */
    private static int matchLength(Node root, String text, int start) {
        Node node = root;
        int length = 0;
        // The walk goes on past a word end to find a longer one: with words ab and abcd, text
        // abcde from index 0 returns 4.
        for (int i = start; i < text.length(); i++) {
            node = node.children.get(Character.toLowerCase(text.charAt(i)));
            if (node == null) {
                break;
            }
            if (node.end) {
                length = i - start + 1;
            }
        }
        return length;
    }

    public boolean isSensitiveWord(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        Node root = mRoot;
        for (int i = 0; i < text.length(); i++) {
            if (matchLength(root, text, i) > 0) {
                return true;
            }
        }
        return false;
    }

    public String replace(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        Node root = mRoot;
        StringBuilder sb = new StringBuilder(text);
        int i = 0;
        while (i < text.length()) {
            int length = matchLength(root, text, i);
            if (length > 0) {
                for (int j = i; j < i + length; j++) {
                    sb.setCharAt(j, MASK);
                }
                // Skipping past the match means words that start inside it are not checked; sb has
                // the same length as text, so indices line up.
                i += length;
            } else {
                i++;
            }
        }
        return sb.toString();
    }
}
