/*
 * Declares the one method a Dagger component implements to inject a MainActivity.
 */
package com.bramerix.gemovies.presentation.main.activity;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
