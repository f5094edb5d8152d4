/*
 * Caps an EditText's length and, after every change, passes the field itself, its text and its
 * length to an optional listener, so one listener can serve several fields.
 */
package cn.alviro.xui.input;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

public class InputLengthWatcher implements TextWatcher {

    private EditText editText;
    private int maxLength;
    protected OnInputContentLengthChangedListener listener;

    public InputLengthWatcher(EditText editText, int maxLength, InputLengthWatcher.OnInputContentLengthChangedListener listener) {
        this.editText = editText;
        this.maxLength = maxLength;
        // Any filters set earlier on the field are replaced by this single cap; the watcher is not
        // attached here and has to be added to the field by the caller.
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
        int length = editText.length();
        if (listener != null) {
            listener.onInputContentLengthChanged(editText, editText.getText().toString(), length);
        }
    }

    public interface OnInputContentLengthChangedListener {

        void onInputContentLengthChanged(EditText editText, String content, int length);

    }
}
