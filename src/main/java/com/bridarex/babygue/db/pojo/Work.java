/*
 * Holds the fields of a work record, creates new records with a random id, and flattens itself
 * into a Parcel that WorkCreator reads back in the same field order. Equality and hashing use the
 * same eleven fields and leave out the uploaded and deleted flags. As a result, two records that
 * differ only in those flags compare equal and hash alike.
 */
package com.bridarex.babygue.db.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.UUID;

public class Work implements Parcelable {	
	private String id;
	private String account;
	private String name;
	private String templateId;
	private int pagesNum;
	private int photosNum;
	private long productionTime;
	private String dataFileUri;
	private String coverUri;
	private boolean isUploaded;
	private boolean isDeleted;
	private String lastModified;
	private String reserve;
	
	/**
	 * Every String field starts as an empty string rather than null. equals calls equals on this
	 * object's strings, so they must not later be set to null.
	 */
	public Work() {
		this.id = "";
		this.account = "";
		this.name = "";
		this.templateId = "";
		this.pagesNum = 0;
		this.photosNum = 0;
		this.productionTime = 0;
		this.dataFileUri = "";
		this.coverUri = "";
		this.isUploaded = false;
		this.isDeleted = false;
		this.lastModified = "";
		this.reserve = "";
	}

	/**
	 * Builds a Work with a fresh random UUID as its id, while isUploaded and isDeleted stay false
	 * from the constructor. templateId comes after pagesNum and photosNum in this parameter list,
	 * unlike the field order.
	 */
	public static Work createWork(String account, String name,
			int pagesNum, int photosNum, String templateId, long productionTime,
			String dataFileUri, String coverUri,
			String lastModified, String reserve) {
		Work work = new Work();
		work.setId(UUID.randomUUID().toString());
		work.setAccount(account);
		work.setName(name);
		work.setTemplateId(templateId);
		work.setPagesNum(pagesNum);
		work.setPhotosNum(photosNum);
		work.setProductionTime(productionTime);
		work.setDataFileUri(dataFileUri);
		work.setCoverUri(coverUri);
		work.setLastModified(lastModified);
		work.setReserve(reserve);
		
		return work;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the thirteen fields in exactly the order WorkCreator.createFromParcel reads them.
		// Booleans go out as 1 or 0 because the creator turns only 1 into true.
		dest.writeString(getId());
		dest.writeString(getAccount());
		dest.writeString(getName());
		dest.writeString(getTemplateId());
		dest.writeInt(getPagesNum());
		dest.writeInt(getPhotosNum());
		dest.writeLong(getProductionTime());
		dest.writeString(getDataFileUri());
		dest.writeString(getCoverUri());
		dest.writeInt(getIsUploaded() ? 1 : 0);
		dest.writeInt(getIsDeleted() ? 1 : 0);
		dest.writeString(getLastModified());
		dest.writeString(getReserve());
	}
	
	@Override
	public boolean equals(Object o) {
		// A null argument gives false; otherwise the strings are compared with equals and the
		// numbers with ==.
		Boolean ret = false;
		Work work = (Work) o;
		ret = work != null
			&& getId().equals(work.getId())
			&& getAccount().equals(work.getAccount())
			&& getName().equals(work.getName())
			&& getTemplateId().equals(work.getTemplateId())
			&& getPagesNum() == work.getPagesNum()
			&& getPhotosNum() == work.getPhotosNum()
			&& getProductionTime() == work.getProductionTime()
			&& getDataFileUri().equals(work.getDataFileUri())
			&& getCoverUri().equals(work.getCoverUri())
			&& getLastModified().equals(work.getLastModified())
			&& getReserve().equals(work.getReserve());
		return ret;
	}
	
	@Override
	public int hashCode() {
		// Boxes the same eleven values that equals compares into an array, so equal works produce
		// equal hashes; Arrays.hashCode also accepts null elements.
		return Arrays.hashCode(new Object[] {
			getId(), getAccount(), getName(), getTemplateId(),
			getPagesNum(), getPhotosNum(), getProductionTime(),
			getDataFileUri(), getCoverUri(), getLastModified(), getReserve() });
	}
	
	/**
	 * Android looks up this public static CREATOR field to rebuild Work objects from a Parcel.
	 */
	public static final Parcelable.Creator<Work> CREATOR = new WorkCreator();
	
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public int getPagesNum() {
		return pagesNum;
	}
	
	public void setPagesNum(int pagesNum) {
		this.pagesNum = pagesNum;
	}
	
	public int getPhotosNum() {
		return photosNum;
	}
	
	public void setPhotosNum(int photosNum) {
		this.photosNum = photosNum;
	}
	
	public long getProductionTime() {
		return productionTime;
	}

	public void setProductionTime(long productionTime) {
		this.productionTime = productionTime;
	}

	public String getDataFileUri() {
		return dataFileUri;
	}

	public void setDataFileUri(String dataFileUri) {
		this.dataFileUri = dataFileUri;
	}

	public String getCoverUri() {
		return coverUri;
	}

	public void setCoverUri(String coverUri) {
		this.coverUri = coverUri;
	}

	public boolean getIsUploaded() {
		return isUploaded;
	}

	public void setIsUploaded(boolean isUploaded) {
		this.isUploaded = isUploaded;
	}
	
	public boolean getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}
	
	public String getLastModified() {
		return lastModified;
	}

	public void setLastModified(String lastModified) {
		this.lastModified = lastModified;
	}

	public String getReserve() {
		return reserve;
	}
	
	public void setReserve(String reserve) {
		this.reserve = reserve;
	}
	
}
