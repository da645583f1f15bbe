// Stand-in for the ads SDK's mediation adapter registry handed to the SDK at start-up: empty here.
package d.b.b.a.e.a;

public final class a3 {
}
