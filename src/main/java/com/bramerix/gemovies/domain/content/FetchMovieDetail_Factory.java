/*
 * Gives Dagger a way to build FetchMovieDetail around a ContentRepository, with get resolving the
 * stored provider and newInstance doing the construction.
 */
package com.bramerix.gemovies.domain.content;

import com.bramerix.gemovies.data.content.ContentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class FetchMovieDetail_Factory implements Factory<FetchMovieDetail> {
  private final Provider<ContentRepository> repositoryProvider;

  public FetchMovieDetail_Factory(Provider<ContentRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FetchMovieDetail get() {
    // Provider lookup happens on every call, and each call returns a separate FetchMovieDetail
    // object.
    return newInstance(repositoryProvider.get());
  }

  public static FetchMovieDetail_Factory create(Provider<ContentRepository> repositoryProvider) {
    return new FetchMovieDetail_Factory(repositoryProvider);
  }

  public static FetchMovieDetail newInstance(ContentRepository repository) {
    return new FetchMovieDetail(repository);
  }
}
