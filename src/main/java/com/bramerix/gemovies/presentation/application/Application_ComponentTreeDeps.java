/*
 * Empty marker class: it holds no state and defines no behaviour.
 */
package com.bramerix.gemovies.presentation.application;

public final class Application_ComponentTreeDeps {
}
