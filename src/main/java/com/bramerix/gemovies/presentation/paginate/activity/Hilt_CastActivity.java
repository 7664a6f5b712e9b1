/*
 * Base activity for CastActivity that requests Hilt field injection as soon as a Context is
 * available. The constructor registers a listener that calls inject. The injected flag keeps the
 * injection to a single run per instance, whichever caller gets there first.
 */
package com.bramerix.gemovies.presentation.paginate.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.bramerix.gemovies.core.utils.ui.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CastActivity extends BaseActivity {
  /**
   * Set before injection runs, so a second call, or a retry after a failed injection, does
   * nothing.
   */
  private boolean injected = false;

  Hilt_CastActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Androidx fires context-available listeners during onCreate, so dependencies are in place
    // before subclass code in onCreate uses them.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The casts require that this object is a GeneratedComponentManagerHolder whose component
    // implements CastActivity_GeneratedInjector; otherwise a ClassCastException is thrown.
    if (!injected) {
      injected = true;
      ((CastActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectCastActivity(UnsafeCasts.<CastActivity>unsafeCast(this));
    }
  }
}
