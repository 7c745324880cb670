/*
 * Supplies the route-calculation event channel. Its stream handler stores the sink in
 * EventSinkManager while Flutter listens and removes it on cancel.
 */
package com.wellebex.driver.channel;

import com.wellebex.driver.constant.Constant;

import io.flutter.plugin.common.EventChannel;

public class OnCalcRouteHandler implements EventChannelHandler {
	@Override
	public String getEventChannelName() {
		return Constant.CALC_EVENT_CHANNEL;
	}

	@Override
	public EventChannel.StreamHandler getStreamHandler() {
		return new EventChannel.StreamHandler() {
			@Override
			public void onListen(Object arguments, EventChannel.EventSink events) {
				// The key is the channel name, so senders fetch this sink with
				// Constant.CALC_EVENT_CHANNEL.
				EventSinkManager.getInstance().addEventSink(getEventChannelName(), events);
			}

			@Override
			public void onCancel(Object arguments) {
				EventSinkManager.getInstance().removeEventSink(getEventChannelName());
			}
		};
	}
}
