package zenmefen.tools.jascoparser;

import java.util.Iterator;
import java.util.Vector;

/**
 * The imports of a file, in the order they were added.
 */
public class PImports {

    private Vector imports = new Vector();

    public void addImport(PImport aImport) {
        imports.add(aImport);
    }

    public Iterator getImports() {
        return imports.iterator();
    }
}
