/*
 * Supplies FetchEpisodeSubtitle to the dependency graph by resolving a PlayerRepository through
 * its provider and passing it to the constructor.
 */
package com.bramerix.gemovies.domain.player;

import com.bramerix.gemovies.data.player.PlayerRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchEpisodeSubtitle_Factory implements Factory<FetchEpisodeSubtitle> {
  private final Provider<PlayerRepository> repositoryProvider;

  public FetchEpisodeSubtitle_Factory(Provider<PlayerRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FetchEpisodeSubtitle get() {
    // Nothing is cached here: two get() calls give two distinct FetchEpisodeSubtitle objects, each
    // holding whatever the provider returns at that moment.
    return newInstance(repositoryProvider.get());
  }

  public static FetchEpisodeSubtitle_Factory create(Provider<PlayerRepository> repositoryProvider) {
    return new FetchEpisodeSubtitle_Factory(repositoryProvider);
  }

  public static FetchEpisodeSubtitle newInstance(PlayerRepository repository) {
    return new FetchEpisodeSubtitle(repository);
  }
}
