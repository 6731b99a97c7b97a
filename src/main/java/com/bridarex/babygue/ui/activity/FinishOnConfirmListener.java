/*
 * Dialog button listener for ModifyPasswordActivity. When constructed with finishOnConfirm true,
 * it hides the keyboard and closes the activity; otherwise the click has no effect.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;

class FinishOnConfirmListener implements DialogInterface.OnClickListener
{
    final ModifyPasswordActivity activity;
    /**
     * Fixed at construction; false makes this listener a no-op.
     */
    private final boolean finishOnConfirm;
    
    FinishOnConfirmListener(ModifyPasswordActivity activity, boolean finishOnConfirm)
    {
        this.activity = activity;
        this.finishOnConfirm = finishOnConfirm;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if(finishOnConfirm)
        {
            activity.hideKeyboard();
            activity.finish();
        }
    }
}
