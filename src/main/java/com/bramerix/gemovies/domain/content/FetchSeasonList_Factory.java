/*
 * Creates FetchSeasonList objects for Dagger; get resolves a ContentRepository from the held
 * provider and hands it to the constructor via newInstance.
 */
package com.bramerix.gemovies.domain.content;

import com.bramerix.gemovies.data.content.ContentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class FetchSeasonList_Factory implements Factory<FetchSeasonList> {
  private final Provider<ContentRepository> repositoryProvider;

  public FetchSeasonList_Factory(Provider<ContentRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FetchSeasonList get() {
    // The repository is obtained lazily on each call, and every call returns a new
    // FetchSeasonList.
    return newInstance(repositoryProvider.get());
  }

  public static FetchSeasonList_Factory create(Provider<ContentRepository> repositoryProvider) {
    return new FetchSeasonList_Factory(repositoryProvider);
  }

  public static FetchSeasonList newInstance(ContentRepository repository) {
    return new FetchSeasonList(repository);
  }
}
