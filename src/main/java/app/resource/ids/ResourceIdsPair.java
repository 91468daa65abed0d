/*
 * Two fixed int constants; the second is the first plus 4.
 */
package app.resource.ids;

public final class ResourceIdsPair {
    public static final int first = 2131034112;
    public static final int second = 2131034116;
}
