package app.events;

/** A finished piece of work whose result is to be delivered. */
public interface ResultSource {
    Object getResult();
}
