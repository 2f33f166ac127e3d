package com.evbevik.android.post.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.cache.DiskLruCache;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.AttributeSetBuilder;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The custom widgets take their attributes from XML: from the app's own layouts, and from
 * attribute sets given to their (Context, AttributeSet) constructors as the layout inflater does.
 */
public class WidgetsTest extends AppTestBase {

    private BaseActivity activity;

    @Before
    public void host() {
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    private static AttributeSet attrs(Object... pairs) {
        AttributeSetBuilder b = Robolectric.buildAttributeSet();
        for (int i = 0; i < pairs.length; i += 2) b.addAttribute((Integer) pairs[i], (String) pairs[i + 1]);
        return b.build();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void itemCellsShowTheirTextsDividersAndSwitchState() {
        // The composer's layout names its rows' labels in XML; switches start on unless told.
        View composer = activity.getLayoutInflater().inflate(R.layout.activity_schedule_post_input, null);
        assertEquals(activity.getString(R.string.text_tag_people), ((ItemMoreTextCell) composer.findViewById(R.id.tag_people)).getLeftText());
        assertTrue(((ItemSwitchTextCell) composer.findViewById(R.id.spi_preset_time)).isChecked());

        ItemSwitchTextCell cell = new ItemSwitchTextCell(activity, attrs(R.attr.ibt_f_leftText, "Auto post",
                R.attr.ibt_i_checked, "false", R.attr.ibt_l_subtitle, "Posts at the set time", R.attr.ibt_c_bottomDivider, "true"));
        assertEquals("Auto post", text(cell, R.id.sw_tv_left));
        assertEquals("Posts at the set time", text(cell, R.id.sw_tv_sub));
        assertFalse(cell.isChecked());
        assertEquals(View.VISIBLE, cell.findViewById(R.id.sw_divider_bottom).getVisibility());
        assertEquals(View.INVISIBLE, cell.findViewById(R.id.sw_divider_top).getVisibility());
        List<Boolean> heard = new ArrayList<>();
        cell.setOnCheckedChangedListener(heard::add);
        cell.setChecked(true, false);
        assertEquals(activity.getString(R.string.text_on), text(cell, R.id.sw_text_right));
        ((SwitchCompat) cell.findViewById(R.id.sw_tv_right)).performClick();
        assertEquals(List.of(false), heard);
        assertEquals(activity.getString(R.string.text_off), text(cell, R.id.sw_text_right));

        ItemMoreTextCell more = new ItemMoreTextCell(activity, attrs(R.attr.ibt_k_rightText, "3 people", R.attr.ibt_h_showArrow, "true"));
        assertEquals("3 people", more.getRightText());
        assertEquals(View.VISIBLE, more.findViewById(R.id.iv_arrow).getVisibility());
        assertEquals(View.GONE, more.findViewById(R.id.item_spacing).getVisibility());

        ItemCenterTextCell center = new ItemCenterTextCell(activity, attrs(R.attr.ict_a_text, "Log out",
                R.attr.ict_g_textColor, "#ff0000", R.attr.ict_d_bottomDivider, "true"));
        assertEquals("Log out", text(center, R.id.tv_center));
        assertEquals(Color.RED, ((TextView) center.findViewById(R.id.tv_center)).getCurrentTextColor());
        assertEquals(View.VISIBLE, center.findViewById(R.id.divider_top).getVisibility());
        assertEquals(View.VISIBLE, center.findViewById(R.id.divider_bottom).getVisibility());
        assertEquals(View.GONE, center.findViewById(R.id.iv_left_icon).getVisibility());
    }

    @Test
    public void toolbarsShowTheirTitlesAndActions() {
        TextToolbar text = new TextToolbar(activity, attrs(R.attr.ttb_b_middleText, "Caption", R.attr.ttb_c_rightText, "Save",
                R.attr.ttb_e_darkTheme, "true", R.attr.ttb_i_showBottomLine, "false"));
        assertEquals("Caption", text.getTitleText());
        assertEquals("Save", text.getTvRight().getText().toString());
        assertEquals(Color.WHITE, text.getTvRight().getCurrentTextColor());
        assertEquals(View.GONE, text.findViewById(R.id.toolbar_bottom_line).getVisibility());
        text.findViewById(R.id.iv_toolbar_back).performClick();
        assertTrue(activity.isFinishing());

        UsernameToolbar un = new UsernameToolbar(activity, attrs(R.attr.ttb_b_middleText, "shop.daily", R.attr.ttb_g_hideRight, "true"));
        assertEquals("shop.daily", text(un, R.id.un_toolbar_un));
        assertEquals(View.INVISIBLE, un.findViewById(R.id.un_toolbar_right).getVisibility());

        DoneToolbar done = new DoneToolbar(activity, attrs(R.attr.dtb_b_title, "Groups", R.attr.dtb_a_showMore, "true"));
        assertEquals("Groups", text(done, R.id.toolbar_tv_middle));
        assertEquals(View.VISIBLE, done.findViewById(R.id.fd2_more).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.tv_right).getVisibility());

        CancelToolbar cancel = new CancelToolbar(activity, attrs(R.attr.ctb_a_title, "Preview"));
        assertEquals("Preview", text(cancel, R.id.toolbar_tv_middle));
    }

    @Test
    public void tabsPickersAndSheetButtonsApplyTheirAttributes() {
        BadeTabLayout tabs = new BadeTabLayout(activity, attrs(R.attr.btl_a_countBackground, "@drawable/shape_red_dot",
                R.attr.btl_d_resizeWidth, "true"));
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return 2; }
            @Override public boolean isViewFromObject(View view, Object o) { return view == o; }
            @Override public CharSequence getPageTitle(int position) { return position == 0 ? "Posts" : "Stories"; }
            @Override public Object instantiateItem(ViewGroup c, int p) { View v = new View(activity); c.addView(v); return v; }
            @Override public void destroyItem(ViewGroup c, int p, Object o) { c.removeView((View) o); }
        });
        tabs.setupWithViewPager(pager);
        BadgeTab second = tabs.getTabCustomViewAt(1);
        assertEquals("Stories", second.tvTabText.getText().toString());
        assertNotNull(second.tvTabCount.getBackground());
        second.setTabCountNumber(120);
        assertEquals(activity.getString(R.string.num_99_more), second.tvTabCountNum.getText().toString());

        DateTimePickerCell picker = new DateTimePickerCell(activity, attrs(R.attr.dtp_a_wheelTextSize, "20sp"));
        Calendar min = Calendar.getInstance();
        min.set(2031, Calendar.MARCH, 1, 10, 0);
        picker.setMinTime(min);
        picker.setDefaultTime(2031, Calendar.MARCH, 3, 15, 7);
        // Without the time wheels the day ends at the default time.
        assertEquals("2031-03-03 23:59", picker.getSelectedDateAndTime());
        picker.setShowTime(true);
        assertEquals("2031-03-03 15:07", picker.getSelectedDateAndTime());
        picker.setDefaultTime(2031, Calendar.MARCH, 2, 0, 30);
        assertEquals("2031-03-02 00:30", picker.getSelectedDateAndTime());

        BestTimeCell best = new BestTimeCell(activity, attrs(R.attr.btc_b_showTopDivider, "false"));
        assertEquals(View.INVISIBLE, best.findViewById(R.id.bt_divider_top).getVisibility());
        assertEquals(View.VISIBLE, best.findViewById(R.id.bt_divider_bottom).getVisibility());

        SheetButton button = new SheetButton(activity, attrs(R.attr.sbn_b_text, "Story", R.attr.sbn_a_icon, "@drawable/shape_red_dot"));
        assertEquals("Story", text(button, R.id.sheet_button_text));
        assertNotNull(((android.widget.ImageView) button.findViewById(R.id.sheet_button_icon)).getDrawable());
    }

    @Test
    public void diskCacheKeepsAFileAcrossCloseAndOpen() throws Exception {
        File dir = Files.createTempDirectory("disk-cache").toFile();
        DiskLruCache cache = DiskLruCache.open(dir, 1, 1, 1024 * 1024);
        assertNull(cache.get("photo_1"));
        DiskLruCache.Editor editor = cache.edit("photo_1");
        try (OutputStream out = editor.newOutputStream(0)) {
            out.write("image bytes".getBytes());
        }
        editor.commit();
        cache.close();

        cache = DiskLruCache.open(dir, 1, 1, 1024 * 1024);
        assertEquals("image bytes", new String(Files.readAllBytes(cache.get("photo_1").getTargetFile().toPath())));
        // An abandoned edit leaves the entry as it was; another app version starts empty.
        DiskLruCache.Editor second = cache.edit("photo_1");
        try (OutputStream out = second.newOutputStream(0)) {
            out.write("other".getBytes());
        }
        second.abort();
        assertEquals("image bytes", new String(Files.readAllBytes(cache.get("photo_1").getTargetFile().toPath())));
        cache.close();
        assertNull(DiskLruCache.open(dir, 2, 1, 1024 * 1024).get("photo_1"));
    }
}
