/*
 * Collects the string names shared with the Flutter side: method-channel names for pages,
 * event-channel names for navigation callbacks, and names of methods called across those channels.
 * A name only links the two sides when both use the same string, so changing a value here means
 * changing the matching name on the Flutter side too.
 */
package com.wellebex.driver.constant;

public class Constant {
	/**
	 * A plain key, unlike the page channel names below, which use a path-like
	 * "com.xiaoka.flutter/..." form.
	 */
	public static String SEND_FLUTTER_HOME_REFRESH = "send_flutter_home_refresh";
	/**
	 *  <p>CHANNEL_HOME_PAGE 首页 (MainActivity)</p> */
	public static String CHANNEL_HOME_PAGE = "com.xiaoka.flutter/home_page";
	/**
	 *  <p>CHANNEL_MORE_PAGE 更多页面</p> */
	public static String CHANNEL_MORE_PAGE = "com.xiaoka.flutter/more";
	/**
	 *  <p>CHANNEL_MESSAGE_PAGE 消息页面 </p>*/
	public static String CHANNEL_MESSAGE_PAGE = "com.xiaoka.flutter/message_page";
	/**
	 *  <p>CHANNEL_SAFE_CENTER_PAGE 安全中心页面 </p>*/
	public static String CHANNEL_SAFE_CENTER_PAGE = "com.xiaoka.flutter/safe_center_page";
	/**
	 *  <p>CHANNEL_INPUT_PHONE_PAGE 输入手机号页面</p> */
	public static String CHANNEL_INPUT_PHONE_PAGE = "com.xiaoka.flutter/input_phone";
	/**
	 *  <p>CHANNEL_CONFIRM_BILL_PAGE 账单确认页面</p> */
	public static String CHANNEL_CONFIRM_BILL_PAGE = "com.xiaoka.flutter/confirm_bill_page";
	/**
	 *  <p>CHANNEL_PAGE_CHAT_PAGE 聊天页面</p> */
	public static String CHANNEL_PAGE_CHAT_PAGE = "com.xiaoka.flutter/page_chat";
	/**
	 *  <p>CHANNEL_SETTLEMENT_PAGE 结算页面</p> */
	public static String CHANNEL_SETTLEMENT_PAGE = "com.xiaoka.flutter/page_settlement";
	/**
	 * 导航界面的左下角和右边  */
	public static String CHANNEL_NAVI_BOTTOM_PAGE = "com.xiaoka.flutter/page_navi_bottom";
	/**
	 * OnStartYawingEventHandler uses this as its channel name, and EventSinkManager uses it as the
	 * key for that channel's sink.
	 */
	public static String ON_START_YAWING_CHANNEL = "ON_START_YAWING_CHANNEL";

	/**
	 * Final, unlike most fields here, so it cannot be reassigned at runtime.
	 */
	public static final String PRE_VIEW_MODE = "PreViewMode";

	/**
	 * 导航界面左下角信息更新通道	 */
	public static String REMAININFO_UPDATE_EVENT_CHANNEL = "com.xiaoka.flutter/page_navi_bottom_event_channel";
	/**
	 * Matched as an exact string by whichever side receives it, so case matters.
	 */
	public static final String SET_LAYOUT_HEIGHT="setLayoutHeight";

	//FLUTTER callback native lat lng
	public static String EVENT_CHANNEL_CALLBACK_NAVI_LAT_LNG="EVENT_CHANNEL_CALLBACK_NAVI_LAT_LNG";

	//=================调用flutter=========================
	public static final String BACK_TO_APP = "backToApp";
	/**
	 * Each method name below is compared by exact string, so "openMorePage" and "OpenMorePage"
	 * count as different methods.
	 */
	public static final String OPEN_MORE_PAGE_METHOD = "openMorePage";
	public static final String OPEN_MESSAGE_PAGE_METHOD = "openMessagePage";
	public static final String OPEN_SAFE_CENTER_PAGE_METHOD = "openSafeCenterPage";
	public static final String OPEN_INPUT_PHONE_PAGE_METHOD = "openInputPhonePage";
	public static final String OPEN_CONFIRM_BILL_PAGE_METHOD = "openConfirmBillPage";
	public static final String OPEN_CHAT_PAGE_METHOD = "openChatPage";
	/**
	 * 打开结算页面*/
	public static final String OPEN_SETTLEMENT_PAGE_METHOD = "openSettlementPage";
	public static final String SEND_NOTIFICATION_METHOD = "sendNotification";

	/**
	 * Matched as an exact string like the other method names.
	 */
	public static final String ADD_NIA_NODES_METHOD="addNiaNodes";

	//终点更改
	public static final String RESET_END_NODE_IN_NAVI_METHOD="resetEndNodeInNavi";
	/**
	 * Spelled with a leading capital, unlike the camelCase method names above it, and must be used
	 * exactly as spelled.
	 */
	public static final String DESTROY_NAVI = "DestroyNavi";

	/**
	 * Written in upper snake case, unlike the camelCase method names above it.
	 */
	public static final String GET_ROUTE_INFO_LISTS="GET_ROUTE_INFO_LISTS";



	/**
	 * OnCalcRouteHandler uses this as its channel name and as its sink key in EventSinkManager.
	 */
	public static String CALC_EVENT_CHANNEL ="CALC_EVENT_CHANNEL";

	/**
	 * OnYawEventHandler uses this as its channel name and as its sink key in EventSinkManager.
	 */
	public static String YAW_EVENT_CHANNEL ="YAW_EVENT_CHANNEL";
}
