/*
 * Holds permission names as string constants for code that refers to them by name.
 */
package com.ralsavia.villagetravels;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.ralsavia.villagetravels.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "in.wptrafficanalyzer.locationroutemylocationv2.permission.MAPS_RECEIVE";
    }
}
