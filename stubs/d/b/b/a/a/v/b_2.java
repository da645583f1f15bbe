// Stand-in for the ads SDK's InitializationStatus: whether start-up finished, and a note.
package d.b.b.a.a.v;

public class b_2 {
    public final boolean a;
    public final String b;

    public b_2(boolean ready, String description) {
        this.a = ready;
        this.b = description;
    }
}
