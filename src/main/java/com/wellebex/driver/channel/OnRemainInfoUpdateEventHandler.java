/*
 * Supplies the event channel for remaining-info updates on the navigation screen. The sink is
 * registered in EventSinkManager on listen and dropped on cancel.
 */
package com.wellebex.driver.channel;

import com.wellebex.driver.constant.Constant;

import io.flutter.plugin.common.EventChannel;

public class OnRemainInfoUpdateEventHandler implements EventChannelHandler {
	@Override
	public String getEventChannelName() {
		return Constant.REMAININFO_UPDATE_EVENT_CHANNEL;
	}

	@Override
	public EventChannel.StreamHandler getStreamHandler() {
		return new EventChannel.StreamHandler() {
			@Override
			public void onListen(Object arguments, EventChannel.EventSink events) {
				// Senders look this sink up with Constant.REMAININFO_UPDATE_EVENT_CHANNEL, and get
				// null after onCancel.
				EventSinkManager.getInstance().addEventSink(getEventChannelName(), events);
			}

			@Override
			public void onCancel(Object arguments) {
				EventSinkManager.getInstance().removeEventSink(getEventChannelName());
			}
		};
	}
}
