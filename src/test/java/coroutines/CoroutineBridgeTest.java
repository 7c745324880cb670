/*
 * Tests call the Kotlin coroutine bridge functions from Java. They check that a block runs in the
 * context it is given, that jobs start, complete and cancel, and that each default form fills in
 * the parameters its mask marks. The shared NAME block reports the coroutine name it sees, so each
 * assertion shows which context was used.
 */
package coroutines;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import org.junit.Test;

public class CoroutineBridgeTest {

    /** A block that gives the name of the coroutine it runs in. */
    private static final Function2<CoroutineScope, Object, Object> NAME = (scope, continuation) -> {
        CoroutineName name = scope.getCoroutineContext().get(CoroutineName.Key);
        return name == null ? null : name.getName();
    };

    @Test
    public void runBlockingAndWithContextRunTheBlockInTheGivenContext() throws Exception {
        CoroutineName worker = new CoroutineName("worker");
        assertEquals("worker", CoroutineBridgeKt.runBlocking(worker, (Function2) NAME));
        // In the default forms the int mask has one bit per parameter, counting from the first one
        // after any receiver; a set bit replaces the value passed with its default, so mask 1
        // drops the worker name and the block sees none.
        assertEquals("worker", CoroutineBridgeKt.runBlocking$default(worker, NAME, 0, null));
        assertNull(CoroutineBridgeKt.runBlocking$default(worker, NAME, 1, null));
        assertEquals("inner", CoroutineBridgeKt.runBlocking(worker, (scope, continuation) ->
                CoroutineBridgeKt.withContext(new CoroutineName("inner"), (Function2) NAME, continuation)));
    }

    @Test
    public void launchRunsAJobInTheScopeAndTheDefaultFormFillsContextAndStart() {
        // The unconfined dispatcher runs a started coroutine at once on the calling thread, so
        // each launch below has finished before the next line.
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined());
        List<Object> names = new ArrayList<>();
        // ArrayList.add returns true, so the block records the name and then yields Unit.
        Function2 block = (s, continuation) -> names.add(NAME.invoke((CoroutineScope) s, continuation)) ? Unit.INSTANCE : null;
        Job lazy = CoroutineBridgeKt.launch(scope, new CoroutineName("a"), CoroutineStart.LAZY, block);
        assertTrue(names.isEmpty());
        lazy.start();
        assertTrue(lazy.isCompleted());
        // Mask 2 defaults only the start, so b runs at once even though LAZY was passed; mask 3
        // also defaults the context, so c's name is lost and null is recorded.
        CoroutineBridgeKt.launch$default(scope, new CoroutineName("b"), CoroutineStart.LAZY, block, 2, null);
        CoroutineBridgeKt.launch$default(scope, new CoroutineName("c"), null, block, 3, null);
        assertEquals(java.util.Arrays.asList("a", "b", null), names);
    }

    @Test
    public void jobBridgesCompleteCancelAndMakeChildJobs() {
        CompletableJob parent = JobKt.Job(null);
        CompletableJob child = JobBridgeKt.Job(parent);
        // Mask 1 defaults the parent, so free is not a child and survives cancelChildren.
        CompletableJob free = JobBridgeKt.Job$default(parent, 1, null);
        List<Throwable> causes = new ArrayList<>();
        JobBridgeKt.invokeOnCompletion(child, true, cause -> { causes.add(cause); return Unit.INSTANCE; });
        JobBridgeKt.invokeOnCompletion$default(free, true, cause -> { causes.add(cause); return Unit.INSTANCE; }, 1, null);

        // Cancelling the children reaches only child, whose handler runs once; completing free
        // later runs its handler with a null cause.
        JobBridgeKt.cancelChildren(parent);
        assertTrue(child.isCancelled());
        assertTrue(parent.isActive() && free.isActive());
        assertEquals(1, causes.size());
        free.complete();
        assertNull(causes.get(1));

        // On a parent that is still active this returns normally; after the cancel it throws.
        JobBridgeKt.ensureActive(parent);
        JobBridgeKt.cancel(parent, new CancellationException("stop"));
        assertThrows(CancellationException.class, () -> JobBridgeKt.ensureActive(parent));
        assertEquals("stop", parent.getCancellationException().getMessage());
        CompletableJob other = JobKt.Job(null);
        // The mask drops the exception passed, so the job is cancelled with a cause of its own.
        JobBridgeKt.cancel$default(other, new CancellationException("ignored"), 1, null);
        assertFalse(other.isActive());
        assertFalse("ignored".equals(other.getCancellationException().getMessage()));
    }
}
