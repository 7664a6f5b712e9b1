/*
 * Constructs BaseViewModel directly through its constructor, giving it the AppPreferences resolved
 * from the provider on each get() call. No null check is applied, unlike the module-backed
 * factories, because a constructor call cannot return null.
 */
package com.bramerix.gemovies.core.utils.ui;

import com.bramerix.gemovies.data.application.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseViewModel_Factory implements Factory<BaseViewModel> {
  private final Provider<AppPreferences> appPreferencesProvider;

  public BaseViewModel_Factory(Provider<AppPreferences> appPreferencesProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public BaseViewModel get() {
    return newInstance(appPreferencesProvider.get());
  }

  public static BaseViewModel_Factory create(Provider<AppPreferences> appPreferencesProvider) {
    return new BaseViewModel_Factory(appPreferencesProvider);
  }

  /**
   * Lets callers that already hold an AppPreferences build the view model without a Provider.
   */
  public static BaseViewModel newInstance(AppPreferences appPreferences) {
    return new BaseViewModel(appPreferences);
  }
}
