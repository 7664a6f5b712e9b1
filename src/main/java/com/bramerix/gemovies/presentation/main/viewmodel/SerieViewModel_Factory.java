/*
 * Builds SerieViewModel instances from a single FetchSerieRows provider, which is resolved only
 * when get runs and is handed to newInstance.
 */
package com.bramerix.gemovies.presentation.main.viewmodel;

import com.bramerix.gemovies.domain.main.FetchSerieRows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SerieViewModel_Factory implements Factory<SerieViewModel> {
  private final Provider<FetchSerieRows> fetchSerieRowsProvider;

  public SerieViewModel_Factory(Provider<FetchSerieRows> fetchSerieRowsProvider) {
    this.fetchSerieRowsProvider = fetchSerieRowsProvider;
  }

  @Override
  public SerieViewModel get() {
    // Resolves the provider on every call, so each get returns a newly constructed SerieViewModel.
    return newInstance(fetchSerieRowsProvider.get());
  }

  public static SerieViewModel_Factory create(
      Provider<FetchSerieRows> fetchSerieRowsProvider) {
    return new SerieViewModel_Factory(fetchSerieRowsProvider);
  }

  public static SerieViewModel newInstance(FetchSerieRows fetchSerieRows) {
    return new SerieViewModel(fetchSerieRows);
  }
}
