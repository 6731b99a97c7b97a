/*
 * Pairs a tag with its use count and orders pairs by that count ascending;
 * TagHelper.getTagsByUsage sorts them and reads them in reverse.
 */
package com.bridarex.babygue.util;

import com.bridarex.babygue.db.pojo.Tag;

class TagWithUsedNum implements Comparable {

    final TagHelper helper;
    public Tag tag = null;
    public int usedNum = 0;

    public TagWithUsedNum(TagHelper helper, Tag t, int n) {
        this.helper = helper;
        tag = t;
        usedNum = n;
    }

    @Override
    public int compareTo(Object o) {
        TagWithUsedNum twun = (TagWithUsedNum)o;
        return this.usedNum - twun.usedNum;
    }
}
