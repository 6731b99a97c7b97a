/*
 * Error value passed to the remote callbacks: a code and a message, built from an AVException.
 */
package com.bridarex.babygue.util.remote;

import com.avos.avoscloud.AVException;

public class RemoteException {

	public static int ERRCODE_NONE = 0;
	public static int USERNAME_PASSWORD_MISMATCH = 1;
	public static int USER_DOESNOT_EXIST = 2;

	private int code = ERRCODE_NONE;
	private String message = "";

	public RemoteException(int code, String message) {
		super();
		setCode(code);
		setMessage(message);
	}

	/**
	 * Returns null for a null exception. Code 210 becomes USERNAME_PASSWORD_MISMATCH (1) and 211
	 * becomes USER_DOESNOT_EXIST (2); any other code passes through unchanged, and the message is
	 * always copied.
	 */
	public static RemoteException mapAVExceptionToRemoteException(AVException e) {
		RemoteException mappedException = null;
		
		if (e != null) {
			mappedException = new RemoteException(e.getCode(), e.getMessage());
			if (e.getCode() == 210) {
				mappedException.setCode(USERNAME_PASSWORD_MISMATCH);
			} else if (mappedException.getCode() == 211) {
				mappedException.setCode(USER_DOESNOT_EXIST);
			}
		}
		
		return mappedException;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
