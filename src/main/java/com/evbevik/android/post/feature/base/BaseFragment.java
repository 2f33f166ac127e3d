/*
 * Base fragment implementing UiSupport. onCreateView inflates getLayout, binds views with
 * ButterKnife, then calls initView. Rx disposables registered through add are disposed together in
 * onDestroy, which also hides the single reusable loading dialog. The rest provides toasts and
 * MaterialDialog-based error and info dialogs. mContext is valid between onAttach and onDetach.
 * mActivity is set in onActivityCreated and is not cleared in this class.
 */
package com.evbevik.android.post.feature.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.TopToast;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseFragment extends Fragment implements UiSupport {
    /**
     * Null until onActivityCreated. showErrorWithExit does nothing while it is null.
     */
    public Activity mActivity;

    protected Context mContext;

    /**
     * Created lazily by add.
     */
    private CompositeDisposable mCompositeSubscription;
    private AlertDialog mLoadingDialog;

    public abstract int getLayout();

    public abstract void initView(View view);

    @Override
    public void add(Disposable clickObservable) {
        if (this.mCompositeSubscription == null) {
            this.mCompositeSubscription = new CompositeDisposable();
        }
        this.mCompositeSubscription.add(clickObservable);
    }

    @Override
    public void onDestroy() {
        // Creates an empty container when none was ever added, so dispose always has a target. Per
        // RxJava, anything passed to add after this point is disposed at once.
        if (mCompositeSubscription == null) {
            this.mCompositeSubscription = new CompositeDisposable();
        }
        this.mCompositeSubscription.dispose();
        // Runs before super.onDestroy so the loading dialog does not outlive the fragment.
        hideLoading();
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        // Binding comes before initView, so subclasses can use injected views inside it.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
    }

    /**
     * Only one dialog is ever built and it is reused. Cancelability is reapplied on each call. The
     * cancel listener is replaced only when cancelable is true, so a non-cancelable call keeps the
     * earlier listener.
     */
    private AlertDialog showProgressDialog(boolean cancelable, DialogInterface.OnCancelListener
            cancelListener) {
        if (mLoadingDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.ProgressHUD);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_loading_dialog, null);
            builder.setView(view);
            mLoadingDialog = builder.create();
        }
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setCancelable(cancelable);
        if (cancelable) {
            mLoadingDialog.setOnCancelListener(cancelListener);
        }
        // The isShowing check stops repeated calls from showing the dialog again.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        return mLoadingDialog;
    }

    @Override
    public void showLoading(String message, Disposable disposable) {
        // The disposable is wrapped in CancelSupport and used as the cancel listener.
        showProgressDialog(true, new CancelSupport(disposable));
    }

    @Override
    public AlertDialog showLoading(String message, DialogInterface.OnCancelListener cancelListener) {
        return showProgressDialog(true, cancelListener);
    }

    @Override
    public AlertDialog showLoadingCanNotCancel(String message){
        return showProgressDialog(false, null);
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void showErrorToast(int resId) {
        showErrorToast(getString(resId));
    }

    @Override
    public void showErrorToast(String text) {
        // Null or empty text shows nothing, and the same holds for showToast and
        // showToastLengthLong.
        if (TextUtils.isEmpty(text)) return;
        TopToast topToast = new TopToast(getActivity());
        topToast.setText(text).setTextSize(16);
        topToast.show();
    }

    @Override
    public void showSuccessToast(String text) {
        TopToast topToast = new TopToast(getActivity());
        topToast.setText(text).setBackgroundColor(R.color.successColor_bg);
        topToast.show();
    }

    @Override
    public void showToast(String text) {
        if (TextUtils.isEmpty(text)) return;
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    protected void showToastLengthLong(String text) {
        if (TextUtils.isEmpty(text)) return;
        Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    /**
     * Nothing is shown when the fragment has no activity or the activity is finishing.
     */
    public void showOK(int resId) {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.content(resId);
        builder.canceledOnTouchOutside(false);
        builder.positiveText(R.string.text_ok);
        if (!activity.isFinishing()) {
            builder.show();
        }
    }

    /**
     * Set from outside for subclasses to report a string result, or a string plus a long.
     */
    protected SimpleCallback callback;
    protected SimpleCallback2 callback2;

    public void setSimpleCallback(SimpleCallback simpleCallback) {
        this.callback = simpleCallback;
    }

    public void setSimpleCallback2(SimpleCallback2 simpleCallback) {
        this.callback2 = simpleCallback;
    }

    /**
     * A null title or button text falls back to the note and OK strings. cancelable only controls
     * dismissal by touching outside the dialog.
     */
    public void showMaterialDialog(String title, String content, boolean cancelable, String ok) {
        Activity activity = getActivity();
        if (activity == null) return;
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.title(title == null ? getString(R.string.text_note) : title);
        builder.content(content);
        builder.canceledOnTouchOutside(cancelable);
        builder.positiveText(ok == null ? getString(R.string.text_ok) : ok);
        builder.onPositive((dialog, which) -> {
            dialog.dismiss();
        });
        if (!activity.isFinishing()) {
            MaterialDialog dialog = builder.build();
            dialog.show();
        }
    }

    public void showError(String content,boolean cancelable,String ok) {
        showMaterialDialog(getString(R.string.dialog_error_title), content, cancelable,ok);
    }

    @Override
    public void showError(String content, boolean cancelable) {
        showError(content, cancelable, null);
    }

    @Override
    public void showError(String content) {
        showError(content, true);
    }

    @Override
    public void showError(int resId) {
        showError(getString(resId));
    }


    /**
     * An error dialog that cannot be dismissed by an outside touch and has a "got it" button.
     */
    public void showErrorTips(String content) {
        showError(content,false,getString(R.string.text_got_it));
    }

    public interface SimpleCallback {
        void onBack(String result);
    }

    public interface SimpleCallback2 {
        void onBack(String result1, long result2);
    }

    @Override
    public void showErrorWithExit(String content) {
        if (mActivity == null) return;
        new MaterialDialog.Builder(mActivity)
                .title(R.string.dialog_error_title)
                .content(content)
                .positiveText(R.string.text_ok)
                .cancelable(false)
                .onPositive((dialog, which) -> {
                    mActivity.finish();
                })
                .show();
    }

    /**
     * requireContext throws when the fragment is not attached.
     */
    protected int baseGetColor(int id) {
        return requireContext().getColor(id);
    }

    protected Drawable baseGetDrawable(int id) {
        return requireContext().getDrawable(id);
    }
}
