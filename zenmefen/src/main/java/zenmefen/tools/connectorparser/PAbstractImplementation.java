/*
 * Pairs a cutpoint declaration with a jasco parser method, and reads the cutpoint's name, its
 * package-qualified class name and its unqualified class name from that declaration on every call
 * instead of storing copies.
 */
package zenmefen.tools.connectorparser;

import zenmefen.tools.jascoparser.PMethod;

/**
 * This class represents an provide or require otherwise known as: an abstract implementation
 *
 */
public class PAbstractImplementation {
    
    private PCutpointDeclaration hook;
    private PMethod abstractimplementation;

    /**
     * Neither argument is checked, so a null hook makes each cutpoint getter throw
     * NullPointerException.
     */
    PAbstractImplementation(PCutpointDeclaration hook, PMethod abstractimplementation) {
        this.hook = hook;
        this.abstractimplementation = abstractimplementation;
    }
    
    public String getCutpointName() {
        return hook.getCutpointDeclarationName();
    }
    
    public String getCutpointType() {
        return hook.getFullClassName();
    }
    
    public String getClassName() {
        return hook.getClassName();
    }

    public PMethod getAbstractImplementation() {
        return abstractimplementation;
    }

}
