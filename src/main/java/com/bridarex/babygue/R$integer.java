/*
 * Holds one int constant, copied into any class that compiles against it.
 */
package com.bridarex.babygue;

public final class R$integer {
    public static final int abs__max_action_buttons = 2131361792;
}
