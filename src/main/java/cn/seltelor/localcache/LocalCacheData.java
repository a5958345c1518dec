/*
 * Stores and reads text per request URL as files under a fixed root, each named by the URL's MD5
 * digest plus .dat. A single shared instance reuses its reader and writer fields across calls, and
 * reads and saves synchronize on it. Failures are printed, not thrown.
 */
package cn.seltelor.localcache;

import biz.belnotec.apps.calculator.Contents;

import cn.trinea.android.common.util.DigestUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 用于实现本地缓存的相关操作
 */
public class LocalCacheData implements LocalCacheInterface {

	/**
	 * 单例
	 */
	private static LocalCacheData mInstance = null;

	// 缓存路径, 到时候只在这里进行调整
	private static final String CACHE_DIR = Contents.ROOT_PATH;

	private BufferedReader mBufferedReader = null;

	private BufferedWriter mBufferedWriter = null;

	public static synchronized LocalCacheData getInstance() {
		if (mInstance == null) {
			mInstance = new LocalCacheData();
		}
		return mInstance;
	}

	/**
	 * 给传入的 URL 地址, 返回本地缓存文件路径
	 * 
	 * @param requestUrl
	 * 
	 * @return
	 */
	@Override
	public String getLocalCachePath(String requestUrl) {
		// The same URL always yields the same name, which is appended to CACHE_DIR with no
		// separator added here.
		String filename = DigestUtils.md5(requestUrl) + ".dat";
		return CACHE_DIR + filename;
	}

	/**
	 * 返回距最后一次修改经过的毫秒数, 文件不存在时返回 0
	 * 
	 * @param requestUrl
	 * 
	 * @return
	 */
	public long getLocalModifyDuration(String requestUrl) {
		String filePath = getLocalCachePath(requestUrl);
		File file = new File(filePath);
		return !file.exists() ? 0L : System.currentTimeMillis() - file.lastModified();
	}

	/**
	 * 
	 * @param requestUrl 用于获得文件名
	 */
	@Override
	public synchronized String getLocalCacheData(String requestUrl) {

		File file = new File(getLocalCachePath(requestUrl));
		if (!file.exists()) {
			// Null means nothing is cached. A failed read after this point returns null too.
			return null;
		}

		StringBuffer buffer = new StringBuffer();

		try {
			mBufferedReader = new BufferedReader(new FileReader(file));

			String temp = null;
			// readLine strips line terminators, so a multi-line file comes back with its line
			// breaks removed.
			while ((temp = mBufferedReader.readLine()) != null) {
				buffer.append(temp);
			}

		} catch (IOException e) {
			e.printStackTrace();
			// The finally block still runs after this return, so the reader is closed.
			return null;
		} finally {
			try {
				if (mBufferedReader != null) {
					mBufferedReader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return buffer.toString();
	}

	/**
	 * 
	 * @param requestUrl
	 * @param data
	 */
	@Override
	public synchronized void saveLocalCacheData(String requestUrl, String data) {

		File file = new File(getLocalCachePath(requestUrl));
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			// The append flag is false, so each save truncates and replaces the whole file.
			mBufferedWriter = new BufferedWriter(new FileWriter(file, false));
			mBufferedWriter.write(data);
			mBufferedWriter.flush();

		} catch (Exception e) {
			// The failure is only printed, so callers cannot tell whether the save succeeded.
			e.printStackTrace();
		} finally {
			try {
				if (mBufferedWriter != null) {
					mBufferedWriter.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

}
