/*
 * Receives the new number of selected images after each change.
 */
package com.landaren.multiimagechooser;

public interface SelectionCountListener {

      public abstract void onSelectionCountChanged(int count);

}
