/*
 * Edits a question card: one question field on a board whose background steps through nine
 * colours, with the account's profile picture shown on the board, and returns a TextData of type
 * 3. The colour button, updateShader, updateTypeSthColor and onBackPressed all share colorIndex,
 * cur_backgroundColor and cur_textColor. A text colour of 0 means the question is painted with a
 * gradient shader instead of a plain colour. Input comes from an optional "textData" extra. Done,
 * root taps and back from the field save through onBackPressed, while cancel finishes without a
 * result.
 */
package com.evbevik.android.post.feature.story.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.TextData;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.AndroidBug5497Workaround;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.XEditText;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

public class AddQuestionActivity extends BaseActivity {
    @BindView(R.id.add_slider_color)
    ImageView changeColorIcon;
    @BindView(R.id.add_slider_done)
    View doneTv;
    @BindView(R.id.add_slider_cancel)
    View cancelTv;
    @BindView(R.id.add_slider_toolbar)
    View toolbar;
    @BindView(R.id.add_slider_ava)
    CircleImageView avatarIcon;
    @BindView(R.id.add_slider_question)
    XEditText questionEt;
    @BindView(R.id.add_question_content)
    View contentView;
    @BindView(R.id.add_question_board)
    View boardContainer;
    @BindView(R.id.add_question_typeSth)
    TextView typeSthTv;

    private int boardCorner;
    private int boardCorner_small;

    /**
     * Index 0 is white and index 1 is black; several colour rules below test those two indices.
     */
    private int[] boardColors;

    private int[] gradientColors;

