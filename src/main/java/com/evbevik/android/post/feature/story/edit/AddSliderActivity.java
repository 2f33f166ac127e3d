/*
 * Lets the user build or edit a slider sticker: a colored board holding a question, plus an emoji
 * that rides as the thumb of a seek bar. startPage opens it with an optional TextData; init either
 * prefills from it or uses defaults, then wires the listeners. colorIndex is shared state: the
 * color button changes it, and it drives the board color, the seek bar drawable, the hint color
 * and the text color. Done, back, or a tap outside the board all go through onBackPressed, which
 * packs the current values into a new TextData and returns it as the result. Cancel just finishes.
 */
package com.evbevik.android.post.feature.story.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.TextData;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.story.adapter.EmojiAdapter;
import com.evbevik.android.post.helper.AndroidBug5497Workaround;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.XEditText;

import java.util.Arrays;
import java.util.List;

/**
 * Add slider story sticker
 */
public class AddSliderActivity extends BaseActivity implements EmojiAdapter.Callback {

    @BindView(R.id.add_slider_toolbar)
    View toolbar;
    @BindView(R.id.slider_ct)
    View boardContainer;

    @BindView(R.id.add_slider_color)
    ImageView changeColorIcon;
    @BindView(R.id.add_slider_done)
    View doneTv;
    @BindView(R.id.add_slider_cancel)
    View cancelTv;


    @BindView(R.id.add_slider_question)
    XEditText questionEt;

    @BindView(R.id.add_slider_emoji_rv)
    RecyclerView emojiRV;

    @BindView(R.id.add_slider_seekbar)
    SeekBar seekBar;
    @BindView(R.id.add_slider_seekbar_thumb)
    TextView thumbTv;

    /**
     * Palette the color button steps through; index 0 is white and index 1 is black, and those two
     * positions are tested elsewhere.
     */
    private int[] boardColors;
    /**
     * Position in boardColors; it stays 0 unless a loaded bgColor matches a palette entry or the
     * color button is pressed.
     */
    private int colorIndex;
    /**
     * Board corner radius in pixels, converted from 6dp.
     */
    private int boardCorner;

    /**
     * The background and text colors written back into TextData in onBackPressed.
     */
    private int cur_backgroundColor;
    private int cur_textColor;
    /**
     * Emoji put on the thumb by the delayed task in init.
     */
    private String init_emoji;


