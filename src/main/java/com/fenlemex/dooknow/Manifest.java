/*
 * Declares one permission-name string constant, JPUSH_MESSAGE.
 */
package com.fenlemex.dooknow;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.fenlemex.dootms.permission.JPUSH_MESSAGE";
    }
}
