/*
 * Static helpers that show or hide the soft keyboard for an EditText and set its maximum length.
 */
package cn.alviro.xui.input;

import android.content.Context;
import android.text.InputFilter;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class SoftKeyboardUtils {

    public static void showKeyboard(Context context, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This is a toggle: the field is focused first, but if the keyboard is already showing the
        // call can hide it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void setMaxLength(EditText editText, int length) {
        // A null field or a length below 1 is ignored; otherwise earlier filters are replaced.
        if (editText != null && length >= 1) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        }
    }

    public static void hideKeyboard(Context context, EditText editText) {
        if (editText != null) {
            editText.clearFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
