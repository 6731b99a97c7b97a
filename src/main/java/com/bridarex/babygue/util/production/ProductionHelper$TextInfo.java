package com.bridarex.babygue.util.production;

import android.graphics.Rect;

import com.bridarex.babygue.db.pojo.NoteInfo;

/**
 * Per-slot state of one text box: its rect in the view and its current text, which starts empty.
 */
public class ProductionHelper$TextInfo
{
    final ProductionHelper owner;

    // text box's rect on view
    public Rect actualRect;

    // current text content
    public String text;

    public NoteInfo relativeNote;

    public ProductionHelper$TextInfo(ProductionHelper owner)
    {
        this.owner = owner;

        actualRect = new Rect();
        text = "";
        relativeNote = null;
    }
}
