/*
 * Shows a list of emojis as swipeable grid pages, each ending with a delete cell, and hands the
 * inflated grids to a ViewPager adapter. Taps are sent to a listener as either an emoji click or a
 * delete click, and page changes are reported to the same listener as group moves or inner-page
 * moves. The listener must be set before init to get the init callback, and the list stored by
 * init is read later by the page-size and position logic.
 */
package com.example.txim.timchat.ui.emojicon;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.example.txim.timchat.adapters.EmojiconGridAdapter;
import cn.alviro.xui.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import ledi.com.dependence.R;

public class EaseEmojiconPagerView extends ViewPager {
    private Context context;

    private List<View> viewpages;
    private List<EaseEmon> groupEntities;
    private PagerAdapter pagerAdapter;

    /**
     * Largest page count seen across init calls; it starts at 0 and only grows, because each init
     * takes the max of the new count and the old value.
     */
    private int maxPageCount;
    private int firstGroupPageSize;
    private int bitmapnumber=1;
    private int emojiconRows = 3;
    private int emojiconColumns = 7;

    private EaseEmojiconPagerViewListener pagerViewListener;
    /**
     * The page selected before the current one, updated on every onPageSelected so the next call
     * can tell an inner move from a group change.
     */
    private int previousPagerPosition;

    public EaseEmojiconPagerView(Context context) {
        this(context,null);
    }

    public EaseEmojiconPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * With 3 rows and 7 columns, 20 emojis fit on a page, so 45 emojis give 45/20 = 2 full pages
     * plus 1 for the remaining 5, making 3; an empty list gives 0 pages.
     */
    private int getPageSize (List<EaseEmon> emojiconList) {
        int itemSize = emojiconRows * emojiconColumns;
        int size = emojiconList.size();
        // one cell per page is reserved for the delete button
        return size%(itemSize-1) == 0 ? size/(itemSize-1) : size/(itemSize-1)+1;
    }

