/*
 * Sets up a security settings screen whose layout supplies two operate rows and a centre button.
 * initView sets the title from a string resource, and setListener registers a click handler on the
 * centre button.
 */
package com.fennovel.dvrwificonnect.setting;

import android.os.Bundle;

import butterknife.BindView;

import com.fennovel.dvrwificonnect.R;
import com.fennovel.jmsmartutils.controller.JMBaseActivity;
import com.fennovel.jmsmartutils.controller.JMBasePresenter;
import com.fennovel.jmsmartutils.controller.JMBaseView;
import com.fennovel.jmsmartutils.enums.JMStatusBarMode;
import com.fennovel.jmuxkit.widget.compound.JMOperateShowLayout;
import com.fennovel.jmuxkit.widget.single.JMButton;

import kotlin.Unit;

/**
 * The two operate rows are bound here but are not read or changed anywhere in this class.
 */
public class SecuritySettingActivity extends JMBaseActivity {

    @BindView(R.id.jmosl_layout1)
    JMOperateShowLayout jmOperateShowLayout1;

    @BindView(R.id.jmosl_layout2)
    JMOperateShowLayout jmOperateShowLayout2;

    @BindView(R.id.jb_center)
    JMButton jbCenter;
    @Override
    protected JMBasePresenter<JMBaseView> createPresenter() {
        return null;
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_security_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.security_settting));
    }

    @Override
    protected void setListener() {
        // setOnClick takes a Kotlin function, so the Java lambda must return Unit.INSTANCE.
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
