/*
 * Supplies timeout and retry settings; createDefault returns an anonymous subclass with 2000 for
 * each of the three timeouts and retry turned off.
 */
package com.weltalia.cloth.http.callback;

@Deprecated
public class SuperNetworkConfig {
	@Deprecated
	public static SuperNetworkConfig createDefault() {
		return new SuperNetworkConfig() {
			@Override
			public long getConnectTimeout() {
				return 2000;
			}

			@Override
			public long getReadTimeout() {
				return 2000;
			}

			@Override
			public long getWriteTimeout() {
				return 2000;
			}

			@Override
			public boolean isRetryEnabled() {
				return false;
			}
		};
	}

	@Deprecated
	public long getConnectTimeout() {
		// throw null raises a NullPointerException, so every getter must be overridden before a
		// config is used.
		throw null;
	}

	@Deprecated
	public long getReadTimeout() {
		throw null;
	}

	@Deprecated
	public long getWriteTimeout() {
		throw null;
	}

	@Deprecated
	public boolean isRetryEnabled() {
		throw null;
	}
}
