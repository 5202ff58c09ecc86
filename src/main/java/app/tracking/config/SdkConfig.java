/*
 * Holds the SDK and protocol versions, and a cache period that is thirty times the default.
 */
package app.tracking.config;

import app.tracking.config.internal.Defaults;

public final class SdkConfig {
	
	public final static Version sdkVersion = new Version("1.9.3");
	
	public final static Version protocolVersion = new Version("1.3.0");
	
	public static final int cacheDays = Defaults.DEFAULT_CACHE_DAYS * 30;	
}
