package zenmefen.util.javacompiler;

/**
 * A compile error in a source file, printed as "file:line: message".
 */
public class CompileError {

	private String file;
	private int line;
	private String message;

	public CompileError(String file, int line, String message) {
		this.file = file;
		this.line = line;
		this.message = message;
	}

	public String toString() {
		return file + ":" + line + ": " + message;
	}
}
