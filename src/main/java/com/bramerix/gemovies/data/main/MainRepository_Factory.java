/*
 * Dagger Factory for MainRepository, which combines the main remote data source, the main local
 * data source and AppPreferences. The three providers are kept as fields and resolved in that
 * order on every get. They are then handed to newInstance, which calls the repository constructor.
 * create builds the factory from the same three providers.
 */
package com.bramerix.gemovies.data.main;

import com.bramerix.gemovies.data.application.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MainRepository_Factory implements Factory<MainRepository> {
  private final Provider<MainRemoteDataSource> remoteDataSourceProvider;

  private final Provider<MainLocalDataSource> localDataSourceProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  public MainRepository_Factory(Provider<MainRemoteDataSource> remoteDataSourceProvider,
      Provider<MainLocalDataSource> localDataSourceProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public MainRepository get() {
    // A new repository results from each call; the providers decide whether the sources inside are
    // shared between repositories.
    return newInstance(remoteDataSourceProvider.get(), localDataSourceProvider.get(), appPreferencesProvider.get());
  }

  public static MainRepository_Factory create(
      Provider<MainRemoteDataSource> remoteDataSourceProvider,
      Provider<MainLocalDataSource> localDataSourceProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    return new MainRepository_Factory(remoteDataSourceProvider, localDataSourceProvider, appPreferencesProvider);
  }

  // Parameter order mirrors the constructor: remote source, then local source, then preferences.
  public static MainRepository newInstance(MainRemoteDataSource remoteDataSource,
      MainLocalDataSource localDataSource, AppPreferences appPreferences) {
    return new MainRepository(remoteDataSource, localDataSource, appPreferences);
  }
}
