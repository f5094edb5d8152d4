/*
 * Shows a fixed sequence of four full-screen guide images in a looping pager. The start button
 * appears only on the last page. createPage inflates one page from a shared item layout. onCreate
 * assembles the pages in order and hands them to the adapter. The start button's click goes to
 * onClick, which opens the main screen or sign-in depending on the sign-in state.
 */
package com.daltaria.orangeteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.alviro.xui.activity.AbstractActivity;
import cn.alviro.xui.adapter.ViewPagerAdapter;
import cn.alviro.xui.widget.container.LooperViewPager;

import com.daltaria.orangeteacher.R;
import com.belvotia.core.data.DataRepository;

import java.util.ArrayList;
import java.util.List;

public class GuidePageActivity extends AbstractActivity {

    private ViewPagerAdapter adapter;
    private LooperViewPager viewPager;

    /**
     * The insertion order is the swipe order of the guide.
     */
    private List<View> pages = new ArrayList<View>();

    /**
     * Sets the page image from drawableId. Because each page has its own inflated layout, each
     * btn_start is a separate view.
     */
    private View createPage(int drawableId, boolean showStart) {
        View target = inflate(R.layout.item_guide_page);

        ImageView img = (ImageView)target.findViewById(R.id.img_guide);
        img.setImageResource(drawableId);

        View btnStart = target.findViewById(R.id.btn_start);
        // Hidden by default, so only pages created with showStart true show the button.
        btnStart.setVisibility(View.GONE);
        if (showStart) {
            // The activity is the listener, and onClick tells this button apart by its id.
            btnStart.setOnClickListener(this);
            btnStart.setVisibility(View.VISIBLE);
        }

        return target;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_guide_page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPager = findView(R.id.view_guide_pager);
        pages.add(createPage(R.drawable.guide_1, false));
        pages.add(createPage(R.drawable.guide_2, false));
        pages.add(createPage(R.drawable.guide_3, false));
        // Only the last page gets true, so the guide can be left only from its final image.
        pages.add(createPage(R.drawable.guide_4, true));
        adapter = new ViewPagerAdapter(pages);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; this switch then adds the start button's
        // navigation.
        super.onClick(v);

        switch(v.getId()) {
            case R.id.btn_start:
                Intent intent = new Intent();
                // Uses the same rule as the launch screen: a signed-in user goes to the main
                // screen, anyone else to sign-in.
                if (DataRepository.getInstance().isSignedIn()) {
                    intent.setClass(this, MainActivity.class);
                }
                else {
                    intent.setClass(this, SignInActivity.class);
                }
                startActivity(intent);
                break;
        }
    }
}
