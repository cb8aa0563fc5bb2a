/*
 * Replacement for androidx.work's ExistingPeriodicWorkPolicy: what to do with unique periodic work
 * that is already enqueued under the same name. The app only replaces it.
 */
package androidx.work;

public enum ExistingPeriodicWorkPolicy {
    REPLACE
}
