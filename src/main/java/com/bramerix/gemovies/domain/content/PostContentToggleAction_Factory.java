/*
 * Supplies PostContentToggleAction objects through Dagger's Factory interface, wiring each to a
 * ContentRepository resolved from the held provider at request time.
 */
package com.bramerix.gemovies.domain.content;

import com.bramerix.gemovies.data.content.ContentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class PostContentToggleAction_Factory implements Factory<PostContentToggleAction> {
  private final Provider<ContentRepository> repositoryProvider;

  public PostContentToggleAction_Factory(Provider<ContentRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PostContentToggleAction get() {
    // Delegates to newInstance after resolving the provider, so every call returns a distinct
    // PostContentToggleAction.
    return newInstance(repositoryProvider.get());
  }

  public static PostContentToggleAction_Factory create(
      Provider<ContentRepository> repositoryProvider) {
    return new PostContentToggleAction_Factory(repositoryProvider);
  }

  public static PostContentToggleAction newInstance(ContentRepository repository) {
    return new PostContentToggleAction(repository);
  }
}
