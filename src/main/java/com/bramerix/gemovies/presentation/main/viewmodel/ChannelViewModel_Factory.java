/*
 * Supplies ChannelViewModel to Dagger from a FetchChannelRow provider. get() reads the provider on
 * each call and builds a new view model through newInstance.
 */
package com.bramerix.gemovies.presentation.main.viewmodel;

import com.bramerix.gemovies.domain.main.FetchChannelRow;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChannelViewModel_Factory implements Factory<ChannelViewModel> {
  private final Provider<FetchChannelRow> fetchChannelRowProvider;

  public ChannelViewModel_Factory(Provider<FetchChannelRow> fetchChannelRowProvider) {
    this.fetchChannelRowProvider = fetchChannelRowProvider;
  }

  @Override
  public ChannelViewModel get() {
    return newInstance(fetchChannelRowProvider.get());
  }

  public static ChannelViewModel_Factory create(Provider<FetchChannelRow> fetchChannelRowProvider) {
    return new ChannelViewModel_Factory(fetchChannelRowProvider);
  }

  /**
   * Calls the ChannelViewModel constructor directly, so a caller that already has a
   * FetchChannelRow can use it.
   */
  public static ChannelViewModel newInstance(FetchChannelRow fetchChannelRow) {
    return new ChannelViewModel(fetchChannelRow);
  }
}
