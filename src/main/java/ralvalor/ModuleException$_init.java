/*
 * Gives message as the sole superclass constructor argument and as the state.
 */
package ralvalor;

import clojure.lang.AFunction;
import clojure.lang.Tuple;

public class ModuleException$_init extends AFunction {
    public Object invoke(Object message) {
        return Tuple.create(Tuple.create(message), message);
    }
}
