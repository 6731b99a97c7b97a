// Stand-in for LeanCloud (com.avos.avoscloud), written for this project: access rules, stored with
// the object ("ACL": {userId or "role:<name>": {read, write}}). The local store does not enforce
// them: there is one trusted client.
package com.avos.avoscloud;

import org.json.JSONException;
import org.json.JSONObject;

public class AVACL {
	private final JSONObject rules = new JSONObject();

	public AVACL() {
	}

	public void setReadAccess(AVUser user, boolean allowed) {
		if (user != null && user.getObjectId() != null) {
			set(user.getObjectId(), "read", allowed);
		}
	}

	public void setWriteAccess(AVUser user, boolean allowed) {
		if (user != null && user.getObjectId() != null) {
			set(user.getObjectId(), "write", allowed);
		}
	}

	public void setRoleReadAccess(String role, boolean allowed) {
		set("role:" + role, "read", allowed);
	}

	public void setRoleWriteAccess(String role, boolean allowed) {
		set("role:" + role, "write", allowed);
	}

	private void set(String key, String right, boolean allowed) {
		try {
			JSONObject entry = rules.optJSONObject(key);
			if (entry == null) {
				entry = new JSONObject();
				rules.put(key, entry);
			}
			entry.put(right, allowed);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	JSONObject toJson() {
		return rules;
	}

	static AVACL fromJson(JSONObject json) {
		AVACL acl = new AVACL();
		try {
			for (java.util.Iterator<String> it = json.keys(); it.hasNext();) {
				String k = it.next();
				acl.rules.put(k, json.get(k));
			}
		} catch (JSONException e) {
			// keeps what was read
		}
		return acl;
	}
}
