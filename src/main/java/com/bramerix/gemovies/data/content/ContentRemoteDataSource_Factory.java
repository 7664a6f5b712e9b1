package com.bramerix.gemovies.data.content;

import dagger.internal.Factory;

import io.ktor.client.HttpClient;

import javax.inject.Provider;

/**
 * Assembles ContentRemoteDataSource from an HttpClient and ContentHttpRouts, both resolved from
 * their providers each time get() runs. The two parts bring together the data-store-backed client
 * chain and the context-backed route chain. Java evaluates the arguments left to right, so the
 * client is resolved before the routes.
 */
public final class ContentRemoteDataSource_Factory implements Factory<ContentRemoteDataSource> {
  private final Provider<HttpClient> clientProvider;

  private final Provider<ContentHttpRouts> contentHttpRoutsProvider;

  public ContentRemoteDataSource_Factory(Provider<HttpClient> clientProvider,
      Provider<ContentHttpRouts> contentHttpRoutsProvider) {
    this.clientProvider = clientProvider;
    this.contentHttpRoutsProvider = contentHttpRoutsProvider;
  }

  @Override
  public ContentRemoteDataSource get() {
    return newInstance(clientProvider.get(), contentHttpRoutsProvider.get());
  }

  public static ContentRemoteDataSource_Factory create(Provider<HttpClient> clientProvider,
      Provider<ContentHttpRouts> contentHttpRoutsProvider) {
    return new ContentRemoteDataSource_Factory(clientProvider, contentHttpRoutsProvider);
  }

  /**
   * The argument order must match ContentRemoteDataSource's constructor: client first, then
   * routes.
   */
  public static ContentRemoteDataSource newInstance(HttpClient client,
      ContentHttpRouts contentHttpRouts) {
    return new ContentRemoteDataSource(client, contentHttpRouts);
  }
}
