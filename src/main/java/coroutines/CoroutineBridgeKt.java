/*
 * Lets Java code start coroutines with launch, block a thread with runBlocking or switch context
 * with withContext. It adds no logic of its own beyond filling in default arguments.
 */
package coroutines;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Job;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.Continuation;

/**
 * Static wrappers that forward each call to kotlinx.coroutines. The $default variants fill each
 * argument whose mask bit is set with Kotlin's default (bit 1 the first parameter, after the scope
 * where there is one).
 */
public final class CoroutineBridgeKt {
   /**
    * Blocks the calling thread until block finishes and returns its result; InterruptedException
    * comes from an interrupt while waiting.
    */
   public static final <T> T runBlocking(CoroutineContext context, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block) throws InterruptedException {
      return BuildersKt.runBlocking(context, block);
   }

   public static final Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
      return BuildersKt.launch(scope, context, start, block);
   }

   public static Job launch$default(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask, Object marker) {
      // marker is ignored. For example, mask 3 runs block with EmptyCoroutineContext and
      // CoroutineStart.DEFAULT, while mask 0 keeps both given values.
      return launch(scope, (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context, (mask & 2) != 0 ? CoroutineStart.DEFAULT : start, block);
   }

   /**
    * A suspending call in continuation-passing form: continuation is the caller's, and the return
    * is either the result or the suspension marker.
    */
   public static final <T> Object withContext(CoroutineContext context, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block, Continuation<? super T> continuation) {
      return BuildersKt.withContext(context, block, continuation);
   }

   public static Object runBlocking$default(CoroutineContext context, Function2 block, int mask, Object marker) throws InterruptedException {
      // Only the context has a default; block is passed as given and marker is ignored.
      return runBlocking((mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context, block);
   }
}
