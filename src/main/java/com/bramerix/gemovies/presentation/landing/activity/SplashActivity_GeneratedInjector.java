/*
 * Declares the one method a Dagger component implements to inject a SplashActivity.
 */
package com.bramerix.gemovies.presentation.landing.activity;

public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
