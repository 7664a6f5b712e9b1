/*
 * Supplies PostCreateUserToken objects through Dagger's Factory contract, resolving an
 * ApplicationDataStore from the held provider only when get is called, not at construction.
 */
package com.bramerix.gemovies.domain.application;

import com.bramerix.gemovies.data.application.ApplicationDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class PostCreateUserToken_Factory implements Factory<PostCreateUserToken> {
  private final Provider<ApplicationDataStore> dataSourceProvider;

  public PostCreateUserToken_Factory(Provider<ApplicationDataStore> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public PostCreateUserToken get() {
    // Delegates to newInstance so that injection and direct construction share one path; each call
    // returns a new PostCreateUserToken.
    return newInstance(dataSourceProvider.get());
  }

  public static PostCreateUserToken_Factory create(
      Provider<ApplicationDataStore> dataSourceProvider) {
    return new PostCreateUserToken_Factory(dataSourceProvider);
  }

  public static PostCreateUserToken newInstance(ApplicationDataStore dataSource) {
    return new PostCreateUserToken(dataSource);
  }
}
