/*
 * Typed read-only view of a cloud object of class "Camerist". File fields come back as Object and
 * end up as values in PicUrlHelper. The list fields svcArea, svcList and galleryList are read by
 * CloudDataMapper as Integer codes, CloudServSuite objects and CloudAlbum objects. Their elements
 * are full objects only because fetchCameristsInfo asks the query to include them.
 */
package com.bridarex.kidsphotography.util.cloud;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

import java.util.List;

@AVClassName("Camerist")
public class CloudCamerist extends AVObject {
    
    public String getUid() {
        return this.getString("uid");
    }
    
    public String getCamName() {
        return this.getString("camName");
    }
    
    /**
     * Returns the AVFile of the portrait field typed as Object, or null when it is unset.
     */
    public Object getPortrait() {
        return this.getAVFile("camPrt");
    }
    
    public Object getCover() {
        return (Object)this.getAVFile("camCover");
    }
    
    public String getDesc() {
        return this.getString("desc");
    }
    
    public String getSlogan() {
        return this.getString("slogan");
    }
    
    public int getLevel() {
        return this.getInt("level");
    }
    
    public int getNumber() {
        return this.getInt("number");
    }
    
    public int getSvcProvince() {
        return this.getInt("svcProvince");
    }
    
    public int getSvcCity() {
        return this.getInt("svcCity");
    }
    
    public List getSvcArea() {
        return this.getList("svcArea");
    }
    
    public List getSvcList() {
        return this.getList("svcList");
    }
    
    public List getGalleryList() {
        return this.getList("galleryList");
    }
    
    public String getSrvTimeLimit() {
        return this.getString("srvTimeLimit");
    }
    
    public String getSrvAddrLimit() {
        return this.getString("srvAddrLimit");
    }
    
    public Object getSrvAddrPic() {
        return this.getAVFile("srvAddrPic");
    }
}
