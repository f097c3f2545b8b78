// Stand-in for the Gprinter SDK (not served by any registry): only what this app calls.
package printer;

/**
 * Worker pool of the Gprinter helper. The app only declares a field of this type.
 */
public class ThreadPool {
}
