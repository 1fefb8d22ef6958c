/*
 * Holds the package name and documentation for a generated file; getPackageName turns a null name
 * into the empty string, which ClassGenerator.hasPackage reads as meaning no package line.
 */
package zenmefen.util.generators;

public class GPackage {
	String packagename=null;
	String documentation=null;
	public GPackage(String aPackageName,String aDocumentation) {
		packagename=aPackageName;
		documentation=aDocumentation;	
	}
	public GPackage(String aPackageName) {
		packagename=aPackageName;
		documentation="";
	}
	
	public String getPackageName() {if (packagename!=null) return packagename; else return "";}	
	public String getDocumentation() {return documentation;}
	public void setPackageName(String aPackageName) {packagename=aPackageName;}
	public void setDocumentation(String aDocumentation) {documentation=aDocumentation;}
}
