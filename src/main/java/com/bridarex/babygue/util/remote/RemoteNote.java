/*
 * Maps a Note object in the cloud store to typed accessors. Each setter puts a value into a named
 * column, and each getter reads it back. Times are stored as Date and returned as epoch
 * milliseconds; tags are kept as one ';'-joined string; the active flag becomes a status number.
 * The alias methods at the end forward to these accessors.
 */
package com.bridarex.babygue.util.remote;

import com.avos.avoscloud.AVACL;
import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;

import java.util.ArrayList;
import java.util.Date;

@AVClassName("Note")
public class RemoteNote extends AVObject {

	public String getUid() {
		return this.getString("uid");
	}

	/**
	 * Longitude comes first in the arguments; each value goes to its own column.
	 */
	public void setLocation(double longt, double lat) {
		this.put("latitude", lat);
		this.put("longitude", longt);
	}

	public void setBabyHeight(float height) {
		this.put("babyHeight", height);
	}

	public void setType(int noteType) {
		this.put("type", noteType);
	}

	/**
	 * Stored as a Date built from epoch milliseconds; getClientCreateTime returns the same
	 * milliseconds.
	 */
	public void setClientCreateTime(long clientCreateTime) {
		this.put("clientCreateTime", new Date(clientCreateTime));
	}

	/**
	 * The argument must be an AVFile or null; any other type makes the cast throw
	 * ClassCastException.
	 */
	public void setImage(Object imageFile) {
		this.put("image", (AVFile) imageFile);
	}

	public void setUid(String uid) {
		this.put("uid", uid);
	}

	/**
	 * Joins the non-empty tags with ';' and skips null or empty ones; e.g. ["a", "", "b"] is
	 * stored as "a;b", and a null list stores "".
	 */
	public void setTags(ArrayList tags) {
		int tagNum = tags != null ? tags.size() : 0;
		String tagStr = "";
		for (int i = 0; i < tagNum; i++) {
			String tag = (String) tags.get(i);
			if (tag != null && tag.length() > 0)
				tagStr += ((tagStr.length() == 0) ? "" : ";") + tag;
		}

		this.put("tags", tagStr);
	}

	/**
	 * true stores 2 and false stores 1; isActive tests the 2 bit of this value.
	 */
	public void setStatus(boolean activate) {
		this.put("status", activate?2:1);
	}

	public int getType() {
		return this.getInt("type");
	}

	public void setBabyWeight(float weight) {
		this.put("babyWeight", weight);
	}

	public void setMood(int mood) {
		this.put("mood", mood);
	}

	public void setClientModifyTime(long clientModifyTime) {
		this.put("clientModifyTime", new Date(clientModifyTime));
	}

	public void setOwner(String owner) {
		this.put("owner", owner);
	}

	public Object getImage() {
		return this.getAVFile("image");
	}

	public void setText(String text) {
		this.put("text", text);
	}

	public String getText() {
		return this.getString("text");
	}

	public float getBabyHeight() {
		return this.getNumber("babyHeight").floatValue();
	}

	public float getBabyWeight() {
		return this.getNumber("babyWeight").floatValue();
	}

	public int getMood() {
		return this.getInt("mood");
	}

	public double getLongitude() {
		return this.getDouble("longitude");
	}

	public double getLatitude() {
		return this.getDouble("latitude");
	}

	/**
	 * Splits the stored string on ';' and drops empty pieces, so "a;;b" reads back as [a, b].
	 */
	public ArrayList getTags() {
		ArrayList tags = new ArrayList();
		String tagStr = this.getString("tags");
		String[] tagArray = tagStr.split(";");
		for (int i = 0; i < tagArray.length; i++) {
			if (tagArray[i] != null && tagArray[i].length() > 0)
				tags.add(tagArray[i]);
		}
		return tags;
	}

	public long getClientCreateTime() {
		return this.getDate("clientCreateTime").getTime();
	}

	public long getClientModifyTime() {
		return this.getDate("clientModifyTime").getTime();
	}

	/**
	 * Tests the 2 bit: status 2 or 3 gives true, and 1 or 0 gives false.
	 */
	public boolean isActive() {
		return (this.getInt("status") & 2) > 0;
	}

	/**
	 * Grants read and write access to the current user and to the role string below, then sets
	 * that ACL on this object.
	 */
	public void setDefaultAcl() {
		AVACL defAcl = new AVACL();
		defAcl.setReadAccess(AVUser.getCurrentUser(), true);
		defAcl.setWriteAccess(AVUser.getCurrentUser(), true);
		defAcl.setRoleReadAccess("role:adminstrators", true);
		defAcl.setRoleWriteAccess("role:adminstrators", true);

		super.setACL(defAcl);
	}
	
	// Older names, as SyncConverter and NoteSyncer call them. A "deleted" note has status 2, so
	// isDeleted is isActive (see setStatus); the server data depend on this.
	public String getNoteId() { return getUid(); }
	/**
	 * Each alias forwards unchanged; setUserId writes the owner column, and getTime and setTime
	 * use clientCreateTime.
	 */
	public void setNoteId(String uid) { setUid(uid); }
	public void setUserId(String owner) { setOwner(owner); }
	public String getContent() { return getText(); }
	public void setContent(String text) { setText(text); }
	public int getEmotion() { return getMood(); }
	public void setEmotion(int mood) { setMood(mood); }
	public float getHeight() { return getBabyHeight(); }
	public void setHeight(float height) { setBabyHeight(height); }
	public float getWeight() { return getBabyWeight(); }
	public void setWeight(float weight) { setBabyWeight(weight); }
	public long getTime() { return getClientCreateTime(); }
	public void setTime(long time) { setClientCreateTime(time); }
	public long getLastModified() { return getClientModifyTime(); }
	/**
	 * Returns the same value as getLastModified.
	 */
	public long getClientLastModified() { return getClientModifyTime(); }
	public void setLastModified(long time) { setClientModifyTime(time); }
	public boolean isDeleted() { return isActive(); }
	public void setDeleted(boolean deleted) { setStatus(deleted); }
}
