/*
 * Gathers file helpers for the plugin: moving, copying, reading and writing files, sizing and
 * deleting folder trees, and resolving a set of cache, download and private directories. Many
 * directory getters build a child of the app cache, the external-or-internal cache or a private
 * app directory, and create it with mkdirs when it is missing, so callers get a path they can
 * write under. Cache and download lookups name files by the MD5 of a URL or key through hashName.
 * getCachedFileIfValid treats a cached file as usable only while its companion mark file exists.
 * copyStream closes the input stream it is given, so moveFile and other callers hand that stream
 * over to it.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.config.CharsetConfig;
import com.qq.e.comm.plugin.core.PluginContext;
import com.qq.e.comm.util.GDTLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
	/**
	 * Tag shared by the log calls in getCachedFile and getCachedFileIfValid.
	 */
	public static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 75);

	/**
	 * Tries a rename first and falls back to copying the bytes when the rename fails, for example
	 * across file systems; null arguments or a missing source return false.
	 */
	public static boolean moveFile(File from, File to) {
		if ((from == null) || (to == null)) {
			return false;
		}
		if (!from.exists()) {
			return false;
		}
		if (!from.renameTo(to)) {
			try {
				// copyStream closes this FileInputStream itself; if the source can't be opened,
				// FileNotFoundException (an IOException) is caught below and gives false.
				return copyStream(new FileInputStream(from), to);
			} catch (IOException e) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Sums file lengths depth-first, recursing into subfolders; a null or non-directory argument
	 * gives 0.
	 */
	public static long getFolderSize(File folder) {
		long size = 0L;
		if ((folder != null) && (folder.isDirectory())) {
			File[] files = folder.listFiles();
			for (File file : files) {
				if (file.isDirectory()) {
					size += getFolderSize(file);
				} else {
					size += file.length();
				}
			}
		}
		return size;
	}

	/**
	 * Returns null when src is null or missing or an IOException occurs; otherwise returns the
	 * file's bytes decoded with CharsetConfig.CHARSET.
	 */
	public static String readFileToString(File src) {
		String content = null;
		if (src != null) {
			if (!src.exists()) {
				return content;
			}
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(src);
				// The buffer is sized from available(), and a single read fills it.
				byte[] buffer = new byte[fis.available()];
				fis.read(buffer);
				content = new String(buffer, CharsetConfig.CHARSET);
			} catch (IOException e) {
				closeQuietly(fis);
			} finally {
				closeQuietly(fis);
			}
		}
		return content;
	}

	/**
	 * Overwrites dest rather than appending, using the string's bytes in CharsetConfig.CHARSET; a
	 * null dest or an empty string writes nothing and returns false, as does any IOException.
	 */
	public static boolean writeString(File dest, String fileString) {
		if (dest == null || TextUtils.isEmpty(fileString)) {
			return false;
		}

		try {
			FileOutputStream fos = new FileOutputStream(dest);
			fos.write(fileString.getBytes(CharsetConfig.CHARSET));
			fos.flush();
			fos.close();
			return true;
		} catch (IOException e) {
		}
		return false;
	}

	/**
	 * Streams the input into outputFile, creating missing parent directories first, and returns
	 * true only when the copy loop finished without an error; once past the null check, the input
	 * stream is closed in finally whether the copy succeeds or fails.
	 */
	public static boolean copyStream(InputStream inputStream, File outputFile) {
		if (inputStream == null || outputFile == null) {
			return false;
		} else {
			FileOutputStream outputStream = null;
			try {
				File dir = outputFile.getParentFile();
				if (dir != null && !dir.exists()) {
					if (!dir.mkdirs()) {
						return false;
					}
				}
				outputStream = new FileOutputStream(outputFile);
				// Copies in 16 KB (16384-byte) chunks; the loop stops as soon as read returns -1
				// at end of stream, or 0.
				byte buf[] = new byte[1024 * 16];
				int read = -1;
				while ((read = inputStream.read(buf)) > 0) {
					outputStream.write(buf, 0, read);
				}
			} catch (Throwable e) {
				GDTLogger.d(String.format(HexDecryptUtils.decrypt(new byte[]{}, 70), outputFile.getAbsolutePath()));
				return false;
			} finally {
				closeQuietly(inputStream);
				closeQuietly(outputStream);
			}
			return true;
		}
	}

	/**
	 * Children are removed before the directory itself because File.delete fails on a non-empty
	 * directory; the results of the individual deletes are ignored.
	 */
	public static void deleteRecursively(File dir) {
		if (dir != null && dir.isDirectory()) {
			for (File file : dir.listFiles()) {
				if (file.isDirectory()) {
					deleteRecursively(file);
				} else {
					file.delete();
				}
			}
			dir.delete();
		}
	}

	/**
	 * Null-tolerant close that swallows any exception, used in finally blocks so that a failed
	 * close cannot replace the method's result.
	 */
	public static void closeQuietly(OutputStream target) {
		try {
			if (target != null)
				target.close();

		} catch (Exception e) {

		}
	}

	/**
	 * Input-stream counterpart with the same handling of null and exceptions.
	 */
	public static void closeQuietly(InputStream input) {
		try {
			if (input != null)
				input.close();

		} catch (Exception e) {

		}
	}

	/**
	 * Resolves a name inside getSdkCacheDir. The File is returned even if it does not exist yet,
	 * so callers must check exists(). Null means an empty name, a missing cache dir or an
	 * exception.
	 */
	public static File getCachedFile(String jsCacheDirName) {
		File ret = null;
		try {
			File jsCacheDir = getSdkCacheDir();
			if (!TextUtils.isEmpty(jsCacheDirName) && jsCacheDir != null && jsCacheDir.exists()) {
				ret = new File(jsCacheDir, jsCacheDirName);
				if (ret.exists()) {
					//如果资源存在，则设置最后修改时间为当前时间
					ret.setLastModified(System.currentTimeMillis());
				}
			}
		} catch (Exception e) {
			Logger2.error(TAG, HexDecryptUtils.decrypt(new byte[]{}, 127), e);
		}

		return ret;
	}

	/**
	 * Looks up a URL's entry in getMarkedCacheDir under the MD5 of the URL; the entry counts only
	 * when the mark file, named by the hash plus a fixed suffix, exists.
	 */
	public static File getCachedFileIfValid(String url) {
		File ret = null;
		try {
			File dir = getMarkedCacheDir();
			if (dir == null) {
				return null;
			}
			String hashName = hashName(url);
			if (TextUtils.isEmpty(hashName)) {
				return null;
			}
			File mark = new File(dir, hashName + HexDecryptUtils.decrypt(new byte[] {}, 137));
			ret = new File(dir, hashName);
			if (mark.exists()) {
				// A mark without its data file is stale, so the mark is deleted and the lookup
				// misses.
				if (!ret.exists()) {
					mark.delete();
					return null;
				}
				//更新缓存文件和标志文件的最后访问时间
				ret.setLastModified(System.currentTimeMillis());
				mark.setLastModified(System.currentTimeMillis());
				Logger2.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 208), new Object[] { ret.getName() });
				return ret;
			}
		} catch (Exception e) {
			Logger2.error(TAG, Base64DecryptUtils.decrypt(new byte[] {}, 202), e);
		}

		// A data file with no mark falls through to here and is treated as a miss.
		return null;
	}

	/**
	 * Prefers external cache; getExternalCacheDir returns null when shared storage is unavailable,
	 * and the internal cache dir is used then.
	 */
	public static File getExternalOrInternalCache() {
		File ret = PluginContext.getInstance().getContext().getApplicationContext().getExternalCacheDir();
		File cacheDir = PluginContext.getInstance().getContext().getApplicationContext().getCacheDir();
		return ret == null ? cacheDir : ret;
	}

	public static File getSdkCacheDir() {
		File parent = getBaseDir();
		if (parent == null) {
			return null;
		} else {
			File dir = new File(parent, HexDecryptUtils.decrypt(new byte[]{}, 255));
			if (!dir.exists()) {
				dir.mkdirs();
			}
			return dir;
		}
	}

	/**
	 * Example: with cacheName "ads" and app version v, the result is "ads", then a separator
	 * unless v already ends with the checked suffix, then md5(v). An empty name or an empty
	 * version returns cacheName unchanged.
	 */
	public static String appendCacheSuffix(String cacheName) {
		String appVer = null;
		if (!TextUtils.isEmpty(cacheName)) {
			appVer = PluginContext.getInstance().getDeviceInfo().getAppVersion();
			if (!TextUtils.isEmpty(appVer)) {
				cacheName = cacheName + (appVer.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 187)) ? "" : HexDecryptUtils.decrypt(new byte[]{}, 7)) + DigestUtil.md5(appVer);
			}
		}
		return cacheName;
	}

	/**
	 * Root for getSdkCacheDir, getMarkedCacheDir, getAltBaseSubDir and getBaseSubDir; it sits
	 * under getExternalOrInternalCache and is created on demand.
	 */
	public static File getBaseDir() {
		File dir = new File(getExternalOrInternalCache(), HexDecryptUtils.decrypt(new byte[]{}, 45));
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * This getter and the next use only the internal cache directory, never the external one.
	 */
	public static File getCacheSubDir() {
		File parent = PluginContext.getInstance().getContext().getCacheDir();
		File dir = new File(parent, HexDecryptUtils.decrypt(new byte[] {}, 121));
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	public static File getAltCacheSubDir() {
		File parent = PluginContext.getInstance().getContext().getCacheDir();
		File dir = new File(parent, HexDecryptUtils.decrypt(new byte[] {}, 90));
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	public static File getMarkedCacheDir() {
		File parent = getBaseDir();
		if (parent == null) {
			return null;
		} else {
			File dir = new File(parent, HexDecryptUtils.decrypt(new byte[]{}, 147));
			if (!dir.exists()) {
				dir.mkdirs();
			}
			return dir;
		}
	}

	public static File getAltBaseSubDir() {
		File parent = getBaseDir();
		if (parent == null) {
			return null;
		} else {
			File dir = new File(parent, HexDecryptUtils.decrypt(new byte[]{}, 14));
			if (!dir.exists()) {
				dir.mkdirs();
			}
			return dir;
		}
	}

	public static File getBaseSubDir() {
		File parent = getBaseDir();
		if (parent == null) {
			return null;
		} else {
			File dir = new File(parent, Base64DecryptUtils.decrypt(new byte[]{}, 191));
			if (!dir.exists()) {
				dir.mkdirs();
			}
			return dir;
		}
	}

	/**
	 * Context.getDir creates the private directory if needed; getPathIn, getDownloadDir and
	 * getRootPath all build on it.
	 */
	public static File getPrivateRoot() {
		return PluginContext.getInstance().getContext().getDir(HexDecryptUtils.decrypt(new byte[]{}, 218), Context.MODE_PRIVATE);
	}

	public static File getPrivateDir() {
		File parent = new File(PluginContext.getInstance().getContext().getDir(HexDecryptUtils.decrypt(new byte[]{}, 117), Context.MODE_PRIVATE).getAbsolutePath());
		parent.mkdirs();
		return parent;
	}

	/**
	 * Joins the paths as strings with File.separator, so pname may carry nested segments; nothing
	 * is created on disk.
	 */
	public static File getPathIn(String pname) {
		File parent = getPrivateRoot();
		return new File(parent.getAbsolutePath() + File.separator + pname);
	}

	public static File getDownloadDir() {
		File dir = new File(getPrivateRoot(), Base64DecryptUtils.decrypt(new byte[] {}, 165));
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	public static File getTempDir() {
		File dir = new File(PluginContext.getInstance().getContext().getCacheDir(), Base64DecryptUtils.decrypt(new byte[] {}, 12));
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * The file name is the MD5 of key, so the same key always maps to the same file in the
	 * download dir; the file itself is not created, and an empty hash gives null.
	 */
	public static File getFileByUrl(String key) {
		File dir = getDownloadDir();
		if (dir != null) {
			String fileName = hashName(key);
			if (!TextUtils.isEmpty(fileName)) {
				return new File(dir, fileName);
			}
		}
		return null;
	}

	/**
	 * hashName and hashKey both return DigestUtil.md5 of the source.
	 */
	public static String hashName(String source) {
		return DigestUtil.md5(source);
	}

	public static String hashKey(String source) {
		return DigestUtil.md5(source);
	}

	/**
	 * Unlike the neighbouring getters, this one does not create the directory.
	 */
	public static File getAppCacheRoot() {
		File parent = PluginContext.getInstance().getContext().getCacheDir();
		return new File(parent, Base64DecryptUtils.decrypt(new byte[] {}, 127));
	}

	/**
	 * This getter and the next take an explicit Context and use its application context's cache
	 * dir instead of PluginContext.
	 */
	public static File getContextCacheDir(Context context) {
		File parent = context.getApplicationContext().getCacheDir();
		File dir = new File(parent, HexDecryptUtils.decrypt(new byte[] {}, 163));
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	public static File getAppCacheDir(Context context) {
		File parent = context.getApplicationContext().getCacheDir();

		File dir = new File(parent, Base64DecryptUtils.decrypt(new byte[] {}, 161));
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * Neither this path nor the result of getFileInRoot is created here.
	 */
	public static File getRootPath() {
		File root = getPrivateRoot();
		return new File(root.getAbsolutePath() + File.separator + Base64DecryptUtils.decrypt(new byte[] {}, 243));
	}

	public static File getFileInRoot(String filePath) {
		File root = getRootPath();
		return new File(root + File.separator + filePath);
	}

	/**
	 * Builds the path from appid's folder under getPrivateRoot plus a fixed index file name.
	 */
	public static File getIndexFile(String appid) {
		File idx = new File(
				new StringBuilder(getPathIn(appid).getAbsolutePath()).append(File.separator).append(Base64DecryptUtils.decrypt(new byte[] {}, 186)).toString());
		return idx;
	}
}
