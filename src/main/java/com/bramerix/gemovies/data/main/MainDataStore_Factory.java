/*
 * Dagger Factory that turns a preferences DataStore into a MainDataStore. The provider passed to
 * the constructor or to create is stored and queried on each get. The resulting DataStore goes to
 * newInstance, which calls the MainDataStore constructor, so every get yields a new object even
 * when the provider hands back the same DataStore.
 */
package com.bramerix.gemovies.data.main;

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
public final class MainDataStore_Factory implements Factory<MainDataStore> {
  private final Provider<DataStore<Preferences>> dataStorePreferencesProvider;

  public MainDataStore_Factory(Provider<DataStore<Preferences>> dataStorePreferencesProvider) {
    this.dataStorePreferencesProvider = dataStorePreferencesProvider;
  }

  @Override
  public MainDataStore get() {
    return newInstance(dataStorePreferencesProvider.get());
  }

  public static MainDataStore_Factory create(
      Provider<DataStore<Preferences>> dataStorePreferencesProvider) {
    return new MainDataStore_Factory(dataStorePreferencesProvider);
  }

  public static MainDataStore newInstance(DataStore<Preferences> dataStorePreferences) {
    return new MainDataStore(dataStorePreferences);
  }
}
