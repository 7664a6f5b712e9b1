/*
 * Creates FetchEpisodeDubbed use cases for Dagger, each wired to a PlayerRepository fetched from
 * the stored provider at the moment get() runs.
 */
package com.bramerix.gemovies.domain.player;

import com.bramerix.gemovies.data.player.PlayerRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchEpisodeDubbed_Factory implements Factory<FetchEpisodeDubbed> {
  private final Provider<PlayerRepository> repositoryProvider;

  public FetchEpisodeDubbed_Factory(Provider<PlayerRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FetchEpisodeDubbed get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * create and the public constructor do the same thing; neither touches the provider, so the
   * repository lookup waits until get().
   */
  public static FetchEpisodeDubbed_Factory create(Provider<PlayerRepository> repositoryProvider) {
    return new FetchEpisodeDubbed_Factory(repositoryProvider);
  }

  public static FetchEpisodeDubbed newInstance(PlayerRepository repository) {
    return new FetchEpisodeDubbed(repository);
  }
}
