// Stand-in for the zenmefen ad SDK (com.zenmefen.nativeads), not the real SDK: only the parts that the project does not hold.
package com.zenmefen.nativeads;

/**
 * Why a native load failed.
 */
public enum NativeErrorCode {
    INVALID_RESPONSE,
    NETWORK_NO_FILL,
    UNSPECIFIED
}
