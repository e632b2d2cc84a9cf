/*
 * A watcher added in the constructor rewrites the whole text after every edit: it strips the
 * spaces, then inserts one before the fourth and the eighth character. setText re-enters
 * afterTextChanged, and the equality check ends that second pass because the text is already
 * formatted.
 */
package com.zs.xgq.widget.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText that shows a phone number grouped as "138 0013 8000" while typing.
 */
public class TelEdittext extends EditText {

    public TelEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only spaces are removed; any other character is kept and counts as a position.
                String digits = s.toString().replace(" ", "");
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    // Spaces go before indexes 3 and 7: "1234567" becomes "123 4567", and nothing
                    // limits the length.
                    if (i == 3 || i == 7) {
                        sb.append(' ');
                    }
                    sb.append(digits.charAt(i));
                }
                if (!sb.toString().equals(s.toString())) {
                    setText(sb.toString());
                    // The caret always moves to the end, so a change in the middle of the number
                    // puts the cursor after the last digit.
                    setSelection(sb.length());
                }
            }
        });
    }
}
