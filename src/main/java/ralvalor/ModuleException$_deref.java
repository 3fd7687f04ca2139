/*
 * Returns the state field of the ModuleException passed as self.
 */
package ralvalor;

import clojure.lang.AFunction;

public class ModuleException$_deref extends AFunction {
    public Object invoke(Object self) {
        return ((ModuleException) self).state;
    }
}
