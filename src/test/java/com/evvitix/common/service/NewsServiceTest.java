/*
 * Posts a comment as the logged-in user and checks addComment's result codes: 0 when the news item
 * exists and -1 when the server refuses it.
 */
package com.evvitix.common.service;

import static org.junit.Assert.assertEquals;

import com.evvitix.AppTestBase;

import org.junit.Test;

/** Comments posted to a news item through the shared news service. */
public class NewsServiceTest extends AppTestBase {

	@Test
	public void commentPostReportsSuccessAndRefusal() {
		int uid = login().getuId();
		assertEquals(0, NewsService.addComment(110, uid, "写得好", "0", 0));
		// the server refuses a comment on a news item it does not have
		assertEquals(-1, NewsService.addComment(999, uid, "写得好", "0", 0));
	}
}
