/*
 * Represents one type-mapping parameter to the XP parameter framework. Its values live in a
 * TypeMappingXPParamArgument, exchanged as a five-string array whose positions match
 * ARGUMENTS_LABELS. Two parameters are treated as conflicting when they share integration name and
 * mapping id.
 */
package com.lanvebex.typemapping.infra;

import com.lanvebex.typemapping.data.TypeMappingConstants;
import com.lanvebex.typemapping.data.TypeMappingXPParamArgument;
import com.matrixone.vplm.ParameterizationInfrastructure.IXPParameter;
import com.matrixone.vplm.ParameterizationInfrastructure.XPParameterBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TypeMappingParameter extends XPParameterBase {
    /**
     * Null after the no-argument constructor until setArguments runs; every getter and
     * isConflictual dereferences it.
     */
    private TypeMappingXPParamArgument typeMappingXPParamArgument = null;
    

    /**
     * Label order must match the positions in getArguments and the indices read by setArguments.
     */
    private static final List<String> ARGUMENTS_LABELS = Collections.unmodifiableList(Arrays.asList(TypeMappingConstants.CONNECTOR,TypeMappingConstants.MAPPING_TYPE,TypeMappingConstants.MAPPING_ID,TypeMappingConstants.CAD_TYPE,TypeMappingConstants.ENOVIA_TYPES));

    public TypeMappingParameter() {
        super();
    }

    public TypeMappingParameter(TypeMappingXPParamArgument typeMappingXPParamArgument) {
        this.typeMappingXPParamArgument = typeMappingXPParamArgument;
    }

    public TypeMappingXPParamArgument getTypeMappingXPParamArgument() {
        return this.typeMappingXPParamArgument;
    }

    public String getConnector() {
        return this.typeMappingXPParamArgument.getIntegrationName();
    }
    
    public String getMappingId() {
        return this.typeMappingXPParamArgument.getMappingId();
    }

    public String getEnoviaTypes() {
        return this.typeMappingXPParamArgument.getEnoviaTypes();
    }

    @Override
    public String toString() {
        return "XCADTypeMappingParameter {\n" + "\tdescription : " + getDescription() + ",\n" + "\targuments : "
                + getRawArguments() + "\n" + "}";
    }

    public String[] getArgumentsLabels() {
        // Builds a fresh array on each call, so callers cannot alter the shared label list.
        return ARGUMENTS_LABELS.toArray(new String[ARGUMENTS_LABELS.size()]);
    }

    public String[] getArguments() {
        return new String[] { this.typeMappingXPParamArgument.getIntegrationName(), this.typeMappingXPParamArgument.getMappingType(),
                this.typeMappingXPParamArgument.getMappingId(), this.typeMappingXPParamArgument.getCadType(),
                this.typeMappingXPParamArgument.getEnoviaTypes()};
    }

    public int setArguments(String[] arguments) {
        // Needs at least five elements, since fewer throws ArrayIndexOutOfBoundsException. Element
        // i fills the field labelled at position i; for example {"A","t","m1","c","e"} gives
        // integration name "A" and mapping id "m1". It always returns 0.
        this.typeMappingXPParamArgument = new TypeMappingXPParamArgument(arguments[0], arguments[1], arguments[2], arguments[3], arguments[4]);
        return 0;
    }

    /**
     * Only integration name and mapping id are compared. So ("A","m1") against ("A","m1") with a
     * different CAD type conflicts, while ("A","m2") does not. Any parameter of another class
     * yields false.
     */
    public boolean isConflictual(IXPParameter otherParameter) {
        boolean areConflictual = false;
        if (otherParameter instanceof TypeMappingParameter) {
            TypeMappingParameter typeMappingParameter = (TypeMappingParameter) otherParameter;

            TypeMappingXPParamArgument otherTypeMappingXPParamArgument = typeMappingParameter.getTypeMappingXPParamArgument();

            if (this.typeMappingXPParamArgument.getIntegrationName().equals(otherTypeMappingXPParamArgument.getIntegrationName())
                 && this.typeMappingXPParamArgument.getMappingId().equals(otherTypeMappingXPParamArgument.getMappingId()))
            {
                areConflictual = true;
            }

        }

        return areConflictual;
    }

}
