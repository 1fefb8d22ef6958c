package zenmefen.tools.aspectparser;

import java.util.Vector;

/**
 * A method of a hook constructor, as "m(..args)" or "void m(Object o)": its name, return type
 * (null when none is given) and arguments. An argument written "..args" has the type
 * "multipleelements".
 */
public class PCutpointConstructorMethod {

    private String methodname = null;
    private String returntype = null;
    private Vector argumentnames = new Vector();
    private Vector argumenttypes = new Vector();

    public void setCutpointConstructorMethodName(String aName) {
        this.methodname = aName;
    }

    public String getCutpointConstructorMethodName() {
        return methodname;
    }

    public void setReturnType(String aType) {
        this.returntype = aType;
    }

    public String getReturnType() {
        return returntype;
    }

    public void addArgument(String aName, String aType) {
        argumentnames.add(aName);
        argumenttypes.add(aType);
    }

    public int getArgumentsSize() {
        return argumentnames.size();
    }

    public String getArgumentName(int aIndex) {
        return (String) argumentnames.elementAt(aIndex);
    }

    public String getArgumentType(int aIndex) {
        return (String) argumenttypes.elementAt(aIndex);
    }
}
