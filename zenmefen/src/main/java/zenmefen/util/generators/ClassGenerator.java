/*
 * Collects the parts of one Java type (package, imports, superclass, interfaces, fields, static
 * initializers, methods and raw code lines) and renders them as source text in toString. Name,
 * modifiers, annotations and Javadoc come from JavaGenerator, while fields and methods are
 * VariableGenerator and MethodGenerator objects printed through their own toString and indented
 * one tab. Everything is kept in insertion order, which is also the output order. Only imports and
 * interfaces reject duplicates, and name lookups return the first match.
 */
package zenmefen.util.generators;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.Vector;

public class ClassGenerator extends JavaGenerator{
	private GPackage thepackage=null;
	private String superclass="";
	/**
	 * Interface names, kept unique by addInterface; for an interface type they are printed after
	 * extends.
	 */
	private final Vector interfaces= new Vector();
	private final GImports imports= new GImports();
	private final Vector methods=new Vector();
	private final Vector variables=new Vector();
	private final Vector staticInits=new Vector();
	/**
	 * Raw code strings, appended after the methods and each indented one tab.
	 */
	private final Vector plainJava=new Vector();
	
	/**
	 * The defaults name both the type and the package "unknown", so hasPackage is true and a
	 * package line is printed.
	 */
	public ClassGenerator() {this("unknown",new GPackage("unknown"));}
	public ClassGenerator(String name,GPackage aPackage) {
		super(name);
		setPackage(aPackage);
	}
	public ClassGenerator(String name,String aPackage) {this(name,new GPackage(aPackage));}
	public ClassGenerator(String name) {this(name,new GPackage("unknown"));}
	
	public boolean containsMethod(String name) {
		Iterator i=methods.iterator();
		while (i.hasNext()) {
			MethodGenerator method=(MethodGenerator)i.next();
			if (method.getName().equals(name)) return true;
		}
		return false;
	}
	public boolean containsVariable(String name) {
		Iterator i=variables.iterator();
		while (i.hasNext()) {
			VariableGenerator variable=(VariableGenerator)i.next();
			if (variable.getName().equals(name)) return true;
		}
		return false;
	}
	public void addStaticInit(String code) {staticInits.add(code);}
	public Iterator getStaticInits() {return staticInits.iterator();}
	public Iterator getPlainJava() {return plainJava.iterator();}
	
	/**
	 * Constructors are the methods whose return type is the empty string; they stay in the methods
	 * list and are printed along with the others.
	 */
	public Iterator getConstructors() {
		Vector res = new Vector();
		Iterator i=getMethods();
		while (i.hasNext()) {
			MethodGenerator g = (MethodGenerator)i.next();
			if (g.getReturnType().equals("")) res.add(g);
		}
		return res.iterator();
	}
	
	/**
	 * Non-empty documentation is appended to the code as a trailing // comment after its last
	 * line.
	 */
	public void addPlainJava(String code,String documentation) {plainJava.add(code+documentate(documentation));}
	public void addPlainJava(String code) {plainJava.add(code);}
	
	public GPackage getPackage() {return thepackage;}
	protected void setPackage(GPackage aPackage) {thepackage=aPackage;}
	public void setPackage(String aPackage) {thepackage=new GPackage(aPackage);}
	
	public String getPackageName() {if (getPackage()!=null) return getPackage().getPackageName(); else return "";}
	
	/**
	 * Requires a package to be set, because getPackage() is dereferenced directly.
	 */
	public String getPackageDocumentation() {return getPackage().getDocumentation();}	
	
	private String documentate(String aDocumentation) {
		if (aDocumentation!=null && !aDocumentation.equals("")) return " //"+aDocumentation;
		else return "";
	}
	
	public boolean hasPackage() {
		if (getPackageName()==null) return false;
		return !getPackageName().equals("");
	}
	
	public void addImportPackage(GImport aImport) {
		// Duplicates are detected by exact import name, so the first GImport with a given name is
		// kept along with its documentation.
		if (!isImportPackage(aImport.getImportName())) imports.addImport(aImport);
	}
	
	public Iterator getImportPackages() {return imports.iterator();}
	
	public boolean isImportPackage(String pack) {return imports.contains(pack);}
	
	public void addMethod(MethodGenerator method) {
		methods.add(method);
	}
	
	public MethodGenerator getMethod(String name) {
		for (Iterator i=getMethods();i.hasNext();) {
			MethodGenerator method = (MethodGenerator)i.next();
			if (method.getName().equals(name)) return method;
		}
		return null;
	}
	
	public Iterator getMethods() {
		return methods.iterator();
	}
	
	public void addVariable(VariableGenerator variable) {
		variables.add(variable);
	}
	
	public Iterator getVariables() {return variables.iterator();}
	
	public VariableGenerator getVariable(String varname) {
		for (Iterator i=getVariables();i.hasNext();) {
			VariableGenerator var = (VariableGenerator)i.next();
			if (var.getName().equals(varname)) return var;
		}
		return null;
	}
	
	public void setSuperClass(String name) {superclass=name;}
	
	public String getSuperClass() {return superclass;}
	
	public boolean hasSuperClass() {return !superclass.equals("");}
	
	public void addInterface(String name) {
		if (!interfaces.contains(name)) interfaces.add(name);
	}
	
	public Iterator getInterfaces() {return interfaces.iterator();}
	
