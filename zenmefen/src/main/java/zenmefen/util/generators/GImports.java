/*
 * Keeps GImport entries in insertion order and answers lookups by exact import name; contains
 * checks every entry with equals, so "java.util.*" and "java.util.List" count as different
 * imports.
 */
package zenmefen.util.generators;

import java.util.Iterator;
import java.util.Vector;

public class GImports {
	private Vector imports=new Vector();
	public GImports() {}
	public void addImport(GImport aImport) {imports.add(aImport);}
	public int getImportsSize() {return imports.size();}
	public boolean contains(String aImport) {
		boolean returnvalue=false;
		for (int i=0;i<getImportsSize();i++){
			GImport im=getImport(i);
			if (im.getImportName().equals(aImport)) returnvalue=true;
		}
		return returnvalue;
	}
	public Iterator iterator() {return imports.iterator();}
	public GImport getImport(int aIndex) {return (GImport)imports.elementAt(aIndex);}
}
