/*
 * Final step of WorkUploadTask. After the new remote work is saved, it sets the local uploaded
 * flag and reports success; a failed save is reported instead, which also removes the uploaded
 * cover remotely.
 */
package com.bridarex.babygue.services.sync;

import com.bridarex.babygue.util.remote.RemoteException;
import com.bridarex.babygue.util.remote.SaveObjectResultListener;

class WorkUploadWriteCallback implements SaveObjectResultListener {
	final WorkUploadTask owner;

    WorkUploadWriteCallback(WorkUploadTask up) {	owner = up;	}
	
	@Override
	public void onResult(boolean result, RemoteException excep) {
        if (!result) {
            owner.notifyListener(false, "failed to write remoteWork db.");
            return;
        }

        //先完成本地上传相关标志位信息
        owner.markUploaded();

        //结束该任务
        owner.notifyListener(true, "");
	}
}
