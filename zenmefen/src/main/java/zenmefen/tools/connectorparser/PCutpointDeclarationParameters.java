/*
 * Keeps the ordered parameters of a cutpoint declaration, appended by the add method and read back
 * by position.
 */
package zenmefen.tools.connectorparser;

import java.util.Vector;

public class PCutpointDeclarationParameters {

    public Vector cutpointdeclarationparameters = new Vector();
    
    PCutpointDeclarationParameters(){}
    
    public void addCutpointDeclarationParameter(PCutpointDeclarationParameter aCutpointDeclarationParameter){
        cutpointdeclarationparameters.add(aCutpointDeclarationParameter);
    }
    
    public int getCutpointDeclarationParametersSize(){
        return cutpointdeclarationparameters.size();
    }
    
    /**
     * Valid indexes run from 0 to size minus one, and any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public PCutpointDeclarationParameter getCutpointDeclarationParameter(int aIndex){
        return (PCutpointDeclarationParameter)cutpointdeclarationparameters.elementAt(aIndex);
    }
}
