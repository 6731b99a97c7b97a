/*
 * Converts a work between JSON text and a WorkInfo object tree. A work has a page size, pages, a
 * cover and a back cover, and the pages and cover hold positioned text boxes and photos. parseWork
 * reads the JSON into new WorkInfo, WorkPage, WorkCover, WorkBackCover, WorkText and WorkPhoto
 * objects, then reorders pages and photos through sortWorkItems, which calls sortPages and
 * sortPhotos with the types' own natural ordering. saveWork walks the same tree the other way with
 * the same keys and hands the resulting string to FileTools.writeText. Photo rotation offsets are
 * whole degrees in memory and radians in JSON, and font colours are packed ints in memory and
 * separate a, r, g, b fields in JSON.
 */
package com.bridarex.babygue.util.json;

import android.graphics.Color;
import android.util.Log;

import com.bridarex.babygue.util.FileTools;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static methods, and nothing is kept between calls.
 */
public class WorkJsonCodec {
	
	/**
	 * The argument goes straight to the JSONObject constructor, so it must be the JSON text
	 * itself. Any failure while reading is caught and logged, and makes the result null. Missing
	 * keys fall back to org.json defaults: an empty string for text, 0 for integers and NaN for
	 * doubles read without a fallback. Sorting runs after the catch, so it is skipped for a null
	 * result, but an exception it throws reaches the caller.
	 */
	public static WorkInfo parseWork(String jsonPath) {
		WorkInfo _item = null;
		try {
			JSONObject jsonRoot = new JSONObject(jsonPath);
			if(jsonRoot != null) {
				_item = new WorkInfo();
				_item.templateId = jsonRoot.optString("tmpUuid");
				_item.workName = jsonRoot.optString("name");
				_item.workId = jsonRoot.optString("workUuid");
				// The page size is optional; without "size", both dimensions keep WorkInfo's
				// defaults.
				JSONObject jsonTmpObj = jsonRoot.optJSONObject("size");
				if(jsonTmpObj != null) {
					_item.pageWidth = jsonTmpObj.optInt("w");
					_item.pageHeight = jsonTmpObj.optInt("h");
				}
				JSONArray jsonPages = jsonRoot.optJSONArray("pages");
				if(jsonPages != null) {
					for(int i = 0; i < jsonPages.length(); i++){
						// Array entries that are not objects come back null and are skipped, so
						// there may be fewer pages than array entries.
						JSONObject jsonPage = jsonPages.optJSONObject(i);
						if(jsonPage != null) {
							WorkPage page = new WorkPage();
							page.bgUri = jsonPage.optString("bg");
							page.pageIndex = jsonPage.optInt("index");
							JSONArray jsonTexts = jsonPage.optJSONArray("texts");
							if(jsonTexts != null) {
								for(int j = 0; j < jsonTexts.length(); j++){
									JSONObject jsonObject = jsonTexts.optJSONObject(j);
									if(jsonObject != null) {
										WorkText text = new WorkText();
										text.layer = jsonObject.optInt("layer");
										text.type = jsonObject.optInt("type");
										text.relativeLayer = jsonObject.optInt("relatedLayer");
										text.relativeLayerType = jsonObject.optInt("relatedLayerType");
										text.defaultText = jsonObject.optString("defText");
										text.font = jsonObject.optString("fontType");
										text.fontSize = jsonObject.optInt("fontSize");
										JSONObject fontColorJson = jsonObject.optJSONObject("fontColor");
										if(fontColorJson != null) {
											// A channel missing from fontColor reads as 0, so
											// {"a":255,"r":255} gives opaque red, 0xFFFF0000.
											// Without fontColor, the field keeps WorkText's
											// default.
											text.fontColor = Color.argb(fontColorJson.optInt("a"), fontColorJson.optInt("r"), fontColorJson.optInt("g"), fontColorJson.optInt("b"));
										}
										// The integer goes through setAlignWithValue rather than
										// straight into a field, and saveWork reads it back
										// through getAlignValue.
										text.setAlignWithValue(jsonObject.optInt("alignment"));
										text.verticalAlign = jsonObject.optInt("vertical");
										text.orientation = jsonObject.optInt("orientation");
										text.text = jsonObject.optString("content");
										JSONObject cenPosJson = jsonObject.optJSONObject("cenPos");
										if(cenPosJson != null) {
											// Text positions and sizes are read as integers, so a
											// stored 12.7 becomes 12. Photo positions keep
											// fractions as floats.
											text.x = cenPosJson.optInt("x");
											text.y = cenPosJson.optInt("y");
										}
										JSONObject sizeJson = jsonObject.optJSONObject("size");
										if(sizeJson != null) {
											text.w = sizeJson.optInt("w");
											text.h = sizeJson.optInt("h");
										}
										page.list_texts.add(text);
									}
								}
							}
							JSONArray jsonPhotos = jsonPage.optJSONArray("photos");
							if(jsonPhotos != null) {
								for(int j = 0; j < jsonPhotos.length(); j++){
									JSONObject jsonObject = jsonPhotos.optJSONObject(j);
									if(jsonObject != null) {
										WorkPhoto image = new WorkPhoto();
										JSONObject cenPosJson, sizeJson;
										// A missing "rotate" or "scale" key keeps the field's
										// current value.
										image.rotate = (float)jsonObject.optDouble("rotate", image.rotate);
										image.defPhoto = jsonObject.optString("defPhoto");
										image.mask = jsonObject.optString("mask");
										image.layer = jsonObject.optInt("layer");
										cenPosJson = jsonObject.optJSONObject("cenPos");
										if(cenPosJson != null) {
											// If cenPos exists but lacks x or y, optDouble returns
											// NaN and the coordinate becomes NaN. saveWork then
											// fails for this work, because JSONObject.put rejects
											// NaN.
											image.x = (float)cenPosJson.optDouble("x");
											image.y = (float)cenPosJson.optDouble("y");
										}
										sizeJson = jsonObject.optJSONObject("size");
										if(sizeJson != null) {
											image.w = (float)sizeJson.optDouble("w");
											image.h = (float)sizeJson.optDouble("h");
										}
										sizeJson = jsonObject.optJSONObject("posOffset");
										if(sizeJson != null) {
											image.xOffset = (float)sizeJson.optDouble("x");
											image.yOffset = (float)sizeJson.optDouble("y");
										}
										image.scale = (float)jsonObject.optDouble("scale", image.scale);
										// stored in radians, kept in degrees
										image.rotateOffset = Math.round((float)(jsonObject.optDouble("rotateOffset") * 180.0 / 3.141592653589793));
										image.relativeNoteId = jsonObject.optString("uuid");
										page.list_photos.add(image);
									}
								}
							}
							// Pages are added in array order here and reordered later by
							// sortWorkItems.
							_item.list_pages.add(page);
						}
					}
				}
				// The cover is read the same way as a page, but it has no index, and neither its
				// texts nor any page's texts are sorted.
				jsonTmpObj = jsonRoot.optJSONObject("cover");
				if(jsonTmpObj != null) {
					JSONArray jsonItems;
					WorkCover cover = new WorkCover();
					cover.bgUri = jsonTmpObj.optString("bg");
					jsonItems = jsonTmpObj.optJSONArray("texts");
					if(jsonItems != null) {
						for(int i = 0; i < jsonItems.length(); i++){
							JSONObject jsonObject = jsonItems.optJSONObject(i);
							JSONObject cenPosJson, sizeJson;
							if(jsonObject != null) {
								WorkText text = new WorkText();
								text.layer = jsonObject.optInt("layer");
								text.type = jsonObject.optInt("type");
								text.relativeLayer = jsonObject.optInt("relatedLayer");
								text.relativeLayerType = jsonObject.optInt("relatedLayerType");
								text.defaultText = jsonObject.optString("defText");
								text.font = jsonObject.optString("fontType");
								text.fontSize = jsonObject.optInt("fontSize");
								JSONObject fontColorJson = jsonObject.optJSONObject("fontColor");
								if(fontColorJson != null) {
									text.fontColor = Color.argb(fontColorJson.optInt("a"), fontColorJson.optInt("r"), fontColorJson.optInt("g"), fontColorJson.optInt("b"));
								}
								text.setAlignWithValue(jsonObject.optInt("alignment"));
								text.verticalAlign = jsonObject.optInt("vertical");
								text.orientation = jsonObject.optInt("orientation");
								text.text = jsonObject.optString("content");
								cenPosJson = jsonObject.optJSONObject("cenPos");
								if(cenPosJson != null) {
									text.x = cenPosJson.optInt("x");
									text.y = cenPosJson.optInt("y");
								}
								sizeJson = jsonObject.optJSONObject("size");
								if(sizeJson != null) {
									text.w = sizeJson.optInt("w");
									text.h = sizeJson.optInt("h");
								}
								cover.list_texts.add(text);
							}
						}
					}
					jsonItems = jsonTmpObj.optJSONArray("photos");
					if(jsonItems != null) {
						for(int i = 0; i < jsonItems.length(); i++){
							JSONObject jsonObject = jsonItems.optJSONObject(i);
							if(jsonObject != null) {
								WorkPhoto image = new WorkPhoto();
								JSONObject cenPosJson;
								JSONObject sizeJson;
								image.rotate = (float)jsonObject.optDouble("rotate", image.rotate);
								image.defPhoto = jsonObject.optString("defPhoto");
								image.mask = jsonObject.optString("mask");
								image.layer = jsonObject.optInt("layer");
								cenPosJson = jsonObject.optJSONObject("cenPos");
								if(cenPosJson != null) {
									image.x = (float)cenPosJson.optDouble("x");
									image.y = (float)cenPosJson.optDouble("y");
								}
								sizeJson = jsonObject.optJSONObject("size");
								if(sizeJson != null) {
									image.w = (float)sizeJson.optDouble("w");
									image.h = (float)sizeJson.optDouble("h");
								}
								sizeJson = jsonObject.optJSONObject("posOffset");
								if(sizeJson != null) {
									image.xOffset = (float)sizeJson.optDouble("x");
									image.yOffset = (float)sizeJson.optDouble("y");
								}
								image.scale = (float)jsonObject.optDouble("scale", image.scale);
								// A stored 1.5707963 becomes 1.5707963 × 180 / π ≈ 90.0, rounded
								// to 90. A missing key gives NaN, which Math.round turns into 0.
								image.rotateOffset = Math.round((float)(jsonObject.optDouble("rotateOffset") * 180.0 / 3.141592653589793));
								image.relativeNoteId = jsonObject.optString("uuid");
								cover.list_photos.add(image);
							}
						}
					}
					_item.cover = cover;
				}
				// Only the background is read for the back cover.
				jsonTmpObj = jsonRoot.optJSONObject("backcover");
				if(jsonTmpObj != null) {
					WorkBackCover cover = new WorkBackCover();
					cover.bgUri = jsonTmpObj.optString("bg");
					_item.backCover = cover;
				}
			}
		} catch (Exception e) {
			Log.d("JsonTools", e.getMessage());
			// Any failure, including malformed JSON, discards the partly built work rather than
			// returning it half filled.
			_item = null;
		}
		// Sorting changes the lists inside _item in place.
		sortWorkItems(_item);
		return _item;
	}

