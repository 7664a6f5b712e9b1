/*
 * Supplies MainViewModel to Dagger from a FetchUpdateVersion provider. The provider is read on
 * each get() call, and the value is passed to newInstance, which calls the constructor.
 */
package com.bramerix.gemovies.presentation.main.viewmodel;

import com.bramerix.gemovies.domain.main.FetchUpdateVersion;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<FetchUpdateVersion> fetchUpdateVersionProvider;

  public MainViewModel_Factory(Provider<FetchUpdateVersion> fetchUpdateVersionProvider) {
    this.fetchUpdateVersionProvider = fetchUpdateVersionProvider;
  }

  @Override
  public MainViewModel get() {
    // Each call returns a new MainViewModel. Whether FetchUpdateVersion is shared is decided by
    // the scope of that use case's binding.
    return newInstance(fetchUpdateVersionProvider.get());
  }

  public static MainViewModel_Factory create(
      Provider<FetchUpdateVersion> fetchUpdateVersionProvider) {
    return new MainViewModel_Factory(fetchUpdateVersionProvider);
  }

  /**
   * Lets a caller build the view model from a FetchUpdateVersion it already holds.
   */
  public static MainViewModel newInstance(FetchUpdateVersion fetchUpdateVersion) {
    return new MainViewModel(fetchUpdateVersion);
  }
}
