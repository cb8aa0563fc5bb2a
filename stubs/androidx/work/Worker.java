/*
 * Replacement for androidx.work's Worker: the app's periodic job subclasses it and does its work in
 * doWork(), which WorkManager calls on its background thread.
 */
package androidx.work;

import android.content.Context;

public abstract class Worker {

    private final Context appContext;

    public Worker(Context context, WorkerParameters workerParams) {
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public abstract Result doWork();

    public final Context getApplicationContext() {
        return appContext;
    }

    /** The outcome of one run. */
    public static final class Result {
        private final String kind;

        private Result(String kind) {
            this.kind = kind;
        }

        public static Result success() {
            return new Result("success");
        }

        public static Result retry() {
            return new Result("retry");
        }

        @Override
        public String toString() {
            return kind;
        }
    }
}
