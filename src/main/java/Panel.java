/**
 * The two-button / number panel of the canvas (GameCanvas.panel).
 */
final class Panel {
    int value;
    int mode;
    /** 2 closes the panel. */
    int state;
}
