package app.ui.transition;

/**
 * Empty subclass of the reveal layout.
 */
public class RevealCircularLayout extends d.b.b.b.g.b_2 {
}