    /**
     * Position in boardColors of the current background; each press of the colour button advances
     * it.
     */
    private int colorIndex;
    private int cur_backgroundColor;
    private int cur_textColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_add_question);
        ButterKnife.bind(this);

        AndroidBug5497Workaround.assistActivity(this);
        init();
    }

    private void init() {
        boardColors = new int[]{getColor(R.color.white),
                getColor(R.color.black), getColor(R.color.board_color_1),
                getColor(R.color.board_color_2), getColor(R.color.board_color_3),
                getColor(R.color.board_color_4), getColor(R.color.board_color_5),
                getColor(R.color.board_color_6), getColor(R.color.board_color_7)};

        boardCorner = PxUtils.dp2px(this, 6);
        boardCorner_small = PxUtils.dp2px(this, 4);

        gradientColors = new int[]{getColor(R.color.color_f_09), getColor(R.color.color_f_10)};

        bindClick();

        TextData textData = (TextData) getIntent().getSerializableExtra("textData");
        if (textData != null) {
            cur_textColor = textData.textColor;
            cur_backgroundColor = textData.bgColor;
            // The index is found by matching the saved background against the palette. If nothing
            // matches, colorIndex stays 0 while the board still shows the saved colour.
            for (int i = 0; i < boardColors.length; i++)
                if (boardColors[i] == cur_backgroundColor) {
                    colorIndex = i;
                    break;
                }

            // A light hint is used on the black board and a dark hint on every other.
            questionEt.setHintTextColor(colorIndex == 1 ? getColor(R.color.white_translucent3) : getColor(R.color.black_translucent2));
            questionEt.setText(textData.question);
            avatarIcon.setBorderColor(cur_backgroundColor);

            updateTypeSthColor();
        } else {
            cur_backgroundColor = boardColors[0];
            cur_textColor = 0;//gradient
        }

        // Runs on both paths, so the board always shows cur_backgroundColor with 6 dp corners.
        boardContainer.setBackground(Utility.createColorShape(cur_backgroundColor, boardCorner));

        // The profile picture URL loaded here is also stored in the result by onBackPressed.
        Glide.with(this)
                .load(AccountHelper.getCurrentPubliship().publisher.socialProfilePicture)
                .fitCenter()
                .dontAnimate()
                .error(R.mipmap.ic_avatar_placeholder)
                .placeholder(R.mipmap.ic_avatar_placeholder)
                .into(avatarIcon);

        questionEt.requestFocus();
    }

    private void bindClick() {
        changeColorIcon.setOnClickListener(v -> {
            // Wraps around, so a press at index 8 returns to 0, the white board.
            colorIndex = (colorIndex + 1) % boardColors.length;
            cur_backgroundColor = boardColors[colorIndex];
            boardContainer.setBackground(Utility.createColorShape(cur_backgroundColor, boardCorner));
            avatarIcon.setBorderColor(cur_backgroundColor);

            contentView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_modal_in_2));

            questionEt.setHintTextColor(colorIndex == 1 ? getColor(R.color.white_translucent3) : getColor(R.color.black_translucent2));
            // The white board gets the gradient (0) and every other board gets plain white text.
            // The shader is redrawn at once, so the change shows without an edit.
            cur_textColor = colorIndex == 0 ? 0 : getColor(R.color.white);
            updateShader(questionEt.getText().toString());

            updateTypeSthColor();
        });

        doneTv.setOnClickListener(v -> onBackPressed());

        findViewById(R.id.root_view).setOnClickListener(v -> onBackPressed());

        cancelTv.setOnClickListener(v -> finish());

        // The empty listener makes the toolbar clickable, so its taps do not reach the root view's
        // save listener.
        toolbar.setOnClickListener(v -> {
        });

        questionEt.addTextChangedListener(new TextWatcher() {
            // text holds the content from before each edit, and cursor holds the caret after the
            // last accepted edit; both are restored on rejection.
            private String text;
            private boolean ignore;
            private int cursor;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Skipped during a restore, so that restoring does not overwrite the saved text.
                if (ignore)
                    return;
                text = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (ignore)
                    return;

                // Reject edits that push the question past three lines
                if (questionEt.getLineCount() > 3) {
                    // ignore stays set while setText re-runs this watcher, so the restored text is
                    // neither checked nor saved.
                    ignore = true;
                    questionEt.setText(text);
                    questionEt.setSelection(cursor);
                    ignore = false;
                } else {
                    cursor = questionEt.getSelectionStart();
                    String string = s.toString();
                    // Empty text is handled at once so the shader is dropped; other text waits 50
                    // ms so the width reflects it.
                    doneTv.postDelayed(() -> updateShader(string), string.equals("") ? 0 : 50);
                }
            }
        });

        questionEt.setBackPressListener(() -> {
            UiUtils.hideKeyboard(this, questionEt);
            onBackPressed();
            return true;
        });
    }

    private void updateShader(String content) {
        TextPaint textPaint = questionEt.getPaint();
        if (cur_textColor == 0) {
            // In gradient mode the base colour is the gradient's first colour, and an empty field
            // drops the shader.
            questionEt.setTextColor(gradientColors[0]);

            if (content.equals("")) {
                textPaint.setShader(null);
                return;
            }

            float width = questionEt.getWidth();
            // Wider text is capped at the field width. For example, in a 600 px field, 200 px of
            // text gives a gradient from x 200 to 400, while 1500 px gives 0 to 600, running from
            // top to bottom.
            float contentWidth = Math.min(width, textPaint.measureText(content));
            int height = questionEt.getHeight();

            textPaint.setShader(new LinearGradient((width - contentWidth) / 2.0f, 0,
                    (width + contentWidth) / 2.0f, height, gradientColors, null, Shader.TileMode.CLAMP));
        } else {
            // The shader is cleared first so the solid colour shows.
            textPaint.setShader(null);
            questionEt.setTextColor(cur_textColor);
        }
    }

    /**
     * typeSthTv gets a white translucent background on the black board and a black one elsewhere,
     * and black translucent text on the white board and white text elsewhere.
     */
    private void updateTypeSthColor() {
        int bgColor = getColor(colorIndex == 1 ? R.color.white_translucent4 : R.color.black_translucent3);
        typeSthTv.setBackground(Utility.createColorShape(bgColor, boardCorner_small));

        int textColor = getColor(colorIndex == 0 ? R.color.black_translucent5 : R.color.white_translucent5);
        typeSthTv.setTextColor(textColor);
    }

    @Override
    public void onBackPressed() {
        if (!Utility.checkPremiumPermission(21)) {
            Utility.onlyPlusCanUse(this);
            return;
        }

        TextData textData = new TextData();
        textData.type = 3;
        // Trimmed; a blank question falls back to the hint.
        textData.question = questionEt.getText().toString().trim();

        if (textData.question.equals("")) {
            textData.question = questionEt.getHint().toString();
        }

        textData.bgColor = cur_backgroundColor;
        textData.textColor = cur_textColor;
        textData.profile_pic_url = AccountHelper.getCurrentPubliship().publisher.socialProfilePicture;

        Intent intent = new Intent();
        intent.putExtra("textData", textData);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(0, 0);
    }

    public static void startPage(Activity activity, int requestCode, TextData data) {
        Intent intent = new Intent(activity, AddQuestionActivity.class);
        intent.putExtra("textData", data);
        activity.startActivityForResult(intent, requestCode);
    }

}
