/*
 * Supplies MovieViewModel to Dagger from a FetchMovieRows provider. Each get() call reads the
 * provider and builds a new view model through newInstance.
 */
package com.bramerix.gemovies.presentation.main.viewmodel;

import com.bramerix.gemovies.domain.main.FetchMovieRows;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MovieViewModel_Factory implements Factory<MovieViewModel> {
  private final Provider<FetchMovieRows> fetchMovieRowsProvider;

  public MovieViewModel_Factory(Provider<FetchMovieRows> fetchMovieRowsProvider) {
    this.fetchMovieRowsProvider = fetchMovieRowsProvider;
  }

  @Override
  public MovieViewModel get() {
    return newInstance(fetchMovieRowsProvider.get());
  }

  public static MovieViewModel_Factory create(Provider<FetchMovieRows> fetchMovieRowsProvider) {
    return new MovieViewModel_Factory(fetchMovieRowsProvider);
  }

  /**
   * Calls the MovieViewModel constructor directly and skips any provider lookup.
   */
  public static MovieViewModel newInstance(FetchMovieRows fetchMovieRows) {
    return new MovieViewModel(fetchMovieRows);
  }
}
