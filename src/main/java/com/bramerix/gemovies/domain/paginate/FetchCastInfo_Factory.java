/*
 * Supplies FetchCastInfo instances to Dagger, building each one from a PaginateRepository taken
 * from the held provider.
 */
package com.bramerix.gemovies.domain.paginate;

import com.bramerix.gemovies.data.paginate.PaginateRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchCastInfo_Factory implements Factory<FetchCastInfo> {
  private final Provider<PaginateRepository> repositoryProvider;

  public FetchCastInfo_Factory(Provider<PaginateRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FetchCastInfo get() {
    // Each call builds a new FetchCastInfo; whether the repository behind it is shared depends on
    // how that provider is bound.
    return newInstance(repositoryProvider.get());
  }

  public static FetchCastInfo_Factory create(Provider<PaginateRepository> repositoryProvider) {
    return new FetchCastInfo_Factory(repositoryProvider);
  }

  public static FetchCastInfo newInstance(PaginateRepository repository) {
    return new FetchCastInfo(repository);
  }
}
