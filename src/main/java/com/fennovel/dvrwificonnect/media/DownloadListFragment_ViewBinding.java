/*
 * Binds the download list fragment's RecyclerView field from a given root view and releases it on
 * unbind, which works only once.
 */
package com.fennovel.dvrwificonnect.media;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.dvrwificonnect.R;

/**
 * Binds the download list by id and clears it on unbind.
 */
public class DownloadListFragment_ViewBinding implements Unbinder {
  private DownloadListFragment target;

  /**
   * source is the fragment's inflated view, and only views under it are searched. A missing
   * rv_list, or one that is not a RecyclerView, throws.
   */
  public DownloadListFragment_ViewBinding(DownloadListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DownloadListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment no longer holds the list view.
    target.recyclerView = null;
  }
}
