/*
 * Returns the state field of the MigrationException passed as self.
 */
package ralvalor;

import clojure.lang.AFunction;

public class MigrationException$_deref extends AFunction {
    public Object invoke(Object self) {
        return ((MigrationException) self).state;
    }
}
