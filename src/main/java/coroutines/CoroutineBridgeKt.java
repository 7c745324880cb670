package coroutines;

import BkRrint2.QVBL;
import R6o4.tzge_2;
import u4e28u$GFFIE.BHp$_2;
import u4e28u$GFFIE.HcWdD8_2;
import u4e28u$GFFIE.OCJG_2;
import u4e28u$GFFIE.S49w0Q_2;
import u4e28u$GFFIE.YHhS6DL_2;
import xnatq.F8Mzu_2;
import xnatq.vPZ$p_2;

/**
 * Static wrappers that forward each call unchanged to one target method; the $default variants
 * pass mask and marker through as given.
 */
public final class CoroutineBridgeKt {
   /**
    * Declared to throw InterruptedException, so every caller must handle it even though this
    * method only forwards.
    */
   public static final <T> T runBlocking(F8Mzu_2 context, tzge_2<? super OCJG_2, ? super vPZ$p_2<? super T>, ? extends Object> block) throws InterruptedException {
      return S49w0Q_2.Q丨7RtF(context, block);
   }

   public static final YHhS6DL_2 launch(OCJG_2 scope, F8Mzu_2 context, BHp$_2 start, tzge_2<? super OCJG_2, ? super vPZ$p_2<? super QVBL>, ? extends Object> block) {
      return HcWdD8_2.Q丨7RtF(scope, context, start, block);
   }

   public static YHhS6DL_2 launch$default(OCJG_2 scope, F8Mzu_2 context, BHp$_2 start, tzge_2 block, int mask, Object marker) {
      return HcWdD8_2.tfZ8(scope, context, start, block, mask, marker);
   }

   public static final <T> Object withContext(F8Mzu_2 context, tzge_2<? super OCJG_2, ? super vPZ$p_2<? super T>, ? extends Object> block, vPZ$p_2<? super T> continuation) {
      return HcWdD8_2.LRkywkE(context, block, continuation);
   }

   public static Object withContext$default(F8Mzu_2 context, tzge_2 block, int mask, Object marker) throws InterruptedException {
      return S49w0Q_2.tfZ8(context, block, mask, marker);
   }
}
