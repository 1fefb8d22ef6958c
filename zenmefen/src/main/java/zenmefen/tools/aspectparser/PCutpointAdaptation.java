package zenmefen.tools.aspectparser;

import zenmefen.tools.jascoparser.IJAsCoParseElement;
import zenmefen.tools.jascoparser.PJavaCode;

/**
 * An adaptation (advice) of a hook. Its type is before, after, around, after_throwing,
 * after_returning, around_throwing or around_returning, set by the PCutpoint method that adds it.
 */
public class PCutpointAdaptation implements IJAsCoParseElement {

    private int line;
    private String type = null;
    private String name = null;
    /** the name of the argument of a throwing or returning adaptation */
    private String argname = null;
    private PJavaCode implementation = null;

    public PCutpointAdaptation(int line) {
        this.line = line;
    }

    public void setLine(int aLine) {
        this.line = aLine;
    }

    public int getLine() {
        return line;
    }

    void setType(String aType) {
        this.type = aType;
    }

    public String getType() {
        return type;
    }

    public void setName(String aName) {
        this.name = aName;
    }

    public String getName() {
        return name;
    }

    public void setArgName(String aArgName) {
        this.argname = aArgName;
    }

    public String getArgName() {
        return argname;
    }

    public void setCutpointAdaptationImplementation(PJavaCode aImplementation) {
        this.implementation = aImplementation;
    }

    public PJavaCode getCutpointAdaptationImplementation() {
        return implementation;
    }
}
