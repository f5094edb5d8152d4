/*
 * Adds two optional callbacks to ConfirmDialogFragment through one confirm-menu listener that the
 * constructor installs. That listener reads the callbacks when a button is pressed, so they may be
 * set after construction. The heading visibility is stored and applied both at once, if txt_title
 * already exists, and again in onStart. This covers calls made before the base dialog has built
 * its views.
 */
package com.daltaria.orangeshare.ui.base;

import android.view.View;

import com.daltaria.orangeshare.base.ConfirmDialogFragment;

/**
 * Two-button question dialog on the shared confirm dialog: a heading, the question, cancel and OK.
 * OK and cancel reach the callers' onSureClick / onCancelClick; setContentGone sets the heading
 * line's visibility, the question always shows.
 */
public class YesOrNoBaseFragment extends ConfirmDialogFragment {

    public interface onPostiveonClick {
        void onSureClick();
    }

    public interface onInPostiveonClick {
        void onCancelClick();
    }

    private onPostiveonClick postiveonClick;

    private onInPostiveonClick inPostiveonClick;

    private int headingVisibility = View.VISIBLE;

    public YesOrNoBaseFragment() {
    }

    public YesOrNoBaseFragment(String title, String content) {
        setTitle(title);
        setContent(content);
        // The listener belongs to this instance, so callbacks given later through the setters
        // still reach it. A null callback is simply skipped.
        setOnConfirmMenuSelectedListener(new OnConfirmMenuSelectedListener() {
            @Override
            public void onSelectedOK() {
                if (postiveonClick != null) postiveonClick.onSureClick();
            }

            @Override
            public void onSelectedCancel() {
                if (inPostiveonClick != null) inPostiveonClick.onCancelClick();
            }
        });
    }

    /**
     * Same as the two-argument form, then replaces the OK button's text.
     */
    public YesOrNoBaseFragment(String title, String content, String okText) {
        this(title, content);
        setOkText(okText);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only a non-VISIBLE value is applied here; with VISIBLE the heading stays as the base
        // dialog set it.
        if (headingVisibility != View.VISIBLE) txt_title.setVisibility(headingVisibility);
    }

    public void setContentGone(int visibility) {
        headingVisibility = visibility;
        // txt_title is null until the base builds its views; in that case the stored value is
        // applied in onStart.
        if (txt_title != null) txt_title.setVisibility(visibility);
    }

    public void setOnPostiveonClick(onPostiveonClick postiveonClick) {
        this.postiveonClick = postiveonClick;
    }

    public void setOnInPostiveonClick(onInPostiveonClick inPostiveonClick) {
        this.inPostiveonClick = inPostiveonClick;
    }
}
