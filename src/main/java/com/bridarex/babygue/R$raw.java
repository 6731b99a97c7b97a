/*
 * Holds the single raw resource ID, type 0x05, named beep.
 */
package com.bridarex.babygue;

public final class R$raw {
    public static final int beep = 0x7f050000;
}
