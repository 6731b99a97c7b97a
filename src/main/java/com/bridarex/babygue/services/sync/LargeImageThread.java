/*
 * Builds, on a background thread, the large JPEG that NoteUploadTask uploads. It center-crops the
 * note's original image into an 1800x2400 box, or 2400x1800 for a landscape image, and applies the
 * EXIF rotation. The result is written to the task's tempImagePath at JPEG quality 85. Success or
 * failure is posted to the task's UploadHandler as a CREATE_LARGE_RESULT message, so the upload
 * state machine continues on the handler's thread rather than on this one.
 */
package com.bridarex.babygue.services.sync;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Debug;
import android.util.Log;

import com.bridarex.babygue.util.BitmapUtils;

//多线程保存大图文件
class LargeImageThread extends Thread {
    final NoteUploadTask owner;
    LargeImageThread(NoteUploadTask o) {
        owner = o;
    }

    @Override
    public void run() {
        //计算压缩大小
        int sizeW = 1800, sizeH = 2400;
        String origPath = owner.noteInfo.getImageOrigin(); //有旋转的原始图片
        int[] imageSize = BitmapUtils.getImageSize(origPath);
        // Only a width greater than the height selects the landscape box. A 4000x3000 original
        // gets 2400x1800, while a square or portrait original keeps 1800x2400.
        if (imageSize[0] > imageSize[1]) {
            sizeW = 2400;
            sizeH = 1800;
        }

        //实际进行图像缩放
        int exifRotation = BitmapUtils.getExifRotation(origPath);
        // ret stays false on any exception, on out of memory, or when no bitmap loads; it is then
        // sent to the handler as arg1 0.
        boolean ret = false;
        try {
            Bitmap cover = BitmapUtils.loadCenterCrop(origPath, new Rect(0, 0, sizeW, sizeH));
            Bitmap bitmap = null;
            // Rotation runs only on a bitmap that loaded and has a nonzero angle; otherwise the
            // cropped bitmap is saved as it is.
            if (cover != null && exifRotation != 0) {
                bitmap = BitmapUtils.rotate(cover, exifRotation, true);
            } else {
                bitmap = cover;
            }

            if (bitmap != null) {
                ret =  BitmapUtils.saveBitmapWithFormat(bitmap, owner.tempImagePath,
                        Bitmap.CompressFormat.JPEG, 85);
                // The bitmap is recycled after the save whether or not the save succeeded, which
                // frees its pixel memory at once.
                bitmap.recycle();
            }
        } catch (final Exception e) {
            e.printStackTrace();
            Log.e(NoteUploadTask.TAG, "createLargeImage failed: "  + e.getMessage());
        } catch (OutOfMemoryError e) {
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch. The heap
            // and process memory figures below are only logged.
            Runtime.getRuntime().runFinalization();
            Log.e(NoteUploadTask.TAG, "createLargeImage failed: OOM!!!");

            Log.e(NoteUploadTask.TAG, "NativeHeapSize Total: " + Debug.getNativeHeapSize());
            Log.e(NoteUploadTask.TAG, "NativeAllocatedHeapSize: " + Debug.getNativeHeapAllocatedSize());
            Log.e(NoteUploadTask.TAG, "NativeAllocatedFree: " + Debug.getNativeHeapFreeSize());

            Debug.MemoryInfo pidMemoryInfo = new Debug.MemoryInfo();
            Debug.getMemoryInfo(pidMemoryInfo);
            Log.i(NoteUploadTask.TAG, " pidMemoryInfo.getTotalPrivateDirty(): " + pidMemoryInfo.getTotalPrivateDirty());
            Log.i(NoteUploadTask.TAG, " pidMemoryInfo.getTotalPss(): " + pidMemoryInfo.getTotalPss());
            Log.i(NoteUploadTask.TAG, " pidMemoryInfo.getTotalSharedDirty(): " + pidMemoryInfo.getTotalSharedDirty());
        }

        //通知主线程处理结果
        owner.uploadHandler.obtainMessage(UploadHandler.CREATE_LARGE_RESULT, ret?1:0, 0).sendToTarget();
    }
}
