/*
 * Supplies icon URLs for ZenmeFen artifacts to the CME label-provider registry. getImageURL first
 * checks for a parse-error attribute, then picks a kind-specific icon for advice and
 * advice-execution artifacts, and otherwise looks up the per-class icon from
 * ClassifiersAndAttributes; getLabel always returns a fixed placeholder.
 */
package zenmefen.artifacts.loaders;

import zenmefen.artifacts.DirUtils;
import zenmefen.artifacts.types.ClassifiersAndAttributes;
import zenmefen.artifacts.types.artifacts.AdviceArtifact;
import zenmefen.artifacts.types.artifacts.AdviceExecutionArtifact;
import zenmefen.artifacts.types.artifacts.ZenmefenArtifact;

import org.eclipse.cme.util.labelProvider.LabelProvider;

public class ZenmefenLabelProvider implements LabelProvider  {


	public String getImageURL(Object artifact) {
		ZenmefenArtifact jartifact = (ZenmefenArtifact)artifact;
		// Any non-null value of the parse_error attribute marks an error, and the error icon then
		// overrides the kind-based choice below.
		boolean is_parse_error = jartifact.getAttributeValue(ClassifiersAndAttributes.PARSE_ERROR_ATTRIBUTE) != null;
		
		if (is_parse_error) 
			return new StringBuffer("file:").
				append(DirUtils.getIconPath(ClassifiersAndAttributes.ERROR_IMAGENAME)).
				toString();
		
		
		if (jartifact instanceof AdviceArtifact){
			return getImageURLForAdvice((AdviceArtifact)jartifact);
		} else if (jartifact instanceof AdviceExecutionArtifact){
			return getImageURLForAdviceExecution((AdviceExecutionArtifact)jartifact);
		} else {
			// The lookup is keyed by the exact runtime class, so a class absent from
			// artifact_classes yields null here.
			return ClassifiersAndAttributes.getArtifactIcon(artifact.getClass());

		}
	}//getImageURL

	/**
	 * Only the exact strings "before" and "after" map to their own icons; any other kind, such as
	 * "around", falls through to the around icon.
	 */
	private String getImageURLForAdvice(AdviceArtifact advice){
		String kind = advice.getKind();
		if (kind.equals("before"))
			return new StringBuffer("file:").
				append(DirUtils.getIconPath(ClassifiersAndAttributes.ADVICEBEFORE_IMAGENAME)).
				toString();

		if (kind.equals("after"))
			return new StringBuffer("file:").
				append(DirUtils.getIconPath(ClassifiersAndAttributes.ADVICEAFTER_IMAGENAME)).
				toString();
		

		return new StringBuffer("file:").
			append(DirUtils.getIconPath(ClassifiersAndAttributes.ADVICEAROUND_IMAGENAME)).
			toString();
	}//getImageURLForAdvice


	/**
	 * Same kind mapping as for advice, but resolving to the red advice-execution icons.
	 */
	private String getImageURLForAdviceExecution(AdviceExecutionArtifact advice){
		String kind = advice.getKind();
		if (kind.equals("before"))
			return new StringBuffer("file:").
				append(DirUtils.getIconPath(ClassifiersAndAttributes.ADVICEEXECUTION_BEFORE_IMAGENAME)).
				toString();

		if (kind.equals("after"))
			return new StringBuffer("file:").
				append(DirUtils.getIconPath(ClassifiersAndAttributes.ADVICEEXECUTION_AFTER_IMAGENAME)).
				toString();
		

		return new StringBuffer("file:").
			append(DirUtils.getIconPath(ClassifiersAndAttributes.ADVICEEXECUTION_AROUND_IMAGENAME)).
			toString();
	}//getImageURLForAdviceExecution

	
	public String getLabel(Object artifact) {
		return "<no label>";
	}

}
