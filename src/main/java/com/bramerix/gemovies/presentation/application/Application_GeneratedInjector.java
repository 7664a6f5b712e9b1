/*
 * Declares the single hook through which SingletonC injects an Application.
 */
package com.bramerix.gemovies.presentation.application;

public interface Application_GeneratedInjector {
  void injectApplication(Application app);
}
