// Stand-in for the ads SDK's feature flag: a name and its value (the stand-in reads no server flags).
package d.b.b.a.e.a;

public final class l<T> {
    public final String a;
    public final T b;

    public l(String name, T value) {
        this.a = name;
        this.b = value;
    }
}
