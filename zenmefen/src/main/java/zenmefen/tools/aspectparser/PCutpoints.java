package zenmefen.tools.aspectparser;

import java.util.Vector;

/**
 * The hooks of an aspect, in the order they were declared.
 */
public class PCutpoints {

    private Vector cutpoints = new Vector();

    public void addCutpoint(PCutpoint aCutpoint) {
        cutpoints.add(aCutpoint);
    }

    public int getCutpointsSize() {
        return cutpoints.size();
    }

    public PCutpoint getCutpoint(int aIndex) {
        return (PCutpoint) cutpoints.elementAt(aIndex);
    }
}
