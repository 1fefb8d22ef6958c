package zenmefen.artifacts.types.artifacts;

import zenmefen.artifacts.Logger;

import org.eclipse.cme.Modifiers;
import org.eclipse.cme.conman.impl.DummyArtifactImpl;
import org.eclipse.cme.framework.ComparableSingletonModifiers;
import org.eclipse.cme.framework.SimpleClassifier;

/**
 * Base class for all Artifacts in ZENMEFEN.
 */

public class ZenmefenArtifact extends DummyArtifactImpl {

  private String _location;
  private String _packageName = "";
  /**
   * Kept untyped; null until setZenmefenAST is called.
   */
  private Object _JASCOAST = null;
  
  public ZenmefenArtifact( String fullName, String location ) {
    super( fullName );
    if ( fullName == null )
      Logger.error( "constructing artifact: String fullName cannot be null" );
    // Called again after super so the name is split into qualifier and simple name. A null name is
    // only logged here.
    setFullName( fullName );
    _location = location;
  }
  
  /**
   * returns the zenmefen AST associated with this artifact
   */
  public Object getZenmefenAST(){
    return _JASCOAST;
  }
  /**
   * sets the zenmefen AST connected to this artifact
   */
  public void setZenmefenAST( Object ast ){
    _JASCOAST = ast; 
  }

  /**
   * Fully qualified name !
   */
  public String getFullNameInContext() {
      // An empty qualifier returns the simple name alone, with no leading '.'.
      if ( getNameQualifier().equals( "" ) ) return getSimpleName();
      return getNameQualifier() + getNameComponentSeparator() + getSimpleName();
  }
  public char getNameComponentSeparator() {
  	return '.';
  }
  /**
   * return the name qualifier, i.e. the part of the full name
   * before the last '.'
   */
  public String getNameQualifier() {
    return _packageName;
  }


  public String getSelfIdentifyingName() {
    return getFullNameInContext();
  }

  public String getDisplayName() {
    return getFullNameInContext();
  }

  public Object getLocation() {
    return _location;
  }

  public void setLocation(Object loc) {
    // The location must be a String; any other type throws ClassCastException.
    _location = (String)loc;
  }

  /**
   * Splits the fullName of the artifact in two components:
   *  -- simpleName
   *  -- packageName
   * The simple name is the name without the path. The package name is the 
   * path
   */
  public void setFullName(String name) {
    // Splits at the last '.': "a.b.Hook" gives qualifier "a.b" and simple name "Hook". With no
    // '.', the qualifier is cleared and the whole name is the simple name.
    int index = name.lastIndexOf('.');
    if ( index < 0 ) {
      _packageName = "";
      setSimpleName( name );
    } else {
      _packageName = name.substring( 0, index );
      setSimpleName( name.substring( index + 1 ) );
      if ( getSimpleName() == null )
				Logger.error(  "simple name is null" );
    }
  }
  
  public String toString() {
    return getFullNameInContext();
  }

  private static Modifiers _singletonModifiers;
  static {
    // Runs once at class load, before any artifact exists. Each listed SimpleClassifier is given
    // its modifier, looked up by name in a new family.
    _singletonModifiers =
      ComparableSingletonModifiers.nullModifiersInNewModifierFamily("org.eclipse.cme.conman",null,null,null);
    SimpleClassifier.ASPECT.includesClassifiable(
        _singletonModifiers.findModifier(SimpleClassifier.ASPECT.getName()));
    SimpleClassifier.CLASS.includesClassifiable(
        _singletonModifiers.findModifier(SimpleClassifier.CLASS.getName()));
    SimpleClassifier.CONSTRUCTOR.includesClassifiable(
        _singletonModifiers.findModifier(SimpleClassifier.CONSTRUCTOR.getName()));
    SimpleClassifier.FIELD.includesClassifiable(
        _singletonModifiers.findModifier(SimpleClassifier.FIELD.getName()));
    SimpleClassifier.INTERFACE.includesClassifiable(
        _singletonModifiers.findModifier(SimpleClassifier.INTERFACE.getName()));
    SimpleClassifier.METHOD.includesClassifiable(
        _singletonModifiers.findModifier(SimpleClassifier.METHOD.getName()));
    SimpleClassifier.POINTCUT.includesClassifiable(
        _singletonModifiers.findModifier(SimpleClassifier.POINTCUT.getName()));
  }
}
