/*
 * Maps a Work object in the cloud store. Each setter puts a column, and each getter reads it back.
 * Times are kept as Date and returned as epoch milliseconds, and the active flag is stored as
 * status 2 or 1. The alias methods at the end forward to these accessors under other names.
 */
package com.bridarex.babygue.util.remote;

import com.avos.avoscloud.AVACL;
import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;

import java.util.Date;

@AVClassName("Work")
public class RemoteWork extends AVObject {
	
	public String getUid() {
		return this.getString("uid");
	}
	
	public void setOwner(String ownerUUID) {
		this.put("owner", ownerUUID);
	}
	
	public void setTitle(String title) {
		this.put("title", title);
	}
	
	public String getTitle() {
		return this.getString("title");
	}
	
	public void setPageQty(int pageQty) {
		this.put("pageQty", pageQty);
	}
	
	public int getPageQty() {
		return this.getInt("pageQty");
	}
	
	public void setPhotoQty(int photoQty) {
		this.put("photoQty", photoQty);
	}
	
	public int getPhotoQty() {
		return this.getInt("photoQty");
	}
	
	/**
	 * The template id is stored in the tmpltUUID column.
	 */
	public void setTemplateUuid(String templateUuid) {
		this.put("tmpltUUID", templateUuid);
	}
	
	public String getTemplateUuid() {
		return this.getString("tmpltUUID");
	}
	
	public void setWorkScript(String workScript) {
		this.put("workScript", workScript);
	}
	
	public String getWorkScript() {
		return this.getString("workScript");
	}
	
	public void setUid(String uid) {
		this.put("uid", uid);
	}
		
	/**
	 * The argument must be an AVFile or null; any other type throws ClassCastException.
	 */
	public void setCover(Object coverFile) {
		this.put("cover", (AVFile)coverFile);
	}
	
	/**
	 * true stores 2 and false stores 1; isActive checks the 2 bit.
	 */
	public void setStatus(boolean activate) {
		this.put("status", activate?2:1);
	}
	
	public Object getCover() {
		return this.getAVFile("cover");
	}
	
		
	public void setClientCreateTime(long clientCreateTime) {
		this.put("clientCreateTime", new Date(clientCreateTime));
	}

	public void setClientModifyTime(long clientModifyTime) {
		this.put("clientModifyTime", new Date(clientModifyTime));
	}
	
	public long getClientCreateTime() {
		return this.getDate("clientCreateTime").getTime();
	}

	public long getClientModifyTime() {
		return this.getDate("clientModifyTime").getTime();
	}

	/**
	 * Tests the 2 bit: status 2 or 3 reads as true, and 1 reads as false.
	 */
	public boolean isActive() {
		return (this.getInt("status") & 2) > 0;
	}

	/**
	 * Read and write access for the current user and for the given role, set as this object's ACL.
	 */
	public void setDefaultAcl() {
		AVACL defAcl = new AVACL();
		defAcl.setReadAccess(AVUser.getCurrentUser(), true);
		defAcl.setWriteAccess(AVUser.getCurrentUser(), true);
		defAcl.setRoleReadAccess("role:adminstrators" ,true);  
		defAcl.setRoleWriteAccess("role:adminstrators" ,true);  
		
		super.setACL(defAcl);
	}
	
	// Older names, as SyncConverter and WorkSync call them. A "deleted" work has status 2, so
	// isDeleted is isActive (see setStatus); the server data depend on this.
	public String getWorkId() { return getUid(); }
	/**
	 * Aliases forward unchanged: name maps to title, templateId to tmpltUUID, and pagesNum and
	 * photosNum to pageQty and photoQty.
	 */
	public void setWorkId(String uid) { setUid(uid); }
	public void setUserId(String owner) { setOwner(owner); }
	public String getName() { return getTitle(); }
	public void setName(String name) { setTitle(name); }
	public String getTemplateId() { return getTemplateUuid(); }
	public void setTemplateId(String id) { setTemplateUuid(id); }
	public int getPagesNum() { return getPageQty(); }
	public void setPagesNum(int pages) { setPageQty(pages); }
	public int getPhotosNum() { return getPhotoQty(); }
	public void setPhotosNum(int photos) { setPhotoQty(photos); }
	/**
	 * Writes workScript; the value is read back with getWorkScript, because this class has no
	 * getData.
	 */
	public void setData(String workScript) { setWorkScript(workScript); }
	/**
	 * Production time is clientCreateTime, and last-modified is clientModifyTime.
	 */
	public long getProductionTime() { return getClientCreateTime(); }
	public void setProductionTime(long time) { setClientCreateTime(time); }
	public long getLastModified() { return getClientModifyTime(); }
	public void setLastModified(long time) { setClientModifyTime(time); }
	public boolean isDeleted() { return isActive(); }
	public void setDeleted(boolean deleted) { setStatus(deleted); }
}
