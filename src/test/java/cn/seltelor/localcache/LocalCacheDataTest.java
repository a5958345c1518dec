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
		assertNull(cache.getLocalCacheData(url + "?other"));
	}
}
