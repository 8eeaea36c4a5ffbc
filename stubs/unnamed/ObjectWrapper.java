// Stand-in for Google Play services' object wrapper (outside code): holds the wrapped object.
package unnamed;

final class ObjectWrapper {
    final Object value;

    private ObjectWrapper(Object value) {
        this.value = value;
    }

    static ObjectWrapper wrap(Object value) {
        return new ObjectWrapper(value);
    }
}
