/*
 * Produces FetchContentRecommend objects for Dagger, each wired to a ContentRepository resolved
 * from the held provider, while newInstance serves callers that already have a repository.
 */
package com.bramerix.gemovies.domain.content;

import com.bramerix.gemovies.data.content.ContentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class FetchContentRecommend_Factory implements Factory<FetchContentRecommend> {
  private final Provider<ContentRepository> repositoryProvider;

  public FetchContentRecommend_Factory(Provider<ContentRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FetchContentRecommend get() {
    // The repository is fetched at call time rather than when the factory is built, and each call
    // returns a new FetchContentRecommend.
    return newInstance(repositoryProvider.get());
  }

  public static FetchContentRecommend_Factory create(
      Provider<ContentRepository> repositoryProvider) {
    return new FetchContentRecommend_Factory(repositoryProvider);
  }

  public static FetchContentRecommend newInstance(ContentRepository repository) {
    return new FetchContentRecommend(repository);
  }
}
