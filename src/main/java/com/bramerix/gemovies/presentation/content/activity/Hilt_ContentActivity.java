/*
 * Base activity that fills a ContentActivity's injected members once, when a context first becomes
 * available, by casting itself to a component holder and passing itself to that component's
 * injector.
 */
package com.bramerix.gemovies.presentation.content.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.bramerix.gemovies.core.utils.ui.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ContentActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_ContentActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The flag makes later calls, from the listener or any direct call to inject, do nothing after
    // the first one.
    if (!injected) {
      injected = true;
      ((ContentActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectContentActivity((ContentActivity) UnsafeCasts.<Object>unsafeCast(this));
    }
  }
}
