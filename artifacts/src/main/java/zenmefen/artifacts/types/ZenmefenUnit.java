/*
 * A compound unit defined by a ZenmefenArtifact and named after the artifact's full name in
 * context, whose display name, dummy status and renaming all follow its definition.
 */
package zenmefen.artifacts.types;

import zenmefen.artifacts.Logger;
import zenmefen.artifacts.types.artifacts.DummyArtifact;
import zenmefen.artifacts.types.artifacts.ZenmefenArtifact;

import org.eclipse.cme.Modifiers;
import org.eclipse.cme.conman.Artifact;
import org.eclipse.cme.conman.factories.OrderedMultisetGroupRepresentationFactoryImpl;
import org.eclipse.cme.conman.impl.CompoundUnitImpl;

public class ZenmefenUnit extends CompoundUnitImpl {

    public ZenmefenUnit(ZenmefenArtifact artifact) {
	super(artifact.getFullNameInContext(), new OrderedMultisetGroupRepresentationFactoryImpl(), artifact);
	// The check runs after super has already taken the name, so a null name is only logged, not
	// rejected.
	if (artifact.getFullNameInContext()== null)
	    Logger.error("constructing unit with empty name");
    }


    public Modifiers getModifiers(){
	return super.getModifiers();

    }

    public void setDefinition(Artifact definition){
	// Renames the unit to the new definition's full name before replacing it, keeping name and
	// definition in step.
	setSimpleName(definition.getFullNameInContext());
	super.setDefinition(definition);
    }


     public boolean isDummy(){
	 return getDefinition() instanceof DummyArtifact;
	 
     }

    public String toString(){ return getSelfIdentifyingName(); }

    public String getDisplayName(){
	ZenmefenArtifact art = (ZenmefenArtifact)getDefinition();
	return art.getDisplayName();
    }
   
    
}
