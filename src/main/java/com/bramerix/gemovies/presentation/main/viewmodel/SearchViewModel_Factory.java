/*
 * Builds SearchViewModel instances for Dagger from five Provider fields, one per use case the view
 * model needs. The constructor and create only store the providers and resolve none of them.
 * Dependencies are pulled when get runs, and get passes them to newInstance, which calls the
 * SearchViewModel constructor. The order of the providers, the parameters and the arguments is the
 * same at every step.
 */
package com.bramerix.gemovies.presentation.main.viewmodel;

import com.bramerix.gemovies.domain.main.DeleteLocalHistorySearch;
import com.bramerix.gemovies.domain.main.FetchDiscovery;
import com.bramerix.gemovies.domain.main.FetchLocalHistorySearchList;
import com.bramerix.gemovies.domain.main.FetchSearchResult;
import com.bramerix.gemovies.domain.main.PutLocalHistorySearch;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<FetchLocalHistorySearchList> fetchLocalHistorySearchListProvider;

  private final Provider<PutLocalHistorySearch> putLocalHistorySearchProvider;

  private final Provider<FetchSearchResult> fetchSearchResultProvider;

  private final Provider<DeleteLocalHistorySearch> deleteLocalHistorySearchProvider;

  private final Provider<FetchDiscovery> fetchDiscoveryProvider;

  public SearchViewModel_Factory(
      Provider<FetchLocalHistorySearchList> fetchLocalHistorySearchListProvider,
      Provider<PutLocalHistorySearch> putLocalHistorySearchProvider,
      Provider<FetchSearchResult> fetchSearchResultProvider,
      Provider<DeleteLocalHistorySearch> deleteLocalHistorySearchProvider,
      Provider<FetchDiscovery> fetchDiscoveryProvider) {
    this.fetchLocalHistorySearchListProvider = fetchLocalHistorySearchListProvider;
    this.putLocalHistorySearchProvider = putLocalHistorySearchProvider;
    this.fetchSearchResultProvider = fetchSearchResultProvider;
    this.deleteLocalHistorySearchProvider = deleteLocalHistorySearchProvider;
    this.fetchDiscoveryProvider = fetchDiscoveryProvider;
  }

  @Override
  public SearchViewModel get() {
    // Each provider is resolved once per call, in constructor-argument order, and a fresh
    // SearchViewModel is built every time; if any provider throws, no view model is created.
    return newInstance(fetchLocalHistorySearchListProvider.get(), putLocalHistorySearchProvider.get(), fetchSearchResultProvider.get(), deleteLocalHistorySearchProvider.get(), fetchDiscoveryProvider.get());
  }

  /**
   * Static entry point for the injector: it returns a new factory wrapping the given providers, so
   * no dependency is built until get is called.
   */
  public static SearchViewModel_Factory create(
      Provider<FetchLocalHistorySearchList> fetchLocalHistorySearchListProvider,
      Provider<PutLocalHistorySearch> putLocalHistorySearchProvider,
      Provider<FetchSearchResult> fetchSearchResultProvider,
      Provider<DeleteLocalHistorySearch> deleteLocalHistorySearchProvider,
      Provider<FetchDiscovery> fetchDiscoveryProvider) {
    return new SearchViewModel_Factory(fetchLocalHistorySearchListProvider, putLocalHistorySearchProvider, fetchSearchResultProvider, deleteLocalHistorySearchProvider, fetchDiscoveryProvider);
  }

  /**
   * Direct construction path that skips the providers; arguments must line up with the
   * SearchViewModel constructor, which this simply forwards to.
   */
  public static SearchViewModel newInstance(FetchLocalHistorySearchList fetchLocalHistorySearchList,
      PutLocalHistorySearch putLocalHistorySearch, FetchSearchResult fetchSearchResult,
      DeleteLocalHistorySearch deleteLocalHistorySearch, FetchDiscovery fetchDiscovery) {
    return new SearchViewModel(fetchLocalHistorySearchList, putLocalHistorySearch, fetchSearchResult, deleteLocalHistorySearch, fetchDiscovery);
  }
}
