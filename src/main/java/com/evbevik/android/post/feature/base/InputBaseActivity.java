/*
 * Base activity that tracks whether the soft keyboard is open and drives a keyboard bar whose
 * panel (fontRV) shows either a font list or a symbol grid. A global layout listener compares the
 * root view height with the visible display frame and calls onShowKeyboard or onHideKeyboard,
 * which update keyboardShowing and the bar icons. An input filter rewrites typed characters
 * through Utility.getCharForFont for the font chosen in the panel, which is kept in mFontIndex.
 * Subclasses call attachKeyboardListener (the layout needs a view with id rootLayout) and
 * bindClick4KeyboardBar. Until bindClick4KeyboardBar runs, keyboardBarInited stays false and the
 * keyboard callbacks leave the bar views alone.
 */
package com.evbevik.android.post.feature.base;

import android.animation.Animator;
import android.graphics.Rect;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.schedulepost.adapter.FontAdapter;
import com.evbevik.android.post.feature.schedulepost.adapter.SymbolAdapter;
import com.evbevik.android.post.utils.PixelUtils;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.SpacesItemDecoration4;

public class InputBaseActivity extends BaseActivity {
    View keyboardBar;
    ImageView hideIcon;
    ImageView symbolIcon;
    ImageView fontIcon;
    ImageView clearIcon;
    ImageView keyboardIcon;
    RecyclerView fontRV;

    private boolean attached;
    private ViewGroup rootLayout;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private Rect rect = new Rect();
    /**
     * A large starting value, so the first measured height difference is treated as a change and
     * reported.
     */
    private int previousHeightDiff = 100000;
    /**
     * Threshold in pixels (150dp): a hidden height above it counts as an open keyboard, while
     * smaller gaps such as system bars do not.
     */
    private int compareSize;
    /**
     * Distance in pixels (220dp) that the bar slides when the panel is shown or hidden with
     * animation.
     */
    private int fontRV_height;

    private SpacesItemDecoration4 itemDecoration;

    private boolean keyboardBarInited;

    /**
     * Written only by onShowKeyboard and onHideKeyboard; the click handlers read it to decide
     * whether to toggle the keyboard first.
     */
    private boolean keyboardShowing;

    private static final int ANIMATION_DURATION = 120;
    private boolean ignoreFontsFilter;

    /**
     * Safe to call more than once, because the attached flag returns early. It throws if the
     * layout lacks a view with id rootLayout.
     */
    protected void attachKeyboardListener() {
        if (attached) return;

        rootLayout = findViewById(R.id.rootLayout);
        if (rootLayout == null) {
            throw new IllegalStateException("Activity root layout id must be 'rootLayout'.");
        }

        compareSize = PxUtils.dp2px(this, 150);
        layoutListener = () -> {
            rootLayout.getWindowVisibleDisplayFrame(rect);
            // Height hidden below the visible frame. For example, a 2000px root with a visible
            // frame from 0 to 1200 gives 800, which is above compareSize, so the keyboard counts
            // as shown.
            int heightDiff = rootLayout.getRootView().getHeight() - (rect.bottom - rect.top);
            // Global layout fires often; unchanged differences are ignored so the show/hide
            // callbacks run only on real transitions.
            if (heightDiff == previousHeightDiff) return;
            previousHeightDiff = heightDiff;

            if (heightDiff > compareSize) {
                onShowKeyboard();
            } else {
                onHideKeyboard();
            }
        };

        ViewTreeObserver viewTreeObserver = rootLayout.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener);
        attached = true;
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();

