// Stand-in for Play services' precondition checks (not served by any registry here).
package common;

public final class Checks {
    private Checks() {
    }

    /** Returns the reference; a null one throws NullPointerException. */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
