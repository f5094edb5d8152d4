/*
 * Builds the emoticon panel. init adds a full-size pager view, hooks a listener onto it and only
 * then hands it the emoticons, laid out seven to a row. Of the pager's events, only expression
 * clicks and delete clicks are passed on, to the listener held by the base class. Page and group
 * changes are received and dropped.
 */
package com.example.txim.timchat.ui.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import java.util.List;

/**
 * The emoticon panel: a pager of emoticon grids, each page ending with a delete cell.
 */
public class EaseEmojiconMenu extends EaseEmojiconMenuBase {

    private static final int COLUMNS = 7;

    public EaseEmojiconMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(List<EaseEmon> emojicons) {
        // Each call to init adds another pager view to this layout.
        EaseEmojiconPagerView pagerView = new EaseEmojiconPagerView(getContext());
        addView(pagerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pagerView.setPagerViewListener(new EaseEmojiconPagerView.EaseEmojiconPagerViewListener() {
            @Override
            public void onPagerViewInited(int maxPageSize, int firstGroupPageSize) {
            }

            @Override
            public void onGroupPositionChanged(int pagePostion, int pageSize) {
            }

            @Override
            public void onGroupPagePostionChangedTo(int pagePostion) {
            }

            @Override
            public void onGroupInnerPagePostionChanged(int oldPosition, int newPosition) {
            }

            @Override
            public void onExpressionClicked(EaseEmon emoji) {
                // The listener is read at click time, so one set after init still hears clicks;
                // with none set, the click is dropped.
                if (listener != null) {
                    listener.onExpressionClicked(emoji);
                }
            }

            @Override
            public void onDeleteImageClicked() {
                if (listener != null) {
                    listener.onDeleteImageClicked();
                }
            }

            @Override
            public void onGroupMaxPageSizeChanged(int maxPageSize) {
            }
        });
        // The pager listener is set before this call, so any callback that init itself raises
        // already has a receiver.
        pagerView.init(emojicons, COLUMNS);
    }
}
