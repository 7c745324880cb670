/*
 * Supplies the event channel named ON_START_YAWING_CHANNEL. The sink is kept in EventSinkManager
 * while Flutter listens.
 */
package com.wellebex.driver.channel;

import com.wellebex.driver.constant.Constant;

import io.flutter.plugin.common.EventChannel;

public class OnStartYawingEventHandler implements EventChannelHandler{
	@Override
	public String getEventChannelName() {
		return Constant.ON_START_YAWING_CHANNEL;
	}

	@Override
	public EventChannel.StreamHandler getStreamHandler() {
		return new EventChannel.StreamHandler() {
			@Override
			public void onListen(Object arguments, EventChannel.EventSink events) {
				// Keyed by the channel name, so a later listen replaces the stored sink.
				EventSinkManager.getInstance().addEventSink(getEventChannelName(),events);

			}

			@Override
			public void onCancel(Object arguments) {
				EventSinkManager.getInstance().removeEventSink(getEventChannelName());

			}
		};
	}
}
