/*
 * Turns the camerist records fetched from the cloud store into local Camerist, CamAlbum and
 * ServSuite objects. loadCameristInfos starts a background query whose callback,
 * CameristFindCallback, passes the returned list to toKidsPhotogInfos. That method converts each
 * camerist, hands its albums to toCamAlbum and collects its service suites, then converts those
 * through toServSuite. Image files are not kept on the objects: each file gets a derived key
 * string, which is recorded on the object and passed with the file to FileStore.save.
 */
package com.bridarex.kidsphotography.util.remote;

import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVQuery;
import com.bridarex.kidsphotography.db.pojo.CamAlbum;
import com.bridarex.kidsphotography.db.pojo.Camerist;
import com.bridarex.kidsphotography.db.pojo.KidsPhotogInfos;
import com.bridarex.kidsphotography.db.pojo.ServSuite;
import com.bridarex.kidsphotography.util.FileStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CameristInfoLoader {
	/**
	 * Returns null for a null record. camId links the album back to the camerist it came from.
	 */
	private static CamAlbum toCamAlbum(String camId, RemoteCamAlbum rCamAlbum) {
		if (rCamAlbum == null)
			return null;
		
		CamAlbum camAlbum = new CamAlbum();
		camAlbum.id = rCamAlbum.getUid();
		camAlbum.name = rCamAlbum.getTitle();
		camAlbum.phoTime = rCamAlbum.getCreateDate();
		camAlbum.phoAddr = rCamAlbum.getGalleryAddr();
		camAlbum.price = rCamAlbum.getGalleryPrice();
		camAlbum.camId = camId;
		camAlbum.brief = rCamAlbum.getDesc();
		camAlbum.cover = "CamAlbum_" + camAlbum.id + "_cover";
		FileStore.save(camAlbum.cover, rCamAlbum.getCover());
		List<AVFile> avFiles = rCamAlbum.getPhotos();
		AVFile file;
		String path;
		int count = (avFiles == null) ? 0 : avFiles.size();
		// Photo keys use the index within the list from getPhotos, which already leaves out
		// missing files, so the keys run without gaps. For example, album id a1 with three photos
		// gives CamAlbum_a1_0, CamAlbum_a1_1 and CamAlbum_a1_2.
		for (int i = 0; i < count; i++) {
			file = avFiles.get(i);
			if (file != null) {
				path = "CamAlbum_" + camAlbum.id + "_" + i;
				camAlbum.list_photos.add(path);
				FileStore.save(path, file);
			}
		}
		return camAlbum;
	}

	private static ServSuite toServSuite(RemoteSrvSuite rSrvSuite) {
		if (rSrvSuite == null)
			return null;
		ServSuite srvSuite = new ServSuite();
		srvSuite.id = rSrvSuite.getUid();
		srvSuite.svcType = rSrvSuite.getSvcType();
		srvSuite.photosInNum = rSrvSuite.getPhotosInNum();
		srvSuite.negativesNum = rSrvSuite.getNegativesCount();
		srvSuite.truingsNum = rSrvSuite.getTruingsCount();
		srvSuite.persionsIn = rSrvSuite.getPersionsIn();
		srvSuite.reservationLimit = rSrvSuite.getReservationLimit();
		srvSuite.changeTimeLimit = rSrvSuite.getChangeTimeLimit();

		srvSuite.timeUnit = rSrvSuite.getTimeUnit();
		srvSuite.oriPrice = rSrvSuite.getListPrice();
		srvSuite.selPrice = rSrvSuite.getSellingPrice();
		srvSuite.incPrice = rSrvSuite.getIncPrice();
		return srvSuite;
	}

	/**
	 * Returns null for a null or empty list. Otherwise it returns a KidsPhotogInfos even when
	 * every entry was null and all three lists are empty.
	 */
	static KidsPhotogInfos toKidsPhotogInfos(List<RemoteCamerist> rCamerists) {
		if (rCamerists  == null || rCamerists.size() == 0)
			return null;
		KidsPhotogInfos infos = null;
		ArrayList<Camerist> list_camerists = new ArrayList<Camerist>();
		ArrayList<CamAlbum> list_camAlbums = new ArrayList<CamAlbum>();
		ArrayList<ServSuite> list_srvSuites = new ArrayList<ServSuite>();

		RemoteCamerist rCamerist;
		Camerist camerist;
		List<RemoteCamAlbum> rAlbums;
		List<RemoteSrvSuite> rSrvSuites;
		// Collects suites by uid across all camerists. A suite listed by several camerists is
		// converted once, while each camerist still records its id. A later entry with the same
		// uid replaces the earlier one.
		HashMap<String, RemoteSrvSuite> map_srvSuites = new HashMap<String, RemoteSrvSuite>();
		int countAlbums, countSuites, countCamerists = rCamerists.size();
		for (int i = 0; i < countCamerists; i++) {
			rCamerist = rCamerists.get(i);
			if (rCamerist == null) {
				continue;
			}
			camerist = new Camerist();
			list_camerists.add(camerist);
			camerist.id = rCamerist.getUid();
			camerist.svcType = rCamerist.getSvcType();
			camerist.name = rCamerist.getCamName();
			camerist.ordersNum = rCamerist.getNumber();
			camerist.brief = rCamerist.getDesc();
			camerist.motto = rCamerist.getSlogan();
			camerist.level = rCamerist.getLevel();
			camerist.servProvinceCode = rCamerist.getSvcProvince();
			camerist.servCityCode = rCamerist.getSvcCity();
			List<Integer> list = rCamerist.getSvcArea();
			int sizeOfAreas = (list == null ? 0 : list.size());
			for (int t = 0; t < sizeOfAreas; t++) {
				camerist.list_servAreaCodes.add(list.get(t));
			}
			camerist.servTimeLimit = rCamerist.getSrvTimeLimit();
			camerist.servAddrLimit = rCamerist.getSrvAddrLimit();
			// Image keys are derived from the camerist id, and the portrait, background and
			// service-address files are saved under them.
			camerist.portraitPath = "Cam_" + camerist.id + "_portrait";
			camerist.bgPath = "Cam_" + camerist.id + "_bg";
			camerist.servAddrPicPath = "Cam_" + camerist.id + "_srvAddr";
			FileStore.save(camerist.portraitPath, rCamerist.getCamPrt());
			FileStore.save(camerist.bgPath, rCamerist.getCamCover());
			FileStore.save(camerist.servAddrPicPath, rCamerist.getSrvAddrPic());

			rAlbums = rCamerist.getGalleryList();
			countAlbums = (rAlbums == null ? 0 : rAlbums.size());
			for (int j = 0; j < countAlbums; j++) {
				RemoteCamAlbum rCamAlbum = rAlbums.get(j);
				if (rCamAlbum == null) {
					continue;
				}
				CamAlbum camAlbum = toCamAlbum(camerist.id, rCamAlbum);
				if (camAlbum != null) {
					list_camAlbums.add(camAlbum);
				}
			}

			rSrvSuites = rCamerist.getSvcList();
			countSuites = (rSrvSuites == null ? 0 : rSrvSuites.size());
			for (int k = 0; k < countSuites; k++) {
				RemoteSrvSuite rSrvSuite = rSrvSuites.get(k);
				if (rSrvSuite == null) {
					continue;
				}
				camerist.list_servSuiteIDs.add(rSrvSuite.getUid());
				map_srvSuites.put(rSrvSuite.getUid(), rSrvSuite);
			}
		}
		// 摄影师信息和写真集信息处理完毕
		// 在此处理 map_srvSuites 中的所有服务信息
		Collection<RemoteSrvSuite> values = map_srvSuites.values();
		// The resulting suite list follows the map's iteration order, not the order in which the
		// camerists listed the suites.
		if (values != null) {
			Iterator<RemoteSrvSuite> iterator = values.iterator();
			RemoteSrvSuite srvSuite;
			ServSuite servSuite;
			while (iterator.hasNext()) {
				srvSuite = iterator.next();
				servSuite = toServSuite(srvSuite);
				if (servSuite != null) {
					list_srvSuites.add(servSuite);
				}
			}
		}
		infos = new KidsPhotogInfos(list_camerists, list_camAlbums, list_srvSuites);
		return infos;
	}

	/**
	 * Starts the query and returns true at once, before any result exists; the outcome reaches the
	 * listener later through CameristFindCallback. The include calls ask for the referenced
	 * gallery, area and suite objects to come back with each camerist, since toKidsPhotogInfos
	 * reads them. Results come newest joinTime first and are capped at 1000 records.
	 */
	public static boolean loadCameristInfos(CameristInfosListener callback) {
		AVQuery<RemoteCamerist> avQuery = AVQuery.getQuery(RemoteCamerist.class);
		avQuery.include("galleryList");
		avQuery.include("svcArea");
		avQuery.include("svcList");
		avQuery.orderByDescending("joinTime");
		avQuery.setLimit(1000);
		avQuery.findInBackground(new CameristFindCallback(callback));
		return true;
	}
}
