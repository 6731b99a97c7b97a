package com.bridarex.babygue.util.json;

import java.util.ArrayList;

/**
 * Reads work and template JSON text. Works are parsed by WorkJsonCodec; a template uses the same
 * keys, so it is parsed the same way and copied into the template classes.
 */
public class WorkInfoParser {

	public static WorkInfo parseWorkInfo(String json) {
		return WorkJsonCodec.parseWork(json);
	}

	public static WorkInfo parse(String json) {
		return WorkJsonCodec.parseWork(json);
	}

	/** Null when the text is null or not a work/template JSON object. */
	public static TemplateInfo parseTemplateInfo(String json) {
		WorkInfo work = (json != null ? WorkJsonCodec.parseWork(json) : null);
		if (work == null) {
			return null;
		}
		TemplateInfo info = new TemplateInfo();
		info.templateId = work.templateId;
		info.pageWidth = work.pageWidth;
		info.pageHeight = work.pageHeight;
		for (WorkPage page : work.list_pages) {
			info.list_pages.add(toTemplatePage(page.bgUri, page.pageIndex, page.list_photos, page.list_texts));
		}
		if (work.cover != null) {
			info.cover = toTemplatePage(work.cover.bgUri, 0, work.cover.list_photos, work.cover.list_texts);
		}
		if (work.backCover != null) {
			info.backCover = toTemplatePage(work.backCover.bgUri, 0, new ArrayList<WorkPhoto>(), new ArrayList<WorkText>());
		}
		return info;
	}

	private static TemplatePage toTemplatePage(String bgUri, int index, ArrayList<WorkPhoto> photos, ArrayList<WorkText> texts) {
		TemplatePage page = new TemplatePage();
		page.bgUri = bgUri;
		page.pageIndex = index;
		for (WorkPhoto p : photos) {
			TemplatePhoto photo = new TemplatePhoto();
			photo.x = p.x;
			photo.y = p.y;
			photo.w = p.w;
			photo.h = p.h;
			photo.rotate = Float.isNaN(p.rotate) ? 0f : p.rotate;
			photo.mask = p.mask;
			photo.defPhoto = p.defPhoto;
			photo.layer = p.layer;
			page.list_photos.add(photo);
		}
		page.list_texts.addAll(texts);
		return page;
	}
}
