/*
 * Edits a countdown sticker: a question text, an end time chosen in a time picker, and a
 * background chosen by cycling through a fixed palette. Existing values arrive as a TextData extra
 * and are mapped back onto the palette and the digit views. Done, a tap on the root view and the
 * keyboard back key all go through onBackPressed. It checks premium access, requires both a
 * question and an end time, and returns a new TextData with RESULT_OK, while cancel closes without
 * a result. All colors are applied in setViewColor, which runs after every palette change.
 */
package com.evbevik.android.post.feature.story.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.TextData;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.utils.DateUtils;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.XEditText;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class AddCountDownActivity extends BaseActivity{
    /**
     * Corner radii in pixels: 6dp for the card background and 4dp for each digit cell.
     */
    private int boardCorner_small;
    private int boardCorner;

    @BindView(R.id.add_slider_color) ImageView changeColorIcon;
    @BindView(R.id. add_slider_done) View doneTv;
    @BindView(R.id. add_slider_cancel) View cancelTv;
    @BindView(R.id. add_slider_toolbar) View toolbar;
    @BindView(R.id.add_cd_question) XEditText questionEt;
    @BindView(R.id.add_cd_time) View timeContainer;
    @BindView(R.id.add_cd_time1) TextView time11Tv;
    @BindView(R.id.add_cd_time2) TextView time12Tv;
    @BindView(R.id.add_cd_time3) TextView time21Tv;
    @BindView(R.id.add_cd_time4) TextView time22Tv;
    @BindView(R.id.add_cd_time5) TextView time31Tv;
    @BindView(R.id.add_cd_time6) TextView time32Tv;
    @BindView(R.id.add_cd_time_unit1) TextView timeUnit1Tv;
    @BindView(R.id.add_cd_time_unit2) TextView timeUnit2Tv;
    @BindView(R.id.add_cd_time_unit3) TextView timeUnit3Tv;
    @BindView(R.id.add_cd_div1) TextView div1;
    @BindView(R.id.add_cd_div2) TextView div2;

    @BindView(R.id.add_cd_content) View contentView;
    @BindView(R.id.add_cd_time_picker) View timePicker;
    @BindView(R.id.add_cd_error) TextView errorTv;

    /**
     * Position in boardColors. Index 5 is the white row, which switches hints, units, dividers and
     * digit cards to dark colors.
     */
    private int colorIndex;
    /**
     * A row holds two colors for a gradient or one for a solid fill, and setViewColor picks the
     * drawable by row length.
     */
    private int[][] boardColors;
    private int[] cur_backgroundColor;
    private int cur_textColor;
    private int digit_color;
    private int digit_card_color;

    /**
     * Countdown end in epoch milliseconds; 0 means no valid time has been chosen.
     */
    private long endTime;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_add_count_down);
        ButterKnife.bind(this);

        init();

    }

    private void init() {
        boardColors = new int[][]{
                {getColor(R.color.count_down11), getColor(R.color.count_down12)},
                {getColor(R.color.count_down31), getColor(R.color.count_down32)},
                {getColor(R.color.count_down41), getColor(R.color.count_down42)},
                {getColor(R.color.count_down21), getColor(R.color.count_down22)},
                {getColor(R.color.black)},
                {getColor(R.color.white)},
                {getColor(R.color.board_color_7)},
                {getColor(R.color.board_color_5)},
                {getColor(R.color.board_color_4)},
                {getColor(R.color.board_color_3)},
                {getColor(R.color.board_color_2)},
                {getColor(R.color.board_color_1)},
        };

        boardCorner = PxUtils.dp2px(this, 6);
        boardCorner_small = PxUtils.dp2px(this, 4);

        Intent intent = getIntent();
        TextData result = (TextData) intent.getSerializableExtra("textData");
        if(result != null){
            questionEt.setText(result.question);
            cur_textColor = result.textColor;
            // Equal start and end colors mean a solid fill, which matches how onBackPressed writes
            // bgEndColor for one-color rows.
            if(result.bgColor == result.bgEndColor){
                cur_backgroundColor = new int[] {result.bgColor};
            } else {
                cur_backgroundColor = new int[] {result.bgColor, result.bgEndColor};
            }
            // The match uses only the first color, so a gradient is found by its start color. With
            // no match, colorIndex stays 0 while the saved colors are kept.
            for (int i = 0; i < boardColors.length; i++) {
                if (boardColors[i][0] == cur_backgroundColor[0]) {
                    colorIndex = i;
                    break;
                }
            }
            // end_ts is in seconds, so 1,700,000,000 becomes 1,700,000,000,000 ms here.
            endTime = result.end_ts * 1000L;
            UiUtils.setTimeText(new Date(endTime), new TextView[]{time11Tv, time12Tv, time21Tv, time22Tv, time31Tv, time32Tv}, new TextView[]{timeUnit1Tv, timeUnit2Tv, timeUnit3Tv});

        } else {
            cur_textColor = getColor(R.color.white);
            cur_backgroundColor = boardColors[0];
        }
        setViewColor();
        bindClick();

        questionEt.requestFocus();

    }

    private void bindClick() {
        changeColorIcon.setOnClickListener(v -> {

            // Wraps around the 12 rows: from index 11, 12 % 12 gives 0.
            colorIndex += 1;
            colorIndex %= boardColors.length;
            cur_backgroundColor = boardColors[colorIndex];
            // Text turns black only on the white row; every other row uses white text.
            cur_textColor = getColor(colorIndex == 5 ? R.color.black : R.color.white);

            contentView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_modal_in_2));

            setViewColor();
        });

        doneTv.setOnClickListener(v -> onBackPressed());
        // A tap outside the card runs the same save checks as done.
        findViewById(R.id.root_view).setOnClickListener(v -> onBackPressed());

        // Closes without setResult, so the caller receives the default cancelled result.
        cancelTv.setOnClickListener(v -> finish());

        // These empty listeners make the toolbar and the card consume their own taps. A tap on
        // them is then not handled as a tap on an enclosing view such as root_view, which would
        // trigger a save.
        toolbar.setOnClickListener(v -> {
        });

        contentView.setOnClickListener(v ->{
        });

        UiUtils.addAllCapsFilter(questionEt);
        // Reverts any edit that makes the question wrap past three lines.
        questionEt.addTextChangedListener(new TextWatcher() {
            // Set while the listener rewrites the text itself, so its own setText is not treated
            // as a user edit.
            private boolean ignore;
            private String s;
            private int edit_start;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (ignore) {
                    return;
                }

                // Snapshot taken before each user edit and restored if that edit makes the text
                // too long.
                this.s = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (ignore) {
                    return;
                }

                if (questionEt.getLineCount() > 3) {
                    ignore = true;
                    questionEt.setText(this.s);
                    // Puts the caret back where it was after the last accepted edit.
                    questionEt.setSelection(edit_start);
                    ignore = false;
                } else {
                    // Only accepted edits update the remembered caret position.
                    edit_start = questionEt.getSelectionStart();
                }
            }
        });

        // The keyboard back key hides the keyboard and then runs the same save checks as done.
        questionEt.setBackPressListener(() -> {
            UiUtils.hideKeyboard(this, questionEt);
            onBackPressed();
            return true;
        });

        timeContainer.setOnClickListener(v ->{
            // The picker opens only while the question has focus. Because focus is cleared here, a
            // second tap on the time row only clears the error until the question is focused
            // again.
            if(questionEt.hasFocus()){
                UiUtils.hideKeyboard(this, questionEt);

                questionEt.clearFocus();

                Calendar calendar = Calendar.getInstance();
                // Without a chosen time, the picker starts at the current time.
                if(endTime > 0){
                    calendar.setTimeInMillis(endTime);
                }
                UiUtils.pickTime4CountDown(timePicker, calendar, this::setTimeText);
            }
            errorTv.setText("");
        });
        questionEt.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus){
                // Focusing the question moves the picker down by its full height.
                timePicker.animate()
                        .translationY(timePicker.getHeight())
                        .setDuration(100);

                errorTv.setText("");
            }
        });
    }

    /**
     * Receives the picker's formatted time string. A time earlier than now resets endTime to 0 and
     * blanks all six digit cells, so saving will then ask for an end date.
     */
    private void setTimeText(String time) {
        Date date = DateUtils.parseStringToDate3(time, TimeZone.getDefault());

        if(date.getTime() < System.currentTimeMillis()){
            endTime = 0;
            time11Tv.setText(null);
            time12Tv.setText(null);
            time21Tv.setText(null);
            time22Tv.setText(null);
            time31Tv.setText(null);
            time32Tv.setText(null);

            return;
        }

        endTime = date.getTime();
        UiUtils.setTimeText(date, new TextView[]{time11Tv, time12Tv, time21Tv, time22Tv, time31Tv, time32Tv}, new TextView[]{timeUnit1Tv, timeUnit2Tv, timeUnit3Tv});
    }

    private void setViewColor(){
        questionEt.setHintTextColor(getColor(colorIndex == 5 ? R.color.black_translucent2 : R.color.white_translucent3));
        questionEt.setTextColor(cur_textColor);

        // One color gives a solid rounded shape, and two give a gradient.
        if(cur_backgroundColor.length == 1){
            contentView.setBackground(Utility.createColorShape(cur_backgroundColor[0], boardCorner));
        } else {
            contentView.setBackground(Utility.createGradientShape(cur_backgroundColor[0], cur_backgroundColor[1], boardCorner));
        }

        int color = getColor(colorIndex == 5 ? R.color.black : R.color.white);
        div1.setTextColor(color);
        div2.setTextColor(color);

        timeUnit1Tv.setTextColor(color);
        timeUnit2Tv.setTextColor(color);
        timeUnit3Tv.setTextColor(color);


        // These rows have a dedicated digit color. Any other row reuses its own background color
        // for the digits, drawn on a translucent card.
        switch (colorIndex){
            case 0:
                digit_color = getColor(R.color.count_down11_text);
                break;
            case 1:
                digit_color = getColor(R.color.count_down31_text);
                break;
            case 2:
                digit_color = getColor(R.color.count_down41_text);
                break;
            case 3:
                digit_color = getColor(R.color.count_down21_text);
                break;
            case 5:
                digit_color = getColor(R.color.black);
                break;
            case 9:
                digit_color = getColor(R.color.board_color_3_text);
                break;
            default:
                digit_color = cur_backgroundColor[0];
        }

        digit_card_color = getColor(colorIndex == 5 ? R.color.dividerColor :R.color.white_translucent0);
        // A single shape instance becomes the background of all six cells.
        GradientDrawable shape = Utility.createColorShape(digit_card_color, boardCorner_small);

        for(TextView tv : new TextView[]{time11Tv, time12Tv, time21Tv, time22Tv, time31Tv, time32Tv}){
            tv.setBackground(shape);
            tv.setTextColor(digit_color);
        }
    }

    @Override public void onBackPressed() {
        // Premium gate: without access the page stays open and the upgrade prompt is shown
        // instead.
        if (Utility.checkPremiumPermission(21)) {
            String question = questionEt.getText().toString();

            // Saving needs both a non-empty question and a nonzero end time.
            if (!question.equals("") && endTime != 0) {
                TextData textData = new TextData();
                textData.type = 4;
                textData.question = question;
                textData.bgColor = cur_backgroundColor[0];
                // A solid row stores its color twice, which init reads back as a one-color array.
                textData.bgEndColor = cur_backgroundColor.length == 2 ? cur_backgroundColor[1] : cur_backgroundColor[0];
                textData.textColor = cur_textColor;
                textData.digit_color = digit_color;
                textData.digit_card_color = digit_card_color;
                // Converts back to seconds, the unit that init reads.
                textData.end_ts = (int) (endTime / 1000L);

                Intent intent = new Intent();
                intent.putExtra("textData", textData);
                setResult(RESULT_OK, intent);
                finish();
                // Disables the exit transition.
                overridePendingTransition(0, 0);
            } else {
                // The error names whichever part is missing: only the date, only the name, or
                // both.
                if (!question.equals("")) {
                    errorTv.setText(R.string.add_end_date);
                } else if(endTime > 0){
                    errorTv.setText(R.string.add_name);
                } else {
                    errorTv.setText(R.string.add_name_end_date);
                }
                Animation shake = AnimationUtils.loadAnimation(this, R.anim.anim_card_shake);
                contentView.startAnimation(shake);
            }
        } else {
            Utility.onlyPlusCanUse(this);
        }
    }

    /**
     * The caller gets the result in onActivityResult with this request code, and it carries the
     * edited TextData only after a save. Null data opens an empty editor on the first palette row.
     */
    public static void startPage(Activity activity, int requestCode, TextData data) {
        Intent intent = new Intent(activity, AddCountDownActivity.class);
        intent.putExtra("textData", data);
        activity.startActivityForResult(intent, requestCode);
    }

}
