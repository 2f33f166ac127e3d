/*
 * Looks up the four views TextInputActivity needs by id, in the window's decor view or a given
 * root. These are the text field, the swatch RecyclerView, the foreground RadioButton and the OK
 * label. unbind nulls them so the activity no longer holds them.
 */
package com.evbevik.android.post.feature.gallery.gpu;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class TextInputActivity_ViewBinding implements Unbinder {
    private TextInputActivity target;

    public TextInputActivity_ViewBinding(TextInputActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is required, so a missing or wrongly typed view fails here with the field name
     * in the message rather than later at first use.
     */
    public TextInputActivity_ViewBinding(TextInputActivity target, View source) {
        this.target = target;

        target.editText = Utils.findRequiredViewAsType(source, R.id.text_input_text, "field 'editText'", EditText.class);
        target.mRV = Utils.findRequiredViewAsType(source, R.id.text_input_fg_rv, "field 'mRV'", RecyclerView.class);
        target.rb1 = Utils.findRequiredViewAsType(source, R.id.text_input_f, "field 'rb1'", RadioButton.class);
        target.ok = Utils.findRequiredViewAsType(source, R.id.text_input_ok, "field 'ok'", TextView.class);
    }

    @Override
    public void unbind() {
        TextInputActivity target = this.target;
        // Unbinding twice throws, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText = null;
        target.mRV = null;
        target.rb1 = null;
        target.ok = null;
    }
}
