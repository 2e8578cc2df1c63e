/*
 * Holds the name string of the receive permission declared under the common library's package.
 */
package com.pelmedor.commonlib;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String MIPUSH_RECEIVE="com.pelmedor.commonlib.permission.MIPUSH_RECEIVE";
    }
}
