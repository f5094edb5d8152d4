/*
 * Shows a full-screen single-choice list of video entries and reports the tapped entry to a
 * callback before closing. The adapter is built in onFragmentCreate from whatever list the field
 * holds at that moment, so setChooseVideoEntities has to be called before then. Tapping an entry
 * clears the chosen flag on every entry, marks the tapped one, calls the callback and dismisses.
 * The header's left icon dismisses without making a choice.
 */
package com.daltaria.orangeshare.ui.kinestheticintelligenc.choose;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.res.ViewFinder;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.adapter.ChooseAdapter;
import com.daltaria.orangeshare.base.PopupDialogFragmentV4;
import com.daltaria.orangeshare.entity.fgq.ChooseVideoEntity;

import java.util.ArrayList;
import java.util.List;

public class ChooseVideoFragment extends PopupDialogFragmentV4 {

    private TextView txt_head_title;
    private ImageView img_head_left;
    private RecyclerView rcv;
    private ChooseAdapter adapter;

    /**
     * Starts empty and is replaced by the caller's own list object. The chosen flags of its
     * entries are rewritten on every tap, so the caller's entities change too.
     */
    private List<ChooseVideoEntity> mChooseVideoEntities = new ArrayList<>();
    private ISelectedItemCallback mSelectedItemCallback;

    public interface ISelectedItemCallback {
        void onSelectedItem(ChooseVideoEntity chooseVideoEntity);
    }

    @Override
    protected int getContentView() {
        return R.layout.popup_choose;
    }


    @Override
    protected void onFragmentCreate(ViewFinder finder) {
        rcv = finder.findView(R.id.rcv);
        img_head_left = finder.findView(R.id.img_head_left);
        txt_head_title = finder.findView(R.id.txt_head_title);
        txt_head_title.setText(R.string.choose);

        img_head_left.setImageResource(R.mipmap.sx_delete);
        adapter = new ChooseAdapter(getActivity(), mChooseVideoEntities);
        // A grid with a single column, which lays the items out like a vertical list.
        rcv.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false));
        rcv.setAdapter(adapter);

        adapter.setOnItemClickListener(new AbstractRecycleViewHolderAdapter.ItemClickListener() {
            @Override
            public void onItemClick(Object obj) {
                ChooseVideoEntity chooseVideoEntity = (ChooseVideoEntity) obj;
                // Clearing every flag first leaves only the tapped entry marked; for example,
                // tapping the third of three entries leaves only the third one chosen.
                for (ChooseVideoEntity entity : mChooseVideoEntities){
                    entity.setIschoose(false);
                }
                chooseVideoEntity.setIschoose(true);
                adapter.notifyDataSetChanged();

                // The callback is optional; without one, a tap only updates the flags and closes
                // the dialog.
                if (mSelectedItemCallback != null) mSelectedItemCallback.onSelectedItem(chooseVideoEntity);

                dismiss();
            }
        });
        img_head_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * The window is sized here in onStart, where getDialog().getWindow() is used. The window is
     * stretched to match the parent in both directions, centred, and given a solid background
     * colour.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(ResourceUtils.getColor(R.color.color_contact_search_nav_background)));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }

    /**
     * Stores the passed list itself, not a copy.
     */
    public void setChooseVideoEntities(List<ChooseVideoEntity> chooseVideoEntities) {
        this.mChooseVideoEntities = chooseVideoEntities;
    }

    public void setSelectedItemCallback(ISelectedItemCallback selectedItemCallback) {
        mSelectedItemCallback = selectedItemCallback;
    }
}
