/*
 * Integer codes for network state changes, overall, Wi-Fi and mobile, where each closed code is
 * one below its opened code.
 */
package com.seltelor.network;

public class MessageWhat {
	/**
	 * 网络已经打开
	 */
	public static final int NETWORK_OPENED = 0x80000009;
	/**
	 * 网络已经关闭
	 */
	public static final int NETWORK_CLOSED = 0x80000008;
	/**
	 * 通过wi-fi连接网络
	 */
	public static final int NETWORK_WIFI_OPENED = 0x8000000B;
	/**
	 * wi-fi网络已经关闭
	 */
	public static final int NETWORK_WIFI_CLOSED = 0x8000000A;
	/**
	 * 通过移动网络连接数据连接
	 */
	public static final int NETWORK_MOBILE_OPENED = 0x8000000D;
	/**
	 * 移动网络已经关闭
	 */
	public static final int NETWORK_MOBILE_CLOSED = 0x8000000C;

}
