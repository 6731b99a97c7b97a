/*
 * Background job that copies every asset under templates into the templates directory. When at
 * least one file exists, it imports them into the template table, then marks presetting done in
 * preferences. It sets hasLoginState to true whether or not copying succeeded, and the splash
 * screen polls that flag.
 */
package com.bridarex.babygue.ui.activity;

import android.content.res.AssetManager;
import android.util.Log;

import com.bridarex.babygue.db.dao.TemplateDao;
import com.bridarex.babygue.util.FileTools;

import java.io.FileOutputStream;
import java.io.InputStream;

class PresetDataThread extends Thread {

    final LoadingActivity activity;

    PresetDataThread(LoadingActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void run() {
        // do preset data in background
        AssetManager am = activity.getApplicationContext().getResources().getAssets();
        try {
            String[] templates = am.list("templates");
            int fileCount = 0;
            if (templates != null) {
                fileCount = templates.length;
            }
            String dir = FileTools.getTemplatesDir();
            // Files already at the output path are overwritten, and each file is copied in 1 KB
            // chunks.
            for (int i = 0; i < fileCount; ++i) {
                String tplFile = "templates/" + templates[i];
                String outputFile = dir + "/" + templates[i];
                // try-with-resources closes both streams even when a copy fails. A single failed
                // file ends the loop and skips both the import and the done flag.
                try (InputStream is = am.open(tplFile);
                        FileOutputStream fos = new FileOutputStream(outputFile)) {
                    byte[] buffer = new byte[1024];
                    int count = 0;
                    while ((count = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                }
            }

            if (fileCount > 0) {
                TemplateDao templateDao = TemplateDao.getInstance(activity
                        .getApplicationContext());
                templateDao.importPresetTemplates();
            }

            activity.accountPrefs.setDefaultDataPresetted();
        } catch (Exception e) {
            Log.e("LoadingActivity", "presetData failed: " + e.getMessage());
        }

        activity.hasLoginState = true;
    }

}
