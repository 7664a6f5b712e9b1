/*
 * Provides FetchMovieLastWatchTime objects to Dagger, each constructed with a ContentRepository
 * that the held provider supplies when get runs.
 */
package com.bramerix.gemovies.domain.content;

import com.bramerix.gemovies.data.content.ContentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class FetchMovieLastWatchTime_Factory implements Factory<FetchMovieLastWatchTime> {
  private final Provider<ContentRepository> repositoryProvider;

  public FetchMovieLastWatchTime_Factory(Provider<ContentRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FetchMovieLastWatchTime get() {
    // Routing through newInstance keeps a single construction path for injected use and for
    // callers that already hold a repository.
    return newInstance(repositoryProvider.get());
  }

  public static FetchMovieLastWatchTime_Factory create(
      Provider<ContentRepository> repositoryProvider) {
    return new FetchMovieLastWatchTime_Factory(repositoryProvider);
  }

  public static FetchMovieLastWatchTime newInstance(ContentRepository repository) {
    return new FetchMovieLastWatchTime(repository);
  }
}
