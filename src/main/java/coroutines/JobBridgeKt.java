package coroutines;

import java.util.concurrent.CancellationException;

import u4e28u$GFFIE.A$Gu4e28FL_2;
import u4e28u$GFFIE.QCVd2$XO_2;
import u4e28u$GFFIE.YHhS6DL_2;
import u4e28u$GFFIE.ngGL_2;
import u4e28u$GFFIE.o4e53_2;
import xnatq.F8Mzu_2;

/**
 * Static forwarders for job completion, cancellation and state queries; every argument is passed
 * through unchanged.
 */
public final class JobBridgeKt {
   public static final ngGL_2 invokeOnCompletion(YHhS6DL_2 job, boolean onCancelling, A$Gu4e28FL_2 handler) {
      return QCVd2$XO_2.F8Mzu(job, onCancelling, handler);
   }

   /**
    * The $default variants forward mask and marker as received; no default values are filled in
    * here.
    */
   public static ngGL_2 invokeOnCompletion$default(YHhS6DL_2 job, boolean onCancelling, A$Gu4e28FL_2 handler, int mask, Object marker) {
      return QCVd2$XO_2.S49w0Q(job, onCancelling, handler, mask, marker);
   }

   public static final void cancel(F8Mzu_2 context, CancellationException cause) {
      QCVd2$XO_2.LRkywkE(context, cause);
   }

   public static void cancel$default(F8Mzu_2 context, CancellationException cause, int mask, Object marker) {
      QCVd2$XO_2.vPZ$p(context, cause, mask, marker);
   }

   public static final o4e53_2 getCompletionState(YHhS6DL_2 job) {
      return QCVd2$XO_2.Q丨7RtF(job);
   }

   public static o4e53_2 getCompletionState$default(YHhS6DL_2 job, int mask, Object marker) {
      return QCVd2$XO_2.tfZ8(job, mask, marker);
   }

   public static final void cancelChildren(YHhS6DL_2 job) {
      QCVd2$XO_2.cBwEC9J8(job);
   }

   public static final void ensureActive(F8Mzu_2 context) {
      QCVd2$XO_2.qFNlse(context);
   }
}
