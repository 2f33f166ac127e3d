/*
 * Connects OthersData to the OtherPageContract view. setData pushes the four fields of a non-null
 * record to the view. save builds a new OthersData from the typed strings, puts it in the
 * "result_data" extra with RESULT_OK, and finishes the activity.
 */
package com.evbevik.android.post.feature.schedulepost;

import android.app.Activity;
import android.content.Intent;

import androidx.core.app.ActivityCompat;

import com.evbevik.android.post.feature.base.Presenter;
import com.evbevik.android.post.feature.schedulepost.data.OthersData;

public class OtherPagePresenter extends Presenter implements OtherPageContract.Presenter {

    private OtherPageContract.View mView;
    private OthersData mOthersData;

    public OtherPagePresenter(OtherPageContract.View mView) {
        this.mView = mView;
        // The presenter links itself back to the view while it is being constructed.
        mView.setPresenter(this);
    }

    @Override
    public void setData(OthersData data) {
        mOthersData = data;
        if (data != null) {
            mView.setIns(mOthersData.advIns);
            mView.setKik(mOthersData.advKik);
            mView.setName(mOthersData.advName);
            mView.setSna(mOthersData.advSna);
        }
    }

    /**
     * 保存修改的其它信息
     */
    @Override
    public void save(Activity context, String advName, String advKik, String advIns, String advSna) {
        // Replaces the stored record instead of editing it.
        mOthersData = new OthersData(advName,advKik,advIns,advSna);
        Intent data = new Intent();
        data.putExtra("result_data",mOthersData);
        // The result is set before finishing so that it reaches the caller.
        context.setResult(Activity.RESULT_OK,data);
        ActivityCompat.finishAfterTransition(context);
    }

    @Override
    public void start() {
    }
}
