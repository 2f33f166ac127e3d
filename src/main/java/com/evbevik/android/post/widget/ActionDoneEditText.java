/*
 * Turns the keyboard's action key into Done when the requested action bits overlap Done's value,
 * and clears the flag that would hide that action behind a newline key. The changes go into the
 * EditorInfo after the superclass has filled it.
 */
package com.evbevik.android.post.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

public class ActionDoneEditText extends XEditText {

    public ActionDoneEditText(Context context) {
        super(context);
    }

    public ActionDoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionDoneEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        int imeActions = outAttrs.imeOptions & EditorInfo.IME_MASK_ACTION;
        if ((imeActions & EditorInfo.IME_ACTION_DONE) != 0) {
            // XOR with the masked bits zeroes the whole action field, so Done is then set alone
            // rather than merged with the old action.
            outAttrs.imeOptions ^= imeActions;
            outAttrs.imeOptions |= EditorInfo.IME_ACTION_DONE;
        }
        if ((outAttrs.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        }
        return connection;
    }

}
