/*
 * One fixed int constant, copied by javac into each class that reads it.
 */
package app.resource.ids;

public final class ResourceIdsSingle {
    public static final int value = 2131623939;
}
