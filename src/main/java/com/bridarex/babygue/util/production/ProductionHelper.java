/*
 * Lays out and renders the pages of a photo-book work from a parsed template description. On each
 * page, photo slots are filled from notes, and text boxes are filled from note data or template
 * defaults. The constructor reads the template and builds one list of PhotoInfo and one list of
 * TextInfo for every page. setViewSize then scales template coordinates into view pixels and fills
 * in each slot's rectangle. Most editing and rendering calls act on the page chosen by
 * setCurrentPage, so a page must be selected first. User adjustments are kept as states relative
 * to a default fit: buildWorkInfo saves them as offsets, applyWork replays them, and
 * savePageToFile composites the current page into a JPEG.
 */
package com.bridarex.babygue.util.production;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.FloatMath;
import android.util.Log;

import com.bridarex.babygue.R;
import com.bridarex.babygue.db.dao.CommentDao;
import com.bridarex.babygue.db.dao.NoteDao;
import com.bridarex.babygue.db.dao.UserDao;
import com.bridarex.babygue.db.pojo.Comment;
import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.db.pojo.Template;
import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.DateHelper;
import com.bridarex.babygue.util.FileUtil;
import com.bridarex.babygue.util.ImageUtils;
import com.bridarex.babygue.util.TextFitter;
import com.bridarex.babygue.util.json.TemplateInfo;
import com.bridarex.babygue.util.json.TemplatePage;
import com.bridarex.babygue.util.json.TemplatePhoto;
import com.bridarex.babygue.util.json.TemplateText;
import com.bridarex.babygue.util.json.WorkBackCover;
import com.bridarex.babygue.util.json.WorkCover;
import com.bridarex.babygue.util.json.WorkInfo;
import com.bridarex.babygue.util.json.WorkInfoParser;
import com.bridarex.babygue.util.json.WorkPage;
import com.bridarex.babygue.util.json.WorkPhoto;
import com.bridarex.babygue.util.json.WorkText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ProductionHelper {
    private Context context;
    private Template template;
    /**
     * Null when the template or its parameter file is missing; pageCount then stays 0, so the
     * guarded per-page lookups never reach it.
     */
    private TemplateInfo templateInfo;
    /**
     * One inner list per page index, created once in the constructor with as many entries as the
     * template gives that page and never resized afterwards.
     */
    private ArrayList<ArrayList<PhotoInfo>> photoInfos;
    private ArrayList<ArrayList<TextInfo>> textInfos;
    /**
     * Regular pages take indices 0 to n-1, followed by the cover and then the back cover if
     * present, so any index that is neither cover nor back cover can be used directly with
     * templateInfo.list_pages.
     */
    private int pageCount;
    /**
     * Stays -1 until setCurrentPage gets a valid index; while it is -1 the count lookups return 0,
     * so the per-page methods do nothing or return empty results.
     */
    private int currentPage;
    private int coverIndex; // 如果template.param里面存在cover节点，那么这里就是这个编号，否则是-1
    private int backCoverIndex; // 如果template.param里面存在backCover节点，那么这里就是这个编号，否则是-1
    private int viewWidth, viewHeight; // UI上显示时的大小
    private int pageViewWidth;// updatePageScale计算出的页面显示宽度
    private int pageViewHeight;// updatePageScale计算出的页面显示高度
    private float pageBgScale; // updatePageScale计算出的页面背景缩放系数

    /**
     * The field resets come first and loading second. loadTemplateInfo must run before
     * createPhotoInfos and createTextInfos, because both size their lists from pageCount. A null
     * template, or one without a parameter file, leaves pageCount at 0 and both lists empty.
     */
    public ProductionHelper(Context context, Template template) {
        this.context = null;
        this.template = null;
        this.templateInfo = null;
        this.photoInfos = new ArrayList<>();
        this.textInfos = new ArrayList<>();
        this.pageCount = 0;
        this.currentPage = -1;
        this.coverIndex = -1;
        this.backCoverIndex = -1;
        this.viewWidth = 0;
        this.viewHeight = 0;
        this.pageViewWidth = 0;
        this.pageViewHeight = 0;
        this.pageBgScale = 1.0f;

        this.context = context;
        this.template = template;
        loadTemplateInfo(this.template);
        createPhotoInfos();
        createTextInfos();
    }

    /**
     * Centres an oriWidth x oriHeight image on a destWidth x dentHeight box, then pans it: the
     * image centre is moved to the origin, scaled, rotated by rotate degrees about itself, and
     * moved to the box centre plus the offset. For a 400x300 image, scale 0.5, rotate 0, a 200x150
     * box and offset (10,0), the image spans -100..100 by -75..75 after scaling and ends at
     * 10..210 by 0..150. Halving uses integer division, so odd sizes are off by half a pixel.
     */
    private Matrix buildMatrix(float scale,
                               int rotate,
                               int xOffset,
                               int yOffset,
                               int oriWidth,
                               int oriHeight,
                               int destWidth,
                               int dentHeight) {
        Matrix matrix = new Matrix();
        matrix.postTranslate(-oriWidth / 2, -oriHeight / 2);
        matrix.postScale(scale, scale);
        matrix.postRotate(rotate);
        matrix.postTranslate(destWidth / 2, dentHeight / 2);
        matrix.postTranslate(xOffset, yOffset);
        return matrix;
    }

    /**
     * Cuts the photo's alpha with the mask in place. OR-ing 0x00ffffff into a mask pixel makes its
     * colour bytes all ones, so the AND keeps the photo's colour and combines only the two alpha
     * bytes bitwise. For photo 0xFF336699 and mask alpha 0x80 the result is 0x80336699. Both
     * arrays use the photo's width as stride. When the mask is smaller, only the overlapping area
     * is copied and the rest of maskPixs stays 0, which makes those photo pixels fully
     * transparent.
     */
    private void maskBitmap(Bitmap bitmap, Bitmap maskBitmap) {
        if (bitmap != null && maskBitmap != null) {
            Log.d("ProductionHelper", "bitmap: w="+bitmap.getWidth()
                    +" h="+bitmap.getHeight()
                    +", MaskBmp: w="+maskBitmap.getWidth()+
                    " h="+maskBitmap.getHeight());
            final int width = bitmap.getWidth();
            final int height = bitmap.getHeight();

            int[] pixes = new int[width * height];
            int[] maskPixs = new int[width * height];
            int maxWidth = ( width > maskBitmap.getWidth() ? maskBitmap.getWidth() : width);
            int maxHeight = (height > maskBitmap.getHeight() ? maskBitmap.getHeight() : height);

            bitmap.getPixels(pixes, 0, width, 0, 0, width, height);
            maskBitmap.getPixels(maskPixs, 0, width, 0, 0, maxWidth, maxHeight);

            Log.i("ProductionHelper", "3: " + System.currentTimeMillis());
            for (int i = 0; i < width; ++i) {
                for (int j = 0; j < height; ++j) {
                    // 用遮罩的alpha通道裁剪照片像素的alpha
                    pixes[j * width + i] &= (maskPixs[j * width + i] | 0x00ffffff);
                }
            }

            Log.i("ProductionHelper", "4: " + System.currentTimeMillis());
            bitmap.setPixels(pixes, 0, width, 0, 0, width, height);
            Log.i("ProductionHelper", "5: " + System.currentTimeMillis());
        }
    }

    /**
     * Parses the template's parameter file and sets the page numbering: regular pages first, then
     * the cover, then the back cover. With 10 regular pages and both covers, pageCount becomes 12,
     * coverIndex 10 and backCoverIndex 11. If parsing yields null, pageCount stays 0 and both
     * indices stay -1.
     */
    private void loadTemplateInfo(Template template) {
        if (template != null) {
            String templateParam = template.getParamFileUri();
            if (templateParam != null && !templateParam.isEmpty()) {
                // 读取绘图所需的template描述文件
                String json = FileUtil.readText(templateParam);
                templateInfo = WorkInfoParser.parseTemplateInfo(json);
                pageCount = (templateInfo != null ? templateInfo.list_pages.size() : 0);
                if (templateInfo != null && templateInfo.cover != null) {
                    coverIndex = pageCount;
                    ++pageCount;
                }
                if (templateInfo != null && templateInfo.backCover != null) {
                    backCoverIndex = pageCount;
                    ++pageCount;
                }
            }
        }
    }

    /**
     * Auto-fills the current page's text boxes that are tied to one photo (isPhoto true, layer
     * type 0) or to one text box (layer type 1), using data from note. The guard only lets through
     * a layerIndex that is valid for the chosen kind of layer. Type 6 takes the note location, 5
     * an age description from the note time and the current user's baby birthday, 4 the note date
     * in Chinese year-month-day form, and 3 the note's first comment or an empty string.
     */
    private void fillTexts(boolean isPhoto, int layerIndex, NoteInfo note) {
        final int photoCount = getPhotoCount(currentPage);
        final int textCount = getTextCount(currentPage);
        if (note != null
                && layerIndex >= 0
                && (!isPhoto || layerIndex < photoCount)
                && (isPhoto || layerIndex < textCount)) {
            final int layerType = (isPhoto ? 0 : 1);
            // The back cover gives null here, but its text count is 0, so the loop below never
            // reads the list.
            List<TemplateText> templateTexts = (currentPage == coverIndex ?
                    templateInfo.cover.list_texts :
                    (currentPage == backCoverIndex ?
                            null :
                            templateInfo.list_pages.get(currentPage).list_texts));
            ArrayList<TextInfo> textInfoList = textInfos.get(currentPage);
            for (int i = 0; i < textCount; ++i) {
                TemplateText templateText = templateTexts.get(i);
                TextInfo textInfo = textInfoList.get(i);
                if (templateText != null && textInfo != null) {
                    // Only boxes tied to this exact layer are overwritten, and a matching box
                    // whose type is none of 3 to 6 keeps its text; the empty-text fallback below
                    // still applies to every box on the page.
                    if (templateText.relativeLayerType == layerType && templateText.relativeLayer == layerIndex) {
                        if (templateText.type == 6) {
                            textInfo.text = note.getLocation();
                        } else if (templateText.type == 5) {
                            String userAccount = AppPreferences.getInstance(context).getCurrentUserAccount();
                            User user = UserDao.getInstance(context).getUserByAccount(userAccount);
                            textInfo.text = DateHelper.ageDescription(note.getTime(), user.getBaby_birthday());
                        } else if (templateText.type == 4) {
                            SimpleDateFormat sdf = new SimpleDateFormat(("yyyy年MM月dd日"), Locale.CHINA);
                            textInfo.text = sdf.format(new Date(note.getTime()));
                        } else if (templateText.type == 3) {
                            List<Comment> comments = CommentDao.getInstance(context).getComments(note.getId(), 1);
                            textInfo.text = (comments != null && comments.size() > 0 ? comments.get(0).getComment() : "");
                        }
                    }
                    if (textInfo.text.length() == 0) { // 如果自动填充失败，使用defaultText作为默认文本
                        textInfo.text = templateText.defaultText;
                    }
                }
            }
        }
    }

    /**
     * Returns the template slot for a page and photo index, or null when either is out of range;
     * the back cover has no slots and also gives null.
     */
    private TemplatePhoto findTemplatePhoto(int page, int photoIndex) {
        TemplatePhoto templatePhoto = null;
        if (page >= 0 && page < pageCount) {
            if (page == coverIndex) {
                final int photoCount = templateInfo.cover.list_photos.size();
                templatePhoto = (photoIndex >= 0 && photoCount > photoIndex ?
                        templateInfo.cover.list_photos.get(photoIndex) :
                        null);
            } else if (page != backCoverIndex) {
                TemplatePage templatePage = templateInfo.list_pages.get(page);
                final int photoCount = templatePage.list_photos.size();
                templatePhoto = (photoIndex >= 0 && photoCount > photoIndex ?
                        templatePage.list_photos.get(photoIndex) :
                        null);
            }
        }
        return templatePhoto;
    }

    /**
     * Turns each slot's template centre and size into a view-pixel rectangle by scaling with
     * pageBgScale; for x=500, w=400 and scale 0.5 the rectangle spans 150 to 350. Nothing changes
     * until updatePageScale has produced a positive page size, so the rectangles stay empty before
     * the first valid setViewSize.
     */
    private void layoutPhotos(int pageIndex) {
        if (pageIndex >= 0 && pageIndex < pageCount && pageViewWidth > 0 && pageViewHeight > 0) {
            ArrayList<PhotoInfo> photoInfoList = photoInfos.get(pageIndex);
            final int photoCount = photoInfoList.size();
            for (int photoIndex = 0; photoIndex < photoCount; ++photoIndex) {
                PhotoInfo photoInfo = photoInfoList.get(photoIndex);
                TemplatePhoto templatePhoto = findTemplatePhoto(pageIndex, photoIndex);
                if (templatePhoto != null) {
                    photoInfo.actualRect.left = Math.round((templatePhoto.x - templatePhoto.w / 2) * pageBgScale);
                    photoInfo.actualRect.top = Math.round((templatePhoto.y - templatePhoto.h / 2) * pageBgScale);
                    photoInfo.actualRect.right = Math.round((templatePhoto.x + templatePhoto.w / 2) * pageBgScale);
                    photoInfo.actualRect.bottom = Math.round((templatePhoto.y + templatePhoto.h / 2) * pageBgScale);
                }
            }
        }
    }

    /**
     * Same mapping as layoutPhotos, applied to the text boxes through getTemplateText.
     */
    private void layoutTexts(int pageIndex) {
        if (pageIndex >= 0 && pageIndex < pageCount && pageViewWidth > 0 && pageViewHeight > 0) {
            ArrayList<TextInfo> textInfoList = textInfos.get(pageIndex);
            final int textCount = textInfoList.size();
            for (int textIndex = 0; textIndex < textCount; ++textIndex) {
                TextInfo textInfo = textInfoList.get(textIndex);
                TemplateText templateText = getTemplateText(pageIndex, textIndex);
                if (templateText != null) {
                    textInfo.actualRect.left = Math.round((templateText.x - templateText.w / 2) * pageBgScale);
                    textInfo.actualRect.top = Math.round((templateText.y - templateText.h / 2) * pageBgScale);
                    textInfo.actualRect.right = Math.round((templateText.x + templateText.w / 2) * pageBgScale);
                    textInfo.actualRect.bottom = Math.round((templateText.y + templateText.h / 2) * pageBgScale);
                }
            }
        }
    }

    private Bitmap renderPhoto(int photoIndex) {
        // 根据photoIndex找到当前页面下需要绘制的PhotoInfo
        // 读入关联日志对应的图片文件（没有关联日志时使用默认图片），并生成变换矩阵
        // 建立一个临时bitmap，并且用背景色填充
        // 以临时bitmap为画布，将原始图片按照变换矩阵绘制，超出临时bitmap的边界的部分不绘制
        // 调用maskBitmap，遮住边角部分
        // 返回临时bitmap
        Bitmap bitmap = null;
        final int photoCount = getPhotoCount(currentPage);
        if (photoIndex >= 0 && photoIndex < photoCount) {
            PhotoInfo photoInfo = photoInfos.get(currentPage).get(photoIndex);
            // The temporary bitmap is sized to the slot's view rectangle, so savePageToFile later
            // draws it into that rectangle at 1:1.
            final int rectWidth = photoInfo.actualRect.right - photoInfo.actualRect.left;
            final int rectHeight = photoInfo.actualRect.bottom - photoInfo.actualRect.top;
            String relativeNoteImageFile;
            Matrix matrix = null;
            // With a note, the matrix comes from the user's dest state or the default fit; without
            // one, a default picture from the templates directory is fitted right here.
            if (photoInfo.relativeNote != null) {
                relativeNoteImageFile = photoInfo.relativeNote.getImageDetail();
                matrix = getDestMatrix(photoIndex);
            } else {
                relativeNoteImageFile = FileUtil.getTemplatesDir() + "/template_default_pic";
                int[] imageSize = ImageUtils.getImageSize(relativeNoteImageFile);
                float scale = 1.0f;
                // Takes the larger ratio so the picture covers the whole slot and the excess is
                // clipped. A 400x400 picture in a 200x100 slot gets scales 0.5 and 0.25, takes 0.5
                // and becomes 200x200, overflowing 50 pixels above and below.
                if (imageSize[0] > 0 && imageSize[1] > 0 && rectWidth > 0 && rectHeight > 0) {
                    final float widthScale = (float)rectWidth / (float)imageSize[0];
                    final float heightScale = (float)rectHeight / (float)imageSize[1];
                    scale = (widthScale > heightScale ? widthScale : heightScale);
                }
                TemplatePhoto templatePhoto = findTemplatePhoto(currentPage, photoIndex);
                // The template rotation is converted from radians to whole degrees, e.g. PI/2
                // becomes 90.
                int angle = (templatePhoto != null ? Math.round((float)(templatePhoto.rotate * 180 / Math.PI)) : 0);
                matrix = buildMatrix(scale, angle, 0, 0, imageSize[0], imageSize[1], rectWidth, rectHeight);
            }

            if (relativeNoteImageFile != null
                    && relativeNoteImageFile.length() != 0
                    && matrix != null) {
                Bitmap photoBitmap = ImageUtils.decodeBitmap(relativeNoteImageFile);
                if (photoBitmap != null) {
                    bitmap = createBlankBitmap(rectWidth, rectHeight);
                    if (bitmap != null) {
                        bitmap.eraseColor(context.getResources().getColor(R.color.text_color));
                        Canvas canvas = new Canvas(bitmap);
                        canvas.drawBitmap(photoBitmap, matrix, null);
                        canvas.save(Canvas.ALL_SAVE_FLAG);
                        canvas.restore();

                        // The mask file is scaled by pageBgScale, the same factor that sized the
                        // slot rectangle; maskBitmap handles a mask that comes out smaller than
                        // the photo.
                        String maskFilePath = getPhotoMaskPath(currentPage, photoIndex);
                        Bitmap maskBitmap = (maskFilePath == null || maskFilePath.length() == 0 ?
                                null :
                                loadScaledBitmap(maskFilePath, pageBgScale));
                        if (maskBitmap != null) {
                            maskBitmap(bitmap, maskBitmap);
                            // Each bitmap decoded here is recycled once drawn, so only the
                            // returned bitmap is left for the caller to recycle.
                            maskBitmap.recycle();
                        }
                    }
                    photoBitmap.recycle();
                }
            }
        }
        return bitmap;
    }

    /**
     * Draws one text box at template size rather than view size: the bitmap is w x h template
     * units, and savePageToFile scales it into the box's view rectangle, so font sizes stay in
     * template units. fitText gets the same width, paint, alignment and spacing as the
     * StaticLayout, so the layout draws the text exactly as fitText returned it for those
     * settings.
     */
    private Bitmap renderText(int textIndex) {
        Bitmap bitmap = null;
        final int textCount = getTextCount(currentPage);
        if (textIndex >= 0 && textIndex < textCount) {
            TextInfo textInfo = textInfos.get(currentPage).get(textIndex);
            TemplateText templateText = getTemplateText(currentPage, textIndex);
            if (textInfo != null && templateText != null) {
                final int width = Math.round(templateText.w);
                final int height = Math.round(templateText.h);
                TextPaint textPaint = new TextPaint();
                textPaint.setAntiAlias(true);
                textPaint.setTextSize(templateText.fontSize);
                textPaint.setColor(templateText.fontColor);
                textPaint.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
                String font = templateText.getFont();
                if (font != null && font.length() > 0) {
                    textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), font));
                }
                bitmap = createBlankBitmap(width, height);
                if (bitmap != null) {
                    Canvas canvas = new Canvas(bitmap);
                    int spacingMult = 1;
                    float spacingAdd = 4.4f;
                    final String text = TextFitter.fitText(textInfo.text, width, height, textPaint, templateText.align, (float)spacingMult, (float)spacingAdd);
                    StaticLayout textLayout = new StaticLayout(text, textPaint, width, templateText.align, (float)spacingMult, (float)spacingAdd, false);
                    // lineCount holds the layout height in pixels. Vertical alignment 2 centres it
                    // and 3 aligns it to the bottom: with a box of 100 and a layout of 60 the
                    // shift is 20 or 40. A layout taller than the box is not shifted.
                    final int lineCount = textLayout.getHeight();
                    if (templateText.verticalAlign == 2) {
                        canvas.translate(0, lineCount > height ? 0 : (height - lineCount) / 2.0f);
                    } else if (templateText.verticalAlign == 3) {
                        canvas.translate(0, lineCount > height ? 0 : height - lineCount);
                    }
                    textLayout.draw(canvas);
                }
            }
        }
        return bitmap;
    }

    /**
     * Adds one list for every page index, including the back cover, whose list stays empty because
     * getPhotoCount gives it 0. Later code relies on photoInfos.get(page) existing for every page
     * below pageCount.
     */
    private void createPhotoInfos() {
        for (int page = 0; page < pageCount; ++page) {
            ArrayList<PhotoInfo> list = new ArrayList<PhotoInfo>();
            photoInfos.add(list);
            final int photoCount = getPhotoCount(page);
            for (int photoIndex = 0; photoIndex < photoCount; ++photoIndex) {
                list.add(new PhotoInfo());
            }
        }
    }

    /**
     * Mirrors createPhotoInfos for text boxes, so textInfos.get(page) also exists for every valid
     * page.
     */
    private void createTextInfos() {
        for (int page = 0; page < pageCount; ++page) {
            ArrayList<TextInfo> list = new ArrayList<TextInfo>();
            textInfos.add(list);
            final int textCount = getTextCount(page);
            for (int textIndex = 0; textIndex < textCount; ++textIndex) {
                list.add(new TextInfo());
            }
        }
    }

    /**
     * Fits the template page inside the view while keeping its aspect ratio: the limiting side
     * fills the view and the other side shrinks. For a 1080x1920 view and a 2000x3000 page, the
     * view is relatively narrower (0.5625 against 0.667), so pageBgScale is 1080/2000 = 0.54 and
     * the page is shown at 1080x1620. Invalid sizes leave the previous values in place.
     */
    private void updatePageScale() {
        final int pageWidth = (int)(templateInfo != null ? templateInfo.pageWidth : 0);
        final int pageHeight = (int)(templateInfo != null ? templateInfo.pageHeight : 0);
        if (viewWidth > 0 && viewHeight > 0 && pageWidth > 0 && pageHeight > 0) {
            pageViewWidth = viewWidth;
            pageViewHeight = viewHeight;
            final float canvasRatio = (float)pageViewWidth / (float)pageViewHeight;
            final float pageRatio = (float)pageWidth / (float)pageHeight;
            if (canvasRatio > pageRatio) {
                pageBgScale = (float)pageViewHeight / (float)pageHeight;
                pageViewWidth = Math.round(pageWidth * pageBgScale);
            } else {
                pageBgScale = (float)pageViewWidth / (float)pageWidth;
                pageViewHeight = Math.round(pageHeight * pageBgScale);
            }
            Log.d("ProductionHelper", "pageBgScale = " + pageBgScale);
        }
    }

    public int getPageViewWidth() {
        return pageViewWidth;
    }

    /**
     * Counts the template slots on a page; it gives 0 for an out-of-range index, for the back
     * cover, and while no page is selected.
     */
    public int getPhotoCount(int page) {
        int photoCount = 0;
        if (page >= 0 && page < pageCount) {
            if (page == coverIndex) {
                photoCount = templateInfo.cover.list_photos.size();
            } else if (page != backCoverIndex) {
                photoCount = templateInfo.list_pages.get(page).list_photos.size();
            }
        }
        return photoCount;
    }

    /**
     * Decodes an image and redraws it at scale into a new ARGB bitmap; a 2000x3000 background at
     * 0.54 becomes 1080x1620. inSampleSize is the integer part of scale, and BitmapFactory treats
     * values of 1 or less as 1, so any scale below 2 decodes at full size. Returns null when the
     * scaled size rounds to 0 or the decode fails.
     */
    public Bitmap loadScaledBitmap(String fileName, float scale) {
        int[] size = ImageUtils.getImageSize(fileName);
        final int dstWidth = Math.round(size[0] * scale);
        final int dstHeight = Math.round(size[1] * scale);
        Bitmap srcBitmap = null;
        if (dstWidth > 0 && dstHeight > 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = (int)scale;
            options.inJustDecodeBounds = false;
            srcBitmap = BitmapFactory.decodeFile(fileName, options);
        }
        Bitmap dstBitmap = null;
        if (srcBitmap != null) {
            Rect srcRect = new Rect(0, 0, srcBitmap.getWidth(), srcBitmap.getHeight());
            Rect dstRect = new Rect(0, 0, dstWidth, dstHeight);
            dstBitmap = createBlankBitmap(dstWidth, dstHeight);
            if (dstBitmap != null) {
                Canvas canvas = new Canvas(dstBitmap);
                canvas.drawBitmap(srcBitmap, srcRect, dstRect, null);
                canvas.save(Canvas.ALL_SAVE_FLAG);
                canvas.restore();
            }
            srcBitmap.recycle();
        }
        return dstBitmap;
    }

    /**
     * Recomputes the scale and every page's rectangles only when the size actually changes, so
     * repeated calls with the same size do no work. Rectangles stay empty until both a positive
     * view size and a positive template page size exist, so call this before rendering or reading
     * rectangles.
     */
    public void setViewSize(int width, int height) {
        if (viewWidth != width || viewHeight != height) {
            viewWidth = width;
            viewHeight = height;
            updatePageScale();
            for (int i = 0; i < pageCount; ++i) {
                layoutPhotos(i);
                layoutTexts(i);
            }
        }
    }

    /**
     * Places a note's image in a slot of the current page and computes its default fit. A note
     * with no image path, or one marked deleted, is ignored. Putting the same note (by equals)
     * back into its slot does nothing, which keeps any user adjustment.
     */
    public void setPhotoNote(int photoIndex, NoteInfo note) {
        if (note != null && note.getImageDetail() != null && note.getImageDetail().length() != 0 && !note.getIsDeleted()) {
            final int photoCount = getPhotoCount(currentPage);
            if (photoIndex >= 0 && photoIndex < photoCount) {
                TemplatePhoto templatePhoto = findTemplatePhoto(currentPage, photoIndex);
                if (templatePhoto != null) {
                    PhotoInfo photoInfo = photoInfos.get(currentPage).get(photoIndex);
                    if (photoInfo.relativeNote == null || !photoInfo.relativeNote.equals(note)) {
                        photoInfo.relativeNote = note;
                        photoInfo.ori_state.angle = Math.round((float)(templatePhoto.rotate * 180 / Math.PI));
                        int[] sizeArray = ImageUtils.getImageSize(photoInfo.relativeNote.getImageDetail());
                        final int photoWidth = sizeArray[0];
                        final int photoHeight = sizeArray[1];
                        photoInfo.notePhotoWidth = photoWidth;
                        photoInfo.notePhotoHeight = photoHeight;
                        // Fits by whichever side makes the photo cover the slot. A 400x200 slot
                        // (ratio 2) and a 1000x1000 photo (ratio 1) take the width branch with
                        // scale 0.4, giving 400x400 with the vertical excess cropped. Scale is in
                        // template units per photo pixel.
                        if (templatePhoto.w / templatePhoto.h > (float)photoWidth / photoHeight) {
                            photoInfo.ori_state.scale = (float)templatePhoto.w / (float)photoWidth;
                            photoInfo.ori_state.x = 0;
                            photoInfo.ori_state.y = 0;
                        } else {
                            photoInfo.ori_state.scale = (float)templatePhoto.h / (float)photoHeight;
                            photoInfo.ori_state.x = 0;
                            photoInfo.ori_state.y = 0;
                        }
                        // A new photo drops any earlier user adjustment, and the texts tied to
                        // this slot are refilled from the note.
                        photoInfo.dest_state = null;
                        fillTexts(true, photoIndex, note);
                    }
                }
            }
        }
    }

    /**
     * Stores user text for a box on the current page. Null or empty text falls back to the
     * template default, so a cleared box shows its default again.
     */
    public void setText(int textIndex, String text) {
        if (text == null) { text = ""; }
        final int textCount = getTextCount(currentPage);
        if (textIndex >= 0 && textIndex < textCount) {
            TextInfo textInfo = textInfos.get(currentPage).get(textIndex);
            if (textInfo != null) {
                textInfo.text = text;
            }
            if (textInfo.text.length() == 0) {
                TemplateText templateText = null;
                if (currentPage == coverIndex) {
                    templateText = templateInfo.cover.list_texts.get(textIndex);
                } else if (currentPage != backCoverIndex) {
                    templateText = templateInfo.list_pages.get(currentPage).list_texts.get(textIndex);
                }
                if (templateText != null) {
                    textInfo.text = templateText.defaultText;
                }
            }
        }
    }

    /**
     * Composites the current page at view size in three layers: photos into their rectangles, then
     * the background image over them, then the texts. Because the background goes on top, the
     * photos show only through its transparent areas. The result is written as a JPEG at quality
     * 80, which keeps no alpha channel.
     */
    public void savePageToFile(String fileName) {
        if (currentPage >= 0 && currentPage < pageCount) {

            Log.d("ProductionHelper", "Start saveCurrentPageToFile " + fileName);

            // 建立一个页面大小的tmpBmp
            // 将tmpBmp填充成背景色（调用eraseColor即可）
            Bitmap tmpBmp = createBlankBitmap(pageViewWidth, pageViewHeight);
            // The page colour shows wherever neither a photo nor the background covers the page.
            tmpBmp.eraseColor(context.getResources().getColor(R.color.work_page_container_background));

            // 以tmpBmp为画布，绘制当前的所有PhotoInfo对应的照片
            // 有遮罩时由renderPhoto调用maskBitmap修正照片
            Canvas canvas = new Canvas(tmpBmp);

            final int photoCount = photoInfos.get(currentPage).size();
            for (int photoIndex = 0; photoIndex < photoCount; ++photoIndex) {
                Bitmap photoBitmap = renderPhoto(photoIndex);
                if (photoBitmap != null) {
                    canvas.drawBitmap(photoBitmap,
                            null,
                            photoInfos.get(currentPage).get(photoIndex).actualRect,
                            null);
                    photoBitmap.recycle();
                }
            }

            Log.d("ProductionHelper", "photos drawed.");

            // 以tmpBmp为画布，绘制当前页面的背景（透明图），透明图的尺寸就是tmpBmp的尺寸
            final String backgroundImageFile = getBackgroundPath();
            // Loaded at pageBgScale so it comes out at the shown page size; drawing it into the
            // full page rectangle absorbs rounding differences.
            Bitmap pageBgBmp = loadScaledBitmap(backgroundImageFile, pageBgScale);
            if (pageBgBmp != null) {
                canvas.drawBitmap(pageBgBmp,
                        null,
                        new Rect(0, 0, pageViewWidth, pageViewHeight),
                        null);
                pageBgBmp.recycle();
            }

            Log.d("ProductionHelper", "page background drawed.");

            // 以tmpBmp为画布，绘制当前页面的所有文本
            final int textCount = textInfos.get(currentPage).size();
            for (int textIndex = 0; textIndex < textCount; ++textIndex) {
                Bitmap textBitmap = renderText(textIndex);
                if (textBitmap != null) {
                    canvas.drawBitmap(textBitmap,
                            null,
                            textInfos.get(currentPage).get(textIndex).actualRect,
                            null);
                    textBitmap.recycle();
                }
            }

            Log.d("ProductionHelper", "texts drawed.");

            // 将tmpBmp保存成JPEG文件，保存到fileName
            ImageUtils.saveBitmap(tmpBmp, fileName, Bitmap.CompressFormat.JPEG, 80);

            tmpBmp.recycle();
            Log.d("ProductionHelper", "End saveCurrentPageToFile");
        }
    }

    /**
     * Converts a matrix from the editing view, in view pixels, back into a dest state in template
     * units. For a scale-plus-rotate matrix it is the inverse of getDestMatrix: values 0 and 3 are
     * the scale times the cosine and sine of the angle, and 2 and 5 are the translation. Returns
     * false only for a bad index or a null matrix.
     */
    public boolean computeDestState(int photoIndex, Matrix matrix) {
        boolean result = false;
        final int photoCount = getPhotoCount(currentPage);
        if (photoIndex >= 0 && photoIndex < photoCount && matrix != null) {
            PhotoInfo photoInfo = photoInfos.get(currentPage).get(photoIndex);
            if (photoInfo != null) {
                result = true;
                final int halfPhotoWidth = photoInfo.notePhotoWidth / 2;
                final int halfPhotoHeight = photoInfo.notePhotoHeight / 2;
                final int halfRectWidth = (photoInfo.actualRect.right - photoInfo.actualRect.left) / 2;
                final int halfRectHeight = (photoInfo.actualRect.bottom - photoInfo.actualRect.top) / 2;
                if (photoInfo.dest_state == null) {
                    photoInfo.dest_state = photoInfo.new State();
                }
                float[] matrixValues = new float[9];
                matrix.getValues(matrixValues);
                // 将matrix矩阵的值拆解成s, ky, x, y
                // dest_state.scale = sqrt(s * s + ky * ky) / pageBgScale;
                // dest_state.angle = atan(ky / s)
                // [tx, ty] = [s, -ky; ky, s] * [hw; hh] + [x; y] - [rw; rh];
                // dest_state.x = tx / pageBgScale;
                // dest_state.y = ty / pageBgScale;
                final float s = matrixValues[0];
                final float ky = matrixValues[3];
                final float x = matrixValues[2];
                final float y = matrixValues[5];
                photoInfo.dest_state.scale = FloatMath.sqrt(s * s + ky * ky) / pageBgScale;
                // atan alone only gives -90 to 90 degrees, so the signs pick the quadrant and the
                // angle lands between 0 and 360. At 135 degrees, s=-0.707 and ky=0.707 give -45,
                // plus 180. At 300 degrees, s=0.5 and ky=-0.866 give -60, plus 360.
                photoInfo.dest_state.angle = Math.round((float)Math.toDegrees(Math.atan(ky / s)));
                if (s < 0) {
                    photoInfo.dest_state.angle += 180;
                } else if (s >= 0 && ky < 0) {
                    photoInfo.dest_state.angle += 360;
                }
                // The matrix maps the photo centre (half width, half height) to these view
                // coordinates. Subtracting half the rectangle gives the centre's offset from the
                // slot centre, which matches buildMatrix placing the centre at half the box plus
                // the offset.
                final float tx = (s * halfPhotoWidth - ky * halfPhotoHeight + x) - halfRectWidth;
                final float ty = (ky * halfPhotoWidth + s * halfPhotoHeight + y) - halfRectHeight;
                photoInfo.dest_state.x = Math.round(tx / pageBgScale);
                photoInfo.dest_state.y = Math.round(ty / pageBgScale);
            }
        }
        return result;
    }

    /**
     * Replays a saved work onto this helper only when its template id matches; otherwise it
     * returns false. For each page with saved photos or texts, it selects the page, places each
     * note that still exists, rebuilds the dest state as the default fit plus the saved offsets
     * (ori scale 0.4 with saved scale 1.5 gives 0.6), and restores the texts. currentPage is left
     * at the last page touched.
     */
    public boolean applyWork(WorkInfo work) {
        boolean result = false;
        if (work != null && work.templateId.equals(template.getId())) {
            for (int i = 0; i < pageCount; ++i) {
                ArrayList<WorkPhoto> workPhotos = null;
                ArrayList<WorkText> workTexts = null;
                if (i == coverIndex) {
                    workPhotos = work.cover.list_photos;
                    workTexts = work.cover.list_texts;
                } else if (i != backCoverIndex) {
                    // Indexing work.list_pages by i relies on regular pages sitting at indices 0
                    // to n-1 in both the template and the saved work.
                    workPhotos = work.list_pages.get(i).list_photos;
                    workTexts = work.list_pages.get(i).list_texts;
                }
                final int photoCount = (workPhotos != null ? workPhotos.size() : 0);
                final int textCount = (workTexts != null ? workTexts.size() : 0);
                // Pages with nothing saved are skipped and keep their current state.
                if (photoCount > 0 || textCount > 0) {
                    setCurrentPage(i);
                    for (int j = 0; j < photoCount; ++j) {
                        WorkPhoto workPhoto = workPhotos.get(j);
                        if (workPhoto.relativeNoteId != null && workPhoto.relativeNoteId.length() > 0) {
                            NoteInfo note = NoteDao.getInstance(context).getNoteById(workPhoto.relativeNoteId);
                            if (note != null) {
                                setPhotoNote(j, note);
                                PhotoInfo photoInfo = photoInfos.get(i).get(j);
                                if (photoInfo != null) {
                                    if (photoInfo.dest_state == null) {
                                        photoInfo.dest_state = photoInfo.new State();
                                    }
                                    photoInfo.dest_state.x = Math.round(photoInfo.ori_state.x + workPhoto.xOffset);
                                    photoInfo.dest_state.y = Math.round(photoInfo.ori_state.y + workPhoto.yOffset);
                                    photoInfo.dest_state.angle = photoInfo.ori_state.angle + workPhoto.rotateOffset;
                                    photoInfo.dest_state.scale = photoInfo.ori_state.scale * workPhoto.scale;
                                }
                            }
                        }
                    }
                    // Texts are applied after the photos so the saved text overrides whatever
                    // setPhotoNote's auto-fill wrote.
                    for (int j = 0; j < textCount; ++j) {
                        WorkText workText = workTexts.get(j);
                        TextInfo textInfo = textInfos.get(i).get(j);
                        if (textInfo != null) {
                            textInfo.text = workText.text;
                        }
                    }
                }
            }
            result = true;
        }
        return result;
    }

    public int getPageViewHeight() {
        return pageViewHeight;
    }

    /**
     * Same rules as getPhotoCount, applied to text boxes.
     */
    public int getTextCount(int page) {
        int textCount = 0;
        if (page >= 0 && page < pageCount) {
            if (page == coverIndex) {
                textCount = templateInfo.cover.list_texts.size();
            } else if (page != backCoverIndex) {
                textCount = templateInfo.list_pages.get(page).list_texts.size();
            }
        }
        return textCount;
    }

    /**
     * Returns the live rectangle object rather than a copy, so the caller sees later layout
     * changes and its own changes affect rendering.
     */
    public Rect getPhotoRect(int page, int photoIndex) {
        Rect rect = null;
        if (page >= 0 && page < pageCount) {
            ArrayList<PhotoInfo> photoInfoList = photoInfos.get(page);
            rect = (photoIndex >=0 && photoIndex < photoInfoList.size() ?
                    photoInfoList.get(photoIndex).actualRect :
                    null);
        }
        return rect;
    }

    public float getPageBgScale() {
        return pageBgScale;
    }

    /**
     * Returns the live text rectangle, under the same rules as getPhotoRect.
     */
    public Rect getTextRect(int page, int textIndex) {
        Rect rect = null;
        if (page >= 0 && page < pageCount) {
            ArrayList<TextInfo> textInfoList = textInfos.get(page);
            rect = (textIndex >=0 && textIndex < textInfoList.size() ?
                    textInfoList.get(textIndex).actualRect :
                    null);
        }
        return rect;
    }

    /**
     * Out-of-range pages are ignored and the previously selected page stays current.
     */
    public void setCurrentPage(int page) {
        if (page >= 0 && page < pageCount) {
            currentPage = page;
        }
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * Returns the first slot on the page without a note, in index order, or -1 when every slot is
     * filled or the page is invalid.
     */
    public int findEmptyPhotoIndex(int page) {
        if (page >= 0 && page < pageCount) {
            ArrayList<PhotoInfo> photoInfoList = photoInfos.get(page);
            final int photoCount = photoInfoList.size();
            for (int index = 0; index < photoCount; ++index) {
                if (photoInfoList.get(index).relativeNote == null) {
                    return index;
                }
            }
        }
        return -1;
    }

    /**
     * Null for an invalid page or index and for a slot that has no note.
     */
    public NoteInfo getPhotoNote(int page, int photoIndex) {
        NoteInfo relativeNote = null;
        if (page >= 0 && page < pageCount) {
            ArrayList<PhotoInfo> photoInfoList = photoInfos.get(page);
            relativeNote = (photoIndex >=0 && photoIndex < photoInfoList.size() ?
                    photoInfoList.get(photoIndex).relativeNote :
                    null);
        }
        return relativeNote;
    }

    public int getUserPageCount() {
        // 在PageCount里面，除去封面、封底之外的页面数
        return pageCount - (coverIndex > 0 ? 1 : 0) - (backCoverIndex > 0 ? 1 : 0);
    }

    /**
     * Builds the view-pixel matrix for the default fit, ignoring any user adjustment.
     * Template-unit scale and offsets are multiplied by pageBgScale: ori scale 0.4 at pageBgScale
     * 0.5 draws 0.2 view pixels per photo pixel. A fresh PhotoInfo's ori_state serves only as a
     * scratch State.
     */
    public Matrix getPhotoMatrix(int photoIndex) {
        Matrix matrix = null;
        final int photoCount = getPhotoCount(currentPage);
        if (photoIndex >= 0 && photoIndex < photoCount) {
            PhotoInfo photoInfo = photoInfos.get(currentPage).get(photoIndex);
            PhotoInfo.State oriState = (photoInfo != null ? photoInfo.ori_state : null);
            if (oriState != null) {
                PhotoInfo.State actualState = new PhotoInfo().ori_state;
                actualState.scale = oriState.scale * pageBgScale;
                actualState.angle = oriState.angle;
                actualState.x = Math.round(oriState.x * pageBgScale);
                actualState.y = Math.round(oriState.y * pageBgScale);
                final int rectWidth = photoInfo.actualRect.right - photoInfo.actualRect.left;
                final int rectHeight = photoInfo.actualRect.bottom - photoInfo.actualRect.top;
                matrix = buildMatrix(
                        actualState.scale,
                        actualState.angle,
                        actualState.x,
                        actualState.y,
                        photoInfo.notePhotoWidth,
                        photoInfo.notePhotoHeight,
                        rectWidth,
                        rectHeight
                );
            }
        }
        return matrix;
    }

    /**
     * Null for the back cover, an invalid page or an invalid index.
     */
    public TemplateText getTemplateText(int page, int textIndex) {
        TemplateText templateText = null;
        if (page >= 0 && page < pageCount) {
            if (page == coverIndex) {
                final int textCount = templateInfo.cover.list_texts.size();
                templateText = (textIndex >= 0 && textCount > textIndex ?
                        templateInfo.cover.list_texts.get(textIndex) :
                        null);
            } else if (page != backCoverIndex) {
                TemplatePage templatePage = templateInfo.list_pages.get(page);
                final int textCount = templatePage.list_texts.size();
                templateText = (textIndex >= 0 && textCount > textIndex ?
                        templatePage.list_texts.get(textIndex) :
                        null);
            }
        }
        return templateText;
    }

    /**
     * Like getPhotoMatrix, but prefers dest_state when one exists, so the matrix reflects the
     * user's last adjustment; renderPhoto uses it for slots that have a note.
     */
    public Matrix getDestMatrix(int photoIndex) {
        Matrix matrix = null;
        final int photoCount = getPhotoCount(currentPage);
        if (photoIndex >= 0 && photoIndex < photoCount) {
            PhotoInfo photoInfo = photoInfos.get(currentPage).get(photoIndex);
            PhotoInfo.State oriState = (photoInfo != null ? photoInfo.ori_state : null);
            oriState = (photoInfo != null && photoInfo.dest_state != null ?
                    photoInfo.dest_state :
                    oriState);
            if (oriState != null) {
                PhotoInfo.State actualState = new PhotoInfo().ori_state;
                actualState.scale = oriState.scale * pageBgScale;
                actualState.angle = oriState.angle;
                actualState.x = Math.round(oriState.x * pageBgScale);
                actualState.y = Math.round(oriState.y * pageBgScale);
                final int rectWidth = photoInfo.actualRect.right - photoInfo.actualRect.left;
                final int rectHeight = photoInfo.actualRect.bottom - photoInfo.actualRect.top;
                matrix = buildMatrix(
                        actualState.scale,
                        actualState.angle,
                        actualState.x,
                        actualState.y,
                        photoInfo.notePhotoWidth,
                        photoInfo.notePhotoHeight,
                        rectWidth,
                        rectHeight
                );
            }
        }

        return matrix;
    }

    /**
     * Builds the mask file path from the templates directory and the template id, with the slot's
     * mask value appended straight after the id. An empty mask or an invalid slot gives an empty
     * string, which renderPhoto treats as no mask.
     */
    public String getPhotoMaskPath(int page, int photoIndex) {
        String maskPath = "";
        if (page >= 0 && page < pageCount) {
            ArrayList<PhotoInfo> photoInfoList = photoInfos.get(page);
            if (photoIndex >=0 && photoIndex < photoInfoList.size()) {
                String maskImageFile = "";
                if (page == coverIndex) {
                    maskImageFile = templateInfo.cover.list_photos.get(photoIndex).mask;
                } else if (page != backCoverIndex) {
                    maskImageFile = templateInfo.list_pages.get(page).list_photos.get(photoIndex).mask;
                }
                maskPath = (maskImageFile.length() > 0 ?
                        FileUtil.getTemplatesDir() + "/" + templateInfo.templateId + maskImageFile :
                        "");
            }
        }
        return maskPath;
    }

    public boolean hasCover() {
        return coverIndex > 0;
    }

    /**
     * Every bitmap this class draws into comes from here: ARGB_8888 so that alpha survives
     * masking, cleared to the transparent colour resource.
     */
    public Bitmap createBlankBitmap(int width, int height) {
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(context.getResources().getColor(R.color.transparent_color));
        return bmp;
    }

    /**
     * Null for an invalid index on the current page; an empty string comes back only if the stored
     * TextInfo is null.
     */
    public String getTextContent(int textIndex) {
        String textContent = null;
        final int textCount = getTextCount(currentPage);
        if (textIndex >= 0 && textIndex < textCount) {
            TextInfo textInfo = textInfos.get(currentPage).get(textIndex);
            textContent = (textInfo == null ? "" : textInfo.text);
        }
        return textContent;
    }

    public boolean hasBackCover() {
        return backCoverIndex > 0;
    }

    /**
     * Background of the current page, with its path resolved like getPhotoMaskPath; the back cover
     * has a background even though it has no slots. Returns an empty string when no page is
     * selected or the template gives no background.
     */
    public String getBackgroundPath() {
        String bgUri = "";
        if (currentPage >= 0 && currentPage < pageCount) {
            if (currentPage == coverIndex) {
                bgUri = templateInfo.cover.bgUri;
            } else if (currentPage == backCoverIndex) {
                bgUri = templateInfo.backCover.bgUri;
            } else {
                bgUri = templateInfo.list_pages.get(currentPage).bgUri;
            }
        }
        return (bgUri.length() > 0 ?
                FileUtil.getTemplatesDir() + "/" + templateInfo.templateId + bgUri :
                "");
    }

    public int getCoverIndex() {
        return coverIndex;
    }

    public int getBackCoverIndex() {
        return backCoverIndex;
    }

    /**
     * Serialises the current state into a WorkInfo. Every slot and text box copies its template
     * geometry and style, plus the note id (empty for an empty slot), the text, and user
     * adjustments as differences from the default fit. Regular pages are appended to
     * work.list_pages in index order, which lets the text step below and applyWork address them by
     * page index.
     */
    public WorkInfo buildWorkInfo() {
        WorkInfo work = new WorkInfo();
        work.pageWidth = (templateInfo != null ? templateInfo.pageWidth : 0);
        work.pageHeight = (templateInfo != null ? templateInfo.pageHeight : 0);
        for (int i = 0; i < pageCount; ++i) {
            ArrayList<TemplatePhoto> templatePhotos = null;
            ArrayList<WorkPhoto> workPhotos = null;
            ArrayList<TemplateText> templateTexts = null;
            ArrayList<WorkText> workTexts = null;
            if (i == coverIndex) {
                work.cover = new WorkCover();
                work.cover.bgUri = templateInfo.cover.bgUri;
                templatePhotos = templateInfo.cover.list_photos;
                workPhotos = work.cover.list_photos;
            } else if (i == backCoverIndex) {
                work.backCover = new WorkBackCover();
                work.backCover.bgUri = templateInfo.backCover.bgUri;
                // 封底没有photo，所以这个列表是空的
                workPhotos = new ArrayList<>();
            } else {
                WorkPage workPage = new WorkPage();
                workPage.bgUri = templateInfo.list_pages.get(i).bgUri;
                workPage.pageIndex = templateInfo.list_pages.get(i).pageIndex;
                templatePhotos = templateInfo.list_pages.get(i).list_photos;
                work.list_pages.add(workPage);
                workPhotos = workPage.list_photos;
            }

            // The back cover's PhotoInfo list is empty, so the null templatePhotos is never read.
            ArrayList<PhotoInfo> list = photoInfos.get(i);
            final int photoCount = (list != null ? list.size() : 0);
            for (int photoIndex = 0; photoIndex < photoCount; ++photoIndex) {
                PhotoInfo photoInfo = list.get(photoIndex);
                WorkPhoto workPhoto = new WorkPhoto();
                workPhoto.relativeNoteId = (photoInfo.relativeNote != null ?
                        photoInfo.relativeNote.getId() :
                        "");
                TemplatePhoto templatePhoto = templatePhotos.get(photoIndex);
                workPhoto.layer = templatePhoto.layer;
                workPhoto.x = templatePhoto.x;
                workPhoto.y = templatePhoto.y;
                workPhoto.w = templatePhoto.w;
                workPhoto.h = templatePhoto.h;
                workPhoto.rotate = templatePhoto.rotate;
                workPhoto.defPhoto = templatePhoto.defPhoto;
                workPhoto.mask = templatePhoto.mask;
                // Offsets are written only for slots the user adjusted. Scale is stored as a ratio
                // and the rest as differences: dest x 30 over ori x 0 gives xOffset 30, and dest
                // scale 0.6 over ori scale 0.4 gives 1.5.
                if (photoInfo.dest_state != null) {
                    workPhoto.xOffset = photoInfo.dest_state.x - photoInfo.ori_state.x;
                    workPhoto.yOffset = photoInfo.dest_state.y - photoInfo.ori_state.y;
                    workPhoto.scale = photoInfo.dest_state.scale / photoInfo.ori_state.scale;
                    workPhoto.rotateOffset = photoInfo.dest_state.angle - photoInfo.ori_state.angle;
                }
                workPhotos.add(workPhoto);
            }

            if (i == coverIndex) {
                templateTexts = templateInfo.cover.list_texts;
                workTexts = work.cover.list_texts;
            } else if (i == backCoverIndex) {
                // 封底没有文本
                workTexts = new ArrayList<>();
            } else {
                templateTexts = templateInfo.list_pages.get(i).list_texts;
                workTexts = work.list_pages.get(i).list_texts;
            }

            ArrayList<TextInfo> textList = textInfos.get(i);
            final int textCount = (textList != null ? textList.size() : 0);
            for (int textIndex = 0; textIndex < textCount; ++textIndex) {
                TextInfo textInfo = textList.get(textIndex);
                WorkText workText = new WorkText();
                TemplateText templateText = templateTexts.get(textIndex);
                workText.layer = templateText.layer;
                workText.x = templateText.x;
                workText.y = templateText.y;
                workText.w = templateText.w;
                workText.h = templateText.h;
                workText.font = templateText.font;
                workText.fontColor = templateText.fontColor;
                workText.fontSize = templateText.fontSize;
                workText.align = templateText.align;
                workText.verticalAlign = templateText.verticalAlign;
                workText.orientation = templateText.orientation;
                workText.type = templateText.type;
                workText.relativeLayer = templateText.relativeLayer;
                workText.relativeLayerType = templateText.relativeLayerType;
                workText.defaultText = templateText.defaultText;
                workText.text = textInfo.text;
                workTexts.add(workText);
            }
        }
        return work;
    }

    /**
     * Collects note ids in page-then-slot order; a note placed in two slots appears twice.
     */
    public ArrayList<String> getRelativeNoteIds() {
        ArrayList<String> noteIds = new ArrayList<>();
        for (int i = 0; i < pageCount; ++i) {

            ArrayList<PhotoInfo> list = photoInfos.get(i);
            final int photoCount = (list != null ? list.size() : 0);
            for (int photoIndex = 0; photoIndex < photoCount; ++photoIndex) {
                PhotoInfo photoInfo = list.get(photoIndex);
                if (photoInfo.relativeNote != null) {
                    noteIds.add(photoInfo.relativeNote.getId());
                }
            }
        }
        return noteIds;
    }

    /**
     * Per-slot state: the view rectangle from layoutPhotos, the note placed in the slot, that note
     * image's pixel size, and the default and user transforms that getPhotoMatrix and
     * getDestMatrix turn into drawing matrices.
     */
    public class PhotoInfo {
        /**
         * Transform of a photo within its box, in template units: a pan offset from the box centre, a
         * scale, and whole degrees of rotation.
         * x and y are in template units from the slot centre, angle is in degrees, and scale maps
         * note photo pixels to template units.
         */
        public class State {
            public int x, y; // 相对于照片区域中心的偏移
            public float scale;
            public int angle;

            public State() {
                x = 0;
                y = 0;
                scale = 1.0f;
                angle = 0;
            }
        }
        public Rect actualRect; // 照片所占区域
        public State ori_state; // 缺省状态，由setPhotoNote生成
        public State dest_state; // 目标状态，由computeDestState或applyWork生成，基于ori_state得到
        public NoteInfo relativeNote; // 对应的原始日志
        /**
         * Pixel size of the note image, read in setPhotoNote; buildMatrix uses it to find the
         * photo centre, and it stays 0 for an empty slot.
         */
        public int notePhotoWidth;
        public int notePhotoHeight;

        public PhotoInfo() {
            actualRect = new Rect();
            ori_state = new State();
            dest_state = null;
            relativeNote = null;
            notePhotoWidth = 0;
            notePhotoHeight = 0;
        }
    }

    /**
     * Per-box state: the view rectangle from layoutTexts and the text that renderText draws and
     * buildWorkInfo saves.
     */
    public class TextInfo {
        public Rect actualRect; // 文本所占区域
        public String text; // 要绘制的文本
        public NoteInfo relativeNote;

        public TextInfo() {
            actualRect = new Rect();
            text = "";
            relativeNote = null;
        }
    }
}
