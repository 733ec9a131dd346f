/*
 * Stand-in for the PLM server's XP parameter store: each handler class keeps
 * its parameters as records in the stand-in database, so that a transaction's
 * abort puts them back too.
 */
package com.matrixone.vplm.ParameterizationInfrastructure;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import matrix.db.Context;
import stubs.PlmDatabase;
import stubs.PlmDatabase.XPRecord;

public abstract class XPHandlerBase {

	private final Context context;

	public XPHandlerBase() {
		this(null);
	}

	public XPHandlerBase(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public IXPParameter[] read(XPHandlerBase handler) {
		return handler.parameters(record -> !record.toBeDeleted);
	}

	/**
	 * Keeps each parameter as not deployed: a conflictual deployed one is marked
	 * to be deleted, a conflictual not deployed one is replaced.
	 *
	 * @return 0, or 1 when a stored parameter can't be rebuilt to compare with
	 */
	public int store(XPHandlerBase handler, IXPParameter[] parameters) {
		List<XPRecord> records = PlmDatabase.current().parameters;
		try {
			for (IXPParameter parameter : parameters) {
				for (XPRecord record : handler.records(stored -> !stored.toBeDeleted)) {
					if (parameter.isConflictual(build(record))) {
						if (record.deployed) {
							record.toBeDeleted = true;
						} else {
							records.remove(record);
						}
					}
				}
				records.add(new XPRecord(handler.getClass(), parameter.getClass(), parameter.getArguments().clone(), false, false));
			}
		} catch (IllegalStateException e) {
			return 1;
		}
		return 0;
	}

	public int setIsDeployed(IXPParameter[] parameters, boolean isDeployed) {
		for (XPRecord record : records(stored -> !stored.toBeDeleted)) {
			IXPParameter storedParameter = build(record);
			for (IXPParameter parameter : parameters) {
				if (parameter.isConflictual(storedParameter)) {
					record.deployed = isDeployed;
				}
			}
		}
		return 0;
	}

	public IXPParameter[] getNotDeployedParameters() {
		return parameters(record -> !record.toBeDeleted && !record.deployed);
	}

	public IXPParameter[] getToBeDeletedParameters() {
		return parameters(record -> record.toBeDeleted);
	}

	/**
	 * Removes the records that the parameters were read from.
	 */
	public int deleteParameters(IXPParameter[] parameters) {
		for (IXPParameter parameter : parameters) {
			PlmDatabase.current().parameters.remove(((XPParameterBase) parameter).record);
		}
		return 0;
	}

	public int deploy(XPHandlerBase handler) {
		PlmDatabase.current().parameters.removeAll(handler.records(record -> record.toBeDeleted));
		handler.records(record -> true).forEach(record -> record.deployed = true);
		return 0;
	}

	public int reset(XPHandlerBase handler) {
		PlmDatabase.current().parameters.removeAll(handler.records(record -> !record.deployed));
		handler.records(record -> true).forEach(record -> record.toBeDeleted = false);
		return 0;
	}

	public int getData(XPHandlerBase handler) {
		return 0;
	}

	private List<XPRecord> records(Predicate<XPRecord> filter) {
		List<XPRecord> records = new ArrayList<>();
		for (XPRecord record : PlmDatabase.current().parameters) {
			if (record.handler == getClass() && filter.test(record)) {
				records.add(record);
			}
		}
		return records;
	}

	private IXPParameter[] parameters(Predicate<XPRecord> filter) {
		List<IXPParameter> parameters = new ArrayList<>();
		for (XPRecord record : records(filter)) {
			parameters.add(build(record));
		}
		return parameters.toArray(new IXPParameter[0]);
	}

	/**
	 * Builds the parameter of a record anew through its class's no-argument constructor and setArguments.
	 *
	 * @throws IllegalStateException when it can't be built
	 */
	private static IXPParameter build(XPRecord record) {
		try {
			IXPParameter parameter = (IXPParameter) record.parameterClass.getDeclaredConstructor().newInstance();
			parameter.setArguments(record.arguments.clone());
			if (parameter instanceof XPParameterBase) {
				((XPParameterBase) parameter).record = record;
			}
			return parameter;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Stored parameter " + record.parameterClass.getName() + " can't be rebuilt.", e);
		}
	}
}
