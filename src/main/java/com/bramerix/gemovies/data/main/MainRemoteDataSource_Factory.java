/*
 * Dagger Factory that builds a MainRemoteDataSource from a Ktor HttpClient and MainHttpRouts. The
 * constructor only stores the two providers. get reads the client, then the routes, and passes
 * both to newInstance, which calls the data source constructor. Each get therefore builds a new
 * data source, while whether the client is shared is left to its provider.
 */
package com.bramerix.gemovies.data.main;

import dagger.internal.Factory;

import io.ktor.client.HttpClient;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MainRemoteDataSource_Factory implements Factory<MainRemoteDataSource> {
  private final Provider<HttpClient> clientProvider;

  private final Provider<MainHttpRouts> mainHttpRoutsProvider;

  public MainRemoteDataSource_Factory(Provider<HttpClient> clientProvider,
      Provider<MainHttpRouts> mainHttpRoutsProvider) {
    this.clientProvider = clientProvider;
    this.mainHttpRoutsProvider = mainHttpRoutsProvider;
  }

  @Override
  public MainRemoteDataSource get() {
    return newInstance(clientProvider.get(), mainHttpRoutsProvider.get());
  }

  public static MainRemoteDataSource_Factory create(Provider<HttpClient> clientProvider,
      Provider<MainHttpRouts> mainHttpRoutsProvider) {
    return new MainRemoteDataSource_Factory(clientProvider, mainHttpRoutsProvider);
  }

  public static MainRemoteDataSource newInstance(HttpClient client,
      MainHttpRouts mainHttpRouts) {
    return new MainRemoteDataSource(client, mainHttpRouts);
  }
}
