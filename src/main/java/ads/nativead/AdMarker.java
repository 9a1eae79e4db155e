/*
 * Declares an empty interface with no methods, constants or type parameters.
 */
package ads.nativead;

public interface AdMarker {
}
