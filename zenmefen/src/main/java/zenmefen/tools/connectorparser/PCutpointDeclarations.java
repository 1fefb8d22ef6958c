/*
 * Keeps a connector's cutpoint declarations in insertion order and returns them by position.
 */
package zenmefen.tools.connectorparser;

import java.util.Vector;

public class PCutpointDeclarations {

    public Vector cutpointdeclarations = new Vector();
    
    PCutpointDeclarations(){}
    
    public void addCutpointDeclaration(PCutpointDeclaration aCutpointDeclaration){
        cutpointdeclarations.add(aCutpointDeclaration);
    }
    
    public int getCutpointDeclarationsSize(){
        return cutpointdeclarations.size();
    }
        
    /**
     * Returns a single declaration despite the plural name, and an index outside 0 to size minus
     * one throws.
     */
    public PCutpointDeclaration getCutpointDeclarations(int aIndex){
        return (PCutpointDeclaration)cutpointdeclarations.elementAt(aIndex);
    }   
    
}
