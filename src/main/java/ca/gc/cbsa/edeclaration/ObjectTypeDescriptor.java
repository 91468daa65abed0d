package ca.gc.cbsa.edeclaration;

/**
 * Holds a type name and builds its descriptor.
 */
class ObjectTypeDescriptor {

    private String typeName;

    ObjectTypeDescriptor(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return this.typeName;
    }

    /**
     * Returns the type name wrapped as "E" + name + ";".
     */
    public String toDescriptor() {
        // For example, "Foo" becomes "EFoo;". A null name becomes "Enull;".
        return "E" + this.getTypeName() + ";";
    }
}
