// Stand-in for the ads SDK's feature flag: its value (the stand-in reads no server flags).
package d.b.b.a.e.a;

public final class l<T> {
    public final T b;

    public l(T value) {
        this.b = value;
    }
}
