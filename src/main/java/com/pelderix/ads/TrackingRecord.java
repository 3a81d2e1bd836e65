/*
 * Holds one tracking event and renders it through toString as a JSON object text. String fields
 * pass through EscapeUtil.escapeJson, while numeric fields are written as quoted strings.
 */
package com.pelderix.ads;

import java.util.ArrayList;

public class TrackingRecord {
	private int version;
	private int type;
	private String appId;
	private String deviceId;
	private String userAgent;
	private String clickId;
	private long startTime;
	private int status;
	private String errorInfo;
	private int retries = 0;
	
	/**
	 * Returns the live list rather than a copy, so entries callers add to it appear in later
	 * toString output.
	 */
	public ArrayList<UriRecord> getNavs() {
		return navs;
	}

	public void setIsVpn(int isVpn) {
		this.isVpn = isVpn;
	}

	private ArrayList<UriRecord> navs = new ArrayList<UriRecord>();

	public void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
	}

	private int isVpn;

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("{");
		// Numeric values are wrapped in quotes, so a type of 3 is written as "type":"3".
		builder.append("\"type\":\"").append(type).append("\"");
		builder.append(", \"v\":\"").append(version).append("\"");
		builder.append(", \"isvpn\":\"").append(isVpn).append("\"");
		builder.append(", \"app_id\":\"").append(EscapeUtil.escapeJson(appId)).append("\"");
		builder.append(", \"ua\":\"").append(EscapeUtil.escapeJson(userAgent)).append("\"");
		builder.append(", \"click_id\":\"").append(EscapeUtil.escapeJson(clickId)).append("\"");
		builder.append(", \"device_id\":\"").append(EscapeUtil.escapeJson(deviceId)).append("\"");
		builder.append(", \"start_time\":\"").append(startTime).append("\"");
		builder.append(", \"status\":\"").append(status).append("\"");
		builder.append(", \"errorInfo\":\"").append(EscapeUtil.escapeJson(errorInfo)).append("\"");
		// Left unquoted: the list prints as [a, b] using each UriRecord's own toString.
		builder.append(", \"navs\":").append(navs);
		builder.append("}");
		return builder.toString();
	}
}
