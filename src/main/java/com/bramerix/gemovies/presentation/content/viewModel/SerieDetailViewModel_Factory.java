/*
 * Builds SerieDetailViewModel objects for the dependency graph from nine providers: a
 * SavedStateHandle plus eight domain types such as FetchSerieDetail, FetchSeasonList and
 * FetchEpisodeDownloadLink. The constructor and create only store the providers. Each get resolves
 * every provider and passes the results to newInstance in one fixed order. newInstance can also be
 * called on its own with ready objects, which bypasses the providers.
 */
package com.bramerix.gemovies.presentation.content.viewModel;

import androidx.lifecycle.SavedStateHandle;

import com.bramerix.gemovies.domain.content.FetchContentRecommend;
import com.bramerix.gemovies.domain.content.FetchEpisodeDownloadLink;
import com.bramerix.gemovies.domain.content.FetchEpisodeLastWatchTime;
import com.bramerix.gemovies.domain.content.FetchGenreMoreData;
import com.bramerix.gemovies.domain.content.FetchSeasonList;
import com.bramerix.gemovies.domain.content.FetchSerieDetail;
import com.bramerix.gemovies.domain.content.PostContentToggleAction;
import com.bramerix.gemovies.domain.content.PostContentToggleBookmark;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SerieDetailViewModel_Factory implements Factory<SerieDetailViewModel> {
  /**
   * Holds the supplier, not the handle itself; it is read only in get, so whether handles are
   * shared between ViewModels depends on this provider.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FetchSerieDetail> fetchSerieDetailProvider;

  /**
   * Supplies the FetchSeasonList that fills the third constructor slot, which only the series
   * factory has.
   */
  private final Provider<FetchSeasonList> fetchSeasonListProvider;

  /**
   * Supplies FetchContentRecommend for the fourth slot. It is the same type the movie factory
   * passes third, so the two factories differ in position for shared types.
   */
  private final Provider<FetchContentRecommend> fetchSeriesRecommendProvider;

  private final Provider<PostContentToggleBookmark> postContentToggleBookmarkProvider;

  private final Provider<FetchEpisodeDownloadLink> fetchEpisodeDownloadLinkProvider;

  private final Provider<FetchEpisodeLastWatchTime> fetchEpisodeLastWatchTimeProvider;

  private final Provider<FetchGenreMoreData> fetchGenreMoreDataProvider;

  private final Provider<PostContentToggleAction> postContentToggleActionProvider;

  /**
   * Assigns each provider to its field unchanged, with no null checks, so a null provider only
   * fails when get later dereferences it.
   */
  public SerieDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchSerieDetail> fetchSerieDetailProvider,
      Provider<FetchSeasonList> fetchSeasonListProvider,
      Provider<FetchContentRecommend> fetchSeriesRecommendProvider,
      Provider<PostContentToggleBookmark> postContentToggleBookmarkProvider,
      Provider<FetchEpisodeDownloadLink> fetchEpisodeDownloadLinkProvider,
      Provider<FetchEpisodeLastWatchTime> fetchEpisodeLastWatchTimeProvider,
      Provider<FetchGenreMoreData> fetchGenreMoreDataProvider,
      Provider<PostContentToggleAction> postContentToggleActionProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.fetchSerieDetailProvider = fetchSerieDetailProvider;
    this.fetchSeasonListProvider = fetchSeasonListProvider;
    this.fetchSeriesRecommendProvider = fetchSeriesRecommendProvider;
    this.postContentToggleBookmarkProvider = postContentToggleBookmarkProvider;
    this.fetchEpisodeDownloadLinkProvider = fetchEpisodeDownloadLinkProvider;
    this.fetchEpisodeLastWatchTimeProvider = fetchEpisodeLastWatchTimeProvider;
    this.fetchGenreMoreDataProvider = fetchGenreMoreDataProvider;
    this.postContentToggleActionProvider = postContentToggleActionProvider;
  }

  /**
   * Resolves all nine providers left to right in argument order. If any of them throws, the
   * remaining providers are skipped and no ViewModel is created. Otherwise each call yields a new
   * SerieDetailViewModel from newInstance.
   */
  @Override
  public SerieDetailViewModel get() {
    return newInstance(savedStateHandleProvider.get(), fetchSerieDetailProvider.get(), fetchSeasonListProvider.get(), fetchSeriesRecommendProvider.get(), postContentToggleBookmarkProvider.get(), fetchEpisodeDownloadLinkProvider.get(), fetchEpisodeLastWatchTimeProvider.get(), fetchGenreMoreDataProvider.get(), postContentToggleActionProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the providers in the same order.
   */
  public static SerieDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FetchSerieDetail> fetchSerieDetailProvider,
      Provider<FetchSeasonList> fetchSeasonListProvider,
      Provider<FetchContentRecommend> fetchSeriesRecommendProvider,
      Provider<PostContentToggleBookmark> postContentToggleBookmarkProvider,
      Provider<FetchEpisodeDownloadLink> fetchEpisodeDownloadLinkProvider,
      Provider<FetchEpisodeLastWatchTime> fetchEpisodeLastWatchTimeProvider,
      Provider<FetchGenreMoreData> fetchGenreMoreDataProvider,
      Provider<PostContentToggleAction> postContentToggleActionProvider) {
    return new SerieDetailViewModel_Factory(savedStateHandleProvider, fetchSerieDetailProvider, fetchSeasonListProvider, fetchSeriesRecommendProvider, postContentToggleBookmarkProvider, fetchEpisodeDownloadLinkProvider, fetchEpisodeLastWatchTimeProvider, fetchGenreMoreDataProvider, postContentToggleActionProvider);
  }

  /**
   * Builds the ViewModel from resolved objects, and the order must match the SerieDetailViewModel
   * constructor. For example, the sixth argument is the FetchEpisodeDownloadLink and the seventh
   * is the FetchEpisodeLastWatchTime; swapping two same-typed slots would not be caught by the
   * compiler only if their types matched.
   */
  public static SerieDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      FetchSerieDetail fetchSerieDetail, FetchSeasonList fetchSeasonList,
      FetchContentRecommend fetchSeriesRecommend,
      PostContentToggleBookmark postContentToggleBookmark,
      FetchEpisodeDownloadLink fetchEpisodeDownloadLink,
      FetchEpisodeLastWatchTime fetchEpisodeLastWatchTime, FetchGenreMoreData fetchGenreMoreData,
      PostContentToggleAction postContentToggleAction) {
    return new SerieDetailViewModel(savedStateHandle, fetchSerieDetail, fetchSeasonList, fetchSeriesRecommend, postContentToggleBookmark, fetchEpisodeDownloadLink, fetchEpisodeLastWatchTime, fetchGenreMoreData, postContentToggleAction);
  }
}
