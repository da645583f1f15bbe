// Stand-in for the ads SDK's singletons holder: i.e reads a flag's value.
package d.b.b.a.e.a;

public final class m8 {
    public static final m8 i = new m8();
    public final Flags e = new Flags();

    public static final class Flags {

        public <T> T a(l<T> flag) {
            return flag.b;
        }
    }
}
