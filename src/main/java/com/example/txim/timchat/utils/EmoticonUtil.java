package com.example.txim.timchat.utils;

import com.example.txim.timchat.ui.emojicon.EaseEmon;

import java.util.ArrayList;
import java.util.List;

import ledi.com.dependence.R;

/**
 * The emoticon table: each emoticon is sent as its number and drawn with its icon.
 */
public class EmoticonUtil {

    private static final int[] ICONS = {
            R.drawable.emoticon_01, R.drawable.emoticon_02, R.drawable.emoticon_03, R.drawable.emoticon_04,
            R.drawable.emoticon_05, R.drawable.emoticon_06, R.drawable.emoticon_07, R.drawable.emoticon_08,
            R.drawable.emoticon_09, R.drawable.emoticon_10, R.drawable.emoticon_11, R.drawable.emoticon_12,
            R.drawable.emoticon_13, R.drawable.emoticon_14, R.drawable.emoticon_15, R.drawable.emoticon_16,
            R.drawable.emoticon_17, R.drawable.emoticon_18, R.drawable.emoticon_19, R.drawable.emoticon_20};

    private EmoticonUtil() {
    }

    /**
     * Emoticon n (from 1) has the icon ICONS[n - 1] and the text "[n]".
     */
    public static List<EaseEmon> getData() {
        List<EaseEmon> list = new ArrayList<>();
        for (int i = 0; i < ICONS.length; i++) {
            list.add(new EaseEmon(ICONS[i], "[" + (i + 1) + "]", i + 1));
        }
        return list;
    }
}
