/*
 * Dagger Factory that builds a LandingDataStore from a preferences DataStore. The constructor or
 * create only stores the provider. Each get asks that provider for a DataStore and passes it to
 * newInstance, which always calls the constructor. So every get yields a new LandingDataStore,
 * even when the provider returns the same DataStore.
 */
package com.bramerix.gemovies.data.landing;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LandingDataStore_Factory implements Factory<LandingDataStore> {
  private final Provider<DataStore<Preferences>> dataStorePreferencesProvider;

  public LandingDataStore_Factory(
      Provider<DataStore<Preferences>> dataStorePreferencesProvider) {
    this.dataStorePreferencesProvider = dataStorePreferencesProvider;
  }

  @Override
  public LandingDataStore get() {
    return newInstance(dataStorePreferencesProvider.get());
  }

  public static LandingDataStore_Factory create(
      Provider<DataStore<Preferences>> dataStorePreferencesProvider) {
    return new LandingDataStore_Factory(dataStorePreferencesProvider);
  }

  // Callers that already hold a DataStore can build the object here directly, without going
  // through a provider.
  public static LandingDataStore newInstance(DataStore<Preferences> dataStorePreferences) {
    return new LandingDataStore(dataStorePreferences);
  }
}
