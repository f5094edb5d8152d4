/*
 * Caps an EditText's length and, after each text change, reports the full text and its length to
 * an optional listener.
 */
package cn.alviro.xui.input;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

public class InputLengthLimitWatcher implements TextWatcher {

    private EditText editText;
    private int maxLength;
    protected OnInputContentChangedListener listener;

    public InputLengthLimitWatcher(EditText editText, int maxLength, InputLengthLimitWatcher.OnInputContentChangedListener listener) {
        this.editText = editText;
        this.maxLength = maxLength;
        // Replaces any filters already on the field with a single length cap; the constructor does
        // not add itself as a watcher, so the caller attaches it with addTextChangedListener.
        this.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Read from the field, which the filter keeps at or below maxLength.
        int length = editText.length();
        if (listener != null) {
            listener.onInputContentChanged(editText.getText().toString(), length);
        }
    }

    public interface OnInputContentChangedListener {

        void onInputContentChanged(String content, int length);

    }
}
