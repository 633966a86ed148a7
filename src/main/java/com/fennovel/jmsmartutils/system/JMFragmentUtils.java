package com.fennovel.jmsmartutils.system;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * Fragment 添加与显示切换
 */
public class JMFragmentUtils {

    /**
     * Adds the fragment, shown, to the container. State loss is allowed.
     */
    public static void add(FragmentManager fm, Fragment add, @IdRes int containerId) {
        // The class name is the tag, so two fragments of one class share a tag.
        fm.beginTransaction()
                .add(containerId, add, add.getClass().getName())
                .commitAllowingStateLoss();
    }

    /**
     * Shows show and hides every other fragment of the list (the list may contain show).
     */
    public static void showHide(Fragment show, List<Fragment> fragments) {
        // Every fragment in the list must belong to show's parent manager.
        FragmentTransaction ft = show.getParentFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment != show) {
                ft.hide(fragment);
            }
        }
        // Allowing state loss avoids a throw after the state is saved, but this change may then be
        // lost.
        ft.show(show).commitAllowingStateLoss();
    }
}
