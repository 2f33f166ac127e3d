/*
 * Shows the referral program screen. It loads plans, level percentages and earning stats as a
 * fixed chain of three requests, then fills the views with earnings, commission tables and two
 * worked examples that the user can change through a plan chooser dialog. getPlanInfo starts the
 * chain from init, and each success calls the next request. Only getEarningStat, on success or
 * failure, calls setupContent. The chain fills mPlans, percentLevel1, percentLevel2 and
 * earningStat, and the four plan and period index fields pick what each example shows; changePlan
 * rewrites those indices and updateExampleTv redraws from them.
 */
package com.evbevik.android.post.feature.account.referral;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.aigestudio.wheelpicker.WheelPicker;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.plan.BillingCycle;
import com.evbevik.android.post.bean.plan.Plan;
import com.evbevik.android.post.bean.referral.EarningStat;
import com.evbevik.android.post.bean.referral.LevelBean;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.PlanApi;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.ShareUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.ReferralView;
import com.evbevik.android.post.widget.TextToolbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Taps on plan names inside the ReferralView arrive through PlanClickListener and open the same
 * chooser as the clickable spans in the example texts.
 */
public class ReferralProgramActivity extends BaseActivity implements ReferralView.PlanClickListener {
    @BindView(R.id.ref_toolbar)
    TextToolbar mToolbar;

    @BindView(R.id.ref_earning_container)
    View earningContainer;
    @BindView(R.id.ref_earning_total)
    TextView earningTotalTv;
    @BindView(R.id.ref_earning_this_month)
    TextView earningThisMonthTv;
    @BindView(R.id.level1_you_message)
    TextView level1YouMessageTv;
    @BindView(R.id.level1_friends_message)
    TextView level1FriendsMessageTv;
    @BindView(R.id.level2_you_message)
    TextView level2YouMessageTv;
    @BindView(R.id.ref_form_tv1)
    TextView formTv1;
    @BindView(R.id.ref_form_tv2)
    TextView formTv2;
    @BindView(R.id.ref_example_tv0)
    TextView exampleTv0;
    @BindView(R.id.ref_example_tv1)
    TextView exampleTv1;
    @BindView(R.id.ref_example_tv2)
    TextView exampleTv2;
    @BindView(R.id.ref_refer_view)
    ReferralView referralView;
    @BindView(R.id.ref_note2)
    TextView noteTv;
    @BindView(R.id.ref_link_tv)
    TextView linkTv;
    @BindView(R.id.ref_link_copy)
    TextView linkCopyTv;
    @BindView(R.id.ref_link_share)
    TextView linkShareTv;

    /**
     * Created in onCreate after binding; every request in the load chain goes through it.
     */
    private PlanApi api;

    /**
     * Whole-number commission percentages for referral levels 1 and 2. They stay 0 until getLevels
     * sets them, and stay 0 if the response has no bean for that level.
     */
    private int percentLevel1;
    private int percentLevel2;
    /**
     * Holds only plans with bestPrice > 0, in response order. getPlanInfo fills it once, and
     * plan1Index and plan2Index index into it.
     */
    private List<Plan> mPlans;

    /**
     * Null until getEarningStat succeeds; setupContent skips the earnings views while it is null.
     */
    private EarningStat earningStat;

    /**
     * Index into mPlans for the first and second example.
     */
    private int plan1Index;
    private int plan2Index;
    /**
     * Index into the chosen plan's billingCycles. Both start at 0, the first cycle, and the
     * chooser's negative button resets them to 0.
     */
    private int plan1PeriodIndex;
    private int plan2PeriodIndex;

