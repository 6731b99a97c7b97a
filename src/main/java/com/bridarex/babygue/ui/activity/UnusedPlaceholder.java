/*
 * Declares an empty package-private class with no members.
 */
package com.bridarex.babygue.ui.activity;

class UnusedPlaceholder {
}
