package zenmefen.tools.jascoparser;

/**
 * An import declaration, "a.b.C" or "a.b.*", with the line it was read on.
 */
public class PImport {

    private String importname;
    private int line;

    public PImport(String importname, int line) {
        this.importname = importname;
        this.line = line;
    }

    public String getImportName() {
        return importname;
    }
}
