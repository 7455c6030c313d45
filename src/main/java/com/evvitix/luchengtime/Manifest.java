/*
 * Holds one custom permission name as a string constant for code.
 */
package com.evvitix.luchengtime;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.evvitix.luchengtime.permission.JPUSH_MESSAGE";
    }
}
