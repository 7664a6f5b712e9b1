/*
 * Makes BookmarkViewModel available through Hilt. BindsModule maps the class name to the view
 * model, and KeyModule adds the same name to the key set. The two strings have to match the fully
 * qualified class name exactly.
 */
package com.bramerix.gemovies.presentation.main.viewmodel;

import androidx.lifecycle.ViewModel;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BookmarkViewModel_HiltModules {
  private BookmarkViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.bramerix.gemovies.presentation.main.viewmodel.BookmarkViewModel")
    public abstract ViewModel binds(BookmarkViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.bramerix.gemovies.presentation.main.viewmodel.BookmarkViewModel";
    }
  }
}
