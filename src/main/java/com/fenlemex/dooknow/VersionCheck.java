/*
 * Asks the web server whether a newer build exists and, if so, offers an update dialog on the UI
 * thread. go blocks on network I/O, which is why DooKnowMobile calls it from a worker thread. It
 * stores the activity and the response's "package" value in static fields that the dialog's button
 * handler reads later. Any network, JSON or package-lookup failure is printed, and then no dialog
 * appears.
 */
package com.fenlemex.dooknow;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.fenlemex.common.StringUtils;

import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class VersionCheck
{
	static Activity mActivity;
	static String targetPackage;
	
	public static void go(Activity activity)
	{
		mActivity = activity;
		
		String pkg = mActivity.getPackageName();
		
		HttpClient client = new DefaultHttpClient();
		HttpParams params = client.getParams(); 			
		// Connect and read each time out after 3000 ms; a timeout ends in the outer catch.
		HttpConnectionParams.setConnectionTimeout(params, 3000);
		HttpConnectionParams.setSoTimeout(params, 3000);
		
		StringBuilder url = new StringBuilder();
		
		url.append(mActivity.getString(R.string.WEB_SERVER));
		url.append("/mobile/versionCheck.action");
		url.append("?k=");
		url.append(mActivity.getString(R.string.UPGRADE_KEY));
		url.append("&p=");
		url.append(pkg);

		try
		{
			HttpGet httpGet = new HttpGet(url.toString());
			ResponseHandler<String>  responseHandler = new BasicResponseHandler();
			// BasicResponseHandler throws for status codes of 300 and above, which also lands in
			// the outer catch.
			String responseData = client.execute(httpGet, responseHandler);
					
			JSONObject obj;
			
			try
			{
				obj = new JSONObject(responseData);
			}
			catch (Exception e)
			{
				// An empty object makes the getString calls below throw JSONException, so
				// malformed responses end without a dialog.
				obj = new JSONObject();
			}
			
			targetPackage = obj.getString("package");
			String targetVersion = obj.getString("version");
			
			PackageInfo packInfo;
			
			packInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);

			if (!isLatestVersion(packInfo.versionName, targetVersion)) mActivity.runOnUiThread(() ->
			{
				// The request may finish after the activity has started closing, and showing a
				// dialog on a finishing activity is skipped.
				if (mActivity.isFinishing()) return;
				AlertDialog.Builder dial = new AlertDialog.Builder(mActivity);
				dial.setTitle(R.string.app_name);
				dial.setMessage(R.string.updateMessage);
	
				dial.setPositiveButton(R.string.btnUpdate, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int whichButton)
					{
						// The server's "package" value is used as the URI opened by the VIEW
						// intent.
						Uri uri = Uri.parse(targetPackage);
						Intent intent = new Intent("android.intent.action.VIEW", uri);
						PendingIntent pendingIntent = PendingIntent.getActivity(mActivity, 0, intent, 0);
	
						try
						{
							pendingIntent.send();
						}
						catch (PendingIntent.CanceledException e)
						{
							e.printStackTrace();
						}
						
						// The process is ended right after the intent is sent, so the app does not
						// keep running while the update opens.
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				});
				
				// A null listener means Cancel just dismisses the dialog.
				dial.setNegativeButton(R.string.btnCancel, null);
				dial.show();
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	static boolean isLatestVersion(String current, String target)
	{
		boolean isLatestVersion = true;
		
		// The dot-stripped copies are used only for the emptiness test. Inputs with no content
		// other than dots, such as "" or "...", are treated as up to date.
		String currentVer = current.replaceAll("\\.", "").trim();
		String targetVer = target.replaceAll("\\.", "").trim();
		
		if(currentVer.length() > 0 && targetVer.length() > 0)
		{ 
			String[] currentParts = current.trim().split("\\.");
			String[] targetParts = target.trim().split("\\.");
			
			int maxLength = Math.max(currentParts.length, targetParts.length);
			
			// compare part by part as numbers, a missing part of the shorter version counting as zero
			for(int i=0; i<maxLength; i++)
			{
				int currentPart = i < currentParts.length ? StringUtils.toInt(currentParts[i]) : 0;
				int targetPart = i < targetParts.length ? StringUtils.toInt(targetParts[i]) : 0;
				
				if(currentPart != targetPart)
				{
					// A current version of "1.2" against a target of "1.10" compares 2 with 10 and
					// returns false, so the update is offered. "1.2" against "1.2.0" finds no
					// difference and stays true. A non-numeric part counts as 0 through toInt.
					isLatestVersion = currentPart > targetPart;
					break;
				}
			}
		}
		
		return isLatestVersion;
	}
}
