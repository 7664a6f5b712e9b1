/*
 * Hands FetchIsUserExist objects to Dagger, each built around an ApplicationDataStore taken from
 * the held provider; create wraps a provider, and newInstance runs the constructor directly.
 */
package com.bramerix.gemovies.domain.application;

import com.bramerix.gemovies.data.application.ApplicationDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class FetchIsUserExist_Factory implements Factory<FetchIsUserExist> {
  private final Provider<ApplicationDataStore> dataSourceProvider;

  public FetchIsUserExist_Factory(Provider<ApplicationDataStore> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public FetchIsUserExist get() {
    // The provider is asked again on each call and a new object is returned each time, so whether
    // instances share one store depends only on that provider.
    return newInstance(dataSourceProvider.get());
  }

  public static FetchIsUserExist_Factory create(
      Provider<ApplicationDataStore> dataSourceProvider) {
    return new FetchIsUserExist_Factory(dataSourceProvider);
  }

  public static FetchIsUserExist newInstance(ApplicationDataStore dataSource) {
    return new FetchIsUserExist(dataSource);
  }
}
