/*
 * Declares the one call a component uses to inject a ContentActivity.
 */
package com.bramerix.gemovies.presentation.content.activity;

public interface ContentActivity_GeneratedInjector {
  void injectContentActivity(ContentActivity contentActivity);
}
