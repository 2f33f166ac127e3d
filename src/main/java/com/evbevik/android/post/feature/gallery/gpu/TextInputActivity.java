/*
 * Lets the user type a text, pick its foreground and background colours from a nine-column swatch
 * grid, and return text and colours to the caller. The rb1 radio button decides which colour a
 * swatch tap changes: checked means foreground, unchecked means background. position1 and
 * position2 remember the last swatch picked in each mode, so toggling the button moves the
 * adapter's highlight to the matching swatch. Colours are kept and returned as colour resource ids
 * and are resolved with getColor only when applied to the EditText.
 */
package com.evbevik.android.post.feature.gallery.gpu;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.gallery.gpu.adapter.ColorRectAdapter;
import com.evbevik.android.post.utils.PixelUtils;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.SpacesItemDecoration;

public class TextInputActivity extends BaseActivity {
    private static final int COLUMN_COUNT = 9;
    private static final int DIV_HEIGHT_DP = 3;

    @BindView(R.id.text_input_fg_rv)
    RecyclerView mRV;
    @BindView(R.id.text_input_text)
    EditText editText;
    @BindView(R.id.text_input_f)
    RadioButton rb1;
    @BindView(R.id.text_input_ok)
    TextView ok;

    /**
     * -1 means no swatch has been picked yet in that mode, and it is passed to the adapter as the
     * selection in that case.
     */
    private int position1 = -1;
    private int position2 = -1;

    private ColorRectAdapter adapter;
    private int foregroundColor = R.color.text_black;
    private int backgroundColor = android.R.color.transparent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_text_input);
        ButterKnife.bind(this);
        initRV();
        // Foreground mode is the default, and it is set before the listener is attached, so this
        // first change does not touch the adapter.
        rb1.setChecked(true);
        rb1.setOnCheckedChangeListener((buttonView, isChecked) -> {
            adapter.setSelectPosition(isChecked ? position1 : position2);
            adapter.notifyDataSetChanged();
        });

        ok.setOnClickListener(view -> {
            String text = editText.getText().toString().trim();
            // Text that is empty after trimming closes the screen without setResult, so the caller
            // gets no result data.
            if (text.equals("")) {
                finish();
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("text", text);
            intent.putExtra("foregroundColor", foregroundColor);
            intent.putExtra("backgroundColor", backgroundColor);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    private void initRV() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, COLUMN_COUNT);
        mRV.setLayoutManager(layoutManager);
        mRV.addItemDecoration(new SpacesItemDecoration(COLUMN_COUNT, PxUtils.dp2px(this, DIV_HEIGHT_DP)));
        adapter = new ColorRectAdapter(this, Utility.getInsColors(), (color, position) -> {
            setColor(rb1.isChecked(), color);
            if (rb1.isChecked()) {
                position1 = position;
            } else {
                position2 = position;
            }
        });
        adapter.setItemWidth(getItemWidth());
        mRV.setAdapter(adapter);
    }

    private int getItemWidth() {
        // Subtracts 20 dp and the eight 3 dp gaps from the screen width and splits the rest into
        // nine. For example, at 3 px per dp on a 1080 px screen, 1080 - 60 - 72 = 948, and 948 / 9
        // truncates to 105 px.
        int w = PixelUtils.getScreenWidth(this) - PxUtils.dp2px(this, 20) - PxUtils.dp2px(this, DIV_HEIGHT_DP) * (COLUMN_COUNT - 1);
        return w / COLUMN_COUNT;
    }

    private void setColor(boolean isForeground, int color) {
        if (isForeground) {
            foregroundColor = color;
            editText.setTextColor(getColor(color));
        } else {
            backgroundColor = color;
            editText.setBackgroundColor(getColor(color));
        }
    }
}
