/*
 * Rebuilds ServSuite objects from a Parcel for ServSuite.CREATOR, and makes typed ServSuite
 * arrays.
 */
package com.bridarex.kidsphotography.db.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class ServSuiteCreator implements Parcelable.Creator
{
    @Override
    public ServSuite createFromParcel(Parcel in) 
    {
        return readServSuite(in);
    }
    
    /**
     * Reads the id and type, three int counts, three strings, then four floats, exactly the order
     * ServSuite.writeToParcel uses. The time unit read here replaces the default of 1 set by the
     * constructor.
     */
    public ServSuite readServSuite(Parcel in) 
    {
    	ServSuite suite = new ServSuite();
    	suite.id = in.readString();
        suite.svcType = in.readLong();
        
        suite.photosInNum = in.readInt();
        suite.negativesNum = in.readInt();
        
        suite.truingsNum = in.readInt();
        
        suite.persionsIn = in.readString();
        suite.reservationLimit = in.readString();
        suite.changeTimeLimit = in.readString();
        
        suite.timeUnit = in.readFloat();
        
        suite.oriPrice = in.readFloat();
        suite.selPrice = in.readFloat();
        suite.incPrice = in.readFloat();

        return suite;
    }

    @Override
    public ServSuite[] newArray(int size)
    {
        return newServSuiteArray(size);
    }
    public ServSuite[] newServSuiteArray(int size)
    {
        return new ServSuite[size];
    }
}
