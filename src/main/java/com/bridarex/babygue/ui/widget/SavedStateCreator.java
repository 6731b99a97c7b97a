/*
 * Acts as the Parcelable creator for HeightWeightPicker.SavedState. The raw Object-typed interface
 * methods delegate to typed helpers: one rebuilds a state from a parcel, and the other allocates a
 * null-filled array.
 */
package com.bridarex.babygue.ui.widget;

import android.os.Parcel;
import android.os.Parcelable;

class SavedStateCreator implements Parcelable.Creator { 
    
    public HeightWeightPicker.SavedState parseState(Parcel in) { 
        return new HeightWeightPicker.SavedState(in); 
    }
    
    public HeightWeightPicker.SavedState[] newStateArray(int size) { 
        return new HeightWeightPicker.SavedState[size]; 
    } 
    
    @Override
    public Object createFromParcel(Parcel in) { 
        return parseState(in); 
    } 
    
    @Override
    public Object[] newArray(int size) { 
        return newStateArray(size); 
    } 
  
}
