/*
 * Builds FetchCastContentDetail objects for Dagger by pairing a PaginateRepository provider with
 * the use case's constructor; get() and the static newInstance share one construction path.
 */
package com.bramerix.gemovies.domain.paginate;

import com.bramerix.gemovies.data.paginate.PaginateRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchCastContentDetail_Factory implements Factory<FetchCastContentDetail> {
  private final Provider<PaginateRepository> repositoryProvider;

  public FetchCastContentDetail_Factory(Provider<PaginateRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FetchCastContentDetail get() {
    // The repository is pulled from the provider on every call, so each get() yields a new use
    // case object.
    return newInstance(repositoryProvider.get());
  }

  public static FetchCastContentDetail_Factory create(
      Provider<PaginateRepository> repositoryProvider) {
    return new FetchCastContentDetail_Factory(repositoryProvider);
  }

  public static FetchCastContentDetail newInstance(PaginateRepository repository) {
    return new FetchCastContentDetail(repository);
  }
}
