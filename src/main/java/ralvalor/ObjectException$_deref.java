/*
 * Returns the state field of the ObjectException passed as self.
 */
package ralvalor;

import clojure.lang.AFunction;

public class ObjectException$_deref extends AFunction {
    public Object invoke(Object self) {
        return ((ObjectException) self).state;
    }
}
