/*
 * Declares the one entry point that injects a PlayerActivity's dependencies.
 */
package com.bramerix.gemovies.presentation.player.activity;

public interface PlayerActivity_GeneratedInjector {
    void injectPlayerActivity(PlayerActivity playerActivity);
}
