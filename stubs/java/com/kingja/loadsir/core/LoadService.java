package com.kingja.loadsir.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for LoadSir's LoadService (com.kingja.loadsir), which no registry serves.
 * Puts a frame in the content view's place, holding the content and the state views; shows
 * one of them at a time.
 */
public class LoadService {

    private final FrameLayout loadLayout;
    private final View successView;
    private final Callback.OnReloadListener onReloadListener;
    private final Map<Class<? extends Callback>, View> callbackViews = new HashMap<>();

    LoadService(View target, Callback.OnReloadListener onReloadListener) {
        this.successView = target;
        this.onReloadListener = onReloadListener;
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeViewAt(index);
        loadLayout = new FrameLayout(target.getContext());
        loadLayout.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(loadLayout, index, params);
    }

    /**
     * Shows the original content again.
     */
    public void showSuccess() {
        show(successView);
    }

    /**
     * Shows the view of the given state in place of the content; the state is created and its
     * layout inflated on first use.
     */
    public void showCallback(Class<? extends Callback> callback) {
        // Unlike LoadSir, which throws IllegalArgumentException for a callback not added through
        // its builder, this stub creates any callback class on first use.
        View view = callbackViews.get(callback);
        if (view == null) {
            Callback instance;
            try {
                instance = callback.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("Cannot create " + callback.getName(), e);
            }
            view = LayoutInflater.from(loadLayout.getContext()).inflate(instance.onCreateView(), loadLayout, false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onReloadListener != null) {
                        onReloadListener.onReload(v);
                    }
                }
            });
            loadLayout.addView(view);
            callbackViews.put(callback, view);
        }
        show(view);
    }

    private void show(View view) {
        for (int i = 0; i < loadLayout.getChildCount(); i++) {
            View child = loadLayout.getChildAt(i);
            child.setVisibility(child == view ? View.VISIBLE : View.GONE);
        }
    }
}
