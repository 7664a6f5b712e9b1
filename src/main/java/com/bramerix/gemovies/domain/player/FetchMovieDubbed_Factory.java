/*
 * Dagger factory that turns a PlayerRepository provider into FetchMovieDubbed instances, one new
 * instance per get() call.
 */
package com.bramerix.gemovies.domain.player;

import com.bramerix.gemovies.data.player.PlayerRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchMovieDubbed_Factory implements Factory<FetchMovieDubbed> {
  private final Provider<PlayerRepository> repositoryProvider;

  public FetchMovieDubbed_Factory(Provider<PlayerRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FetchMovieDubbed get() {
    return newInstance(repositoryProvider.get());
  }

  public static FetchMovieDubbed_Factory create(Provider<PlayerRepository> repositoryProvider) {
    return new FetchMovieDubbed_Factory(repositoryProvider);
  }

  /**
   * The single construction path used both by get() and by callers that hold a repository
   * directly, which keeps the two routes in step.
   */
  public static FetchMovieDubbed newInstance(PlayerRepository repository) {
    return new FetchMovieDubbed(repository);
  }
}
