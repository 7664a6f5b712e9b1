/*
 * Builds the GemDB database by asking the Context provider for a Context on each get() call and
 * passing it to AppModule's provideDataBase. The factory stores no database itself, so any reuse
 * of one instance must come from the module method or from outside this class.
 */
package com.bramerix.gemovies.core.di;

import android.content.Context;

import com.bramerix.gemovies.core.db.GemDB;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDataBaseFactory implements Factory<GemDB> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideDataBaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GemDB get() {
    return provideDataBase(contextProvider.get());
  }

  public static AppModule_ProvideDataBaseFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideDataBaseFactory(contextProvider);
  }

  public static GemDB provideDataBase(Context context) {
    // A null database from the module method fails here with an exception.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDataBase(context));
  }
}
