/*
 * Exercises JMBaseActivity, JMBaseFragment and JMBaseCompoundButton through small subclasses
 * declared at the end of the class. The first test runs under InjectingApp, whose injector gives
 * the activity its own injector, and that injector marks an InjectedFragment. The flag read after
 * recreate therefore shows that a fragment restored by the fragment manager is injected through
 * the activity. The second test rebuilds a fragment's view through the back stack and checks that
 * load states still switch on the new view. The third builds a compound button without attributes
 * and expects a button drawable.
 */
package com.fennovel.jmsmartutils.controller;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.fennovel.jmsmartutils.R;
import com.fennovel.jmsmartutils.widget.JMBaseCompoundButton;
import com.kingja.loadsir.callback.Callback;

import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The base classes that the app's screens, fragments and widgets extend. */
@RunWith(RobolectricTestRunner.class)
public class BaseClassesTest {

    @Test
    @Config(application = InjectingApp.class)
    public void injectedActivityIsRecreatedWithItsInjectedFragment() {
        // setup() runs the activity through create, start and resume, so the fragment can be
        // committed right away.
        ActivityController<InjectedActivity> controller = Robolectric.buildActivity(InjectedActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new InjectedFragment(), "injected").commitNow();
        // recreate restores the fragment from saved state under its tag as a new object whose flag
        // starts false, so the flag can only be true if the fragment was injected again.
        controller.recreate();
        assertTrue(((InjectedFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag("injected")).injected);
    }

    @Test
    public void rebuiltFragmentViewShowsItsLoadStates() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        FragmentManager manager = activity.getSupportFragmentManager();
        PlainFragment fragment = new PlainFragment();
        manager.beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Replacing the fragment with a back-stack entry destroys its view; popping the entry
        // brings the same fragment object back with a new view.
        manager.beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        manager.executePendingTransactions();
        manager.popBackStackImmediate();
        // The error state covers the content so tv_time is not shown. showSuccess must then reveal
        // it on the rebuilt view, not on the destroyed one.
        fragment.showLayout(ErrorState.class);
        assertFalse(fragment.requireView().findViewById(R.id.tv_time).isShown());
        fragment.showSuccess();
        assertTrue(fragment.requireView().findViewById(R.id.tv_time).isShown());
    }

    @Test
    public void checkButtonWithoutStyleShowsTheCheckBoxIndicator() {
        Application app = RuntimeEnvironment.getApplication();
        // With null attributes, the indicator must come from the button's own defaults.
        CheckButton button = new CheckButton(new ContextThemeWrapper(app, R.style.Theme_AppCompat), null);
        assertNotNull(button.getButtonDrawable());
    }

    /**
     * The injector treats each instance it injects as an InjectedActivity, so any other activity
     * would throw ClassCastException. The injector it hands over marks whatever fragment it
     * injects as injected.
     */
    public static class InjectingApp extends Application implements HasAndroidInjector {
        @Override
        public AndroidInjector<Object> androidInjector() {
            return instance -> ((InjectedActivity) instance).injector =
                    fragment -> ((InjectedFragment) fragment).injected = true;
        }
    }

    public static class InjectedActivity extends JMBaseActivity implements HasAndroidInjector {
        AndroidInjector<Object> injector;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before the base onCreate so AppCompat views in the layout find
            // their attributes.
            setTheme(R.style.Theme_AppCompat);
            super.onCreate(savedInstanceState);
        }

        @Override
        public AndroidInjector<Object> androidInjector() {
            // Returns the injector InjectingApp stored, which is what fragments in this activity
            // are injected with.
            return injector;
        }

        @Override
        protected boolean isOpenDagger() {
            return true;
        }

        @Override
        protected int getRootLayoutResID() {
            // Reuses a small library layout because the test needs no real screen.
            return R.layout.item_section_header;
        }

        @Override
        protected JMBasePresenter<JMBaseView> createPresenter() {
            return null;
        }

        @Override
        protected void initView(Bundle savedInstanceState) {
        }

        @Override
        protected void setListener() {
        }

        @Override
        protected void processLogic(Bundle savedInstanceState) {
        }
    }

    /**
     * Minimal fragment with no presenter. Its root layout, item_section_header, contains the
     * tv_time view that the load-state test checks.
     */
    public static class PlainFragment extends JMBaseFragment {
        @Override
        protected JMBasePresenter<JMBaseView> createPresenter() {
            return null;
        }

        @Override
        protected int getRootLayoutResID() {
            return R.layout.item_section_header;
        }

        @Override
        protected void initView(Bundle savedInstanceState) {
        }

        @Override
        protected void setListener() {
        }

        @Override
        protected void processLogic(Bundle savedInstanceState) {
        }

        @Override
        public void onClickLeftCtv() {
        }

        @Override
        public void onClickTitleCtv() {
        }

        @Override
        public void onClickRightCtv() {
        }

        @Override
        public void onClickRightSecondaryCtv() {
        }
    }

    /**
     * Opts into injection, so InjectedActivity's injector sets injected when the fragment is
     * created or restored.
     */
    public static class InjectedFragment extends PlainFragment {
        boolean injected;

        @Override
        protected boolean isOpenDagger() {
            return true;
        }
    }

    /**
     * A LoadSir state whose view is layout_fragment_root; showing it replaces the fragment's
     * content in view.
     */
    public static class ErrorState extends Callback {
        @Override
        public int onCreateView() {
            return R.layout.layout_fragment_root;
        }
    }

    /**
     * Empty hooks leave the base class's own setup as the only source of the button drawable.
     */
    static class CheckButton extends JMBaseCompoundButton {
        CheckButton(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void processLogic(AttributeSet attrs) {
        }
    }
}
