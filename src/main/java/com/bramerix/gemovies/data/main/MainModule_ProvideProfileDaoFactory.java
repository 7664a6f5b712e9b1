/*
 * Dagger Factory that obtains a ProfileDao from the GemDB database through MainModule. get reads
 * the database from the stored provider and passes it to provideProfileDao. That method calls
 * provideProfileDao on the MainModule singleton instance and checks the result before returning
 * it.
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
public final class MainModule_ProvideProfileDaoFactory implements Factory<ProfileDao> {
  private final Provider<GemDB> dataBaseProvider;

  public MainModule_ProvideProfileDaoFactory(Provider<GemDB> dataBaseProvider) {
    this.dataBaseProvider = dataBaseProvider;
  }

  @Override
  public ProfileDao get() {
    return provideProfileDao(dataBaseProvider.get());
  }

  public static MainModule_ProvideProfileDaoFactory create(Provider<GemDB> dataBaseProvider) {
    return new MainModule_ProvideProfileDaoFactory(dataBaseProvider);
  }

  public static ProfileDao provideProfileDao(GemDB dataBase) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive a null ProfileDao from this factory.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideProfileDao(dataBase));
  }
}
