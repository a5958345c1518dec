/*
 * Robolectric tests of the org.json parsers HomeBeanObject and NewsListBeanObject. Items keep
 * their JSON order, missing lists come back empty rather than null, and a value of the wrong type
 * throws JSONException.
 */
package biz.belnotec.apps.calculator.object;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import biz.belnotec.apps.calculator.bean.HomeBean;
import biz.belnotec.apps.calculator.bean.NewsListBean;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObjectParsersTest {
	/**
	 * Two items, id 2 first; the second has no content, so it gets NewsBeanObject's null default.
	 */
	private static final String TWO = "[{\"id\":2,\"title\":\"b\",\"content\":\"B\"},{\"id\":1,\"title\":\"a\"}]";

	@Test
	public void homeBeanObjectParsesBothLists() throws JSONException {
		HomeBean home = HomeBeanObject.parseObjectFromJsonData("{\"newsList\":" + TWO + ",\"recList\":[" + "{\"id\":7}]}");
		assertEquals(2, home.getNewsList().size());
		assertEquals("b", home.getNewsList().get(0).getTitle());
		assertEquals("B", home.getNewsList().get(0).getContent());
		assertEquals(1, home.getNewsList().get(1).getId());
		assertEquals(7, home.getRecList().get(0).getId());

		// An empty object yields empty lists, so callers can iterate without null checks.
		HomeBean empty = HomeBeanObject.parseObjectFromJsonData("{}");
		assertTrue(empty.getNewsList().isEmpty());
		assertTrue(empty.getRecList().isEmpty());
		// recList must be an array; a number throws.
		assertThrows(JSONException.class, () -> HomeBeanObject.parseObjectFromJsonData("{\"recList\":3}"));
	}

	@Test
	public void newsListBeanObjectParsesRowsAndTotal() throws JSONException {
		NewsListBean page = NewsListBeanObject.parseObjectFromJsonData("{\"rows\":" + TWO + ",\"total\":5}");
		assertEquals(2, page.getRows().size());
		assertEquals(2, page.getRows().get(0).getId());
		assertEquals(5, page.getTotal());

		// With no keys, rows comes back empty and total falls to 0.
		NewsListBean empty = NewsListBeanObject.parseObjectFromJsonData("{}");
		assertTrue(empty.getRows().isEmpty());
		assertEquals(0, empty.getTotal());
		// A non-numeric total throws instead of falling back to 0.
		assertThrows(JSONException.class, () -> NewsListBeanObject.parseObjectFromJsonData("{\"total\":\"many\"}"));
	}
}
