package com.zenlafen;

public final class Compat {
    // Genesis drives the sky time itself.
    public static boolean genesis;

    private Compat() {
    }
}
