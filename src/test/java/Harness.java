import org.microemu.app.Headless;

/**
 * Starts the MIDlet once, headless and in-process, and lays the games out on a 240x320 screen.
 */
final class Harness {
    /**
     * Set before the launch so a later call never starts a second MIDlet; every test shares the
     * one canvas and its statics.
     */
    private static boolean started;

    static synchronized GameCanvas start() throws Exception {
        if (!started) {
            started = true;
            Headless.main(new String[] {"--appclassloader", "system", "GameMIDlet"});
        }
        // Waits at most 200 × 50 ms, ten seconds, for startApp to publish the canvas.
        for (int i = 0; i < 200 && GameBase.canvas == null; i++)
            Thread.sleep(50);
        GameCanvas canvas = GameBase.canvas;
        // The tests tap fixed points of a 240x320 layout, so the size and its centre are forced
        // whatever the emulator reports.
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

    /** Waits until the frame loop has drawn n more frames (the slot machine sets its counter back to 0). */
    static void frames(int n) throws InterruptedException {
        long last = GameCanvas.frameTick2;
        int seen = 0;
        // At most 40 polls of 10 ms for each frame asked for.
        for (int i = 0; i < 40 * n && seen < n; i++) {
            Thread.sleep(10);
            long now = GameCanvas.frameTick2;
            // A drop in the counter is a reset to 0. It counts as one frame, so seen never goes
            // down.
            seen += now > last ? (int) (now - last) : now < last ? 1 : 0;
            last = now;
        }
        if (seen < n)
            throw new AssertionError("the frame loop stopped");
    }
}
