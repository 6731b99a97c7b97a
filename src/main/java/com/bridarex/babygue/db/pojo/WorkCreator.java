/*
 * Rebuilds a Work from a Parcel, reading its thirteen fields in the same order Work.writeToParcel
 * writes them; Work exposes it as Work.CREATOR.
 */
package com.bridarex.babygue.db.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class WorkCreator implements Parcelable.Creator<Work> {
	
    @Override
    public Work createFromParcel(Parcel source) {
        Work work = new Work();
        work.setId(source.readString());
        work.setAccount(source.readString());
        work.setName(source.readString());
        work.setTemplateId(source.readString());
        work.setPagesNum(source.readInt());
        work.setPhotosNum(source.readInt());
        work.setProductionTime(source.readLong());
        work.setDataFileUri(source.readString());
        work.setCoverUri(source.readString());
        // The flags arrive as ints written as 1 or 0, and comparing with 1 maps them back to true
        // or false.
        work.setIsUploaded(source.readInt() == 1);
        work.setIsDeleted(source.readInt() == 1);
        work.setLastModified(source.readString());
        work.setReserve(source.readString());

        return work;
    }

    @Override
    public Work[] newArray(int size) {
        return new Work[size];
    }

}
