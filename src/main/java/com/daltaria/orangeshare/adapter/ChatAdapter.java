package com.daltaria.orangeshare.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The chat list's row parts: the IM messages (im.model.Message and its kinds) draw themselves
 * into a row's ViewHolder.
 */
public class ChatAdapter {

    /**
     * One chat row: the time line, the other side's panel (sender name, bubble) and one's own
     * panel (bubble, sending and error marks, read note).
     */
    public static class ViewHolder {
        public TextView systemMessage;
        public RelativeLayout leftPanel;
        public RelativeLayout rightPanel;
        public TextView sender;
        public RelativeLayout leftMessage;
        public RelativeLayout rightMessage;
        public ProgressBar sending;
        public ImageView error;
        public TextView rightDesc;
    }
}
