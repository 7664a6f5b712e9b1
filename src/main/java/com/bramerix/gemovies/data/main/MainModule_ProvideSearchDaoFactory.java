/*
 * Dagger Factory that obtains a SearchDao from the GemDB database through MainModule. get reads
 * the database from the stored provider and passes it to provideSearchDao. That method calls
 * provideSearchDao on the MainModule singleton instance and checks the result before returning it.
 */
package com.bramerix.gemovies.data.main;

import com.bramerix.gemovies.core.db.GemDB;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MainModule_ProvideSearchDaoFactory implements Factory<SearchDao> {
  private final Provider<GemDB> dataBaseProvider;

  public MainModule_ProvideSearchDaoFactory(Provider<GemDB> dataBaseProvider) {
    this.dataBaseProvider = dataBaseProvider;
  }

  @Override
  public SearchDao get() {
    return provideSearchDao(dataBaseProvider.get());
  }

  public static MainModule_ProvideSearchDaoFactory create(Provider<GemDB> dataBaseProvider) {
    return new MainModule_ProvideSearchDaoFactory(dataBaseProvider);
  }

  public static SearchDao provideSearchDao(GemDB dataBase) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive a null SearchDao from this factory.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideSearchDao(dataBase));
  }
}
