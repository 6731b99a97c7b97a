/*
 * Rebuilds a Template from a Parcel by reading its fields in a fixed order into a new Template
 * through its setters.
 */
package com.bridarex.babygue.db.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class TemplateCreator implements Parcelable.Creator<Template> {
	
	@Override
	public Template createFromParcel(Parcel source) {
		Template template = new Template();
		template.setId(source.readString());
		template.setName(source.readString());
		// The two ints sit between string fields, so they must stay at this position in the read
		// sequence or every later field is misread.
		template.setPageNum(source.readInt());
		template.setPhotoNum(source.readInt());
		template.setCoverThumbUri(source.readString());
		template.setParamFileUri(source.readString());
		template.setIntroFileUris(source.readString());
		template.setMaterial(source.readString());
		template.setTime(source.readString());
		template.setType(source.readInt());
		template.setApplicability(source.readString());
		template.setReserve(source.readString());
		
		return template;
	}

	@Override
	public Template[] newArray(int size) {
		return new Template[size];
	}

}
