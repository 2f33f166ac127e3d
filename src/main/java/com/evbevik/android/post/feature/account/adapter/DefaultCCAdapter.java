/*
 * Shows saved default texts in one list together with an add row and a bottom divider. Each
 * entry's content decides its row type: two marker strings stand for the add row and the divider,
 * and all other content is a normal row. The isOpen flag, set through setOpen, enables or disables
 * every row and gates every Callback call, so while it is false the list cannot be changed.
 * Callback receives selection toggles, long clicks and the add click.
 */
package com.evbevik.android.post.feature.account.adapter;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.UserDefaultCC;
import com.evbevik.android.post.feature.base.recyclerview.MultiBaseAdapter;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.widget.FullScreenDialog;

import java.util.List;

public class DefaultCCAdapter extends MultiBaseAdapter<UserDefaultCC> {
    /**
     * Marker contents that getViewType compares against; entries carrying them are list
     * placeholders, not user text.
     */
    public static final String TEXT_ADD_CC = "add-nb25ip98ck2en98njk";
    public static final String TEXT_BOTTOM_DIV = "bottom-cpc2259kl0ck2njk";
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_ADD = 2;
    private static final int TYPE_BOTTOM_DIV = 3;
    private final Callback mCallback;
    private boolean isOpen;
    /**
     * Time the full-text dialog was last opened, used to ignore a row click that follows right
     * after it.
     */
    private long clickTime;
    /**
     * convert uses this together with socialNetwork to choose the add row's label.
     */
    private final int type;
    private final int socialNetwork;

    public DefaultCCAdapter(Context mContext, List<UserDefaultCC> myDefaultCCS, Callback callback, int type, int socialNetwork) {
        super(mContext, myDefaultCCS);
        this.mCallback = callback;
        this.type = type;
        this.socialNetwork = socialNetwork;
    }

    @Override
    protected int getViewType(int position, UserDefaultCC myDefaultCC) {
        String content = myDefaultCC.getContent();
        // Matching is exact string equality, so any other content, including null, gives a normal
        // row.
        if (TEXT_ADD_CC.equals(content))
            return TYPE_ADD;
        else if(TEXT_BOTTOM_DIV.equals(content))
            return TYPE_BOTTOM_DIV;
        else
            return TYPE_NORMAL;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        if (viewType == TYPE_NORMAL) {
            return R.layout.item_default_cc_normal;
        } else if (viewType == TYPE_BOTTOM_DIV) {
            return R.layout.item_default_cc_bottom;
        } else {
            return R.layout.item_preset_add;
        }
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, UserDefaultCC cc, int viewType, int position) {
        if (viewType == TYPE_NORMAL) {
            ViewHolderNormal vh = (ViewHolderNormal) holder;
            vh.contentTv.setMovementMethod(LinkMovementMethod.getInstance());
            vh.contentTv.setOnLongClickListener(v -> true);
            // Long content is shortened and gets a link that opens the full text in a dialog; the
            // link colour follows isOpen.
            UiUtils.fillTextWithMore(vh.contentTv,
                    cc.getContent(),
                    86,
                    content -> {
                        clickTime = System.currentTimeMillis();
                        new FullScreenDialog.Builder(mContext)
                                .text(content)
                                .build().show();
                    }, mContext.getColor(isOpen ? R.color.colorAccent : R.color.disableColor)
            );
            vh.contentTv.setEnabled(isOpen);

            // An unselected entry hides its checkbox but keeps the space; a selected one shows it
            // checked only while open.
            if (cc.isSelected()) {
                vh.cb.setVisibility(View.VISIBLE);
                vh.cb.setSelected(isOpen);
            } else {
                vh.cb.setVisibility(View.INVISIBLE);
            }

            vh.contentTv.setOnLongClickListener(v -> {
                if (isOpen && mCallback != null)
                    mCallback.onItemLongClick(cc, vh.getAdapterPosition());

                return true;
            });

            vh.itemView.setOnClickListener(v -> {
                // Ignores a click within 500 ms of the dialog opening, so opening the full text
                // does not also toggle selection. For example, a dialog at 1000 ms and a click at
                // 1300 ms differ by 300, which is not over 500, so nothing is sent.
                if (isOpen && mCallback != null && System.currentTimeMillis() - clickTime > 500)
                    mCallback.onSelectedChange(cc, vh.getAdapterPosition());
            });

            // The text view takes its own clicks, so it repeats the row's rule.
            vh.contentTv.setOnClickListener(v -> {
                if (isOpen && mCallback != null && System.currentTimeMillis() - clickTime > 500)
                    mCallback.onSelectedChange(cc, vh.getAdapterPosition());
            });
        } else if (viewType == TYPE_ADD) {
            ViewHolderAdd vh = (ViewHolderAdd) holder;
            vh.tv.setEnabled(isOpen);

            // With type 1, socialNetwork chooses among three caption labels; type 2 uses a comment
            // prompt and any other type a title prompt.
            int desId;
            if (this.type == 1) {
                if(socialNetwork == 5) {
                    desId = R.string.select_desc;
                } else if(socialNetwork == 4) {
                    desId = R.string.add_caption_tw;
                } else {
                    desId = R.string.add_caption;
                }
            } else if (this.type == 2) {
                desId = R.string.add_comment;
            } else {
                desId = R.string.select_title;
            }
            vh.tv.setText(desId);
            holder.itemView.setOnClickListener(v -> {
                if (!isOpen)
                    return;
                if (mCallback != null)
                    mCallback.onAddClick();
            });
        }

        // Runs for every row type, including the divider, which gets no other binding.
        holder.itemView.setEnabled(isOpen);
    }

    /**
     * Only stores the flag; rows show the new state when they are next bound.
     */
    public void setOpen(boolean open) {
        isOpen = open;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view, ViewGroup parent, int viewType) {
        if (viewType == TYPE_NORMAL)
            return new ViewHolderNormal(view);
        else if(viewType == TYPE_BOTTOM_DIV)
            return new ViewHolderBottomDiv(view);
        else
            return new ViewHolderAdd(view);
    }

    /**
     * Positions passed to these calls are the holder's adapter position at click time.
     */
    public interface Callback {
        void onItemLongClick(UserDefaultCC data, int position);
        void onSelectedChange(UserDefaultCC data, int position);
        void onAddClick();
    }

    static class ViewHolderBottomDiv extends RecyclerView.ViewHolder{

        ViewHolderBottomDiv(View view) {
            super(view);
        }
    }

    static class ViewHolderNormal extends RecyclerView.ViewHolder {
        @BindView(R.id.default_cc_item_content)  TextView contentTv;
        @BindView(R.id.default_cc_item_cb)       ImageView cb;
        ViewHolderNormal(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ViewHolderAdd extends RecyclerView.ViewHolder {
        @BindView(R.id.preset_item_add)
        TextView tv;
        ViewHolderAdd(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
