/*
 * Returns the state field of the DatabaseException passed as self.
 */
package ralvalor;

import clojure.lang.AFunction;

public class DatabaseException$_deref extends AFunction {
    public Object invoke(Object self) {
        return ((DatabaseException) self).state;
    }
}
