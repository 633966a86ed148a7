/*
 * Base activity that builds its content view under a title bar, a toolbar or no bar, as chosen by
 * getTopBarType. It registers that content with LoadSir for load states, binds views and attaches
 * a presenter as a lifecycle observer. It then styles the status bar with ImmersionBar. Subclasses
 * supply layout, presenter and logic through the abstract hooks, and change behaviour by
 * overriding the protected switches.
 */
package com.fennovel.jmsmartutils.controller;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.fennovel.jmsmartutils.R;
import com.fennovel.jmsmartutils.enums.JMStatusBarMode;
import com.fennovel.jmsmartutils.enums.JMTopBarType;
import com.fennovel.jmsmartutils.widget.JMTitleBar;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.ActivityEvent;

import dagger.android.AndroidInjection;

import java.util.Objects;

/**
 * Fixed onCreate order: injection, layout, view binding, bar setup, presenter, subclass hooks,
 * status bar, then load state.
 */
public abstract class JMBaseActivity extends JMBaseRxActivity
    implements JMTitleBar.Delegate, LifecycleProvider<ActivityEvent> , JMBaseView {

    /**
     * 抽象方法，需要子类必须实现
     */
    /**
     * 设置根布局资源ID
     */
    protected abstract int getRootLayoutResID();

    /**
     * 创建Presenter
     */
    protected abstract JMBasePresenter<JMBaseView> createPresenter();

    /**
     * 初始化视图
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 设置监听
     */
    protected abstract void setListener();

    /**
     * 业务逻辑
     */
    protected abstract void processLogic(Bundle savedInstanceState);

    /**
     * Null when createPresenter returns null; otherwise it is attached to this view and observes
     * the activity lifecycle.
     */
    protected JMBasePresenter<JMBaseView> mPresenter;
    /**
     * Set only by initTitleBarContentView, so it stays null for other bar types.
     */
    protected JMTitleBar mTitleBar;
    /**
     * Set only in initToolbarContentView, where it also becomes the support action bar.
     */
    protected Toolbar mToolbar;

    /**
     * 初始化根布局
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection happens before super.onCreate, which restores fragments that may inject from
        // this activity, and so before createPresenter, so injected fields can be used there.
        if (isOpenDagger()) {
            AndroidInjection.inject(this);
        }
        super.onCreate(savedInstanceState);
        // A zero layout id skips building the content view and registering the load service.
        if (getRootLayoutResID() != 0) {
            onContentViewInitCompleted(initContentView());
        }
        // Binding runs after the content view is set, because ButterKnife looks views up in the
        // inflated layout.
        if (butterKnifeInject()) {
            ButterKnife.bind(this);
        }
        if (mTitleBar != null) {
            initTitleBar(mTitleBar);
        }
        if (mToolbar != null) {
            initToolBar(mToolbar);
        }

        // The presenter is created after views and bars exist and before initView, so subclass
        // hooks can use it.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
            getLifecycle().addObserver(mPresenter);
        }

        initView(savedInstanceState);
        setListener();
        processLogic(savedInstanceState);

        // Gradual applies only with a TitleBar, because setGradual uses the title bar's status bar
        // view; JMStatusBarMode.None applies no styling.
        if (showBarStatus() == JMStatusBarMode.Color) {
            setBarColor();
        } else if(showBarStatus() == JMStatusBarMode.Screen){
            setBarScreen();
        } else if (showBarStatus() == JMStatusBarMode.Gradual && getTopBarType() == JMTopBarType.TitleBar) {
            setGradual();
        }
        if (isShowSuccess()) {
            showSuccess();
        }
    }

    /**
     * Defaults to false; a subclass that relies on Dagger must return true so AndroidInjection
     * runs.
     */
    protected boolean isOpenDagger() {
        return false;
    }

    protected boolean isShowSuccess() {
        return true;
    }

    public void setStatusBarView(View statusBar) {
        ImmersionBar.setStatusBarView(this, statusBar);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Sends the title to whichever bar type is in use.
        if (getTopBarType() == JMTopBarType.None) {
            super.setTitle(title);
        } else if (getTopBarType() == JMTopBarType.TitleBar) {
            mTitleBar.setTitleText(title);
        } else if (getTopBarType() == JMTopBarType.Toolbar) {
            // The toolbar's own title and the action bar title are blanked so that only the custom
            // tool_bar_title view shows text.
            mToolbar.setTitle("");
            Objects.requireNonNull(getSupportActionBar()).setTitle("");
            TextView tvTitle = mToolbar.findViewById(R.id.tool_bar_title);
            tvTitle.setText(title);
        }
    }

    /**
     * 初始化根布局
     *
     * @return 根布局View
     */
    protected View initContentView() {
        View contentView = null;
        // None inflates the layout with no parent and sets it directly; the other types wrap it in
        // a root layout. The returned view is what onContentViewInitCompleted registers.
        if (getTopBarType()==JMTopBarType.None) {
            contentView = getLayoutInflater().inflate(getRootLayoutResID(), null);
            setContentView(contentView);
        } else if (getTopBarType() == JMTopBarType.TitleBar) {
            contentView = initTitleBarContentView();
        } else if (getTopBarType() == JMTopBarType.Toolbar) {
            contentView = initToolbarContentView();
        }
        return contentView;
    }

    /**
     * 初始化TitleBar
     */
    protected void initTitleBar(JMTitleBar titleBar) {

    }

    /**
     * 初始化ToolBar
     */
    protected void initToolBar(Toolbar toolbar) {

    }

    /**
     * 是否使用黄油刀
     */
    protected boolean butterKnifeInject() {
        return true;
    }

    /**
     * TitleBar 点击左边控件回调
     */
    @Override
    public void onClickLeftCtv() {
        onBackPressed();
    }

    /**
     * TitleBar 点击右边控件回调
     */
    @Override
    public void onClickRightCtv() {

    }

    /**
     * TitleBar 点击右第二个控件回调
     */
    @Override
    public void onClickRightSecondaryCtv() {

    }

    /**
     * TitleBar 点击中间控件回调
     */
    @Override
    public void onClickTitleCtv() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * TitleBar初始初始根布局
     */
    protected View initTitleBarContentView() {
        // The linear or merge root is chosen by isLinear; both provide title_bar_stub and
        // contentVs.
        super.setContentView(isLinear() ? R.layout.root_title_bar_layout_linear : R.layout.root_title_bar_layout_merge);

        ViewStub titleBarVs = findViewById(R.id.title_bar_stub);
        titleBarVs.setLayoutResource(R.layout.inc_title_bar);
        titleBarVs.inflate();

        mTitleBar = findViewById(R.id.titleBar);
        // With the delegate set to this, title bar clicks reach the onClick methods below.
        mTitleBar.setDelegate(this);

        ViewStub viewStub = findViewById(R.id.contentVs);
        viewStub.setLayoutResource(getRootLayoutResID());
        // Returns only the subclass layout, so load states cover the content area and not the bar.
        return viewStub.inflate();
    }

    /**
     * Toolbar初始初始根布局
     */
    protected View initToolbarContentView() {
        // Reuses title_bar_stub, the same stub id the title bar layout uses, to hold the toolbar.
        super.setContentView(isLinear() ? R.layout.root_layout_linear : R.layout.root_layout_merge);

        ViewStub toolbarVs = findViewById(R.id.title_bar_stub);
        toolbarVs.setLayoutResource(R.layout.inc_toolbar);
        toolbarVs.inflate();

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // requireNonNull throws if setSupportActionBar left no action bar; the up arrow it enables
        // arrives as android.R.id.home in onOptionsItemSelected.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        ViewStub viewStub = findViewById(R.id.contentVs);
        viewStub.setLayoutResource(getRootLayoutResID());
        return viewStub.inflate();
    }

    /**
     * 是否线性布局
     */
    protected boolean isLinear() {
        return true;
    }

    /**
     * 使用TitleBar还是ToolBar
     */
    protected JMTopBarType getTopBarType() {
        return JMTopBarType.TitleBar;
    }

    /**
     * 状态栏的模式
     */
    protected JMStatusBarMode showBarStatus(){
        // 返回 JMStatusBarMode.None,JMStatusBarMode.Color，JMStatusBarMode.Screen,三者之一，
        // 如果选择渐变，请使用TitleBar,并使用 JMStatusBarMode.Gradual
        return JMStatusBarMode.Color;
    }

    /**
     * 纯色状态栏
     */
    protected void setBarColor() {
        // fitsSystemWindows(true) lays the content out below the colored status bar.
        ImmersionBar immersionBar = ImmersionBar.with(this).statusBarColor(getStatusBarColor()).fitsSystemWindows(true);
        changeStatusBarDarkFont(immersionBar);
        immersionBar.init();
    }

    /**
     * 状态栏图标是否设置为黑色字体icon
     *
     * @return true 设置黑字icon, false 不设置
     */
    protected boolean isBarDarkFont() {
        return false;
    }

    /**
     * 渐变
     */
    protected void setGradual() {
        // The status bar is transparent and drawn over the content; the title bar's status bar
        // view is registered and sized to the status bar height, so the title bar background
        // reaches under it.
        ImmersionBar immersionBar = ImmersionBar.with(this).fitsSystemWindows(false).transparentStatusBar();
        changeStatusBarDarkFont(immersionBar);
        immersionBar.init();
        setStatusBarView(mTitleBar.getStatusBarView());
        mTitleBar.setStatusBarBackgroundHeight(ImmersionBar.getStatusBarHeight(this));
    }

    /**
     * 全屏模式
     */
    protected void setBarScreen(){
        // titleBarMarginTop moves the title bar down by the status bar height while the content
        // runs under the transparent bar.
        ImmersionBar immersionBar = ImmersionBar.with(this).fitsSystemWindows(false).transparentStatusBar().titleBarMarginTop(mTitleBar);
        changeStatusBarDarkFont(immersionBar);
        immersionBar.init();
    }


    /**
     * ImmersionBar根据状态栏图标是否设置为黑色字体icon调整statusBar
     */
    protected void changeStatusBarDarkFont(ImmersionBar immersionBar) {
        if (isBarDarkFont()) {
            // Dark icons are requested with an alpha of 0.2f passed to ImmersionBar.
            immersionBar.statusBarDarkFont(true, 0.2f);
        }
    }

    /***
     * 设置底部线条的显示状态
     * @param visibility TitleBar底部分界线
     */
    public void setTitleBarDividerViewVisibility(int visibility) {
        // Does nothing unless the title bar layout was inflated.
        if (mTitleBar != null) {
            mTitleBar.setDividerViewVisibility(visibility);
        }
    }

    /**
     * 设置状态栏颜色
     */
    protected int getStatusBarColor() {
        // A color resource id, passed to ImmersionBar's statusBarColor.
        return R.color.colorPrimary;
    }

    /**
     * LoadSir机制
     * 用来管理页面的加载状态
     */
    protected LoadService mBaseLoadService;

    protected void onContentViewInitCompleted(View contentView) {
        // The null check keeps a second call from registering the view again.
        if (mBaseLoadService == null) {
            mBaseLoadService = LoadSir.getDefault().register(contentView, new Callback.OnReloadListener() {
                @Override
                public void onReload(View v) {
                    // Reload clicks on a LoadSir page are routed to onNetReload.
                    onNetReload(v);
                }
            });
        }
    }

    protected void onNetReload(View v) {

    }

    protected void showSuccess() {
        // Needs the load service registered in onCreate, which happens only for a nonzero root
        // layout id.
        mBaseLoadService.showSuccess();
    }

    protected void showLayout(Class<? extends Callback> callbackClass) {
        // Switches the content area to the page of the given LoadSir Callback class.
        mBaseLoadService.showCallback(callbackClass);
    }
}
