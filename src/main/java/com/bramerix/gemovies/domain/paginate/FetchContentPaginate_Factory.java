/*
 * Dagger factory for FetchContentPaginate: it keeps a PaginateRepository provider and constructs
 * the use case on demand through newInstance.
 */
package com.bramerix.gemovies.domain.paginate;

import com.bramerix.gemovies.data.paginate.PaginateRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchContentPaginate_Factory implements Factory<FetchContentPaginate> {
  private final Provider<PaginateRepository> repositoryProvider;

  public FetchContentPaginate_Factory(Provider<PaginateRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FetchContentPaginate get() {
    return newInstance(repositoryProvider.get());
  }

  public static FetchContentPaginate_Factory create(
      Provider<PaginateRepository> repositoryProvider) {
    return new FetchContentPaginate_Factory(repositoryProvider);
  }

  /**
   * Static, so a component that already holds a repository can construct the use case without
   * going through a factory object.
   */
  public static FetchContentPaginate newInstance(PaginateRepository repository) {
    return new FetchContentPaginate(repository);
  }
}
