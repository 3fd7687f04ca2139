/*
 * Returns the state field of the AreaException passed as self.
 */
package ralvalor;

import clojure.lang.AFunction;

public class AreaException$_deref extends AFunction {
    public Object invoke(Object self) {
        return ((AreaException) self).state;
    }
}
