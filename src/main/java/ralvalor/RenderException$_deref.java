/*
 * Returns the state field of the RenderException passed as self.
 */
package ralvalor;

import clojure.lang.AFunction;

public class RenderException$_deref extends AFunction {
    public Object invoke(Object self) {
        return ((RenderException) self).state;
    }
}
