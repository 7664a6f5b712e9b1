/*
 * Binds the player layout by finding the progress bar pbPlayer and playerView under the root view,
 * then passing both, with the root, to ActivityPlayerBinding.
 */
package com.bramerix.gemovies.databinding;

import android.view.View;

import com.bramerix.gemovies.R;

/**
 * Generated binding of R.layout.activity_player: its views are looked up once, by id.
 */
public class ActivityPlayerBindingImpl extends ActivityPlayerBinding {
  public ActivityPlayerBindingImpl(Object bindingComponent, View root) {
    super(bindingComponent, root, 0, root.findViewById(R.id.pbPlayer), root.findViewById(R.id.playerView));
  }
}
