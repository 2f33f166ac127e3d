/*
 * Editor screen for one story text item, which can be styled plain text, an @mention, a #hashtag,
 * a location or a product sticker; the item goes back to the caller as a TextData extra plus a
 * "text" extra. Callers start it through startPageAdd or startPageEdit, which put the extras;
 * onCreate reads them and init opens the matching tool by "type". The mode field switches between
 * the main editor inputEt (mode 0) and the single-line mention/hashtag editor (modes 1 and 2).
 * Inside plain text, underlineMap records each underlined mention or hashtag as a pair (index of
 * its '@' or '#', end index), and nameIdMap maps chosen user names to ids. The result is built in
 * onBackPressed, in replace when a suggestion is picked outside mode 0, or in onActivityResult
 * when a location comes back.
 */
package com.evbevik.android.post.feature.story.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.HashTagBean;
import com.evbevik.android.post.bean.Location;
import com.evbevik.android.post.bean.LocationHistory;
import com.evbevik.android.post.bean.Tag;
import com.evbevik.android.post.bean.TagProduct;
import com.evbevik.android.post.bean.TextData;
import com.evbevik.android.post.bean.UserSearch;
import com.evbevik.android.post.bean.WordData;
import com.evbevik.android.post.feature.base.InputBaseActivity;
import com.evbevik.android.post.feature.location.LocationSearchActivity;
import com.evbevik.android.post.feature.story.adapter.ColorCircleAdapter;
import com.evbevik.android.post.feature.story.adapter.InsTagsAdapter;
import com.evbevik.android.post.feature.story.adapter.InsUserAdapter;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.AndroidBug5497Workaround;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.api.InstagramApi;
import com.evbevik.android.post.utils.PixelUtils;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.SpacesItemDecoration3;
import com.evbevik.android.post.widget.XEditText;
import com.evbevik.android.post.widget.sticker.StickerTextView;
import com.google.android.flexbox.FlexboxLayout;

import io.reactivex.disposables.Disposable;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.widget.RelativeLayout.ABOVE;
import static android.widget.RelativeLayout.CENTER_HORIZONTAL;
import static android.widget.RelativeLayout.CENTER_IN_PARENT;

/**
 * Receives palette taps through onItemClick and applies them to the text, the background or the
 * product sticker.
 */
public class AddTextActivity extends InputBaseActivity implements ColorCircleAdapter.OnItemClickListener {

  @BindView(R.id.add_text_back)
  View cancelTv;
  @BindView(R.id.add_text_done)
  View doneTv;
  @BindView(R.id.add_text_done2)
  TextView doneTv2;

  @BindView(R.id.add_text_container)
  RelativeLayout containerView;

  @BindView(R.id.add_text_et)
  XEditText inputEt;
  @BindView(R.id.add_text_mh_et_ct)
  View mhContainer;
  @BindView(R.id.add_text_mh_et)
  XEditText mentionHashtagInputEt;
  @BindView(R.id.add_text_mh_hint)
  TextView mhHintTv;
  @BindView(R.id.add_text_mh_et_head)
  TextView mhEtHeadTv;

  @BindView(R.id.add_text_seekBar)
  SeekBar seekBar;

  @BindView(R.id.add_text_tools_ct)
  View toolsContainer;
  @BindView(R.id.add_text_product)
  ImageView productIcon;
  @BindView(R.id.add_text_loc)
  ImageView locationIcon;
  @BindView(R.id.add_text_hashtag)
  ImageView hashtagIcon;
  @BindView(R.id.add_text_at)
  ImageView mentionIcon;
  @BindView(R.id.add_text_bg)
  ImageView bgIcon;
  @BindView(R.id.add_text_align)
  ImageView alignIcon;
  @BindView(R.id.add_text_color_rv)
  RecyclerView colorRV;

  /**
   * Bounds in sp for the seek-bar text size: progress 0 maps to 12 and progress 100 maps to 50.
   */
  private static final int TEXT_SIZE_MIN = 12;
  private static final int TEXT_SIZE_MAX = 50;

  private int textColor;
  private int bgColor;
  private int selectedColorResId = R.color.color_f_01;
  private InsTagsAdapter insTagsAdapter;
  private InsUserAdapter insUserAdapter;

  private int cornerSize;
  /**
   * Passed to Utility.getGradientColors and copied into results; this class sets 1 for mentions, 2
   * for hashtags, 3 for locations and 4 for products.
   */
  private int colorfulMode = 2;//show colorful '@ #'
  private int gradientMode = 2;
  private int gravityMode = 0;//0--mid, 1--left, 2--right
  /**
   * Cycled 0→1→2→0 by the background button and turned into colours by updateBgMode.
   */
  private int bgMode = 0;//0--no background, 1--solid, 2--transparent
  private boolean isDarkBg;

  private int mode;//0--plain text, 1--@, 2--#
  private InstagramApi mInstagramApi;
  private Disposable mSubscription;

  //cached people and hashtags
  private Map<String, List<UserSearch>> cachedPeople;
  private Map<String, List<Tag>> cachedTags;

  /**
   * How many more mentions and hashtags the caller allows, read from extras with a default of 10;
   * at zero, inputMentionOrHashtag refuses that mode.
   */
  private int mentionLeft;
  private int hashtagLeft;
  @BindView(R.id.add_text_suggestion_tv)
  TextView suggestionsTv;

  /**
   * Set while checkTextSize restores the previous content, so that the mention/hashtag watcher
   * skips that programmatic change.
   */
  private boolean mhIgnore;
  /**
   * Raised around the programmatic setText calls in replace and checkManuHashtag respectively.
   */
  private boolean ignore1, ignore2;
  /**
   * Last accepted mention/hashtag text; checkTextSize compares lengths with it to tell growth from
   * shrinking, and rolls back to it when new text is too wide.
   */
  private String oldContent;

