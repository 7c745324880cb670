package util.collections;

/**
 * The base of the SetsKt facade; its helpers are in SetsKtImpl.
 */
public class SetsKtBase {
}
