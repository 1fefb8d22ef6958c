/*
 * Holds one import name and its documentation; ClassGenerator prints the name in an import line
 * and any non-empty documentation as a trailing // comment.
 */
package zenmefen.util.generators;

public class GImport{
	private String importname=null;
	private String documentation=null;
	
	public GImport(String aImportName,String aDocumentation) {
		importname=aImportName;
		documentation=aDocumentation;
	}
	public GImport(String aImportName) {
		importname=aImportName;
		documentation="";
	}
	
	public String getImportName() {return importname;}
	public String getDocumentation() {return documentation;}
	public void setImportName(String aImportName) {importname=aImportName;}
	public void setDocumentation(String aDocumentation) {documentation=aDocumentation;}
	
}
