/*
 * Declares an empty final class with no fields or methods.
 */
package com.melsavia.prymat;

public final class PrymatConstants {
}
