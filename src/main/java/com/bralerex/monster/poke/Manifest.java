/*
 * Exposes the app's C2D_MESSAGE permission name as a string constant.
 */
package com.bralerex.monster.poke;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.bralerex.monster.poke.permission.C2D_MESSAGE";
    }
}