	/**
	 * Sorts the page list, the cover's photos and each page's photos. Text lists keep the order
	 * read from JSON.
	 */
	private static void sortWorkItems(WorkInfo _item) {
		if(_item != null) {
			sortPages(_item.list_pages);
			if(_item.cover != null) {
				sortPhotos(_item.cover.list_photos);
			}
			int len = _item.list_pages.size();
			for(int i = 0; i < len; i++) {
				WorkPage page = _item.list_pages.get(i);
				if(page != null)
					sortPhotos(page.list_photos);
			}
		}
	}
	
	/**
	 * Copies the list into an array, sorts it by the elements' Comparable ordering, then refills
	 * the same list, so every object holding that list sees the new order. Arrays.sort on objects
	 * is stable, so photos that compare equal keep their JSON order. It throws ClassCastException
	 * if the elements are not Comparable. A null or empty list is left alone.
	 */
	private static void sortPhotos(ArrayList<WorkPhoto> photoList) {
		if(photoList != null && photoList.size() != 0) {
			int len = photoList.size();
			WorkPhoto[] photoArr = new WorkPhoto[len];
			for(int i = 0; i < len; i++) {
				photoArr[i] = photoList.get(i);
			}
			Arrays.sort(photoArr);
			photoList.clear();
			for(int i = 0; i < len; i++) {
				photoList.add(photoArr[i]);
			}
		}
	}
	
