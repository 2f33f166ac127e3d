/*
 * Shows the accounts chosen for a post as a row inside a custom RelativeLayout, and lets the user
 * change them through a picker dialog. initAccountCurrent or initAccounts fills the row's
 * SpiAccountAdapter; a tap on the row or the add button goes through onItemClick to
 * showAddAccountDialog. That dialog filters all accounts by network, pre-checks a selection,
 * checks the user's choice, and writes it back through onSelectAccountFinished, which notifies the
 * AccountChangeListener. The fields first, removeInsFromSelected, addNewAccount and
 * currentPlatformSelected carry state between these calls, and so does the dialog reopened by
 * onVisibilityChanged after a new account is added. The static hasInstagram flag is shared by
 * every instance.
 */
package com.evbevik.android.post.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.feature.account.AddSocialAccountActivity;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.bulk.BulkScheduleActivity;
import com.evbevik.android.post.feature.draganddrop.dd.DragAndDropActivity;
import com.evbevik.android.post.feature.igtv.IGTVScheduleActivity;
import com.evbevik.android.post.feature.schedulepost.SchedulePostInputActivity;
import com.evbevik.android.post.feature.schedulepost.SpiAccountAdapter;
import com.evbevik.android.post.feature.schedulepost.adapter.ChooseAccountAdapter;
import com.evbevik.android.post.feature.story.StoryScheduleActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.helper.UserSettings;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.Utility;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;

public class ItemAddAccountCell extends RelativeLayout implements SpiAccountAdapter.Callback {

    /**
     * Request code passed to AddSocialAccountActivity.startPage when the user asks to add a new
     * account from the picker.
     */
    private static final int REQ_ADD_NEW_ACCOUNT = 2851;
    @BindView(R.id.common_account_rv)
    RecyclerView accountListRV;
    @BindView(R.id.zd_100020)
    ImageView addIcon;
    @BindView(R.id.common_account_add_multi_p)
    View multiPlatformAdd;
    @BindView(R.id.zd_100021)
    ImageView platformIcon;
    /**
     * Static, so every cell writes the same flag and the last call to initAccounts or
     * onSelectAccountFinished wins. True when network code 1 is among the cell's accounts.
     */
    public static boolean hasInstagram;
    private SpiAccountAdapter spiAccountAdapter;
    private boolean removeInsFromSelected;
    private AlertDialog choosePlatformDialog;
    private AccountChangeListener listener;
    private boolean fromDD;
    private BaseActivity mActivity;
    private boolean mustUnlimited;
    /**
     * Network code that the picker filters by; -1 means accounts of any network, with
     * hideSocialNetworks applied instead.
     */
    private int showSocialNetwork = 1;
    /**
     * Stays true until defaults are loaded in initAccountCurrent or a selection is finished. While
     * it is true, showAddAccountDialog merges the publishers of the last post into the pre-checked
     * list.
     */
    private boolean first = true;
    private int addIconPadding;
    private Context mContext;
    private boolean addNewAccount;
    private MaterialDialog dialog;
    private Callback mCallback;
    /**
     * Network codes to leave out of the default accounts, the platform chooser rows and the
     * all-networks picker; null means hide nothing.
     */
    private ArrayList<Integer> hideSocialNetworks;
    private StoryMediaCallback storyMediaCallback;
    /**
     * Accounts checked in the picker when the user left to add a new account; onVisibilityChanged
     * appends the new one and reopens the picker with this list.
     */
    private List<Publiship> currentPlatformSelected;
    private BeforeCheck beforeCheck;

    public ItemAddAccountCell(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ItemAddAccountCell);
        initialize(context, ta);
        ta.recycle();

        addIconPadding = PxUtils.dp2px(context, 6);

        setupAccountRV();

