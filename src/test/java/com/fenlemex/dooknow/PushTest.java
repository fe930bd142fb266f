/*
 * Follows a notification through: a NOTIFICATION_OPENED broadcast reaches PushReceiver, which
 * starts PushViewer with the message id. PushViewer then loads the server's notify page for that
 * id and the current locale, with JavaScript on, and its return button closes it.
 */
package com.fenlemex.dooknow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PushTest
{
	@Test
	public void openedNotificationStartsPushViewer()
	{
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_MSG_ID, "42"));
		// The broadcast is delivered through the main looper, which must run before the started
		// activity can be read.
		ShadowLooper.idleMainLooper();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(PushViewer.class.getName(), started.getComponent().getClassName());
		assertEquals("42", started.getStringExtra(JPushInterface.EXTRA_MSG_ID));
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void pushViewerLoadsMessageAndReturns()
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushViewer.class).putExtra(JPushInterface.EXTRA_MSG_ID, "42");
		PushViewer viewer = Robolectric.buildActivity(PushViewer.class, intent).setup().get();
		WebView webView = viewer.findViewById(R.id.webView);
		// The zh-rCN qualifier is what adds hl=zh-CN next to mid=42.
		assertEquals("http://localhost:8080/mobile/notify_android.action?hl=zh-CN&mid=42", shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		viewer.findViewById(R.id.btnReturn).performClick();
		assertTrue(viewer.isFinishing());
	}
}
