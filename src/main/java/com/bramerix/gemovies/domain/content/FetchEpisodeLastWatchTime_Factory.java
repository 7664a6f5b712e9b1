/*
 * Creates FetchEpisodeLastWatchTime objects for Dagger from a ContentRepository provider; create
 * wraps that provider, and newInstance does the construction for both paths.
 */
package com.bramerix.gemovies.domain.content;

import com.bramerix.gemovies.data.content.ContentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class FetchEpisodeLastWatchTime_Factory implements Factory<FetchEpisodeLastWatchTime> {
  private final Provider<ContentRepository> repositoryProvider;

  public FetchEpisodeLastWatchTime_Factory(Provider<ContentRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FetchEpisodeLastWatchTime get() {
    // Each call asks the provider for a repository and builds a fresh FetchEpisodeLastWatchTime,
    // so the factory itself keeps no state beyond the provider.
    return newInstance(repositoryProvider.get());
  }

  public static FetchEpisodeLastWatchTime_Factory create(
      Provider<ContentRepository> repositoryProvider) {
    return new FetchEpisodeLastWatchTime_Factory(repositoryProvider);
  }

  public static FetchEpisodeLastWatchTime newInstance(ContentRepository repository) {
    return new FetchEpisodeLastWatchTime(repository);
  }
}
