/*
 * Builds PlayerViewModel instances from seven providers: the application context, a
 * SavedStateHandle, FetchMovieSubtitle, FetchMovieDubbed, FetchEpisodeSubtitle, FetchEpisodeDubbed
 * and PutWatchTime. The static create method wraps these providers in a factory. On every call,
 * get asks each provider for a value and passes the values to newInstance, which calls the
 * PlayerViewModel constructor with the arguments in the same order.
 */
package com.bramerix.gemovies.presentation.player.viewmodel;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.bramerix.gemovies.domain.player.FetchEpisodeDubbed;
import com.bramerix.gemovies.domain.player.FetchEpisodeSubtitle;
import com.bramerix.gemovies.domain.player.FetchMovieDubbed;
import com.bramerix.gemovies.domain.player.FetchMovieSubtitle;
import com.bramerix.gemovies.domain.player.PutWatchTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerViewModel_Factory implements Factory<PlayerViewModel> {
    /**
     * Each provider field pairs with exactly one constructor parameter of PlayerViewModel.
     */
    private final Provider<Context> appContextProvider;

    private final Provider<SavedStateHandle> savedStateHandleProvider;

    private final Provider<FetchMovieSubtitle> fetchMovieSubtitleProvider;

    private final Provider<FetchMovieDubbed> fetchMovieDubbedProvider;

    private final Provider<FetchEpisodeSubtitle> fetchEpisodeSubtitleProvider;

    private final Provider<FetchEpisodeDubbed> fetchEpisodeDubbedProvider;

    private final Provider<PutWatchTime> putWatchTimeProvider;

    /**
     * Only stores the providers without calling them, so no dependency is resolved until get runs.
     */
    public PlayerViewModel_Factory(Provider<Context> appContextProvider,
            Provider<SavedStateHandle> savedStateHandleProvider,
            Provider<FetchMovieSubtitle> fetchMovieSubtitleProvider,
            Provider<FetchMovieDubbed> fetchMovieDubbedProvider,
            Provider<FetchEpisodeSubtitle> fetchEpisodeSubtitleProvider,
            Provider<FetchEpisodeDubbed> fetchEpisodeDubbedProvider,
            Provider<PutWatchTime> putWatchTimeProvider) {
        this.appContextProvider = appContextProvider;
        this.savedStateHandleProvider = savedStateHandleProvider;
        this.fetchMovieSubtitleProvider = fetchMovieSubtitleProvider;
        this.fetchMovieDubbedProvider = fetchMovieDubbedProvider;
        this.fetchEpisodeSubtitleProvider = fetchEpisodeSubtitleProvider;
        this.fetchEpisodeDubbedProvider = fetchEpisodeDubbedProvider;
        this.putWatchTimeProvider = putWatchTimeProvider;
    }

    @Override
    public PlayerViewModel get() {
        // Each of the seven parameters has a distinct type, so passing values out of order fails
        // to compile instead of miswiring the view model.
        return newInstance(appContextProvider.get(), savedStateHandleProvider.get(), fetchMovieSubtitleProvider.get(), fetchMovieDubbedProvider.get(), fetchEpisodeSubtitleProvider.get(), fetchEpisodeDubbedProvider.get(), putWatchTimeProvider.get());
    }

    public static PlayerViewModel_Factory create(Provider<Context> appContextProvider,
            Provider<SavedStateHandle> savedStateHandleProvider,
            Provider<FetchMovieSubtitle> fetchMovieSubtitleProvider,
            Provider<FetchMovieDubbed> fetchMovieDubbedProvider,
            Provider<FetchEpisodeSubtitle> fetchEpisodeSubtitleProvider,
            Provider<FetchEpisodeDubbed> fetchEpisodeDubbedProvider,
            Provider<PutWatchTime> putWatchTimeProvider) {
        // Static entry point equivalent to the constructor; it adds no logic, so callers may use
        // either one.
        return new PlayerViewModel_Factory(appContextProvider, savedStateHandleProvider, fetchMovieSubtitleProvider, fetchMovieDubbedProvider, fetchEpisodeSubtitleProvider, fetchEpisodeDubbedProvider, putWatchTimeProvider);
    }

    public static PlayerViewModel newInstance(Context appContext, SavedStateHandle savedStateHandle,
            FetchMovieSubtitle fetchMovieSubtitle, FetchMovieDubbed fetchMovieDubbed,
            FetchEpisodeSubtitle fetchEpisodeSubtitle, FetchEpisodeDubbed fetchEpisodeDubbed,
            PutWatchTime putWatchTime) {
        // Skips the providers entirely, letting callers that already hold resolved dependencies
        // build the view model directly.
        return new PlayerViewModel(appContext, savedStateHandle, fetchMovieSubtitle, fetchMovieDubbed, fetchEpisodeSubtitle, fetchEpisodeDubbed, putWatchTime);
    }
}