	/* adds an import of the class's package and returns the simple class name */
	public String addImportAndGetClassName(String className) {
		// "java.util.List" adds the import "java.util.*" and returns "List"; a name with no dot is
		// returned unchanged and adds no import.
		int i=className.lastIndexOf(".");
		if (i==-1) return className;
		String pack=className.substring(0 ,i);
		addImportPackage(new GImport(pack+".*",""));
		return className.substring(i+1);
	}
	
	/* only get name */
	public String getClassName(String className) {
		int i=className.lastIndexOf(".");
		if (i==-1) return className;
		return className.substring(i+1);
	}
	

	/**
	 * Output order is: package line, imports, a blank line, Javadoc, annotations, modifiers, the
	 * class or interface keyword, name, and the extends and implements clauses, followed inside
	 * the braces by fields, static blocks, methods and raw code. Strings are joined with +=, so
	 * each append copies all the text built so far.
	 */
	public String toString () {
		String code="";
		if (hasPackage()) {
			code+="package "+getPackageName()+";"+documentate(getPackageDocumentation())+NEWLINE+NEWLINE;
		}
		
		{
			Iterator importi=getImportPackages();
			while (importi.hasNext()) {
				GImport next=(GImport)importi.next();
				code+="import "+next.getImportName()+";"+documentate(next.getDocumentation())+NEWLINE;
			}
		}
		code+=NEWLINE;
		code+=super.toString();
		code+=getAnnotationsString()+NEWLINE;
		// Each set bit prints its keyword in this fixed order, whatever order addModifier was
		// called in.
		if (Modifier.isPublic(getModifiers())) code+="public ";
		if (Modifier.isPrivate(getModifiers())) code+="private ";
		if (Modifier.isProtected(getModifiers())) code+="protected ";
		
		if (Modifier.isAbstract(getModifiers())) code+="abstract ";
		if (Modifier.isFinal(getModifiers())) code+="final ";
		if (Modifier.isStatic(getModifiers())) code+="static ";
		
		if (Modifier.isInterface(getModifiers())) code+="interface ";
		else code+="class ";
		
		code+=getName()+" ";
		
		if (this.hasSuperClass()) code+="extends "+getSuperClass()+" ";
		// An interface lists its parent interfaces after extends and a class lists them after
		// implements; a superclass, if one is set, comes before them.
		String extend="implements ";
		if (Modifier.isInterface(getModifiers())) extend="extends ";
		{
			Iterator inti=getInterfaces();
			if (inti.hasNext()) {
				String next=(String)inti.next();
				code+=extend+next;
				while (inti.hasNext()) {
					next=(String)inti.next();
					code+=", "+next;
				}
			}
		}
		
		code+=" {"+NEWLINE+NEWLINE;
		
		{
			Iterator vari=getVariables();
			while (vari.hasNext()) {
				String next=JavaGenerator.addTabsBeforeLines(vari.next().toString());
				code+=next+NEWLINE;
			}
		}
		
		code+=NEWLINE;
		{
			Iterator stai=getStaticInits();
			while(stai.hasNext()) {
				String next= stai.next().toString();
				// Each static init string gets its own static block.
				code+="	static {"+NEWLINE+NEWLINE;
				code+=addTabsBeforeLines(next);
				code+="	}"+NEWLINE;
			}
		}
		
		code+=NEWLINE;
		
		{
			Iterator methodi=getMethods();
			while (methodi.hasNext()) {
				String next=JavaGenerator.addTabsBeforeLines(methodi.next().toString());
				code+=next+NEWLINE+NEWLINE;
			}
		}
		
		{
			Iterator plj=getPlainJava();
			while (plj.hasNext()) {
				String next=plj.next().toString();
				// Each raw code entry is indented and ends with the newline that
				// addTabsBeforeLines adds, with no blank line between entries.
				code+=addTabsBeforeLines(next);
			}
		}
		
		code+=NEWLINE;
		
		code+="}";
		return code;
	}
	/**
	 * The given code becomes the body of a public static void main(String[] args).
	 */
	public void addMainMethod(String code) {
		MethodGenerator main = new MethodGenerator("main","void");
		main.addModifier(Modifier.PUBLIC);
		main.addModifier(Modifier.STATIC);
		main.setImplementation(code);
		main.addVariable("String[]","args");
		this.addMethod(main);
	}
	
	public void addMethodToFile(java.lang.reflect.Method method,String methodBody) {
		
		//get things to write in the file
		String methodName= method.getName();
		// getCanonicalName gives source-style names such as "java.lang.String" or "int[]" rather
		// than binary names like "[I".
		String returnType=method.getReturnType().getCanonicalName();
		
		//create the method
		MethodGenerator mymethod=new MethodGenerator(methodName,returnType);
		// Every modifier bit of the reflected method is copied, including abstract or native if
		// they are present.
		mymethod.addModifier(method.getModifiers());
		
		//add the parameters
		Class[] parameterTypes= method.getParameterTypes();
		for (int k=0;k<parameterTypes.length;k++) {
			// Parameters are named par1, par2 and so on in declaration order, because reflection
			// here supplies only their types.
			mymethod.addVariable(parameterTypes[k].getCanonicalName(),"par"+(k+1));
		}
		
		Class[] exceptionTypes = method.getExceptionTypes();
		for (int k = 0; k < exceptionTypes.length; k++) {
			mymethod.addException(exceptionTypes[k].getCanonicalName());
		}
		
		mymethod.setImplementation(methodBody);
		addMethod(mymethod);
	}
	
	
}
