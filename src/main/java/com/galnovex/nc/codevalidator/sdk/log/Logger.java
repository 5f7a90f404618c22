package com.galnovex.nc.codevalidator.sdk.log;

/**
 * Static log calls, handed on to java.util.logging: debug at FINE, error at SEVERE.
 */
public class Logger {
	private static final java.util.logging.Logger LOGGER = java.util.logging.Logger.getLogger("com.galnovex.nc.codevalidator");

	public static void debug(String message) {
		// FINE is below java.util.logging's default INFO level, so debug output is hidden unless
		// the level is lowered.
		LOGGER.fine(message);
	}

	public static void error(String message) {
		LOGGER.severe(message);
	}
}
