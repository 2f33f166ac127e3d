/*
 * Shows default settings for one publisher: a row of radio buttons above a pager whose pages
 * depend on the publisher's social network type. init reads that type once and uses it to choose
 * the note text, the caption button label, the hidden buttons and the fragments that fill the
 * pager. Buttons and pager are kept in step both ways, and the ignore flag stops a page change
 * from bouncing back through the button listeners.
 */
package com.evbevik.android.post.feature.account.defaultcc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.schedulepost.firstcomment.adapter.CommentPagerAdapter;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.widget.UsernameToolbar;

import java.util.ArrayList;
import java.util.List;

public class DefaultCCActivity extends BaseActivity {
    @BindView(R.id.preset_time_toolbar)
    UsernameToolbar mToolbar;
    @BindView(R.id.pst_button_caption)
    RadioButton captionRB;
    @BindView(R.id.pst_button_comment)
    RadioButton commentRB;
    @BindView(R.id.pst_button_igtv_title)
    RadioButton titleRB;
    @BindView(R.id.dcc_note)
    TextView noteTv;
    @BindView(R.id.pst_vp)
    ViewPager viewPager;

    /**
     * True only while onPageSelected checks a button, so the button listeners do not call
     * setCurrentItem again.
     */
    private boolean ignore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_default_cc);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        int publisherId = getIntent().getIntExtra("publisherId", 0);
        String insUsername = getIntent().getStringExtra("insUsername");
        int platformType = AccountHelper.getEvbevikAccount().getPublishipById(publisherId).publisher.getSocialNetwork();
        // these networks only support a default caption
        final boolean isCaptionOnly = platformType == 3
                || platformType == 9
                || platformType == 10;

        // Note choice: types 3, 9 and 10 get the caption note, 5 and 4 get their own notes, and
        // all others get the default.
        int resId = R.string.default_cc_note;
        if (isCaptionOnly) {
            resId = R.string.default_cc_note_caption;
        } else if (platformType == 5) {
            resId = R.string.default_cc_note_pin;
        } else if (platformType == 4) {
            resId = R.string.default_cc_note_tw;
        }
        noteTv.setText(resId);
        // The first button reads description for type 5, tweet for type 4 and caption otherwise.
        captionRB.setText(platformType == 5 ? R.string.description
                : (platformType == 4 ? R.string.tweet : R.string.toolbar_caption));
        // Caption-only types hide the whole button row through its parent; type 5 keeps caption
        // and title; every other type keeps caption and comment.
        if (isCaptionOnly) {
            ((ViewGroup) captionRB.getParent()).setVisibility(View.GONE);
        } else if (platformType == 5) {
            commentRB.setVisibility(View.GONE);
        } else {
            titleRB.setVisibility(View.GONE);
        }

        mToolbar.setTitle(insUsername);
        mToolbar.setPlatformType(platformType);
        mToolbar.setBackIconOnClickListener(v -> finish());

        // The first page is always DefaultCCFragment(true); type 5 adds a title page, other
        // non-caption-only types add DefaultCCFragment(false), and caption-only types get a single
        // page.
        List<Fragment> list = new ArrayList<>();
        list.add(DefaultCCFragment.newInstance(true, publisherId));
        if (platformType == 5) {
            list.add(DefaultTitleFragment.newInstance(publisherId));
        } else if (!isCaptionOnly) {
            list.add(DefaultCCFragment.newInstance(false, publisherId));
        }
        CommentPagerAdapter<Fragment> adapter = new CommentPagerAdapter<>(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ignore = true;
                if (position == 0) {
                    captionRB.setChecked(true);
                } else if (position == 1) {
                    // Page 1 maps to whichever of comment or title is still visible, matching the
                    // second fragment chosen above.
                    if (commentRB.getVisibility() == View.VISIBLE) {
                        commentRB.setChecked(true);
                    } else {
                        titleRB.setChecked(true);
                    }
                }
                ignore = false;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The buttons act only when checked and not during an onPageSelected update.
        captionRB.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!ignore && isChecked) {
                viewPager.setCurrentItem(0);
            }
        });

        // Listeners are set only on visible buttons; comment and title both lead to page 1 because
        // only one of them is shown.
        if (commentRB.getVisibility() == View.VISIBLE) {
            commentRB.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (!ignore && isChecked) {
                    viewPager.setCurrentItem(1);
                }
            });
        }

        if (titleRB.getVisibility() == View.VISIBLE) {
            titleRB.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (!ignore && isChecked) {
                    viewPager.setCurrentItem(1);
                }
            });
        }
    }

    /**
     * A plain start with no result; the Intent extras are read back in init.
     */
    public static void startPage(Context context, int publisherId, String insUsername) {
        Intent intent = new Intent(context, DefaultCCActivity.class);
        intent.putExtra("publisherId", publisherId);
        intent.putExtra("insUsername", insUsername);
        context.startActivity(intent);
    }
}
