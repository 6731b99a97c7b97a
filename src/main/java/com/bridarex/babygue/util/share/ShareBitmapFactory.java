/*
 * Renders shareable bitmaps for notes and works. createShareBitmap dispatches on the note's
 * numeric type string (2 idea, 4 body data, 1 photo) and returns null for anything else. Each
 * renderer starts from a mutable asset background or a fresh bitmap, draws each text block through
 * renderTextBitmap into a small intermediate bitmap, stamps that onto the main canvas, and
 * recycles it. createWorkShareBitmap stacks a header, repeated two-slot body spreads and a footer,
 * with every template unit scaled by 2. Invalid input or a failed background load yields null.
 */
package com.bridarex.babygue.util.share;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.bridarex.babygue.R;
import com.bridarex.babygue.db.dao.CommentDao;
import com.bridarex.babygue.db.pojo.Comment;
import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.db.pojo.Work;
import com.bridarex.babygue.util.DateHelper;
import com.bridarex.babygue.util.FileUtil;
import com.bridarex.babygue.util.ImageUtils;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ShareBitmapFactory {
	/**
	 * Draws height, weight and age onto a fixed background asset at hard-coded pixel positions
	 * that only match that image. Integer.parseInt throws NumberFormatException if the type string
	 * is not numeric.
	 */
	private static Bitmap createBodyDataBitmap(Context context, User user, NoteInfo note) {
		Bitmap bitmap = null;
		if (context == null || note == null || user == null) {
			return null;
		}
		int noteType = Integer.parseInt(note.getType());
		if (noteType != 4) {
			return null;
		}
		note.getLocation();
		String strAgeDesc = DateHelper.ageDescription(note.getTime(), user.getBaby_birthday());
		String strHeight = note.getHeight() + "cm";
		String strWeight = note.getWeight() + "kg";
		// The canvas needs a mutable bitmap, and loadAssetBitmap returns a mutable copy.
		bitmap = loadAssetBitmap(context, "share/bodydata_note_share_bg.jpg");
		if (null == bitmap) {
			return null;
		}
		Canvas canvas = new Canvas(bitmap);
		int colorHW = context.getResources().getColor(R.color.bodydata_note_share_hw);
		int colorAge = context.getResources().getColor(R.color.bodydata_note_share_age);
		String fontName = "fonts/shanghei.otf";
		// Text boxes are small fixed sizes (100x25, 85x26, 155x25), so longer strings wrap and are
		// clipped at the box edge.
		Bitmap bitmapHeight = renderSimpleTextBitmap(context, strHeight, 100, 25, colorHW, 24, 0, false, fontName);
		if (null != bitmapHeight) {
			canvas.drawBitmap(bitmapHeight, 219.0f, 496.0f, null);
			// The pixels are already on the canvas, so the intermediate bitmap can be freed at
			// once.
			bitmapHeight.recycle();
		}
		Bitmap bitmapWeight = renderSimpleTextBitmap(context, strWeight, 85, 26, colorHW, 24, 0, false, fontName);
		if (null != bitmapWeight) {
			canvas.drawBitmap(bitmapWeight, 580.0f, 496.0f, null);
			bitmapWeight.recycle();
		}
		Bitmap bitmapAge = renderSimpleTextBitmap(context, strAgeDesc, 155, 25, colorAge, 24, 0, false, fontName);
		if (null != bitmapAge) {
			canvas.drawBitmap(bitmapAge, 95, 605.0f, null);
			bitmapAge.recycle();
		}
		return bitmap;
	}
	

	/**
	 * 生成 note 的 分享 图片
	 * @param context
	 * @param baby
	 * @param note
	 * @param sTemplate
	 * @return
	 */
	public static Bitmap createShareBitmap(Context context, User baby, NoteInfo note, ShareTemplate sTemplate) {
		if (context == null || note == null || baby == null) {
			return null;
		}
		// Integer.parseInt throws NumberFormatException on a non-numeric type.
		int noteType = Integer.parseInt(note.getType());
		// Only idea and photo notes need a template; body data uses a fixed background.
		if ((noteType == 2 || noteType == 1) && null == sTemplate) {
			return null;
		}
		if (noteType == 2) { // 灵感
			return createIdeaBitmap(context, baby, note, sTemplate);
		} else if (noteType == 4) { // 身体数据
			return createBodyDataBitmap(context, baby, note);
		} else if (noteType == 1) { // 照片
			return createPhotoBitmap(context, baby, note, sTemplate);
		}
		return null;
	}


	/**
	 * Decodes an asset and returns a mutable ARGB_8888 copy, because Canvas cannot draw on an
	 * immutable decoded bitmap. The decoded original is recycled after copying. Any exception,
	 * such as a missing asset, is printed and yields null.
	 */
	private static Bitmap loadAssetBitmap(Context context, String fileName) {
		Resources res = context.getResources();
		AssetManager amanager = res.getAssets();
		Bitmap bitmap = null;
        try {
            InputStream is = amanager.open(fileName);
            Bitmap localBp = BitmapFactory.decodeStream(is);
            is.close();  // 释放资源
            
            if (null != localBp) {
            	bitmap = localBp.copy(Bitmap.Config.ARGB_8888, true);
            	localBp.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		return bitmap;
	}

	/**
	 * Lays text out with StaticLayout into a width x height ARGB_4444 bitmap pre-filled with the
	 * share text background colour. Lines wrap at width, and anything below height falls outside
	 * the bitmap.
	 */
	private static Bitmap renderTextBitmap(Context context, String text,
			int width, int height,
			int fontColor,
			int shadow_dx,
			int shadow_dy,
			int shadowRadius,
			int shadowColor,
			int fontSize,
			int fontSpacing,
			boolean bFontBold,
			String fontAssetPath) {
		if (null == context) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
		if (null == bitmap) {
			return null;
		}
		bitmap.eraseColor(context.getResources().getColor(R.color.share_text_bitmap_background));
		Canvas canvas = new Canvas(bitmap);
		TextPaint pText = new TextPaint();
		
		pText.setAntiAlias(true);
		pText.setTextSize(fontSize);
		pText.setColor(fontColor);
		// Android removes the shadow layer when the radius is 0, which is how
		// renderSimpleTextBitmap disables shadows.
		pText.setShadowLayer(shadowRadius, shadow_dx, shadow_dy, shadowColor);
		// An empty font path keeps the default typeface.
		if (null != fontAssetPath && fontAssetPath.length() > 0) {
			Typeface font = Typeface.createFromAsset(context.getAssets(), fontAssetPath);
			pText.setTypeface(font);
		}
		// Bold replaces any asset typeface set just above.
		if (true == bFontBold) {
			pText.setTypeface(Typeface.create("宋体", Typeface.BOLD));
		}
		
		// fontSpacing is passed as extra pixels between lines, with a spacing multiplier of 1.0.
		StaticLayout staticLayout = new StaticLayout(text, pText, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, fontSpacing, false);
		staticLayout.draw(canvas);
		
		return bitmap;
	}

	/**
	 * Same as renderTextBitmap, but with zero shadow offsets, radius and colour.
	 */
	private static Bitmap renderSimpleTextBitmap(Context context, String text, int width, int height,
			int fontColor, int fontSize, int fontSpacing, boolean bFontBold, String fontAssetPath) {
		return renderTextBitmap(context, text, width, height, fontColor, 0, 0, 0, 0, fontSize, fontSpacing, bFontBold, fontAssetPath);
	}
	
	public static Bitmap createWorkShareBitmap(Context context, String idTemplate,
			Work work, ShareTemplate template) {
		
		if (context == null) {
			return null;
		}
		if (work == null) {
			return null;
		}
		if (idTemplate == null || idTemplate.length() == 0) {
			return null;
		}
		if (null == template || null == template.body || template.width == 0) {
			return null;
		}
		
		// Page images are expected at <templatePath>/<workId>_cover and _page1 through _pageN.
		final String strPrefix = FileUtil.getTemplatePath(idTemplate) + "/" + work.getId();
		final String strCoverFile = strPrefix + "_cover";
		final String strBackCoverFile = strPrefix + "_backcover";
		final int pagesNum = work.getPagesNum();
		
		ArrayList<String> listPages = new ArrayList<String>();
		for (int i=0; i < pagesNum; i++) {
			listPages.add(strPrefix + "_page" + (i+1));
		}
		int widthCover, heightCover;
		
		// The cover's size is used only to confirm the cover file is readable; a non-positive
		// dimension aborts.
		int[] coverSize = ImageUtils.getImageSize(strCoverFile);
		widthCover = coverSize[0];
		heightCover = coverSize[1];
		if (widthCover <= 0 || heightCover <= 0) {
			return null;
		}

		final float kBase = 2.0f; // 尺寸基数
		final int lImages = template.body.images.size();
		int page = 0;
		// Spreads are counted only when the body has exactly two image slots. Otherwise page stays
		// 0 and only the header and footer are drawn. Example: pagesNum 4 gives (4+1)/2+1 = 3
		// spreads, which is 6 slots.
		if (lImages == 2) {
			page = (pagesNum + 1)/lImages + 1; // 加上封面的跨页
		}
		// Every template unit is multiplied by kBase to get pixels, so a template width of 375
		// gives 750.
		int bitmapWidth = (int)(template.width*kBase);
		int bodyBitmapHeight = (int)(template.body.height*kBase);
		int headerBitmapHeight = 0;
		if (null != template.header) {
			headerBitmapHeight = (int)(template.header.height*kBase);
		}
		int footerBitmapHeight = 0;
		if (null != template.footer) {
			footerBitmapHeight = (int)(template.footer.height*kBase);
		}
		// With page 0, only the header and footer heights count. Bitmap.createBitmap throws
		// IllegalArgumentException when either dimension is 0, so some part must contribute
		// height.
		int bitmapHeight = headerBitmapHeight + footerBitmapHeight + bodyBitmapHeight*page;
		Bitmap bitmap = Bitmap.createBitmap( bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565);
		if (null == bitmap) {
			return null;
		}
		Canvas canvas = new Canvas(bitmap);
		
		// Header and footer assets are optional; the body asset is drawn once per spread below.
		Bitmap headerBitmap = (null != template.header) ? loadAssetBitmap(context, "share/work/"+template.header.file) : null;
		Bitmap footerBitmap = (null != template.footer) ? loadAssetBitmap(context, "share/work/"+template.footer.file) : null;
		Bitmap bodyBitmap = loadAssetBitmap(context, "share/work/"+template.body.file);
		
		// 画 header
		if (null != headerBitmap) {
			// The asset is stretched to the scaled header band, regardless of its own size.
			canvas.drawBitmap(headerBitmap, null, new Rect(0, 0, bitmapWidth, headerBitmapHeight), null);
			headerBitmap.recycle(); // 资源释放
		}
		// 画 footer
		if (null != footerBitmap) {
			canvas.drawBitmap(footerBitmap, null,
					new Rect(0, bitmapHeight-footerBitmapHeight, bitmapWidth, bitmapHeight), null);
			footerBitmap.recycle(); // 资源释放
		}
		// 画 text
		final int lTexts = null != template.header ? template.header.texts.size() : 0;
		for (int i=0; i<lTexts; i++) {
			ShareTemplateText sText = template.header.texts.get(i);
			if (null == sText) {
				continue;
			}
			
			Bitmap textBitmap = renderTextBitmap(context, 
					(new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)).format(new Date(work.getProductionTime())),
					(int)(sText.w*kBase),
					(int)(sText.h*kBase),
					sText.fontColor,
					(int)(sText.shadow_dxy*kBase),
					(int)(sText.shadow_dxy*kBase),
					1,
					sText.shadowColor,
					(int)(sText.fontSize*kBase),
					sText.spaceAdd,
					true,
					sText.getFont()
					);
			if (null != textBitmap) {
				canvas.drawBitmap(textBitmap, (int)(sText.x * kBase), (int)(sText.y * kBase), null);
				textBitmap.recycle(); // 资源释放
			}
		}
		// 画 image, 每个跨页两张图
		final int pageHeight = bodyBitmapHeight;
		// Two slots per spread: i/2 picks the spread row and i%2 picks the left or right image
		// slot. Slot 0 is a fixed asset picture, slot 1 is the cover, and slot i>=2 is page i-1.
		// With pagesNum 4, page is 3, giving slots 0..5 that hold the head picture, the cover and
		// pages 1 to 4.
		for (int i=0; i < page*2; i++ ) {
			int baseYPos = i/2*pageHeight + headerBitmapHeight;
			// The spread background is drawn at its first slot, before either photo, so the photos
			// land on top of it.
			if (null != bodyBitmap && 0 == i%2) { // 跨页处理
				canvas.drawBitmap(bodyBitmap, null,
						new Rect(0, baseYPos, bitmapWidth, baseYPos + bodyBitmapHeight), null);
			}
			// page is non-zero only when the body has exactly two images, so get(i%2) stays in
			// range.
			ShareTemplateImage sImage = template.body.images.get(i%2);
			int baseXPos = (int)(sImage.x*kBase);
			int topPos = baseYPos + (int)(sImage.y*kBase);
			Rect photoRect = new Rect(baseXPos,
					topPos,
					(int)(sImage.w*kBase) + baseXPos,
					(int)(sImage.h*kBase) + topPos);
			if (i == 0) { // 封面图片
				Bitmap bitmapPic = loadAssetBitmap(context, "share/work_share_pic_head.jpg");
				if (null != bitmapPic) {
					canvas.drawBitmap(bitmapPic, null, photoRect, null);
					bitmapPic.recycle();
				}
			} else if (i-2 < listPages.size()) {
				String strImagePath = (i==1) ? strCoverFile : listPages.get(i-2);
				Bitmap bitmapWork = ImageUtils.loadBitmap(strImagePath);
			
				if (null != bitmapWork) {
					canvas.drawBitmap(bitmapWork, null, photoRect, null);
					bitmapWork.recycle();
				}
			}
		}
		
		// The body asset is reused for every spread, so it is freed only after the loop.
		if (bodyBitmap != null) {
			bodyBitmap.recycle();
		}
		return bitmap;
		
	}
	
	// 生成灵感的 分享图
	private static Bitmap createIdeaBitmap(Context context, User baby, NoteInfo note, ShareTemplate template) {
		if (context == null || note == null || baby == null) {
			return null;
		}
		int noteType = Integer.parseInt(note.getType());
		if (noteType != 2) {
			return null;
		}
		if(template == null || template.body == null || template.width == 0)
			return null;
		
		String templatePageName = "share/idea/" + template.body.file;
 		
		Bitmap bitmap = loadAssetBitmap(context, templatePageName);
		if (null == bitmap) {
			return null;
		}
		
		Canvas canvas = new Canvas(bitmap);

		// A null texts list is treated as empty.
		int lTexts = null != template.body.texts ? template.body.texts.size() : 0;
		for (int i=0; i<lTexts; i++) {
			ShareTemplateText sText = template.body.texts.get(i);
			if (null == sText) {
				continue;
			}
			// Slots of any unlisted type show the idea text.
			String drawText = note.getIdea();
			if (sText.type == 2) {
				drawText = note.getLocation();
			} else if (sText.type == 3) {
				// day description
				drawText = DateHelper.ageDescription(note.getTime(), baby.getBaby_birthday());
			} else if (sText.type == 1) {
				drawText = (new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)).format(new Date(note.getTime()));
			}
			// Slots whose text is null or empty are skipped.
			if (null == drawText || drawText.length() == 0) {
				continue;
			}
			Bitmap textBitmap = renderSimpleTextBitmap(context, 
					drawText,
					sText.w,
					sText.h,
					sText.fontColor,
					sText.fontSize,
					sText.spaceAdd,
					false,
					sText.getFont()
					);
			if (null != textBitmap) {
				canvas.drawBitmap(textBitmap, sText.x, sText.y, null);
				textBitmap.recycle(); // 资源释放
			}
		}
		
		return bitmap;
	}
	
	private static Bitmap createPhotoBitmap(Context context, User baby, NoteInfo note, ShareTemplate template) {
		if (context == null || note == null || baby == null) {
			return null;
		}
		int noteType = Integer.parseInt(note.getType());
		if (noteType != 1) {
			return null;
		}
		if(template == null || template.body == null || template.width == 0 || template.body.images == null || template.body.images.size() == 0)
			return null;
		
		String strImagePath = note.getImageDetail();
		if(strImagePath == null || strImagePath.length() == 0)
			return null;
		if (!FileUtil.isValidFile(strImagePath)) {
			return null;
		}
		
		String strLocation = note.getLocation();
		if (null != strLocation && strLocation.length() > 0) {
			String[] aLocation = strLocation.split(",");
			if (null != aLocation && aLocation.length > 1) {
				String coord = aLocation[1];
			}
		}

		// 画背景
		Bitmap bitmap;
		// The size comes from template width and height used as raw pixels.
		bitmap = Bitmap.createBitmap(template.width, template.height, Bitmap.Config.RGB_565);
		if (null == bitmap) {
			return null;
		}
		Canvas canvas = new Canvas(bitmap);
	
		// 画图
		Bitmap bitmapWork = ImageUtils.loadBitmap(strImagePath);
		if (null != bitmapWork) {
			ShareTemplateImage sImage = template.body.images.get(0);
		
	        Rect photoRect = new Rect(sImage.x, sImage.y,
	        		sImage.x + sImage.w,
	        		sImage.y + sImage.h);
			Rect src = new Rect(0,0, bitmapWork.getWidth(), bitmapWork.getHeight());
			// The crop and the overlay are drawn only when both the photo and the slot have
			// positive sizes; otherwise the background stays blank under the texts.
			if (bitmapWork.getWidth() > 0 && bitmapWork.getHeight() > 0 && sImage.w > 0 && sImage.h > 0) {

				// Compares width/height ratios to crop the source to the slot's shape. A 1000x500
				// photo (2.0) into a 300x300 slot (1.0) is wide, so xSourceWidth = 300*500/300 =
				// 500 and the crop runs from x=250 to x=750. A 500x1000 photo gives xSourceHeight
				// = 500, cropping y from 250 to 750.
				float wRateS = (float)(bitmapWork.getWidth()) / bitmapWork.getHeight();
				float wRateT = (float)(sImage.w) / sImage.h;
				if (wRateS > wRateT) { // 宽图
					int xSourceWidth = sImage.w * bitmapWork.getHeight() / sImage.h;
					src.left = (bitmapWork.getWidth() - xSourceWidth)/2;
					src.right = src.left + xSourceWidth;
				} else { // 高图
					int xSourceHeight = sImage.h * bitmapWork.getWidth() / sImage.w;
					src.top = (bitmapWork.getHeight() - xSourceHeight)/2; 
					src.bottom = src.top + xSourceHeight;
				}
				canvas.drawBitmap(bitmapWork, src, photoRect, null);
				// The overlay is drawn after the photo so its frame covers the photo edges.
				Bitmap bitmapPhoto = loadAssetBitmap(context, "share/photo/"+template.body.file);
				if(null != bitmapPhoto) {
					canvas.drawBitmap(bitmapPhoto, null, new Rect(0, 0,
							template.width,
							template.height), null);
					bitmapPhoto.recycle(); // 资源释放
				}
			}
			bitmapWork.recycle();
		}
		
	
		// 画 text
		int lTexts = null != template.body.texts ? template.body.texts.size() : 0;
		// Slot types map as follows: 2 is the location, 3 is the age description, and 1 is a
		// yyyy-MM-dd HH:mm date. Any other type shows the note's comments.
		for (int i=0; i<lTexts; i++) {
			ShareTemplateText sText = template.body.texts.get(i);
			if (null == sText) {
				continue;
			}
			String drawText = "";
			if (sText.type == 2) {
				drawText = note.getLocation();
			} else if (sText.type == 3) {
				// day description
				drawText = DateHelper.ageDescription(note.getTime(), baby.getBaby_birthday());
			} else if (sText.type == 1) {
				drawText = (new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)).format(new Date(note.getTime()));
			} else {
				int kComment = 1;
				// Each comment returned for the note id goes on its own line; no comments leaves
				// the slot empty, so it is skipped.
				List<Comment> modelComments = CommentDao.getInstance(context).getComments(note.getId(), kComment);
				if (null != modelComments && modelComments.size() > 0) {
					final int lComments = modelComments.size();
					for (int j=0; j<lComments; j++) {
						Comment comment = modelComments.get(j);
						if (j != 0) {
							drawText += "\n";
						}
						drawText += comment.getComment();
					}
				}
			}
			if (null == drawText || drawText.length() == 0) {
				continue;
			}
			// The shadow radius is fixed at 3, and all values are unscaled pixels.
			Bitmap textBitmap = renderTextBitmap(context, 
					drawText,
					sText.w,
					sText.h,
					sText.fontColor,
					sText.shadow_dxy,
					sText.shadow_dxy,
					3,
					sText.shadowColor,
					sText.fontSize,
					sText.spaceAdd,
					false,
					sText.getFont()
					);
			if (null != textBitmap) {
				canvas.drawBitmap(textBitmap, sText.x, sText.y, null);
				textBitmap.recycle(); // 资源释放
			}
		}
		
		return bitmap;
	}



}
