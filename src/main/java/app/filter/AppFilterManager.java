/*
 * Ties the app filter to one context and runs its setup task.
 */
package app.filter;

import android.content.Context;

/**
 * Keeps the app filter of its owner; start seeds the default whitelist on the first run.
 */
public class AppFilterManager {

    final Context owner;

    public AppFilterManager(Context owner) {
        this.owner = owner;
    }

    public void start() {
        // run() is called directly, so the task finishes on the caller's thread before start
        // returns.
        new InitWhitelistTask(this).run();
    }
}