        // The add button takes the same path as the adapter's item callback, so both honour
        // beforeCheck.
        multiPlatformAdd.setOnClickListener(v -> onItemClick());
    }

    private void initialize(Context context, TypedArray ta) {
        mContext = context;

        // Inflating with this as root attaches the layout to the cell, and binding fills the
        // @BindView fields. This must run before setupAccountRV, which uses accountListRV.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_add_account, this));
    }

    /**
     * Convenience form that replaces any earlier list with a one-element list.
     */
    public void setHideSocialNetwork(int hideSocialNetwork) {
        ArrayList<Integer> hideSocialNetworks = new ArrayList<>();
        hideSocialNetworks.add(hideSocialNetwork);
        setHideSocialNetworks(hideSocialNetworks);
    }

    public void setHideSocialNetworks(ArrayList<Integer> hideSocialNetworks) {
        this.hideSocialNetworks = hideSocialNetworks;
    }

    private void setupAccountRV() {
        spiAccountAdapter = new SpiAccountAdapter(mContext, this);
        spiAccountAdapter.setShowSocialNetwork(showSocialNetwork);
        accountListRV.setAdapter(spiAccountAdapter);
    }

    /**
     * Seeds the row with the user's default accounts when the current account has them switched on
     * for this page type, and otherwise with the current account alone.
     */
    public void initAccountCurrent(int pageType) {
        Publiship current = AccountHelper.getCurrentPubliship();

        List<Publiship> ps = new ArrayList<>();
        // pageType selects one bit of the apply-on mask: pageType 1 gives pt 2, and a mask of 3
        // (binary 11) gives 3 & 2 = 2 > 0, so defaults apply.
        int pt = (int) Math.pow(2, pageType);
        if (Utility.isDefaultSocialAccountOn(current) && (pt & current.default_social_account_apply_on) > 0) {
            String pidsStr;
            pidsStr = UserSettings.getDefaultSocialAccount(mContext, current.id);
            if (!TextUtils.isEmpty(pidsStr)) {
                int[] pids = SU.string2IntArr(pidsStr);

                ps = Utility.getPublishipsFromEvbevik(pids);

                // Story and reel pages keep only Instagram accounts from the defaults; removal
                // walks backwards so indices stay valid.
                if (isStory() || isReel()) {
                    for (int i = ps.size() - 1; i >= 0; i--) {
                        if (!ps.get(i).publisher.isInstagram()) {
                            ps.remove(i);
                        }
                    }
                }

                if (hideSocialNetworks != null) {
                    for (int i = ps.size() - 1; i >= 0; i--) {
                        if (hideSocialNetworks.contains(ps.get(i).publisher.getSocialNetwork_ignoreFbGroup())) {
                            ps.remove(i);
                        }
                    }
                }
            }
        }
        // With no usable defaults, the current account is shown and first stays true, so the
        // picker may still merge the last post's accounts.
        if (ps.size() == 0) {
            ps.add(current);
        } else {
            first = false;
        }
        initAccounts(ps);
    }

    /**
     * Replaces the row's data and recomputes the static hasInstagram from it.
     */
    public void initAccounts(List<Publiship> ps) {
        spiAccountAdapter.setNewData(ps);

        hasInstagram = getSelectedAccountsPlatformType().contains(1);
    }

    @Override
    public void onItemClick() {
        // When a BeforeCheck is set, the picker is not opened here; the check receives this view
        // to act on.
        if (beforeCheck != null) {
            beforeCheck.checkMedia(this);
        } else {
            showAddAccountDialog(null);
        }
    }

    public void setAccountChangeListener(AccountChangeListener l) {
        listener = l;
    }

    /**
     * Also refreshes the icon, padding and adapter for the new filter.
     */
    public void setShowSocialNetwork(int socialNetwork) {
        showSocialNetwork = socialNetwork;
        updateSelectedAccounts();
    }

    private void updateSelectedAccounts() {
        // For -1 (all networks) the platform icon shows and the add icon loses its padding. Any
        // other value hides the icon and restores the 6dp padding computed in the constructor.
        if (showSocialNetwork == -1) {
            platformIcon.setVisibility(VISIBLE);
            addIcon.setPadding(0, 0, 0, 0);
            if (mContext instanceof IGTVScheduleActivity) {
                platformIcon.setImageResource(R.mipmap.accounts_ig_tk);
            }
        } else {
            platformIcon.setVisibility(GONE);
            addIcon.setPadding(addIconPadding, addIconPadding, addIconPadding, addIconPadding);
        }

        spiAccountAdapter.setShowSocialNetwork(showSocialNetwork);
        spiAccountAdapter.notifyDataSetChanged();
    }

    /**
     * One-shot flag: the next picker opened without a preset selection drops Instagram accounts
     * from its pre-checked list, then the flag resets.
     */
    public void removeInsFromSelected() {
        removeInsFromSelected = true;
    }

    /**
     * Gives the picker a host when the context is not a BaseActivity. It also sets fromDD, which
     * turns off merging the last post's accounts.
     */
    public void setActivity(BaseActivity activity) {
        mActivity = activity;
        fromDD = true;
    }

    public void setMustUnlimited(boolean mustUnlimited) {
        this.mustUnlimited = mustUnlimited;
    }

    /**
     * Opens a chooser with one row per network code. A row's code goes to chooseAccount, so the
     * picker then lists only that network. Rows whose code is in hideSocialNetworks are hidden,
     * and onSelectAccountFinished dismisses this chooser once accounts are confirmed.
     */
    public void showPlatformsDialog(Activity act) {
        View view = LayoutInflater.from(act).inflate(R.layout.dialog_platforms, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setView(view);
        choosePlatformDialog = builder.create();
        choosePlatformDialog.show();

        TextView cancelTV = view.findViewById(R.id.asa_cancel);
        TextView iTV = view.findViewById(R.id.asa_ins);
        TextView fbTV = view.findViewById(R.id.asa_fb);
        TextView tkTV = view.findViewById(R.id.asa_tk);
        TextView twitterTV = view.findViewById(R.id.asa_twitter);
        TextView linkedinTV = view.findViewById(R.id.asa_linkedin);
        TextView pAsa = view.findViewById(R.id.asa_pin);
        TextView gBusiness = view.findViewById(R.id.asa_gb);
        TextView thTV = view.findViewById(R.id.asa_threads);

        if (hideSocialNetworks != null) {
            if (hideSocialNetworks.contains(1)) {
                iTV.setVisibility(View.GONE);
            }
            if (hideSocialNetworks.contains(2)) {
                fbTV.setVisibility(View.GONE);
            }
            if (hideSocialNetworks.contains(4)) {
                twitterTV.setVisibility(View.GONE);
            }
            if (hideSocialNetworks.contains(5)) {
                pAsa.setVisibility(View.GONE);
            }
            if (hideSocialNetworks.contains(7)) {
                linkedinTV.setVisibility(View.GONE);
            }
            if (hideSocialNetworks.contains(9)) {
                tkTV.setVisibility(View.GONE);
            }
            if (hideSocialNetworks.contains(10)) {
                gBusiness.setVisibility(View.GONE);
            }
            if (hideSocialNetworks.contains(12)) {
                thTV.setVisibility(View.GONE);
            }
        }


        cancelTV.setOnClickListener(v -> choosePlatformDialog.dismiss());
        iTV.setOnClickListener(v -> chooseAccount(1));
        fbTV.setOnClickListener(v -> chooseAccount(2));
        twitterTV.setOnClickListener(v -> chooseAccount(4));
        pAsa.setOnClickListener(v -> chooseAccount(5));
        linkedinTV.setOnClickListener(v -> chooseAccount(7));
        tkTV.setOnClickListener(v -> chooseAccount(9));
        gBusiness.setOnClickListener(v -> chooseAccount(10));
        thTV.setOnClickListener(v -> chooseAccount(12));
    }

    private void chooseAccount(int netType) {
        showAddAccountDialog(null, netType);
    }

    /**
     * Public entry that uses the cell's current network filter; a null argument lets the picker
     * compute its own pre-checked list.
     */
    public void showAddAccountDialog(List<Publiship> default2Selected) {
        showAddAccountDialog(default2Selected, showSocialNetwork);
    }

    /**
     * Builds and shows the account picker. It filters the account list, decides the pre-checked
     * accounts, and wires select, select-all, add-account and the first-use hint. It returns
     * without showing anything when no BaseActivity host can be found.
     */
    private void showAddAccountDialog(List<Publiship> default2Selected, int netType) {
        // The callback is told about the tap even when no host exists and the dialog is not shown.
        if (mCallback != null) {
            mCallback.cellOnClick();
        }

        final BaseActivity activity = mContext instanceof BaseActivity ?
                (BaseActivity) mContext : mActivity;
        if (activity == null) {
            return;
        }

        // data
        final List<Publiship> allPubliships = new ArrayList<>(AccountHelper.getEvbevikAccount().publiships);
        // A specific network keeps only its accounts, compared on the network without the
        // Facebook-group split; hideSocialNetworks is not consulted then. For -1, only the hidden
        // networks are removed.
        if (netType != -1) {
            for (int i = allPubliships.size() - 1; i >= 0; i--) {
                int type = allPubliships.get(i).publisher.getSocialNetwork_ignoreFbGroup();
                if (netType != type) {
                    allPubliships.remove(i);
                }
            }
        } else {
            if (hideSocialNetworks != null) {
                for (int i = allPubliships.size() - 1; i >= 0; i--) {
                    int type = allPubliships.get(i).publisher.getSocialNetwork_ignoreFbGroup();
                    if (hideSocialNetworks.contains(type)) {
                        allPubliships.remove(i);
                    }
                }
            }
        }

        List<Publiship> selectedPs;
        if (default2Selected != null) {
            selectedPs = default2Selected;
        } else {
            // Without a preset, the accounts start from the row's current selection for this
            // network.
            selectedPs = spiAccountAdapter.getSelected4Platform(netType);
            String postedPubliships = SettingHelper.getInstance().getLastPostPublisherIds();
            // Merges the last post's publishers only on the first opening, outside the
            // drag-and-drop host, and when a last-post id string exists.
            if (!fromDD && first && !TextUtils.isEmpty(postedPubliships)) {
                int[] lastPubliships = SU.string2IntArr(postedPubliships);

                for (Publiship publiship : allPubliships) {
                    if (mCallback != null) {
                        // Skips accounts whose network rejects the current media according to the
                        // callback: false for Facebook, or non-zero for the others.
                        if((publiship.publisher.isFacebook() && !(mCallback.conformFacebookMedia())) ||
                                (publiship.publisher.isInstagram() && mCallback.conformInstagramMedia() != 0) ||
                                (publiship.publisher.isTwitter() && mCallback.conformTwitterMedia() != 0) ||
                                (publiship.publisher.isLinkedin() && mCallback.conformLinkedInMedia() != 0)){
                            continue;
                        }
                    }
                    for (int pId : lastPubliships) {
                        if (pId == publiship.publisher.id) {
                            // Matches the last-post ids against publisher.id, but tests for
                            // duplicates with a Publiship built from the publiship id.
                            if (!selectedPs.contains(new Publiship(publiship.id))) {
                                selectedPs.add(publiship);
                            }
                            break;
                        }
                    }
                }
            }
            if (removeInsFromSelected) {
                removeInsFromSelected = false;

                for (int i = selectedPs.size() - 1; i >= 0; i--) {
                    if (selectedPs.get(i).publisher.isInstagram()) {
                        selectedPs.remove(i);
                    }
                }
            }
        }

        // Final alias so the lambdas below can capture the list.
        final List<Publiship> selected = selectedPs;

        // view
        View cv = LayoutInflater.from(mContext).inflate(R.layout.spi_dialog_account, null);

        RecyclerView rv = cv.findViewById(R.id.spi_d_rv);
        final View bubble = cv.findViewById(R.id.spi_d_bubble);
        rv.setHasFixedSize(true);
        final ChooseAccountAdapter chooseAccountAdapter = new ChooseAccountAdapter(mContext, allPubliships, selected);
        rv.setAdapter(chooseAccountAdapter);

        TextView titleTV = cv.findViewById(R.id.spi_d_title);
        View cancelTV = cv.findViewById(R.id.spi_d_cancel);
        View selectTV = cv.findViewById(R.id.spi_d_select);
        final View selectAllTV = cv.findViewById(R.id.spi_d_select_all_tv);
        final ImageView selectAllCB = cv.findViewById(R.id.spi_d_select_all_cb);

        final View newAccountIc = cv.findViewById(R.id.spi_d_new_account_ic);
        final View newAccount = cv.findViewById(R.id.spi_d_new_account);

        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
        builder.customView(cv, false);
        // The dialog is kept in a field so onVisibilityChanged can dismiss it before reopening.
        dialog = builder.show();

        if (netType == -1) {
            // When any network is allowed the title is left blank; otherwise it names the chosen
            // network.
            titleTV.setText("");
        } else {
            titleTV.setText(SU.getPlatformName(mContext, netType, true));
        }
        cancelTV.setOnClickListener(v -> dialog.dismiss());
        selectTV.setOnClickListener(v -> {
            List<Publiship> newSelected = chooseAccountAdapter.getSelectedAccounts();

            // An empty choice is allowed only on the post, drag-and-drop or non-TikTok IGTV pages
            // and only for a single-network picker, where it clears that network. Elsewhere an
            // empty choice shows a toast.
            boolean bUnofficial = (activity instanceof SchedulePostInputActivity ||
                    activity instanceof DragAndDropActivity ||
                    (activity instanceof IGTVScheduleActivity && !((IGTVScheduleActivity) activity).isTikTok())) &&
                    netType != -1;
            if (!bUnofficial && newSelected.size() == 0) {
                activity.showToast(R.string.account_null);
                return;
            }

            // Choosing more than one account needs the premium check with argument 4, which shows
            // its own dialog on failure.
            if (newSelected.size() > 1 && !Utility.checkPremiumPermissionAndDialog(activity, 4)) {
                return;
            }

            if (AccountHelper.hasMultiplePinterest(newSelected)) {
                showPinError(activity);
                return;
            }

            // Multiple Instagram accounts are refused only when the listener reports product tags.
            if (listener != null && listener.checkHasProduct() && AccountHelper.hasMultipleIns(newSelected)) {
                activity.showError(activity.getString(R.string.tag_product_multiple_ins_error));
                return;
            }

            int valid = checkValid(newSelected);
            // Only result 1 from checkValid blocks; 0 and 2 both proceed.
            if (valid == 1) {
                activity.showError(R.string.repeat_require_unlimited);
                return;
            }

            // Three outcomes. If the host is in different-time mode, the selection is applied and
            // the parent's post times are rebuilt. If a chosen account has a default time and no
            // initial time is set, the user is asked first. Otherwise the selection is simply
            // applied.
            if (checkDifferentTimeMode() && mCallback != null && mCallback.isDifferentTimeMode()) {
                dialog.dismiss();

                onSelectAccountFinished(newSelected, netType);

                setupPostTimes4Parent();
            } else if (checkDifferentTimeMode() && hasOpenDefaultTime(newSelected) && Utility.s_initTime == null) {
                MaterialDialog.Builder builder1 = new MaterialDialog.Builder(mContext);

                builder1.title(R.string.dt_4_account_t);

                // Yes applies the selection and rebuilds the parent's post times; no applies it
                // without touching the times. The neutral button only closes this prompt and
                // leaves the picker open.
                builder1.positiveText(R.string.dialog_text_yes).onPositive((dialog1, which) -> {
                    dialog.dismiss();

                    onSelectAccountFinished(newSelected, netType);

                    setupPostTimes4Parent();
                });
                builder1.negativeText(R.string.dialog_text_no).onNegative((dialog12, which) -> {
                    dialog.dismiss();

                    onSelectAccountFinished(newSelected, netType);
                });
                builder1.neutralText(R.string.toolbar_cancel);
                builder1.show();
            } else {
                dialog.dismiss();

                onSelectAccountFinished(newSelected, netType);
            }
        });
        // Passes media checks through to the cell's callback. With no callback, every account is
        // treated as acceptable: true for Facebook and 0 for the rest.
        chooseAccountAdapter.setOnCountChangeListener(new ChooseAccountAdapter.CountChangeListener() {
            @Override
            public void onCountChange(boolean allSelected) {
                selectAllCB.setSelected(allSelected);
            }

            @Override
            public boolean conformFacebookMedia() {
                return mCallback == null || mCallback.conformFacebookMedia();
            }

            @Override
            public int conformInstagramMedia() {
                return mCallback == null ? 0 : mCallback.conformInstagramMedia();
            }

            @Override
            public int conformTwitterMedia() {
                return mCallback == null ? 0 : mCallback.conformTwitterMedia();
            }

            @Override
            public int conformLinkedInMedia() {
                return mCallback == null ? 0 : mCallback.conformLinkedInMedia();
            }

            @Override
            public int conformMyBusinessMedia() {
                return mCallback == null ? 0 : mCallback.conformMyBusinessMedia();
            }

            @Override
            public String platformError(int sn) {
                // For a single-network picker, an account of another network gets an error text;
                // with -1, no account is refused here.
                if (netType != -1) {
                    // sub-types are compared as their parent platform
                    if (sn == 3) {
                        sn = 2;
                    } else if (sn == 8) {
                        sn = 7;
                    }
                    if (netType != sn) {
                        return SU.format(activity.getString(R.string.cannot_different_platform), SU.getPlatformName(activity, sn, true));
                    }
                }
                return null;
            }
        });
        // Shows the initial select-all state before any tap.
        selectAllCB.setSelected(chooseAccountAdapter.isSelectAll());

        // selectAll returns the new all-selected state, which the checkbox mirrors; the checkbox
        // click reuses the text click.
        selectAllTV.setOnClickListener(v -> selectAllCB.setSelected(chooseAccountAdapter.selectAll()));
        selectAllCB.setOnClickListener(v -> selectAllTV.callOnClick());

        // The hint bubble appears once per install of the feature flag, 800 ms after the dialog
        // opens. Tapping the dialog content or the bubble fades it out.
        if (SettingHelper.getInstance().isFeatureFirstUse("post_multi_account")) {
            SettingHelper.getInstance().setFeatureHasUsed("post_multi_account");

            postDelayed(() -> {
                bubble.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.animation_soft_enter));
                bubble.setVisibility(View.VISIBLE);

                cv.setOnClickListener(v -> {
                    if (bubble.getVisibility() == View.VISIBLE) {
                        bubble.setVisibility(View.INVISIBLE);
                        bubble.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.animation_soft_exit_fast));
                    }
                });
                bubble.setOnClickListener(v -> {
                    if (bubble.getVisibility() == View.VISIBLE) {
                        bubble.setVisibility(View.INVISIBLE);
                        bubble.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.animation_soft_exit_fast));
                    }
                });
            }, 800);
        }

        newAccountIc.setOnClickListener(v -> {
            // Saves the current ticks before leaving, so the picker can be rebuilt with them once
            // the new account exists.
            currentPlatformSelected = chooseAccountAdapter.getSelectedAccounts();
            addNewAccount(activity);
        });
        newAccount.setOnClickListener(v -> newAccountIc.callOnClick());

    }

    /**
     * Two-button dialog: the positive button only closes it, and the other one opens Intercom.
     */
    private void showPinError(Activity context) {
        DialogHelper.showDialogTwoButton(context, R.string.text_ok, R.string.contact_us,
                R.string.support_1_pin, new DialogHelper.DialogCallback() {
                    @Override
                    public void onButtonPosiClick() {

                    }

                    @Override
                    public void onButtonNegaClick() {
                        Utility.openIntercom(context);
                    }
                });
    }

    /**
     * Applies a confirmed choice. It closes the platform chooser if open, replaces the row's
     * accounts for netType, ends the first-opening merge, refreshes hasInstagram and notifies the
     * listener.
     */
    private void onSelectAccountFinished(List<Publiship> publiships, int netType) {
        if (choosePlatformDialog != null) {
            choosePlatformDialog.dismiss();
        }

        spiAccountAdapter.updateSelected4Platform(publiships, netType);

        first = false;

        hasInstagram = getSelectedAccountsPlatformType().contains(1);

        if (listener != null) {
            listener.onAccountChange();
        }
    }

    /**
     * Rebuilds post times only on the post and story pages, and only when checkDifferentTimeMode
     * holds.
     */
    private void setupPostTimes4Parent() {
        if (checkDifferentTimeMode()) {
            if (mContext instanceof SchedulePostInputActivity) {
                ((SchedulePostInputActivity) mContext).setupPostTimes();
            } else if (mContext instanceof StoryScheduleActivity) {
                ((StoryScheduleActivity) mContext).setupPostTimes();
            }
        }
    }

    /**
     * The post page always counts; the story page counts only with no minimum post time and edit
     * mode 0; any other host never does.
     */
    private boolean checkDifferentTimeMode() {
        if (mContext instanceof SchedulePostInputActivity) {
            return true;
        } else if (mContext instanceof StoryScheduleActivity) {
            return ((StoryScheduleActivity) mContext).getMinPostTime() == null &&
                    ((StoryScheduleActivity) mContext).getEditMode() == 0;
        } else {
            return false;
        }
    }

    /**
     * Returns 0 to allow, 1 to refuse and 2 for a single account of status 2; only applies when
     * mustUnlimited is set. Example with one non-premium status-1 Instagram account: 3 premium
     * Instagram slots left gives 0, none left gives 1. With several accounts, any non-premium one
     * gives 1.
     */
    private int checkValid(List<Publiship> newSelected) {
        if (mustUnlimited) {
            if (newSelected.size() == 1) {
                Publiship publiship = newSelected.get(0);
                if (publiship.isPremium) {
                    return 0;
                } else if (publiship.publisher.status == 2) {
                    return 2;
                } else if (publiship.publisher.status == 1) {
                    if (publiship.publisher.isInstagram() &&
                            AccountHelper.getEvbevikAccount().premium_instagram_remaining > 0) {
                        return 0;
                    }
                    if (publiship.publisher.isFacebook() &&
                            AccountHelper.getEvbevikAccount().premium_facebook_remaining > 0) {
                        return 0;
                    }
                }
                return 1;
            } else {
                for (Publiship publiship : newSelected) {
                    if (!publiship.isPremium) {
                        return 1;
                    }
                }
                return 0;
            }
        }
        return 0;
    }

    /**
     * True as soon as one chosen publisher has a default time for this page type.
     */
    private boolean hasOpenDefaultTime(List<Publiship> newSelected) {
        int pageType = getPageType();
        for (Publiship publiship : newSelected) {
            if (Utility.getDefaultTime(publiship.publisher.id, pageType) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Publisher ids of every account in the row, in adapter order.
     */
    public int[] getSelectedAccounts() {
        int len = spiAccountAdapter.getData().size();
        int[] pids = new int[len];
        for (int i = 0; i < len; i++) {
            pids[i] = spiAccountAdapter.getData().get(i).publisher.id;
        }
        return pids;
    }

    /**
     * Network codes of the row's accounts with the Facebook-group split ignored; duplicates
     * collapse in the set.
     */
    public Set<Integer> getSelectedAccountsPlatformType() {
        Set<Integer> platformStatus = new HashSet<>();

        int len = spiAccountAdapter.getData().size();
        for (int i = 0; i < len; i++) {
            platformStatus.add(spiAccountAdapter.getData().get(i).publisher.getSocialNetwork_ignoreFbGroup());
        }
        return platformStatus;
    }

    /**
     * Same as above but using the raw network code, so sub-types stay distinct.
     */
    public Set<Integer> getSelectedAccountsPlatformTypeRaw() {
        Set<Integer> platformStatus = new HashSet<>();

        int len = spiAccountAdapter.getData().size();
        for (int i = 0; i < len; i++) {
            platformStatus.add(spiAccountAdapter.getData().get(i).publisher.getSocialNetwork());
        }
        return platformStatus;
    }

    @Nonnull
    public ArrayList<Integer> getSelectedAccounts4Platform(int platform) {
        ArrayList<Integer> pids = new ArrayList<>();
        for (Publiship publiship : spiAccountAdapter.getData()) {
            if (publiship.publisher.getSocialNetwork() == platform) {
                pids.add(publiship.publisher.id);
            }
        }
        return pids;
    }

    /**
     * One profile picture per account in the row, in order, whatever its network.
     */
    public List<String> getSelectedInsProfileURL() {
        List<String> urls = new ArrayList<>();
        int len = spiAccountAdapter.getData().size();
        for (int i = 0; i < len; i++) {
            urls.add(spiAccountAdapter.getData().get(i).publisher.socialProfilePicture);
        }
        return urls;
    }

    /**
     * 1 for the story page and 0 for every other host; used as the page type for default times.
     */
    private int getPageType() {
        if (mContext instanceof SchedulePostInputActivity) {
            return 0;
        } else if (mContext instanceof StoryScheduleActivity) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Story mode is either the story page or a bulk page in story mode.
     */
    private boolean isStory() {
        return mContext instanceof StoryScheduleActivity ||
                (mContext instanceof BulkScheduleActivity && ((BulkScheduleActivity) mContext).isStory());
    }

    private boolean isReel() {
        return mContext instanceof IGTVScheduleActivity ||
                (mContext instanceof BulkScheduleActivity && ((BulkScheduleActivity) mContext).isIGTV());
    }

    /**
     * Flags the return so onVisibilityChanged knows to reopen the picker when the cell is shown
     * again.
     */
    private void addNewAccount(BaseActivity activity) {
        addNewAccount = true;
        AddSocialAccountActivity.startPage(activity, REQ_ADD_NEW_ACCOUNT, false, true);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // The flag is cleared on the first visible event, whether or not a new account was
        // recorded.
        if (addNewAccount && visibility == View.VISIBLE) {
            addNewAccount = false;
            final BaseActivity activity = mContext instanceof BaseActivity ?
                    (BaseActivity) mContext : mActivity;
            // Proceeds only with a host, a recorded new publisher id and saved ticks. A new
            // account from another network than the cell's filter is not added, and the picker is
            // not reopened.
            if (activity != null && Utility.s_newAddedPublisherId > 0 && currentPlatformSelected != null) {
                Publiship added = AccountHelper.getEvbevikAccount().getPublishipById(Utility.s_newAddedPublisherId);
                if (showSocialNetwork != -1 && added.publisher.getSocialNetwork_ignoreFbGroup() != showSocialNetwork) {
                    return;
                }
                currentPlatformSelected.add(added);

                // Clears the shared id so a later return does not add the same account again.
                Utility.s_newAddedPublisherId = 0;

                if (dialog != null) {
                    dialog.dismiss();
                }
                // Reopens the picker with the saved ticks plus the new account as its preset
                // selection.
                showAddAccountDialog(currentPlatformSelected);
            }
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setStoryMediaCallback(StoryMediaCallback storyMediaCallback) {
        this.storyMediaCallback = storyMediaCallback;
    }

    public void setBeforeCheck(BeforeCheck beforeCheck) {
        this.beforeCheck = beforeCheck;
    }

    /**
     * onAccountChange fires after each confirmed selection; checkHasProduct makes multiple
     * Instagram accounts an error.
     */
    public interface AccountChangeListener {
        void onAccountChange();

        boolean checkHasProduct();
    }

    public interface StoryMediaCallback {
        boolean hasOpenStoryMedia();
    }

    /**
     * The conform methods judge the current media per network: Facebook returns a boolean, and for
     * the others 0 means acceptable. isDifferentTimeMode picks the post-time path, and cellOnClick
     * fires before each attempt to open the picker.
     */
    public interface Callback {
        boolean conformFacebookMedia();

        int conformInstagramMedia();

        int conformTwitterMedia();

        int conformLinkedInMedia();

        int conformMyBusinessMedia();

        boolean isDifferentTimeMode();

        void cellOnClick();
    }

    /**
     * When set, it takes over onItemClick and receives this cell.
     */
    public interface BeforeCheck {
        void checkMedia(ItemAddAccountCell view);
    }
}
