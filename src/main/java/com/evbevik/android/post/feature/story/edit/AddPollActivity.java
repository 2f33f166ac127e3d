/*
 * Edits a yes/no poll with a question field and two answer fields, which start from an optional
 * "textData" extra, and returns a TextData of type 1 through setResult. The answer fields get a
 * watcher that shrinks the text until it fits within twice maxWidth. The watcher rejects edits
 * that fit at no size and repaints accepted text with a gradient shader after layout. Done, a tap
 * on the root view, and back from any field all save through onBackPressed, while cancel finishes
 * without setting a result, so the caller gets RESULT_CANCELED.
 */
package com.evbevik.android.post.feature.story.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.TextData;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.helper.AndroidBug5497Workaround;
import com.evbevik.android.post.utils.PixelUtils;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.XEditText;

public class AddPollActivity extends BaseActivity {
    @BindView(R.id.add_poll_done)
    View doneTv;
    @BindView(R.id.add_poll_cancel)
    View cancelTv;
    @BindView(R.id.add_poll_toolbar)
    View toolbar;
    @BindView(R.id.add_poll_question_et)
    XEditText questionEt;
    @BindView(R.id.add_poll_yes)
    XEditText yesEt;
    @BindView(R.id.add_poll_no)
    XEditText noEt;

    /**
     * Width budget in pixels; computeTextSize accepts text whose measured width is under twice
     * this value.
     */
    private int maxWidth;

    /**
     * Two-colour gradients for the yes and no answers, picked in updateShader by comparing the
     * field with yesEt.
     */
    private int[] gradientColor_yes;

