/*
 * Shows a screen where the user chooses between two labels from a wheel dialog, and the chosen
 * label is written into the hint of jmShowLayout. initView builds the two-item list, passes it to
 * the ChooseDialog and sets a listener that updates the hint text. setListener opens the dialog
 * when that hint is tapped, so it depends on chooseDialog created in initView. The selection is
 * kept only as the displayed text.
 */
package com.fennovel.dvrwificonnect.setting;

import android.os.Bundle;

import butterknife.BindView;

import com.fennovel.dvrwificonnect.R;
import com.fennovel.dvrwificonnect.widget.ChooseDialog;
import com.fennovel.jmsmartutils.controller.JMBaseActivity;
import com.fennovel.jmsmartutils.controller.JMBasePresenter;
import com.fennovel.jmsmartutils.controller.JMBaseView;
import com.fennovel.jmsmartutils.enums.JMStatusBarMode;
import com.fennovel.jmuxkit.widget.compound.JMShowLayout;
import com.fennovel.jmuxkit.widget.single.JMButton;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class OilEletricControlActivity extends JMBaseActivity {
    @BindView(R.id.jmsl_layout1)
    JMShowLayout jmShowLayout;
    @BindView(R.id.jb_center)
    JMButton jbCenter;
    /**
     * Declared with a raw type, so the dialog's item type is not checked here; it is created in
     * initView.
     */
    ChooseDialog chooseDialog;

    @Override
    protected JMBasePresenter<JMBaseView> createPresenter() {
        return null;
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_oil_eletric_control;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.oil_electric_control));
        // The order of insertion fixes the wheel indices: 0 is the link label and 1 is the break
        // label.
        List<String>stringList=new ArrayList<>();
        stringList.add(getResources().getString(R.string.link_oilelectric));
        stringList.add(getResources().getString(R.string.break_oilelectric));
        chooseDialog=new ChooseDialog(this);
        chooseDialog.setWheelData01(stringList);
        // index is the position in stringList; for example, 1 writes the break label into the
        // hint.
        chooseDialog.setOnValueChangeListener((index)->{
            jmShowLayout.getHint().setText(stringList.get(index));
        });
        // Clears the fake-bold flag on the title's paint, so the row title is drawn at normal
        // weight.
        jmShowLayout.getTitle().getPaint().setFakeBoldText(false);
    }

    @Override
    protected void setListener() {
        // setOnClick expects a Kotlin function, which is why the lambda returns Unit.INSTANCE.
        setOnClick(jmShowLayout.getHint(),o->{
            chooseDialog.show();
            return Unit.INSTANCE;
        });
        setOnClick(jbCenter,o->{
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
