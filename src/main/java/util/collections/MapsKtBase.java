package util.collections;

/**
 * The base of the MapsKt facade; its helpers are in MapsKtImpl and MapsKtHelpers.
 */
public class MapsKtBase {
}
