/*
 * Supplies the event channel for navigation lat/lng callbacks. The sink sits in EventSinkManager
 * only between onListen and onCancel.
 */
package com.wellebex.driver.channel;

import com.wellebex.driver.constant.Constant;

import io.flutter.plugin.common.EventChannel;

public class OnNaviLatLngEventHandler implements EventChannelHandler{
	@Override
	public String getEventChannelName() {
		return Constant.EVENT_CHANNEL_CALLBACK_NAVI_LAT_LNG;
	}
	@Override
	public EventChannel.StreamHandler getStreamHandler() {
		return new EventChannel.StreamHandler() {
			@Override
			public void onListen(Object arguments, EventChannel.EventSink events) {
				// Stored under Constant.EVENT_CHANNEL_CALLBACK_NAVI_LAT_LNG, the same key a sender
				// must use to find it.
				EventSinkManager.getInstance().addEventSink(getEventChannelName(),events);
			}
			@Override
			public void onCancel(Object arguments) {
				EventSinkManager.getInstance().removeEventSink(getEventChannelName());
			}
		};
	}
}
