/*
 * Builds CastViewModel instances for Dagger from providers of a SavedStateHandle and two
 * cast-related use cases. Providers are only stored at construction. The get method resolves all
 * three and passes them to newInstance, which calls the CastViewModel constructor with the
 * parameters in the same order.
 */
package com.bramerix.gemovies.presentation.paginate.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.bramerix.gemovies.domain.paginate.FetchCastContentDetail;
import com.bramerix.gemovies.domain.paginate.FetchCastInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CastViewModel_Factory implements Factory<CastViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FetchCastInfo> fetchCastInfoProvider;

  private final Provider<FetchCastContentDetail> fetchCastContentDetailProvider;

  public CastViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchCastInfo> fetchCastInfoProvider,
      Provider<FetchCastContentDetail> fetchCastContentDetailProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.fetchCastInfoProvider = fetchCastInfoProvider;
    this.fetchCastContentDetailProvider = fetchCastContentDetailProvider;
  }

  @Override
  public CastViewModel get() {
    // A fresh CastViewModel is built on each call; the SavedStateHandle comes from its provider,
    // so it reflects whatever handle that provider supplies at the time.
    return newInstance(savedStateHandleProvider.get(), fetchCastInfoProvider.get(), fetchCastContentDetailProvider.get());
  }

  /**
   * Stores the providers without resolving them, so no use case or saved-state handle is obtained
   * until get runs.
   */
  public static CastViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchCastInfo> fetchCastInfoProvider,
      Provider<FetchCastContentDetail> fetchCastContentDetailProvider) {
    return new CastViewModel_Factory(savedStateHandleProvider, fetchCastInfoProvider, fetchCastContentDetailProvider);
  }

  /**
   * Bypasses providers entirely; the argument order savedStateHandle, fetchCastInfo,
   * fetchCastContentDetail must match the CastViewModel constructor.
   */
  public static CastViewModel newInstance(SavedStateHandle savedStateHandle,
      FetchCastInfo fetchCastInfo, FetchCastContentDetail fetchCastContentDetail) {
    return new CastViewModel(savedStateHandle, fetchCastInfo, fetchCastContentDetail);
  }
}
