/*
 * Formats an EditText as the user types by laying its characters over a pattern. In the pattern,
 * '#' takes one input character and any other character is a literal. unmask strips the five
 * literal characters '.', '-', '/', '(' and ')'. On every change, the watcher from insert unmasks
 * the text, rebuilds it, writes it back and moves the cursor to the end.
 */
package com.garvetec.user.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class Mask {

    public static String unmask(String s) {
        return s.replaceAll("[.]", "").replaceAll("[-]", "")
                .replaceAll("[/]", "").replaceAll("[(]", "")
                .replaceAll("[)]", "");
    }

    public static TextWatcher insert(final String mask, final EditText ediTxt) {
        return new TextWatcher() {
            // Set just before the watcher writes its own text, so the onTextChanged that setText
            // triggers returns early instead of formatting again.
            boolean isUpdating;
            String old = "";
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String unmasked = Mask.unmask(s.toString());
                String masked = "";
                if (isUpdating) {
                    // old changes only here, so it holds the unmasked text after the watcher's
                    // last write and shows whether the next edit added characters.
                    old = unmasked;
                    isUpdating = false;
                    return;
                }
                int i = 0;
                for (char m : mask.toCharArray()) {
                    // Literals are inserted only while the text grows; otherwise every mask
                    // position takes the next input character. Example: mask "###.###", old "123",
                    // input "1234" gives "123.4".
                    if (m != '#' && unmasked.length() > old.length()) {
                        masked += m;
                        continue;
                    }
                    try {
                        masked += unmasked.charAt(i);
                        i++;
                    } catch (Exception e) {
                        break;
                    }
                }
                isUpdating = true;
                ediTxt.setText(masked);
                ediTxt.setSelection(masked.length());

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        };
    }
}
