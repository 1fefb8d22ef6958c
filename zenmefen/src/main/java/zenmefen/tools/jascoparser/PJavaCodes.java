package zenmefen.tools.jascoparser;

import java.util.Vector;

/**
 * The Java members of an element, in the order they were read.
 */
public class PJavaCodes {

    private Vector javacodes = new Vector();

    public void addJavaCode(PJavaCode aJavaCode) {
        javacodes.add(aJavaCode);
    }

    public int getJavaCodesSize() {
        return javacodes.size();
    }

    public PJavaCode getJavaCode(int aIndex) {
        return (PJavaCode) javacodes.elementAt(aIndex);
    }
}
