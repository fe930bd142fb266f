/*
 * Tests the update check that the launcher runs on Wi-Fi, using a local HTTP server on port 8080
 * that records each request URI and replies with the current answer. A newer version must show a
 * dialog whose positive button opens the package link and kills the process; an equal version or a
 * non-JSON reply shows no dialog, and mobile data sends no request.
 */
package com.fenlemex.dooknow;

import static com.fenlemex.dooknow.DooKnowMobileTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Process;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest
{
	private HttpServer peer;
	/**
	 * A Vector, because the server thread adds entries while the test thread reads them.
	 */
	private final List<String> requests = new Vector<>();
	private String answer;

	@Before
	public void startPeer() throws Exception
	{
		// Binds the same fixed port as the stub WebServer, so these tests cannot start while that
		// server runs.
		peer = HttpServer.create(new InetSocketAddress("localhost", 8080), 0);
		peer.createContext("/", exchange -> {
			requests.add(exchange.getRequestURI().toString());
			byte[] body = answer.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		peer.start();
	}

	@After
	public void stopPeer()
	{
		peer.stop(0);
	}

	static void awaitUpdateCheck() throws InterruptedException
	{
		// Joins every thread that has a default Thread-N name, then runs the main looper so that
		// anything the check posted, such as a dialog, is processed.
		for(Thread thread : Thread.getAllStackTraces().keySet()) if(thread.getName().startsWith("Thread-")) thread.join();
		ShadowLooper.idleMainLooper();
	}

	private DooKnowMobile launchOnWifi() throws Exception
	{
		DooKnowMobile activity;
		// Vector.add locks the list itself, so holding this lock keeps the handler blocked in
		// requests.add until launch returns.
		synchronized(requests) // the peer answers once launch returns
		{
			activity = launch("WIFI", NetworkInfo.State.CONNECTED);
		}
		awaitUpdateCheck();
		return activity;
	}

	@Test
	public void newerVersionOffersUpdate() throws Exception
	{
		answer = "{\"package\":\"market://x\",\"version\":\"1.0.1\"}";
		DooKnowMobile activity = launchOnWifi();
		assertEquals("/mobile/versionCheck.action?k=" + activity.getString(R.string.UPGRADE_KEY) + "&p=com.fenlemex.dooknow", requests.get(0));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.updateMessage), shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("market://x", view.getDataString());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void noUpdateDialogWhenNotNewerOrBadAnswer() throws Exception
	{
		for(String body : new String[] { "{\"package\":\"market://x\",\"version\":\"1.0.0\"}", "<html>busy</html>" })
		{
			answer = body;
			DooKnowMobile activity = launchOnWifi();
			// The body is the failure message, so a failure shows which answer produced a dialog.
			assertNull(body, ShadowAlertDialog.getLatestAlertDialog());
			assertTrue(DooKnowMobileTest.loadedUrl(activity).startsWith("file:///android_asset/www/index.html?rid="));
		}
		// One request per launch shows that both answers were really fetched.
		assertEquals(2, requests.size());
	}

	@Test
	public void noRequestOnMobileData() throws Exception
	{
		launch("MOBILE", NetworkInfo.State.CONNECTED);
		awaitUpdateCheck();
		assertTrue(requests.isEmpty());
	}

	@Test
	public void isLatestVersionRules()
	{
		// From these cases, missing trailing parts count as zero, an empty latest version never
		// asks for an update, and parts compare as numbers, so 1.10 is newer than 1.9.
		assertTrue(VersionCheck.isLatestVersion("1.0.0", "1.0"));
		assertFalse(VersionCheck.isLatestVersion("1.0", "1.0.1"));
		assertTrue(VersionCheck.isLatestVersion("1.0.0", ""));
		assertTrue(VersionCheck.isLatestVersion("1.10", "1.9"));
	}
}
