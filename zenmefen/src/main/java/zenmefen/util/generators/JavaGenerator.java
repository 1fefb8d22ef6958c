/*
 * Base for generated Java elements, holding a name, a modifier bitmask, documentation, annotation
 * strings and an optional source line number. Its static helpers indent text and change the case
 * of a first letter. toString yields only the Javadoc block, which subclasses such as
 * ClassGenerator place before their own declaration.
 */
package zenmefen.util.generators;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Iterator;
import java.util.Vector;

public class JavaGenerator{
	
	public static final int NOLINE=-1;
	
	public static final String NEWLINE=System.getProperty("line.separator");
	public static final String TAB="	";
	
    private String name;
    private int modifiers = 0;
    private String documentation="";
	
	
    private Vector annotations = new Vector();
    /**
     * Stays NOLINE until setLineNo is called; hasLineNo compares against it.
     */
    private int lineno=NOLINE;

	public JavaGenerator(String name) {
		this.name=name;
	}
	/**
	 * Set line number for source code line correspondence.
	 *
	 * @param lineno line number in source code
	 */
    public void setLineNo(int lineno) {this.lineno=lineno;}
    public int getLineNo() {return lineno; }
    public boolean hasLineNo() {if (getLineNo()!=NOLINE) return true; else return false; }
			
    public Iterator getAnnotations() {return annotations.iterator();}
    
	public void addAnnotation(String a) {annotations.add(a);}
	
	public String getAnnotationsString() {
		
		String tmp="";
		Iterator i=getAnnotations();
		while (i.hasNext()) {
			String next=(String)i.next();
			tmp+=next+" ";
			
		}
		return tmp;
		
	}
	/**
	 * Bits accumulate with OR, so adding Modifier.PUBLIC (1) and then Modifier.STATIC (8) gives 9;
	 * setModifiers replaces them all.
	 */
	public void addModifier(int mod) {modifiers|=mod;}
	public int getModifiers() {return modifiers;}
	public void setModifiers(int i) {modifiers=i;}
	public String getName() {return name;}
	public void setName(String name) {this.name=name;}
	public boolean hasDocumentation() {return !documentation.equals("");}
	public void setDocumentation(String doc) {documentation=doc;}
	public String getDocumentation() {return documentation;}
	
	
	/**
	 * Every line of s gets prefix b and the platform NEWLINE, so the result always ends with a
	 * line break. Two lines "a" and "b" with a tab prefix become tab-a, newline, tab-b, newline,
	 * and an empty s gives an empty string.
	 */
	protected static String addStringBeforeLines(String s,String b) {
		try {
			StringBuffer buffer = new StringBuffer("");
			BufferedReader reader = new BufferedReader(new StringReader(s));
			String line;
			while ((line=reader.readLine())!=null) {
				buffer.append(b);
				buffer.append(line);
				buffer.append(NEWLINE);
			}
			reader.close();
			return buffer.toString();
		}
		catch (IOException e) {
			System.out.println(e);return s;
		}
	}	
	
	/**
	 * Expects a non-empty string, since an empty one fails at temp[0].
	 */
	public static String lowerCaseFirst(String name) {
		char temp[] = name.toCharArray();
		temp[0] = Character.toLowerCase(temp[0]);
		return new String(temp);
	}
	
	public static String upperCaseFirst(String string) {
		char temp[] = string.toCharArray();
		temp[0] = Character.toUpperCase(temp[0]);
		return new String(temp);
	}
	
	public static String addTabsBeforeLines(String s) {return addStringBeforeLines(s,TAB);}
	
	protected String createJavadocDocumentation() {
		if (!hasDocumentation()) return "";
		String doc="";
		doc+="/**"+NEWLINE;
		doc+=addStringBeforeLines(getDocumentation()," * ");
		doc+=" */"+NEWLINE;
		return doc;
    }	

	public String toString() {return createJavadocDocumentation();}
	
}
