package app.events;

/** Receives the results that a DispatchHost delivers. */
public interface ResultListener {
    void deliver(Object result);
}
