/*
 * Dagger Factory that wraps a BaseHttpRouts in a MainHttpRouts. get fetches the base routes from
 * the stored provider and passes them to newInstance, which calls the constructor. The constructor
 * and create only store the provider, so no BaseHttpRouts is requested until get runs.
 */
package com.bramerix.gemovies.data.main;

import com.bramerix.gemovies.core.utils.BaseHttpRouts;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MainHttpRouts_Factory implements Factory<MainHttpRouts> {
  private final Provider<BaseHttpRouts> baseHttpRoutsProvider;

  public MainHttpRouts_Factory(Provider<BaseHttpRouts> baseHttpRoutsProvider) {
    this.baseHttpRoutsProvider = baseHttpRoutsProvider;
  }

  @Override
  public MainHttpRouts get() {
    return newInstance(baseHttpRoutsProvider.get());
  }

  public static MainHttpRouts_Factory create(Provider<BaseHttpRouts> baseHttpRoutsProvider) {
    return new MainHttpRouts_Factory(baseHttpRoutsProvider);
  }

  public static MainHttpRouts newInstance(BaseHttpRouts baseHttpRouts) {
    return new MainHttpRouts(baseHttpRouts);
  }
}
