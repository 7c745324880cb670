/*
 * Keeps one process-wide instance that maps each channel name to its current event sink. Handlers
 * store a sink when Flutter starts listening and remove it on cancel, and native code looks the
 * sink up by name to push events.
 */
package com.wellebex.driver.channel;

import io.flutter.plugin.common.EventChannel;

import java.util.HashMap;
import java.util.Map;

public class EventSinkManager {
	// 静态变量存储唯一实例
	private static final EventSinkManager instance = new EventSinkManager();

	// 私有构造函数防止外部实例化
	private EventSinkManager() {
	}

	public static EventSinkManager getInstance() {
		return instance;
	}

	// 保存EventSink的Map
	private final Map<String, EventChannel.EventSink> eventSinkMap = new HashMap<>();

	// 添加EventSink
	public void addEventSink(String channelId, EventChannel.EventSink eventSink) {
		// A second listen on the same id replaces the earlier sink.
		eventSinkMap.put(channelId, eventSink);
	}

	// 获取EventSink
	public EventChannel.EventSink getEventSink(String channelId) {
		// Returns null while nobody listens on that id, so callers must check before sending.
		return eventSinkMap.get(channelId);
	}

	// 移除EventSink
	public void removeEventSink(String channelId) {
		eventSinkMap.remove(channelId);
	}
}
