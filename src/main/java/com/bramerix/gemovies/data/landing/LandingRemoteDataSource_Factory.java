/*
 * Dagger Factory that assembles a LandingRemoteDataSource from a Ktor HttpClient and
 * LandingHttpRouts. Both providers are stored at construction and read only inside get, client
 * first and routes second. The two values go to newInstance, which always builds a new data
 * source. Whether the client is shared between data sources depends only on what its provider
 * returns.
 */
package com.bramerix.gemovies.data.landing;

import dagger.internal.Factory;

import io.ktor.client.HttpClient;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LandingRemoteDataSource_Factory implements Factory<LandingRemoteDataSource> {
  private final Provider<HttpClient> clientProvider;

  private final Provider<LandingHttpRouts> landingHttpRoutsProvider;

  public LandingRemoteDataSource_Factory(Provider<HttpClient> clientProvider,
      Provider<LandingHttpRouts> landingHttpRoutsProvider) {
    this.clientProvider = clientProvider;
    this.landingHttpRoutsProvider = landingHttpRoutsProvider;
  }

  @Override
  public LandingRemoteDataSource get() {
    return newInstance(clientProvider.get(), landingHttpRoutsProvider.get());
  }

  public static LandingRemoteDataSource_Factory create(Provider<HttpClient> clientProvider,
      Provider<LandingHttpRouts> landingHttpRoutsProvider) {
    return new LandingRemoteDataSource_Factory(clientProvider, landingHttpRoutsProvider);
  }

  public static LandingRemoteDataSource newInstance(HttpClient client,
      LandingHttpRouts landingHttpRouts) {
    return new LandingRemoteDataSource(client, landingHttpRouts);
  }
}
