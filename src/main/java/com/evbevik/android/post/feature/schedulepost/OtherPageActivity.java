/*
 * Edits a name and three further text values (Kik, Ins, Sna) carried in the OthersData extra
 * "flag_data". The activity builds an OtherPagePresenter, which registers itself through
 * setPresenter and fills the fields through the four setters. The save button passes the current
 * texts to the presenter, which sets them as the activity result and closes the screen.
 */
package com.evbevik.android.post.feature.schedulepost;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.schedulepost.data.OthersData;
import com.evbevik.android.post.widget.TextToolbar;

public class OtherPageActivity extends BaseActivity implements OtherPageContract.View {

    /**
     * Request code that callers compare against to pick up this screen's result.
     */
    public static final int REQ_CODE_OTHER = 2444;

    @BindView(R.id.toolbar)
    TextToolbar mToolbar;
    @BindView(R.id.et_input_name)
    EditText mEtInputName;
    @BindView(R.id.et_input_kik)
    EditText mEtInputKik;
    @BindView(R.id.et_input_ins)
    EditText mEtInputIns;
    @BindView(R.id.et_input_sna)
    EditText mEtInputSna;

    private OtherPageContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_page);
        ButterKnife.bind(this);
        initialize();
    }

    private void initialize() {
        // The presenter's constructor calls setPresenter, so mPresenter receives the same object
        // twice.
        mPresenter = new OtherPagePresenter(this);
        OthersData data = getIntent().getParcelableExtra("flag_data");
        // With null data the presenter fills nothing and all fields stay empty.
        mPresenter.setData(data);
        setupToolbar();
    }

    @Override
    public void setKik(String s) {
        // Null or empty values are skipped, so the field keeps whatever the layout gave it.
        if (TextUtils.isEmpty(s)) {
            return;
        }
        mEtInputKik.setText(s);
    }

    @Override
    public void setIns(String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        mEtInputIns.setText(s);
    }

    @Override
    public void setSna(String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        mEtInputSna.setText(s);
    }

    @Override
    public void setName(String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        mEtInputName.setText(s);
    }

    private void setupToolbar() {
        mToolbar.setTitle(getString(R.string.toolbar_title_others));
        mToolbar.setRightText(getString(R.string.text_save));
        // Back finishes without setting a result, so the caller sees a cancel.
        mToolbar.setBackIconOnClickListener(v-> {
            ActivityCompat.finishAfterTransition(this);
        });

        mToolbar.setRightTextOnClickListener(v->{
            // The texts are passed as typed, neither trimmed nor checked, and empty strings are
            // allowed.
            mPresenter.save(this,mEtInputName.getText().toString(),
                    mEtInputKik.getText().toString(),
                    mEtInputIns.getText().toString(),
                    mEtInputSna.getText().toString());
        });
    }

    @Override
    public void setPresenter(OtherPageContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    public static void configOther(Activity context, OthersData data) {
        Intent intent = new Intent(context, OtherPageActivity.class);
        // SINGLE_TOP reuses an instance already at the top of the task instead of stacking a new
        // one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("flag_data", data);
        ActivityCompat.startActivityForResult(context, intent, REQ_CODE_OTHER, null);
    }

}
