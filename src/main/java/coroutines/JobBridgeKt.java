package coroutines;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.CompletableJob;
import kotlin.coroutines.CoroutineContext;

/**
 * Static forwarders for job completion, cancellation and child jobs; every argument is passed
 * through unchanged.
 */
public final class JobBridgeKt {
   public static final DisposableHandle invokeOnCompletion(Job job, boolean onCancelling, Function1<Throwable, Unit> handler) {
      return job.invokeOnCompletion(onCancelling, true, handler);
   }

   /**
    * The $default variants fill each argument whose mask bit is set with Kotlin's default (bit 1
    * the first parameter after the job or context) and call the plain form.
    */
   public static DisposableHandle invokeOnCompletion$default(Job job, boolean onCancelling, Function1<Throwable, Unit> handler, int mask, Object marker) {
      return invokeOnCompletion(job, (mask & 1) == 0 && onCancelling, handler);
   }

   public static final void cancel(CoroutineContext context, CancellationException cause) {
      JobKt.cancel(context, cause);
   }

   public static void cancel$default(CoroutineContext context, CancellationException cause, int mask, Object marker) {
      cancel(context, (mask & 1) != 0 ? null : cause);
   }

   public static final CompletableJob Job(Job job) {
      return JobKt.Job(job);
   }

   public static CompletableJob Job$default(Job job, int mask, Object marker) {
      return Job((mask & 1) != 0 ? null : job);
   }

   public static final void cancelChildren(Job job) {
      JobKt.cancelChildren(job, null);
   }

   public static final void ensureActive(CoroutineContext context) {
      JobKt.ensureActive(context);
   }
}
