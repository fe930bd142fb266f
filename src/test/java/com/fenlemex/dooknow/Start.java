/*
 * Launches the app once on Wi-Fi, waits for the update check, and prints the loaded page and any
 * update dialog's message instead of asserting, for running by hand against the stub server.
 */
package com.fenlemex.dooknow;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start: launches the app on Wi-Fi against the running stubs/server/WebServer.java. */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void start() throws Exception
	{
		DooKnowMobile activity = DooKnowMobileTest.launch("WIFI", NetworkInfo.State.CONNECTED);
		VersionCheckTest.awaitUpdateCheck();
		System.out.println("Loaded: " + DooKnowMobileTest.loadedUrl(activity));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if(dialog != null) System.out.println("Update dialog: " + shadowOf(dialog).getMessage());
	}
}
