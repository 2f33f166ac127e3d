/*
 * Manages the stickers placed over a story image or video: it creates each kind of sticker view,
 * attaches it to a content root layout, and records it in an ordered list. Each sticker gets an
 * operation listener that keeps that list in step with deletes and bring-to-front moves, marks one
 * sticker at a time as being edited, and forwards clicks and touch releases to a single
 * OnTextClickListener. At export time the same list is walked in order to collect mentions,
 * hashtags, products, a location and a caption, or to render every sticker into a bitmap paired
 * with a transform matrix. Those matrices are mapped from preview coordinates to output
 * coordinates using the spacing offsets and imageScale, so setSpacing and setImageScale must be
 * set before export.
 */
package com.evbevik.android.post.feature.gallery.gpu;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evbevik.android.post.bean.StoryHashtag;
import com.evbevik.android.post.bean.StoryLocation;
import com.evbevik.android.post.bean.StoryMention;
import com.evbevik.android.post.bean.StoryProduct;
import com.evbevik.android.post.bean.TextData;
import com.evbevik.android.post.bean.TextPosition;
import com.evbevik.android.post.bean.WrappedBitmap;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.utils.LogUtils;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.BaseMovingSticker;
import com.evbevik.android.post.widget.sticker.ISticker;
import com.evbevik.android.post.widget.sticker.ISticker2;
import com.evbevik.android.post.widget.sticker.StickerCardView;
import com.evbevik.android.post.widget.sticker.StickerCountDownView;
import com.evbevik.android.post.widget.sticker.StickerGifView;
import com.evbevik.android.post.widget.sticker.StickerPollView;
import com.evbevik.android.post.widget.sticker.StickerQuestionView;
import com.evbevik.android.post.widget.sticker.StickerSliderView;
import com.evbevik.android.post.widget.sticker.StickerTextView;
import com.evbevik.android.post.widget.sticker.StickerView;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class StickerModel {

    /**
     * Layout that every sticker view is added to and removed from; it must be non-null before any
     * add method runs, because each one calls addView on it.
     */
    private RelativeLayout mContentRootView;
    private BaseActivity mActivity;
    /**
     * Stickers in stacking order, last one on top; export and text gathering walk this list, not
     * the root's children, so its order decides draw order in the output.
     */
    private List<View> mViews; // 当前添加的贴纸
    /**
     * Top offset passed to text-style stickers through setTOP; -1 means not set, and the add
     * methods then skip the call.
     */
    private int mTop = -1;
    /**
     * Factor from preview pixels to output pixels; it multiplies matrix translations, rendered
     * bitmap sizes and ISticker2 draw sizes during export.
     */
    private float imageScale;
    private OnTextClickListener callback;
    private boolean isVideo;
    /**
     * Offsets of the content inside the preview, subtracted from each translation before scaling;
     * for example tx 120, leftSpacing 20 and imageScale 2 give 200.
     */
    private float leftSpacing;
    private float topSpacing;

    /**
     * The root may be null here and supplied later through setContentRootView.
     */
    public StickerModel(BaseActivity context, RelativeLayout contentRootView, float imageScale) {
        mActivity = context;
        mViews = new ArrayList<>();
        mContentRootView = contentRootView;
        this.imageScale = imageScale;
    }

    public StickerModel(BaseActivity context) {
        // Starts with no root layout and a scale of 1, so setContentRootView is required before
        // adding stickers.
        this(context, null, 1);
    }

    public void setContentRootView(RelativeLayout contentRootView) {
        this.mContentRootView = contentRootView;
    }

    public void setImageScale(float imageScale) {
        this.imageScale = imageScale;
    }

    public void setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setTop(int top) {
        this.mTop = top;
    }

    /**
     * Offsets are read only by getStickersBitmap, so they only need to be set before that call.
     */
    public void setSpacing(float left, float top) {
        leftSpacing = left;
        topSpacing = top;
    }

    /**
     * Only this sticker has edit mode on; setCurrentEdit turns the previous one off before
     * switching.
     */
    private ISticker mCurrentEditSticker; // 当前正在编辑的贴纸


    // ---------- 图片贴纸 ----------
    public StickerView addStickerImage(int res) {
        // Image sticker filling the whole root; its own matrix carries the position, which is why
        // export reads view.getMatrix().
        final StickerView stickerView = new StickerView(mActivity);
        stickerView.setImageResource(res);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Removes from both the list and the layout so export and the screen stay in step;
                // unlike the other kinds, no onRemoveSticker is sent.
                mViews.remove(stickerView);
                mContentRootView.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                setCurrentEdit(stickerView);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Bring-to-front only reorders mViews (moving the sticker to the end) and changes
                // what is drawn last on export; if it is already last, nothing changes.
                int indexOfChild = mViews.indexOf(stickerView);
                if (indexOfChild == mViews.size() - 1) {
                    return;
                }
                StickerView tempStickerView = (StickerView) mViews.remove(indexOfChild);
                mViews.add(mViews.size(), tempStickerView);
            }

            @Override
            public void onActionUp(StickerView stickerView) {
                if (callback != null) {
                    // Image and GIF stickers report layer 2 with a null view, since the listener
                    // needs no view to act on.
                    callback.onActionUp(2, null);
                }
            }
        });
        // A new sticker is both shown and listed, then becomes the edited one, so the last added
        // sticker starts in edit mode.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContentRootView.addView(stickerView, params);
        mViews.add(stickerView);

        setCurrentEdit(stickerView);
        return stickerView;
    }


    // ---------- 文字贴纸 ----------
    public void addStickerText(String text, int textColor, int colorPalette) {
        // Resolves the two color resource ids into color values and uses a default size of 16 with
        // gravity mode 0, which drawText2Bitmap renders as centered lines.
        TextData data = new TextData();
        data.text = text;
        data.textColor = mActivity.getResources().getColor(textColor);
        data.bgColor = mActivity.getResources().getColor(colorPalette);
        data.textSize = 16;
        data.gravityMode = 0;
        addStickerText(data);
    }

    /**
     * Creates a free text sticker; text stickers are never reused, so each call adds another one.
     */
    public StickerTextView addStickerText(TextData data) {
        final StickerTextView stickerTextView = new StickerTextView(mActivity);
        //控制文字输入顶部
        if (mTop != -1) {
            // Applies the stored top offset only when setTop was called earlier.
            stickerTextView.setTOP(mTop);
        }
        stickerTextView.setTextData(data);
        stickerTextView.setOperationListener(new BaseMovingSticker.OperationListener<StickerTextView>() {
            @Override
            public void onDelete(StickerTextView sv) {
                mViews.remove(sv);
                mContentRootView.removeView(sv);
                if (callback != null) {
                    // Layer 1 identifies text stickers in onRemoveSticker and onActionUp.
                    callback.onRemoveSticker(1);
                }
            }

            @Override
            public void onEdit(StickerTextView sv) {
                setCurrentEdit(sv);
            }

            @Override
            public void onTop(StickerTextView sv) {
                // Same bring-to-front rule as the image sticker: only the list order changes, and
                // a sticker already on top returns early.
                int indexOfChild = mViews.indexOf(sv);
                if (indexOfChild == mViews.size() - 1) {
                    return;
                }
                StickerTextView stickerTextView = (StickerTextView) mViews.remove(indexOfChild);
                mViews.add(mViews.size(), stickerTextView);
            }

            @Override
            public void onClick(StickerTextView stickerTextView) {
                if (callback != null) {
                    callback.onTextClick(stickerTextView);
                }
            }

            @Override
            public void onActionUp(StickerTextView sv) {
                if (callback != null) {
                    // Passes the sticker itself so the listener can act on the released text.
                    callback.onActionUp(1, sv);
                }
            }

        });

        // Wrap-content size centered in the root, so the sticker first appears in the middle and
        // is moved by its own transform afterwards.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        mContentRootView.addView(stickerTextView, params);
        mViews.add(stickerTextView);

        setCurrentEdit(stickerTextView);

        return stickerTextView;
    }

    //Poll
    public StickerPollView addStickerPoll(TextData data) {
        // Layer 3 finds an existing poll; at most one poll is created through this method, and
        // later calls reuse it.
        StickerPollView pollView = (StickerPollView) getExistSticker(3);

        // A reused poll is shown again and given the new data, but is not made the edited sticker
        // and gets no new listener.
        if (pollView != null) {
            pollView.setVisibility(View.VISIBLE);
            pollView.setTextData(data);
            return pollView;
        }

        // First poll: built like a text sticker, with layer 3 used in all of its callbacks.
        final StickerPollView stickerPollView = new StickerPollView(mActivity);
        //控制文字输入顶部
        if (mTop != -1) {
            stickerPollView.setTOP(mTop);
        }
        stickerPollView.setTextData(data);
        stickerPollView.setOperationListener(new BaseMovingSticker.OperationListener<StickerPollView>() {
            @Override
            public void onDelete(StickerPollView sv) {
                mViews.remove(sv);
                mContentRootView.removeView(sv);
                if (callback != null) {
                    callback.onRemoveSticker(3);
                }
            }

            @Override
            public void onEdit(StickerPollView sv) {
                setCurrentEdit(sv);
            }

            @Override
            public void onTop(StickerPollView sv) {
                int indexOfChild = mViews.indexOf(sv);
                if (indexOfChild == mViews.size() - 1) {
                    return;
                }
                StickerPollView addStickerPoll = (StickerPollView) mViews.remove(indexOfChild);
                mViews.add(mViews.size(), addStickerPoll);
            }

            @Override
            public void onClick(StickerPollView sticker) {
                if (callback != null) {
                    callback.onPollClick(sticker);
                }
            }

            @Override
            public void onActionUp(StickerPollView sv) {
                if (callback != null) {
                    callback.onActionUp(3, sv);
                }
            }
        });

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        mContentRootView.addView(stickerPollView, params);
        mViews.add(stickerPollView);

        setCurrentEdit(stickerPollView);
        return stickerPollView;
    }

    //Slider
    public StickerSliderView addStickerSlider(TextData data) {
        // Slider uses layer 4; an existing slider is reused in the same way as the poll.
        StickerSliderView sliderView = (StickerSliderView) getExistSticker(4);

        if (sliderView != null) {
            sliderView.setVisibility(View.VISIBLE);
            sliderView.setTextData(data);
            return sliderView;
        }

        final StickerSliderView stickerSliderView = new StickerSliderView(mActivity);
        //控制文字输入顶部
        if (mTop != -1) {
            stickerSliderView.setTOP(mTop);
        }
        stickerSliderView.setTextData(data);
        stickerSliderView.setOperationListener(new BaseMovingSticker.OperationListener<StickerSliderView>() {
            @Override
            public void onDelete(StickerSliderView sv) {
                mViews.remove(sv);
                mContentRootView.removeView(sv);
                if (callback != null) {
                    callback.onRemoveSticker(4);
                }
            }

            @Override
            public void onEdit(StickerSliderView sv) {
                setCurrentEdit(sv);
            }

            @Override
            public void onTop(StickerSliderView sv) {
                int indexOfChild = mViews.indexOf(sv);
                if (indexOfChild == mViews.size() - 1) {
                    return;
                }
                StickerSliderView addStickerSlider = (StickerSliderView) mViews.remove(indexOfChild);
                mViews.add(mViews.size(), addStickerSlider);
            }

            @Override
            public void onClick(StickerSliderView sticker) {
                if (callback != null) {
                    callback.onSliderClick(sticker);
                }
            }

            @Override
            public void onActionUp(StickerSliderView sv) {
                if (callback != null) {
                    callback.onActionUp(4, sv);
                }
            }
        });

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        mContentRootView.addView(stickerSliderView, params);
        mViews.add(stickerSliderView);

        setCurrentEdit(stickerSliderView);
        return stickerSliderView;
    }

    //Question
    public StickerQuestionView addStickerQuestion(TextData data) {
        // Question uses layer 5 and is reused in the same way.
        StickerQuestionView questionView = (StickerQuestionView) getExistSticker(5);

        if (questionView != null) {
            questionView.setVisibility(View.VISIBLE);
            questionView.setTextData(data);
            return questionView;
        }

        final StickerQuestionView stickerQuestionView = new StickerQuestionView(mActivity);
        //控制文字输入顶部
        if (mTop != -1) {
            stickerQuestionView.setTOP(mTop);
        }
        stickerQuestionView.setTextData(data);
        stickerQuestionView.setOperationListener(new BaseMovingSticker.OperationListener<StickerQuestionView>() {
            @Override
            public void onDelete(StickerQuestionView sv) {
                mViews.remove(sv);
                mContentRootView.removeView(sv);
                if (callback != null) {
                    callback.onRemoveSticker(5);
                }
            }

            @Override
            public void onEdit(StickerQuestionView sv) {
                setCurrentEdit(sv);
            }

            @Override
            public void onTop(StickerQuestionView sv) {
                int indexOfChild = mViews.indexOf(sv);
                if (indexOfChild == mViews.size() - 1) {
                    return;
                }
                StickerQuestionView addStickerQuestion = (StickerQuestionView) mViews.remove(indexOfChild);
                mViews.add(mViews.size(), addStickerQuestion);
            }

            @Override
            public void onClick(StickerQuestionView sticker) {
                if (callback != null) {
                    callback.onQuestionClick(sticker);
                }
            }

            @Override
            public void onActionUp(StickerQuestionView sv) {
                if (callback != null) {
                    callback.onActionUp(5, sv);
                }
            }
        });

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        mContentRootView.addView(stickerQuestionView, params);
        mViews.add(stickerQuestionView);

        setCurrentEdit(stickerQuestionView);
        return stickerQuestionView;
    }

    //countDown
    public StickerCountDownView addStickerCountDown(TextData data) {
        // Countdown uses layer 6 and is reused in the same way.
        StickerCountDownView countDownView = (StickerCountDownView) getExistSticker(6);

        if (countDownView != null) {
            countDownView.setVisibility(View.VISIBLE);
            countDownView.setTextData(data);
            return countDownView;
        }

        final StickerCountDownView stickerCountDownView = new StickerCountDownView(mActivity);
        //控制文字输入顶部
        if (mTop != -1) {
            stickerCountDownView.setTOP(mTop);
        }
        stickerCountDownView.setTextData(data);
        stickerCountDownView.setOperationListener(new BaseMovingSticker.OperationListener<StickerCountDownView>() {
            @Override
            public void onDelete(StickerCountDownView sv) {
                mViews.remove(sv);
                mContentRootView.removeView(sv);
                if (callback != null) {
                    callback.onRemoveSticker(6);
                }
            }

            @Override
            public void onEdit(StickerCountDownView sv) {
                setCurrentEdit(sv);
            }

            @Override
            public void onTop(StickerCountDownView sv) {
                int indexOfChild = mViews.indexOf(sv);
                if (indexOfChild == mViews.size() - 1) {
                    return;
                }
                StickerCountDownView stickerCountDownView = (StickerCountDownView) mViews.remove(indexOfChild);
                mViews.add(mViews.size(), stickerCountDownView);
            }

            @Override
            public void onClick(StickerCountDownView sticker) {
                if (callback != null) {
                    callback.onCountDownClick(sticker);
                }
            }

            @Override
            public void onActionUp(StickerCountDownView sv) {
                if (callback != null) {
                    callback.onActionUp(6, sv);
                }
            }
        });

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        mContentRootView.addView(stickerCountDownView, params);
        mViews.add(stickerCountDownView);

        setCurrentEdit(stickerCountDownView);
        return stickerCountDownView;
    }

    //GifSticker
    public StickerGifView addGifSticker(TextData data) {
        // The GIF view is built with the width-to-height ratio carried in the data; GIF stickers
        // are never reused.
        final StickerGifView stickerGifView = new StickerGifView(mActivity, data.whRatio);
        //控制文字输入顶部
        if (mTop != -1) {
            stickerGifView.setTOP(mTop);
        }
        stickerGifView.setTextData(data);
        stickerGifView.setOperationListener(new BaseMovingSticker.OperationListener<StickerGifView>() {
            @Override
            public void onDelete(StickerGifView sv) {
                mViews.remove(sv);
                mContentRootView.removeView(sv);
            }

            @Override
            public void onEdit(StickerGifView sv) {
                setCurrentEdit(sv);
            }

            @Override
            public void onTop(StickerGifView sv) {
                int indexOfChild = mViews.indexOf(sv);
                if (indexOfChild == mViews.size() - 1) {
                    return;
                }
                StickerGifView stickerGifView = (StickerGifView) mViews.remove(indexOfChild);
                mViews.add(mViews.size(), stickerGifView);
            }

            @Override
            public void onActionUp(StickerGifView sv) {
                if (callback != null) {
                    // GIF releases report layer 2 with no view, the same as static image stickers.
                    callback.onActionUp(2, null);
                }
            }

            @Override
            public void onClick(StickerGifView sticker) {

            }
        });

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        mContentRootView.addView(stickerGifView, params);
        mViews.add(stickerGifView);

        setCurrentEdit(stickerGifView);
        return stickerGifView;
    }

    //CardSticker
    public StickerCardView addCardSticker(TextData data) {
        // Card stickers are added fresh on each call and report layer 7 on release.
        final StickerCardView stickerCardView = new StickerCardView(mActivity);
        //控制文字输入顶部
        if (mTop != -1) {
            stickerCardView.setTOP(mTop);
        }
        stickerCardView.setTextData(data);
        stickerCardView.setOperationListener(new BaseMovingSticker.OperationListener<StickerCardView>() {
            @Override
            public void onDelete(StickerCardView sv) {

            }

            @Override
            public void onEdit(StickerCardView sv) {
                setCurrentEdit(sv);
            }

            @Override
            public void onTop(StickerCardView sv) {
                int indexOfChild = mViews.indexOf(sv);
                if (indexOfChild == mViews.size() - 1) {
                    return;
                }
                StickerCardView stickerCardView = (StickerCardView) mViews.remove(indexOfChild);
                mViews.add(mViews.size(), stickerCardView);
            }

            @Override
            public void onClick(StickerCardView sticker) {
                if (callback != null) {
                    callback.onCardClick(sticker);
                }
            }


            @Override
            public void onActionUp(StickerCardView sv) {
                if (callback != null) {
                    callback.onActionUp(7, sv);
                }
            }
        });

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        mContentRootView.addView(stickerCardView, params);
        mViews.add(stickerCardView);

        setCurrentEdit(stickerCardView);
        return stickerCardView;
    }


    private void setCurrentEdit(ISticker stickerView) {
        // Precondition: stickerView must be non-null, because setEditMode is called on it without
        // a check.
        if (mCurrentEditSticker != null) {
            mCurrentEditSticker.setEditMode(false);
        }
        mCurrentEditSticker = stickerView;
        mCurrentEditSticker.setEditMode(true);
    }

    /**
     * 移除所有贴纸
     */
    public void removeAllStickers() {
        // Empties the list first, so export sees no stickers even if some views stay attached.
        mViews.clear();
        if (mContentRootView != null) {
            int count = mContentRootView.getChildCount();
            // Walks the children from last to first so that removing one does not shift the index
            // of children not yet visited.
            for (int i = count - 1; i >= 0; i--) {
                View childAt = mContentRootView.getChildAt(i);
                // Only views of these two classes are detached from the root; all other children
                // are left in place.
                if (childAt instanceof StickerView || childAt instanceof StickerTextView) {
                    mContentRootView.removeViewAt(i);
                }
            }
        }
        // Clears the edit pointer so the next setCurrentEdit does not touch a removed view.
        mCurrentEditSticker = null;
    }

    //移除单个sticker
    public void removeSticker(View v) {
        // Detaches one sticker without notifying the listener or changing the edited sticker.
        mViews.remove(v);
        mContentRootView.removeView(v);
    }

    // 是否已经存在某个贴纸
    public ISticker getExistSticker(int layer) {
        // Maps layer codes 3 to 6 to poll, slider, question and countdown views and returns the
        // first match in list order; any other code, or no match, returns null.
        for (View view : mViews) {
            if (layer == 3 && view instanceof StickerPollView) {
                return (StickerPollView) view;
            } else if (layer == 4 && view instanceof StickerSliderView) {
                return (StickerSliderView) view;
            } else if (layer == 5 && view instanceof StickerQuestionView) {
                return (StickerQuestionView) view;
            } else if (layer == 6 && view instanceof StickerCountDownView) {
                return (StickerCountDownView) view;
            }
        }
        return null;
    }

    @Nonnull
    public List<StoryMention> getAllMentions() {
        // Collects mentions from text stickers only, in list order; stickers that return null are
        // skipped, so the result is empty rather than null.
        List<StoryMention> allMentions = new ArrayList<>();
        for (View view : mViews) {
            if (view instanceof StickerTextView) {
                List<StoryMention> mentions = ((StickerTextView) view).getStoryMentions();
                if (mentions != null) {
                    allMentions.addAll(mentions);
                }
            }
        }
        return allMentions;
    }

    @Nonnull
    public List<StoryHashtag> getAllHashtags() {
        List<StoryHashtag> allHashtags = new ArrayList<>();
        for (View view : mViews) {
            if (view instanceof StickerTextView) {
                List<StoryHashtag> hashtags = ((StickerTextView) view).getStoryHashtags();
                if (hashtags != null) {
                    allHashtags.addAll(hashtags);
                }
            }
        }
        return allHashtags;
    }

    @Nullable
    public StoryLocation getStoryLocation() {
        // Returns the location of the first text sticker, in stacking order, that has one.
        for (View view : mViews) {
            if (view instanceof StickerTextView) {
                StoryLocation storyLocation = ((StickerTextView) view).getStoryLocation();
                if (storyLocation != null) {
                    return storyLocation;
                }
            }
        }
        return null;
    }

    @Nonnull
    public List<StoryProduct> getAllProducts() {
        List<StoryProduct> allProducts = new ArrayList<>();
        for (View view : mViews) {
            if (view instanceof StickerTextView) {
                List<StoryProduct> storyProducts = ((StickerTextView) view).getStoryProducts();
                if (storyProducts != null) {
                    allProducts.addAll(storyProducts);
                }
            }
        }

        return allProducts;
    }

    /**
     * Joins the visible text of each text sticker with single spaces, skipping colorfulMode 3
     * stickers.
     */
    public String getStoryCaption() {
        StringBuilder builder = new StringBuilder();
        for (View view : mViews) {
            if (view instanceof StickerTextView) {
                StickerTextView stickerTextView = (StickerTextView) view;
                if (stickerTextView.getColorfulMode() != 3) {
                    builder.append(stickerTextView.getTextView().getText().toString()).append(" ");
                }
            }
        }
        // Drops the trailing space, so "hi" and "there" give "hi there"; it returns null only when
        // there is no qualifying sticker at all.
        return builder.toString().equals("") ? null : builder.substring(0, builder.length() - 1);
    }

    //获取hashtag或loc textData

    /**
     * @param mode hashtag or loc
     */
    public TextData mhGetHashtagOrLocationData(int mode) {
        // Returns the data of the first text sticker whose colorfulMode equals the requested mode;
        // only modes 2 and 3 can match, and any other mode returns null.
        for (View view : mViews) {
            if (view instanceof StickerTextView) {
                TextData textData = ((StickerTextView) view).getTextData();
                //hashtag
                if ((mode == 2 && textData.colorfulMode == 2)
                        //loc
                        || (mode == 3 && textData.colorfulMode == 3)) {
                    return textData;
                }
            }
        }
        return null;
    }

    //获取hashtag或loc or mention sticker
    public StickerTextView mhGetExistedSticker(int mode) {
        for (View view : mViews) {
            if (view instanceof StickerTextView) {
                StickerTextView textView = (StickerTextView) view;
                TextData textData = textView.getTextData();
                // Like the method above but returns the sticker itself, and also accepts mode 4.
                if ((mode == 2 || mode == 3 || mode == 4) && mode == textData.colorfulMode) {
                    return textView;
                }
            }
        }
        return null;
    }

    // ---------- 绘制处理 ----------

    public List<Pair<Object, Matrix>> getStickersData() {
        // An empty list gives null, not an empty list, so callers must check for null.
        if (mViews.size() == 0) {
            return null;
        }

        List<Pair<Object, Matrix>> pairs = new ArrayList<>();
        for (View view : mViews) {
            //获取matrix
            Matrix matrix = null;
            //获取stickerResId
            Object stickerResId = null;

            // Image stickers are described by resource id plus their live matrix.
            if (view instanceof StickerView) {
                stickerResId = ((StickerView) view).resId;
                matrix = ((StickerView) view).getMatrix();

            } else if (view instanceof ISticker) {
                // Every other ISticker is described by its TextData and a null matrix; a view that
                // is neither gives a pair of two nulls.
                stickerResId = ((ISticker) view).getTextData();
            }

            pairs.add(new Pair<Object, Matrix>(stickerResId, matrix));
        }
        return pairs;
    }

    public List<Pair<WrappedBitmap, Matrix>> getStickersBitmap() {
        if (mViews.size() == 0) {
            return null;
        }

        // Needed to decode resource images for image stickers.
        Resources res = mActivity.getResources();

        List<Pair<WrappedBitmap, Matrix>> pairs = new ArrayList<>();

        // One scratch array is reused for every sticker; each pass overwrites it from that
        // sticker's own matrix.
        float[] m = new float[9];

        for (View view : mViews) {
            // Works on a copy, so the view's own transform is left unchanged.
            Matrix matrix = new Matrix(view.getMatrix());
            matrix.getValues(m);

            // Moves translation from preview space into output space by removing the content
            // offset and then scaling.
            m[Matrix.MTRANS_X] = (m[Matrix.MTRANS_X] - leftSpacing) * imageScale;
            m[Matrix.MTRANS_Y] = (m[Matrix.MTRANS_Y] - topSpacing) * imageScale;

            Bitmap bitmap = null;
            String gifPath = null;
            WrappedBitmap wrappedBitmap = new WrappedBitmap();
            // GIFs are passed by file path and left for the consumer to decode, so no bitmap is
            // set for them.
            if (view instanceof StickerGifView) {
                gifPath = ((StickerGifView) view).getGifPath();
                wrappedBitmap.gifPath = gifPath;
            } else {
                if (view instanceof StickerTextView) {
                    StickerTextView textView = (StickerTextView) view;
                    // Product text stickers are left out of the rendered output entirely; continue
                    // adds no pair for them.
                    if (textView.isStoryProductSticker()) {
                        continue;
                    }
                    bitmap = drawText2Bitmap(textView);
                } else if (view instanceof StickerSliderView) {
                    bitmap = drawView2Bitmap((StickerSliderView) view);
                } else if (view instanceof StickerQuestionView) {
                    bitmap = drawView2Bitmap((StickerQuestionView) view);
                } else if (view instanceof StickerPollView) {
                    bitmap = drawView2Bitmap((StickerPollView) view);
                } else if (view instanceof StickerCountDownView) {
                    bitmap = drawView2Bitmap((StickerCountDownView) view);
                } else if (view instanceof StickerCardView) {
                    bitmap = drawView2Bitmap((StickerCardView) view);
                } else if (view instanceof StickerView) {
                    StickerView imgView = (StickerView) view;
                    // Only resource images get their scale and skew multiplied by imageScale,
                    // because they are decoded at native size, while the text and view branches
                    // already build bitmaps sized with imageScale.
                    m[Matrix.MSCALE_X] = m[Matrix.MSCALE_X] * imageScale;
                    m[Matrix.MSKEW_X] = m[Matrix.MSKEW_X] * imageScale;
                    m[Matrix.MSKEW_Y] = m[Matrix.MSKEW_Y] * imageScale;
                    m[Matrix.MSCALE_Y] = m[Matrix.MSCALE_Y] * imageScale;
                    bitmap = BitmapFactory.decodeResource(res, imgView.resId);
                }
                wrappedBitmap.bitmap = bitmap;
            }
            // Stickers that report a preview size also carry an output draw size, truncated to
            // int; for example 150.6 × 2 gives 301.
            if (view instanceof ISticker2) {
                wrappedBitmap.drawWidth = (int) (((ISticker2) view).getPreviewWidth() * imageScale);
                wrappedBitmap.drawHeight = (int) (((ISticker2) view).getPreviewHeight() * imageScale);
            }
            LogUtils.v("------", "drawWidth=" + wrappedBitmap.drawWidth + " ,drawHeight=" + (wrappedBitmap.drawHeight));

            // Writes the adjusted values back into the copy that is paired with this sticker.
            matrix.setValues(m);

            pairs.add(new Pair<>(wrappedBitmap, matrix));
        }
        return pairs;
    }

    /**
     * Icon font loaded once from assets and cached for location-style text.
     */
    private Typeface tf;

    private Bitmap drawText2Bitmap(StickerTextView stickerTextView) {
        if (tf == null) {
            tf = Typeface.createFromAsset(stickerTextView.getContext().getAssets(), "icomoon.ttf");
        }

        // 1. 把文字生成 Bitmap
        TextView textView = stickerTextView.getTextView();
        // Combined factor from the sticker's own scale and the output scale; for example a 200 px
        // wide text view with total scale 1.5 and imageScale 2 becomes a 600 px bitmap.
        float scale = stickerTextView.getTotalScale() * this.imageScale;
        // Padding is 10 dp scaled the same way, so the layout inside the bitmap matches the
        // preview proportions.
        float textPadding = PxUtils.dp2px(stickerTextView.getContext(), 10) * scale;

        Bitmap b = Bitmap.createBitmap((int) (textView.getWidth() * scale), (int) (textView.getHeight() * scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);

        // 绘制 TextView 背景
        float radius = 10;
        // Fills the whole bitmap with the background color using a fixed corner radius of 10 px,
        // which is not scaled.
        RectF rect = new RectF(0, 0, b.getWidth(), b.getHeight());
        Paint bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(stickerTextView.getBgColor());
        canvas.drawRoundRect(rect, radius, radius, bgPaint);

        //右，左，居中画笔
        TextPaint layoutPaint = new TextPaint();
        layoutPaint.setAntiAlias(true);
        layoutPaint.setTextSize(stickerTextView.getTextSize() * scale);
        // Next, the baseline for vertical centering is height/2 minus (ascent+descent)/2; with
        // height 100, ascent -30 and descent 8 this gives 61. Each line's height is the padded
        // height divided by the text view's line count.
        layoutPaint.setColor(stickerTextView.getFontColor());

        // 文字纵向居中
        float textVerticalCenterY = (canvas.getHeight() / 2f - (layoutPaint.descent() + layoutPaint.ascent()) / 2);
        //文字总高度
        float textTotalHeight = b.getHeight() - textPadding * 2;
        //每行文字高度
        float singleLineTextHeight = textTotalHeight / textView.getLineCount();

        //适配hashtag 及 Location
        if (stickerTextView.getColorfulMode() > 0) {//存在colorfulMode
            // Colorful modes draw the whole text as one centered line; mode 3 switches to the
            // cached icon font.
            if (stickerTextView.getColorfulMode() == 3) {
                layoutPaint.setTypeface(tf);
            }

            layoutPaint.setTextAlign(Paint.Align.CENTER);
            int colorfulMode = stickerTextView.getTextData().colorfulMode;
            int gradientMode = stickerTextView.getTextData().gradientMode;
            //渐变
            if (gradientMode == 0 || gradientMode == 2) {

                // Gradient colors are chosen from the colorful mode and gradient mode; gradient
                // modes other than 0 and 2 keep the plain font color.
                int[] colors = Utility.getGradientColors(stickerTextView.getContext(), colorfulMode, gradientMode);

                // 设置渐变
                LinearGradient linearGradient = new LinearGradient(
                        0, 0,
                        canvas.getWidth() - textPadding * 2, canvas.getHeight() - textPadding * 2,
                        colors, null, Shader.TileMode.CLAMP);
                // The gradient runs diagonally across the padded area and is clamped beyond it, so
                // the far edge keeps the last color.
                layoutPaint.setShader(linearGradient);
            }

            // Text is drawn as one string at the horizontal center, so line breaks in the preview
            // are not reproduced for colorful stickers.
            canvas.drawText(textView.getText().toString(), canvas.getWidth() / 2f, textVerticalCenterY, layoutPaint);
        } else {
            // Plain text: align 0 gives center, 1 gives left, and any other value gives right; the
            // anchor x chosen below matches this.
            layoutPaint.setTypeface(Typeface.DEFAULT);
            //设置text对齐：0 居中，1 左对齐，其他右对齐
            int gravityMode = stickerTextView.getGravityMode();
            if (gravityMode == 0) {
                layoutPaint.setTextAlign(Paint.Align.CENTER);
            } else if (gravityMode == 1) {
                layoutPaint.setTextAlign(Paint.Align.LEFT);
            } else {
                layoutPaint.setTextAlign(Paint.Align.RIGHT);
            }
            //下划线画笔
            Paint underLinePaint = new Paint();
            underLinePaint.setAntiAlias(true);
            underLinePaint.setTextAlign(Paint.Align.LEFT);
            underLinePaint.setColor(stickerTextView.getFontColor());
            // Underline thickness is 3 px times the same scale as the text.
            underLinePaint.setStrokeWidth(3 * scale);
            //获取每一行文字
            CharSequence[] text = getLineText(textView);
            //text水平方向的绘制x坐标
            float textHorizontalCenterY;
            // Anchor x is the middle of the bitmap for centered text, otherwise one padding in
            // from the left or right edge, to fit the paint alignment.
            if (gravityMode == 0) {
                textHorizontalCenterY = canvas.getWidth() / 2f;
            } else if (gravityMode == 1) {
                textHorizontalCenterY = textPadding;
            } else {
                textHorizontalCenterY = canvas.getWidth() - textPadding;
            }
            //第一行的起始y坐标
            float perLinePaddingTop = textVerticalCenterY - (singleLineTextHeight / 2) * (text.length - 1);
            //下滑线偏移量
            float padding =  layoutPaint.descent() * 0.6f;

            //绘制文字
            for (CharSequence str : text) {
                // Lines are spread evenly around the vertical center: the first baseline sits
                // (n-1)/2 line heights above it, so 3 lines of height 40 go at center-40, center
                // and center+40.
                canvas.drawText(str.toString(), textHorizontalCenterY, perLinePaddingTop, layoutPaint);

                //单独设置下划线
                if (str instanceof Spanned) {
                    //每一行文字的起始x坐标
                    float perLinePaddingStart;
                    if (gravityMode == 0) {
                        // Underlines need the real left edge of the line, so for center and right
                        // alignment it is worked out from the measured line width.
                        perLinePaddingStart = (canvas.getWidth() - layoutPaint.measureText(str.toString())) / 2f;
                    } else if (gravityMode == 1) {
                        perLinePaddingStart = textPadding;
                    } else {
                        perLinePaddingStart = canvas.getWidth() - textPadding - layoutPaint.measureText(str.toString());
                    }
                    //获取下滑线文本坐标
                    List<TextPosition> positions = getSpanPosition((Spanned) str);
                    // Each underlined range gets its own line, starting after the measured prefix
                    // and as long as the measured range, drawn 0.6 × descent below the baseline.
                    if (positions.size() > 0) {
                        for (TextPosition position : positions) {
                            //下划线起始x
                            float startX = perLinePaddingStart + layoutPaint.measureText(str, 0, position.start);
                            //下划线结束x
                            float stopX = startX + layoutPaint.measureText(str, position.start, position.end);
                            canvas.drawLine(startX, perLinePaddingTop + padding, stopX, perLinePaddingTop + padding, underLinePaint);
                        }
                    }
                }

                // Moves to the next line's baseline.
                perLinePaddingTop += singleLineTextHeight;
            }

        }
        return b;
    }

    private Bitmap drawView2Bitmap(BaseMovingSticker stickerTextView) {
        // Renders the content view at its laid-out pixel size, then scales the result by total
        // scale times imageScale with filtering; for example 300×200 at 1.5 gives 450×300.
        View view = stickerTextView.getContentView();
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        // Lays the view out again at its current bounds before drawing into the offscreen canvas.
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        view.draw(canvas);
        float scale = stickerTextView.getTotalScale() * this.imageScale;


        return Bitmap.createScaledBitmap(b, (int) (view.getWidth() * scale), (int) (view.getHeight() * scale), true);
    }

    private List<TextPosition> getSpanPosition(Spanned str) {
        List<TextPosition> textPositions = new ArrayList<>();
        int len = str.length();
        // Steps from one UnderlineSpan boundary to the next, so each run of characters with the
        // same underline state is visited once.
        for (int i = 0; i < len; i = str.nextSpanTransition(i, len, UnderlineSpan.class)) {
            Object[] spans = str.getSpans(i, str.nextSpanTransition(i, len, UnderlineSpan.class), UnderlineSpan.class);
            // A run is recorded only when exactly one underline span covers it, and stored as
            // start and end character offsets within this line.
            if (spans.length == 1) {
                textPositions.add(new TextPosition(i, str.nextSpanTransition(i, len, UnderlineSpan.class)));
            }
        }
        return textPositions;
    }

    //返回每一行的文本
    private CharSequence[] getLineText(TextView tv) {
        CharSequence text = tv.getText();
        int lineCount = tv.getLineCount();
        // With no layout lines yet, the full text is treated as a single line.
        if (lineCount == 0) {
            return new CharSequence[]{text};
        }
        CharSequence[] lines = new CharSequence[lineCount];
        for (int i = 0; i < lineCount; i++) {
            // Slices the text by the layout's line bounds, so spans are kept in each piece and the
            // underline check can still find them.
            lines[i] = text.subSequence(tv.getLayout().getLineStart(i), tv.getLayout().getLineEnd(i));
        }
        return lines;
    }


    /**
     * Only one listener is kept; setting another replaces it, and null turns all callbacks off.
     */
    public void setOnTextClickListener(OnTextClickListener callback) {
        this.callback = callback;
    }

    /**
     * Receives sticker events; the int layer values are 1 text, 2 image or GIF, 3 poll, 4 slider,
     * 5 question, 6 countdown and 7 card.
     */
    public interface OnTextClickListener {
        /**
         * Sent after a text, poll, slider, question or countdown sticker deletes itself, once the
         * view has already left the list and the layout.
         */
        void onRemoveSticker(int layer);

        void onTextClick(StickerTextView stickerTextView);

        void onPollClick(StickerPollView sticker);

        void onSliderClick(StickerSliderView sticker);

        void onQuestionClick(StickerQuestionView sticker);

        void onCountDownClick(StickerCountDownView sticker);

        void onCardClick(StickerCardView sticker);

        /**
         * Sent when a touch on a sticker ends; the view is null for image and GIF stickers.
         */
        void onActionUp(int layer, View view);
    }
}
