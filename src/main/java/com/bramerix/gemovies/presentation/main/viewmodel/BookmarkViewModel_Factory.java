/*
 * Supplies BookmarkViewModel to Dagger from a single FetchBookmarkContent provider. The provider
 * is read again on every get() call.
 */
package com.bramerix.gemovies.presentation.main.viewmodel;

import com.bramerix.gemovies.domain.main.FetchBookmarkContent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookmarkViewModel_Factory implements Factory<BookmarkViewModel> {
  private final Provider<FetchBookmarkContent> fetchBookmarkContentProvider;

  public BookmarkViewModel_Factory(Provider<FetchBookmarkContent> fetchBookmarkContentProvider) {
    this.fetchBookmarkContentProvider = fetchBookmarkContentProvider;
  }

  @Override
  public BookmarkViewModel get() {
    // A new BookmarkViewModel is built on every call. Any reuse of FetchBookmarkContent depends on
    // how that use case is scoped.
    return newInstance(fetchBookmarkContentProvider.get());
  }

  public static BookmarkViewModel_Factory create(Provider<FetchBookmarkContent> fetchBookmarkContentProvider) {
    return new BookmarkViewModel_Factory(fetchBookmarkContentProvider);
  }

  /**
   * Lets a caller that already holds the use case build the view model without a provider.
   */
  public static BookmarkViewModel newInstance(FetchBookmarkContent fetchBookmarkContent) {
    return new BookmarkViewModel(fetchBookmarkContent);
  }
}
