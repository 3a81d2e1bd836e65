package com.pelderix.ads;

import com.admuing.danmaku.Danmaku;

class DanmakuHideTask implements Runnable
{
final UnityAdsListener unityListener;
DanmakuHideTask(UnityAdsListener unityListener)
{
	this.unityListener = unityListener;
}
@Override
public void run()
{
  // Runs on the UI thread once a Unity ad finishes.
  Danmaku.hide();
}
}
