package zenmefen.tools.jascoparser;

import java.util.Vector;

/**
 * A piece of Java code: its chunks, one per source line, each with the line it starts on.
 */
public class PJavaCode {

    private Vector code = new Vector();
    private Vector lines = new Vector();

    public void addJavaCode(String aCode, int line) {
        code.add(aCode);
        lines.add(new Integer(line));
    }

    public int getJavaCodeSize() {
        return code.size();
    }

    public String getJavaCode(int aIndex) {
        return (String) code.elementAt(aIndex);
    }

    public int getLineNumber(int aIndex) {
        return ((Integer) lines.elementAt(aIndex)).intValue();
    }
}
