/*
 * Builds FetchMovieDownloadLink objects for injection by resolving a ContentRepository from the
 * held provider and passing it to the constructor through newInstance.
 */
package com.bramerix.gemovies.domain.content;

import com.bramerix.gemovies.data.content.ContentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class FetchMovieDownloadLink_Factory implements Factory<FetchMovieDownloadLink> {
  private final Provider<ContentRepository> repositoryProvider;

  public FetchMovieDownloadLink_Factory(Provider<ContentRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FetchMovieDownloadLink get() {
    // Nothing is memoized here: each call resolves the provider again and returns a new
    // FetchMovieDownloadLink.
    return newInstance(repositoryProvider.get());
  }

  public static FetchMovieDownloadLink_Factory create(
      Provider<ContentRepository> repositoryProvider) {
    return new FetchMovieDownloadLink_Factory(repositoryProvider);
  }

  public static FetchMovieDownloadLink newInstance(ContentRepository repository) {
    return new FetchMovieDownloadLink(repository);
  }
}
