package app.events;

import java.util.concurrent.Executor;

/**
 * Hands finished results to its listener on its executor, under its lock. The listener may be
 * null, and then results are dropped.
 */
public final class DispatchHost {
    private final Executor executor;
    private final Object lock = new Object();
    private final ResultListener listener;

    public DispatchHost(Executor executor, ResultListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    static Object getLock(DispatchHost host) {
        return host.lock;
    }

    static ResultListener getListener(DispatchHost host) {
        return host.listener;
    }

    /** Delivers the source's result on the executor. */
    public void onComplete(ResultSource source) {
        executor.execute(new ResultDispatcher(this, source));
    }
}
