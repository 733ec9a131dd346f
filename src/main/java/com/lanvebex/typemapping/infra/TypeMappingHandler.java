/*
 * Handles type-mapping parameters by passing each operation to XPHandlerBase with itself as the
 * handler. Both deploy paths first pass parameters to TypeMappingGCOMgmt.update and only then do
 * the deploy bookkeeping.
 */
package com.lanvebex.typemapping.infra;

import com.lanvebex.typemapping.mgmt.TypeMappingGCOMgmt;
import com.matrixone.vplm.ParameterizationInfrastructure.IXPParameter;
import com.matrixone.vplm.ParameterizationInfrastructure.XPHandlerBase;

import matrix.db.Context;

public class TypeMappingHandler extends XPHandlerBase {

    public TypeMappingHandler() {
        super();
    }

    public TypeMappingHandler(Context context) {
        super(context);
    }

    public IXPParameter[] read() {
        return super.read(this);
    }

    public int store(IXPParameter[] parameterArray) {
        return super.store(this, parameterArray);
    }

    public int deploy() {
    	 // Reads the not-deployed set before super.deploy runs, so update receives the parameters
    	 // still waiting to be deployed.
    	 IXPParameter[] parameterArray = getNotDeployedParameters();
    	 try
		 {
			TypeMappingGCOMgmt.update(getContext(), parameterArray);
		 }
		 catch (Exception e)
		 {
			e.printStackTrace();
		 }
       return super.deploy(this);
    }

    /**
     * Here an exception from update propagates and skips both later steps. Otherwise each step is
     * attempted, and the result is 1 if either returns nonzero, else 0.
     */
    public int deploy(IXPParameter[] parameterArray) throws Exception {
    	TypeMappingGCOMgmt.update(getContext(), parameterArray);
        int retval = 0;
        
        // delete all parameters marked as to be deleted
        if (this.deleteParameters(this.getToBeDeletedParameters()) != 0) {
            retval = 1;
        }        
        // Set to true "isDeployed" variable
        if (this.setIsDeployed(parameterArray, true) != 0) {
            retval = 1;
        }

        return retval;
    }

    public int getData() {
        return super.getData(this);
    }

    public int reset() {
        return super.reset(this);
    }

    public int setIsDeployed(IXPParameter[] oParameterArray, boolean isDeployed) {
        return super.setIsDeployed(oParameterArray, isDeployed);
    }

    public IXPParameter[] getNotDeployedParameters() {
        return super.getNotDeployedParameters();
    }

}