    /**
     * Builds one inflated grid per page with the same page-count formula as getPageSize; rows
     * times columns must be at least 2, or the divisor itemSize-1 is zero.
     */
    public List<View> getGroupGridViews(List<EaseEmon> emojiconList){
        int itemSize = emojiconRows * emojiconColumns;
        int size = emojiconList.size();
        int pageSize = size%(itemSize-1) == 0 ? size/(itemSize-1) : size/(itemSize-1)+1;

        List<View> viewPages = new ArrayList<>();
        for(int i=0;i< pageSize;i++){
            View gridView = View.inflate(context, R.layout.ease_expression_gridview,null);
            GridView gv = (GridView) gridView.findViewById(R.id.gridview);
            gv.setNumColumns(emojiconColumns);
            List<EaseEmon> list = new ArrayList<>();
            // The last page takes whatever remains, for example subList(40, 45) for 45 emojis at
            // 20 per page, so its grid can be shorter than the others.
            if(i == pageSize -1){
                list.addAll(emojiconList.subList(i*(itemSize-1),size));
            }else{
                list.addAll(emojiconList.subList(i*(itemSize-1),(i+1)*(itemSize-1)));
            }
            // The delete cell goes after the emojis and is found by its text in the click handler,
            // so it works on the shorter last page too.
            list.add(new EaseEmon(R.drawable.ease_delete_expression, "em_delete_delete_expression"));
            EmojiconGridAdapter gridAdapter = new EmojiconGridAdapter(context, 1, list);
            gv.setAdapter(gridAdapter);

            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    EaseEmon emon = (EaseEmon) gridAdapter.getItem(position);
                    if (pagerViewListener != null) {
                        if(emon.getEmojiText().equals("em_delete_delete_expression")){
                            pagerViewListener.onDeleteImageClicked();
                        }else{
                            pagerViewListener.onExpressionClicked(emon);
                        }
                    }
                }
            });
            viewPages.add(gridView);
        }
        return viewPages;
    }

    /**
     * Rebuilds all pages and replaces the adapter; columns overrides the default 7 before any page
     * size is worked out, and a null list is rejected with a RuntimeException.
     */
    public void init(List<EaseEmon> groupEntityList, int columns){
        if(groupEntityList == null){
            throw new RuntimeException("emojiconGroupList is null");
        }
        this.groupEntities = groupEntityList;
        this.emojiconColumns = columns;
        viewpages = new ArrayList<>();

        List<View> viewPages1;
        viewPages1=getGroupGridViews(groupEntities);
        firstGroupPageSize = viewPages1.size();
        maxPageCount = Math.max(viewPages1.size(), maxPageCount);
        viewpages.addAll(viewPages1);

        pagerAdapter = new ViewPagerAdapter(viewpages);
        this.setAdapter(pagerAdapter);
        setOnPageChangeListener(new EmojiPagerChangeListener());

        // Only a listener that was registered earlier through setPagerViewListener hears about the
        // new page counts.
        if(pagerViewListener != null){
            pagerViewListener.onPagerViewInited(maxPageCount, firstGroupPageSize);
        }
    }

    /**
     * Leaves the pages unchanged; when position is within the list size, it only asks the adapter
     * to refresh.
     */
    public void removeEmojiconGroup(int position){
        if(position <= groupEntities.size()-1){
            if(pagerAdapter != null){
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * set select page
     */
    public void setGroupPostion(int position){
        // With bitmapnumber at 1, only position 0 passes, so the loop runs zero times and the
        // pager moves to page 0.
        if (getAdapter() != null && position >= 0 && position < bitmapnumber) {
            int index = 0;
            for (int i = 0; i < position; i++) {
                index += getPageSize(groupEntities);
            }
            this.setCurrentItem(index);
        }
    }

    public void setPagerViewListener(EaseEmojiconPagerViewListener listener){
        this.pagerViewListener = listener;
    }

    private class EmojiPagerChangeListener implements OnPageChangeListener{
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageSelected(int position) {
            // All pages count as one group starting at index 0. For 3 pages, moving from page 0 to
            // 1 reports onGroupInnerPagePostionChanged(0, 1), while arriving from page 3 or later
            // reports a group change plus the new page index.
            int groupPageSize = getPageSize(groupEntities);
            int index = 0;
            if(index + groupPageSize > position){
                if (previousPagerPosition - index < 0){
                    if(pagerViewListener != null){
                        pagerViewListener.onGroupPositionChanged(0, groupPageSize);
                        pagerViewListener.onGroupPagePostionChangedTo(0);
                    }
                } else if (previousPagerPosition - index >= groupPageSize){
                    if(pagerViewListener != null){
                        pagerViewListener.onGroupPositionChanged(0, groupPageSize);
                        pagerViewListener.onGroupPagePostionChangedTo(position - index);
                    }
                } else{
                    if(pagerViewListener != null){
                        pagerViewListener.onGroupInnerPagePostionChanged(previousPagerPosition - index, position - index);
                    }
                }
                previousPagerPosition = position;
            }else{
                // previousPagerPosition is also stored when the selected page falls outside the
                // group.
                previousPagerPosition = position;
            }
        }
        @Override
        public void onPageScrollStateChanged(int state) {}
    }

    public interface EaseEmojiconPagerViewListener{

        /**
         * 初始化号眼表情控件后调用
         * @param maxPageSize 所有组中最大的页数
         * @param firstGroupPageSize 第一组表情的页数
         */
        void onPagerViewInited (int maxPageSize, int firstGroupPageSize);


        /**
         * 当滚动表情时，切换组时调用
         * @param pagePostion 现在所在第几页
         * @param pageSize 一共有多少页
         */
        void onGroupPositionChanged (int pagePostion, int pageSize);

        /**
         * 当滚动表情时，切换至其他组，滚动至该组的位置时调用
         */
        void onGroupPagePostionChangedTo (int pagePostion);

        /**
         * 当滚动表情时，如果未切换组时调用
         */
        void onGroupInnerPagePostionChanged (int oldPosition, int newPosition);

        /**
         * 响应表情点击事件
         */
        void onExpressionClicked (EaseEmon emoji);


        /**
         * 响应表情删除事件
         */
        void onDeleteImageClicked ();

        /**
         * 子类的表情组数变更时调用，用于子类更新UI显示
         * @param maxPageSize 所有组中最大的页数
         */
        void onGroupMaxPageSizeChanged(int maxPageSize);

    }
}
