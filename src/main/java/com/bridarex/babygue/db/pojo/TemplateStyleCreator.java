/*
 * Hands the Parcel straight to TemplateStyle's Parcel constructor, which does all the field
 * reading, and allocates typed arrays.
 */
package com.bridarex.babygue.db.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class TemplateStyleCreator implements Parcelable.Creator<TemplateStyle> {

	@Override
	public TemplateStyle createFromParcel(Parcel source) {
		TemplateStyle templateStyle = new TemplateStyle(source);
		return templateStyle;
	}

	@Override
	public TemplateStyle[] newArray(int size) {
		return new TemplateStyle[size];
	}

}
