/*
 * Builds SplashViewModel instances for Dagger from six providers of landing use cases. The
 * constructor only stores the providers. Each call to get() asks every provider for a value and
 * passes the six values to newInstance, which calls the SplashViewModel constructor. The static
 * create method builds the factory from the same providers. newInstance lets a caller that already
 * holds the use cases skip the providers.
 */
package com.bramerix.gemovies.presentation.landing.viewmodel;

import com.bramerix.gemovies.domain.landing.FetchRegion;
import com.bramerix.gemovies.domain.landing.FetchUserWarning;
import com.bramerix.gemovies.domain.landing.FetchVersionUpdate;
import com.bramerix.gemovies.domain.landing.PostIsRegionValid;
import com.bramerix.gemovies.domain.landing.PostLandingUrl;
import com.bramerix.gemovies.domain.landing.PostVersionUpdate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<FetchRegion> fetchRegionProvider;

  /**
   * Holds the PostIsRegionValid provider, which supplies the second SplashViewModel constructor
   * argument.
   */
  private final Provider<PostIsRegionValid> postRegionValidProvider;

  private final Provider<FetchVersionUpdate> fetchVersionUpdateProvider;

  private final Provider<PostVersionUpdate> postVersionUpdateProvider;

  private final Provider<PostLandingUrl> postLandingUrlProvider;

  private final Provider<FetchUserWarning> fetchUserWarningProvider;

  /**
   * Nothing here checks for null, so a null provider fails only when get() dereferences it.
   */
  public SplashViewModel_Factory(Provider<FetchRegion> fetchRegionProvider,
      Provider<PostIsRegionValid> postRegionValidProvider,
      Provider<FetchVersionUpdate> fetchVersionUpdateProvider,
      Provider<PostVersionUpdate> postVersionUpdateProvider,
      Provider<PostLandingUrl> postLandingUrlProvider,
      Provider<FetchUserWarning> fetchUserWarningProvider) {
    this.fetchRegionProvider = fetchRegionProvider;
    this.postRegionValidProvider = postRegionValidProvider;
    this.fetchVersionUpdateProvider = fetchVersionUpdateProvider;
    this.postVersionUpdateProvider = postVersionUpdateProvider;
    this.postLandingUrlProvider = postLandingUrlProvider;
    this.fetchUserWarningProvider = fetchUserWarningProvider;
  }

  @Override
  public SplashViewModel get() {
    // Each get() call asks all six providers for a value, so whether a use case is shared between
    // view models or built fresh depends on the scope of its own binding, not on this factory.
    return newInstance(fetchRegionProvider.get(), postRegionValidProvider.get(), fetchVersionUpdateProvider.get(), postVersionUpdateProvider.get(), postLandingUrlProvider.get(), fetchUserWarningProvider.get());
  }

  public static SplashViewModel_Factory create(Provider<FetchRegion> fetchRegionProvider,
      Provider<PostIsRegionValid> postRegionValidProvider,
      Provider<FetchVersionUpdate> fetchVersionUpdateProvider,
      Provider<PostVersionUpdate> postVersionUpdateProvider,
      Provider<PostLandingUrl> postLandingUrlProvider,
      Provider<FetchUserWarning> fetchUserWarningProvider) {
    // Gives the same result as calling the constructor directly, so a caller can pick either one.
    return new SplashViewModel_Factory(fetchRegionProvider, postRegionValidProvider, fetchVersionUpdateProvider, postVersionUpdateProvider, postLandingUrlProvider, fetchUserWarningProvider);
  }

  public static SplashViewModel newInstance(FetchRegion fetchRegion,
      PostIsRegionValid postRegionValid, FetchVersionUpdate fetchVersionUpdate,
      PostVersionUpdate postVersionUpdate, PostLandingUrl postLandingUrl,
      FetchUserWarning fetchUserWarning) {
    // The order of the arguments must match the SplashViewModel constructor's parameter order.
    // Every parameter has a different type, so a mismatch fails to compile.
    return new SplashViewModel(fetchRegion, postRegionValid, fetchVersionUpdate, postVersionUpdate, postLandingUrl, fetchUserWarning);
  }
}
