/*
 * Builds ProfileViewModel instances for Dagger from ten providers of account, subscription,
 * session and landing-URL use cases. The constructor only stores the providers. Each get() call
 * asks all ten providers for a value and passes the values to newInstance in the same order as the
 * ProfileViewModel constructor parameters. The static create method builds the factory from the
 * providers, and newInstance lets a caller that already holds the ten use cases skip them.
 */
package com.bramerix.gemovies.presentation.main.viewmodel;

import com.bramerix.gemovies.domain.application.FetchUserToken;
import com.bramerix.gemovies.domain.landing.FetchLandingUrl;
import com.bramerix.gemovies.domain.main.FetchActiveSessionLocal;
import com.bramerix.gemovies.domain.main.FetchSubscribeRemainDayLocal;
import com.bramerix.gemovies.domain.main.FetchUserAuthorizedLocal;
import com.bramerix.gemovies.domain.main.FetchUserInfoRemote;
import com.bramerix.gemovies.domain.main.FetchUserPremiumLocal;
import com.bramerix.gemovies.domain.main.PostSubscribeRemainDayLocal;
import com.bramerix.gemovies.domain.main.PostUserAuthorizedLocal;
import com.bramerix.gemovies.domain.main.PostUserPremiumLocal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<FetchUserToken> fetchUserTokenProvider;

  /**
   * This field is typed FetchUserInfoRemote, even though its name refers to an authorization
   * check. It fills the second constructor argument.
   */
  private final Provider<FetchUserInfoRemote> fetchIsUserAuthorizedRemoteProvider;

  /**
   * Holds the FetchUserAuthorizedLocal provider, which feeds the third constructor argument. It
   * pairs with the PostUserAuthorizedLocal provider that follows.
   */
  private final Provider<FetchUserAuthorizedLocal> fetchIsUserAuthorizedLocalProvider;

  private final Provider<PostUserAuthorizedLocal> postUserAuthorizedLocalProvider;

  private final Provider<FetchUserPremiumLocal> fetchUserPremiumLocalProvider;

  /**
   * Supplies PostUserPremiumLocal to the sixth constructor argument. It pairs with the
   * FetchUserPremiumLocal provider above.
   */
  private final Provider<PostUserPremiumLocal> postUserPremiumProvider;

  /**
   * Supplies FetchSubscribeRemainDayLocal to the seventh argument. The post counterpart that
   * follows fills the eighth.
   */
  private final Provider<FetchSubscribeRemainDayLocal> fetchSubscribeRemainDayProvider;

  private final Provider<PostSubscribeRemainDayLocal> postSubscribeRemainDayProvider;

  private final Provider<FetchActiveSessionLocal> fetchActiveSessionLocalProvider;

  /**
   * Supplies FetchLandingUrl, the only landing-package use case here, as the tenth and last
   * argument.
   */
  private final Provider<FetchLandingUrl> fetchLandingUrlProvider;

  /**
   * Keeps the providers without reading them, so building the factory triggers no use-case
   * construction. No provider is checked for null, so a null one fails only when get() runs.
   */
  public ProfileViewModel_Factory(Provider<FetchUserToken> fetchUserTokenProvider,
      Provider<FetchUserInfoRemote> fetchIsUserAuthorizedRemoteProvider,
      Provider<FetchUserAuthorizedLocal> fetchIsUserAuthorizedLocalProvider,
      Provider<PostUserAuthorizedLocal> postUserAuthorizedLocalProvider,
      Provider<FetchUserPremiumLocal> fetchUserPremiumLocalProvider,
      Provider<PostUserPremiumLocal> postUserPremiumProvider,
      Provider<FetchSubscribeRemainDayLocal> fetchSubscribeRemainDayProvider,
      Provider<PostSubscribeRemainDayLocal> postSubscribeRemainDayProvider,
      Provider<FetchActiveSessionLocal> fetchActiveSessionLocalProvider,
      Provider<FetchLandingUrl> fetchLandingUrlProvider) {
    this.fetchUserTokenProvider = fetchUserTokenProvider;
    this.fetchIsUserAuthorizedRemoteProvider = fetchIsUserAuthorizedRemoteProvider;
    this.fetchIsUserAuthorizedLocalProvider = fetchIsUserAuthorizedLocalProvider;
    this.postUserAuthorizedLocalProvider = postUserAuthorizedLocalProvider;
    this.fetchUserPremiumLocalProvider = fetchUserPremiumLocalProvider;
    this.postUserPremiumProvider = postUserPremiumProvider;
    this.fetchSubscribeRemainDayProvider = fetchSubscribeRemainDayProvider;
    this.postSubscribeRemainDayProvider = postSubscribeRemainDayProvider;
    this.fetchActiveSessionLocalProvider = fetchActiveSessionLocalProvider;
    this.fetchLandingUrlProvider = fetchLandingUrlProvider;
  }

  @Override
  public ProfileViewModel get() {
    // All ten providers are read on every call, in constructor order. If one provider throws, the
    // later ones are never read and no view model is built. Sharing of each use case depends on
    // the scope of its binding.
    return newInstance(fetchUserTokenProvider.get(), fetchIsUserAuthorizedRemoteProvider.get(), fetchIsUserAuthorizedLocalProvider.get(), postUserAuthorizedLocalProvider.get(), fetchUserPremiumLocalProvider.get(), postUserPremiumProvider.get(), fetchSubscribeRemainDayProvider.get(), postSubscribeRemainDayProvider.get(), fetchActiveSessionLocalProvider.get(), fetchLandingUrlProvider.get());
  }

  /**
   * Gives the same result as calling the constructor with the same ten providers.
   */
  public static ProfileViewModel_Factory create(Provider<FetchUserToken> fetchUserTokenProvider,
      Provider<FetchUserInfoRemote> fetchIsUserAuthorizedRemoteProvider,
      Provider<FetchUserAuthorizedLocal> fetchIsUserAuthorizedLocalProvider,
      Provider<PostUserAuthorizedLocal> postUserAuthorizedLocalProvider,
      Provider<FetchUserPremiumLocal> fetchUserPremiumLocalProvider,
      Provider<PostUserPremiumLocal> postUserPremiumProvider,
      Provider<FetchSubscribeRemainDayLocal> fetchSubscribeRemainDayProvider,
      Provider<PostSubscribeRemainDayLocal> postSubscribeRemainDayProvider,
      Provider<FetchActiveSessionLocal> fetchActiveSessionLocalProvider,
      Provider<FetchLandingUrl> fetchLandingUrlProvider) {
    return new ProfileViewModel_Factory(fetchUserTokenProvider, fetchIsUserAuthorizedRemoteProvider, fetchIsUserAuthorizedLocalProvider, postUserAuthorizedLocalProvider, fetchUserPremiumLocalProvider, postUserPremiumProvider, fetchSubscribeRemainDayProvider, postSubscribeRemainDayProvider, fetchActiveSessionLocalProvider, fetchLandingUrlProvider);
  }

  /**
   * The parameter order must match the ProfileViewModel constructor. Every parameter has a
   * different type, so a reordering fails to compile instead of wiring the wrong use case.
   */
  public static ProfileViewModel newInstance(FetchUserToken fetchUserToken,
      FetchUserInfoRemote fetchIsUserAuthorizedRemote,
      FetchUserAuthorizedLocal fetchIsUserAuthorizedLocal,
      PostUserAuthorizedLocal postUserAuthorizedLocal,
      FetchUserPremiumLocal fetchUserPremiumLocal, PostUserPremiumLocal postUserPremium,
      FetchSubscribeRemainDayLocal fetchSubscribeRemainDay,
      PostSubscribeRemainDayLocal postSubscribeRemainDay,
      FetchActiveSessionLocal fetchActiveSessionLocal, FetchLandingUrl fetchLandingUrl) {
    return new ProfileViewModel(fetchUserToken, fetchIsUserAuthorizedRemote, fetchIsUserAuthorizedLocal, postUserAuthorizedLocal, fetchUserPremiumLocal, postUserPremium, fetchSubscribeRemainDay, postSubscribeRemainDay, fetchActiveSessionLocal, fetchLandingUrl);
  }
}
