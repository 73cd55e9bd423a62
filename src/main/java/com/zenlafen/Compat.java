package com.zenlafen;

public final class Compat {
    /**
     * Whether the Genesis mod is loaded; it drives the sky time itself, so sky smoothing stays off.
     */
    public static boolean genesis;

    private Compat() {
    }
}
