import org.microemu.app.Headless;

/**
 * Starts the MIDlet once, headless and in-process, and lays the games out on a 240x320 screen.
 */
final class Harness {
    private static boolean started;

    static synchronized GameCanvas start() throws Exception {
        if (!started) {
            started = true;
            Headless.main(new String[] {"--appclassloader", "system", "GameMIDlet"});
        }
        for (int i = 0; i < 200 && GameBase.canvas == null; i++)
            Thread.sleep(50);
        GameCanvas canvas = GameBase.canvas;
        synchronized (canvas) {
            if (GameCanvas.screenWidth != 240) {
                GameCanvas.screenWidth = 240;
                GameCanvas.screenHeight = 320;
                GameCanvas.centerX = 120;
                GameCanvas.centerY = 160;
            }
        }
        return canvas;
    }

    /** Waits until the frame loop has drawn n more frames. */
    static void frames(int n) throws InterruptedException {
        long end = GameCanvas.frameTick2 + n;
        for (int i = 0; i < 40 * n && GameCanvas.frameTick2 < end; i++)
            Thread.sleep(10);
        if (GameCanvas.frameTick2 < end)
            throw new AssertionError("the frame loop stopped");
    }
}
