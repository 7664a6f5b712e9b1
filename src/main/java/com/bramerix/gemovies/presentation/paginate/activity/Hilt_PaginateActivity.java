/*
 * Base activity for PaginateActivity that requests Hilt field injection when a Context becomes
 * available. The constructor registers a listener that calls inject, and the injected flag limits
 * injection to one run per instance.
 */
package com.bramerix.gemovies.presentation.paginate.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.bramerix.gemovies.core.utils.ui.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PaginateActivity extends BaseActivity {
  /**
   * Flipped to true before the injector is called, so later calls are no-ops even if that first
   * injection threw.
   */
  private boolean injected = false;

  Hilt_PaginateActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Androidx dispatches this listener during onCreate, so injected fields are set before
    // subclass onCreate logic reads them.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The cast chain assumes the runtime object is a GeneratedComponentManagerHolder whose
    // component implements PaginateActivity_GeneratedInjector, and fails with a ClassCastException
    // if not.
    if (!injected) {
      injected = true;
      ((PaginateActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectPaginateActivity(UnsafeCasts.<PaginateActivity>unsafeCast(this));
    }
  }
}
