package com.bridarex.babygue.db.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A photo-book style shown on TemplateShowActivity and passed to TemplateStyleActivity as extra
 * "template_style". Its id is the style type as text; the style's files are named "<id>_preview"
 * and "<id>_detail*". The names and texts of the factory's three (name, text, image) advantage
 * triples give, in order, specifications, binding, cover, innerPage, technology and pages (the
 * images are kept with them); summarize is the gift box line (other).
 */
public class TemplateStyle implements Parcelable {
	private String name = "";
	private String introduction = "";
	private int type;
	private String[] advantages = new String[9];
	private String summarize = "";
	private int bgResId;

	public static final Parcelable.Creator<TemplateStyle> CREATOR = new TemplateStyleCreator();

	public TemplateStyle() {
	}

	public TemplateStyle(Parcel in) {
		name = in.readString();
		introduction = in.readString();
		type = in.readInt();
		advantages = in.createStringArray();
		summarize = in.readString();
		bgResId = in.readInt();
	}

	public static TemplateStyle createTemplateStyle(String name, String introduction, int type, String advName1,
			String adv1, String advImg1, String advName2, String adv2, String advImg2, String advName3, String adv3,
			String advImg3, String summarize, int bgResId) {
		TemplateStyle style = new TemplateStyle();
		style.name = name;
		style.introduction = introduction;
		style.type = type;
		style.advantages = new String[] { advName1, adv1, advImg1, advName2, adv2, advImg2, advName3, adv3, advImg3 };
		style.summarize = summarize;
		style.bgResId = bgResId;
		return style;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(introduction);
		dest.writeInt(type);
		dest.writeStringArray(advantages);
		dest.writeString(summarize);
		dest.writeInt(bgResId);
	}

	public String getId() { return Integer.toString(type); }
	public String getName() { return name; }
	public int getType() { return type; }
	public String getIntroduction() { return introduction; }
	public String getSpecifications() { return advantages[0]; }
	public String getBinding() { return advantages[1]; }
	public String getCover() { return advantages[3]; }
	public String getInnerPage() { return advantages[4]; }
	public String getTechnology() { return advantages[6]; }
	public String getPages() { return advantages[7]; }
	public String getOther() { return summarize; }
	public int getBgResId() { return bgResId; }
}
