// Stand-in for Material's circular-reveal helper base: only a type with a no-argument
// constructor here (app/ui/transition.RevealCircularLayout extends it).
package d.b.b.b.g;

public class b_2 {
}
