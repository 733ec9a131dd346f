package com.lanvebex.typemapping.mgmt;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class is used to set-up common logger for entire project.
 *
 *
 */
public class TypeMappingLogMgmt {

	/**
	 * Every class shares this one named logger, so a single logging configuration entry controls
	 * all their output.
	 */
	private static final String POWERBYUX_LOGGER = "PowerByUX_Logger";

	/***
	 * Provides the logger to use for logging
	 *
	 * @return A logger
	 */
	public static Logger getLogger() {
		return LoggerFactory.getLogger(POWERBYUX_LOGGER);
	}
}
