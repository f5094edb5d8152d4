/*
 * Base of the emoticon panel. It stores one click listener in a protected field, which subclasses
 * read when an emoticon or the delete cell is tapped.
 */
package com.example.txim.timchat.ui.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Base of the emoticon panel: holds the listener told of its clicks.
 */
public class EaseEmojiconMenuBase extends LinearLayout {

    protected EaseEmojiconMenuListener listener;

    public EaseEmojiconMenuBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier listener. The subclass skips reporting while this is null.
     */
    public void setEmojiconMenuListener(EaseEmojiconMenuListener listener) {
        this.listener = listener;
    }

    public interface EaseEmojiconMenuListener {

        void onExpressionClicked(EaseEmon emon);

        void onDeleteImageClicked();
    }
}
