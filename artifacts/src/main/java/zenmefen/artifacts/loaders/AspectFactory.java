package zenmefen.artifacts.loaders;

import zenmefen.artifacts.Logger;
import zenmefen.artifacts.types.ZenmefenUnit;
import zenmefen.artifacts.types.artifacts.AdviceArtifact;
import zenmefen.artifacts.types.artifacts.AspectArtifact;
import zenmefen.artifacts.types.artifacts.DummyArtifact;
import zenmefen.artifacts.types.artifacts.HookArtifact;
import zenmefen.artifacts.types.artifacts.HookConstructorArtifact;
import zenmefen.artifacts.types.artifacts.HookTestArtifact;
import zenmefen.artifacts.types.artifacts.ZenmefenArtifact;
import zenmefen.artifacts.types.artifacts.PackageArtifact;
import zenmefen.tools.aspectparser.PAspect;
import zenmefen.tools.aspectparser.PCutpoint;
import zenmefen.tools.aspectparser.PCutpointAdaptation;
import zenmefen.tools.aspectparser.PCutpointConstructor;
import zenmefen.tools.aspectparser.PCutpointTest;
import zenmefen.tools.jascoparser.IJAsCoParseElement;

import java.util.Iterator;

import org.eclipse.cme.conman.Concern;
import org.eclipse.cme.conman.ConcernModelElement;

public class AspectFactory {

	private static final String error_msg = "AspectFactory: type of IJAsCoParseElement wrong";

	/**
	 * If the unloaded concern holds a ZenmefenUnit named dummyName, that unit is taken out of the
	 * concern and given the new artifact. Anything already pointing at the dummy then sees the
	 * real element. Otherwise a fresh unit is returned.
	 */
	public static ZenmefenUnit makeOrReplaceDummyUnit(String filename, String namespace, IJAsCoParseElement el, String dummyName,
                                                   Concern unloadedConcern) {
		ZenmefenArtifact artifact = makeArtifact(filename, namespace, el);

		ConcernModelElement dummy = unloadedConcern.getElementWithName(dummyName);

		// An element with the same name that is not a ZenmefenUnit is left in place, and a new unit
		// is returned.
		if (dummy != null && dummy instanceof ZenmefenUnit) {
			unloadedConcern.remove(dummy);

			ZenmefenUnit unit= (ZenmefenUnit) dummy;

			unit.setDefinition(artifact);
			return unit;
		}

		return new ZenmefenUnit(artifact);

	}

	/**********
	 * Finds a ZenmefenUnit with the given name in the unloaded concern and returns it;
	 * if none is found, returns a new unit with a DummyArtifact of that name.
	 * it is important not to put the returned ZenmefenUnit into a concern, that has been already done
	 * @param shortname name of the dummy to look for
	 * @param unloadedConcern concern holding the unloaded units
	 * @return the found or newly created dummy unit
	 */
	public static ZenmefenUnit makeOrFindDummy(String shortname, Concern unloadedConcern) {
		// The first ZenmefenUnit with this name wins. Unlike makeOrReplaceDummyUnit, the unit stays
		// in the concern.
		Iterator it= unloadedConcern.getElementsWithName(shortname).iterator();
		while(it.hasNext()) {
			ConcernModelElement el= (ConcernModelElement) it.next();
			if(el instanceof ZenmefenUnit) {
				return (ZenmefenUnit) el;
			}
		}

		// A newly made dummy is not added to any concern here.
		return new ZenmefenUnit(new DummyArtifact(shortname));
	}

	public static ZenmefenUnit makePackage(String name) {
		return new ZenmefenUnit(new PackageArtifact(name));
	}

	public static ZenmefenUnit makeUnit(String filename, String namespace, IJAsCoParseElement el) throws Exception {
		ZenmefenArtifact artifact = makeArtifact(filename, namespace, el);
		return new ZenmefenUnit(artifact);
	}

	public static ZenmefenArtifact makeArtifact(String filename, String namespace, IJAsCoParseElement el) {
		int line = el.getLine();
		// A line of -1 adds no suffix; "A.asp" with line 12 gives "A.asp#12".
		String location = filename + (line == -1 ? "" : "#" + line);
		String fullname="anonymous";

		ZenmefenArtifact artifact = null;

		if (el instanceof PAspect) {
			PAspect aspect = (PAspect) el;
			fullname = namespace + "." + aspect.getAspectName();
			artifact = new AspectArtifact(fullname, location);
		} else if (el instanceof PCutpoint) {
			PCutpoint hook = (PCutpoint) el;
			fullname = namespace + "." + hook.getCutpointName();
			artifact = new HookArtifact(fullname, location);
		} else if (el instanceof PCutpointConstructor) {
			PCutpointConstructor constructor = (PCutpointConstructor) el;
			// The hook name is the text after the last dot of namespace: "p.A.h" gives fullname
			// "p.A.h.h". With no dot, the whole namespace is used.
			String hookname = namespace.substring(namespace.lastIndexOf(".") + 1);

			fullname = namespace + "." + hookname;
			artifact = new HookConstructorArtifact(fullname, location);
		} else if (el instanceof PCutpointTest) {
			// Every test artifact under one namespace gets the same name, namespace +
			// ".isApplicable".
			fullname = namespace + "." + "isApplicable";
			artifact = new HookTestArtifact(fullname, location);
		} else if (el instanceof PCutpointAdaptation) {
			PCutpointAdaptation advice = (PCutpointAdaptation) el;
			// Advices are named by their type, so two advices of the same type under one hook
			// share a name.
			fullname = namespace+"."+advice.getType();
			artifact = new AdviceArtifact(fullname,location);
		} else {
			artifact = null;
			Logger.error(error_msg);
		}

		artifact.setZenmefenAST(el);

		return artifact;
	}

}
