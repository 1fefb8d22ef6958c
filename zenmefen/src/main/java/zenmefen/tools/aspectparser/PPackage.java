/*
 * Keeps a package name and the line it was declared on; the constructor fixes both, as there are
 * no setters.
 */
package zenmefen.tools.aspectparser;

/**
 * The package declaration of an aspect.
 */
public class PPackage {

    private String packagename;
    private int linenumber;

    public PPackage(String packagename, int linenumber) {
        this.packagename = packagename;
        this.linenumber = linenumber;
    }

    public String getPackageName() {
        return packagename;
    }

    public int getLineNumber() {
        return linenumber;
    }
}
