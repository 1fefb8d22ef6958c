package zenmefen.artifacts;

import zenmefen.artifacts.core.ZenmefenCmePlugin;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * Provides some utility functions to other classes.
 * 
 *  To parse a filename into its path elements, use tokenize(String, char).
 */
public class DirUtils {

	/**
	 * Convenience helper function.
	 * 
	 * Converts a List into a String[].
	 * 
	 * @param list list to be converted
	 * @return String[] containing the elements of {@code list}
	 */
	public static String[] toArray(List list) {
		Object[] array= list.toArray();
		
		String[] result= new String[array.length];
		for (int i=0; i<array.length; i++) {
			// Every element must be a String, or this cast throws ClassCastException.
			result[i]= (String)array[i];
		}
		
		return result;
	}
	
	/**
	 * Tokenizes a path string into its elements.
	 * 
	 * e.g. The path "/home/joe" is tokenized into {"", "home", "joe"} for Unix and OS X,
	 * and "C:\Documents and Settings\joe" is tokenized into {"C:", "Documents and Settings", "joe"}
	 * for Windows.
	 * 
	 * @param strng path elements separated by {@code by}
	 * @param by delimiter separating the filename's path elements
	 * @return String[] containing the tokens
	 */
	public static String[] tokenize(String strng, char by) {
		// Appending the delimiter makes the last element end at a delimiter too, so the loop emits
		// it. Empty elements are kept: "a//b" gives {"a", "", "b"}, and a leading separator gives
		// a leading "".
		strng += by;
		List tokens= new LinkedList();
		
		int hold= 0;
		for (int i=0; i<strng.length(); i++) {
			if (strng.charAt(i) == by) {
				tokens.add(strng.substring(hold, i));
				hold= i+1;
			}
		}
		
		return toArray(tokens);
	}
	
	/**
	 * Function to determine the project directory from the given filename.
	 * @param filename full pathname of a .jap or .asp file for which
	 * to compute the project directory
	 * @return String representation of the project directory.
	 */
	public static String getProjectDir(String filename) {
		String[] path= tokenize(filename, File.separatorChar);
		
		// Find the path element containing "workspace," and if the workspace
		// element index is i, return the path up to and including the element
		// at i+1. This is the project's root directory.
		//
		// This function currently assumes the project folder is INSIDE workspace.
		for (int i=0; i<path.length; i++) {
			// indexOf matches substrings, so an element such as "myworkspace" also counts, and the
			// first match wins.
			if (path[i].indexOf("workspace") != -1) {
				StringBuffer projectPath= new StringBuffer();
				// Example: {"", "home", "workspace", "proj", "src"} with i=2 gives
				// "/home/workspace/proj" on Unix.
				for (int j=0; j<=i+1; j++) {
					projectPath.append(path[j]);
					if (j != i+1) {
						projectPath.append(File.separatorChar);
					}
				}
				
				return projectPath.toString();
			}
		}
		
		Logger.error("could not deduce project dir from filename, make sure projectdir is subdir of workspace");
		return null;
	}
	
	/**
	 * returns the full path of an icon
	 * @param fileName the file name of the icon
	 * @return the full filename of the icon
	 */
	public static String getIconPath (String fileName) {
		// The path is returned whether or not the file exists; only the log line differs.
		String pathName= ZenmefenCmePlugin.getPluginPath() + ZenmefenCmePlugin.FILE_SEPARATOR + "icons" + ZenmefenCmePlugin.FILE_SEPARATOR + fileName;
		File pathFile= new File(pathName);
		
		if (pathFile.exists()) {
			Logger.debug("Icon " + pathName + " exists...");
		} else {
			Logger.error("Icon " + pathName + " does not exist!");
		}
		
		return pathName;
	}

}
