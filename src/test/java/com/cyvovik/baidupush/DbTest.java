/*
 * Runs Db's insert, paged query and delete calls against the Robolectric application context.
 * Three inserts, read in pages of two, show that pages count from 1 and are ordered newest first:
 * page 1 holds "third" and "second", and page 2 holds "first". addtime is never set by the test
 * but comes back as "yyyy-MM-dd HH:mm:ss". After deleteAll, a query gives an empty list, not null.
 */
package com.cyvovik.baidupush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbTest {
	@Test
	public void insertsPagesNewestFirstAndDeletes() {
		Context context = RuntimeEnvironment.getApplication();
		Db.insert(context, message("first"));
		Db.insert(context, message("second"));
		Db.insert(context, message("third"));

		List<MessageBean> page = Db.query(context, 1, 2);
		assertEquals(2, page.size());
		assertEquals("third", page.get(0).getTitle());
		assertEquals("second", page.get(1).getTitle());
		assertTrue(page.get(0).getAddtime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		List<MessageBean> second = Db.query(context, 2, 2);
		assertEquals(1, second.size());
		assertEquals("first", second.get(0).getTitle());

		Db.delete(context, page.get(0));
		assertEquals("second", Db.query(context, 1, 10).get(0).getTitle());
		Db.deleteAll(context);
		List<MessageBean> none = Db.query(context, 1, 10);
		assertNotNull(none);
		assertTrue(none.isEmpty());
	}

	/**
	 * Sets only title and content, so every other field seen after a query was filled in by Db.
	 */
	private static MessageBean message(String title) {
		MessageBean bean = new MessageBean();
		bean.setTitle(title);
		bean.setContent(title + " content");
		return bean;
	}
}