    /* Activity Lifecycle */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_add_slider);
        // Must run after setContentView so the bound views exist; init reads them right away.
        ButterKnife.bind(this);
        AndroidBug5497Workaround.assistActivity(this);

        init();
    }


    /* Init view */

    private void init() {

        // Order matters: updateSeekBarColor and the hint and text color rules assume white at 0
        // and black at 1.
        this.boardColors = new int[]{
                getColor(R.color.white),
                getColor(R.color.black),
                getColor(R.color.board_color_1),
                getColor(R.color.board_color_2),
                getColor(R.color.board_color_3),
                getColor(R.color.board_color_4),
                getColor(R.color.board_color_5),
                getColor(R.color.board_color_6),
        };
        this.boardCorner = PxUtils.dp2px(this, 6);

        emojiRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        emojiRV.setHasFixedSize(true);
        // Emojis come from a comma-separated string resource; the first entry is the default for a
        // new sticker.
        List<String> emojiList = Arrays.asList(getString(R.string.slider_emoji).split(","));
        // Passing this as the Callback routes emoji taps to onEmojiClick.
        EmojiAdapter adapter = new EmojiAdapter(this, emojiList, this);
        emojiRV.setAdapter(adapter);


        // Check is edit mode
        TextData textData = (TextData) getIntent().getSerializableExtra("textData");
        if (textData != null) {
            this.cur_textColor = textData.textColor;
            this.cur_backgroundColor = textData.bgColor;

            // Linear search for the loaded background; with no match colorIndex keeps 0, so later
            // color taps start from white.
            for (int i = 0; i < boardColors.length; i++) {
                if (boardColors[i] == cur_backgroundColor) {
                    colorIndex = i;
                    break;
                }
            }
            updateSeekBarColor();
            // Hint is translucent white on the black board and translucent black on every other
            // board.
            questionEt.setHintTextColor(getColor(this.colorIndex == 1 ? R.color.white_translucent3 : R.color.black_translucent2));
            questionEt.setText(textData.question);
            this.init_emoji = textData.emoji;

        }
        else {
            // New sticker defaults: white board and opaque black text (ARGB 0xFF000000).
            this.cur_backgroundColor = this.boardColors[0];
            this.cur_textColor = 0xFF000000;
            this.init_emoji = emojiList.get(0);
        }

        questionEt.setTextColor(cur_textColor);

        // The board background is a shape built from the current color and boardCorner.
        boardContainer.setBackground(Utility.createColorShape(cur_backgroundColor, boardCorner));

        bindClick();

        questionEt.requestFocus();
        // Deferred so that onProgressChanged, which reads the widths of seekBar and thumbTv, can
        // run after layout has given them sizes; it places the thumb at 15 percent.
        seekBar.postDelayed(() -> {
            onEmojiClick(this.init_emoji);
            seekBar.setProgress(15);
        }, 60);

    }

    private void bindClick() {

        changeColorIcon.setOnClickListener(v -> {
            // Wraps around: with eight colors, index 7 becomes (7+1)%8 = 0, which is white again.
            this.colorIndex = (this.colorIndex + 1) % boardColors.length;
            this.cur_backgroundColor = boardColors[this.colorIndex];
            boardContainer.setBackground(Utility.createColorShape(cur_backgroundColor, boardCorner));
            // animation
            boardContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_modal_in_2));

            updateSeekBarColor();

            int hintColor = getColor(this.colorIndex == 1 ? R.color.white_translucent3 : R.color.black_translucent2);
            questionEt.setHintTextColor(hintColor);
            // Text becomes black only on the white board and white on all others; this replaces
            // any text color loaded in edit mode.
            this.cur_textColor = getColor(this.colorIndex == 0 ? R.color.black : R.color.white);
            questionEt.setTextColor(cur_textColor);
        });

        // Done and taps outside the board both save through onBackPressed. Cancel finishes without
        // setResult, so the caller receives RESULT_CANCELED.
        doneTv.setOnClickListener(v -> onBackPressed());
        findViewById(R.id.root_view).setOnClickListener(v -> onBackPressed());
        cancelTv.setOnClickListener(v -> finish());
        // Empty listeners make the toolbar and board clickable, so taps on them are taken there
        // and do not reach the root view's save handler.
        toolbar.setOnClickListener(v -> {});
        boardContainer.setOnClickListener(v -> {});

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress (assumed 0..100) to the emoji's x position, with a quarter of the
                // thumb offset as overhang. Example: seek bar 400px wide, thumbOffset 16 so offset
                // 4, emoji 40px wide; progress 0 gives -4, progress 100 gives 364, progress 15
                // gives 368*0.15-4 = 51.2.
                int offset = seekBar.getThumbOffset() / 4;
                thumbTv.setTranslationX((seekBar.getWidth() + offset*2 - thumbTv.getWidth()) * progress / 100.0f - offset);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Only allow 3 lines of text
        questionEt.addTextChangedListener(new TextWatcher() {
            // ignore stops the watcher reacting to its own setText; text is the value before the
            // current edit; cursor is the selection after the last accepted edit.
            private boolean ignore;
            private String text;
            private int cursor;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (ignore) return;
                text = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (ignore) return;
                // Any edit that makes the text wrap past three lines is undone by restoring the
                // snapshot and the previous cursor.
                if (questionEt.getLineCount() > 3) {
                    // exceed
                    ignore = true;
                    questionEt.setText(text);
                    questionEt.setSelection(this.cursor);
                    ignore = false;
                }
                else
                    this.cursor = questionEt.getSelectionStart();
            }
        });

        // close keyboard when press back
        questionEt.setBackPressListener(() -> {
            // Back from the keyboard hides it and saves, the same as Done.
            UiUtils.hideKeyboard(this, questionEt);
            onBackPressed();
            return true;
        });

    }

    /**
     * Picks the progress drawable: one for the white board, one for the black board, and a shared
     * one for every colored board.
     */
    private void updateSeekBarColor() {
        int draId;
        switch (colorIndex) {
            case 0:
                draId = R.drawable.seekbar_style;
                break;
            case 1:
                draId = R.drawable.seekbar_style_00_black;
                break;
            default:
                draId = R.drawable.seekbar_style_00;
                break;
        }
        seekBar.setProgressDrawable(getDrawable(draId));
    }

    /* Listener */

    @Override
    public void onEmojiClick(String emoji) {
        // update seekbar thumb view
        thumbTv.setText(emoji);
    }

    /* Action */

    @Override
    public void onBackPressed() {
        // Without the premium permission the user gets the notice and the activity stays open with
        // no result set.
        boolean isPlus = Utility.checkPremiumPermission(21);
        if (!isPlus) {
            Utility.onlyPlusCanUse(this);
            return;
        }
        TextData textData = new TextData();
        textData.type = 2;
        textData.question = questionEt.getText().toString();
        textData.bgColor = this.cur_backgroundColor;
        textData.textColor = this.cur_textColor;
        // The emoji is read from the thumb, so it is whichever was last set through onEmojiClick.
        textData.emoji = thumbTv.getText().toString();

        Intent data = new Intent();
        data.putExtra("textData", textData);
        setResult(RESULT_OK, data);
        finish();
        // Called after finish to suppress the exit transition.
        overridePendingTransition(0, 0);
    }

    /* Utils */

    public static void startPage(Activity activity, int requestCode, TextData textData) {
        // A null textData opens a new sticker, because getSerializableExtra then returns null in
        // init. The result arrives in the caller's onActivityResult with requestCode.
        Intent startIntent = new Intent(activity, AddSliderActivity.class);
        startIntent.putExtra("textData", textData);
        activity.startActivityForResult(startIntent, requestCode);
    }


}
