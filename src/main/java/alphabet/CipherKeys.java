/*
 * Holds two public constant long arrays of 50 and 5 elements; final fixes each array reference,
 * but the elements themselves remain writable.
 */
package alphabet;

public class CipherKeys {
    public static final long[] keyBlockA = new long[] {
        0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
        0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
        0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
        0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
        0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
    };

    public static final long[] keyBlockB = new long[] {
        0L, 0L, 0L, 0L, 0L,
    };
}
