/*
 * Reads an input stream line by line on its own daemon thread once start() is called, and hands
 * each line to a subclass: to showError when the type tag equals ERROR, and to showOutput for any
 * other tag. The loop ends at end of stream, and an IOException is printed and ends the thread.
 */
package zenmefen.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

// Helper thread that reads a stream line by line and hands each line to showError or showOutput
public abstract class StreamGobbler extends Thread {
    InputStream is;
    String type;
    boolean typed;

    public StreamGobbler(InputStream is, String type, boolean typed) {
        this.is = is;
        this.type = type;
        this.typed = typed;
        // Daemon, so a reader still waiting for input never keeps the JVM running.
        setDaemon(true);
    }

    public StreamGobbler(InputStream is, String type) {
        this(is, type, true);
    }

    public void run() {
        try {
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String line=null;
            while ( (line = br.readLine()) != null) {
                // With typed set, type "OUTPUT" and line "done" become "OUTPUT> done".
                if (typed) line = type+"> "+line;
                if (type.equals(ERROR))
                    showError(line);
                else
                    showOutput(line);
            }
        } 
        catch (IOException ioe) {
            ioe.printStackTrace();  
        }
    }

    public abstract void showOutput(String line);
    public abstract void showError(String line);
    public abstract void flush();

    public static final String ERROR = "ERROR";
    public static final String OUTPUT = "OUTPUT";
}
