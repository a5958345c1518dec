/*
 * Tests LocalCacheData, a shared instance that keeps one file per URL at Contents.ROOT_PATH plus
 * the MD5 of the URL plus ".dat". The first test follows one URL through its path, a null read
 * before any save, a save, a read back and an overwrite. The second runs four threads at once,
 * each saving and reading back its own URL 200 times, so any mixing of files or contents between
 * URLs fails an assertion.
 */
package cn.seltelor.localcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import biz.belnotec.apps.calculator.Contents;

import cn.trinea.android.common.util.DigestUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

@RunWith(RobolectricTestRunner.class)
public class LocalCacheDataTest {
	@Test
	public void savesReadsBackAndOverwritesOneFilePerUrl() {
		LocalCacheData cache = LocalCacheData.getInstance();
		String url = "http://example.invalid/api/getHome";
		String path = cache.getLocalCachePath(url);
		assertEquals(Contents.ROOT_PATH + DigestUtils.md5(url) + ".dat", path);
		assertNull(cache.getLocalCacheData(url));

		cache.saveLocalCacheData(url, "{\"newsList\":[]}");
		assertTrue(new File(path).exists());
		assertEquals("{\"newsList\":[]}", cache.getLocalCacheData(url));

		cache.saveLocalCacheData(url, "second");
		assertEquals("second", cache.getLocalCacheData(url));
		// Adding a query suffix gives another MD5 and so another file, which has never been saved.
		assertNull(cache.getLocalCacheData(url + "?other"));
	}

	@Test
	public void threadsSavingAndReadingAtOnceEachGetTheirOwnData() throws Exception {
		LocalCacheData cache = LocalCacheData.getInstance();
		ExecutorService pool = Executors.newFixedThreadPool(4);
		List<Future<?>> tasks = new ArrayList<>();
		for (int t = 0; t < 4; t++) {
			String url = "http://example.invalid/api/" + t;
			tasks.add(pool.submit(() -> {
				for (int i = 0; i < 200; i++) {
					cache.saveLocalCacheData(url, url + "#" + i);
					assertEquals(url + "#" + i, cache.getLocalCacheData(url));
				}
				return null;
			}));
		}
		for (Future<?> task : tasks) {
			// get rethrows an assertion error raised in a worker, wrapped in an
			// ExecutionException, so a failure in any thread fails the test.
			task.get();
		}
		pool.shutdown();
	}
}
