/*
 * Injects three use cases into an Application by calling its setters, taking each dependency from
 * its provider at injection time. injectMembers runs the three setters in a fixed order. The
 * static inject methods let a component call a single setter directly without an injector
 * instance.
 */
package com.bramerix.gemovies.presentation.application;

import com.bramerix.gemovies.domain.application.FetchIsUserExist;
import com.bramerix.gemovies.domain.application.FetchUserToken;
import com.bramerix.gemovies.domain.application.PostCreateUserToken;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Application_MembersInjector implements MembersInjector<Application> {
  private final Provider<FetchUserToken> fetchUserTokenProvider;

  private final Provider<FetchIsUserExist> fetchIsUserExistProvider;

  private final Provider<PostCreateUserToken> postCreateUserTokenProvider;

  public Application_MembersInjector(Provider<FetchUserToken> fetchUserTokenProvider,
      Provider<FetchIsUserExist> fetchIsUserExistProvider,
      Provider<PostCreateUserToken> postCreateUserTokenProvider) {
    this.fetchUserTokenProvider = fetchUserTokenProvider;
    this.fetchIsUserExistProvider = fetchIsUserExistProvider;
    this.postCreateUserTokenProvider = postCreateUserTokenProvider;
  }

  public static MembersInjector<Application> create(
      Provider<FetchUserToken> fetchUserTokenProvider,
      Provider<FetchIsUserExist> fetchIsUserExistProvider,
      Provider<PostCreateUserToken> postCreateUserTokenProvider) {
    return new Application_MembersInjector(fetchUserTokenProvider, fetchIsUserExistProvider, postCreateUserTokenProvider);
  }

  @Override
  public void injectMembers(Application instance) {
    // Provider lookups happen here and not in the constructor, so each injectMembers call may hand
    // the Application new instances, depending on how the providers are bound.
    injectSetFetchUserToken(instance, fetchUserTokenProvider.get());
    // The FetchIsUserExist value goes through setFetchIsUserGenerated, whose name does not follow
    // the type, so searching for the type name will not find this setter.
    injectSetFetchIsUserGenerated(instance, fetchIsUserExistProvider.get());
    injectSetPostCreateUserToken(instance, postCreateUserTokenProvider.get());
  }

  public static void injectSetFetchUserToken(Application instance, FetchUserToken fetchUserToken) {
    instance.setFetchUserToken(fetchUserToken);
  }

  public static void injectSetFetchIsUserGenerated(Application instance,
      FetchIsUserExist fetchIsUserExist) {
    instance.setFetchIsUserGenerated(fetchIsUserExist);
  }

  public static void injectSetPostCreateUserToken(Application instance,
      PostCreateUserToken postCreateUserToken) {
    instance.setPostCreateUserToken(postCreateUserToken);
  }
}
