// Stand-in for the ads SDK's object wrapper (passes a local object to its remote side).
package d.b.b.a.c;

public final class b_2<T> {
    public final T a;

    public b_2(T object) {
        this.a = object;
    }
}
