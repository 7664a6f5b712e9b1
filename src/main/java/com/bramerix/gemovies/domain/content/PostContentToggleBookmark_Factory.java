/*
 * Builds PostContentToggleBookmark objects for Dagger; the factory holds only a ContentRepository
 * provider, and get turns one resolved repository into a new instance.
 */
package com.bramerix.gemovies.domain.content;

import com.bramerix.gemovies.data.content.ContentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class PostContentToggleBookmark_Factory implements Factory<PostContentToggleBookmark> {
  private final Provider<ContentRepository> repositoryProvider;

  public PostContentToggleBookmark_Factory(Provider<ContentRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PostContentToggleBookmark get() {
    // The provider is queried anew on each call, so whether bookmark actions share a repository is
    // decided entirely by that provider's binding.
    return newInstance(repositoryProvider.get());
  }

  public static PostContentToggleBookmark_Factory create(
      Provider<ContentRepository> repositoryProvider) {
    return new PostContentToggleBookmark_Factory(repositoryProvider);
  }

  public static PostContentToggleBookmark newInstance(ContentRepository repository) {
    return new PostContentToggleBookmark(repository);
  }
}
