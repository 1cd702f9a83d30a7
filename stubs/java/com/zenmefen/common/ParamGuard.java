// Stand-in for the zenmefen ad SDK (com.zenmefen), not the real SDK: only the parts that the project does not hold.
package com.zenmefen.common;

/**
 * Argument checks.
 */
public class ParamGuard {

    /** Throws NullPointerException when value is null. */
    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException("Parameter must not be null");
        }
    }
}
