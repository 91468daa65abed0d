/*
 * Three fixed int constants in ascending order, inlined into readers at compile time.
 */
package app.resource.ids;

public final class ResourceIdsTriple {
    public static final int first = 2131689476;
    public static final int second = 2131689759;
    public static final int third = 2131689771;
}
