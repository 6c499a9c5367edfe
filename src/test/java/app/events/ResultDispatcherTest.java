/*
 * Checks that DispatchHost defers delivery to its executor, drops results when it has no listener,
 * and throws on a null result when a listener is set.
 */
package app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ResultDispatcherTest {
    private final List<Object> delivered = new ArrayList<>();

    @Test
    public void finishedResultReachesTheListenerOnTheExecutor() {
        List<Runnable> executor = new ArrayList<>();
        // The executor only collects the Runnable, so the listener is not called until the test
        // runs that Runnable itself.
        new DispatchHost(executor::add, delivered::add).onComplete(() -> "result");
        assertTrue(delivered.isEmpty());
        executor.get(0).run();
        assertEquals(List.of("result"), delivered);
    }

    @Test
    public void withoutListenerResultsAreDroppedAndNullResultsThrow() {
        // With a null listener and a direct executor, a null result passes through without an
        // exception.
        new DispatchHost(Runnable::run, null).onComplete(() -> null);
        DispatchHost host = new DispatchHost(Runnable::run, delivered::add);
        // With a listener set, a null result raises NullPointerException, and nothing reaches the
        // list.
        assertThrows(NullPointerException.class, () -> host.onComplete(() -> null));
        assertTrue(delivered.isEmpty());
    }
}
