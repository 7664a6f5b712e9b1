package com.bramerix.gemovies.core.utils.ui;

/**
 * Generated entry point to inject a {@link BaseActivity}.
 */
public interface BaseActivity_GeneratedInjector {
  /**
   * Receives the activity instance whose injected members are to be set.
   */
  void injectBaseActivity(BaseActivity baseActivity);
}
