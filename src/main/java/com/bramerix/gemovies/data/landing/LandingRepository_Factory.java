/*
 * Dagger Factory for LandingRepository, which needs the landing remote data source,
 * SettingSharedPrefUtil and AppPreferences. The three providers are kept as fields. get resolves
 * them in that order and passes the results to newInstance, which calls the repository constructor
 * with the arguments in the same order.
 */
package com.bramerix.gemovies.data.landing;

import com.bramerix.gemovies.core.utils.SettingSharedPrefUtil;
import com.bramerix.gemovies.data.application.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LandingRepository_Factory implements Factory<LandingRepository> {
  private final Provider<LandingRemoteDataSource> remoteDataSourceProvider;

  private final Provider<SettingSharedPrefUtil> settingSharedPrefUtilProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  public LandingRepository_Factory(Provider<LandingRemoteDataSource> remoteDataSourceProvider,
      Provider<SettingSharedPrefUtil> settingSharedPrefUtilProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.settingSharedPrefUtilProvider = settingSharedPrefUtilProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public LandingRepository get() {
    // Each provider is read once per get, so a new repository receives whatever instances those
    // providers hand out at that moment.
    return newInstance(remoteDataSourceProvider.get(), settingSharedPrefUtilProvider.get(), appPreferencesProvider.get());
  }

  public static LandingRepository_Factory create(
      Provider<LandingRemoteDataSource> remoteDataSourceProvider,
      Provider<SettingSharedPrefUtil> settingSharedPrefUtilProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    return new LandingRepository_Factory(remoteDataSourceProvider, settingSharedPrefUtilProvider, appPreferencesProvider);
  }

  // Argument order must match the repository constructor: remote source, then settings util, then
  // app preferences.
  public static LandingRepository newInstance(LandingRemoteDataSource remoteDataSource,
      SettingSharedPrefUtil settingSharedPrefUtil, AppPreferences appPreferences) {
    return new LandingRepository(remoteDataSource, settingSharedPrefUtil, appPreferences);
  }
}
