/*
 * Runs the launcher activity under Robolectric with a faked active network and checks the start
 * page, the offline page with its toast, and leaving on a second back press. VersionCheckTest and
 * Start reuse the static helpers, so changing them changes those tests too.
 */
package com.fenlemex.dooknow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DooKnowMobileTest
{
	/**
	 * The active network is set before the activity is built, so it is in place when setup creates
	 * the activity; a null state means there is no active network.
	 */
	static DooKnowMobile launch(String type, NetworkInfo.State state) throws Exception
	{
		Context app = RuntimeEnvironment.getApplication();
		NetworkInfo network = state == null ? null : ShadowNetworkInfo.newInstance(null, 0, 0, true, state);
		// The shadow factory takes no type name, so it is set by reflection; VersionCheckTest
		// depends on WIFI versus MOBILE here.
		if(network != null) ReflectionHelpers.setField(network, "mTypeName", type);
		shadowOf((ConnectivityManager)app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class comes from the manifest's launcher intent, so whichever DooKnowMobile subclass
		// is the launcher gets tested.
		Class<? extends DooKnowMobile> activity = Class.forName(launcher.getComponent().getClassName()).asSubclass(DooKnowMobile.class);
		return Robolectric.buildActivity(activity, launcher).setup().get();
	}

	static String loadedUrl(DooKnowMobile activity)
	{
		// Expects the web view to be the first child of the content frame, which is where
		// CordovaActivity.init puts it.
		return shadowOf((WebView)((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl();
	}

	static String query()
	{
		return "?rid=" + JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication()) + "&host=http://localhost:8080";
	}

	@Test
	public void onlineLoadsStartPageWithRegistrationId() throws Exception
	{
		DooKnowMobile activity = launch("MOBILE", NetworkInfo.State.CONNECTED);
		// Without an id the query is 32 characters long, so this proves an id was set; the stub's
		// id adds 32 hex digits.
		assertTrue(query().length() > 40);
		assertEquals("file:///android_asset/www/index.html" + query(), loadedUrl(activity));
	}

	@Test
	public void offlineLoadsNoNetworkPage() throws Exception
	{
		// A missing network (null) and a disconnected one must both lead to the offline page, and
		// the query is still appended.
		for(NetworkInfo.State state : new NetworkInfo.State[] { null, NetworkInfo.State.DISCONNECTED })
		{
			DooKnowMobile activity = launch("MOBILE", state);
			assertEquals("file:///android_asset/www/no_network.html" + query(), loadedUrl(activity));
			assertEquals(activity.getString(R.string.offlineMessage), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void backTwiceWithinTwoSecondsCloses() throws Exception
	{
		DooKnowMobile activity = launch("MOBILE", NetworkInfo.State.CONNECTED);
		// The first full press only shows the hint; the second press's key-down alone finishes the
		// activity.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(activity.getString(R.string.returnMessage), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}
}
