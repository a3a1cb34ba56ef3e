/*
 * Robolectric tests that drive the real activities as a user would. Each test gets a fresh HTTP
 * server from PortalStub for a folder of pages, and it waits on the main looper for loads started
 * by Ajax. The helpers build a row as its adapter does (row), tap it and return the Intent started
 * (tap), start that Intent's activity after checking its target (open), and check a page screen's
 * title, loaded url and back button (assertPage).
 */
package com.wzs.gov;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galdaza.util.GlobalValue;
import com.galdaza.wanning.dao.NewPushDAO;
import com.galdaza.wanning.model.Leader;
import com.galdaza.wanning.model.NewPush;
import com.galdaza.wanning.model.ZwColumn;
import com.galdaza.wanning.model.ZwInfo;
import com.sun.net.httpserver.HttpServer;
import com.wzs.gov.activity.*;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import portal.PortalStub;

/** What the app does, each run from the screen a user reaches it by, against the portal's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
	/**
	 * Replaced when a test switches to another folder, so stopStub always stops the current
	 * server.
	 */
	private HttpServer stub;

	@Before
	public void startStub() throws Exception {
		stub = PortalStub.start("stubs/site");
	}

	@After
	public void stopStub() {
		// A delay of 0 stops at once without waiting for open exchanges.
		stub.stop(0);
	}

	/** Runs the main thread's messages until done holds. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// Up to 500 rounds of 10 ms, about 5 s. Sleeping gives the Ajax thread time to finish, and
		// idle() then runs the callback it posted to the main looper.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checked once more, so a timeout fails with a message.
		assertTrue("timed out", done.getAsBoolean());
	}

	/** The texts a view shows, joined by spaces. */
	static String text(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		String text = "";
		// Walks the children depth first. An empty child still adds a space, so doubled spaces can
		// appear; the leader test collapses them.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			text += " " + text(((ViewGroup) view).getChildAt(i));
		}
		return text.trim();
	}

	/** Row i of a list, as its adapter makes it when the list shows it. */
	static View row(AdapterView<?> list, int i) {
		// Built fresh with no convertView and never attached. For a ZwInfoAdapter footer, this
		// call alone sends the next-page request, and the paging test relies on that.
		return list.getAdapter().getView(i, null, list);
	}

	/** Taps row i and gives the intent the tap started, if any. */
	private static Intent tap(Activity screen, AdapterView<?> list, int i) {
		// The row view, position and id are passed, so the list's click listener sees the same
		// view a real tap would, tag included.
		list.performItemClick(row(list, i), i, i);
		// Each started Intent is consumed once; null means the tap started nothing.
		return shadowOf(screen).getNextStartedActivity();
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		// Fails if the Intent targets another activity; otherwise it creates, starts and resumes
		// that activity with the Intent.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void assertBackFinishes(Activity screen) {
		screen.findViewById(R.id.backButton).performClick();
		assertTrue(screen.isFinishing());
	}

	private static void assertPage(Class<? extends Activity> type, Intent intent, String title, String url) {
		Activity page = open(type, intent);
		assertEquals(title, text(page.findViewById(R.id.titleText)));
		// The shadow records the url that was passed to loadUrl.
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
		assertBackFinishes(page);
	}

	private static void pullDown(View list) {
		// Down at y 10 and up at y 400 is a 390 px pull, past the 60 dp that PullRefreshListView
		// checks on release at any common density.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 10, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 400, 0));
	}

	/** The launcher activity, once its main list has loaded. */
	static MainActivity startMain() throws InterruptedException {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		AdapterView<?> list = main.findViewById(R.id.listView);
		// The main list counts the head as a row, so more than 1 means documents or the footer
		// have arrived.
		await(() -> list.getAdapter().getCount() > 1);
		return main;
	}

	@Test
	public void startShowsIconsAndNewestDocumentsThatOpenTheirPages() throws Exception {
		MainActivity main = startMain();
		AdapterView<?> grid = main.findViewById(R.id.gridView);
		AdapterView<?> list = main.findViewById(R.id.listView);
		String icons = "";
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			icons += text(row(grid, i)) + " ";
		}
		// The grid's six icons, in adapter order.
		assertEquals("公开指南 目录简介 公开年报 公开内容 规章制度 监督举报", icons.trim());
		// the head, then the page's three documents; its header row is no document
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("关于城市道路改造的通知 2015-12-01", text(row(list, 1)));
		// Row 3 is the last document, and the count above has no footer because loading is not
		// over.
		assertEquals("农村危房改造实施方案 2015-11-02", text(row(list, 3)));
		// The head has no document, so tapping it starts nothing.
		assertNull(tap(main, list, 0));
		Intent intent = tap(main, list, 1);
		String url = "http://www.portal.example/wzsxxgk/201512/t20151201_1.html";
		assertEquals(url, ((ZwInfo) intent.getSerializableExtra("item")).getUrl());
		assertPage(ShowZwInfoActivity.class, intent, "关于城市道路改造的通知", url);
	}

	@Test
	public void iconsAndMoreOpenTheirScreens() throws Exception {
		MainActivity main = startMain();
		AdapterView<?> grid = main.findViewById(R.id.gridView);
		// Icon 0 opens a page screen directly.
		assertPage(ShowContentActivity.class, tap(main, grid, 0), "公开指南", "http://www.portal.example/wzsxxgk/szf/gkzn/");
		// button1 opens the more screen; only its Intent and startup are checked here.
		main.findViewById(R.id.button1).performClick();
		open(MoreViewActivity.class, shadowOf(main).getNextStartedActivity());
		// 公开年报 lists gknb/list.htm, whose count is getRecordNum(): the loaded rows are the total
		ContentListActivity report = open(ContentListActivity.class, tap(main, grid, 2));
		// numText reads (loaded/total).
		await(() -> "(2/2)".equals(text(report.findViewById(R.id.numText))));
		assertEquals("公开年报", text(report.findViewById(R.id.titleText)));
		assertEquals("2014年度报告 2015-03-31", text(row(report.findViewById(R.id.listView), 0)));
	}

	@Test
	public void columnsRouteByChildrenThenFlag() throws Exception {
		MainActivity main = startMain();
		// Icon 3 opens ZwDataActivity with no "item", so the top columns show.
		ZwDataActivity top = open(ZwDataActivity.class, tap(main, main.findViewById(R.id.gridView), 3));
		AdapterView<?> list = top.findViewById(R.id.listView);
		assertEquals("公开内容", text(top.findViewById(R.id.zwTitleText)));
		// ZwAdapter has no footer, so 19 is exactly the number of columns.
		assertEquals(19, list.getAdapter().getCount());
		assertEquals("领导介绍 机构设置 概况介绍", text(row(list, 0)) + " " + text(row(list, 1)) + " " + text(row(list, 2)));
		// Row 9 has children, so tapping it opens another ZwDataActivity listing those 7 children.
		ZwDataActivity finance = open(ZwDataActivity.class, tap(top, list, 9));
		assertEquals("财政信息", text(finance.findViewById(R.id.zwTitleText)));
		AdapterView<?> children = finance.findViewById(R.id.listView);
		assertEquals(7, children.getAdapter().getCount());
		assertEquals("财政预决算", text(row(children, 0)));
		assertBackFinishes(finance);
		// Row 2 has no children, so its tap passes the column whole as "item".
		assertEquals("概况介绍", ((ZwColumn) tap(top, list, 2).getSerializableExtra("item")).getTopic());
		// Row 0 opens the leaders, and row 1 a ContentListActivity given title, url and flag 1 as
		// plain extras.
		open(LeaderActivity.class, tap(top, list, 0));
		Intent organs = tap(top, list, 1);
		assertEquals(ContentListActivity.class.getName(), organs.getComponent().getClassName());
		assertEquals("机构设置", organs.getStringExtra("title"));
		assertEquals("http://xxgk.hainan.gov.cn/wzsxxgk/szf/sjgldxx/jgsz/", organs.getStringExtra("url"));
		assertEquals(1, organs.getIntExtra("flag", 0));
	}

	@Test
	public void documentListPagesToTheEndAndRefreshesWithoutDoubles() throws Exception {
		// With no extras, ZwDataActivity shows the top columns; row 2 opens that column's
		// documents.
		ZwDataActivity top = Robolectric.setupActivity(ZwDataActivity.class);
		ZwInfoListActivity docs = open(ZwInfoListActivity.class, tap(top, top.findViewById(R.id.listView), 2));
		AdapterView<?> list = docs.findViewById(R.id.listView);
		TextView num = docs.findViewById(R.id.numText);
		// The first page loads 20 of 23 documents, so the count of 21 is those rows plus the
		// footer.
		await(() -> "(20/23)".equals(num.getText().toString()));
		assertEquals("概况介绍", text(docs.findViewById(R.id.titleText)));
		assertEquals(21, list.getAdapter().getCount());
		// showing the footer loads list_1.htm, then asks for list_2.htm, which is missing
		assertEquals("正在加载...", text(row(list, 20)));
		// All 23 documents have arrived.
		await(() -> "(23/23)".equals(num.getText().toString()));
		assertEquals("概况23 2015-01-24", text(row(list, 22)));
		// The footer, now at position 23, shows its end text once loading is over.
		await(() -> "已全部加载".equals(text(row(list, 23))));
		// A pull reloads from the first page. The count back at 21 and (20/23) show the old rows
		// were dropped, not doubled.
		pullDown(list);
		await(() -> list.getAdapter().getCount() == 21);
		assertEquals("(20/23)", num.getText().toString());
		Intent intent = tap(docs, list, 0);
		// The page url is the column url followed by the list's relative link, with ./ kept as is.
		assertPage(ShowZwInfoActivity.class, intent, "概况1", "http://xxgk.hainan.gov.cn/wzsxxgk/24880/24883/./t1.htm");
		assertBackFinishes(docs);
	}

	@Test
	public void leadersShowOnceEachAfterARefreshAndOpenTheirPages() throws Exception {
		LeaderActivity leaders = Robolectric.setupActivity(LeaderActivity.class);
		AdapterView<?> list = leaders.findViewById(R.id.listView);
		// The leader list gets its adapter only after loading, so null means not loaded yet.
		await(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		// Spaces are collapsed because text() can double them.
		assertEquals("张三 市长", text(row(list, 0)).replaceAll(" +", " "));
		Leader first = (Leader) row(list, 0).getTag();
		Leader second = (Leader) row(list, 1).getTag();
		// Face urls are made absolute, either from the leader page's folder or from the site root.
		assertEquals("http://www.portal.example/wzsxxgk/szf/sjgldxx/ldjs/zs.jpg", first.getFace());
		assertEquals("http://www.portal.example/ls/", second.getUrl());
		assertEquals("http://www.portal.example/ls.jpg", second.getFace());
		// A refresh installs a new adapter, so comparing identity tells when it has landed; a
		// count of 2 shows nothing was appended.
		Object before = list.getAdapter();
		pullDown(list);
		await(() -> list.getAdapter() != before);
		assertEquals(2, list.getAdapter().getCount());
		assertPage(ShowLeaderActivity.class, tap(leaders, list, 0), "张三", "http://www.portal.example/wzsxxgk/szf/sjgldxx/ldjs/zs/");
		assertBackFinishes(leaders);
	}

	@Test
	public void missingPagesEndListsAndFailedLoadsShowTheirError() throws Exception {
		stub.stop(0);
		// An empty folder, so every page request misses.
		stub = PortalStub.start("stubs/none");
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		AdapterView<?> list = main.findViewById(R.id.listView);
		// The head plus the end footer: a missing page ends the main list.
		await(() -> list.getAdapter().getCount() == 2);
		assertEquals("已全部加载", text(row(list, 1)));
		// a column whose first page is missing stops loading, and a refresh that meets it ends, so the
		// next pull fetches (and logs) list.htm again
		Intent intent = new Intent().putExtra("item", new ZwColumn("概况介绍", "http://xxgk.hainan.gov.cn/wzsxxgk/24880/24883/"));
		ZwInfoListActivity docs = Robolectric.buildActivity(ZwInfoListActivity.class, intent).setup().get();
		await(() -> docs.findViewById(R.id.loadLayout).getVisibility() == View.GONE);
		// Each round pulls again. Three log entries from ZwListView show the pulls kept fetching
		// after the missing page.
		await(() -> {
			pullDown(docs.findViewById(R.id.listView));
			return ShadowLog.getLogsForTag("ZwListView").size() >= 3;
		});
		stub.stop(0); // the proxy's port now refuses connections
		Robolectric.setupActivity(MainActivity.class);
		// A connection failure reaches the main screen as a toast of the exception text.
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("ConnectException"));
		// A failed load leaves both list screens showing the same text in infoText.
		for (Activity screen : new Activity[] { Robolectric.buildActivity(ZwInfoListActivity.class, intent).setup().get(),
				Robolectric.setupActivity(LeaderActivity.class) }) {
			await(() -> "没有数据。".equals(text(screen.findViewById(R.id.infoText))));
		}
	}

	@Test
	public void pushedNewsLoadsItsPageUnderTheRootUrl() {
		NewPush item = new NewPush();
		item.setRecurl("201311/t1.json");
		item.setTitle("机构设置");
		// rootURL ends in a slash, so plain concatenation gives a proper path.
		Intent intent = new Intent(Robolectric.setupActivity(MainActivity.class), ShowPushNewActivity.class)
				.putExtra("rootURL", "http://wanning.hainan.gov.cn/app/zhengwu/").putExtra("item", item);
		assertPage(ShowPushNewActivity.class, intent, "机构设置", "http://wanning.hainan.gov.cn/app/zhengwu/201311/t1.json");
	}

	@Test
	public void moreMenuClearsTheCacheShowsTheVersionAndExits() throws Exception {
		MainActivity main = startMain();
		main.findViewById(R.id.button1).performClick();
		MoreViewActivity more = open(MoreViewActivity.class, shadowOf(main).getNextStartedActivity());
		AdapterView<?> menu = more.findViewById(R.id.moreListView);
		NewPushDAO dao = new NewPushDAO(more);
		ContentValues push = new ContentValues();
		push.put("recurl", "201311/t1.json");
		// One push row and one cached file are made so that clearing the cache can be seen
		// removing both.
		dao.getWritableDatabase().insert("newpush", null, push);
		File file = new File(Environment.getExternalStorageDirectory(), GlobalValue.ONLINE_FILE_DIR + "/a.html");
		file.getParentFile().mkdirs();
		assertTrue(file.createNewFile());
		// Cancel first: the row and the file must survive it. Then confirm, which clears both.
		// Idling the looper lets the dialog's work finish before the next check.
		for (int button : new int[] { AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE }) {
			assertEquals(1, DatabaseUtils.queryNumEntries(dao.getReadableDatabase(), "newpush"));
			assertTrue(file.exists());
			tap(more, menu, 0);
			ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(0, DatabaseUtils.queryNumEntries(dao.getReadableDatabase(), "newpush"));
		assertFalse(file.exists());
		assertEquals("清除缓存成功.", ShadowToast.getTextOfLatestToast());
		tap(more, menu, 1);
		// The about row shows APP_VERSION in its dialog.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("版本：1.0"));
		// Declining the exit leaves the main screen and the process alone; confirming must finish
		// the main screen and kill the process.
		for (int button : new int[] { AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE }) {
			assertFalse(main.isFinishing() || ShadowProcess.wasKilled(Process.myPid()));
			tap(more, menu, 2);
			ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(main.isFinishing() && ShadowProcess.wasKilled(Process.myPid()));
		// The more screen's back button still finishes it afterwards.
		assertBackFinishes(more);
	}
}
