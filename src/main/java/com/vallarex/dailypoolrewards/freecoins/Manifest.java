package com.vallarex.dailypoolrewards.freecoins;

/**
 * Holds the C2D_MESSAGE permission name, built on this package name, as a constant.
 */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.vallarex.dailypoolrewards.freecoins.permission.C2D_MESSAGE";
    }
}
