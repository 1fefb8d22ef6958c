import java.util.Vector;

class Logging {

    hook LogHook {

        LogHook(method(..args)) {
            execution(method);
        }

        before() {
            System.out.println("entering " + thisJoinPointObject);
        }

        after() {
            System.out.println("leaving " + thisJoinPointObject);
        }
    }
}
