/*
 * Factory that Dagger uses to obtain PutWatchTime, building it from a PlayerRepository resolved
 * through the stored provider on each request.
 */
package com.bramerix.gemovies.domain.player;

import com.bramerix.gemovies.data.player.PlayerRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PutWatchTime_Factory implements Factory<PutWatchTime> {
  private final Provider<PlayerRepository> repositoryProvider;

  public PutWatchTime_Factory(Provider<PlayerRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PutWatchTime get() {
    // Because the provider is resolved here and not in the constructor, this factory can be
    // created before any repository is built.
    return newInstance(repositoryProvider.get());
  }

  public static PutWatchTime_Factory create(Provider<PlayerRepository> repositoryProvider) {
    return new PutWatchTime_Factory(repositoryProvider);
  }

  public static PutWatchTime newInstance(PlayerRepository repository) {
    return new PutWatchTime(repository);
  }
}
