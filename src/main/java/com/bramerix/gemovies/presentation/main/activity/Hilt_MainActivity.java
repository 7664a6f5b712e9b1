/*
 * Has Hilt inject MainActivity's fields the first time the activity gets a context. The
 * constructor adds a context-available listener that calls inject(), and the injected flag makes
 * every later call return at once.
 */
package com.bramerix.gemovies.presentation.main.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.bramerix.gemovies.core.utils.ui.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MainActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_MainActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Setting the flag before the injector call means a second inject(), from the listener or
      // from BaseActivity, never injects the same activity twice.
      injected = true;
      ((MainActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectMainActivity(UnsafeCasts.<MainActivity>unsafeCast(this));
    }
  }
}
