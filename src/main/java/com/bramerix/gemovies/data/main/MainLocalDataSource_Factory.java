/*
 * Dagger Factory that builds a MainLocalDataSource over a SearchDao and a ProfileDao. Both DAO
 * providers are stored and read on each get, search DAO first and then profile DAO. newInstance
 * calls the constructor with the two DAOs in that order, and it also serves callers that already
 * hold both DAOs.
 */
package com.bramerix.gemovies.data.main;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MainLocalDataSource_Factory implements Factory<MainLocalDataSource> {
  private final Provider<SearchDao> searchDaoProvider;

  private final Provider<ProfileDao> profileDaoProvider;

  public MainLocalDataSource_Factory(Provider<SearchDao> searchDaoProvider,
      Provider<ProfileDao> profileDaoProvider) {
    this.searchDaoProvider = searchDaoProvider;
    this.profileDaoProvider = profileDaoProvider;
  }

  @Override
  public MainLocalDataSource get() {
    return newInstance(searchDaoProvider.get(), profileDaoProvider.get());
  }

  public static MainLocalDataSource_Factory create(Provider<SearchDao> searchDaoProvider,
      Provider<ProfileDao> profileDaoProvider) {
    return new MainLocalDataSource_Factory(searchDaoProvider, profileDaoProvider);
  }

  public static MainLocalDataSource newInstance(SearchDao searchDao, ProfileDao profileDao) {
    return new MainLocalDataSource(searchDao, profileDao);
  }
}
