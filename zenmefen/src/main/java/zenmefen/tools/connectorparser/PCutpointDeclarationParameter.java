/*
 * Keeps the ordered inputs of one cutpoint declaration parameter, appended by the add method and
 * read back by position.
 */
package zenmefen.tools.connectorparser;

import java.util.Vector;

public class PCutpointDeclarationParameter {

    /**
     * The field is public, so other code can also change the list directly.
     */
    public Vector cutpointdeclarationparameterinput = new Vector();
    
    PCutpointDeclarationParameter(){}
    
    public void addCutpointDeclarationParameterInput(PCutpointDeclarationParameterInput aCutpointDeclarationParameterInput){
        cutpointdeclarationparameterinput.add(aCutpointDeclarationParameterInput);
    }
    
    public int getCutpointDeclarationParameterInputSize(){
        return cutpointdeclarationparameterinput.size();
    }
        
    /**
     * Valid indexes run from 0 to size minus one, and any other index makes Vector.elementAt throw
     * ArrayIndexOutOfBoundsException.
     */
    public PCutpointDeclarationParameterInput getCutpointDeclarationParameterInput(int aIndex){
        return (PCutpointDeclarationParameterInput)cutpointdeclarationparameterinput.elementAt(aIndex);
    }
        
}
