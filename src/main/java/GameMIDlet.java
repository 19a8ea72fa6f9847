import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The start of the program: shows the canvas and starts its frame thread.
 */
public class GameMIDlet extends MIDlet {
    private GameCanvas canvas;

    protected void startApp() {
        // startApp runs again after every pause, so the null check keeps one canvas and one frame
        // thread.
        if (canvas == null) {
            canvas = new GameCanvas();
            // Set before the thread starts, so a caller polling GameBase.canvas sees it as soon as
            // the canvas is shown.
            GameBase.canvas = canvas;
            Display.getDisplay(this).setCurrent(canvas);
            new Thread(canvas).start();
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        canvas.running = false;
        canvas.saveGame();
    }
}
