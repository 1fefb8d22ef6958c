/*
 * Holds one isApplicable test of a hook: the line it was read on, its name and its body; PCutpoint
 * collects these through addTest and returns them through getTest.
 */
package zenmefen.tools.aspectparser;

import zenmefen.tools.jascoparser.IJAsCoParseElement;
import zenmefen.tools.jascoparser.PJavaCode;

/**
 * An isApplicable test of a hook.
 */
public class PCutpointTest implements IJAsCoParseElement {

    private int line;
    private String name = null;
    /**
     * Null until setImplementation is called, so a reader of getImplementation must allow a test
     * with no body.
     */
    private PJavaCode implementation = null;

    public PCutpointTest(int line) {
        this.line = line;
    }

    public void setLine(int aLine) {
        this.line = aLine;
    }

    public int getLine() {
        return line;
    }

    public void setName(String aName) {
        this.name = aName;
    }

    public String getName() {
        return name;
    }

    public void setImplementation(PJavaCode aImplementation) {
        this.implementation = aImplementation;
    }

    public PJavaCode getImplementation() {
        return implementation;
    }
}
