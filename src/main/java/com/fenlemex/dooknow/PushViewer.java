/*
 * Shows a push notification's page in a WebView. The message ID from the launching intent's extras
 * and the device locale are added as query parameters to the server's notify page, and the return
 * button closes the activity.
 */
package com.fenlemex.dooknow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import cn.jpush.android.api.JPushInterface;

import com.fenlemex.common.StringUtils;

import java.util.Locale;

public class PushViewer extends Activity
{
	protected ImageButton btnReturn;
	protected WebView webView;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_viewer);
		
		btnReturn = findViewById(R.id.btnReturn);
		btnReturn.setVisibility(View.VISIBLE);
		btnReturn.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View v)
			{
				finish();
			}
        });
		
		Bundle bundle = getIntent().getExtras();
		
		// A missing message ID becomes "" through StringUtils.toString, so the URL ends in "mid=".
		String mid = StringUtils.toString(bundle.getString(JPushInterface.EXTRA_MSG_ID));
		
		Configuration cfg = getResources().getConfiguration();
	    Locale loc = cfg.locale;
	    String locale = loc.toString();
	      
		webView = findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
				
		// The locale is rewritten in tag form, so en_US is sent as hl=en-US.
		String url = getString(R.string.WEB_SERVER) + "/mobile/notify_android.action?hl=" + locale.replace("_", "-") + "&mid=" + mid;
		webView.loadUrl(url);
	}
}
