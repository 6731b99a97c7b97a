/*
 * Fetches camerists from the cloud in the background and converts them into local KidsPhotogInfos.
 * fetchCameristsInfo queues the query, and InfosFindCallback passes the result list to
 * toKidsPhotogInfos and then on to the caller's InfosCallback. While mapping, every picture is
 * stored in PicUrlHelper under a made-up key. That key is also saved on the pojo and later used by
 * the adapters as the local file name. Service suites shared by several camerists are merged by
 * uid into one list.
 */
package com.bridarex.kidsphotography.util.cloud;

import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVQuery;
import com.bridarex.kidsphotography.db.pojo.CamAlbum;
import com.bridarex.kidsphotography.db.pojo.Camerist;
import com.bridarex.kidsphotography.db.pojo.KidsPhotogInfos;
import com.bridarex.kidsphotography.db.pojo.ServSuite;
import com.bridarex.kidsphotography.util.PicUrlHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class CloudDataMapper {
    /**
     * Returns null for a null cloud album; otherwise it returns an album tied to camUid.
     */
    private static CamAlbum toCamAlbum(final String camUid, final CloudAlbum cloudAlbum) {
        CamAlbum camAlbum = null;
        if (cloudAlbum != null) {
            camAlbum = new CamAlbum();
            camAlbum.id = cloudAlbum.getUid();
            camAlbum.name = cloudAlbum.getTitle();
            camAlbum.phoTime = cloudAlbum.getCreateTime();
            camAlbum.phoAddr = cloudAlbum.getGalleryAddr();
            camAlbum.price = cloudAlbum.getGalleryPrice();
            camAlbum.camId = camUid;
            camAlbum.brief = cloudAlbum.getDesc();
            
            // For album id "a1" the key is "CamAlbum_a1_cover"; the cover file is stored under it
            // even when it is null.
            final String coverPath = "CamAlbum" + "_" + camAlbum.id + "_" + "cover";
            camAlbum.cover = coverPath;
            PicUrlHelper.put(coverPath, (Object)cloudAlbum.getCover());
            
            final List photosList = cloudAlbum.getPhotos();
            final int photosCount = (photosList != null) ? photosList.size() : 0;
            for (int j = 0; j < photosCount; ++j) {
                final AVFile photo = (AVFile)photosList.get(j);
                if (photo != null) {
                    // The key index is the position in the compacted list from getPhotos, not the
                    // cloud field number; for example, if only photo1 and photo3 are set, the keys
                    // are CamAlbum_a1_0 and CamAlbum_a1_1.
                    final String photoPath = "CamAlbum" + "_" + camAlbum.id + "_" + j;
                    camAlbum.list_photos.add(photoPath);
                    PicUrlHelper.put(photoPath, (Object)photo);
                }
            }
        }
        return camAlbum;
    }
    
    /**
     * Returns null for a null cloud suite and copies each field one to one otherwise.
     */
    private static ServSuite toServSuite(final CloudServSuite cloudSuite) {
        ServSuite suite = null;
        if (cloudSuite != null) {
            suite = new ServSuite();
            suite.id = cloudSuite.getUid();
            suite.photosInNum = cloudSuite.getPhotosInNum();
            suite.negativesNum = cloudSuite.getNegativesNum();
            suite.truingsNum = cloudSuite.getTruingsNum();
            suite.persionsIn = cloudSuite.getPersionsIn();
            suite.reservationLimit = cloudSuite.getReservationLimit();
            suite.changeTimeLimit = cloudSuite.getChangeTimeLimit();
            suite.timeUnit = cloudSuite.getTimeUnit();
            suite.oriPrice = cloudSuite.getOriPrice();
            suite.selPrice = cloudSuite.getSelPrice();
        }
        return suite;
    }

    /**
     * Always returns true at once; the outcome arrives later through the callback.
     */
    public static boolean fetchCameristsInfo(final InfosCallback callback) {
        AVQuery query = AVQuery.getQuery(CloudCamerist.class);
        // These includes make the list fields hold full objects, which the casts in
        // toKidsPhotogInfos rely on.
        query.include("galleryList");
        query.include("svcArea");
        query.include("svcList");
        query.orderByDescending("joinTime");
        // At most 1000 camerists are fetched, newest joinTime first.
        query.setLimit(1000);
        query.findInBackground(new InfosFindCallback(callback));
        return true;
    }
    
    /**
     * Returns null for a null or empty list, so a successful fetch with no camerists reaches the
     * callback as ok with null infos.
     */
    static KidsPhotogInfos toKidsPhotogInfos(final List cameristList) {
        KidsPhotogInfos retObj = null;
        
        if (cameristList != null && cameristList.size() != 0) {
			ArrayList camList = new ArrayList();
			ArrayList albumsList = new ArrayList();
			ArrayList suitesList = new ArrayList();
			HashMap suitesMap = new HashMap();
		
			final int camDataSize = cameristList.size();
			for (int i = 0; i < camDataSize; ++i) {
			    final CloudCamerist cloudCamerist = (CloudCamerist)cameristList.get(i);
			    if (cloudCamerist != null) {
			        final Camerist camerist = new Camerist();
			        // The camerist is added before its fields are filled; the list holds the same
			        // reference, so later assignments still show.
			        camList.add(camerist);
			        camerist.id = cloudCamerist.getUid();
			        camerist.name = cloudCamerist.getCamName();
			        camerist.ordersNum = cloudCamerist.getNumber();
			        camerist.brief = cloudCamerist.getDesc();
			        camerist.motto = cloudCamerist.getSlogan();
			        camerist.level = cloudCamerist.getLevel();
			        camerist.servProvinceCode = cloudCamerist.getSvcProvince();
			        camerist.servCityCode = cloudCamerist.getSvcCity();
			        final List svcAreaList = cloudCamerist.getSvcArea();
			        // Each area entry is cast to Integer, so a value of another type throws
			        // ClassCastException.
			        for (int svcAreaCount = (svcAreaList == null) ? 0 : svcAreaList.size(), areaID = 0; areaID < svcAreaCount; ++areaID) {
			            final Integer areaCode = (Integer)svcAreaList.get(areaID);
			            camerist.list_servAreaCodes.add(areaCode);
			        }
			        camerist.servTimeLimit = cloudCamerist.getSrvTimeLimit();
			        camerist.servAddrLimit = cloudCamerist.getSrvAddrLimit();
			        // For camerist id "c7" the keys are "Cam_c7_portrait", "Cam_c7_bg" and
			        // "Cam_c7_srvAddr".
			        final String portraitPath = "Cam" + "_" + camerist.id + "_" + "portrait";
			        final String bgPath = "Cam" + "_" + camerist.id + "_" + "bg";
			        final String addrPicPath = "Cam" + "_" + camerist.id + "_" + "srvAddr";
			        camerist.portraitPath = portraitPath;
			        camerist.bgPath = bgPath;
			        camerist.servAddrPicPath = addrPicPath;
			        PicUrlHelper.put(portraitPath, (Object)cloudCamerist.getPortrait());
			        PicUrlHelper.put(bgPath, (Object)cloudCamerist.getCover());
			        PicUrlHelper.put(addrPicPath, (Object)cloudCamerist.getSrvAddrPic());
			        final List albumList = cloudCamerist.getGalleryList();
			        final int albumsCount = (albumList != null) ? albumList.size() : 0;
			        // Albums of all camerists go into one flat list and are linked back to their
			        // owner only through camId.
			        for (int j = 0; j < albumsCount; ++j) {
			            final CloudAlbum cloudAlbum = (CloudAlbum)albumList.get(j);
			            if (cloudAlbum != null) {
			                final CamAlbum camAlbum = toCamAlbum(camerist.id, cloudAlbum);
			                if (camAlbum != null) {
			                    albumsList.add(camAlbum);
			                }
			            }
			        }
			        final List suiteList = cloudCamerist.getSvcList();
			        for (int suitesCount = (suiteList == null) ? 0 : suiteList.size(), k = 0; k < suitesCount; ++k) {
			            final CloudServSuite cloudSuite = (CloudServSuite)suiteList.get(k);
			            if (cloudSuite != null) {
			                final String suiteUid = cloudSuite.getUid();
			                camerist.list_servSuiteIDs.add(suiteUid);
			                // Keyed by suite uid, so a suite listed by several camerists is
			                // converted once; a later object with the same uid replaces the
			                // earlier one.
			                suitesMap.put(suiteUid, cloudSuite);
			            }
			        }
			    }
			}
			// The order of the suites follows HashMap iteration, so it is not the cloud order.
			Collection values = suitesMap.values();
			if (values != null) {
			    for (Object item : values) {
			        final CloudServSuite cloudServSuite = (CloudServSuite)item;
			        ServSuite suite = toServSuite(cloudServSuite);
			        if (suite != null) {
			            suitesList.add(suite);
			        }
			    }
			}
			
			retObj = new KidsPhotogInfos(camList, albumsList, suitesList);
        }
        
        return retObj;
    }
}
