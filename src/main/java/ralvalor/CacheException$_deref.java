/*
 * Returns the state field of the CacheException passed as self.
 */
package ralvalor;

import clojure.lang.AFunction;

public class CacheException$_deref extends AFunction {
    public Object invoke(Object self) {
        return ((CacheException) self).state;
    }
}
