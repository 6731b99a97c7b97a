package com.bridarex.babygue.util.production;

import android.graphics.Rect;

import com.bridarex.babygue.db.pojo.NoteInfo;

/**
 * Per-slot state of one photo box: its rect in the view, the fitted transform and the user's
 * edited transform, and the linked note and its image size.
 */
public class ProductionHelper$PhotoInfo
{
    final ProductionHelper owner;

    // photo box's rect on view
    public Rect actualRect;

    // photo box's transform
    public ProductionHelper$PhotoInfo$State ori_state;

    /// current photo-box's image location offset
    /// if null,  this means the same with 'ori_state', that is offset=0
    public ProductionHelper$PhotoInfo$State dest_state;

    // relative note
    public NoteInfo relativeNote;

    // relative note's photo size
    public int notePhotoWidth;

    /**
     * Both sizes are 0 until a note is attached.
     */
    public int notePhotoHeight;

    public ProductionHelper$PhotoInfo(ProductionHelper owner)
    {
        this.owner = owner;

        actualRect = new Rect();
        ori_state = new ProductionHelper$PhotoInfo$State(this);
        dest_state = null;
        relativeNote = null;
        notePhotoWidth = 0;
        notePhotoHeight = 0;
    }
}
