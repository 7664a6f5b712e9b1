package com.bramerix.gemovies.presentation.paginate.activity;

/**
 * Hilt_CastActivity casts its component to this type to inject a CastActivity.
 */
public interface CastActivity_GeneratedInjector {
  /**
   * Injects dependencies into the specified {@code CastActivity}.
   */
  void injectCastActivity(CastActivity castActivity);
}
