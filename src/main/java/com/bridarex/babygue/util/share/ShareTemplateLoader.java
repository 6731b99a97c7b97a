/*
 * Builds share-image template groups from JSON assets: each public loader reads one asset file
 * through FileUtil, turns it into nested maps with JsonUtil, and walks those maps down through
 * templates, pages, texts, images and colors. Work templates all go into one group, while the
 * idea-note and photo-note files declare groups that pick templates by index. An unreadable or
 * empty asset gives null; optional sections may be absent, but required keys must be present, with
 * integer text wherever a number is read. The class holds no state, so the loaders can be called
 * in any order.
 */
package com.bridarex.babygue.util.share;

import android.content.Context;
import android.graphics.Color;

import com.bridarex.babygue.util.FileUtil;
import com.bridarex.babygue.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareTemplateLoader
{
	/**
	 * 加载记录分享模板信息
	 */
    public static ArrayList<ShareTemplateGroup> loadWorkTemplates
	(Context muContext) 
    {
		// Returns null when the asset cannot be read or is empty, so callers must check before
		// iterating.
		String szJsonFileName = FileUtil.readAssetText(
				muContext,"share/WorkShareTemplates.json");
		if (szJsonFileName == null || szJsonFileName.length() == 0)
		{
			return null;
		}
		
		// All parsed templates go into a single group whose index and tag are never set; if no
		// template parses, the list is returned empty rather than null.
		ArrayList<ShareTemplateGroup> retTemplateGroups
			= new ArrayList<ShareTemplateGroup>();
		
		// A null parse result makes parseTemplates return null, which also leaves the returned
		// list empty.
		HashMap<String, Object> templates = JsonUtil.parseJson(szJsonFileName);
		ArrayList<ShareTemplate> alTemplates = parseTemplates(templates);
		if (alTemplates != null && alTemplates.size() > 0) 
		{
			ShareTemplateGroup muTemplateGroup = new ShareTemplateGroup();
			muTemplateGroup.list_templates = alTemplates;
			retTemplateGroups.add(muTemplateGroup);
		}
		
		return retTemplateGroups;
	}

    /**
     * Groups refer to templates by index: the "templates" array is parsed once, then each entry of
     * "groups" collects the templates whose index appears in its "contain_indexs" text.
     */
    private static ArrayList<ShareTemplateGroup> parseTemplateGroups
	(HashMap<String, Object> object) 
    {
    	if (object == null)
    	{
    		return null;
    	}
    	
    	ArrayList<ShareTemplateGroup> alTemplateGroups
    		= new ArrayList<ShareTemplateGroup>();

    	ArrayList<ShareTemplate> alTemplates 
    		= parseTemplates(object);
    	// A missing templates array counts as zero templates, so every group then stays empty and
    	// is discarded.
    	int nNumTemplates = alTemplates == null ? 0 : alTemplates.size(); 
    	
    	
        ArrayList<Object> list_objGroups 
        	= (ArrayList<Object>) object.get("groups");
        // A missing groups array yields an empty list.
        int nNumGroups 
        	= list_objGroups == null ? 0 : list_objGroups.size(); 
        for (int i = 0; i < nNumGroups; i++) 
        {
            HashMap<String, Object> tempHash 
            	= (HashMap<String, Object>) list_objGroups.get(i);
            // Null group entries are skipped without failing.
            if (tempHash == null) 
            {
                continue;
            }
            
            ShareTemplateGroup muShareTemplateGroup 
            	= new ShareTemplateGroup();
            
            // Each group entry must carry index, tag and contain_indexs; a missing key fails on
            // toString, and index must be integer text.
            muShareTemplateGroup.index 
        		= Integer.parseInt(tempHash.get("index").toString());
            
            muShareTemplateGroup.tag 
        		= tempHash.get("tag").toString();
            
        	String szContainIndexs = tempHash.get("contain_indexs").toString();
        	
        	// Indices are separated by "&": "2&5" gives ["2","5"], and the group receives the
        	// template with index 2, then the one with index 5, in that order.
        	String szIndexArray[] = szContainIndexs == null 
        			? null 
    				: szContainIndexs.split("&");
        	
        	int nNumIndexs = szIndexArray == null 
        		? 0
    			: szIndexArray.length;
        	
        	for (int j = 0; j < nNumIndexs; ++j)
        	{
        		String szIndex = szIndexArray[j];
        		// Empty pieces, such as the leading one in "&4", are skipped; any other piece must
        		// parse as an integer.
        		if (szIndex == null || szIndex.length() == 0)
        		{
        			continue;
        		}
        		
        		int nIndex = Integer.parseInt(szIndex);
        		
        		// Every template with a matching index is added, so duplicate template indices, or
        		// an index listed twice, put repeats in the group.
        		for (int k = 0; k < nNumTemplates; ++k)
        		{
        			ShareTemplate muShareTemplate 
        			= alTemplates.get(k);
        			
        			if (muShareTemplate != null && 
        					muShareTemplate.index == nIndex)
        			{
        				muShareTemplateGroup.list_templates.add(muShareTemplate);
        			}
        		}
        	}
        
        	
        	// Groups that matched no template are dropped, leaving only non-empty groups in JSON
        	// order.
        	if (muShareTemplateGroup.list_templates.size() > 0)
        	{
        		alTemplateGroups.add(muShareTemplateGroup);
        	}
        }

        return alTemplateGroups;
    }
    
	public static ArrayList<ShareTemplateGroup> loadIdeaNoteTemplates
	(Context muContext) 
	{
		String szJsonFileName = FileUtil.readAssetText(
				muContext,"share/IdeaNoteShareTemplates.json");
		// Same null result on an unreadable asset as the work loader, but this file's groups come
		// from its "groups" array.
		if (szJsonFileName == null || szJsonFileName.length() == 0)
		{
			return null;
		}
		
		HashMap<String, Object> templates = JsonUtil.parseJson(szJsonFileName);
		
		return parseTemplateGroups(templates);
	}

	public static ArrayList<ShareTemplateGroup> loadPhotoNoteTemplates
	(Context muContext) 
	{
		String szJsonFileName = FileUtil.readAssetText(
				muContext,"share/PhotoNoteShareTemplates.json");
		if (szJsonFileName == null || szJsonFileName.length() == 0)
		{
			return null;
		}
		
		HashMap<String,Object> templateGroups 
			= JsonUtil.parseJson(szJsonFileName);
		
		// Photo-note assets use the same group format as idea notes.
		return parseTemplateGroups(templateGroups);
	}

	/**
	 * Returns null only for a null map; a missing "templates" array yields an empty list, and null
	 * entries are skipped.
	 */
	private static ArrayList<ShareTemplate> parseTemplates
	(HashMap<String, Object> object) {

		if (object == null) {
			return null;
		}

		ArrayList<ShareTemplate> alTemplates = new ArrayList<ShareTemplate>();
		@SuppressWarnings("unchecked")
		ArrayList<Object> list_objTemplates = (ArrayList<Object>) object
				.get("templates");
		int nNumTemplates = list_objTemplates == null ? 0
				: list_objTemplates.size();
		for (int i = 0; i < nNumTemplates; i++) {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> tempHash = (HashMap<String, Object>) list_objTemplates
					.get(i);
			if (tempHash == null) {
				continue;
			}

			ShareTemplate muShareTemplate = parseTemplate(tempHash);

			if (muShareTemplate != null) {
				alTemplates.add(muShareTemplate);
			}
		}
		return alTemplates;
	}
	
	private static ShareTemplate parseTemplate
	(HashMap<String, Object> object) 
	{
		if (object == null) 
		{
			return null;
		}

		ShareTemplate muShareTemplate 
			= new ShareTemplate();

		// The keys index, coverFile, width and height are required; the three numbers must be
		// integer text.
		muShareTemplate.index 
			= Integer.parseInt(object.get("index").toString());
		muShareTemplate.coverFile 
			= object.get("coverFile").toString();
		muShareTemplate.width 
    		= Integer.parseInt(object.get("width").toString());
    	muShareTemplate.height 
    		= Integer.parseInt(object.get("height").toString());

    	{
			@SuppressWarnings("unchecked")
			HashMap<String, Object> pageObj = (HashMap<String, Object>) object
					.get("header");
			// Header, body and footer are optional: an absent section leaves that field as the
			// ShareTemplate constructor set it.
			ShareTemplatePage headerTemplate = parsePage(pageObj);
			if (headerTemplate != null) {
				muShareTemplate.header = headerTemplate;
			}
		}
    	
    	{
			@SuppressWarnings("unchecked")
			HashMap<String, Object> pageObj 
				= (HashMap<String, Object>) object
					.get("body");
			ShareTemplatePage bodyTemplate 
				= parsePage(pageObj);
			if (bodyTemplate != null) 
			{
				muShareTemplate.body = bodyTemplate;
			}
    	}

		{
			@SuppressWarnings("unchecked")
			HashMap<String, Object> pageObj 
				= (HashMap<String, Object>) object
					.get("footer");
			ShareTemplatePage footerTemplate 
				= parsePage(pageObj);
			if (footerTemplate != null)
			{
				muShareTemplate.footer = footerTemplate;
			}
    	}

		return muShareTemplate;
	}

	private static ShareTemplatePage parsePage
	(HashMap<String, Object> object) 
	{
		if (object == null) 
		{
			return null;
		}
		
		ShareTemplatePage retPage 
			= new ShareTemplatePage();

		// A page needs height and file; its texts and images arrays are optional and keep JSON
		// order.
		retPage.height 
			= Integer.parseInt(object.get("height").toString());
		
		retPage.file = object.get("file").toString();

		{
			@SuppressWarnings("unchecked")
			ArrayList<Object> templates 
			= (ArrayList<Object>) object
					.get("texts");
			int nNumTemplates 
				= templates == null ? 0 
					: templates.size();
			for (int i = 0; i < nNumTemplates; i++)
			{
				@SuppressWarnings("unchecked")
				HashMap<String, Object> tempHash 
					= (HashMap<String, Object>) templates
						.get(i);
				// Null array entries are dropped because parseText returns null for them.
				ShareTemplateText muShareText 
					= parseText(tempHash);
				if (muShareText != null)
				{
					retPage.texts.add(muShareText);
				}
			}
		}
		
		{
			@SuppressWarnings("unchecked")
			ArrayList<Object> templates 
					= (ArrayList<Object>) object
					.get("images");
			int nNumTemplates 
				= templates == null ? 0 
					: templates.size();
			for (int i = 0; i < nNumTemplates; ++i)
			{
				@SuppressWarnings("unchecked")
				HashMap<String, Object> tempHash 
					= (HashMap<String, Object>) templates
						.get(i);
				ShareTemplateImage muShareImage 
					= parseImage(tempHash);
				if (muShareImage != null)
				{
					// Null image entries are likewise dropped, since parseImage returns null for a
					// null map.
					retPage.images.add(muShareImage);
				}
			}
		}

		return retPage;
	}

	private static ShareTemplateText parseText
	(HashMap<String, Object> object) 
	{
		if (object == null) 
		{
			return null;
		}

		ShareTemplateText retTextInfo 
			= new ShareTemplateText();

		// Every text must supply type, align, verAlign, font, fontSize, spaceAdd and shadow_dxy;
		// align goes through setAlignWithValue rather than a direct field, and verAlign is stored
		// in vAlign.
		retTextInfo.type = Integer
				.parseInt(object.get("type").toString());
		retTextInfo.setAlignWithValue(Integer
				.parseInt(object.get("align").toString()));
		retTextInfo.vAlign = Integer
				.parseInt(object.get("verAlign").toString());

		retTextInfo.font = object.get("font").toString();
		retTextInfo.fontSize = Integer
				.parseInt(object.get("fontSize")
				.toString());
		retTextInfo.spaceAdd = Integer
				.parseInt(object.get("spaceAdd")
				.toString());
		
		retTextInfo.shadow_dxy = Integer
				.parseInt(object.get("shadow_dxy")
				.toString());
		{
			HashMap<String, Object> rectObj = null; 
			{
				@SuppressWarnings("unchecked")
				HashMap<String, Object> retTempHashMap 
					= (HashMap<String, Object>) object
					.get("rect");
				rectObj = retTempHashMap;
			}
			// The rect is optional; without it x, y, w and h keep their initial values, but when
			// it is present all four keys are required.
			if (rectObj != null) 
			{
				retTextInfo.x = Integer
						.parseInt(rectObj.get("x")
						.toString());
				retTextInfo.y = Integer
						.parseInt(rectObj.get("y")
						.toString());
				retTextInfo.w = Integer
						.parseInt(rectObj.get("w")
						.toString());
				retTextInfo.h = Integer
						.parseInt(rectObj.get("h")
						.toString());
			}
		}

		{
			HashMap<String, Object> colorObj = null;
			{
				@SuppressWarnings("unchecked")
				HashMap<String, Object> tempHashMap 
					= (HashMap<String, Object>) object
					.get("color");
				colorObj = tempHashMap;
			}
			// A missing color object yields a transparent color from parseColor rather than an
			// error, and the same holds for shadowColor below.
			retTextInfo.fontColor 
				= parseColor(colorObj);
		}
    	
    	{
    		HashMap<String, Object> colorObj = null;
    		{
    			@SuppressWarnings("unchecked")
    			HashMap<String, Object> tempHashMap 
    				= (HashMap<String, Object>) object
    				.get("shadowColor");
    			colorObj = tempHashMap;
    		}
    		retTextInfo.shadowColor 
    			= parseColor(colorObj);
    	}

		return retTextInfo;
	}

	/**
	 * Only the rect is read for an image; an entry without a rect is still kept, with its default
	 * geometry.
	 */
	private static ShareTemplateImage parseImage
	(HashMap<String, Object> object) 
	{
		if (object == null) 
		{
			return null;
		}

		ShareTemplateImage muTempImage 
			= new ShareTemplateImage();

		{
			HashMap<String, Object> rectObj = null;
			{
				@SuppressWarnings("unchecked")
				HashMap<String, Object> retTempHashMap 
					= (HashMap<String, Object>) object
						.get("rect");
				rectObj = retTempHashMap;
			}

			if (rectObj != null)
			{
				muTempImage.x = Integer
						.parseInt(rectObj.get("x")
						.toString());
				muTempImage.y = Integer
						.parseInt(rectObj.get("y")
						.toString());
				muTempImage.w = Integer
						.parseInt(rectObj.get("w")
						.toString());
				muTempImage.h = Integer
						.parseInt(rectObj.get("h")
						.toString());
			}
		}
		return muTempImage;
	}

	/**
	 * Packs the a, r, g and b values into one ARGB int; for example a=255, r=255, g=0, b=0 gives
	 * opaque red, 0xFFFF0000. A null map gives Color.TRANSPARENT, which is 0.
	 */
	private static int parseColor(HashMap<String, Object> object) 
	{
		if (object == null) 
		{
			return Color.TRANSPARENT;
		}
		// All four component keys are required once a color object exists, each as integer text.
		int alpha = Integer.parseInt(object.get("a").toString());
		int red = Integer.parseInt(object.get("r").toString());
		int green = Integer.parseInt(object.get("g").toString());
		int blue = Integer.parseInt(object.get("b").toString());

		return Color.argb(alpha, red, green, blue);
	}
}
