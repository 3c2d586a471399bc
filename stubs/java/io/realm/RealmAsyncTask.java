package io.realm;

import java.util.concurrent.Future;

/** Stand-in for Realm's RealmAsyncTask: a pending executeTransactionAsync; once cancelled it neither runs nor calls back. */
public final class RealmAsyncTask {
    private volatile boolean cancelled;
    volatile Future<?> future;

    public void cancel() {
        cancelled = true;
        Future<?> pending = future;
        if (pending != null) {
            pending.cancel(false);
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