    /**
     * Resolved once in init and used to style the plan name and the value fragments in the example
     * texts.
     */
    private int redColor;
    private int textBlackColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_referral);
        ButterKnife.bind(this);

        api = ApiService.get().retrofit().create(PlanApi.class);

        init();
    }

    private void init() {
        mToolbar.setBackIconOnClickListener(view -> finish());
        mToolbar.setRightTextOnClickListener(view -> PayoutActivity.startPage(ReferralProgramActivity.this));
        earningContainer.setOnClickListener(view -> EarningsActivity.startPage(ReferralProgramActivity.this));
        redColor = getColor(R.color.colorAccent);
        textBlackColor = getColor(R.color.text_black);
        // Without LinkMovementMethod, the ClickableSpan on each plan name would not receive taps.
        exampleTv1.setMovementMethod(LinkMovementMethod.getInstance());
        exampleTv2.setMovementMethod(LinkMovementMethod.getInstance());

        // Must exist before getPlanInfo appends to it.
        mPlans = new ArrayList<>();

        getPlanInfo();
    }

    /**
     * Runs once, after the request chain ends, and reads the plans and percentages it filled.
     */
    private void setupContent() {
        if (earningStat != null) {
            earningTotalTv.setText(earningStat.total);
            earningThisMonthTv.setText(earningStat.this_month);
        }
        showTableContent();
        // The two percentage labels swap order with text direction: in a right-to-left locale
        // formTv1 shows level 1, otherwise formTv1 shows level 2.
        if (Utility.isRTLLocale()) {
            formTv1.setText(SU.format(getString(R.string.format_percent), percentLevel1));
            formTv2.setText(SU.format(getString(R.string.format_percent), percentLevel2));
        } else {
            formTv1.setText(SU.format(getString(R.string.format_percent), percentLevel2));
            formTv2.setText(SU.format(getString(R.string.format_percent), percentLevel1));
        }
        // Both examples default to the last plan in mPlans. This needs at least one plan with a
        // positive bestPrice, because with an empty list the index is -1 and get throws.
        plan1Index = plan2Index = mPlans.size() - 1;

        String planName = mPlans.get(plan1Index).name;
        int price = mPlans.get(plan1Index).billingCycles.get(0).price;
        // Uses the first billing cycle's price and truncates to int. For example, price 5 with
        // percentLevel1 20 gives 5*10*20*0.01 = 10, and percentLevel2 5 gives 5*100*5*0.01 = 25,
        // so the note shows 35.
        int valueRef1 = (int) (price * 10 * percentLevel1 * 0.01f);
        int valueRef2 = (int) (price * 100 * percentLevel2 * 0.01f);

        noteTv.setText(SU.format(getString(R.string.earn_money_note2), planName, getString(R.string.plan), price, valueRef1 + valueRef2));

        updateExampleTv();

        referralView.setPlanClickListener(this);

        // Reads referralLink from the current account; copy and share both use whatever linkTv
        // shows.
        linkTv.setText(AccountHelper.getEvbevikAccount().referralLink);
        linkCopyTv.setOnClickListener(view -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // getSystemService can return null, and then nothing is copied and no toast appears.
            if (clipboard != null) {
                ClipData clip = ClipData.newPlainText("Evbevik", linkTv.getText().toString());
                clipboard.setPrimaryClip(clip);
                showToast(R.string.copied);
            }
        });
        linkShareTv.setOnClickListener(view -> {
            // The share text is built from the fixed number 10 and the link, and the subject comes
            // from a string resource.
            ShareUtils.shareText(ReferralProgramActivity.this,
                    SU.format(getString(R.string.referral_link_format), 10, linkTv.getText().toString()),
                    getString(R.string.referral_link_subject));
        });
    }

    /**
     * Whole amounts print without decimals and others with two: 4.0 gives "4" and 2.5 gives
     * "2.50". The int cast truncates, and the comparison promotes it back to float.
     */
    private String formatMoney(float money) {
        int intMoney = (int) money;
        if (intMoney == money) {
            return SU.format("%d", intMoney);
        }
        return SU.format("%.2f", money);
    }

    /**
     * A billingInterval of 12 is labelled yearly; any other interval, including 1, is labelled
     * monthly. cycleNames applies the same rule.
     */
    private String checkMonthlyYearly(BillingCycle billingCycle) {
        return getString(billingCycle.billingInterval == 12 ? R.string.yearly : R.string.monthly);
    }

    /**
     * Builds three two-line blocks, a title over a message, with only the title bold. The friends
     * block uses the fixed number 10 where the others use a level percentage.
     */
    private void showTableContent() {
        String title1 = SU.format(getString(R.string.your_title), percentLevel1);
        String message1 = SU.format(getString(R.string.your_msg), percentLevel1);
        SpannableString text = new SpannableString(title1 + "\n" + message1);
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, title1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        level1YouMessageTv.setText(text);

        String title2 = SU.format(getString(R.string.friends_title), 10);
        String message2 = SU.format(getString(R.string.friends_msg), 10);
        SpannableString text2 = new SpannableString(title2 + "\n" + message2);
        text2.setSpan(new StyleSpan(Typeface.BOLD), 0, title2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        level1FriendsMessageTv.setText(text2);

        String title3 = SU.format(getString(R.string.your_title), percentLevel2);
        String message3 = SU.format(getString(R.string.your_msg2), percentLevel2);
        SpannableString text3 = new SpannableString(title3 + "\n" + message3);
        text3.setSpan(new StyleSpan(Typeface.BOLD), 0, title3.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        level2YouMessageTv.setText(text3);
    }

    /**
     * Redraws both example texts and the ReferralView from plan1Index, plan2Index and their period
     * indices. setupContent and both chooser buttons call it after setting those fields.
     */
    private void updateExampleTv() {
        exampleTv0.setText(SU.format(getString(R.string.example_tv0), getString(R.string.you)));
        updateExampleTv1();
        updateExampleTv2();
        int plan1Price = mPlans.get(plan1Index).billingCycles.get(plan1PeriodIndex).price;
        int plan2Price = mPlans.get(plan2Index).billingCycles.get(plan2PeriodIndex).price;
        referralView.setUserName(new String[]{getString(R.string.you), "Bill", "Kate"});

        String plan1Text = SU.format(getString(R.string.plan_format), plan1Price, mPlans.get(plan1Index).name, checkMonthlyYearly(mPlans.get(plan1Index).billingCycles.get(plan1PeriodIndex)));
        // For example, plan1Price 10 with percentLevel1 20 gives 10*20*0.01 = 2, shown as "2".
        String bottomText1 = SU.format(getString(R.string.commission_value_format), formatMoney(plan1Price * percentLevel1 * 0.01f));
        String commissionText1 = SU.format(getString(R.string.commission_format), plan1Price, percentLevel1);
        referralView.setPlan1Name(plan1Text, bottomText1, commissionText1);

        String plan2Text = SU.format(getString(R.string.plan_format), plan2Price, mPlans.get(plan2Index).name, checkMonthlyYearly(mPlans.get(plan2Index).billingCycles.get(plan2PeriodIndex)));
        // The second plan feeds two commissions: bottomText3 and commissionText3 use the level 2
        // percent, and bottomText2 and commissionText2 use the level 1 percent. setPlan2Name
        // receives them in that order.
        String bottomText2 = SU.format(getString(R.string.commission_value_format), formatMoney(plan2Price * percentLevel1 * 0.01f));
        String commissionText2 = SU.format(getString(R.string.commission_format), plan2Price, percentLevel1);

        String bottomText3 = SU.format(getString(R.string.commission_value_format), formatMoney(plan2Price * percentLevel2 * 0.01f));
        String commissionText3 = SU.format(getString(R.string.commission_format), plan2Price, percentLevel2);

        referralView.setPlan2Name(plan2Text, bottomText3, commissionText3, bottomText2, commissionText2);
    }

    /**
     * Assembles the first example from three formatted fragments, then styles each fragment by
     * finding it in the finished text.
     */
    private void updateExampleTv1() {
        BillingCycle billingCycle = mPlans.get(plan1Index).billingCycles.get(plan1PeriodIndex);
        int price = billingCycle.price;
        String planName = SU.format(getString(R.string.ex_plan_format),
                mPlans.get(plan1Index).name + " " + getString(R.string.plan),
                checkMonthlyYearly(billingCycle), price);
        String earnFriend = SU.format(getString(R.string.ex_earn_format), formatMoney(price * percentLevel1 * 0.01f), price, percentLevel1);
        // The saving is ten percent of the price, so price 15 gives "1.50".
        String save = SU.format(getString(R.string.ex_save_format), formatMoney(price * 0.1f), 10);
        String text = SU.format(getString(R.string.example_tv1), planName, earnFriend, save);

        SpannableString spannableString = new SpannableString(text);
        // indexOf returns the first match, so each span lands where the fragment's text first
        // appears in the formatted template.
        int start = text.indexOf(planName);
        int end = start + planName.length();
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(redColor), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Tapping the plan name opens the chooser for the first example.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                onPlan1Click();
            }
        }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // The value fragments get bold black styling but no click handling.
        for (String value : Arrays.asList(earnFriend, save)) {
            start = text.indexOf(value);
            end = start + value.length();
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(textBlackColor), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        exampleTv1.setText(spannableString);
    }

    /**
     * Builds the second example the same way as updateExampleTv1, with three value fragments: the
     * level 2 commission, the level 1 commission and the saving.
     */
    private void updateExampleTv2() {
        BillingCycle billingCycle = mPlans.get(plan2Index).billingCycles.get(plan2PeriodIndex);
        int price = billingCycle.price;
        String planName = SU.format(getString(R.string.ex_plan_format),
                mPlans.get(plan2Index).name + " " + getString(R.string.plan),
                checkMonthlyYearly(billingCycle), price);
        String earn = SU.format(getString(R.string.ex_earn_format), formatMoney(price * percentLevel2 * 0.01f), price, percentLevel2);
        String fromFriend = SU.format(getString(R.string.ex_earn_format), formatMoney(price * percentLevel1 * 0.01f), price, percentLevel1);
        String save = SU.format(getString(R.string.ex_save_format), formatMoney(price * 0.1f), 10);
        String text = SU.format(getString(R.string.example_tv2), planName, earn, fromFriend, save);

        SpannableString spannableString = new SpannableString(text);
        int start = text.indexOf(planName);
        int end = start + planName.length();
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(redColor), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Opens the chooser for the second example.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                onPlan2Click();
            }
        }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        for (String value : Arrays.asList(earn, fromFriend, save)) {
            start = text.indexOf(value);
            end = start + value.length();
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(textBlackColor), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        exampleTv2.setText(spannableString);
    }

    /**
     * planIndex 1 edits the first example and any other value edits the second. Both pickers start
     * at that example's current selection, and the period list comes from the billing cycles of
     * the plan currently set for it.
     */
    private void changePlan(int planIndex) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_plan_chooser, null);
        WheelPicker planPicker = contentView.findViewById(R.id.plan_name);
        WheelPicker periodPicker = contentView.findViewById(R.id.plan_period);
        planPicker.setItemTextSize(PxUtils.dp2px(this, 20));
        planPicker.setAtmospheric(true);
        planPicker.setSelectedItemTextColor(getColor(R.color.menuRedColor));
        periodPicker.setItemTextSize(PxUtils.dp2px(this, 20));
        periodPicker.setAtmospheric(true);
        periodPicker.setSelectedItemTextColor(getColor(R.color.menuRedColor));

        planPicker.setData(planNames(mPlans));
        periodPicker.setData(cycleNames(mPlans.get(planIndex == 1 ? plan1Index : plan2Index).billingCycles));
        planPicker.setSelectedItemPosition(planIndex == 1 ? plan1Index : plan2Index);
        periodPicker.setSelectedItemPosition(planIndex == 1 ? plan1PeriodIndex : plan2PeriodIndex);
        builder.customView(contentView, false);
        builder.positiveText(R.string.text_done);
        builder.negativeText(R.string.reset);
        // Done stores both picker positions as the new indices and redraws.
        builder.onPositive((dialog, which) -> {
            if (planIndex == 1) {
                plan1Index = planPicker.getCurrentItemPosition();
                plan1PeriodIndex = periodPicker.getCurrentItemPosition();
            } else {
                plan2Index = planPicker.getCurrentItemPosition();
                plan2PeriodIndex = periodPicker.getCurrentItemPosition();
            }
            updateExampleTv();
        });
        // The negative button restores the same default as setupContent: the last plan and its
        // first billing cycle.
        builder.onNegative((dialog, which) -> {
            if (planIndex == 1) {
                plan1Index = mPlans.size() - 1;
                plan1PeriodIndex = 0;
            } else {
                plan2Index = mPlans.size() - 1;
                plan2PeriodIndex = 0;
            }
            updateExampleTv();
        });
        builder.show();
    }

    /**
     * Each label is the plan name, a space, then the plan string, the same label used in the
     * example texts.
     */
    private List<String> planNames(List<Plan> plans) {
        List<String> planNames = new ArrayList<>();
        for (Plan plan : plans) {
            planNames.add(plan.name + " " + getString(R.string.plan));
        }
        return planNames;
    }

    public List<String> cycleNames(List<BillingCycle> billingCycles) {
        List<String> cycleNames = new ArrayList<>();
        for (BillingCycle cycle : billingCycles) {
            cycleNames.add(getString(cycle.billingInterval == 12 ? R.string.yearly : R.string.monthly));
        }
        return cycleNames;
    }

    /**
     * Called by ReferralView and by the first example's clickable span.
     */
    @Override
    public void onPlan1Click() {
        changePlan(1);
    }

    @Override
    public void onPlan2Click() {
        changePlan(2);
    }

    /**
     * Starts the screen with no extras; the screen loads everything it needs itself.
     */
    public static void startPage(Context context) {
        Intent starter = new Intent(context, ReferralProgramActivity.class);
        context.startActivity(starter);
    }

    /**
     * First request of the chain. The later subscribeOn(mainThread) makes doOnSubscribe, and so
     * showLoading, run on the main thread while the request itself runs on io. The loading
     * indicator stays up through getLevels until getEarningStat or an error handler hides it.
     */
    private void getPlanInfo() {
        add(api.getPlanInfo()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(plans -> {
                    // Plans whose bestPrice is not positive never appear in the examples or the
                    // chooser.
                    for (Plan plan : plans) {
                        if (plan.bestPrice > 0) {
                            mPlans.add(plan);
                        }
                    }
                    getLevels();
                }, new ErrorAction() {
                    @Override
                    public void handle(Message msg) {
                        // A failure here shows the error message and closes the screen without
                        // setting up any content.
                        hideLoading();
                        showToast(msg.message);
                        finish();
                    }
                }));
    }

    private void getLevels() {
        add(api.getLevels()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(levelBeans -> {
                    for (LevelBean bean : levelBeans) {
                        if (bean.level == 1) {
                            // The int cast drops any fractional part of earning_percent. Levels
                            // other than 1 and 2 are ignored, and a later bean for the same level
                            // overwrites an earlier one.
                            percentLevel1 = (int) bean.earning_percent;
                        } else if (bean.level == 2) {
                            percentLevel2 = (int) bean.earning_percent;
                        }
                    }

                    getEarningStat();
                }, new ErrorAction() {
                    @Override
                    public void handle(Message msg) {
                        // As with plans, a failure closes the screen before any content is shown.
                        hideLoading();
                        showToast(msg.message);
                        finish();
                    }
                }));
    }

    private void getEarningStat() {
        add(api.getEarningStat()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(earningStat -> {
                    hideLoading();
                    // The lambda parameter shadows the field, hence the explicit this.
                    this.earningStat = earningStat;
                    setupContent();
                }, new ErrorAction() {
                    @Override
                    public void handle(Message msg) {
                        // Unlike the first two requests, a failure here still renders the page.
                        // earningStat stays null, so the earnings views keep their layout text.
                        hideLoading();
                        showToast(msg.message);
                        setupContent();
                    }
                }));
    }
}
