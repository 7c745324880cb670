/*
 * Registers one Flutter EventChannel for each handler given, on the engine's binary messenger.
 * Each channel takes its name and its stream handler from that handler.
 */
package com.wellebex.driver.channel;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.EventChannel;

import java.util.List;

public class EventChannelFactory {
	private FlutterEngine flutterEngine;
	public EventChannelFactory(FlutterEngine flutterEngine){
		this.flutterEngine = flutterEngine;
	}
    /**
     * An empty list registers nothing. The engine must already be set, or getDartExecutor() fails
     * here.
     */
    public void createEventChannels(List<EventChannelHandler> handlers){
        for(EventChannelHandler handler: handlers){
			EventChannel eventChannel = new EventChannel(flutterEngine.getDartExecutor().getBinaryMessenger(),handler.getEventChannelName());
			eventChannel.setStreamHandler(handler.getStreamHandler());
		}

	}
}
