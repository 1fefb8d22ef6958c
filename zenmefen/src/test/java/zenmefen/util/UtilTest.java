/*
 * Covers helpers in zenmefen.util. Collector overrides StreamGobbler's display methods to record
 * lines, which shows how lines are routed by stream type and prefixed when typed is set. The other
 * tests build menus, a popup and a toolbar through SwingFactory, where a null command becomes a
 * separator. They also capture the error printed for a missing icon and check that a toolbar
 * passed back in is refilled rather than replaced.
 */
package zenmefen.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

import org.junit.Test;

public class UtilTest {

	/**
	 * Reads from an in-memory byte array and stores lines in vectors in place of showing them;
	 * flush does nothing.
	 */
	static class Collector extends StreamGobbler {
		Vector out = new Vector();
		Vector err = new Vector();
		Collector(String text, String type, boolean typed) {
			super(new ByteArrayInputStream(text.getBytes()), type, typed);
		}
		public void showOutput(String line) { out.add(line); }
		public void showError(String line) { err.add(line); }
		public void flush() {}
	}

	@Test
	public void gobblerRoutesLinesByType() throws Exception {
		Collector error = new Collector("one\ntwo\n", StreamGobbler.ERROR, false);
		// The gobbler runs on its own thread here, so join is needed before the vectors can be
		// read.
		error.start();
		error.join();
		assertEquals("[one, two]", error.err.toString());
		assertTrue(error.out.isEmpty());
		Collector output = new Collector("one\n", StreamGobbler.OUTPUT, true);
		// Calling run directly reads on the current thread; typed mode prefixes each line with
		// "OUTPUT> ".
		output.run();
		assertEquals("[OUTPUT> one]", output.out.toString());
		assertTrue(output.err.isEmpty());
	}

	@Test
	public void menusWithSeparators() {
		// A null at the same position in commands and labels yields a separator there, as the
		// checks of item 1 show.
		String[] commands = {"open", null, "quit"};
		String[] labels = {"Open", null, "Quit"};
		KeyStroke[] keys = {KeyStroke.getKeyStroke("control O"), null, null};
		// Mnemonics are passed as ints, and 0 is used for entries that have none.
		JMenu menu = SwingFactory.createJMenu("File", 'F', commands, keys, new Icon[3], new int[] {'O', 0, 0}, labels, null);
		assertEquals(3, menu.getMenuComponentCount());
		JMenuItem open = menu.getItem(0);
		assertEquals("open", open.getActionCommand());
		assertEquals(keys[0], open.getAccelerator());
		assertEquals('O', open.getMnemonic());
		assertTrue(menu.getMenuComponent(1) instanceof JSeparator);
		assertEquals('F', menu.getMnemonic());

		JPopupMenu popup = SwingFactory.createJPopupMenu(commands, new Icon[3], new int[3], labels, null);
		assertEquals(3, popup.getComponentCount());
		assertTrue(popup.getComponent(1) instanceof JSeparator);
		assertEquals("Quit", ((JMenuItem) popup.getComponent(2)).getText());
	}

	@Test
	public void missingIconIsAnErrorDuringLoad() {
		// Both getIcon and getImage print the same error to System.out; carriage returns are
		// stripped so the comparison holds for either line separator.
		java.io.PrintStream old = System.out;
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		System.setOut(new java.io.PrintStream(out));
		try {
			SwingFactory.getIcon("missing.gif");
			SwingFactory.getImage("missing.gif");
		} finally {
			System.setOut(old);
		}
		assertEquals("ERROR: Icon: missing.gif Error during load\nERROR: Icon: missing.gif Error during load\n",
				out.toString().replace("\r", ""));
	}

	@Test
	public void toolbarIsRefilled() {
		// Button text takes the part after the last dot with underscores turned into spaces, while
		// the tooltip keeps the prefix and also gets spaces.
		String[] tooltips = {"a.b.Run_all", null, "Stop"};
		JToolBar bar = SwingFactory.createJToolBar("Tools", new String[] {"run", null, "stop"}, new Icon[3], tooltips, null, true, null);
		// the name label and its separator, then a button, a separator and a button
		assertEquals(5, bar.getComponentCount());
		assertTrue(bar.getComponent(0) instanceof JLabel);
		JButton run = (JButton) bar.getComponent(2);
		assertEquals("Run all", run.getText());
		assertEquals("a.b.Run all", run.getToolTipText());
		assertTrue(bar.getComponent(3) instanceof JToolBar.Separator);

		Vector commands = new Vector();
		commands.add("stop");
		Vector texts = new Vector();
		texts.add("Stop");
		Vector icons = new Vector();
		icons.add(null);
		// Passing the existing bar returns that same object, with its old components removed and
		// the new button added.
		assertTrue(bar == SwingFactory.createJToolBar(commands, icons, texts, null, false, bar));
		assertEquals(1, bar.getComponentCount());
		assertEquals("Stop", ((JButton) bar.getComponent(0)).getToolTipText());
	}
}
