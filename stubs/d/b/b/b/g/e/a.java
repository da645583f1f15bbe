// Stand-in for Material's circular-reveal widget base: only a type with a no-argument
// constructor here (app/ui/transition.RevealCircularWidget extends it).
package d.b.b.b.g.e;

public class a {
}
