/*
 * Stand-in for the PLM server's XP parameter base class: a parameter read
 * back by XPHandlerBase knows the record it was read from and its deployed flag.
 */
package com.matrixone.vplm.ParameterizationInfrastructure;

import stubs.PlmDatabase;

public abstract class XPParameterBase implements IXPParameter {

	PlmDatabase.XPRecord record;

	public abstract String[] getArgumentsLabels();

	@Override
	public boolean isDeployed() {
		return record != null && record.deployed;
	}

	public String getDescription() {
		return getClass().getSimpleName();
	}

	/**
	 * @return the argument labels with their values
	 */
	public String getRawArguments() {
		String[] labels = getArgumentsLabels();
		String[] arguments = getArguments();
		StringBuilder raw = new StringBuilder();
		for (int i = 0; i < labels.length; i++) {
			raw.append(i == 0 ? "" : ", ").append(labels[i]).append('=').append(i < arguments.length ? arguments[i] : null);
		}
		return raw.toString();
	}
}
