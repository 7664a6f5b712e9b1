/*
 * Builds ContentRepository from a ContentRemoteDataSource and an AppPreferences, asking each
 * provider for a fresh value on every get() call. It sits at the end of the content chain: context
 * and data store lead to the HTTP client and routes, then to the remote source, then here. Java's
 * left-to-right evaluation resolves the remote source before the preferences.
 */
package com.bramerix.gemovies.data.content;

import com.bramerix.gemovies.data.application.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentRepository_Factory implements Factory<ContentRepository> {
  private final Provider<ContentRemoteDataSource> remoteDataSourceProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  public ContentRepository_Factory(Provider<ContentRemoteDataSource> remoteDataSourceProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public ContentRepository get() {
    return newInstance(remoteDataSourceProvider.get(), appPreferencesProvider.get());
  }

  public static ContentRepository_Factory create(
      Provider<ContentRemoteDataSource> remoteDataSourceProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    return new ContentRepository_Factory(remoteDataSourceProvider, appPreferencesProvider);
  }

  /**
   * The argument order follows ContentRepository's constructor: the remote source, then the
   * preferences.
   */
  public static ContentRepository newInstance(ContentRemoteDataSource remoteDataSource,
      AppPreferences appPreferences) {
    return new ContentRepository(remoteDataSource, appPreferences);
  }
}
