/*
 * Renders the sticker picker, where each item is an int that is either a drawable resource id or
 * one of the special sticker constants. convert puts each row in one of two modes. Image rows show
 * the image view and load either a fixed resource or the item value itself. Text rows show a
 * gradient-filled label whose height, background, padding, typeface, line limit and text depend on
 * the sticker kind. The constructor computes every pixel size, color pair and the asset typeface
 * once so binding only reads them, and a click on any row reports the item value to the listener.
 */
package com.evbevik.android.post.feature.gallery.gpu.adapter;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;
import com.evbevik.android.post.feature.gallery.gpu.filter.StickerIcons;
import com.evbevik.android.post.utils.PixelUtils;
import com.evbevik.android.post.utils.PxUtils;
import com.bumptech.glide.Glide;

import java.util.List;

import javax.annotation.Nonnull;

public class StickerIconAdapter extends CommonBaseAdapter<Integer> {
	static class IconViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.sticker_item_icon)
		ImageView icon;
		@BindView(R.id.sticker_item_icon_tv)
		TextView tv;
		
		IconViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
	
	public interface OnItemClickListener {
		public void onItemClick(int stickerId);
	}
	
	private OnItemClickListener listener;
	/**
	 * Horizontal span for setGradient: a third of (screen width minus 16dp), minus 24dp. On a
	 * 1080px screen at density 3 this is (1080 - 48) / 3 - 72 = 272px.
	 */
	private int question_textW;
	private int question_textH;
	
	/**
	 * Two-stop color pairs, start then end, one pair per text sticker kind.
	 */
	private int[] cs_location;
	private int[] cs_mention;
	private int[] cs_hashtag;
	private int[] cs_product;
	private int[] cs_question;
	private int[] cs_countDown;
	
	private int padding_question_top;
	private int padding_question_bottom;
	private int padding_common;
	private int padding_countdown_bottom;
	private int gifIconW;
	private Typeface tf;
	
	public StickerIconAdapter(Context context, List<Integer> list, @Nonnull OnItemClickListener listener) {
		super(context, list);
		
		this.listener = listener;
		
		question_textW = (PixelUtils.getScreenWidth(context) - PxUtils.dp2px(context, 16)) / 3 - PxUtils.dp2px(context, 24);
		question_textH = PxUtils.dp2px(context, 22);
		cs_location = new int[]{ context.getColor(R.color.gradient_4_1), 
								 context.getColor(R.color.gradient_4_2) };
		cs_mention = new int[]{ context.getColor(R.color.gradient_1_1), 
								context.getColor(R.color.gradient_1_2) };
		cs_hashtag = new int[]{ context.getColor(R.color.gradient_2_1), 
								context.getColor(R.color.gradient_2_2) };
		cs_product = new int[]{ context.getColor(R.color.gradient_product_1), 
								context.getColor(R.color.gradient_product_2) };
		cs_question = new int[]{ context.getColor(R.color.color_f_09), 
								 context.getColor(R.color.color_f_10) };
		cs_countDown = new int[]{ context.getColor(R.color.count_down11), 
								  context.getColor(R.color.count_down12) };
		
		padding_question_top = PxUtils.dp2px(context, 4);
		padding_question_bottom = PxUtils.dp2px(context, 14);
		padding_common = PxUtils.dp2px(context, 6);
		padding_countdown_bottom = PxUtils.dp2px(context, 32);
		
		// Loaded once here and shared by every row instead of being read from assets on each bind.
		tf = Typeface.createFromAsset(context.getAssets(), "icomoon.ttf");
		// Uses the smaller of 84dp and a third of the screen; at density 3 on a 1080px screen that
		// is min(252, 360) = 252px.
		gifIconW = Math.min(PxUtils.dp2px(context, 84), PixelUtils.getScreenWidth(context) / 3);
	}

	@Override
	protected void convert(RecyclerView.ViewHolder holder, Integer item, int position) {
		IconViewHolder iconHolder = (IconViewHolder)holder;
		// Takes every non-special id plus SLIDER, GIF and EMPTY; the seven remaining constants
		// fall to the text branch.
		if (StickerIcons.isNormalSticker(item)
			|| item == StickerIcons.STICKER_EMPTY
			|| item == StickerIcons.STICKER_SLIDER 
			|| item == StickerIcons.STICKER_GIF) {
			iconHolder.icon.setVisibility(View.VISIBLE);
			iconHolder.tv.setVisibility(View.GONE);
			
			// Reset on every bind because holders are recycled; without this, a row last used for
			// the GIF would keep the narrower width.
			iconHolder.icon.getLayoutParams().width = (item == StickerIcons.STICKER_GIF) ? gifIconW : ViewGroup.LayoutParams.MATCH_PARENT;
            iconHolder.icon.requestLayout();
			
			if (item == StickerIcons.STICKER_SLIDER) {
				iconHolder.icon.setImageResource(R.mipmap.icon_sticker_slider);
			} else if (item == StickerIcons.STICKER_GIF) {
				iconHolder.icon.setImageResource(R.mipmap.ic_gif);
			} else if (item == StickerIcons.STICKER_EMPTY) {
				iconHolder.icon.setImageResource(R.drawable.shape_empty);
			} else {
				// Any other value is treated as a drawable resource id and loaded with a
				// cross-fade.
				Glide.with(mContext).load(item).crossFade().into(iconHolder.icon);
			}
		} else {
			iconHolder.tv.setVisibility(View.VISIBLE);
			iconHolder.icon.setVisibility(View.GONE);
			
			// Countdown gets 66dp and every other text sticker 40dp, set on each bind since the
			// label view is reused.
			iconHolder.tv.getLayoutParams().height = PxUtils.dp2px(mContext, (item == StickerIcons.STICKER_COUNTDOWN) ? 66 : 40);
			
			if (item == StickerIcons.STICKER_QUESTION) {
				iconHolder.tv.setBackground(mContext.getDrawable(R.mipmap.sticker_question_bg));
				// Question and countdown get extra bottom padding (14dp and 32dp) over their
				// backgrounds; the rest use 6dp on every side.
				iconHolder.tv.setPadding(padding_common, padding_question_top, padding_common, padding_question_bottom);
			} else if (item == StickerIcons.STICKER_COUNTDOWN) {
				iconHolder.tv.setBackground(mContext.getDrawable(R.mipmap.sticker_countdown_bg));
				iconHolder.tv.setPadding(padding_common, padding_question_top, padding_common, padding_countdown_bottom);
			} else {
				iconHolder.tv.setBackground(mContext.getDrawable(R.drawable.shape_white_corner));
				iconHolder.tv.setPadding(padding_common, padding_common, padding_common, padding_common);
			}
			
			// These three labels begin with an escaped character rendered in the asset typeface;
			// the others switch back to the default because the view may still carry it from an
			// earlier bind.
			if (item == StickerIcons.STICKER_LOCATION || item == StickerIcons.STICKER_PRODUCT || item == StickerIcons.STICKER_POLL) {
				iconHolder.tv.setTypeface(tf);
			} else {
				iconHolder.tv.setTypeface(Typeface.DEFAULT);
			}
			
			if (item == StickerIcons.STICKER_QUESTION || item == StickerIcons.STICKER_COUNTDOWN) {
				iconHolder.tv.setMaxLines(2);
			} else {
				iconHolder.tv.setMaxLines(1);
			}
			
			// Every constant that reaches this branch has a case, so each text row gets its text
			// and gradient overwritten, whatever a recycled view held before.
			switch (item) {
			case StickerIcons.STICKER_COUNTDOWN:
				iconHolder.tv.setText(R.string.countdown);
				setGradient(iconHolder.tv, cs_countDown);
				break;
			case StickerIcons.STICKER_QUESTION:
				iconHolder.tv.setText(mContext.getString(R.string.text_questions).toUpperCase());
				setGradient(iconHolder.tv, cs_question);
				break;
			case StickerIcons.STICKER_LOCATION:
				iconHolder.tv.setText(String.format("\ue902 %s", mContext.getString(R.string.text_location).toUpperCase()));
				setGradient(iconHolder.tv, cs_location);
				break;
			case StickerIcons.STICKER_MENTION:
				iconHolder.tv.setText(R.string.mention_hint);
				setGradient(iconHolder.tv, cs_mention);
				break;
			case StickerIcons.STICKER_HASHTAG:
				iconHolder.tv.setText(R.string.hashtag_hint);
				setGradient(iconHolder.tv, cs_hashtag);
				break;
			case StickerIcons.STICKER_PRODUCT:
				iconHolder.tv.setText(String.format("\ue905 %s", mContext.getString(R.string.product).toUpperCase()));
				setGradient(iconHolder.tv, cs_product);
				break;
			case StickerIcons.STICKER_POLL:
			    SpannableString string = new SpannableString(String.format("\ue906 %s", mContext.getString(R.string.text_poll).toUpperCase()));
			    // Shrinks only the first character, the leading glyph, to 82% of the text size.
			    string.setSpan(new RelativeSizeSpan(0.82f), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				iconHolder.tv.setText(string);
				// Poll reuses the product color pair.
				setGradient(iconHolder.tv, cs_product);
				break;
			}
		}
		// Reports the raw item value, a resource id or a sticker constant, not the position.
		holder.itemView.setOnClickListener((view) -> {
			listener.onItemClick(item);
		});
	}
	
	/**
	 * Sets the text color to the first stop, then puts a linear gradient on the paint from (0.2 ×
	 * question_textW, 0) to (0.8 × question_textW, question_textH); CLAMP holds the end colors
	 * beyond those points. With question_textW of 272px, the gradient runs across x from 54.4 to
	 * 217.6.
	 */
	private void setGradient(TextView tv, int[] colors) {
		tv.setTextColor(colors[0]);
		LinearGradient lg=new LinearGradient(question_textW * 0.2f, 0, question_textW * 0.8f, question_textH, 
								colors, null, Shader.TileMode.CLAMP);
		tv.getPaint().setShader(lg);
	}

	@Override
	public RecyclerView.ViewHolder createHolder(View view, int viewType) {
		return new IconViewHolder(view);
	}

	@Override
	protected int getItemLayoutId() {
		return R.layout.item_sticker;
	}
}
