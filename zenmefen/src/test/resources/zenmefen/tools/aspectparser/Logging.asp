package sample;

import java.util.Vector;
import java.io.*;

/** Logs the calls of a method. */
@Deprecated
public final class Logging extends base.Base {

    private Vector log = new Vector();

    hook LogHook {
        LogHook(m(..args), void n(Vector v, File[] f, String s)) {
            call(n) || execution(m) && !cflow(m) || withincode(n) && target(java.lang.String[]);
        }
        isApplicable() { return log != null; } before() {
            log.add("before");
        }
        after() { }
        after throwing(IOException e) { log.add(e); }
        after returning(Object result) { log.add(result); }
        around() { return proceed(); }
        around throwing(Exception e) { throw e; }
        around returning(String s) { return s; }
        int count = 0;
    }

    hook Trace extends LogHook {
        Trace(m(..a), n(..b)) {
            start > a;
            a: execution(m) > b || a;
            b: call(n) > a;
        }
    }

    public Vector getLog() {
        return log;
    }
}
