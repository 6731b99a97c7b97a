/*
 * Static entry point for sharing: it lazily starts ShareSDK, passes template loading and
 * share-image rendering to ShareTemplateLoader and ShareBitmapFactory, runs login flows for
 * WeChat, QQ and Weibo, and opens the one-key share dialog. The authorization and dialog methods
 * call initShareSdk first, so their callers need not initialize the SDK themselves. Login results
 * go from the platform to AuthorizeListener and on to the caller's AuthCallback, while share
 * results only reach ShareLogListener's log.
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

public class ShareManager {

    /**
     * Process-wide flag so the SDK is started and its timeouts are set just once per class load.
     */
    private static boolean sdkInitialized = false;

    /**
     * Always returns true; calls after the first do nothing.
     */
    public static boolean initShareSdk(Context context) {

        if (!sdkInitialized) {
            ShareSDK.initSDK(context);
            ShareSDK.setConnTimeout(5000);
            ShareSDK.setReadTimeout(10000);
            sdkInitialized = true;// 默认是关闭的
        }

        return true;
    }

    public static ArrayList<ShareTemplateGroup> getWorkShareTemplates(Context context) {
        return ShareTemplateLoader.loadWorkTemplates(context);
    }

    public static ArrayList<ShareTemplateGroup> getIdeaNoteTemplates(Context context) {
        return ShareTemplateLoader.loadIdeaNoteTemplates(context);
    }

    public static ArrayList<ShareTemplateGroup> getPhotoNoteTemplates(Context context) {
        return ShareTemplateLoader.loadPhotoNoteTemplates(context);
    }

    public static Bitmap renderNoteImage(Context context, User muUser,
                                         NoteInfo muInfo, ShareTemplate template) {
        return ShareBitmapFactory.createShareBitmap(context, muUser, muInfo,
                template);
    }

    public static Bitmap renderWorkImage(Context context,
                                         String backgroudCacheFile,
                                         Work mWork,
                                         ShareTemplate shareTemplate) {
        return ShareBitmapFactory.createWorkShareBitmap(context,
                backgroudCacheFile, mWork, shareTemplate);
    }

    public static void authorizeWechat(Context context, AuthCallback callback) {
        initShareSdk(context);
        Platform platform = ShareSDK.getPlatform(context, Wechat.NAME);
        authorizePlatform(platform, callback);
    }

    public static void authorizeQQ(Context context, AuthCallback callback) {
        initShareSdk(context);
        Platform platform = ShareSDK.getPlatform(context, QQ.NAME);
        authorizePlatform(platform, callback);
    }

    public static void authorizeWeibo(Context context, AuthCallback callback) {
        initShareSdk(context);
        Platform platform = ShareSDK.getPlatform(context, SinaWeibo.NAME);
        authorizePlatform(platform, callback);
    }

    /**
     * Starts a fresh login; a null platform does nothing and the callback is never called.
     */
    public static void authorizePlatform(Platform platform,
                                         AuthCallback callback) {
        if (platform != null) {
            // An existing authorization is removed first, so the user goes through login again
            // instead of reusing stored credentials.
            if (platform.isValid()) {
                // 如果授权就删除授权资料
                platform.removeAccount(true);
            }
            platform.SSOSetting(true);
            // 抓取用户数据
            platform.setPlatformActionListener(new AuthorizeListener(callback));
            // Passing null requests the profile of the account being authorized rather than
            // another user.
            platform.showUser(null);
        }
    }

    public static void showShareDialog(Context context, String title,
                                       String text, String imagePath, Bitmap bitmap) {

        initShareSdk(context);

        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 分享时Notification的图标和文字
        oks.setNotification(R.drawable.ic_launcher, context.getResources()
                .getString(R.string.app_name));
        // title标题
        oks.setTitle("");
        // Title and text start as empty strings and are replaced only by non-empty arguments, so
        // null and an empty string behave the same.
        if (title != null && title.length() > 0) {
            oks.setTitle(title);
        }
        // text是分享文本
        oks.setText("");
        if (text != null && text.length() > 0) {
            oks.setText(text);
        }

        // An image path and an in-memory bitmap may both be set; each is applied on its own when
        // present.
        if (imagePath != null && imagePath.length() > 0) {
            oks.setImagePath(imagePath);
        }
        if (bitmap != null) {
            oks.setImageData(bitmap);
        }

        // Share results are only logged; the caller receives no success or failure notice.
        oks.setCallback(new ShareLogListener());
        oks.setSilent(false);
        // QQ is left out of the dialog's platform list even though QQ login is offered above.
        oks.addHiddenPlatform(QQ.NAME);

        oks.show(context);
    }


}
