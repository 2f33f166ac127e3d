/*
 * Shows the supported languages as a list and returns the chosen display text and code to the
 * activity that started it. Each display name from the support_languages resource array is paired
 * with the code at the same index in Constant.LANGUAGE_CODES. The adapter reports taps through
 * onItemClick, which only records the choice. The toolbar's save text decides whether a result is
 * returned.
 */
package com.evbevik.android.post.feature.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.account.adapter.LanguageAdapter;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.utils.Constant;
import com.evbevik.android.post.widget.TextToolbar;

import java.util.ArrayList;
import java.util.List;

public class SelectLanguageActivity extends BaseActivity implements LanguageAdapter.ItemOnClickListener {
    @BindView(R.id.uap_toolbar)
    TextToolbar mToolbar;
    @BindView(R.id.uap_rv)
    RecyclerView mRV;

    private String initLanguageCode;
    private String mLanguageText;
    private String mLanguageCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_common_list);
        ButterKnife.bind(this);
        mToolbar.setTitle(R.string.select_language);
        // The back icon finishes without a result, so the caller receives RESULT_CANCELED.
        mToolbar.setBackIconOnClickListener(v -> finish());
        mToolbar.hideRightTextView(false);
        mToolbar.setRightText(R.string.text_save);
        mToolbar.setRightTextOnClickListener(v -> onSave());

        List<Pair<String, String>> pairs = new ArrayList<>();
        String[] languages = getResources().getStringArray(R.array.support_languages);
        // Pairing is by index, so LANGUAGE_CODES needs at least as many entries as the array has
        // names, otherwise an ArrayIndexOutOfBoundsException is thrown.
        for (int i = 0; i < languages.length; i++) {
            pairs.add(new Pair<>(languages[i], Constant.LANGUAGE_CODES[i]));
        }

        // This is null when the caller passes no code; it is handed to the adapter and compared in
        // onSave.
        initLanguageCode = getIntent().getStringExtra("initLanguageCode");
        LanguageAdapter adapter = new LanguageAdapter(this, pairs, this, initLanguageCode);
        mRV.setHasFixedSize(true);
        mRV.setAdapter(adapter);

    }

    /**
     * Only the latest tap is kept, and nothing is returned until save is pressed.
     */
    @Override
    public void onItemClick(String text, String code) {
        mLanguageText = text;
        mLanguageCode = code;
    }

    private void onSave() {
        // A null code means no item was tapped. When the code is null or equal to the initial
        // code, the activity finishes without setting a result.
        if (mLanguageCode != null && !mLanguageCode.equals(initLanguageCode)) {
            Intent intent = new Intent();
            intent.putExtra("languageText", mLanguageText);
            intent.putExtra("languageCode", mLanguageCode);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            finish();
        }
    }

    /**
     * The result reaches the caller's onActivityResult under requestCode, with the extras
     * "languageText" and "languageCode".
     */
    public static void startPage(Activity activity, int requestCode, String language) {
        Intent intent = new Intent(activity, SelectLanguageActivity.class);
        intent.putExtra("initLanguageCode", language);
        activity.startActivityForResult(intent, requestCode);
    }
}
