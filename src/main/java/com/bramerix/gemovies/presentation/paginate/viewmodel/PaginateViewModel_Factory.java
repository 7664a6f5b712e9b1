/*
 * Builds PaginateViewModel instances for Dagger from providers of a SavedStateHandle and a
 * FetchContentPaginate use case. Both providers are stored at construction and resolved only
 * inside get, which hands them to newInstance in constructor order.
 */
package com.bramerix.gemovies.presentation.paginate.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.bramerix.gemovies.domain.paginate.FetchContentPaginate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaginateViewModel_Factory implements Factory<PaginateViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FetchContentPaginate> fetchContentPaginateProvider;

  public PaginateViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchContentPaginate> fetchContentPaginateProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.fetchContentPaginateProvider = fetchContentPaginateProvider;
  }

  @Override
  public PaginateViewModel get() {
    // Resolves both providers on every call, so each get yields a newly constructed
    // PaginateViewModel.
    return newInstance(savedStateHandleProvider.get(), fetchContentPaginateProvider.get());
  }

  /**
   * Only wraps the providers; nothing is obtained from them until get is called.
   */
  public static PaginateViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchContentPaginate> fetchContentPaginateProvider) {
    return new PaginateViewModel_Factory(savedStateHandleProvider, fetchContentPaginateProvider);
  }

  /**
   * Direct constructor call with no provider lookup; arguments must stay in the order the
   * PaginateViewModel constructor declares.
   */
  public static PaginateViewModel newInstance(SavedStateHandle savedStateHandle,
      FetchContentPaginate fetchContentPaginate) {
    return new PaginateViewModel(savedStateHandle, fetchContentPaginate);
  }
}
