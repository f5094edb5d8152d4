/*
 * Builds its own layout of a heading, a text box, cancel and OK inside a borderless, transparent
 * dialog window. The constructor and the setters only store values in fields. onCreateView reads
 * the title, hint and heading visibility once, when the view is built. The OK listener is looked
 * up at click time, so the callback may be set at any time before the tap. Cancel dismisses the
 * dialog. OK only calls the callback, if one is set.
 */
package com.daltaria.orangeshare.ui.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.daltaria.orangeshare.R;

/**
 * Question dialog with a text box: a heading, the question as the box's hint, cancel and OK. OK
 * hands the trimmed text to onSureClick and leaves closing to the caller; setContentGone sets the
 * heading line's visibility.
 */
public class EditTextBaseFragment extends DialogFragment {

    public interface onPostiveonClick {
        void onSureClick(String text);
    }

    private String title;

    private String content;

    /**
     * Applied only in onCreateView, so a setContentGone call after the view exists does not change
     * the dialog on screen.
     */
    private int headingVisibility = View.VISIBLE;

    private onPostiveonClick postiveonClick;

    public EditTextBaseFragment() {
    }

    /**
     * The title becomes the heading text, and content becomes the text box's hint, not its
     * starting text.
     */
    public EditTextBaseFragment(String title, String content) {
        this.title = title;
        this.content = content;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the window's title bar and makes its background transparent, so only the
        // inflated layout's own shape shows.
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View root = inflater.inflate(R.layout.dialog_edit_text, container, false);
        TextView txt_title = (TextView) root.findViewById(R.id.txt_title);
        EditText edt_input = (EditText) root.findViewById(R.id.edt_input);
        txt_title.setText(title);
        txt_title.setVisibility(headingVisibility);
        edt_input.setHint(content);
        root.findViewById(R.id.txt_cancel).setOnClickListener(v -> dismiss());
        root.findViewById(R.id.txt_ok).setOnClickListener(v -> {
            if (postiveonClick != null) {
                // Because of the trim, input of only spaces reaches the callback as an empty
                // string. No empty check is made here.
                postiveonClick.onSureClick(edt_input.getText().toString().trim());
            }
        });
        return root;
    }

    /**
     * Takes a View visibility constant (VISIBLE, INVISIBLE or GONE) and applies it to the heading
     * line.
     */
    public void setContentGone(int visibility) {
        headingVisibility = visibility;
    }

    public void setOnPostiveonClick(onPostiveonClick postiveonClick) {
        this.postiveonClick = postiveonClick;
    }
}
