/*
 * Typed read-only view of a cloud object of class "CamSuite". Some getters read fields with other
 * names: photos-in reads "ruCe", persons-in reads "ruJing", and the original and selling prices
 * read "listPrice" and "sellingPrice". Double fields are narrowed to float.
 */
package com.bridarex.kidsphotography.util.cloud;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

@AVClassName("CamSuite")
public class CloudServSuite extends AVObject {
    
    public String getUid() {
        return this.getString("uid");
    }
    
    public int getPhotosInNum() {
        return this.getInt("ruCe");
    }
    
    public String getPersionsIn() {
        return this.getString("ruJing");
    }
    
    public int getNegativesNum() {
        return this.getInt("negativesCount");
    }
    
    public int getTruingsNum() {
        return this.getInt("truingsCount");
    }
    
    public float getTimeUnit() {
        return (float)this.getDouble("timeUnit");
    }
    
    public String getReservationLimit() {
        return this.getString("reservationLimit");
    }
    
    public String getChangeTimeLimit() {
        return this.getString("changeTimeLimit");
    }
    
    public float getOriPrice() {
        return (float)this.getDouble("listPrice");
    }
    
    public float getSelPrice() {
        return (float)this.getDouble("sellingPrice");
    }
}
