/*
 * Turns a DataStore<Preferences> into an ApplicationDataStore through AppModule's
 * provideDataStoreManager, resolving the DataStore from its provider on each get() call.
 * ApplicationDataStore_Factory builds the same type by calling its constructor with the same kind
 * of dependency. This factory goes through the module method instead.
 */
package com.bramerix.gemovies.core.di;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import com.bramerix.gemovies.data.application.ApplicationDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDataStoreManagerFactory implements Factory<ApplicationDataStore> {
  private final Provider<DataStore<Preferences>> dataStoreProvider;

  public AppModule_ProvideDataStoreManagerFactory(
      Provider<DataStore<Preferences>> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public ApplicationDataStore get() {
    return provideDataStoreManager(dataStoreProvider.get());
  }

  public static AppModule_ProvideDataStoreManagerFactory create(
      Provider<DataStore<Preferences>> dataStoreProvider) {
    return new AppModule_ProvideDataStoreManagerFactory(dataStoreProvider);
  }

  /**
   * The static form lets callers that already hold a DataStore build the manager without a
   * Provider.
   */
  public static ApplicationDataStore provideDataStoreManager(DataStore<Preferences> dataStore) {
    // A null result from the module method is turned into an exception rather than injected.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDataStoreManager(dataStore));
  }
}
