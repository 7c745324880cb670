/*
 * Supplies the yaw event channel. Its sink is added to EventSinkManager on listen and removed on
 * cancel.
 */
package com.wellebex.driver.channel;

import com.wellebex.driver.constant.Constant;

import io.flutter.plugin.common.EventChannel;

public class OnYawEventHandler implements EventChannelHandler{
	@Override
	public String getEventChannelName() {
		return Constant.YAW_EVENT_CHANNEL;
	}

	@Override
	public EventChannel.StreamHandler getStreamHandler() {
		return new EventChannel.StreamHandler() {
			@Override
			public void onListen(Object arguments, EventChannel.EventSink events) {
				// Stored under Constant.YAW_EVENT_CHANNEL, which senders must use as the lookup
				// key.
				EventSinkManager.getInstance().addEventSink(getEventChannelName(),events);
			}

			@Override
			public void onCancel(Object arguments) {
				EventSinkManager.getInstance().removeEventSink(getEventChannelName());
			}
		};
	}
}
