package com.bridarex.babygue.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Unpacks a zip (a downloaded template package) into a directory. */
public class ZipUtils {

	/** @return false when the zip cannot be read or an entry would land outside dir. */
	public static boolean unzip(String zipPath, String dir) {
		try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
			File root = new File(dir).getCanonicalFile();
			byte[] buffer = new byte[8192];
			for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
				File out = new File(root, entry.getName()).getCanonicalFile();
				if (!out.getPath().startsWith(root.getPath() + File.separator)) {
					return false;
				}
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				out.getParentFile().mkdirs();
				try (OutputStream os = new FileOutputStream(out)) {
					for (int n; (n = zip.read(buffer)) > 0;) {
						os.write(buffer, 0, n);
					}
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
