/*
 * Holds one note's id and coordinates while it waits in GpsManagerService's reverse-geocode queue.
 */
package com.bridarex.babygue.services;

public class PendingLocation {
    private String noteId;
    private double latitude;
    private double longitude;
    final GpsManagerService service;

    public PendingLocation(GpsManagerService s,String noteId, double latitude,double longitude) {
    	service = s;
    	// Fields are first set to an empty id and -300 coordinates, then overwritten by the
    	// setters below, so the arguments always win.
    	this.noteId = "";
    	this.latitude = -300;
        this.longitude = -300;
        setNoteId(noteId);
        setLatitude(latitude);
        setLongitude(longitude);
    }

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
