/*
 * Rebuilds Comment objects from a Parcel for Comment.CREATOR, and makes typed Comment arrays.
 */
package com.bridarex.kidsphotography.db.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class CommentCreator implements Parcelable.Creator
{
    @Override
    public Comment createFromParcel(Parcel in) 
    {
        return readComment(in);
    }
    
    /**
     * Reads text, time and level, then the order, user and camerist ids, the same order
     * Comment.writeToParcel uses. Any change there must be made here too.
     */
    public Comment readComment(Parcel in) 
    {
    	Comment comment = new Comment();
    	
        comment.text = in.readString();
        comment.time = in.readLong();
        comment.level = in.readInt();
        
        comment.orderId = in.readString();
        comment.userId = in.readString();
        comment.camId = in.readString();

        return comment;
    }

    @Override
    public Comment[] newArray(int size)
    {
        return newCommentArray(size);
    }
    public Comment[] newCommentArray(int size)
    {
        return new Comment[size];
    }
}