    private int[] gradientColor_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_add_poll);
        ButterKnife.bind(this);

        AndroidBug5497Workaround.assistActivity(this);
        init();
    }

    private void init() {
        // For example, if the screen is 1080 px and 138 dp is 414 px, then (1080 - 414) / 2 = 333
        // and 333 * 0.88 = 293.04, which the cast truncates to 293.
        maxWidth = (int) ((PixelUtils.getScreenWidth(this) - PxUtils.dp2px(this, 138)) / 2 * 0.88f);

        gradientColor_yes = new int[]{getColor(R.color.gradient_product_1), getColor(R.color.gradient_product_2)};
        gradientColor_no = new int[]{getColor(R.color.gradient_2_1), getColor(R.color.gradient_2_2)};

        // onBackPressed falls back to these uppercased hints when an answer is left empty.
        yesEt.setHint(getString(R.string.dialog_text_yes).toUpperCase());
        noEt.setHint(getString(R.string.dialog_text_no).toUpperCase());

        initEditText(yesEt);
        initEditText(noEt);

        questionEt.requestFocus();

        // Back pressed inside any field hides the keyboard and then saves through onBackPressed.
        yesEt.setBackPressListener(() -> {
            onEditTextBack();
            return true;
        });
        noEt.setBackPressListener(() -> {
            onEditTextBack();
            return true;
        });
        questionEt.setBackPressListener(() -> {
            onEditTextBack();
            return true;
        });

        findViewById(R.id.root_view).setOnClickListener(v -> onBackPressed());

        TextData textData = (TextData) getIntent().getSerializableExtra("textData");
        if(textData != null) {
            questionEt.setText(textData.question);
            yesEt.setText(textData.yesText);
            noEt.setText(textData.noText);
        }

        doneTv.setOnClickListener(v -> onBackPressed());

        cancelTv.setOnClickListener(v -> finish());

        // The empty listener makes the toolbar clickable, so taps on it stop there and do not fall
        // through to the root view's save listener.
        toolbar.setOnClickListener(v -> {
        });
    }

    private void initEditText(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            // Per-field state holds the last accepted text and its size in pixels, which are
            // restored when an edit cannot fit. ignore blocks re-entry while setText runs this
            // watcher again.
            private float originSize;
            private String originContent = "";
            private boolean ignore;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (ignore)
                    return;

                // True means the text is too wide even at the smallest size tried, so the edit is
                // undone and the cursor goes to the end of the restored text.
                if (computeTextSize(editText, s.toString())) {
                    ignore = true;
                    editText.setText(originContent);
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, originSize);
                    editText.setSelection(originContent.length());
                    ignore = false;
                } else {
                    // Accepted text becomes the new fallback. The shader update waits 50 ms so
                    // that line count and view size are read after the new text is laid out.
                    originContent = s.toString();
                    originSize = editText.getTextSize();

                    doneTv.postDelayed(() -> updateShader(editText, s.toString()), 50);
                }
            }
        });

        UiUtils.addAllCapsFilter(editText);
    }

    // Shrinks the text size until the text fits; returns true if it doesn't fit at any size
    private boolean computeTextSize(EditText editText, String text) {
        // setTextSize without a unit uses sp. The loop tries 22, 21.5 and so on down to 14.5,
        // which is sixteen sizes, and stops at the first width under maxWidth * 2 (586 px when
        // maxWidth is 293). If no size fits, the field is left at 14.5 sp.
        boolean result = true;
        for (float i = 22; i > 14; i -= 0.5) {
            editText.setTextSize(i);
            if (editText.getPaint().measureText(text) < maxWidth * 2) {
                result = false;
                break;
            }
        }

        return result;
    }

    private void updateShader(EditText editText, String content) {
        TextPaint textPaint = editText.getPaint();
        LinearGradient linearGradient;
        // On one line, the gradient spans exactly the measured text, centred horizontally. Its
        // height comes from the bounds of a fixed sample string, so it does not change with the
        // letters typed.
        if (editText.getLineCount() == 1) {
            float textWidth = textPaint.measureText(content);
            Rect rect = new Rect();//文字显示
            textPaint.getTextBounds("abcpj", 0, "abcpj".length(), rect);
            float left = (editText.getWidth() - textWidth) / 2;
            float top = (editText.getHeight() - rect.height()) / 2.0f;
            linearGradient = new LinearGradient(left, top, left + textWidth,
                    top + rect.height(), editText == yesEt ? gradientColor_yes : gradientColor_no, null, Shader.TileMode.CLAMP);
        } else {
            // With several lines, a diagonal gradient runs from 10% to 90% of the view's width and
            // height.
            linearGradient = new LinearGradient(editText.getWidth() * 0.1f, editText.getHeight() * 0.1f, editText.getWidth() * 0.9f, editText.getHeight() * 0.9f,
                    editText == yesEt ? gradientColor_yes : gradientColor_no, null, Shader.TileMode.CLAMP);
        }
        textPaint.setShader(linearGradient);
    }

    private void onEditTextBack() {
        UiUtils.hideKeyboard(this, questionEt);
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // When this check fails, onlyPlusCanUse is called and the screen stays open without a
        // result.
        if (!Utility.checkPremiumPermission(21)) {
            Utility.onlyPlusCanUse(this);
            return;
        }

        TextData textData = new TextData();
        textData.type = 1;
        textData.question = questionEt.getText().toString();
        textData.yesText = yesEt.getText().toString();
        textData.noText = noEt.getText().toString();

        // Empty answers are saved as their hint text, so the result always carries both labels;
        // the question may still be empty.
        if (textData.yesText.equals("")) {
            textData.yesText = yesEt.getHint().toString();
        }
        if (textData.noText.equals("")) {
            textData.noText = noEt.getHint().toString();
        }

        Intent intent = new Intent();
        intent.putExtra("textData", textData);
        setResult(RESULT_OK, intent);
        finish();
        // Zero animation ids remove the exit transition.
        overridePendingTransition(0, 0);
    }

    /**
     * data may be null, in which case the fields start empty and show their hints.
     */
    public static void startPage(Activity activity, int requestCode, TextData data) {
        Intent intent = new Intent(activity, AddPollActivity.class);
        intent.putExtra("textData", data);
        activity.startActivityForResult(intent, requestCode);
    }
}
