/*
 * Starts PushViewer when a JPush notification is tapped, copying every extra of the broadcast,
 * such as the message id; any other action is ignored.
 */
package com.fenlemex.dooknow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

public class PushReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		if(JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction()))
		{
			Intent viewer = new Intent(context, PushViewer.class);
			viewer.putExtras(intent);
			// A receiver's context is not an activity, so starting an activity from it needs a new
			// task.
			viewer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(viewer);
		}
	}
}
