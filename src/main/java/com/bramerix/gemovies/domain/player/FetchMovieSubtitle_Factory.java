/*
 * Produces FetchMovieSubtitle objects for injection, each built from the PlayerRepository that the
 * held provider yields when get() is called.
 */
package com.bramerix.gemovies.domain.player;

import com.bramerix.gemovies.data.player.PlayerRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchMovieSubtitle_Factory implements Factory<FetchMovieSubtitle> {
  /**
   * A provider is held rather than a repository, so the repository is resolved at each get() and
   * not when the factory is constructed.
   */
  private final Provider<PlayerRepository> repositoryProvider;

  public FetchMovieSubtitle_Factory(Provider<PlayerRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FetchMovieSubtitle get() {
    return newInstance(repositoryProvider.get());
  }

  public static FetchMovieSubtitle_Factory create(Provider<PlayerRepository> repositoryProvider) {
    return new FetchMovieSubtitle_Factory(repositoryProvider);
  }

  public static FetchMovieSubtitle newInstance(PlayerRepository repository) {
    return new FetchMovieSubtitle(repository);
  }
}
