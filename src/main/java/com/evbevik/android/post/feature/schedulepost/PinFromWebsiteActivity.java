/*
 * Takes a web address the user types. If SU.isURL accepts it, the address goes through
 * UiK.ensureStartHttp and then to PinFromWebsiteHelper.findImages. The keyboard's Go action and
 * the toolbar's right button both go through checkInputUrl. A text watcher shows the clear icon
 * and enables the right button as the input changes.
 */
package com.evbevik.android.post.feature.schedulepost;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.helper.SimpleTextWatcher;
import com.evbevik.android.post.utils.PinFromWebsiteHelper;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.UiK;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.widget.TextToolbar;

public class PinFromWebsiteActivity extends BaseActivity {

    @BindView(R.id.web_toolbar)
    TextToolbar mToolbar;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.search_et_clear)
    ImageView clearIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_pin_from_web);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            // The return value comes from checkInputUrl: true keeps the Go action consumed, false
            // lets default handling continue.
            if (actionId == EditorInfo.IME_ACTION_GO) {
                return checkInputUrl();
            }
            return false;
        });

        searchEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The icon depends on the raw text but the button on the trimmed text, so "   "
                // shows the clear icon while the button stays disabled.
                clearIcon.setVisibility(s.toString().isEmpty() ? View.INVISIBLE : View.VISIBLE);
                mToolbar.setRightClickable(!s.toString().trim().isEmpty());
            }
        });

        clearIcon.setOnClickListener(v -> searchEt.setText(null));
        mToolbar.setBackIconOnClickListener(v -> finish());
        mToolbar.setRightTextOnClickListener(v -> checkInputUrl());
        // The button stays disabled until non-blank text is typed.
        mToolbar.setRightClickable(false);

        // Focus and the keyboard are requested 200 ms later, after the view is laid out.
        searchEt.postDelayed(() -> {
            searchEt.requestFocus();
            UiUtils.toggleKeyboard(this);
        }, 200);
    }

    private boolean checkInputUrl() {
        String url = searchEt.getText().toString().trim();
        // Blank input only hides the keyboard.
        if (url.isEmpty()) {
            UiUtils.hideKeyboard(this, searchEt);
            return false;
        }
        if (!SU.isURL(url)) {
            showToast(R.string.invalid_url);
            // Returning true on a bad address consumes the Go action while the toast shows.
            return true;
        }
        UiUtils.hideKeyboard(this, searchEt);
        PinFromWebsiteHelper helper = new PinFromWebsiteHelper(this);
        helper.findImages(UiK.ensureStartHttp(url));
        return false;
    }

    /**
     * Opened with startActivity, so no result comes back to the caller.
     */
    public static void startPage(Activity from, String url) {
        Intent intent = new Intent(from, PinFromWebsiteActivity.class);
        intent.putExtra("url", url);
        from.startActivity(intent);
    }
}
