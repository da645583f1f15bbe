// Stand-in for the ads SDK's InitializationStatus (the stand-in's carries nothing).
package d.b.b.a.a.v;

public class b_2 {
}
