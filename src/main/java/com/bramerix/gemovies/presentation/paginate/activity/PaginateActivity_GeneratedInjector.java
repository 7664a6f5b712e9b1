package com.bramerix.gemovies.presentation.paginate.activity;

/**
 * Hilt_PaginateActivity casts its component to this type to inject a PaginateActivity.
 */
public interface PaginateActivity_GeneratedInjector {
  /**
   * Injects dependencies into the specified {@code PaginateActivity}.
   */
  void injectPaginateActivity(PaginateActivity paginateActivity);
}
