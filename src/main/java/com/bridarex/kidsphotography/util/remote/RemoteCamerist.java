/*
 * Typed accessors over the remote Camerist record, read by CameristInfoLoader.toKidsPhotogInfos to
 * build a local Camerist.
 */
package com.bridarex.kidsphotography.util.remote;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

import java.util.List;

@AVClassName("Camerist")
public class RemoteCamerist extends AVObject {

	public String getUid() {
		return getString("uid");
	}
	
	public Long getSvcType() {
		return getLong("svcType");
	}

	public String getCamName() {
		return getString("camName");
	}
	
	/**
	 * Returns the stored AVFile typed as Object, as do getCamCover and getSrvAddrPic.
	 */
	public Object getCamPrt() {
		return getAVFile("camPrt");
	}
	
	public Object getCamCover() {
		return getAVFile("camCover");
	}

	public String getDesc() {
		return getString("desc");
	}

	public String getSlogan() {
		return getString("slogan");
	}

	public int getLevel() {
		return getInt("level");
	}
	
	public int getNumber() {
		return getInt("number");
	}

	public int getSvcProvince() {
		return getInt("svcProvince");
	}

	public int getSvcCity() {
		return getInt("svcCity");
	}

	/**
	 * Integer area codes, copied one by one into list_servAreaCodes.
	 */
	public List<Integer> getSvcArea() {
		return getList("svcArea");
	}

	/**
	 * The suite and gallery lists hold full objects only when the query includes them, as
	 * loadCameristInfos does.
	 */
	public List<RemoteSrvSuite> getSvcList() {
		return getList("svcList");
	}

	public List<RemoteCamAlbum> getGalleryList() {
		return getList("galleryList");
	}

	public String getSrvTimeLimit() {
		return getString("srvTimeLimit");
	}

	public String getSrvAddrLimit() {
		return getString("srvAddrLimit");
	}

	public Object getSrvAddrPic() {
		return getAVFile("srvAddrPic");
	}
}