        // rootLayout and layoutListener are set only once attached is true, so removal is skipped
        // otherwise.
        if (attached) {
            ViewTreeObserver viewTreeObserver = rootLayout.getViewTreeObserver();
            viewTreeObserver.removeOnGlobalLayoutListener(layoutListener);
        }
    }

    protected void setIgnoreFontsFilter(boolean b) {
        ignoreFontsFilter = b;
    }

    /**
     * Adds a filter that converts inserted characters to the selected font. It is appended after
     * any existing filters rather than replacing them.
     */
    protected void addInputFilter(EditText editText) {
        InputFilter inputFilter = (src, start, end, dst, dstart, dend) -> {
            // Returning null tells Android to accept the source text unchanged.
            if (ignoreFontsFilter) return null;

            // A font index of 0 or less means plain text, with no conversion.
            if (mFontIndex <= 0) return null;

            StringBuilder sb = new StringBuilder();
            boolean pass = false;
            for (int i = start; i < end; i++) {
                char c = src.charAt(i);
                // When the static Utility.s_fromItemClick flag is off, every character is
                // converted. When it is on, mentions and hashtags are copied verbatim.
                if (!Utility.s_fromItemClick) {
                    sb.append(Utility.getCharForFont(c, mFontIndex));
                } else { // not convert tag...
                    // Pass mode copies characters untouched until a space or newline, which is
                    // copied too and ends the tag.
                    if (pass) {
                        sb.append(c);
                        if (c == ' ' || c == '\n') pass = false;
                        continue;
                    }

                    // The previous character is looked up only inside this inserted chunk; at its
                    // start it counts as a boundary. Example: in "x @ab c", the '@' follows a
                    // space, so "@ab " is kept and 'x' and 'c' are converted. In "a@b", the '@'
                    // follows 'a' and is converted. A '#' needs no boundary.
                    char c1 = (c == '@') ? ((i==start)?0:src.charAt(i-1)) : 0;
                    boolean tag = c == '@' && (c1==0 || c1==' ' || c1=='\n');

                    if ( tag || c == '#') {
                        sb.append(c);
                        pass = true;
                    } else
                        sb.append(Utility.getCharForFont(c, mFontIndex));
                }
            }

            return sb.toString();
        };

        // Builds an array one element longer so the existing filters stay in force and the new one
        // runs last.
        InputFilter[] filters = editText.getFilters();
        if (filters != null && filters.length > 0) {
            InputFilter[] f2 = new InputFilter[filters.length + 1];
            System.arraycopy(filters, 0, f2, 0, filters.length);
            f2[f2.length - 1] = inputFilter;
            filters = f2;
        } else
            filters = new InputFilter[]{inputFilter};

        editText.setFilters(filters);
    }

    /**
     * Finds the bar views and wires their clicks; the layout must contain all the keyboard_bar
     * ids. Setting keyboardBarInited lets the keyboard callbacks start updating these views.
     */
    protected void bindClick4KeyboardBar(EditText editText) {
        keyboardBar = findViewById(R.id.keyboard_bar);

        hideIcon = findViewById(R.id.keyboard_bar_hide);
        keyboardIcon = findViewById(R.id.keyboard_bar_keyboard);
        fontIcon = findViewById(R.id.keyboard_bar_font);
        symbolIcon = findViewById(R.id.keyboard_bar_symbol);
        clearIcon = findViewById(R.id.keyboard_bar_clear);
        fontRV = findViewById(R.id.keyboard_bar_font_rv);

        fontRV_height = PxUtils.dp2px(this, 220);
        final int iconPadding = PxUtils.dp2px(this, 16);

        keyboardBarInited = true;
        keyboardBar.setVisibility(View.VISIBLE);

        // Only opens the keyboard; tapping it while the keyboard is already up does nothing.
        keyboardIcon.setOnClickListener(v -> {
            if (!keyboardShowing) UiUtils.toggleKeyboard(this);
        });

        fontIcon.setOnClickListener(v -> {
            // If the font list is already on screen, the tap is ignored. If the symbol grid is on
            // screen, only the adapter is swapped.
            boolean fontRvShowing = fontRV.getVisibility() == View.VISIBLE;
            if (fontRvShowing && fontRV.getAdapter() instanceof FontAdapter) {
                return;
            }

            // Captured before toggling, because keyboardShowing is changed later by the layout
            // listener.
            boolean shownKb = keyboardShowing;
            if (shownKb) UiUtils.toggleKeyboard(this);

            // The longer 100ms delay gives a closing keyboard time to go away before the panel
            // appears; 10ms is enough when only the panel content changes. If the keyboard was
            // open, the panel appears without the slide, since the keyboard's space is being
            // freed.
            v.postDelayed(() -> {
                if (!fontRvShowing) {
                    if (shownKb) {
                        fontRV.setVisibility(View.VISIBLE);
                    } else showFontRvWithAnim();
                }

                hideIcon.setVisibility(View.VISIBLE);

                // Removes the grid spacing left by the symbol panel, which would otherwise pad the
                // vertical list.
                if (itemDecoration != null) {
                    fontRV.removeItemDecoration(itemDecoration);
                    itemDecoration = null;
                }
                LinearLayoutManager newManager = new LinearLayoutManager(InputBaseActivity.this,
                        RecyclerView.VERTICAL, false);

                fontRV.setLayoutManager(newManager);
                FontAdapter fontAdapter = new FontAdapter(InputBaseActivity.this,
                        Utility.getFontNames(), mFontIndex, (index) -> {
                    // Only later input is affected, since the filter converts text as it is
                    // inserted.
                    mFontIndex = index;
                });
                fontRV.setAdapter(fontAdapter);
            }, fontRvShowing ? 10 : 100);
        });

        symbolIcon.setOnClickListener(v -> {
            boolean fontRvShowing = fontRV.getVisibility() == View.VISIBLE;
            if (fontRvShowing && fontRV.getAdapter() instanceof SymbolAdapter) {
                return;
            }

            boolean shownKb = keyboardShowing;
            if (shownKb) UiUtils.toggleKeyboard(this);

            v.postDelayed(() -> {
                if (!fontRvShowing) {
                    if (shownKb) {
                        fontRV.setVisibility(View.VISIBLE);
                    } else showFontRvWithAnim();
                }

                hideIcon.setVisibility(View.VISIBLE);

                // The spacing decoration is added once and reused until the font list removes it.
                if (itemDecoration == null) {
                    itemDecoration = new SpacesItemDecoration4(6, iconPadding, true);
                    fontRV.addItemDecoration(itemDecoration);
                }
                GridLayoutManager newManager = new GridLayoutManager(InputBaseActivity.this, 6);
                fontRV.setLayoutManager(newManager);

                int screenWidth = PixelUtils.getScreenWidth(this);
                // There are six columns with seven gaps. For example, a 1080px screen with 48px
                // padding gives (1080 - 336) / 6 = 124px per column.
                int maxColumnWidth = (screenWidth - iconPadding * 7) / 6;

                SymbolAdapter symbolAdapter = new SymbolAdapter(InputBaseActivity.this,
                        Utility.getSymbols(), maxColumnWidth, (symbol) -> {
                    // Selection values are clamped to 0 in case the EditText reports -1. min/max
                    // handle a selection made backwards, and the symbol replaces any selected
                    // text.
                    int selection = Math.max(editText.getSelectionStart(), 0);
                    int selectionEnd = Math.max(editText.getSelectionEnd(), 0);
                    editText.getText().replace(Math.min(selection, selectionEnd), Math.max(selection, selectionEnd),
                            symbol, 0, symbol.length());
                });
                fontRV.setAdapter(symbolAdapter);
            }, fontRvShowing ? 10 : 100);
        });

        clearIcon.setOnClickListener(v -> {
            // Clearing needs confirmation; only the positive button empties the text.
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.content(getString(R.string.text_delete) + '?');
            builder.positiveText(R.string.dialog_text_yes)
                    .onPositive((dialog, action) -> {
                        editText.setText("");
                    });
            builder.negativeText(R.string.dialog_text_no);
            builder.show();
        });

        hideIcon.setOnClickListener(v -> {
            // Closes the keyboard if it is open, otherwise the panel; the keyboard callbacks then
            // update the hide icon.
            if (keyboardShowing) {
                UiUtils.toggleKeyboard(this);

            } else {
                checkHideFontRV();
            }
        });
    }

    protected void addWhiteBackground4KeyboardBar() {
        if (keyboardBar != null) keyboardBar.setBackgroundColor(getColor(R.color.white));
    }

    protected void onShowKeyboard() {
        keyboardShowing = true;
        // Opening the keyboard drops the panel at once, so the two never share the bottom of the
        // screen.
        if (keyboardBarInited) {
            fontRV.setVisibility(View.GONE);
            hideIcon.setVisibility(View.VISIBLE);
        }
    }

    protected void onHideKeyboard() {
        keyboardShowing = false;
        if (keyboardBarInited) {
            // INVISIBLE rather than GONE, so the icon's slot in the bar keeps its space.
            hideIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Selected font index, where 0 means no conversion. It is set by the font list callback and
     * reset when the bar is hidden.
     */
    private int mFontIndex;

    /**
     * Returns true only if it started closing a visible panel, letting the caller know whether
     * anything was dismissed.
     */
    protected boolean checkHideFontRV() {
        boolean fontRvShowing = keyboardBarInited && fontRV.getVisibility() == View.VISIBLE;
        if (fontRvShowing) {
            hideFontRvWithAnim();
            hideIcon.setVisibility(View.INVISIBLE);
            return true;
        }
        return false;
    }

    private void showFontRvWithAnim() {
        fontRV.setVisibility(View.VISIBLE);
        // The bar starts pushed down by the panel height and slides back to 0, so the panel
        // appears to rise into view.
        keyboardBar.setTranslationY(fontRV_height);
        keyboardBar.animate()
                .translationY(0)
                .setDuration(ANIMATION_DURATION)
                .setListener(null);
    }

    private void hideFontRvWithAnim() {
        // The slide is relative (by the panel height). When it finishes, the panel is hidden and
        // the translation reset, so the bar settles at its normal position without the panel.
        keyboardBar.animate()
                .translationYBy(fontRV_height)
                .setDuration(ANIMATION_DURATION)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        fontRV.setVisibility(View.GONE);
                        keyboardBar.setTranslationY(0);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
    }

    /**
     * Relies on keyboardBar and fontRV set in bindClick4KeyboardBar. Hiding also resets
     * mFontIndex, so the input filter stops converting.
     */
    protected void showKeyboardBar(boolean b) {
        if (b) {
            keyboardBar.setVisibility(View.VISIBLE);
        } else {
            mFontIndex = 0;
            fontRV.setVisibility(View.GONE);
            keyboardBar.setVisibility(View.GONE);
        }
    }
}
