/*
 * Stateless singleton implementing R.e_2 with no members of its own.
 */
package ui;

public final class NoOpRegistry implements R.e_2 {
    public static final NoOpRegistry INSTANCE = new NoOpRegistry();
}
