/*
 * Gives typed access to the progress bar and the Media3 player view in the activity_player layout,
 * so callers need no view lookups. Each inflate or bind overload without a component argument
 * fills in DataBindingUtil's default component and forwards to its deprecated twin. That twin
 * passes the layout id to ViewDataBinding, which builds the concrete binding.
 */
package com.bramerix.gemovies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

import com.bramerix.gemovies.R;

@SuppressWarnings("unchecked")
public abstract class ActivityPlayerBinding extends ViewDataBinding {
  public final ProgressBar pbPlayer;

  public final PlayerView playerView;

  /**
   * Protected, so instances come only through ViewDataBinding's inflate and bind paths, which pass
   * in the views already found in the layout.
   */
  protected ActivityPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar pbPlayer, PlayerView playerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pbPlayer = pbPlayer;
    this.playerView = playerView;
  }

  public static ActivityPlayerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPlayerBinding inflate(LayoutInflater inflater,
      Object component) {
    // A null root with attachToRoot false leaves the inflated tree detached, so the caller must
    // attach getRoot() itself.
    return ViewDataBinding.<ActivityPlayerBinding>inflateInternal(inflater, R.layout.activity_player, null, false, component);
  }

  public static ActivityPlayerBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPlayerBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityPlayerBinding>inflateInternal(inflater, R.layout.activity_player, root, attachToRoot, component);
  }

  public static ActivityPlayerBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPlayerBinding bind(View view, Object component) {
    // Binds a view that is already inflated against the activity_player layout id and narrows the
    // base result to this type.
    return (ActivityPlayerBinding)bind(component, view, R.layout.activity_player);
  }
}
