/*
 * Static entry points for social-platform login and sharing built on ShareSDK. The three platform
 * authorize methods and showOneKeyShare first call initSdk, which sets up the SDK and its timeouts
 * only on the first call. authorizePlatform clears any stored account, asks for the user's profile
 * and hands the result to a WeiboAuthListener, which reports to the ShareAuthCallback. Template
 * lists and share bitmaps are delegated to ShareTemplateLoader and ShareBitmapFactory, and
 * showOneKeyShare opens the SDK share dialog.
 */
package com.bridarex.babygue.util.share;

import android.content.Context;
import android.graphics.Bitmap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.bridarex.babygue.R;
import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.db.pojo.Work;

import java.util.ArrayList;

public class ShareTools {
    /**
     * Makes initSdk run setup only once; nothing in this class resets it.
     */
    private static boolean sdkInitialized = false;

    public static ArrayList getIdeaNoteTemplates(Context context) {
        return ShareTemplateLoader.loadIdeaNoteTemplates(context);
    }

    public static ArrayList getPhotoNoteTemplates(Context context) {
        return ShareTemplateLoader.loadPhotoNoteTemplates(context);
    }

    public static ArrayList getWorkTemplates(Context context) {
        return ShareTemplateLoader.loadWorkTemplates(context);
    }

    /**
     * Always returns true; later calls skip setup, so the Context from the first call is the one
     * the SDK was initialized with.
     */
    public static boolean initSdk(Context context) {
        if (!sdkInitialized) {
            ShareSDK.initSDK(context);
            // Network timeouts for SDK requests: 5000 to connect, 10000 to read.
            ShareSDK.setConnTimeout(5000);
            ShareSDK.setReadTimeout(10000);
            sdkInitialized = true;
        }

        return true;
    }

    public static void authorizeWechat(Context context, ShareAuthCallback callback) {
        initSdk(context);
        Platform platform = ShareSDK.getPlatform(context, Wechat.NAME);
        authorizePlatform(platform, callback);
    }

    public static void authorizeWeibo(Context context, ShareAuthCallback callback) {
        initSdk(context);
        Platform platform = ShareSDK.getPlatform(context, SinaWeibo.NAME);
        authorizePlatform(platform, callback);
    }

    public static void authorizeQq(Context context, ShareAuthCallback callback) {
        initSdk(context);
        Platform platform = ShareSDK.getPlatform(context, QQ.NAME);
        authorizePlatform(platform, callback);
    }

    /**
     * A null platform does nothing, so the callback is never invoked in that case; a null callback
     * is allowed because the listener checks for it.
     */
    public static void authorizePlatform(Platform platform, ShareAuthCallback callback) {
        if (platform != null) {
            // Removing a still-valid stored account forces a fresh login instead of reusing the
            // cached one.
            if (platform.isValid()) {
                platform.removeAccount(true);
            }

            platform.SSOSetting(true);
            platform.setPlatformActionListener(new WeiboAuthListener(callback));
            // A null account asks for the logged-in user's own profile; the listener reports only
            // results whose action is ACTION_USER_INFOR.
            platform.showUser(null);
        }
    }

    public static Bitmap renderNoteBitmap(Context context, User user, NoteInfo note,
                                          ShareTemplate template) {
        return ShareBitmapFactory.createShareBitmap(context, user, note, template);
    }

    public static Bitmap renderWorkBitmap(Context context, String noteIndex, Work work,
                                          ShareTemplate template) {
        return ShareBitmapFactory.createWorkShareBitmap(context, noteIndex, work, template);
    }

    public static void showOneKeyShare(Context context, String strTitle, String strText,
                                       String strImgPath, Bitmap bitmap) {

        initSdk(context);

        OnekeyShare oks = new OnekeyShare();

        oks.disableSSOWhenAuthorize();
        oks.setNotification(R.drawable.ic_launcher,
                context.getResources().getString(R.string.app_name));

        // Title and text start as empty strings, so null or empty arguments leave them blank; a
        // non-empty value replaces them.
        oks.setTitle("");
        if (strTitle != null && strTitle.length() > 0) {
            oks.setTitle(strTitle);
        }

        oks.setText("");
        if (strText != null && strText.length() > 0) {
            oks.setText(strText);
        }

        if (strImgPath != null && strImgPath.length() > 0) {
            oks.setImagePath(strImgPath);
        }

        if (bitmap != null) {
            oks.setImageData(bitmap);
        }

        // Share results go only to the logging listener; the caller gets no completion signal.
        oks.setCallback(new OneKeyShareListener());
        oks.setSilent(false);

        // QQ is hidden from the share dialog, though authorizeQq still uses it for login.
        oks.addHiddenPlatform(QQ.NAME);

        oks.show(context);
    }

}
