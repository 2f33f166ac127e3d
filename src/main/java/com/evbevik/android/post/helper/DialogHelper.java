/*
 * Static helpers that build and show confirmation, information and list dialogs. showBigDialog
 * inflates a custom layout into an AlertDialog and hides the image, content or either button when
 * its argument is null. The other methods use MaterialDialog. The int-id overloads look up strings
 * and route to showDialogTwoButton, where a 0 id for the title or the negative text, and in
 * confirmFull also for the content, becomes null. The MaterialDialog methods show nothing when
 * their Activity is already finishing, and each button closes its dialog as well as calling the
 * optional callback.
 */
package com.evbevik.android.post.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.R;

public class DialogHelper {

    /**
     * The dialog is shown before its views are filled in. A click on either button cancels the
     * dialog first and then calls the matching DialogCallback method, if a callback was given.
     * Touches outside the dialog don't close it.
     */
    public static void showBigDialog(Context context, String title, String content, String posi, String nega, DialogCallback callback, Drawable drawable) {
        AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_big, null);
        builder.setView(view);
        AlertDialog ad = builder.create();
        ad.setCanceledOnTouchOutside(false);
        ad.show();
        ImageView iv = view.findViewById(R.id.big_dialog_iv);
        TextView titleTv = view.findViewById(R.id.big_dialog_title);
        TextView contentTv = view.findViewById(R.id.big_dialog_content);
        TextView posiTv = view.findViewById(R.id.big_dialog_button_p);
        TextView negaTv = view.findViewById(R.id.big_dialog_button_n);
        if (drawable != null) {
            iv.setImageDrawable(drawable);
        } else {
            iv.setVisibility(View.GONE);
        }
        titleTv.setText(title);
        if (content != null) {
            contentTv.setText(content);
        } else {
            contentTv.setVisibility(View.GONE);
        }
        if (posi != null) {
            posiTv.setText(posi);
            posiTv.setOnClickListener(v -> {
                ad.cancel();
                if (callback != null) {
                    callback.onButtonPosiClick();
                }
            });
        } else {
            posiTv.setVisibility(View.GONE);
        }
        if (nega != null) {
            negaTv.setText(nega);
            negaTv.setOnClickListener(v -> {
                ad.cancel();
                if (callback != null) {
                    callback.onButtonNegaClick();
                }
            });
        } else {
            negaTv.setVisibility(View.GONE);
        }
    }

    /**
     * Every id goes through getString, so each must name a real string; unlike confirmFull, 0 is
     * not treated as absent here.
     */
    public static void showBigDialog(Context context, int titleId, int contentId, int posiId, int negaId, DialogCallback callback, Drawable drawable) {
        showBigDialog(context, context.getString(titleId), context.getString(contentId), context.getString(posiId), context.getString(negaId), callback, drawable);
    }

    /**
     * A single-button notice that neither the back key nor an outside touch can close; only the
     * button dismisses it.
     */
    public static void showSimpleDialog(Activity activity, String title, String content, String button) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        if (title != null) {
            builder.title(title);
        }
        builder.content(content);
        builder.canceledOnTouchOutside(false);
        builder.cancelable(false);
        builder.positiveText(button);
        builder.onPositive((dialog, which) -> dialog.dismiss());
        // The dialog is built and shown only while the Activity isn't finishing.
        if (!activity.isFinishing()) {
            MaterialDialog md = builder.build();
            md.show();
        }
    }

    /**
     * Title-less confirmation: content must be a real string id, while nega may be 0 to drop the
     * negative button.
     */
    public static void confirm(Context context, int posi, int nega, int content, SingleButtonCallback callback) {
        showDialogTwoButtonSimple(context, 0, posi, nega, content, callback);
    }

    public static void confirmFull(Context context, int title, int posi, int nega, int content, SingleButtonCallback onPositive) {
        // title, nega and content may each be 0 to leave that part out, but posi is always looked
        // up. Only the positive button has an action; the negative button just closes the dialog.
        showDialogTwoButton(context, title == 0 ? null : context.getString(title), context.getString(posi), nega == 0 ? null : context.getString(nega), content == 0 ? null : context.getString(content), new DialogCallback() {
            @Override
            public void onButtonPosiClick() {
                if (onPositive != null) {
                    onPositive.onClick();
                }
            }

            @Override
            public void onButtonNegaClick() {
            }
        });
    }

    /**
     * Selection list whose picks go to listCallback, with items shown in the order given.
     */
    public static void showItemsDialog(Activity activity, String title, MaterialDialog.ListCallback listCallback, String... items) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        if (title != null) {
            builder.title(title);
        }
        builder.items(items);
        builder.itemsCallback(listCallback);
        if (!activity.isFinishing()) {
            builder.build().show();
        }
    }

    public static void showDialogTwoButton(Activity activity, String positiveText, String negativeText, String content, DialogCallback callback) {
        showDialogTwoButton(activity, null, positiveText, negativeText, content, callback);
    }

    /**
     * The callback runs before the dialog is dismissed. The negative button exists only when
     * negativeText is non-null.
     */
    public static void showDialogTwoButton(Context context, String title, String positiveText, String negativeText, String content, DialogCallback callback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        if (title != null) {
            builder.title(title);
        }
        if (content != null) {
            builder.content(content);
        }
        builder.positiveText(positiveText);
        builder.onPositive((dialog, which) -> {
            if (callback != null) {
                callback.onButtonPosiClick();
            }
            dialog.dismiss();
        });
        if (negativeText != null) {
            builder.negativeText(negativeText);
            builder.onNegative((dialog, which) -> {
                if (callback != null) {
                    callback.onButtonNegaClick();
                }
                dialog.dismiss();
            });
        }
        // The builder is fully configured before this check, but nothing is shown for a finishing
        // Activity. Any other kind of context is never checked, so its dialog always shows.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        builder.show();
    }

    /**
     * nega may be 0 to omit the negative button; posiId and contentId must be real ids.
     */
    public static void showDialogTwoButton(Activity activity, int posiId, int nega, int contentId, DialogCallback callback) {
        showDialogTwoButton(activity, activity.getString(posiId), nega == 0 ? null : activity.getString(nega),
                activity.getString(contentId), callback);
    }

    /**
     * Same as confirmFull, except that content is always looked up, so 0 is not allowed for it.
     */
    public static void showDialogTwoButtonSimple(Context context, int title, int posi, int nega, int content, SingleButtonCallback onPositive) {
        showDialogTwoButton(context, title == 0 ? null : context.getString(title), context.getString(posi), nega == 0 ? null : context.getString(nega),
                context.getString(content), new DialogCallback() {
                    @Override
                    public void onButtonPosiClick() {
                        if (onPositive != null) {
                            onPositive.onClick();
                        }
                    }

                    @Override
                    public void onButtonNegaClick() {
                    }
                });
    }


    /**
     * Action for a dialog's positive button only.
     */
    public interface SingleButtonCallback {
        void onClick();
    }

    public interface DialogCallback {
        void onButtonPosiClick();

        void onButtonNegaClick();
    }
}
