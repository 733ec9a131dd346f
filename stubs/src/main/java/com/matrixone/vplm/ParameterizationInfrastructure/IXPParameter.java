/*
 * Stand-in for the PLM server's deployable XP parameter.
 */
package com.matrixone.vplm.ParameterizationInfrastructure;

public interface IXPParameter {

	String[] getArguments();

	int setArguments(String[] arguments);

	boolean isConflictual(IXPParameter otherParameter);

	boolean isDeployed();
}
