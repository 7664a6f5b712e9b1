/*
 * Lets Dagger build FetchSerieDetail around a ContentRepository drawn from the held provider, with
 * create and newInstance as the static entry points.
 */
package com.bramerix.gemovies.domain.content;

import com.bramerix.gemovies.data.content.ContentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class FetchSerieDetail_Factory implements Factory<FetchSerieDetail> {
  private final Provider<ContentRepository> repositoryProvider;

  public FetchSerieDetail_Factory(Provider<ContentRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FetchSerieDetail get() {
    // Each call resolves the provider once and builds one new FetchSerieDetail; no instance is
    // kept between calls.
    return newInstance(repositoryProvider.get());
  }

  public static FetchSerieDetail_Factory create(Provider<ContentRepository> repositoryProvider) {
    return new FetchSerieDetail_Factory(repositoryProvider);
  }

  public static FetchSerieDetail newInstance(ContentRepository repository) {
    return new FetchSerieDetail(repository);
  }
}