  @BindView(R.id.add_text_suggest_rv)
  RecyclerView suggestRV;

  @BindView(R.id.add_text_loading1)
  View mentionLoadingView;
  @BindView(R.id.add_text_loading2)
  View hashtagLoadingView;

  /**
   * Widest the mention/hashtag text may be drawn: the screen width minus 80dp.
   */
  private int maxWidth;

  /**
   * Characters the mention/hashtag input filter rejects; in mention mode '.' is still let through.
   */
  private static final String BAD_CHARS = " #@\n?!.,:;*-/+='\"&()[]{}<>。，";

  private HashMap<String, String> nameIdMap;
  /**
   * Pairs of (prefix index, end index exclusive) for the underlined mentions and hashtags in
   * inputEt; checkUnderline uses them to confirm '@' underlines.
   */
  private List<Pair<Integer, Integer>> underlineMap;

  private TextView editProductNameNoteTv;
  @BindView(R.id.add_text_flexbox)
  FlexboxLayout flexboxLayout;
  @BindView(R.id.add_text_flexbox_note)
  TextView flexboxNoteTv;
  private List<WordData> wordsList;
  private int wordsCount;
  private int selectedCount;
  private boolean editProductName;
  /**
   * True once a product sticker is on screen; palette taps then recolour the sticker, and back
   * returns the sticker's data.
   */
  private boolean showProductSticker;
  private StickerTextView mProductSticker;
  private static final int REQ_SELECT_PRODUCT = 3851;
  private int type;//0--plain text, 1--location 2--@, 3--# 4--product

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ac_add_text);
    // Views must be bound before anything below touches them, and init runs last because it needs
    // the maps created here.
    ButterKnife.bind(this);
    attachKeyboardListener();
    AndroidBug5497Workaround.assistActivity(this);
    textColor = Color.WHITE;
    bgColor = Color.TRANSPARENT;
    cornerSize = PxUtils.dp2px(this, 4);
    mInstagramApi = ApiService.get().retrofit().create(InstagramApi.class);
    cachedPeople = new HashMap<>();
    cachedTags = new HashMap<>();
    // Absent on the add path, so it falls back to an empty map.
    nameIdMap = (HashMap<String, String>) getIntent().getSerializableExtra("nameIdMap");
    if (nameIdMap == null) {
      nameIdMap = new HashMap<>();
    }
    underlineMap = new ArrayList<>();
    init();
  }

  private void init() {
    mentionLeft = getIntent().getIntExtra("mentionLeft", 10);
    hashtagLeft = getIntent().getIntExtra("hashtagLeft", 10);
    // Example: on a 1080px-wide screen at density 3, 80dp is 240px, so maxWidth is 840px.
    maxWidth = PixelUtils.getScreenWidth(this) - PxUtils.dp2px(this, 80);
    initContent();
    initRV();
    initET();
    bindClick();
    inputEt.requestFocus();
    // Read after bindClick so that callOnClick reaches the listeners registered there, opening
    // location, mention, hashtag or product directly for types 1 to 4.
    type = getIntent().getIntExtra("type", 0);
    if (type == 1) {
      locationIcon.callOnClick();
    } else if (type == 2) {
      mentionIcon.callOnClick();
    } else if (type == 3) {
      hashtagIcon.callOnClick();
    } else if (type == 4) {
      productIcon.callOnClick();
    }
  }

  private void initRV() {
    colorRV.addItemDecoration(new SpacesItemDecoration3(PxUtils.dp2px(this, 3)));
    ColorCircleAdapter colorCircleAdapter = new ColorCircleAdapter(this, Utility.getInsColors(), this);
    colorRV.setAdapter(colorCircleAdapter);
    colorRV.setHasFixedSize(true);

    suggestRV.addItemDecoration(new SpacesItemDecoration3(PxUtils.dp2px(this, 3)));
    suggestRV.setHasFixedSize(true);
    insUserAdapter = new InsUserAdapter(this);
    // Picking a user needs premium permission 1; otherwise it hides the suggestions, inserts or
    // returns the name, and remembers the name→id pair for the result.
    insUserAdapter.setCallback(model -> {
      if (!Utility.checkPremiumPermission(1)) {
        Utility.onlyPlusCanUse(AddTextActivity.this);
        return;
      }
      showSuggestRV(0);
      replace(model.realmGet$userName(), 1, model.realmGet$id());
        nameIdMap.put(model.realmGet$userName(), model.realmGet$id());
    });
    insTagsAdapter = new InsTagsAdapter(this);
    // Hashtags are shown upper-cased, while the original name is passed as the query that ends up
    // in tagName.
    insTagsAdapter.setCallback(model -> {
      if (!Utility.checkPremiumPermission(1)) {
        Utility.onlyPlusCanUse(AddTextActivity.this);
        return;
      }
      showSuggestRV(0);
      replace(model.realmGet$name().toUpperCase(), 2, model.realmGet$name());
    });
    suggestRV.setAdapter(insUserAdapter);
  }

  private void initET() {
    // Back from the main editor hides the keyboard and then goes through onBackPressed, so the
    // text is returned rather than thrown away.
    inputEt.setBackPressListener(() -> {
      UiUtils.hideKeyboard(AddTextActivity.this, inputEt);
      onBackPressed();
      return true;
    });
    inputEt.addTextChangedListener(new TextWatcher() {
      private boolean isDelete;

      @Override
      public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });
    // The hint gets a two-colour gradient across the middle 80% of its width; "abcpj" contains
    // ascenders and descenders, so its bounds give a full line height.
    TextPaint paint = mhHintTv.getPaint();
    float width = paint.measureText(mhHintTv.getText().toString());
    Rect bound = new Rect();
    paint.getTextBounds("abcpj", 0, 5, bound);
    int textHeight = bound.height();
    Shader mLinearGradientShader = new LinearGradient(0.1f * width, 0, 0.9f * width,
        textHeight, new int[] { getColor(R.color.gradient_3_1), getColor(R.color.gradient_3_2) }, null,
        Shader.TileMode.CLAMP);
    paint.setShader(mLinearGradientShader);
    mentionHashtagInputEt.setBackPressListener(() -> {
      // In mention mode back closes without setting a result, which leaves RESULT_CANCELED; in
      // hashtag mode the typed tag is returned.
      if (mode == 1) {
        finish();
      } else {
        UiUtils.hideKeyboard(AddTextActivity.this, mentionHashtagInputEt);
        onBackPressed();
      }
      return true;
    });
    // Any bad character in the inserted chunk rejects the whole chunk: returning "" drops it and
    // null keeps it. Example: pasting "ab c" in hashtag mode inserts nothing because of the space.
    InputFilter filter = (charSequence, i, i1, spanned, i2, i3) -> {
      for (int j = i; j < i1; j++) {
        char c = charSequence.charAt(j);
        if (mode == 1 && BAD_CHARS.indexOf(c) >= 0 && c != '.') {
          return "";
        } else if (mode == 2 && BAD_CHARS.indexOf(c) >= 0) {
          return "";
        }
      }
      return null;
    };
    InputFilter[] currentFilters = mentionHashtagInputEt.getFilters();
    InputFilter[] newFilters;
    // The character filter and AllCaps go after the existing filters; when the field had no
    // filters, only the character filter is installed.
    if (currentFilters != null && currentFilters.length > 0) {
      newFilters = new InputFilter[currentFilters.length + 2];
      System.arraycopy(currentFilters, 0, newFilters, 0, currentFilters.length);
      newFilters[currentFilters.length] = filter;
      newFilters[currentFilters.length + 1] = new InputFilter.AllCaps();
    } else {
      newFilters = new InputFilter[] { filter };
    }
    mentionHashtagInputEt.setFilters(newFilters);
    mentionHashtagInputEt.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      // Skipped while checkTextSize restores content, because that path resets oldContent itself.
      @Override public void afterTextChanged(Editable editable) {
        if (mhIgnore) {
          return;
        }
        if (editable.toString().equals("")) {
          mhHintTv.setVisibility(View.VISIBLE);
          mhEtHeadTv.setVisibility(View.GONE);
          mhContainer.setBackground(null);
        } else {
          mhHintTv.setVisibility(View.INVISIBLE);
          mhEtHeadTv.setVisibility(View.VISIBLE);
          mhContainer.setBackground(getDrawable(R.drawable.shape_round_corner_white));
          // The size is fitted first, then copied to the '@'/'#' head so both match, and only then
          // is the gradient rebuilt from the new text width.
          checkTextSize(editable.toString());
          mhEtHeadTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mentionHashtagInputEt.getTextSize());
          updateShader(editable.toString());
        }
        // The query carries its prefix, e.g. "#SUMMER" in hashtag mode.
        checkSuggestion(1, (mode == 1 ? "@" : "#") + editable.toString());
      }
    });
    mhContainer.setOnClickListener(v -> {

    });
    mhHintTv.setOnClickListener(v -> {

    });
  }

  private void updateShader(String text) {
    // Builds one gradient that runs over the head glyph and the content together. The head's
    // shader spans 0 to headWidth+contentWidth, while the content's starts at -headWidth. Example:
    // head 20px and content 100px give 0..120 and -20..100, which is the same gradient shifted by
    // the head width, so the colours line up across both views.
    TextPaint paint = mentionHashtagInputEt.getPaint();
    float headWidth = mhEtHeadTv.getPaint().measureText("@");
    float contentWidth = paint.measureText(text);
    Rect bound = new Rect();
    paint.getTextBounds("abcpj", 0, 5, bound);
    int textHeight = bound.height();
    int[] gradientColors = Utility.getGradientColors(this, colorfulMode, gradientMode);
    Shader shader = new LinearGradient(0, 0, headWidth + contentWidth, textHeight, gradientColors, null,
        Shader.TileMode.CLAMP);
    mhEtHeadTv.getPaint().setShader(shader);
    mhEtHeadTv.invalidate();
    Shader mLinearGradientShader = new LinearGradient(-headWidth, 0, contentWidth, textHeight,
        gradientColors, null, Shader.TileMode.CLAMP);
    paint.setShader(mLinearGradientShader);
  }

  /**
   * Keeps the mention/hashtag text inside maxWidth. When the text grew (or on the first call) it
   * measures at 16sp; if that is too wide, the previous content is put back under mhIgnore.
   * Otherwise the text is accepted and, when it is longer than 10 characters and does not fit, the
   * size steps down by 0.3sp until it fits or reaches 16sp. When the text shrank, the size steps
   * up by 0.3sp while it fits, up to 26sp.
   */
  private void checkTextSize(String text) {
    EditText editText = mentionHashtagInputEt;
    if (oldContent == null || oldContent.length() < text.length()) {
      // The current size is converted from px to sp because setTextSize(float) takes sp.
      float textSize = PxUtils.px2sp(this, editText.getTextSize());
      float defaultTextSize = 16;
      editText.setTextSize(defaultTextSize);
      if (editText.getPaint().measureText(text) > maxWidth) {
        mhIgnore = true;
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        editText.setText(oldContent);
        editText.setSelection(oldContent.length());
        mhIgnore = false;
      } else {
        editText.setTextSize(textSize);
        oldContent = text;
        int size = text.length();
        // Texts of up to 10 characters, and texts that already fit, keep their size.
        if (size <= 10 || editText.getPaint().measureText(text) < maxWidth) return;
        textSize = PxUtils.px2sp(AddTextActivity.this, editText.getTextSize());
        while (textSize >= defaultTextSize) {
          editText.setTextSize(textSize);
          if (editText.getPaint().measureText(text) <= maxWidth) {
            return;
          }
          textSize -= 0.3f;
        }
      }
    } else {
      oldContent = text;
      float textSize = PxUtils.px2sp(this, editText.getTextSize());
      float maxTextSize = 26;
      while (textSize <= maxTextSize) {
        if (editText.getPaint().measureText(text) > maxWidth) {
          break;
        }
        editText.setTextSize(textSize);
        textSize += 0.3f;
      }
    }
  }

  private void bindClick() {
    doneTv.setOnClickListener(v -> onBackPressed());
    cancelTv.setOnClickListener(v -> finish());
    flexboxNoteTv.setOnClickListener(v -> {

    });
    flexboxLayout.setOnClickListener(v -> {

    });
    doneTv2.setOnClickListener(v -> saveProductName());
    alignIcon.setOnClickListener(v -> {
      // Cycles alignment through 0 centre, 1 left and 2 right.
      gravityMode = ++gravityMode % 3;
      updateGravity();
    });
    bgIcon.setOnClickListener(v -> {
      bgMode = ++bgMode % 3;
      updateBgMode();
    });
    mentionIcon.setOnClickListener(v -> inputMentionOrHashtag(1));
    hashtagIcon.setOnClickListener(v -> inputMentionOrHashtag(2));
    locationIcon.setOnClickListener(v -> addLocation());
    productIcon.setOnClickListener(v -> toSearchProduct());
    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Linear map from 0..100 to 12..50sp; example: progress 50 gives 0.5 × 38 + 12 = 31sp.
        float size = 1.0f * progress / 100 * (TEXT_SIZE_MAX - TEXT_SIZE_MIN) + TEXT_SIZE_MIN;
        inputEt.setTextSize(size);
      }

      @Override public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override public void onStopTrackingTouch(SeekBar seekBar) {

      }
    });

    addInputFilter(inputEt);
    addInputFilter(mentionHashtagInputEt);
    bindClick4KeyboardBar(inputEt);
    addWhiteBackground4KeyboardBar();
  }

  /**
   * Switches into the mention (1) or hashtag (2) editor, unless the caller's remaining count for
   * that kind is zero. It hides the plain-text tools and, for hashtags, pre-fills an existing tag
   * passed in as "currentHashtag".
   */
  private void inputMentionOrHashtag(int mode) {
    if (mode == 1 && mentionLeft <= 0) {
      showError(R.string.too_many_mention);
      return;
    } else if (mode == 2 && hashtagLeft <= 0) {
      showError(R.string.too_many_hashtags);
      return;
    }
    this.mode = mode;
    if (mode == 1) {
      mhHintTv.setText(R.string.mention_hint);
      mhEtHeadTv.setText(R.string.tag_mention);
      colorfulMode = 1;
      // Only mention mode hides the done button.
      doneTv.setVisibility(View.GONE);
    } else {
      mhHintTv.setText(R.string.hashtag_hint);
      mhEtHeadTv.setText(R.string.tag_hashtag);
      colorfulMode = 2;
    }
    inputEt.setVisibility(View.INVISIBLE);
    mhHintTv.setVisibility(View.VISIBLE);
    mentionHashtagInputEt.setVisibility(View.VISIBLE);
    mentionHashtagInputEt.requestFocus();
    toolsContainer.setVisibility(View.GONE);
    colorRV.setVisibility(View.GONE);
    seekBar.setVisibility(View.GONE);
    showKeyboardBar(false);
    if (mode == 2) {
      // Example: a "text" extra of "#SUMMER" becomes "SUMMER" in the field, since the first
      // character is dropped; texts of one character or less are not used.
      TextData bean = (TextData) getIntent().getSerializableExtra("currentHashtag");
      CharSequence charSequence = getIntent().getCharSequenceExtra("text");
      if (bean != null && charSequence != null && charSequence.length() > 1) {
        bean.text = charSequence.subSequence(1, charSequence.length());
        mentionHashtagInputEt.setText(bean.text);
        mentionHashtagInputEt.setSelection(bean.text.length());
        colorfulMode = bean.colorfulMode;
        gradientMode = bean.gradientMode;
        updateShader(bean.text.toString());
      }
    }
  }

  private void addLocation() {
    LocationSearchActivity.startLocationSearch(this, null, true,  1);
  }

  private void toSearchProduct() {
    // Accounts whose publisher cannot tag products get a dialog instead, told whether this screen
    // was opened directly for a product.
    if (!AccountHelper.getCurrentPubliship().publisher.canTagProducts) {
      Utility.showTagProductInsNotFitDialog(this, type == 4);
      return;
    }
    // The keyboard is hidden first, and the follow-up waits 120ms.
    UiUtils.hideKeyboard(this, containerView);
    cancelTv.postDelayed(() -> {
      TagProduct bean = new TagProduct();
      bean.realmSet$x(0.5f);
      bean.realmSet$y(0.5f);
    }, 120);
  }

  private void initContent() {
    // Only the edit path supplies "textData"; the text comes separately because it is sent in its
    // own extra, and it must be a Spanned for initUnderlineMap.
    TextData textData = (TextData) getIntent().getSerializableExtra("textData");
    CharSequence text = getIntent().getCharSequenceExtra("text");
    if (textData != null) {
      textData.text = text;
      inputEt.setText(textData.text);
      inputEt.setTextSize(textData.textSize);
      inputEt.setTextColor(textData.textColor);
      // bgColor is still transparent here; updateBgMode below replaces this background with one
      // based on the restored mode and colour.
      inputEt.setBackground(createBackground(bgColor));
      gravityMode = textData.gravityMode;
      updateGravity();
      selectedColorResId = textData.selectedColorResId;
      bgMode = textData.bgMode;
      isDarkBg = textData.isDarkBg;
      updateBgMode();
      // Inverse of the seek-bar formula; example: a size of 31 maps back to (19 / 38) × 100 = 50.
      seekBar.setProgress((int) ((textData.textSize - TEXT_SIZE_MIN) / (TEXT_SIZE_MAX - TEXT_SIZE_MIN) * 100));
      initUnderlineMap((Spanned) text);
    }
  }

  // records each underlined span together with the '@' or '#' in front of it
  private void initUnderlineMap(Spanned spanned) {
    // Walks from one underline boundary to the next; a stretch with no underline has zero spans
    // and is skipped. Example: "hi @BOB x" with BOB underlined at 4..7 records (3, 7).
    for (int i = 0; i < spanned.length(); ) {
      int end = spanned.nextSpanTransition(i, spanned.length(), UnderlineSpan.class);
      if (spanned.getSpans(i, end, UnderlineSpan.class).length == 1) {
        underlineMap.add(new Pair<Integer, Integer>(i - 1, end));
      }
      i = end;
    }
  }

  // drops underlines whose mention or hashtag is no longer valid
  private void checkUnderline(Editable editable) {
    for (int i = 0; i < editable.length(); ) {
      int end = editable.nextSpanTransition(i, editable.length(), UnderlineSpan.class);
      UnderlineSpan[] spans = editable.getSpans(i, end, UnderlineSpan.class);
      if (spans.length == 1) {
        // An underline at index 0 has no prefix character, so it is always removed.
        if (i == 0) {
          editable.removeSpan(spans[0]);
        } else {
          int prefix = i - 1;
          // Mentions stay underlined only if their exact (prefix, end) pair was recorded; any
          // other prefix must still form a hashtag according to Utility.isHashtag.
          if (editable.charAt(prefix) == '@') {
            if (!underlineMap.contains(new Pair<>(prefix, end))) {
              editable.removeSpan(spans[0]);
            }
          } else if (!Utility.isHashtag(editable.subSequence(prefix, end).toString())) {
            editable.removeSpan(spans[0]);
          }
        }
      }
      i = end;
    }
  }

  /**
   * Suggestion lookup entry; the mention/hashtag watcher calls it with mode 1 and the prefixed
   * query.
   */
  public void checkSuggestion(final int mode, String query) {
  }

  /**
   * Hides the spinner, shows the users from the top of the list, and caches them under the query
   * so the same query can be answered again from cachedPeople.
   */
  private void onUsersLoaded(int mode, String query, ArrayList<UserSearch> users) throws Exception {
    showLoadingView(mode, false, false);
    insUserAdapter.setNewData(users);
    suggestRV.getLayoutManager().scrollToPosition(0);
    cachedPeople.put(query, users);
  }

  private void onTagsLoaded(int mode, String query, ArrayList<Tag> model) throws Exception {
    showLoadingView(mode, false, false);
    insTagsAdapter.setNewData(model);
    suggestRV.getLayoutManager().scrollToPosition(0);
    cachedTags.put(query, model);
  }

  /**
   * Mode 1 toggles the mention spinner and any other mode the hashtag spinner. Showing with
   * useDelay waits 200ms; every other call runs after 2ms on doneTv's queue.
   */
  final void showLoadingView(int mode, boolean show, boolean useDelay) {
    doneTv.postDelayed(() -> {
      if (mode == 1) {
        mentionLoadingView.setVisibility(show ? View.VISIBLE : View.GONE);
      } else {
        hashtagLoadingView.setVisibility(show ? View.VISIBLE : View.GONE);
      }
    }, show && useDelay ? 200 : 2);
  }

  private void quickHideLoadingView() {
    mentionLoadingView.setVisibility(View.GONE);
    hashtagLoadingView.setVisibility(View.GONE);
  }

  /**
   * Underlines hashtags typed by hand, up to hashtagLeft of them, after a premium check. Each
   * hashtag's text is swapped for an underlined copy of the same length, so the offsets of later
   * hashtags stay valid. The rebuilt text is then set back while ignore2 and the font filter
   * bypass are on, and the cursor is restored.
   */
  private void checkManuHashtag(CharSequence editable) {
    List<HashTagBean> hashtags = Utility.findHashTags(editable.toString());
    if (hashtags.size() == 0) {
      return;
    }
    if (!Utility.checkPremiumPermission(1)) {
      Utility.onlyPlusCanUse(this);
      return;
    }
    for (int i = 0; i < Math.min(hashtags.size(), hashtagLeft); i++) {
      HashTagBean bean = hashtags.get(i);
      // bean.start points at '#', so the underline starts one character later and the recorded
      // pair keeps the '#' index.
      int start = bean.start + 1;
      int end = bean.end;
      CharSequence head = editable.subSequence(0, start);
      String str = editable.subSequence(start, end).toString();
      CharSequence tail = editable.subSequence(end, editable.length());
      SpannableString temp = addUnderline2(str);
      editable = TextUtils.concat(head, temp, tail);
      underlineMap.add(new Pair<Integer, Integer>(start - 1, start + str.length()));
    }
    int selection = inputEt.getSelectionStart();
    ignore2 = true;
    setIgnoreFontsFilter(true);
    inputEt.setText(editable);
    setIgnoreFontsFilter(false);
    ignore2 = false;
    if (selection >= 0) inputEt.setSelection(selection);
  }

  private void replace(String originText, int type, String query) {
    if (mode == 0) {
      Editable editable = inputEt.getText();
      String str = editable.toString();
      int selectStart = inputEt.getSelectionStart();
      int at = str.lastIndexOf(type == 1 ? "@" : "#", selectStart - 1);
      int start = at + 1;
      // If no prefix is found, lastIndexOf gives -1, so start is 0 and nothing changes.
      if (start <= 0 || selectStart > str.length()) return;
      CharSequence text = inputEt.getText();

      CharSequence head = text.subSequence(0, start);
      String temp = originText + " ";
      CharSequence tail = text.subSequence(selectStart, text.length());

      SpannableString spannableString = addUnderline(temp);

      CharSequence target = TextUtils.concat(head, spannableString, tail);
      underlineMap.add(new Pair<Integer, Integer>(head.length() - 1, head.length() + originText.length()));
      // Set around setText so the main editor's watchers and font filter can tell this change from
      // typing.
      ignore1 = true;
      setIgnoreFontsFilter(true);
      inputEt.setText(target);
      setIgnoreFontsFilter(false);
      ignore1 = false;
      inputEt.setSelection(head.length() + temp.length());
    } else {
      TextData result = new TextData();
      result.textSize = PxUtils.px2sp(this, mentionHashtagInputEt.getTextSize());
      String text;
      if (mode == 1) {
        result.colorfulMode = 1;
        result.userId = query;
        // The returned text is the prefix plus the upper-cased name; userId holds the id picked
        // from suggestions.
        text = "@" + originText.toUpperCase();
      } else {
        result.colorfulMode = 2;
        result.tagName = originText;
        text = "#" + originText.toUpperCase();
      }
      Intent data = new Intent();
      data.putExtra("textData", result);
      data.putExtra("text", text);
      setResult(RESULT_OK, data);
      finish();
      overridePendingTransition(0, 0);
    }
  }

  /**
   * Leaves the last character, the trailing space added by replace, out of the underline, so text
   * typed after the mention is not underlined.
   */
  private SpannableString addUnderline(String str) {
    SpannableString spannableString = new SpannableString(str);
    spannableString.setSpan(new UnderlineSpan(), 0, str.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    return spannableString;
  }

  /**
   * Underlines the whole string; used for hashtags, whose text has no trailing space.
   */
  private SpannableString addUnderline2(String str) {
    SpannableString spannableString = new SpannableString(str);
    spannableString.setSpan(new UnderlineSpan(), 0, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    return spannableString;
  }

  /**
   * Mode above 0 fades the suggestion list in and the palette out over 200ms; mode 0 does the
   * reverse and hides both spinners at once. Visibility only flips after the 200ms fade, and the
   * "suggestions" label shows only for mode 2.
   */
  private void showSuggestRV(int mode) {
    if (mode > 0) {
      colorRV.animate().alpha(0).setDuration(200).start();
      suggestRV.animate().alpha(1).setDuration(200).setStartDelay(200);
      seekBar.animate().translationX(-50).setDuration(200);
    } else {
      suggestRV.animate().alpha(0).setDuration(200).start();
      colorRV.animate().alpha(1).setDuration(200).setStartDelay(200);
      seekBar.animate().translationX(0).setDuration(200).setStartDelay(200);
      quickHideLoadingView();
    }
    suggestionsTv.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
    doneTv.postDelayed(() -> {
      if (mode > 0) {
        suggestRV.setVisibility(View.VISIBLE);
        colorRV.setVisibility(View.GONE);
      } else {
        suggestRV.setVisibility(View.GONE);
        colorRV.setVisibility(View.VISIBLE);
      }
    }, 200);
  }

  private void updateGravity() {
    if (gravityMode == 0) {
      inputEt.setGravity(Gravity.CENTER_HORIZONTAL);
      alignIcon.setImageResource(R.mipmap.paragraph_c);
    } else if (gravityMode == 1) {
      inputEt.setGravity(Gravity.LEFT);
      alignIcon.setImageResource(R.mipmap.paragraph_l);
    } else {
      inputEt.setGravity(Gravity.RIGHT);
      alignIcon.setImageResource(R.mipmap.paragraph_r);
    }
  }

  /**
   * Mode 0 colours the text with the chosen colour on a clear background. Modes 1 and 2 use the
   * colour as a solid or half-alpha background, with white text on dark colours and black on light
   * ones.
   */
  private void updateBgMode() {
    int actualColor = getColor(selectedColorResId);
    if (bgMode == 0) {
      bgColor = Color.TRANSPARENT;
      textColor = actualColor;
      bgIcon.setImageResource(R.mipmap.textbg_0);
    } else if (bgMode == 1) {
      bgColor = actualColor;
      textColor = isDarkBg ? Color.WHITE : Color.BLACK;
      bgIcon.setImageResource(R.mipmap.textbg_1);
    } else {
      bgColor = Utility.adjustAlpha(actualColor, 0.5f);
      textColor = isDarkBg ? Color.WHITE : Color.BLACK;
      bgIcon.setImageResource(R.mipmap.textbg_2);
    }
    inputEt.setTextColor(textColor);
    inputEt.setBackground(createBackground(bgColor));
  }

  private GradientDrawable createBackground(int bgColor) {
    return Utility.createColorShape(bgColor, cornerSize);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      // A picked location is saved to the Realm location history and returned at once as a 22sp
      // item with colorfulMode 3, whose text is a fixed prefix character, a space and the
      // upper-cased name.
      if (requestCode == 66) {
        Location location = data.getParcelableExtra("result_data");
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(realm1 -> realm1.copyToRealmOrUpdate(LocationHistory.fromLocation(location)));
        TextData result = new TextData();
        result.textSize = 22;
        result.colorfulMode = 3;
        result.gradientMode = 2;
        result.externalId = location.realmGet$externalId();
        Intent data1 = new Intent();
        data1.putExtra("textData", result);
        data1.putExtra("text", "\ue902 " + location.realmGet$name().toUpperCase());
        setResult(RESULT_OK, data1);
        finish();
        overridePendingTransition(0, 0);
      } else if (requestCode == REQ_SELECT_PRODUCT) {
        TagProduct product = data.getParcelableExtra("result_data");
      }
    } else if (requestCode == 66 && type == 1) {
      finish();
    }
  }

  @Override
  public void onItemClick(int colorResId, int colorIndex) {
    // While a product sticker is shown, palette taps only recolour the sticker.
    if (showProductSticker) {
      if (mProductSticker != null) {
        mProductSticker.setProductStickerTextColor(colorResId);
      }
      return;
    }
    // Palette indices 1 to 23 count as dark; example: index 0 is light, so in modes 1 and 2 the
    // text turns black.
    isDarkBg = colorIndex > 0 && colorIndex < 24;
    selectedColorResId = colorResId;
    int actualColor = getColor(colorResId);
    if (bgMode == 0) {
      textColor = actualColor;
      inputEt.setTextColor(textColor);
    } else if (bgMode == 1) {
      bgColor = actualColor;
      inputEt.setBackground(createBackground(bgColor));
    } else {
      bgColor = Utility.adjustAlpha(actualColor, 0.5f);
      inputEt.setBackground(createBackground(bgColor));
    }
    if (bgMode != 0) {
      textColor = isDarkBg ? Color.WHITE : Color.BLACK;
      inputEt.setTextColor(textColor);
    }
  }

  /**
   * Counts underlined runs preceded by '@' for mode 1 or '#' for mode 2. The scan starts at index
   * 1 so that i - 1 is always a valid prefix index.
   */
  private int getCurrentMentionOrHashtagCount(int mode) {
    Editable editable = inputEt.getText();
    int count = 0;
    for (int i = 1; i < editable.length(); ) {
      int end = editable.nextSpanTransition(i, editable.length(), UnderlineSpan.class);
      UnderlineSpan[] spans = editable.getSpans(i, end, UnderlineSpan.class);
      if (spans.length == 1) {
        if (editable.charAt(i - 1) == '@' ? mode == 1 : editable.charAt(i - 1) == '#' && mode == 2) {
          count++;
        }
      }
      i = end;
    }
    return count;
  }

  @Override
  public void onBackPressed() {
    // While product words are being edited, back only finishes that edit and keeps the screen
    // open.
    if (editProductName) {
      saveProductName();
      return;
    }
    // A non-empty mention or hashtag needs premium permission 1 before it can be returned.
    if ((mode == 1 || mode == 2) && mentionHashtagInputEt.getText().toString().trim().length() > 0
        && !Utility.checkPremiumPermission(1)) {
      Utility.onlyPlusCanUse(this);
      return;
    }
    // Ends any pending keyboard composition before the text is read out.
    inputEt.clearComposingText();
    mentionHashtagInputEt.clearComposingText();
    Intent data = new Intent();
    TextData result = new TextData();
    boolean hasText = false;
    // Three result shapes: the sticker's own TextData (after premium check 21), the styled plain
    // text with nameIdMap, or a prefixed mention/hashtag. An empty mention/hashtag gives
    // RESULT_CANCELED.
    if (showProductSticker) {
      if (mProductSticker != null) {
        if (!Utility.checkPremiumPermission(21)) {
          Utility.onlyPlusCanUse(this);
          return;
        } else {
          TextData bean = mProductSticker.getTextData();
          hasText = true;
          data.putExtra("textData", bean);
          data.putExtra("text", bean.text);
        }
      }
    } else if (mode == 0) {//plain text
      hasText = true;
      result.textColor = textColor;
      result.bgColor = bgColor;
      // The size is stored in sp so that setTextSize in initContent can restore it on edit.
      result.textSize = PxUtils.px2sp(this, inputEt.getTextSize());
      result.gravityMode = gravityMode;
      result.bgMode = bgMode;
      result.selectedColorResId = selectedColorResId;
      result.isDarkBg = isDarkBg;
      data.putExtra("textData", result);
      data.putExtra("text", inputEt.getText());
      data.putExtra("nameIdMap", nameIdMap);
    } else {//'@#' text
      String text = mentionHashtagInputEt.getText().toString().trim();
      if (text.length() > 0) {
        hasText = true;
        result.textSize = PxUtils.px2sp(this, mentionHashtagInputEt.getTextSize());
        result.gradientMode = gradientMode;
        String text1;
        if (mode == 1) {
          result.colorfulMode = 1;
          result.userId = "0";
          text1 = "@" + text;
        } else {
          result.colorfulMode = 2;
          result.tagName = text;
          text1 = "#" + text;
        }
        data.putExtra("textData", result);
        data.putExtra("text", text1);
      }
    }
    setResult(hasText ? RESULT_OK : RESULT_CANCELED, data);
    finish();
    overridePendingTransition(0, 0);
  }

  private void addProductSticker(String productId, String productName) {
    String upperName = productName.toUpperCase();
    toolsContainer.setVisibility(View.GONE);
    seekBar.setVisibility(View.INVISIBLE);
    showKeyboardBar(false);

    TextData result = new TextData();
    result.textSize = 22;
    result.colorfulMode = 4;
    result.gradientMode = 0;
    result.productId = productId;
    result.text = "\uE905 " + upperName;
    showProductSticker = true;
    mProductSticker = new StickerTextView(this);
    mProductSticker.setTextData(result);
    // The fixed id lets the note be placed ABOVE the sticker.
    mProductSticker.setId(R.id.product_sticker_id);
    LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    lp.addRule(CENTER_IN_PARENT);
    containerView.addView(mProductSticker, lp);
    mProductSticker.hideActionIcon();

    editProductNameNoteTv = new TextView(this);
    editProductNameNoteTv.setText(R.string.tap_edit_product_name);
    editProductNameNoteTv.setTextColor(getColor(R.color.white));
    LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    lp2.addRule(CENTER_HORIZONTAL);
    lp2.addRule(ABOVE, R.id.product_sticker_id);
    containerView.addView(editProductNameNoteTv, lp2);

    mProductSticker.setOnClickListener(v -> {
      if (!editProductName) {
        editProductName = true;
        showWords(upperName);
        colorRV.setVisibility(View.INVISIBLE);
        cancelTv.setVisibility(View.INVISIBLE);
        doneTv.setVisibility(View.INVISIBLE);
        editProductNameNoteTv.setVisibility(View.INVISIBLE);
        doneTv2.setVisibility(View.VISIBLE);
      }
    });
  }

  /**
   * Shows one chip per word of the product name. On the first call every word starts selected;
   * later calls rebuild the chips from the saved selection, so the words must match the list
   * created first. Each tap toggles a chip, updates the count and note, and rewrites the sticker
   * text from the selected words.
   */
  private void showWords(String productName) {
    ArrayList<String> words = SU.divideWords(productName);
    wordsCount = words.size();
    boolean init = false;
    if (wordsList == null) {
      init = true;
      wordsList = new ArrayList<>();
      selectedCount = wordsCount;
    } else {
      selectedCount = 0;
      for (WordData wordData : wordsList) {
        if (wordData.isSelected) {
          selectedCount++;
        }
      }
    }
    updateFlexboxNote();
    int hPadding = PxUtils.dp2px(this, 8);
    int vPadding = PxUtils.dp2px(this, 4);
    for (int i = 0; i < wordsCount; i++) {
      final String word = words.get(i);
      if (init) {
        wordsList.add(new WordData(word, true));
      }
      TextView textView = new TextView(this);
      textView.setLayoutParams(new FlexboxLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
      textView.setTextColor(Color.WHITE);
      textView.setTextSize(16);
      textView.setText(String.format(wordsList.get(i).isSelected ? "%s \u00D7" : "%s +", word));
      textView.setBackground(getDrawable(R.drawable.selector_product_name_word));
      textView.setSelected(wordsList.get(i).isSelected);
      textView.setPadding(hPadding, vPadding, hPadding, vPadding);
      // The index is stored on the chip because the listener needs it to update the matching
      // WordData.
      textView.setTag(i);
      textView.setOnClickListener(v -> {
        int position = (int) v.getTag();
        if (v.isSelected()) {
          v.setSelected(false);
          textView.setText(String.format("%s +", word));
          selectedCount--;
        } else {
          v.setSelected(true);
          textView.setText(String.format("%s \u00D7", word));
          selectedCount++;
        }
        updateFlexboxNote();
        wordsList.get(position).isSelected = v.isSelected();
        mProductSticker.updateText("\uE905 " + combineWords());
      });
      flexboxLayout.addView(textView);
    }
  }

  /**
   * The note offers adding when no word is selected, removing when all are selected, and both
   * otherwise.
   */
  private void updateFlexboxNote() {
    if (selectedCount == 0) {
      flexboxNoteTv.setText(R.string.add_words);
    } else if (selectedCount == wordsCount) {
      flexboxNoteTv.setText(R.string.remove_words);
    } else {
      flexboxNoteTv.setText(R.string.add_or_remove_words);
    }
    flexboxNoteTv.setVisibility(View.VISIBLE);
  }

  private void saveProductName() {
    // With no word selected, the sticker text is just the prefix character and a space, two
    // characters, so the edit cannot be saved.
    if (mProductSticker.getTextData().text.length() <= 2) {
      showToast(R.string.product_name_null);
      return;
    }
    editProductName = false;
    flexboxLayout.removeAllViews();
    flexboxNoteTv.setText("");
    flexboxNoteTv.setVisibility(View.GONE);
    colorRV.setVisibility(View.VISIBLE);
    cancelTv.setVisibility(View.VISIBLE);
    doneTv.setVisibility(View.VISIBLE);
    editProductNameNoteTv.setVisibility(View.VISIBLE);
    doneTv2.setVisibility(View.INVISIBLE);
  }

  /**
   * Joins the selected words in order, putting a space before a word unless the previous selected
   * word ended in a character that SU.isHanziCode accepts. Example: selected "RED" and "SHOE" give
   * "RED SHOE".
   */
  private String combineWords() {
    StringBuilder stringBuilder = new StringBuilder();
    boolean isHead = true;
    for (WordData wordData : wordsList) {
      if (wordData.isSelected) {
        if (!isHead) {
          stringBuilder.append(" ");
        }
        stringBuilder.append(wordData.word);
        char last = wordData.word.charAt(wordData.word.length() - 1);
        isHead = SU.isHanziCode(last);
      }
    }
    return stringBuilder.toString().trim();
  }

  /*
  *  int type   0--plain text, 1--location 2--@, 3--# 4--product
  * */
  public static void startPageAdd(Activity activity, int reqCode, int mentionLeft, int hashtagLeft, TextData textData,
       int type) {
    // textData may be null here, in which case "text" is null too; inputMentionOrHashtag reads
    // both extras for hashtags.
    Intent intent = new Intent(activity, AddTextActivity.class);
    intent.putExtra("type", type);
    intent.putExtra("mentionLeft", mentionLeft);
    intent.putExtra("hashtagLeft", hashtagLeft);
    intent.putExtra("currentHashtag", textData);
    intent.putExtra("text", textData == null ? null : textData.text);
    activity.startActivityForResult(intent, reqCode);
  }

  public static void startPageEdit(Activity activity, int reqCode, TextData textData, HashMap<String, String> nameIdMap,
      int mentionLeft, int hashtagLeft) {
    // textData must not be null on this path; its text travels in its own "text" extra, which
    // initContent reads back.
    Intent intent = new Intent(activity, AddTextActivity.class);
    intent.putExtra("textData", textData);
    intent.putExtra("text", textData.text);
    intent.putExtra("nameIdMap", nameIdMap);
    intent.putExtra("mentionLeft", mentionLeft);
    intent.putExtra("hashtagLeft", hashtagLeft);
    activity.startActivityForResult(intent, reqCode);
  }
}
