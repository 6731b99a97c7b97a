/*
 * Typed read-only view of a cloud object of class "CamAlbum", each getter reading one named field.
 */
package com.bridarex.kidsphotography.util.cloud;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@AVClassName("CamAlbum")
public class CloudAlbum extends AVObject {
    
    public String getUid() {
        return this.getString("uid");
    }
    
    public String getTitle() {
        return this.getString("title");
    }
    
    public String getDesc() {
        return this.getString("desc");
    }
    
    /**
     * Returns 0 when createDate is not set.
     */
    public long getCreateTime() {
        Date createDate = this.getDate("createDate");
        return (createDate != null) ? createDate.getTime() : 0;
    }
    
    public String getGalleryAddr() {
        return this.getString("galleryAddr");
    }
    
    public float getGalleryPrice() {
        // The stored double is narrowed to float.
        return (float)this.getDouble("galleryPrice");
    }
    
    public AVFile getCover() {
        return this.getAVFile("cover");
    }
    
    /**
     * Scans fields photo1 up to photoN, where N is photosCount or 10, whichever is larger, and
     * keeps only the set files. For example, photosCount 3 still checks photo1 to photo10, while
     * photosCount 14 checks photo1 to photo14. The list is therefore compact, with no null gaps.
     */
    public List getPhotos() {
        final int photosCount = this.getInt("photosCount");
        final int num = (photosCount >= 10) ? photosCount : 10;
        List retList = new ArrayList();
        for (int i = 1; i <= num; ++i) {
            final AVFile file = this.getAVFile("photo" + i);
            if (file != null) {
            	retList.add(file);
            }
        }
        return retList;
    }
}
