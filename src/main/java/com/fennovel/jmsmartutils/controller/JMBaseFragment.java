/*
 * A base fragment that builds its view from a root layout with an optional title bar or toolbar.
 * It puts the subclass content layout into a stub covered by LoadSir status pages, wires a
 * presenter to the fragment lifecycle, and turns visibility changes into lazy-load callbacks.
 * Android drives it in order: onAttach may run Dagger injection, onCreateView builds and binds the
 * views, and onViewCreated runs the bar hooks, creates the presenter, then calls initView,
 * setListener and processLogic in that order. Reports from setUserVisibleHint, onHiddenChanged,
 * onResume and onPause all go to one handler that shares the load-once flag.
 */
package com.fennovel.jmsmartutils.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.fennovel.jmsmartutils.R;
import com.fennovel.jmsmartutils.enums.JMTopBarType;
import com.fennovel.jmsmartutils.widget.JMTitleBar;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.logger.Logger;

import dagger.android.support.AndroidSupportInjection;

public abstract class JMBaseFragment extends JMBaseRxFragment implements JMTitleBar.Delegate, JMBaseView {
    private Unbinder unbinder;
    protected JMTitleBar mTitleBar;
    protected Toolbar mToolbar;
    protected LoadService mBaseLoadService;
    /**
     * Set on the first visible report and never cleared here, so onLazyLoadOnce runs at most once
     * per fragment instance, even if the view is rebuilt.
     */
    protected boolean mIsLoadedData = false;
    /**
     * Null when createPresenter returns null; otherwise this fragment is attached to it as its
     * view.
     */
    protected JMBasePresenter<JMBaseView> mPresenter;//presenter

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bars are created in onCreateView, so here only the bar matching getTopBarType is
        // non-null.
        if (mTitleBar != null) {
            initTitleBar(mTitleBar);
        }
        if (mToolbar != null) {
            initToolBar(mToolbar);
        }
        //初始化presenter
        mPresenter = createPresenter();
        // As a lifecycle observer, the presenter drops its view reference when this fragment is
        // destroyed.
        if (mPresenter != null) {
            mPresenter.attachView(this);
            getLifecycle().addObserver(mPresenter);
        }
        initView(savedInstanceState);
        setListener();
        processLogic(savedInstanceState);
        // When isShowSuccess is false, the content stays in whatever state LoadSir gave it on
        // register until the subclass calls showSuccess or showLayout.
        if (isShowSuccess()) {
            showSuccess();
        }
    }
    public void setStatusBarView(View statusBarView) {
        ImmersionBar.setStatusBarView(this, statusBarView);
    }
    /**
     * 是否深色状态栏字体
     *
     * @return true 深色
     */
    protected boolean isBarDarkFont() {
        return false;
    }

    /**
     * 状态栏颜色设置，默认透明
     */
    protected void setGradual() {
        // Without a title bar there is no status bar view to size, so nothing is changed.
        if (mTitleBar == null) return;
        if (isBarDarkFont()) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true, 0.2f)
                    .init();
        }
        setStatusBarView(mTitleBar.getStatusBarView());
        // Gives the title bar's status bar background the device's status bar height.
        mTitleBar.setStatusBarBackgroundHeight(ImmersionBar.getStatusBarHeight(this));
    }


    /**
     * 是否显示成功页面,true 直接显示 false 使用{@link #showLayout(Class)}来控制
     *
     * @return true 默认
     */
    protected boolean isShowSuccess() {
        return true;
    }

    /**
     * 显示成功页面
     */
    protected void showSuccess() {
        // Needs onContentViewInitCompleted to have run first, which onCreateView does for None,
        // TitleBar and Toolbar.
        mBaseLoadService.showSuccess();
    }

    protected void onContentViewInitCompleted(@NonNull View contentView) {
        // Registers each content view, so a rebuilt view gets its own load service.
        mBaseLoadService = LoadSir.getDefault().register(contentView, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // LoadSir calls this when a status page asks to reload, and the call is passed on
                // to the overridable onNetReload.
                onNetReload(v);
            }
        });
    }

    protected void showLayout(Class<? extends Callback> clazz) {
        // Covers the content view with the page of that callback class until another show call
        // replaces it.
        mBaseLoadService.showCallback(clazz);
    }

    /**
     * 布局重新重载
     *
     * @param v view
     */
    protected void onNetReload(View v) {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The bar fields are set during this call, before onViewCreated reads them.
        View view = initContentView();
        // ButterKnife binds against the whole root, so bound views can be in the bar layout or the
        // content layout; the unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private View initContentView() {
        View rootView = null;
        // Each builder inflates the subclass content layout and registers it with LoadSir.
        if (getTopBarType() == JMTopBarType.None) {
            rootView = initNoTitleBarContentView();
        } else if (getTopBarType() == JMTopBarType.TitleBar) {
            rootView = initTitleBarContentView();
        } else if (getTopBarType() == JMTopBarType.Toolbar) {
            rootView = initToolbarContentView();
        }
        return rootView;
    }
    public void setTitle(@NonNull CharSequence title) {
        // Only the bar of the current top bar type gets the title; with None the call does
        // nothing.
        if (getTopBarType() == JMTopBarType.TitleBar) {
            mTitleBar.setTitleText(title);
        } else if (getTopBarType() == JMTopBarType.Toolbar) {
            mToolbar.setTitle(title);
        }
    }

    protected void initTitleBar(@NonNull JMTitleBar titleBar) {

    }

    protected void initToolBar(@NonNull Toolbar toolbar) {

    }

    private View initTitleBarContentView() {
        // isLinear picks between a linear root and a merge-based root; both must contain
        // title_bar_stub and contentVs.
        View rootView = LayoutInflater.from(getActivity()).inflate(
                isLinear() ? R.layout.root_title_bar_layout_linear : R.layout.root_title_bar_layout_merge, null);


        ViewStub titleBarVs = findViewById(rootView, R.id.title_bar_stub);
        titleBarVs.setLayoutResource(R.layout.inc_title_bar);
        titleBarVs.inflate();
        mTitleBar = findViewById(rootView, R.id.titleBar);
        // The fragment itself receives title bar events as its JMTitleBar.Delegate.
        mTitleBar.setDelegate(this);

        ViewStub viewStub = findViewById(rootView, R.id.contentVs);
        viewStub.setLayoutResource(getRootLayoutResID());
        View contentView = viewStub.inflate();
        // Only the content view goes to LoadSir, not the root, so status pages cover the content
        // area and leave the bar in place.
        onContentViewInitCompleted(contentView);
        return rootView;
    }


    private View initNoTitleBarContentView() {
        View rootView = LayoutInflater.from(getActivity()).inflate(
                R.layout.layout_fragment_root, null);
        ViewStub viewStub = findViewById(rootView, R.id.contentVs);
        viewStub.setLayoutResource(getRootLayoutResID());
        View contentView = viewStub.inflate();
        onContentViewInitCompleted(contentView);
        return rootView;
    }

    protected View initToolbarContentView() {
        View rootView = LayoutInflater.from(getActivity()).inflate(
                isLinear() ? R.layout.layout_fragment_linear_root :
                        R.layout.layout_fragment_root_frame, null);
        ViewStub toolbarVs = findViewById(rootView, R.id.title_bar_stub);
        toolbarVs.setLayoutResource(R.layout.inc_toolbar);
        toolbarVs.inflate();
        mToolbar = findViewById(rootView, R.id.toolbar);
        ViewStub viewStub = findViewById(rootView, R.id.contentVs);
        viewStub.setLayoutResource(getRootLayoutResID());
        View contentView = viewStub.inflate();
        onContentViewInitCompleted(contentView);
        // Opts the fragment into options menu callbacks.
        setHasOptionsMenu(true);
        return rootView;
    }

    protected boolean isLinear() {
        return true;
    }

    protected JMTopBarType getTopBarType() {
        return JMTopBarType.None;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Compared before super stores the new hint; afterwards getUserVisibleHint would already
        // equal it and no change would be seen.
        boolean changeToUser = (isVisibleToUser != getUserVisibleHint());//改变可见状态
        super.setUserVisibleHint(isVisibleToUser);
        // Only a resumed fragment reports here; before that, onResume makes the first report. For
        // example, a page resumed with hint false gets nothing from onResume, and a later
        // setUserVisibleHint(true) fires the lazy load and onVisibleToUser.
        if (isResumed() && changeToUser) {
            handleOnVisibilityChangedToUser(getUserVisibleHint());
        }
    }

    /**
     * replace结束后，由hide或show切换使隐藏状态改变
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reports on every hidden change, without checking the user-visible hint.
        handleOnVisibilityChangedToUser(!hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both checks stop a hidden fragment, or one off-screen in a pager, from reporting itself
        // visible on resume.
        if (getUserVisibleHint() && !isHidden()) {
            handleOnVisibilityChangedToUser(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint() && !isHidden()) {
            handleOnVisibilityChangedToUser(false);
        }
    }

    private void handleOnVisibilityChangedToUser(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            if (!mIsLoadedData) {
                Logger.d(getClass().getSimpleName() + " 懒加载一次");
                // The flag is set before onLazyLoadOnce runs, so a visibility report made from
                // inside it cannot start a second load.
                mIsLoadedData = true;
                onLazyLoadOnce();
            }
            Logger.d(getClass().getSimpleName() + " 对用户可见");
            // Runs on every visible report, including the one that also triggered the lazy load.
            onVisibleToUser();
        } else {
            Logger.d(getClass().getSimpleName() + " 对用户不可见");
            onInvisibleToUser();
        }
    }

    /**
     * 懒加载,只加载一次
     */
    protected void onLazyLoadOnce() {

    }

    /**
     * 当 fragment 显示时的回调
     */
    protected void onVisibleToUser() {

    }

    /**
     * 当 fragment 藏起的时候回调,本方法一般在 {@link #onPause ()} 时调用
     */
    protected void onInvisibleToUser() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach, so injected fields are set before onCreate and the
        // view callbacks.
        if (isOpenDagger()) AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    protected boolean isOpenDagger() {
        return false;
    }

    /**
     * 初始化Presenter
     *
     * @return JMBasePresenter
     */
    protected abstract JMBasePresenter<JMBaseView> createPresenter();

    protected abstract int getRootLayoutResID();

    protected abstract void initView(@Nullable Bundle savedInstanceState);

    protected abstract void setListener();

    protected abstract void processLogic(@Nullable Bundle savedInstanceState);
}
