/*
 * Shows a preview card for a link, first in a loading state and then with a thumbnail, title,
 * description and domain once GetLinkSummaryHelper returns a summary. showLinkPreview starts the
 * fetch, fills gaps in the result and hands it to showLinkSummary, which updates the views 100 ms
 * later and reports the summary through Callback.onUpdateCaption. The delete icon, also reachable
 * through removeLink, cancels the helper, resets the card to its loading state, hides it and calls
 * Callback.onDelete. The view has only the (Context, AttributeSet) constructor, and its context
 * must be a BaseActivity, whose loading dialog it shows and hides.
 */
package com.evbevik.android.post.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.LinkSummaryBean;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.utils.GetLinkSummaryHelper;
import com.evbevik.android.post.utils.SU;
import com.bumptech.glide.Glide;

public class ShareLinkView extends RelativeLayout {
    @BindView(R.id.link_prev_img_fb)
    ImageView linkPrevIcon;
    @BindView(R.id.link_prev_title)
    TextView linkTitleTv;
    @BindView(R.id.link_prev_des)
    TextView linkDesTv;
    @BindView(R.id.link_prev_domain)
    TextView linkDomainTv;
    @BindView(R.id.link_prev_del)
    ImageView linkDeleteIv;
    @BindView(R.id.link_prev_content)
    View linkContentView;
    @BindView(R.id.link_prev_loading)
    View linkLoadingView;

    /**
     * Replaced with a new instance on delete, so a later showLinkPreview uses a helper that was
     * never cancelled.
     */
    private GetLinkSummaryHelper helper;
    private BaseActivity context;
    private Callback callback;

    public ShareLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShareLinkView);
        initialize(context, a);
        a.recycle();
    }

    private void initialize(Context context, TypedArray a) {
        // Because of this cast, a context that is not a BaseActivity fails at construction.
        this.context = (BaseActivity) context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.view_url_preview, this);
        ButterKnife.bind(this, v);

        helper = new GetLinkSummaryHelper();

        // Resetting content to GONE and loading to VISIBLE leaves the card in its loading state
        // for the next showLinkPreview.
        linkDeleteIv.setOnClickListener(view -> {
            helper.cancel();
            helper = new GetLinkSummaryHelper();
            linkContentView.setVisibility(GONE);
            linkLoadingView.setVisibility(VISIBLE);
            setVisibility(GONE);
            if (callback != null) {
                callback.onDelete();
            }
        });
    }

    public void showDelete(boolean isShow) {
        linkDeleteIv.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void showLinkPreview(String link, String title, boolean isInfluencer) {
        setVisibility(VISIBLE);
        // The blocking dialog is shown only for non-influencer posts when
        // AccountHelper.currentIsTwitter() is true, but hideLoading in showLinkSummary runs in
        // every case.
        if (AccountHelper.currentIsTwitter() && !isInfluencer) {
            context.showLoading(null, dialogInterface -> {
            });
        }
        // Gaps are filled in order: a null summary becomes an empty bean, an empty fetched title
        // takes the title argument, and a title that is still null becomes empty. For example, a
        // null summary with a null title argument ends with title "", which showLinkSummary
        // replaces with the dialog_error_title string. url and urlOrigin are always overwritten
        // from link.
        helper.getSummary(link, summary -> {
            if (summary == null)
                summary = new LinkSummaryBean();
            if (TextUtils.isEmpty(summary.title))
                summary.title = title;
            if (summary.title == null)
                summary.title = "";
            summary.url = SU.getLinkDomain(link);
            summary.urlOrigin = link;
            showLinkSummary(summary, isInfluencer);
        });
    }

    private void showLinkSummary(LinkSummaryBean summary, boolean isInfluencer) {
        postDelayed(() -> {
            linkContentView.setVisibility(VISIBLE);
            linkLoadingView.setVisibility(GONE);

            context.hideLoading();

            // The thumbnail is hidden when getValidImageURL returns null. Otherwise Glide shows
            // the placeholder while loading and on error.
            if (summary.getValidImageURL() != null) {
                linkPrevIcon.setVisibility(VISIBLE);

                Glide.with(context)
                        .load(summary.getValidImageURL())
                        .placeholder(R.mipmap.ic_dafelut_placeholder)
                        .error(R.mipmap.ic_dafelut_placeholder)
                        .crossFade()
                        .centerCrop()
                        .into(linkPrevIcon);
            } else linkPrevIcon.setVisibility(GONE);
            linkTitleTv.setText(TextUtils.isEmpty(summary.title) ? context.getString(R.string.dialog_error_title) : summary.title);
            // Only null hides the description; an empty string leaves it visible with no text.
            if (summary.description != null) {
                linkDesTv.setVisibility(VISIBLE);
                linkDesTv.setText(summary.description);
            } else linkDesTv.setVisibility(GONE);
            linkDomainTv.setText(summary.url);
            // Influencer previews update the views but never reach onUpdateCaption.
            if (!isInfluencer) {
                if (callback != null)
                    callback.onUpdateCaption(summary);
            }
        }, 100);
    }

    public void removeLink() {
        linkDeleteIv.callOnClick();
    }

    @Override protected void onDetachedFromWindow() {
        // Calls cancel on the current helper when the view leaves the window.
        super.onDetachedFromWindow();
        if (helper != null) {
            helper.cancel();
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onDelete();

        void onUpdateCaption(LinkSummaryBean summaryBean);
    }
}
