/*
 * Builds Swing menus, popup menus and toolbars from parallel arrays, where index i of each array
 * describes one entry and a null command makes that entry a separator, and loads image icons from
 * disk. Every toolbar overload ends in the String-array version that takes a name, converting
 * Vectors to arrays first and passing null to ask for a new toolbar. Each built item or button
 * carries its command string as its action command and reports to the single given listener, which
 * tells clicks apart by that command.
 */
package zenmefen.util;

import zenmefen.options.Options;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.MediaTracker;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.border.EtchedBorder;

/**
 * This class is for creating some Swing gui things like
 * buttons and menu items
 */
public class SwingFactory {
    public SwingFactory() {}

    public static  JMenu createJMenu( String name,int mnemonic,String commands[], KeyStroke shortcuts[], Icon icons[], int mnemonics[], String labels[], ActionListener listener  ) {
		return createJMenu(name,mnemonic,commands,shortcuts,icons,mnemonics,labels,listener,false);
	}
    /**
     * The shortcut, icon, mnemonic and label arrays are read at the same index as commands, so
     * each must be at least as long as commands. Entries at separator positions are skipped but
     * still take up a slot. A mnemonic of 0 means none, for both the menu and its items.
     */
    public static  JMenu createJMenu( String name,int mnemonic,String commands[], KeyStroke shortcuts[], Icon icons[], int mnemonics[], String labels[], ActionListener listener, boolean is_tear_off  ) {
        JMenu result = new JMenu( name,is_tear_off);
		if (mnemonic!=0) result.setMnemonic(mnemonic);
        for (int i=0;i<commands.length; i++) {
            if (commands[i]==null) result.add(new JSeparator());
            else {
                JMenuItem menuItem =new JMenuItem(labels[i],icons[i]);
                menuItem.setActionCommand(commands[i]);
                if (shortcuts[i]!=null) menuItem.setAccelerator(shortcuts[i]);
                if (mnemonics[i]!=0) menuItem.setMnemonic(mnemonics[i]);
                menuItem.addActionListener(listener);
                result.add(menuItem);   
            }   
        }
        return result;
    }
    /**
     * Follows the same index rules as createJMenu but sets no accelerators; separators still take
     * up a slot in every parallel array.
     */
    public static  JPopupMenu createJPopupMenu( String commands[], Icon icons[], int mnemonics[], String labels[], ActionListener listener  ) {
        JPopupMenu result = new JPopupMenu();
        for (int i=0;i<commands.length; i++) {
            if (commands[i]==null) result.add(new JSeparator());
            else {
                JMenuItem menuItem =new JMenuItem(labels[i],icons[i]);
                menuItem.setActionCommand(commands[i]);
                if (mnemonics[i]!=0) menuItem.setMnemonic(mnemonics[i]);
                menuItem.addActionListener(listener);
                result.add(menuItem);   
            }   
        }    
        result.setBorderPainted(true);
        return result;    
    }
	
	public static JToolBar createJToolBar(Vector commands, Vector icons, Vector tooltips, ActionListener listener, boolean showText,JToolBar res) {
		return createJToolBar("",commands,icons,tooltips,listener,showText,res);
	}
	public static JToolBar createJToolBar(String[] commands, Icon icons[], String tooltips[], ActionListener listener, boolean showText,JToolBar res) {
		return createJToolBar("",commands,icons,tooltips,listener,showText,res);
	}
	
	public static JToolBar createJToolBar(Vector commands, Vector icons, Vector tooltips, ActionListener listener, boolean showText) {
		return createJToolBar("",commands,icons,tooltips,listener,showText,null);
	}
	public static JToolBar createJToolBar(String[] commands, Icon icons[], String tooltips[], ActionListener listener, boolean showText) {
		return createJToolBar("",commands,icons,tooltips,listener,showText,null);
	}
	
	public static JToolBar createJToolBar(String name, Vector commands, Vector icons, Vector tooltips, ActionListener listener, boolean showText) {
		return createJToolBar(name,commands,icons,tooltips,listener,showText,null);
	}
	
