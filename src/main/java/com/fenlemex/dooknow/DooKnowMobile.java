/*
 * Main Cordova activity that starts the push SDK, checks connectivity and loads the web app with
 * the device's push registration ID and server host as query parameters. On a connected Wi-Fi
 * network it starts a background version check. With no active or no connected network it shows a
 * toast and loads a bundled offline page instead. Exiting takes two back presses within two
 * seconds, and resume and pause are forwarded to the push SDK.
 */
package com.fenlemex.dooknow;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import org.apache.cordova.CordovaActivity;

public class DooKnowMobile extends CordovaActivity
{
	private long mExitTime;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
        ConnectivityManager cm = (ConnectivityManager)getSystemService(DooKnowMobile.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();    

        JPushInterface.setDebugMode(BuildConfig.DEBUG); 
        // Push setup runs before the Cordova activity is created, so a registration ID can be read
        // later in this method.
        JPushInterface.init(this);               
		
        super.onCreate(savedInstanceState);
        // init sets up the web view that loadUrl below relies on.
        super.init();
        
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
        {
          StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
          StrictMode.setThreadPolicy(policy);
        }

        String registrationID = JPushInterface.getRegistrationID(getApplicationContext());
        
        String url = super.launchUrl;
        // The same query string is appended to the offline page as well as the launch URL.
        String param = "?rid=" + registrationID + "&host=" + getString(R.string.WEB_SERVER);
        
        if(ni != null)
        {
	        NetworkInfo.State st = ni.getState(); 
	        String type = ni.getTypeName();    
				
			if(st.equals(NetworkInfo.State.CONNECTED))
			{
				if("WIFI".equalsIgnoreCase(type))
				{
					// check for updates only on Wi-Fi, off the UI thread
					new Thread(() -> VersionCheck.go(DooKnowMobile.this.getActivity())).start();
				}
			}
			else
			{
				Toast.makeText(this, R.string.offlineMessage, Toast.LENGTH_SHORT).show();
				url = "file:///android_asset/www/no_network.html";
			}
        }
        else
        {
			Toast.makeText(this, R.string.offlineMessage, Toast.LENGTH_SHORT).show();
			url = "file:///android_asset/www/no_network.html";
        }
		super.loadUrl(url + param);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{		
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			// mExitTime starts at 0, so the first press always shows the hint. A second press
			// within 2000 ms finishes the activity.
			if(2000 < System.currentTimeMillis() - mExitTime)
			{
				Toast.makeText(this, R.string.returnMessage, Toast.LENGTH_SHORT).show();
				mExitTime =  System.currentTimeMillis(); 
			}
			else
			{
				finish();
			}
			// The back key is consumed either way, so the default back behaviour never runs.
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
    protected void onResume()
	{
    	JPushInterface.onResume(this);
    	super.onResume();
    }
    
	@Override
    protected void onPause()
	{
    	JPushInterface.onPause(this);
    	super.onPause();
    }
}
