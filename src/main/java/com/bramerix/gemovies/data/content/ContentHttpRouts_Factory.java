/*
 * Creates ContentHttpRouts by passing it the BaseHttpRouts resolved from its provider on each
 * get() call. It depends on AppModule_ProvideBaseHttpRoutsFactory's type, so resolving these
 * routes first requires a Context-backed BaseHttpRouts.
 */
package com.bramerix.gemovies.data.content;

import com.bramerix.gemovies.core.utils.BaseHttpRouts;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentHttpRouts_Factory implements Factory<ContentHttpRouts> {
  private final Provider<BaseHttpRouts> baseHttpRoutsProvider;

  public ContentHttpRouts_Factory(Provider<BaseHttpRouts> baseHttpRoutsProvider) {
    this.baseHttpRoutsProvider = baseHttpRoutsProvider;
  }

  @Override
  public ContentHttpRouts get() {
    return newInstance(baseHttpRoutsProvider.get());
  }

  public static ContentHttpRouts_Factory create(Provider<BaseHttpRouts> baseHttpRoutsProvider) {
    return new ContentHttpRouts_Factory(baseHttpRoutsProvider);
  }

  /**
   * A new ContentHttpRouts is built around the supplied BaseHttpRouts on every call.
   */
  public static ContentHttpRouts newInstance(BaseHttpRouts baseHttpRouts) {
    return new ContentHttpRouts(baseHttpRouts);
  }
}
