/*
 * Dagger Factory that creates a LandingHttpRouts around a BaseHttpRouts. get pulls one
 * BaseHttpRouts from the stored provider and hands it to newInstance, which calls the constructor.
 * create is the static way to build the factory itself.
 */
package com.bramerix.gemovies.data.landing;

import com.bramerix.gemovies.core.utils.BaseHttpRouts;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LandingHttpRouts_Factory implements Factory<LandingHttpRouts> {
  private final Provider<BaseHttpRouts> baseHttpRoutsProvider;

  public LandingHttpRouts_Factory(Provider<BaseHttpRouts> baseHttpRoutsProvider) {
    this.baseHttpRoutsProvider = baseHttpRoutsProvider;
  }

  @Override
  public LandingHttpRouts get() {
    // The provider is queried on every get, not once at construction, so no BaseHttpRouts is
    // requested before the first get.
    return newInstance(baseHttpRoutsProvider.get());
  }

  public static LandingHttpRouts_Factory create(
      Provider<BaseHttpRouts> baseHttpRoutsProvider) {
    return new LandingHttpRouts_Factory(baseHttpRoutsProvider);
  }

  public static LandingHttpRouts newInstance(BaseHttpRouts baseHttpRouts) {
    return new LandingHttpRouts(baseHttpRouts);
  }
}
