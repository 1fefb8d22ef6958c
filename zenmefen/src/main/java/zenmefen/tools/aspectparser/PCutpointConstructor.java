package zenmefen.tools.aspectparser;

import zenmefen.runtime.aspect.PCutpointConstructorApplicationDesignator;
import zenmefen.tools.jascoparser.IJAsCoParseElement;

import java.util.Iterator;
import java.util.Vector;

/**
 * The constructor of a hook: its methods, its body as text and the designator parsed from it.
 */
public class PCutpointConstructor implements IJAsCoParseElement {

    private int line = -1;
    private Vector methods = new Vector();
    private String body = null;
    private PCutpointConstructorApplicationDesignator designator = null;

    public void setLine(int aLine) {
        this.line = aLine;
    }

    public int getLine() {
        return line;
    }

    public void addCutpointConstructorMethod(PCutpointConstructorMethod aMethod) {
        methods.add(aMethod);
    }

    public Iterator getCutpointConstructorMethods() {
        return methods.iterator();
    }

    /**
     * @return the position of the constructor method with the given name, -1 when there is none
     */
    public int getNumberTag(String aName) {
        for (int i = 0; i < methods.size(); i++) {
            if (((PCutpointConstructorMethod) methods.elementAt(i)).getCutpointConstructorMethodName().equals(aName)) {
                return i;
            }
        }
        return -1;
    }

    public void setConstructorBody(String aBody) {
        this.body = aBody;
    }

    public String getConstructorBody() {
        return body;
    }

    public void setConstructorApplicationDesignator(PCutpointConstructorApplicationDesignator aDesignator) {
        this.designator = aDesignator;
    }

    public PCutpointConstructorApplicationDesignator getConstructorApplicationDesignator() {
        return designator;
    }
}
