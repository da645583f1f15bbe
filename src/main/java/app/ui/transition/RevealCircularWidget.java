package app.ui.transition;

/**
 * Empty subclass of the reveal widget.
 */
public class RevealCircularWidget extends d.b.b.b.g.e.a {
}
