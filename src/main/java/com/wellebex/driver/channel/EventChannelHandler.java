/*
 * Pairs a channel name with the stream handler that EventChannelFactory attaches to the channel of
 * that name.
 */
package com.wellebex.driver.channel;

import io.flutter.plugin.common.EventChannel;

public interface EventChannelHandler {
	public String getEventChannelName();
	public EventChannel.StreamHandler getStreamHandler();
}
