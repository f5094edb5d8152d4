/*
 * Formats typed digits into groups of 3, 4 and 4 separated by spaces and reports the plain digits
 * with a phone-validity flag. beforeTextChanged resets a buffer and counts the existing
 * separators. onTextChanged copies the new text into the buffer and decides whether to format.
 * afterTextChanged then rewrites the field and places the cursor.
 */
package cn.alviro.xui.input;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import cn.alviro.xui.util.PhoneUtil;

public class SpacedNumberWatcher implements TextWatcher {

    int prevLength = 0;
    int newLength = 0;
    /**
     * Set by onTextChanged. When this watcher is attached to the field, the setText in
     * afterTextChanged re-enters it, and the nested onTextChanged finds the flag true and clears
     * it, so the nested pass does not format again.
     */
    boolean pendingFormat = false;
    int cursorPos = 0;
    private StringBuffer digits = new StringBuffer();
    int spaceCount = 0;
    private char separator = ' ';

    private char chars[];
    /**
     * Eleven digits plus the two separators.
     */
    protected final int maxLength = 13;
    private EditText editText;
    protected OnValueChangedListener listener;


    public SpacedNumberWatcher(EditText editText, OnValueChangedListener listener) {
        this.editText = editText;
        this.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        this.listener = listener;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (pendingFormat) {
            int numSep = 0;
            cursorPos = editText.getSelectionEnd();
            int i = 0;
            /**Remove existing separators**/
            while (i < digits.length()) {
                if (digits.charAt(i) == SpacedNumberWatcher.this.separator) {
                    digits.deleteCharAt(i);
                } else {
                    i++;
                }
            }
            /**Iterate through digits and reinsert spaces**/
            for (i = 0; i < digits.length(); i++) {
                // For 12345678901 the buffer becomes 123 4567 8901, thirteen chars, matching
                // maxLength.
                if (i == 3 || i == 8) {
                    digits.insert(i, SpacedNumberWatcher.this.separator);
                    numSep++;
                }
            }

            // The cursor moves right by each added separator: typing the fourth digit turns 1234
            // with the cursor at 4 into 123 4 with it at 5.
            if (numSep > spaceCount) {
                cursorPos += (numSep - spaceCount);
            }

            chars = new char[digits.length()];
            digits.getChars(0, digits.length(), chars, 0);
            String str = digits.toString();
            if (cursorPos > str.length()) {
                cursorPos = str.length();
            } else if (cursorPos < 0) {
                cursorPos = 0;
            }
            editText.setText(str);
            if (cursorPos >= maxLength) {
                cursorPos = maxLength;
            }
            Selection.setSelection(editText.getText(), cursorPos);
            pendingFormat = false;

            // With separators stripped, 123 4567 8901 reports 12345678901.
            String value = digits.toString().replaceAll(separator + "", "");
            if (listener != null) {
                listener.onValueChanged(value, PhoneUtil.isValidPhone(value));
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        prevLength = s.length();
        if (digits.length() > 0) {
            digits.delete(0, digits.length());
        }
        spaceCount = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == SpacedNumberWatcher.this.separator) {
                spaceCount++;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        newLength = s.length();
        digits.append(s.toString());
        // Formatting waits for a length change with more than three chars, so short input stays
        // unspaced.
        if (newLength != prevLength && newLength > 3 && !pendingFormat) {
            pendingFormat = true;
        } else {
            pendingFormat = false;
        }
    }

    public interface OnValueChangedListener {
        void onValueChanged(String value, boolean valid);
    }
}
