/*
 * Checks how CombinationMaker builds combinations round by round: objects added before a nextRound
 * call are alternatives for that round, and each combination takes one alternative from every
 * closed round. ConnectorParameterInputCombinationMaker applies the same scheme to name/value
 * mappings and yields one map per combination. The last test checks the MethodSignature.build call
 * text that PCutpointDeclarationParameterInput generates before and after parameters, an
 * annotation and subtype matching are set.
 */
package zenmefen.tools.connectorparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Iterator;
import java.util.Vector;

import org.junit.Test;

public class CombinationMakerTest {

	@Test
	public void everyRoundExtendsEachCombination() {
		CombinationMaker m = new CombinationMaker();
		m.addObjectToCombine("a");
		m.addObjectToCombine("b");
		m.nextRound();
		m.addObjectToCombine("c");
		m.nextRound();
		m.addObjectToCombine("d");
		m.addObjectToCombine("e");
		m.nextRound();
		Vector res = new Vector();
		for (Iterator i = m.getCombinations(); i.hasNext();)
			res.add(i.next().toString());
		// Rounds of 2, 1 and 2 objects give 2*1*2 = 4 combinations, and the earliest round varies
		// fastest.
		assertEquals("[[a, c, d], [b, c, d], [a, c, e], [b, c, e]]", res.toString());
		// Closing a round with no objects leaves no combination at all.
		m.nextRound();
		assertFalse(m.getCombinations().hasNext());
	}

	@Test
	public void parameterMappingsPerCombination() {
		ConnectorParameterInputCombinationMaker m = new ConnectorParameterInputCombinationMaker();
		m.putMapping("method", "* a.B.f()");
		m.putMapping("method", "* a.B.g()");
		m.nextRound();
		m.putMapping("field", "x");
		m.nextRound();
		Vector res = new Vector();
		for (Iterator i = m.getResultingMappings(); i.hasNext();)
			res.add(i.next().toString());
		// Two values for method times one for field give two maps, each holding both names.
		assertEquals("[{field=x, method=* a.B.f()}, {field=x, method=* a.B.g()}]", res.toString());
	}

	@Test
	public void methodSignatureBuilderCode() {
		PCutpointDeclarationParameterInput in = new PCutpointDeclarationParameterInput();
		in.setType("execution");
		in.setClassName("Foo");
		in.setMethodName("bar");
		// With nothing added, both arrays are empty and the last argument is false.
		assertEquals("MethodSignature.build(\"execution\", \"Foo\", \"bar\", new String[] {}, new String[] {},false)",
				in.generateMethodSignatureBuilder());
		in.addMethodParameter("int");
		in.addMethodParameter("String");
		in.setAnnotation("Deprecated");
		// Parameters keep their order of addition, and matchSubtypes(true) turns the last argument
		// into true.
		in.matchSubtypes(true);
		assertEquals("MethodSignature.build(\"execution\", \"Foo\", \"bar\", new String[] {\"int\",\"String\"}, new String[] {\"Deprecated\"},true)",
				in.generateMethodSignatureBuilder());
	}
}
