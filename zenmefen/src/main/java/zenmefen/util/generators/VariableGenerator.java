package zenmefen.util.generators;

import java.lang.reflect.Modifier;

/**
 * A field: type, name and an optional initial value.
 */
public class VariableGenerator extends JavaGenerator{
	private String type;
	private String value;
	
	public VariableGenerator(String type,String name,String value) {
		super(name);
		this.type=type;
		this.value=value;
	}
	public VariableGenerator(String type,String name) {this(type,name,null);}
	
	public String getType() {return type;}
	public String getValue() {return value;}
	
	/**
	 * Output order is javadoc, annotations, modifiers, type, name and initial value.
	 */
	public String toString() {
		String code=super.toString()+getAnnotationsString();
		String modifiers=Modifier.toString(getModifiers());
		if (!modifiers.equals("")) code+=modifiers+" ";
		code+=type+" "+getName();
		if (value!=null) code+=" = "+value;
		return code+";";
	}
}
