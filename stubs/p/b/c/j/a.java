package p.b.c.j;

import org.koin.core.parameter.ParametersHolder;

/**
 * Short name under which the code writes Koin's definition parameters (Koin 2.2's
 * DefinitionParameters, org.koin.core.parameter.ParametersHolder in Koin 3.1): it carries the real
 * parameters that Koin hands to a definition.
 */
public final class a {
    private final ParametersHolder parameters;

    public a(ParametersHolder parameters) {
        this.parameters = parameters;
    }

    public ParametersHolder getParameters() {
        return parameters;
    }
}
