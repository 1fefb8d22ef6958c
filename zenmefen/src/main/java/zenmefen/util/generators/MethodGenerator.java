package zenmefen.util.generators;

import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.Vector;

/**
 * A method with its parameters, exceptions and body. A return type of "" makes a constructor.
 */
public class MethodGenerator extends JavaGenerator{
	private String returnType;
	private final Vector parameters=new Vector();
	private final Vector exceptions=new Vector();
	private String implementation="";
	
	public MethodGenerator(String name,String returnType) {
		super(name);
		this.returnType=returnType;
	}
	
	public String getReturnType() {return returnType;}
	
	/**
	 * Adds a parameter; parameters keep the order they are added in.
	 */
	public void addVariable(String type,String name) {parameters.add(type+" "+name);}
	
	public void addException(String exception) {exceptions.add(exception);}
	
	public void setImplementation(String code) {implementation=code;}
	
	/**
	 * Output order is javadoc, annotations, modifiers, signature, throws clause, body. An abstract
	 * method gets no body.
	 */
	public String toString() {
		String code=super.toString()+getAnnotationsString();
		String modifiers=Modifier.toString(getModifiers());
		if (!modifiers.equals("")) code+=modifiers+" ";
		if (!returnType.equals("")) code+=returnType+" ";
		code+=getName()+"(";
		for (Iterator i=parameters.iterator();i.hasNext();) {
			code+=i.next();
			if (i.hasNext()) code+=", ";
		}
		code+=")";
		for (Iterator i=exceptions.iterator();i.hasNext();) {
			code+=(code.endsWith(")")?" throws ":", ")+i.next();
		}
		if (Modifier.isAbstract(getModifiers())) return code+";";
		return code+" {"+NEWLINE+addTabsBeforeLines(implementation)+"}";
	}
}
