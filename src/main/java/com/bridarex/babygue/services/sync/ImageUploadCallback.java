/*
 * Receives the result of NoteUploadTask's large-image upload. It keeps the remote image object on
 * the task and advances the task toward writing the note record.
 */
package com.bridarex.babygue.services.sync;

import com.bridarex.babygue.util.remote.RemoteException;
import com.bridarex.babygue.util.remote.UploadListener;

class ImageUploadCallback implements UploadListener {
    final NoteUploadTask owner;

    ImageUploadCallback(NoteUploadTask up) {
        owner = up;
    }

    @Override
    public void onUploaded(Object photo, RemoteException excep) {
        // A null photo is the failure case: the task reports it and stops here.
        if (photo == null) {
            owner.notifyListener(false, "failed to upload large image");
            return;
        }

        //保存该上传的远端处理结果临时图像
        owner.uploadedImage = photo;
        // uploadNoteRecord() attaches uploadedImage to the new RemoteNote, and notifyListener
        // deletes it remotely if a later step fails.
        if (!owner.advance()) {
            owner.notifyListener(false, "");
        }

    }
}
