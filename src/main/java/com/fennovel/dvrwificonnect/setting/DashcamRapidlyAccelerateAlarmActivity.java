/*
 * Shows a settings screen that takes its title from the "title" intent extra and lets the user
 * pick one of three sensitivity levels from a wheel dialog. initView builds the label list, gives
 * it to the ChooseDialog and installs a listener that copies the chosen label into the hint of
 * jmShowLayout1. setListener then opens that dialog when the hint is tapped, so it relies on
 * chooseDialog already having been built by initView. A second operate row and its divider line
 * are hidden unless the "showVideo" extra is non-zero.
 */
package com.fennovel.dvrwificonnect.setting;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.fennovel.dvrwificonnect.R;
import com.fennovel.dvrwificonnect.inteface.OnValueChangeListener;
import com.fennovel.dvrwificonnect.widget.ChooseDialog;
import com.fennovel.jmsmartutils.controller.JMBaseActivity;
import com.fennovel.jmsmartutils.controller.JMBasePresenter;
import com.fennovel.jmsmartutils.controller.JMBaseView;
import com.fennovel.jmsmartutils.enums.JMStatusBarMode;
import com.fennovel.jmuxkit.widget.compound.JMOperateShowLayout;
import com.fennovel.jmuxkit.widget.compound.JMShowLayout;
import com.fennovel.jmuxkit.widget.single.JMButton;
import com.fennovel.jmuxkit.widget.single.JMLine;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class DashcamRapidlyAccelerateAlarmActivity extends JMBaseActivity {


    @BindView(R.id.jmsl_layout1)
    JMShowLayout jmShowLayout1;

    @BindView(R.id.jmosl_layout1)
    JMOperateShowLayout jmOperateShowLayout1;
    @BindView(R.id.jmosl_layout2)
    JMOperateShowLayout jmOperateShowLayout2;
    @BindView(R.id.jb_center)
    JMButton jbCenter;
    @BindView(R.id.line)
    JMLine mLine;

    /**
     * Wheel dialog over the three sensitivity labels; it is created in initView, and its selection
     * is only written to the hint text, not kept in a field.
     */
    private ChooseDialog<String> chooseDialog;

    @Override
    protected JMBasePresenter<JMBaseView> createPresenter() {
        return null;
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_dashcam_rapidly_accelerate_alarm;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getIntent().getStringExtra("title"));
        // The order of insertion fixes the index the dialog reports back: 0 is the low label, 1
        // the middle label and 2 the high label.
        List<String> list = new ArrayList<>();
        list.add(getResources().getString(R.string.sentisity_low));
        list.add(getResources().getString(R.string.sentisity_middle));
        list.add(getResources().getString(R.string.sentisity_high));
        chooseDialog = new ChooseDialog<>(this);
        chooseDialog.setWheelData01(list);
        // getIntExtra falls back to 0 when the extra is absent, so a caller that passes no
        // "showVideo" gets both the second row and its line hidden; any non-zero value, such as 1,
        // leaves them visible.
        if(getIntent().getIntExtra("showVideo",0)==0){
            jmOperateShowLayout2.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
        }
        jmShowLayout1.getTitle().getPaint().setFakeBoldText(false);
        chooseDialog.setOnValueChangeListener(new OnValueChangeListener() {
            @Override
            public void change(int index) {
                // index is a position in the list captured above; for example, index 2 writes the
                // high-sensitivity label into the hint.
                jmShowLayout1.getHint().setText(list.get(index));
            }
        });
    }

    @Override
    protected void setListener() {
        // setOnClick takes a Kotlin function that returns Unit, so each Java lambda here has to
        // end by returning Unit.INSTANCE.
        setOnClick(jmShowLayout1.getHint(), o->{
            chooseDialog.show();
            return Unit.INSTANCE;
        });
        setOnClick(jbCenter, o->{
            return Unit.INSTANCE;
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected JMStatusBarMode showBarStatus() {
        return JMStatusBarMode.Gradual;
    }
}
