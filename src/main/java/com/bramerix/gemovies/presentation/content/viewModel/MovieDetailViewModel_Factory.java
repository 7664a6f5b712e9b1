/*
 * Builds MovieDetailViewModel objects for the dependency graph from eight providers: a
 * SavedStateHandle plus seven domain types such as FetchMovieDetail and PostContentToggleBookmark.
 * The constructor and create only store the providers without calling them. Each get asks every
 * provider for a value and hands the results to newInstance in a fixed order. newInstance can also
 * be called on its own with ready objects, which bypasses the providers.
 */
package com.bramerix.gemovies.presentation.content.viewModel;

import androidx.lifecycle.SavedStateHandle;

import com.bramerix.gemovies.domain.content.FetchContentRecommend;
import com.bramerix.gemovies.domain.content.FetchGenreMoreData;
import com.bramerix.gemovies.domain.content.FetchMovieDetail;
import com.bramerix.gemovies.domain.content.FetchMovieDownloadLink;
import com.bramerix.gemovies.domain.content.FetchMovieLastWatchTime;
import com.bramerix.gemovies.domain.content.PostContentToggleAction;
import com.bramerix.gemovies.domain.content.PostContentToggleBookmark;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MovieDetailViewModel_Factory implements Factory<MovieDetailViewModel> {
  /**
   * Holds the supplier, not the handle itself; it is read only inside get, so whether two
   * ViewModels share a handle depends on this provider.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FetchMovieDetail> fetchMovieDetailProvider;

  /**
   * Supplies FetchContentRecommend for the third ViewModel constructor slot, the one newInstance
   * names fetchMovieRecommend.
   */
  private final Provider<FetchContentRecommend> fetchMovieRecommendProvider;

  private final Provider<PostContentToggleBookmark> postContentToggleBookmarkProvider;

  private final Provider<FetchMovieDownloadLink> fetchMovieDownloadLinkProvider;

  private final Provider<FetchMovieLastWatchTime> fetchMovieLastWatchProvider;

  private final Provider<FetchGenreMoreData> fetchGenreMoreDataProvider;

  private final Provider<PostContentToggleAction> postContentToggleActionProvider;

  /**
   * Assigns each provider to its field as given, with no null checks, so a null provider only
   * fails later when get calls get on it.
   */
  public MovieDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchMovieDetail> fetchMovieDetailProvider,
      Provider<FetchContentRecommend> fetchMovieRecommendProvider,
      Provider<PostContentToggleBookmark> postContentToggleBookmarkProvider,
      Provider<FetchMovieDownloadLink> fetchMovieDownloadLinkProvider,
      Provider<FetchMovieLastWatchTime> fetchMovieLastWatchProvider,
      Provider<FetchGenreMoreData> fetchGenreMoreDataProvider,
      Provider<PostContentToggleAction> postContentToggleActionProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.fetchMovieDetailProvider = fetchMovieDetailProvider;
    this.fetchMovieRecommendProvider = fetchMovieRecommendProvider;
    this.postContentToggleBookmarkProvider = postContentToggleBookmarkProvider;
    this.fetchMovieDownloadLinkProvider = fetchMovieDownloadLinkProvider;
    this.fetchMovieLastWatchProvider = fetchMovieLastWatchProvider;
    this.fetchGenreMoreDataProvider = fetchGenreMoreDataProvider;
    this.postContentToggleActionProvider = postContentToggleActionProvider;
  }

  /**
   * Resolves the eight providers left to right, as Java evaluates arguments; if one throws, the
   * later ones are not asked and no ViewModel is built. Each call returns a fresh object, because
   * newInstance always uses new.
   */
  @Override
  public MovieDetailViewModel get() {
    return newInstance(savedStateHandleProvider.get(), fetchMovieDetailProvider.get(), fetchMovieRecommendProvider.get(), postContentToggleBookmarkProvider.get(), fetchMovieDownloadLinkProvider.get(), fetchMovieLastWatchProvider.get(), fetchGenreMoreDataProvider.get(), postContentToggleActionProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the providers in the same order.
   */
  public static MovieDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchMovieDetail> fetchMovieDetailProvider,
      Provider<FetchContentRecommend> fetchMovieRecommendProvider,
      Provider<PostContentToggleBookmark> postContentToggleBookmarkProvider,
      Provider<FetchMovieDownloadLink> fetchMovieDownloadLinkProvider,
      Provider<FetchMovieLastWatchTime> fetchMovieLastWatchProvider,
      Provider<FetchGenreMoreData> fetchGenreMoreDataProvider,
      Provider<PostContentToggleAction> postContentToggleActionProvider) {
    return new MovieDetailViewModel_Factory(savedStateHandleProvider, fetchMovieDetailProvider, fetchMovieRecommendProvider, postContentToggleBookmarkProvider, fetchMovieDownloadLinkProvider, fetchMovieLastWatchProvider, fetchGenreMoreDataProvider, postContentToggleActionProvider);
  }

  /**
   * Builds the ViewModel from already resolved objects; the argument order must match the
   * MovieDetailViewModel constructor. For example, the fifth argument is the
   * FetchMovieDownloadLink and the sixth is the FetchMovieLastWatchTime.
   */
  public static MovieDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      FetchMovieDetail fetchMovieDetail, FetchContentRecommend fetchMovieRecommend,
      PostContentToggleBookmark postContentToggleBookmark,
      FetchMovieDownloadLink fetchMovieDownloadLink, FetchMovieLastWatchTime fetchMovieLastWatch,
      FetchGenreMoreData fetchGenreMoreData, PostContentToggleAction postContentToggleAction) {
    return new MovieDetailViewModel(savedStateHandle, fetchMovieDetail, fetchMovieRecommend, postContentToggleBookmark, fetchMovieDownloadLink, fetchMovieLastWatch, fetchGenreMoreData, postContentToggleAction);
  }
}
