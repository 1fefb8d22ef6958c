/*
 * Orders hook elements by the execution number of their after part, lowest first, so the registry
 * runs after and after_throwing advice in that sequence once it sorts its hook vector.
 */
package zenmefen.runtime;

import zenmefen.runtime.connector.CutpointElement;
import zenmefen.runtime.connector.CutpointExecutionElement;

public class CutpointAfterComparator implements MyComparator{
    public int compare(Object object1, Object object2){
        CutpointElement c1 = (CutpointElement) object1;
        CutpointElement c2 = (CutpointElement) object2;
        CutpointExecutionElement ce1 = c1.getAfter();
        CutpointExecutionElement ce2 = c2.getAfter();
        // An element numbered 3 against one numbered 7 gives -1 and runs first; equal numbers give
        // 0, leaving their relative order to the sort.
        if (ce1.getExecutionNumber() < ce2.getExecutionNumber()) return -1;
        if (ce1.getExecutionNumber() > ce2.getExecutionNumber()) return 1;
        return 0;
    }
}
