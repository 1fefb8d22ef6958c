/*
 * Builds a concern space the way the loader tests do: a Workspace concern, a project concern named
 * after the given folder, and four Java units. It then loads Logging.asp and Trace.con from that
 * folder, aspect first unless the second argument is "connector-first". Finally it prints the
 * element tree with each defined unit's icon URL, followed by every relationship as "name: source
 * -> targets".
 */
package example;

import zenmefen.artifacts.loaders.AspectLoader;
import zenmefen.artifacts.loaders.ConnectorLoader;

import java.io.File;
import java.util.Iterator;

import org.eclipse.cme.conman.ConcernModelElement;
import org.eclipse.cme.conman.ConcernSpace;
import org.eclipse.cme.conman.DirectedRelationship;
import org.eclipse.cme.conman.Relationship;
import org.eclipse.cme.conman.Unit;
import org.eclipse.cme.conman.impl.CompoundUnitImplWithTwoPhaseLoading;
import org.eclipse.cme.conman.impl.ConcernContextImpl;
import org.eclipse.cme.conman.impl.ConcernModelElementImpl;
import org.eclipse.cme.conman.impl.ConcernSpaceImpl;
import org.eclipse.cme.conman.loaders.ShrikeClassStubImpl;
import org.eclipse.cme.util.labelProvider.CMEDefaultLabelProviderRegistry;
import org.eclipse.cme.util.labelProvider.LabelProvider;

/**
 * Does CME's part for the plug-in: builds a concern space with a project and a few Java units,
 * loads the project's aspect and connector, and prints the units and relationships they give.
 * Give the project folder (e.g. examples/workspace/shop) and, optionally, "connector-first".
 */
public class CmeExample {

	public static void main(String[] args) {
		// The project folder argument is required; without it this line throws
		// ArrayIndexOutOfBoundsException.
		File project = new File(args[0]).getAbsoluteFile();
		ConcernSpace space = new ConcernSpaceImpl("Space");
		ConcernContextImpl workspace = new ConcernContextImpl("Workspace");
		space.add(workspace);
		ConcernContextImpl projectConcern = new ConcernContextImpl(project.getName());
		workspace.add(projectConcern);
		// Only these Java units exist in the space, so relationships into Java code can only
		// target these names. test.Foo is included as a class unit next to its methods.
		String[] javaUnits = {"test.Foo", "test.Foo.bar", "test.Foo.baz", "test.Bar.run"};
		for (int i = 0; i < javaUnits.length; i++) {
			Unit unit = new CompoundUnitImplWithTwoPhaseLoading(javaUnits[i]);
			ShrikeClassStubImpl definition = new ShrikeClassStubImpl(javaUnits[i]);
			// Links the stub back to its unit as well as the unit to its stub.
			definition.setUnit(unit);
			unit.setDefinition(definition);
			projectConcern.add(unit);
		}

		String aspect = new File(project, "Logging.asp").getPath();
		String connector = new File(project, "Trace.con").getPath();
		// Any other second argument, or none, keeps the aspect-first order; the loader tests
		// expect the same relationships either way.
		if (args.length > 1 && args[1].equals("connector-first")) {
			new ConnectorLoader().load(connector, projectConcern);
			new AspectLoader().load(aspect, projectConcern);
		} else {
			new AspectLoader().load(aspect, projectConcern);
			new ConnectorLoader().load(connector, projectConcern);
		}

		System.out.println("Units:");
		print(space, "  ");
		System.out.println("Relationships:");
		for (Iterator i = space.getRelationships().iterator(); i.hasNext();) {
			Relationship relationship = (Relationship) i.next();
			String line = "  " + relationship.getSimpleName();
			// A relationship that is not directed is printed by name alone.
			if (relationship instanceof DirectedRelationship) {
				DirectedRelationship directed = (DirectedRelationship) relationship;
				line += ": " + directed.getSource().getSimpleName() + " ->";
				ConcernModelElement[] targets = directed.getTargets();
				for (int j = 0; j < targets.length; j++)
					line += " " + targets[j].getSimpleName();
			}
			System.out.println(line);
		}
	}

	/** prints an element and, indented, what it holds */
	private static void print(ConcernModelElement element, String indent) {
		String line = indent + element.getDisplayName();
		// The icon is appended only for units that have a definition and a registered label
		// provider; concerns and bare units print just their name.
		if (element instanceof Unit && ((Unit) element).getDefinition() != null) {
			Object definition = ((Unit) element).getDefinition();
			LabelProvider provider = CMEDefaultLabelProviderRegistry.instance().getLabelProvider(definition.getClass());
			if (provider != null)
				line += "  [" + provider.getImageURL(definition) + "]";
		}
		System.out.println(line);
		// Depth-first recursion with two more spaces per level. Every element is cast to
		// ConcernModelElementImpl, and one held by two groups is printed under each.
		for (Iterator i = ((ConcernModelElementImpl) element).getElements().iterator(); i.hasNext();)
			print((ConcernModelElement) i.next(), indent + "  ");
	}
}