	/**
	 * Does the same copy, sort and refill as sortPhotos, using WorkPage's ordering.
	 */
	private static void sortPages(ArrayList<WorkPage> pageList) {
		if(pageList != null && pageList.size() != 0) {
			int len = pageList.size();
			WorkPage[] pageArr = new WorkPage[len];
			for(int i = 0; i < len; i++) {
				pageArr[i] = pageList.get(i);
			}
			Arrays.sort(pageArr);
			pageList.clear();
			for(int i = 0; i < len; i++) {
				pageList.add(pageArr[i]);
			}
		}
	}

	/**
	 * Returns true only when info is non-null, jsonPath is non-empty, building the JSON succeeds
	 * and FileTools.writeText reports success. Every other case returns false without throwing.
	 */
	public static boolean saveWork(WorkInfo info, String jsonPath){
		boolean result = false;
		if(info != null && jsonPath != null && jsonPath.length() != 0) {
			try {
				JSONObject jsonRoot = new JSONObject();
				jsonRoot.put("tmpUuid", info.templateId);
				jsonRoot.put("name", info.workName);
				jsonRoot.put("workUuid", info.workId);
				{
					JSONObject jsonSize = new JSONObject();
					jsonSize.put("w", info.pageWidth);
					jsonSize.put("h", info.pageHeight);
					jsonRoot.put("size", jsonSize);
				}
				{
					JSONArray jsonPages = new JSONArray();
					// Pages are written in list order. A null page, or a null photo or text list,
					// throws inside the try, and the method returns false.
					int pageLen = info.list_pages.size();
					for(int i = 0; i < pageLen; i++) {
						JSONObject jsonPage = new JSONObject();
						WorkPage page = info.list_pages.get(i);
						int photoLen = page.list_photos.size();
						int textLen = page.list_texts.size();
						JSONObject jsonSize;
						JSONObject jsonPosition;
						JSONObject jsonColor;
						{
							JSONArray jsonPhotos = new JSONArray();
							for(int j = 0; j < photoLen; j++) {
								WorkPhoto photo = page.list_photos.get(j);
								JSONObject jsonPhoto = new JSONObject();
								jsonPosition = new JSONObject();
								// Float fields widen to double in put. A NaN or infinite value
								// makes put throw JSONException, which the catch turns into a
								// false result.
								jsonPosition.put("x", photo.x);
								jsonPosition.put("y", photo.y);
								jsonPhoto.put("cenPos", jsonPosition);
								jsonPosition = new JSONObject();
								jsonPosition.put("x", photo.xOffset);
								jsonPosition.put("y", photo.yOffset);
								jsonPhoto.put("posOffset", jsonPosition);
								jsonSize = new JSONObject();
								jsonSize.put("w", photo.w);
								jsonSize.put("h", photo.h);
								jsonPhoto.put("size", jsonSize);
								jsonPhoto.put("layer", photo.layer);
								jsonPhoto.put("rotate", photo.rotate);
								// Degrees go back to radians: 90 becomes about 1.5707963, which
								// parseWork rounds back to 90.
								jsonPhoto.put("rotateOffset", photo.rotateOffset * 3.141592653589793 / 180.0);
								jsonPhoto.put("scale", photo.scale);
								// A null or empty defPhoto, mask or uuid is left out. parseWork
								// reads a missing key as an empty string, so both forms load the
								// same.
								if(photo.defPhoto != null && photo.defPhoto.length() > 0)
									jsonPhoto.put("defPhoto", photo.defPhoto);
								if(photo.mask != null && photo.mask.length() > 0)
									jsonPhoto.put("mask", photo.mask);
								if(photo.relativeNoteId != null && photo.relativeNoteId.length() > 0)
									jsonPhoto.put("uuid", photo.relativeNoteId);
								jsonPhotos.put(jsonPhoto);
							}
							JSONArray jsonTexts = new JSONArray();
							for(int j = 0; j < textLen; j++) {
								WorkText text = page.list_texts.get(j);
								JSONObject jsonText = new JSONObject();
								jsonPosition = new JSONObject();
								jsonPosition.put("x", text.x);
								jsonPosition.put("y", text.y);
								jsonText.put("cenPos", jsonPosition);
								jsonSize = new JSONObject();
								jsonSize.put("w", text.w);
								jsonSize.put("h", text.h);
								jsonText.put("size", jsonSize);
								// A null font, content or defText makes put drop the key instead
								// of storing null, and parseWork then reads it back as an empty
								// string.
								jsonText.put("fontType", text.font);
								jsonText.put("fontSize", text.fontSize);
								jsonColor = new JSONObject();
								// The colour is split into 0–255 channels, the reverse of
								// Color.argb in parseWork: 0xFFFF0000 is written as a 255, r 255,
								// g 0, b 0.
								jsonColor.put("a", Color.alpha(text.fontColor));
								jsonColor.put("r", Color.red(text.fontColor));
								jsonColor.put("g", Color.green(text.fontColor));
								jsonColor.put("b", Color.blue(text.fontColor));
								jsonText.put("fontColor", jsonColor);
								jsonText.put("alignment", text.getAlignValue());
								jsonText.put("vertical", text.verticalAlign);
								jsonText.put("orientation", text.orientation);
								jsonText.put("content", text.text);
								jsonText.put("layer", text.layer);
								jsonText.put("type", text.type);
								jsonText.put("relatedLayer", text.relativeLayer);
								jsonText.put("relatedLayerType", text.relativeLayerType);
								jsonText.put("defText", text.defaultText);
								jsonTexts.put(jsonText);
							}
							jsonPage.put("index", page.pageIndex);
							jsonPage.put("bg", page.bgUri);
							// Empty photo or text lists are left out, and parseWork treats a
							// missing array as an empty list.
							if(photoLen > 0)
								jsonPage.put("photos", jsonPhotos);
							if(textLen > 0)
								jsonPage.put("texts", jsonTexts);
							jsonPages.put(jsonPage);
						}
					}
					jsonRoot.put("pages", jsonPages);
				}
				{
					// A cover object is always written, and it is empty when info.cover is null.
					// Reloading that finds the empty object, so parseWork creates a WorkCover with
					// an empty bg and no items.
					JSONObject jsonCover = new JSONObject();
					if(info.cover != null) {
						jsonCover.put("bg", info.cover.bgUri);
						int photoLen = info.cover.list_photos.size();
						JSONObject jsonSize;
						JSONObject jsonPosition;
						{
							JSONArray jsonPhotos = new JSONArray();
							for(int i = 0; i < photoLen; i++) {
								WorkPhoto photo = info.cover.list_photos.get(i);
								JSONObject jsonPhoto = new JSONObject();
								jsonPosition = new JSONObject();
								jsonPosition.put("x", photo.x);
								jsonPosition.put("y", photo.y);
								jsonPhoto.put("cenPos", jsonPosition);
								jsonPosition = new JSONObject();
								jsonPosition.put("x", photo.xOffset);
								jsonPosition.put("y", photo.yOffset);
								jsonPhoto.put("posOffset", jsonPosition);
								jsonSize = new JSONObject();
								jsonSize.put("w", photo.w);
								jsonSize.put("h", photo.h);
								jsonPhoto.put("size", jsonSize);
								jsonPhoto.put("layer", photo.layer);
								jsonPhoto.put("rotate", photo.rotate);
								jsonPhoto.put("rotateOffset", photo.rotateOffset * 3.141592653589793 / 180.0);
								jsonPhoto.put("scale", photo.scale);
								if(photo.defPhoto != null && photo.defPhoto.length() > 0)
									jsonPhoto.put("defPhoto", photo.defPhoto);
								if(photo.mask != null && photo.mask.length() > 0)
									jsonPhoto.put("mask", photo.mask);
								if(photo.relativeNoteId != null && photo.relativeNoteId.length() > 0)
									jsonPhoto.put("uuid", photo.relativeNoteId);
								jsonPhotos.put(jsonPhoto);
							}
							if(photoLen > 0)
								jsonCover.put("photos", jsonPhotos);
						}
						// Cover texts, like cover photos, are written only when the list is
						// non-empty.
						int textLen = info.cover.list_texts.size();
						if(textLen > 0) {
							JSONObject jsonColor;
							JSONArray jsonTexts = new JSONArray();
							for(int i = 0; i < textLen; i++) {
								WorkText text = info.cover.list_texts.get(i);
								JSONObject jsonText = new JSONObject();
								jsonPosition = new JSONObject();
								jsonPosition.put("x", text.x);
								jsonPosition.put("y", text.y);
								jsonText.put("cenPos", jsonPosition);
								jsonSize = new JSONObject();
								jsonSize.put("w", text.w);
								jsonSize.put("h", text.h);
								jsonText.put("size", jsonSize);
								jsonText.put("fontType", text.font);
								jsonText.put("fontSize", text.fontSize);
								jsonColor = new JSONObject();
								jsonColor.put("a", Color.alpha(text.fontColor));
								jsonColor.put("r", Color.red(text.fontColor));
								jsonColor.put("g", Color.green(text.fontColor));
								jsonColor.put("b", Color.blue(text.fontColor));
								jsonText.put("fontColor", jsonColor);
								jsonText.put("alignment", text.getAlignValue());
								jsonText.put("vertical", text.verticalAlign);
								jsonText.put("orientation", text.orientation);
								jsonText.put("content", text.text);
								jsonText.put("layer", text.layer);
								jsonText.put("type", text.type);
								jsonText.put("relatedLayer", text.relativeLayer);
								jsonText.put("relatedLayerType", text.relativeLayerType);
								jsonText.put("defText", text.defaultText);
								jsonTexts.put(jsonText);
							}
							jsonCover.put("texts", jsonTexts);
						}
					}
					jsonRoot.put("cover", jsonCover);
				}
				{
					// The back cover is written even when it is null, so reloading gives a
					// WorkBackCover whose bg is an empty string.
					JSONObject jsonBackCover = new JSONObject();
					if(info.backCover != null) {
						jsonBackCover.put("bg", info.backCover.bgUri);
					}
					jsonRoot.put("backcover", jsonBackCover);
				}
				Log.d("JsonTools", jsonRoot.toString());
				// The result is whatever writeText returns. An exception while building skips the
				// write, and result stays false.
				result = FileTools.writeText(jsonRoot.toString(), jsonPath);
			} catch (Exception e) {
				Log.e("JsonTools", e.getMessage());
			}
		}
		return result;
	}
	
}
