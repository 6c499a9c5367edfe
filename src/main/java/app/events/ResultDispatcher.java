/*
 * Runnable that hands a result to its host's listener: while holding the host's lock it checks
 * that a listener is set, then delivers the source's result, which must not be null.
 */
package app.events;

import com.google.android.gms.common.internal.Preconditions;

final class ResultDispatcher
  implements Runnable
{
    final DispatchHost owner;
    final ResultSource payload;

    ResultDispatcher(DispatchHost owner, ResultSource payload) {
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run() {
        synchronized (DispatchHost.getLock(this.owner)) {
            if (DispatchHost.getListener(this.owner) != null) {
                DispatchHost.getListener(owner).deliver(Preconditions.checkNotNull(payload.getResult()));
            }
        }
    }

}
