/*
 * Lets Dagger obtain FetchEpisodeDownloadLink objects: the factory holds a ContentRepository
 * provider, and get turns one resolved repository into a new instance.
 */
package com.bramerix.gemovies.domain.content;

import com.bramerix.gemovies.data.content.ContentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class FetchEpisodeDownloadLink_Factory implements Factory<FetchEpisodeDownloadLink> {
  private final Provider<ContentRepository> repositoryProvider;

  public FetchEpisodeDownloadLink_Factory(Provider<ContentRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FetchEpisodeDownloadLink get() {
    // Resolving the provider inside get defers creation of the repository until a
    // FetchEpisodeDownloadLink is actually requested; no instance is cached here.
    return newInstance(repositoryProvider.get());
  }

  public static FetchEpisodeDownloadLink_Factory create(
      Provider<ContentRepository> repositoryProvider) {
    return new FetchEpisodeDownloadLink_Factory(repositoryProvider);
  }

  public static FetchEpisodeDownloadLink newInstance(ContentRepository repository) {
    return new FetchEpisodeDownloadLink(repository);
  }
}
