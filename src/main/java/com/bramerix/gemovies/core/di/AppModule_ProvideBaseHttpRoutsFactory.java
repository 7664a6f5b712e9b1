/*
 * Supplies a BaseHttpRouts to the Dagger graph by taking a Context from the injected provider on
 * each get() call and handing it to AppModule's provideBaseHttpRouts. The factory keeps no
 * instance of its own, so every get() reaches the module method again.
 */
package com.bramerix.gemovies.core.di;

import android.content.Context;

import com.bramerix.gemovies.core.utils.BaseHttpRouts;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideBaseHttpRoutsFactory implements Factory<BaseHttpRouts> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideBaseHttpRoutsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BaseHttpRouts get() {
    return provideBaseHttpRouts(contextProvider.get());
  }

  public static AppModule_ProvideBaseHttpRoutsFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideBaseHttpRoutsFactory(contextProvider);
  }

  public static BaseHttpRouts provideBaseHttpRouts(Context context) {
    // checkNotNullFromProvides throws instead of letting a null result from the module method be
    // injected.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideBaseHttpRouts(context));
  }
}
