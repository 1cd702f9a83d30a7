package com.ralvanix.clean.cache;

/**
 * Runs CleanBootstrap's initialization on its own thread.
 */
final class InitializeTask implements Runnable {
    final CleanBootstrap owner;

    InitializeTask(CleanBootstrap owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Exceptions from initialize are not caught here and end this thread.
        owner.initialize();
    }
}
