/*
 * Supplies FetchGenreMoreData objects through Dagger, passing each a ContentRepository pulled from
 * the held provider at the moment get is called.
 */
package com.bramerix.gemovies.domain.content;

import com.bramerix.gemovies.data.content.ContentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class FetchGenreMoreData_Factory implements Factory<FetchGenreMoreData> {
  private final Provider<ContentRepository> repositoryProvider;

  public FetchGenreMoreData_Factory(Provider<ContentRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FetchGenreMoreData get() {
    // Each call yields a new instance; any sharing of the repository between instances comes from
    // the provider's binding, not from this factory.
    return newInstance(repositoryProvider.get());
  }

  public static FetchGenreMoreData_Factory create(
      Provider<ContentRepository> repositoryProvider) {
    return new FetchGenreMoreData_Factory(repositoryProvider);
  }

  public static FetchGenreMoreData newInstance(ContentRepository repository) {
    return new FetchGenreMoreData(repository);
  }
}