	public static JToolBar createJToolBar(String name, Vector commands, Vector icons, Vector tooltips, ActionListener listener, boolean showText,JToolBar res) {
		// The Vectors are copied into typed arrays, so an element of the wrong type makes toArray
		// throw ArrayStoreException.
		String c[]=new String[commands.size()];
		commands.toArray(c);
		String t[]=new String[tooltips.size()];
		tooltips.toArray(t);
		Icon i[]=new Icon[icons.size()];
		icons.toArray(i);
		return createJToolBar(name,c,i,t,listener,showText,res);
	}

    public static JToolBar createJToolBar(String name, String commands[], Icon icons[], String tooltips[], ActionListener listener, boolean showText,JToolBar result) {
        // Passing an existing toolbar rebuilds it in place, and its old contents are removed so
        // repeated calls do not pile up buttons.
        if (result==null) result = new JToolBar();
		else result.removeAll();
		
        // A non-empty name adds a fixed 100x25 title label and a gap before the buttons, and
        // switches the bar to an opaque light gray background.
        if (name!=null && !name.equals("") ) {
			JLabel nameLabel = new JLabel(name);
	        nameLabel.setMaximumSize(new Dimension(100,25));
	        nameLabel.setMinimumSize(new Dimension(100,25));
	        nameLabel.setPreferredSize(new Dimension(100,25));
	        nameLabel.setBackground(Color.darkGray);
	        nameLabel.setForeground(Color.white);
	        nameLabel.setOpaque(true);
	        nameLabel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
	        result.add(nameLabel);
	        result.addSeparator(new Dimension(10,19));
			result.setOpaque(true);
			result.setBackground(Color.lightGray);
		}
		
        for (int i=0;i<commands.length; i++) {
            if (commands[i]==null) result.addSeparator(new Dimension(20,19));
            else {
                JButton button=null;
                // Underscores become spaces, and the result is written back into the caller's
                // tooltips array.
                tooltips[i] = tooltips[i].replace('_',' ');
                if (showText) {
					String shortName = tooltips[i];
					// Button text is the part after the last dot, so "file.save_as" becomes
					// "file.save as" above and then "save as". A dot at index 0, or no dot at all,
					// keeps the whole tooltip.
					int s=shortName.lastIndexOf(".");
					if (s>0) shortName=shortName.substring(s+1);
					button = new JButton(shortName,icons[i]);
				}
				else button = new JButton(icons[i]);
                button.setToolTipText(tooltips[i]);
                button.setActionCommand( commands[i]);
                button.addActionListener(listener);
		        result.add(button);
            }
        }
        return result;
    }
	
    public static Icon getIcon(String name) {
        // Icons are looked up in the icons folder under the installation path; getImage instead
        // uses an images folder relative to the working directory.
        ImageIcon icon = new ImageIcon(Options.getInstallPath()+"/icons"+System.getProperty("file.separator")+name);
        // Polls the load status until it reaches COMPLETE, ABORTED or ERRORED. The last two only
        // print a message, and the icon is returned in every case.
        while (true) {
            int rc = icon.getImageLoadStatus();
            if (rc==MediaTracker.COMPLETE) break;
            if (rc==MediaTracker.ABORTED) {
                System.out.println("ERROR: Icon: "+name+" Load was aborted");
                break;
            }
            if (rc==MediaTracker.ERRORED) {
                System.out.println("ERROR: Icon: "+name+" Error during load");
                break;
            }
        }
        return icon;
    }
	
    public static Icon getImage(String name) {
        ImageIcon icon = new ImageIcon("images"+System.getProperty("file.separator")+name);
        while (true) {
            int rc = icon.getImageLoadStatus();
            if (rc==MediaTracker.COMPLETE) break;
            if (rc==MediaTracker.ABORTED) {
                System.out.println("ERROR: Icon: "+name+" Load was aborted");
                break;
            }
            if (rc==MediaTracker.ERRORED) {
                System.out.println("ERROR: Icon: "+name+" Error during load");
                break;
            }
        }
        return icon;
    }
	
	/**
	 * Draws s centred horizontally within width at baseline ypos and returns its pixel width. A
	 * width of 200 and a 50-pixel string give x = 75, and a string wider than width gets a
	 * negative x.
	 */
	public static int paintInCenter(String s,int width,int ypos, Graphics g) {
		int swidth = g.getFontMetrics().stringWidth(s);
		g.drawString(s,(width-swidth)/2,ypos);
		return swidth;
	}    
}
