/*
 * Throws a CacheException with the first argument or a default text, then prints its message and
 * dereferenced state.
 */
import ralvalor.CacheException;

public class Example {
    public static void main(String[] args) {
        try {
            throw new CacheException(args.length > 0 ? args[0] : "cache miss");
        } catch(CacheException e) {
            System.out.println("message: " + e.getMessage());
            System.out.println("state:   " + e.deref());
        }
    }
}
