/*
 * Builds FetchUserToken objects for Dagger from an ApplicationDataStore that the stored provider
 * supplies; create and the constructor both just keep that provider.
 */
package com.bramerix.gemovies.domain.application;

import com.bramerix.gemovies.data.application.ApplicationDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class FetchUserToken_Factory implements Factory<FetchUserToken> {
  private final Provider<ApplicationDataStore> dataSourceProvider;

  public FetchUserToken_Factory(Provider<ApplicationDataStore> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public FetchUserToken get() {
    // Each call resolves the provider and then delegates to newInstance, which yields a distinct
    // FetchUserToken every time.
    return newInstance(dataSourceProvider.get());
  }

  public static FetchUserToken_Factory create(
      Provider<ApplicationDataStore> dataSourceProvider) {
    return new FetchUserToken_Factory(dataSourceProvider);
  }

  public static FetchUserToken newInstance(ApplicationDataStore dataSource) {
    return new FetchUserToken(dataSource);
  }
}
