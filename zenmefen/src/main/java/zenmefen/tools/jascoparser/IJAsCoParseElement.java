package zenmefen.tools.jascoparser;

/**
 * An element of a parse tree that knows the source line it was declared on.
 */
public interface IJAsCoParseElement {

    /**
     * @return the line of the element in its file, -1 when it has none
     */
    public int getLine();
}
