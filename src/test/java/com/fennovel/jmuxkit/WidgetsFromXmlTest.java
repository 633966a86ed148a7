/*
 * Inflates the app's own layouts with AppTheme and checks that the kit's widgets show what their
 * XML sets: text, visibility, colours, sizes and state drawables. It also checks that toggling,
 * clearing input, checking tabs, the code countdown and title-bar clicks behave as the screens
 * expect. Native graphics mode runs GradientDrawable and canvas drawing for real. At xxhdpi the
 * density is 3, so px(dp) tells a size given in dp apart from one given in px.
 */
package com.fennovel.jmuxkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fennovel.dvrwificonnect.R;
import com.fennovel.jmsmartutils.widget.JMTitleBar;
import com.fennovel.jmuxkit.widget.bean.StepBean;
import com.fennovel.jmuxkit.widget.compound.JMCodeLayout;
import com.fennovel.jmuxkit.widget.compound.JMHorizontalStepLayout;
import com.fennovel.jmuxkit.widget.compound.JMLoadingLayout;
import com.fennovel.jmuxkit.widget.compound.JMOperateShowLayout;
import com.fennovel.jmuxkit.widget.compound.JMShowLayout;
import com.fennovel.jmuxkit.widget.single.JMButton;
import com.fennovel.jmuxkit.widget.single.JMLine;
import com.fennovel.jmuxkit.widget.single.JMTabBarView;
import com.fennovel.jmuxkit.widget.single.JMTabNavView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowGradientDrawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The widgets of the app's screens, inflated from the app's own layouts, show what their XML
 * attributes say and follow the rules the screens rely on. At xxhdpi, so dp and px differ.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsFromXmlTest {

    /**
     * Wrapping the application in AppTheme lets theme attributes in the layouts resolve as they do
     * in the app.
     */
    private final Context ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    private View inflate(int layout) {
        // With a null parent, the root's own layout_ attributes are dropped; the tests read
        // children and widget attributes rather than the root's layout params.
        return LayoutInflater.from(ctx).inflate(layout, null);
    }

    private int color(int id) {
        return ContextCompat.getColor(ctx, id);
    }

    private int px(int dp) {
        // The density is rounded before multiplying, so at xxhdpi px(14) is 14 × 3 = 42; this
        // gives exact values for whole-number densities.
        return dp * Math.round(ctx.getResources().getDisplayMetrics().density);
    }

    private static int fill(Drawable d) {
        // getCurrent picks the drawable for the current state of a state list, so fill follows
        // pressed and enabled. It throws ClassCastException when that drawable is not a
        // GradientDrawable.
        return ((GradientDrawable) d.getCurrent()).getColor().getDefaultColor();
    }

    @Test
    public void settingRowsShowTitleHintAndSwitchOrInput() {
        View alarm = inflate(R.layout.activity_dashcam_rapidly_accelerate_alarm);
        JMOperateShowLayout switchRow = alarm.findViewById(R.id.jmosl_layout1);
        assertEquals(ctx.getString(R.string.alarm_switch), switchRow.getTitle().getText().toString());
        assertEquals(View.VISIBLE, switchRow.getSwitchButton().getVisibility());
        assertEquals(View.GONE, switchRow.getInput().getVisibility());

        JMShowLayout show = alarm.findViewById(R.id.jmsl_layout1);
        assertEquals(ctx.getString(R.string.sensitivity), show.getTitle().getText().toString());
        // The title's bold comes from the paint's fake-bold flag, not from a bold typeface.
        assertTrue(show.getTitle().getPaint().isFakeBoldText());
        assertEquals(ctx.getString(R.string.sentisity_low), show.getHint().getText().toString());
        // Index 2 is the right-hand compound drawable, the arrow beside the hint.
        assertNotNull(show.getHint().getCompoundDrawables()[2]);
        assertEquals(View.GONE, show.getImg().getVisibility());
        assertEquals(View.GONE, show.getSecondTitle().getVisibility());

        JMOperateShowLayout inputRow = inflate(R.layout.activity_set_apn).findViewById(R.id.jmosl_layout_name);
        assertEquals(ctx.getString(R.string.apn_name), inputRow.getTitle().getText().toString());
        assertEquals(View.VISIBLE, inputRow.getInput().getVisibility());
        assertEquals(ctx.getString(R.string.set_input_hint), inputRow.getInput().getHint().toString());
        assertEquals(View.GONE, inputRow.getSwitchButton().getVisibility());
        // The delete icon stays hidden while the input is empty.
        assertEquals(View.GONE, inputRow.getDelInputText().getVisibility());
    }

    @Test
    public void operateRowSwitchTogglesAndDeleteIconClearsTheInput() {
        View alarm = inflate(R.layout.activity_dashcam_rapidly_accelerate_alarm);
        JMOperateShowLayout switchRow = alarm.findViewById(R.id.jmosl_layout1);
        assertFalse(switchRow.getSwitchButton().isChecked());
        switchRow.getSwitchButton().performClick();
        assertTrue(switchRow.getSwitchButton().isChecked());

        JMOperateShowLayout inputRow = inflate(R.layout.activity_set_apn).findViewById(R.id.jmosl_layout_name);
        EditText input = inputRow.getInput();
        input.setText("cmnet");
        assertEquals("cmnet", input.getText().toString());
        // Typing makes the delete icon visible.
        assertEquals(View.VISIBLE, inputRow.getDelInputText().getVisibility());
        inputRow.getDelInputText().performClick();
        // Idling the main looper runs any work the click posts before the text and icon are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", input.getText().toString());
        assertEquals(View.GONE, inputRow.getDelInputText().getVisibility());
    }

    @Test
    public void lineAndButtonDrawWhatTheirAttributesSay() {
        View alarm = inflate(R.layout.activity_dashcam_rapidly_accelerate_alarm);
        GradientDrawable line = (GradientDrawable) ((JMLine) alarm.findViewById(R.id.line)).getBackground();
        ShadowGradientDrawable stroke = shadowOf(line);
        // A 1 dp line is 3 px at xxhdpi, drawn as 4 dp (12 px) dashes with a zero gap.
        assertEquals(GradientDrawable.LINE, line.getShape());
        assertEquals(px(1), stroke.getStrokeWidth());
        assertEquals(0f, stroke.getStrokeDashGap(), 0f);
        assertEquals(px(4), stroke.getStrokeDashWidth(), 0f);
        assertEquals(color(R.color.select_6), stroke.getStrokeColor());

        JMButton button = alarm.findViewById(R.id.jb_center);
        assertEquals(ctx.getString(R.string.set_confirm), button.getText().toString());
        assertEquals(color(R.color.white_8), button.getCurrentTextColor());
        // The button's background is a state list; the default state must be blue_normal with an 8
        // dp (24 px) corner radius.
        Drawable bg = button.getBackground();
        assertEquals(color(R.color.blue_normal), fill(bg));
        assertEquals(px(8), ((GradientDrawable) bg.getCurrent()).getCornerRadius(), 0f);
        button.setPressed(true);
        assertEquals(color(R.color.blue_pressed), fill(bg));
        // Pressing is cleared before disabling, so only the disabled state decides the last fill.
        button.setPressed(false);
        button.setEnabled(false);
        assertEquals(color(R.color.blue_disabled), fill(bg));
    }

    @Test
    public void mediaTabsShowTheirTitlesAndReportTheCheckedTab() {
        View media = inflate(R.layout.activity_media);
        JMTabNavView local = media.findViewById(R.id.local_nv_tab);
        // The local tab bar is inflated hidden with two tabs.
        assertEquals(View.GONE, local.getVisibility());
        assertEquals(2, local.getChildCount());

        JMTabNavView tabs = media.findViewById(R.id.dev_nv_tab);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList(ctx.getResources().getStringArray(R.array.media_device_tabs)), titles);
        RadioButton first = (RadioButton) tabs.getChildAt(0);
        RadioButton last = (RadioButton) tabs.getChildAt(2);
        // Tab ids equal their positions, so the first tab is 0 and the last is 2; the first tab
        // starts checked, bold and white.
        assertEquals(0, tabs.getCheckedRadioButtonId());
        assertEquals(Typeface.BOLD, first.getTypeface().getStyle());
        assertEquals(color(R.color.white_8), first.getCurrentTextColor());
        assertEquals(color(R.color.title_1), last.getCurrentTextColor());
        assertEquals(px(14), last.getTextSize(), 0f);

        List<Integer> reported = new ArrayList<>();
        // No report is made when the listener is registered with false: reported holds just the
        // click's 2, not a 0 before it.
        tabs.setOnCheckedChangeListener((group, checkedId) -> reported.add(checkedId), false);
        last.performClick();
        assertEquals(Arrays.asList(2), reported);
        assertEquals(2, tabs.getCheckedRadioButtonId());
        assertEquals(Typeface.BOLD, last.getTypeface().getStyle());
        assertEquals(Typeface.NORMAL, first.getTypeface().getStyle());
        assertEquals(color(R.color.white_8), last.getCurrentTextColor());
        // The checked tab takes the blue fill, and the unchecked tab returns to tab_normal_bg.
        assertEquals(color(R.color.blue_normal), fill(last.getBackground()));
        assertEquals(color(R.color.tab_normal_bg), fill(first.getBackground()));

        tabs.clearCheck();
        // Clearing the check reports -1, RadioGroup's id for no selection, and unbolds the last
        // tab.
        assertEquals(Integer.valueOf(-1), reported.get(reported.size() - 1));
        assertEquals(Typeface.NORMAL, last.getTypeface().getStyle());
    }

    @Test
    public void tabBarIconsShowAt24dp() {
        JMTabBarView bar = new JMTabBarView(ctx);
        bar.setDrawableList(new int[]{R.drawable.icon_uxkit_delete});
        bar.notifyRadioGroup();
        // notifyRadioGroup builds the buttons; the one under id 2000 holds the single icon, and
        // index 1 is its top drawable.
        Drawable icon = ((RadioButton) bar.findViewById(2000)).getCompoundDrawables()[1];
        // The icon's bounds must be 24 dp, 72 px at xxhdpi, in both directions.
        assertEquals(px(24), icon.getBounds().width());
        assertEquals(px(24), icon.getBounds().height());
    }

    @Test
    public void stepLayoutRedrawsWithFewerSteps() {
        JMHorizontalStepLayout steps = new JMHorizontalStepLayout(ctx);
        steps.setStepViewTexts(Arrays.asList(new StepBean("a", 1), new StepBean("b", 0), new StepBean("c", -1)));
        layOutAndDraw(steps);
        steps.setStepViewTexts(Arrays.asList(new StepBean("a", 1), new StepBean("b", 0)));
        layOutAndDraw(steps);
        // Drawing three steps and then two must leave two text views; views left over from the
        // longer list would show up as a third child.
        assertEquals(2, ((ViewGroup) steps.findViewById(R.id.rl_text_container)).getChildCount());
    }

    private static void layOutAndDraw(View v) {
        // An exact width of 1080 px and an unconstrained height. The bitmap takes the laid-out
        // size, and a view measured to zero height would make createBitmap throw.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void getCodeStaysDisabledWhileItsCountdownRuns() {
        JMCodeLayout code = new JMCodeLayout(ctx);
        TextView getCode = code.findViewById(R.id.getCode);
        code.getPhoneEt().setText("13800138000");
        // An 11-digit number enables the get-code button.
        assertTrue(getCode.isEnabled());
        getCode.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the click and an idle, the countdown runs and the button is disabled.
        assertFalse(getCode.isEnabled());

        code.getPhoneEt().setText("1380013800");
        code.getPhoneEt().setText("13800138000");
        // Shortening the number to 10 digits and restoring 11 must not re-enable the button while
        // the countdown runs.
        assertFalse(getCode.isEnabled());
        // Stopping the countdown keeps its timer from running past the test.
        code.stopTimerDisposable();
    }

    @Test
    public void deleteDialogLoadingShowsItsTextAndHidesAnEmptyOne() {
        JMLoadingLayout loading = inflate(R.layout.fragment_delete_dialog).findViewById(R.id.loading_layout);
        TextView tv = loading.findViewById(R.id.tv);
        ProgressBar bar = loading.findViewById(R.id.progress_bar);
        assertEquals(ctx.getString(R.string.loading), tv.getText().toString());
        assertEquals(color(R.color.white_8), tv.getCurrentTextColor());
        // 14 dp text is 42 px and the 32 dp bar is 96 px wide at xxhdpi.
        assertEquals(px(14), tv.getTextSize(), 0f);
        assertEquals(px(32), bar.getLayoutParams().width);
        assertEquals(color(R.color.white_8), bar.getIndeterminateTintList().getDefaultColor());
        GradientDrawable bg = (GradientDrawable) loading.getBackground();
        assertEquals(color(R.color.color_66181E28), bg.getColor().getDefaultColor());
        assertEquals(px(8), bg.getCornerRadius(), 0f);

        loading.setText("");
        // Empty text shrinks the text size to 0 instead of changing the view's visibility.
        assertEquals(0f, tv.getTextSize(), 0f);
        loading.setText("Deleting");
        // Setting text again restores the 14 dp size.
        assertEquals(px(14), tv.getTextSize(), 0f);
    }

    @Test
    public void titleBarShowsBackIconAndReportsClicks() {
        // The layout's root is the JMTitleBar itself, so the inflated view is cast directly.
        JMTitleBar bar = (JMTitleBar) inflate(R.layout.inc_title_bar);
        // Index 0 is the left drawable, the back icon; the right side has no end icon.
        assertNotNull(bar.getLeftCtv().getCompoundDrawables()[0]);
        assertNull(bar.getRightCtv().getCompoundDrawables()[2]);

        List<String> clicks = new ArrayList<>();
        bar.setDelegate(new JMTitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                clicks.add("left");
            }

            @Override
            public void onClickTitleCtv() {
                clicks.add("title");
            }

            @Override
            public void onClickRightCtv() {
                clicks.add("right");
            }

            @Override
            public void onClickRightSecondaryCtv() {
                clicks.add("second");
            }
        });
        bar.getLeftCtv().performClick();
        bar.getRightCtv().performClick();
        // Only the clicked sides report, in click order; the title and second-right hooks stay
        // silent.
        assertEquals(Arrays.asList("left", "right"), clicks);
    }
}
