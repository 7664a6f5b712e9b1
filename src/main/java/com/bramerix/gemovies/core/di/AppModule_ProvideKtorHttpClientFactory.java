/*
 * Creates the Ktor HttpClient by resolving an ApplicationDataStore on each get() call and passing
 * it to AppModule's provideKtorHttpClient. HttpClient is the type that
 * ContentRemoteDataSource_Factory takes. Building a client therefore needs the whole chain from
 * Context to DataStore to ApplicationDataStore to be resolvable first.
 */
package com.bramerix.gemovies.core.di;

import com.bramerix.gemovies.data.application.ApplicationDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.ktor.client.HttpClient;

import javax.inject.Provider;

public final class AppModule_ProvideKtorHttpClientFactory implements Factory<HttpClient> {
  private final Provider<ApplicationDataStore> applicationDataStoreProvider;

  public AppModule_ProvideKtorHttpClientFactory(
      Provider<ApplicationDataStore> applicationDataStoreProvider) {
    this.applicationDataStoreProvider = applicationDataStoreProvider;
  }

  @Override
  public HttpClient get() {
    return provideKtorHttpClient(applicationDataStoreProvider.get());
  }

  public static AppModule_ProvideKtorHttpClientFactory create(
      Provider<ApplicationDataStore> applicationDataStoreProvider) {
    return new AppModule_ProvideKtorHttpClientFactory(applicationDataStoreProvider);
  }

  public static HttpClient provideKtorHttpClient(ApplicationDataStore applicationDataStore) {
    // A null client from the module method causes an exception here instead of being injected.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideKtorHttpClient(applicationDataStore));
  }
}
