package zenmefen.tools.jascoparser;

/**
 * An element of a parse tree that holds Java members, as read by ZenmefenParser.parseJavaCode.
 */
public interface IJavaCodeHolder {

    public void addJavaCode(PJavaCode code);
}
