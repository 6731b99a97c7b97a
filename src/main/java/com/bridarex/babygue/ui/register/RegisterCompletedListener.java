/*
 * Callback the host activity implements to learn that registration succeeded and the user has been
 * saved.
 */
package com.bridarex.babygue.ui.register;

public interface RegisterCompletedListener
{
    public void onRegisterCompleted();
}
