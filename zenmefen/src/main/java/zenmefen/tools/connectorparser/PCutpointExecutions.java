/*
 * Keeps a connector's cutpoint executions in insertion order and returns them by position.
 */
package zenmefen.tools.connectorparser;

import java.util.Vector;

public class PCutpointExecutions {

    public Vector cutpointexecutions = new Vector();
    
    PCutpointExecutions(){}
            
    public void addCutpointExecution(PCutpointExecution aCutpointExecution){
        cutpointexecutions.add(aCutpointExecution);
    }
    
    public int getCutpointExecutionsSize(){
        return cutpointexecutions.size();
    }
    
    /**
     * An index outside 0 to size minus one throws ArrayIndexOutOfBoundsException.
     */
    public PCutpointExecution getCutpointExecution(int aIndex){
        return (PCutpointExecution)cutpointexecutions.elementAt(aIndex);
    }    
    
}
