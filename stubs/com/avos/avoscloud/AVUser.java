// Stand-in for LeanCloud (com.avos.avoscloud), written for this project: users in the local store's
// "_User" class (password kept as a salted SHA-256 hash); the signed-in user is remembered in the
// app's own shared preferences, so it survives a restart and is not shared with another app data
// folder. Wrong password: code 210; unknown username: code 211.
package com.avos.avoscloud;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Sign-up, log-in, password change and reset requests all read and write the _User records of
 * LocalStore on the calling thread, holding LocalStore.LOCK where they write the store, so no
 * request reaches a LeanCloud server.
 */
public class AVUser extends AVObject {
	private static final String SESSION_PREFS = "com.avos.avoscloud.session";
	private static AVUser currentUser;
	private static Context currentUserContext;

	private transient String password;
	String sessionToken;

	public AVUser() {
		super();
	}

	public String getUsername() {
		return getString("username");
	}

	public void setUsername(String username) {
		put("username", username);
	}

	public String getEmail() {
		return getString("email");
	}

	public void setEmail(String email) {
		put("email", email);
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isAuthenticated() {
		return sessionToken != null && objectId != null;
	}

	public void signUp() throws AVException {
		String username = getUsername();
		if (username == null || username.length() == 0) {
			throw new AVException(AVException.USERNAME_MISSING, "Username is missing or empty");
		}
		if (password == null || password.length() == 0) {
			throw new AVException(AVException.PASSWORD_MISSING, "Password is missing or empty");
		}
		synchronized (LocalStore.LOCK) {
			if (findRecord("username", username) != null) {
				throw new AVException(AVException.USERNAME_TAKEN, "Username has already been taken");
			}
			String email = getEmail();
			if (email != null && email.length() > 0 && findRecord("email", email) != null) {
				throw new AVException(AVException.EMAIL_TAKEN, "Email has already been taken");
			}
			LocalStore.save(this);
			// The session token is a random id made here rather than one issued by a server, and
			// logIn later hands back this same stored token.
			sessionToken = LocalStore.newId();
			writeAuth(objectId, password, sessionToken);
		}
		password = null;
		setCurrentUser(this);
	}

	public void signUpInBackground(final SignUpCallback callback) {
		AVOSCloud.inBackground(() -> {
			signUp();
			return null;
		}, (r, e) -> {
			if (callback != null) {
				callback.done(e);
			}
		});
	}

	public static <T extends AVUser> T logIn(String username, String password, Class<T> clazz) throws AVException {
		JSONObject rec = findRecord("username", username);
		if (rec == null) {
			throw new AVException(AVException.USER_DOESNOT_EXIST, "Could not find user");
		}
		JSONObject auth = rec.optJSONObject("auth");
		if (auth == null || password == null || !hash(auth.optString("salt"), password).equals(auth.optString("hash"))) {
			throw new AVException(AVException.USERNAME_PASSWORD_MISMATCH, "The username and password mismatch.");
		}
		T user = clazz.cast(newInstance("_User", clazz));
		user.applyRecord(rec);
		user.sessionToken = auth.optString("token");
		setCurrentUser(user);
		return user;
	}

	public static <T extends AVUser> void logInInBackground(final String username, final String password,
			final LogInCallback<T> callback, final Class<T> clazz) {
		AVOSCloud.inBackground(() -> logIn(username, password, clazz), (user, e) -> {
			if (callback != null) {
				callback.done(user, e);
			}
		});
	}

	public static void logOut() {
		setCurrentUser(null);
	}

	public static AVUser getCurrentUser() {
		synchronized (AVUser.class) {
			Context ctx = AVOSCloud.applicationContext;
			if (ctx == null) {
				return null;
			}
			if (currentUserContext != ctx) {
				currentUserContext = ctx;
				currentUser = null;
				SharedPreferences prefs = ctx.getSharedPreferences(SESSION_PREFS, Context.MODE_PRIVATE);
				String id = prefs.getString("objectId", null);
				try {
					JSONObject rec = LocalStore.get("_User", id);
					if (rec != null) {
						currentUser = (AVUser) newInstance("_User", AVUser.class);
						currentUser.applyRecord(rec);
						currentUser.sessionToken = prefs.getString("sessionToken", null);
					}
				} catch (AVException e) {
					currentUser = null;
				}
			}
			return currentUser;
		}
	}

	/** The current user as clazz; a user of another type is copied into a new clazz instance. */
	public static <T extends AVUser> T getCurrentUser(Class<T> clazz) {
		synchronized (AVUser.class) {
			AVUser u = getCurrentUser();
			if (u == null || clazz.isInstance(u)) {
				return clazz.cast(u);
			}
			T copy = clazz.cast(newInstance("_User", clazz));
			copy.objectId = u.objectId;
			copy.createdAt = u.createdAt;
			copy.updatedAt = u.updatedAt;
			copy.data.putAll(u.data);
			copy.acl = u.acl;
			copy.sessionToken = u.sessionToken;
			currentUser = copy;
			return copy;
		}
	}

	static void forgetCachedUser() {
		synchronized (AVUser.class) {
			currentUserContext = null;
			currentUser = null;
		}
	}

	private static void setCurrentUser(AVUser user) {
		synchronized (AVUser.class) {
			Context ctx = AVOSCloud.applicationContext;
			currentUser = user;
			currentUserContext = ctx;
			if (ctx != null) {
				SharedPreferences.Editor ed = ctx.getSharedPreferences(SESSION_PREFS, Context.MODE_PRIVATE).edit();
				if (user == null) {
					ed.clear();
				} else {
					ed.putString("objectId", user.objectId).putString("sessionToken", user.sessionToken);
				}
				ed.commit();
			}
		}
	}

	/** Needs the session of a signed-in user; a wrong old password fails with code 210. */
	public void updatePassword(String oldPassword, String newPassword) throws AVException {
		if (!isAuthenticated()) {
			throw new AVException(AVException.SESSION_MISSING, "The user cannot be altered by a client without the session.");
		}
		if (newPassword == null || newPassword.length() == 0) {
			throw new AVException(AVException.PASSWORD_MISSING, "Password is missing or empty");
		}
		synchronized (LocalStore.LOCK) {
			JSONObject rec = LocalStore.get("_User", objectId);
			JSONObject auth = (rec == null) ? null : rec.optJSONObject("auth");
			if (auth == null) {
				throw new AVException(AVException.USER_DOESNOT_EXIST, "Could not find user");
			}
			if (oldPassword == null || !hash(auth.optString("salt"), oldPassword).equals(auth.optString("hash"))) {
				throw new AVException(AVException.USERNAME_PASSWORD_MISMATCH, "The username and password mismatch.");
			}
			writeAuth(objectId, newPassword, auth.optString("token"));
		}
	}

	public void updatePasswordInBackground(final String oldPassword, final String newPassword,
			final UpdatePasswordCallback callback) {
		AVOSCloud.inBackground(() -> {
			updatePassword(oldPassword, newPassword);
			return null;
		}, (r, e) -> {
			if (callback != null) {
				callback.done(e);
			}
		});
	}

	/** Nothing is mailed: the request is noted on the user's record ("resetRequestedAt"). */
	public static void requestPasswordReset(String email) throws AVException {
		if (email == null || email.length() == 0) {
			throw new AVException(AVException.EMAIL_MISSING, "The email is missing, and must be specified");
		}
		synchronized (LocalStore.LOCK) {
			JSONObject rec = findRecord("email", email);
			if (rec == null) {
				throw new AVException(AVException.EMAIL_NOT_FOUND, "Could not find user with email " + email);
			}
			try {
				rec.getJSONObject("auth").put("resetRequestedAt", System.currentTimeMillis());
				JSONObject t = LocalStore.table("_User");
				t.put(rec.getString("objectId"), rec);
				LocalStore.writeTable("_User", t);
			} catch (JSONException e) {
				throw new AVException(AVException.OTHER_CAUSE, e.getMessage());
			}
		}
	}

	public static void requestPasswordResetInBackground(final String email, final RequestPasswordResetCallback callback) {
		AVOSCloud.inBackground(() -> {
			requestPasswordReset(email);
			return null;
		}, (r, e) -> {
			if (callback != null) {
				callback.done(e);
			}
		});
	}

	private static JSONObject findRecord(String field, String value) throws AVException {
		for (JSONObject rec : LocalStore.all("_User")) {
			JSONObject fields = rec.optJSONObject("fields");
			if (fields != null && value != null && value.equals(fields.optString(field, null))) {
				return rec;
			}
		}
		return null;
	}

	private static void writeAuth(String id, String password, String token) throws AVException {
		try {
			JSONObject t = LocalStore.table("_User");
			JSONObject rec = t.getJSONObject(id);
			String salt = LocalStore.newId();
			rec.put("auth", new JSONObject().put("salt", salt).put("hash", hash(salt, password)).put("token", token));
			LocalStore.writeTable("_User", t);
		} catch (JSONException e) {
			throw new AVException(AVException.OTHER_CAUSE, e.getMessage());
		}
	}

	private static String hash(String salt, String password) {
		try {
			byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
