/*
 * Tests the pause overlay of each game on the shared canvas. open() starts a game from the lobby
 * by digit key, passes the opening speech or welcome with Fire, and presses the pause key until
 * the state is 29. The tests then send key and tap sequences and check gamePhase (1 items, 2 help,
 * 3 options, 4 quit panel), the help level, the page bar and the speed. press and tap hold the
 * canvas's monitor for the whole sequence.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PauseTest {
    /**
     * The state game i plays in, indexed by i; open() presses the pause key only in that state,
     * and after pausing returnState must equal it.
     */
    private static final int[] PLAY = {22, 70, 60};

    private static void press(GameCanvas canvas, int... keys) {
        synchronized (canvas) {
            for (int i = 0; i < keys.length; i++)
                canvas.keyPressed(keys[i]);
        }
    }

    private static void tap(GameCanvas canvas, int x, int y) {
        synchronized (canvas) {
            canvas.pointerPressed(x, y);
        }
    }

    /** Opens game i from the lobby and plays to where it takes its pause key (key). */
    private static GameCanvas open(int i, int key) throws Exception {
        GameCanvas canvas = Harness.start();
        synchronized (canvas) {
            // Cash is saved, so the game starts with it even if it loads the stored record.
            canvas.scores[0] = 50000000L; // enough to play each game
            canvas.saveGame();
        }
        // Key 49 + i is digit 1, 2 or 3: poker, roulette or slots.
        press(canvas, 49 + i);
        for (int n = 0; n < 300 && GameBase.state != 29; n++) {
            Thread.sleep(100);
            if (GameBase.state != PLAY[i])
                continue;
            // Poker's opening speech and roulette's welcome take Fire first.
            boolean speech = i == 0 && canvas.game.subState != 0 || i == 1 && canvas.game.states[1] == 0;
            press(canvas, speech ? -5 : key);
        }
        assertEquals(29, GameBase.state);
        assertEquals(PLAY[i], GameCanvas.returnState);
        return canvas;
    }

    @Test
    public void eachGamePausesChangesTheSpeedAndQuitsKeepingTheMoney() throws Exception {
        // In options, Fire on Speed turns the level from level to (level + 2) % 3, so 0 becomes 2
        // and the delay becomes 200 once the frame loop has run.
        for (int i = 0; i < 3; i++) {
            GameCanvas canvas = open(i, -7);
            long money = canvas.scores[0];
            int level = GameCanvas.speedLevel;
            press(canvas, -2, -2, -5, -2, -5);
            assertEquals(3, GameCanvas.gamePhase);
            assertEquals((level + 2) % 3, GameCanvas.speedLevel);
            Harness.frames(2);
            assertEquals(GameCanvas.speedLevel * 50 + 100, GameCanvas.frameDelay);
            // Leaving options and quitting through the quit panel drops the game but keeps the
            // money.
            press(canvas, -7, -2, -5, -4, -5);
            assertNull(canvas.game);
            assertEquals(money, canvas.scores[0]);
            // Puts the speed back for the next game and for other tests.
            GameCanvas.speedLevel = level;
            GameCanvas.frameDelay = 100;
        }
    }

    @Test
    public void helpPagesStayInTheirBoundsAndBackGoesUpOnePage() throws Exception {
        // Key 42 opens the overlay straight on help, phase 2; a aliases animStates, and a[5] is
        // the help page bar.
        GameCanvas canvas = open(0, 42);
        int[] a = GameCanvas.animStates;
        assertEquals(2, GameCanvas.gamePhase);
        // Topics wrap; the games' list opens a game's pages, which the bar keeps in bounds.
        press(canvas, -1, -5, -1, -5, -2);
        assertEquals(2, GameCanvas.helpLevel);
        assertEquals(0, a[5]);
        press(canvas, -7, -7);
        assertEquals(0, GameCanvas.helpLevel);
        // A row opens only on its second tap.
        tap(canvas, 120, 135);
        tap(canvas, 120, 135);
        tap(canvas, 195, 210);
        tap(canvas, 195, 210);
        assertEquals(1, GameCanvas.helpLevel);
        assertEquals(GameCanvas.getBarMax(), a[5]);
        // Down at the last page leaves the bar at getBarMax(), and two Ups bring it back to 0.
        press(canvas, -2);
        assertEquals(GameCanvas.getBarMax(), a[5]);
        press(canvas, -1, -1);
        assertEquals(0, a[5]);
        // Back from help and options leaves the overlay on its items, not the game.
        press(canvas, -7, -7);
        assertEquals(1, GameCanvas.gamePhase);
        press(canvas, -2, -5, -7);
        assertEquals(1, GameCanvas.gamePhase);
        assertEquals(29, GameBase.state);
        // The quit panel's No, by key and by tap, closes it.
        press(canvas, -2, -5, -5);
        Harness.frames(2);
        assertEquals(1, GameCanvas.gamePhase);
        // The bottom-left corner acts as the left soft key and opens the quit panel.
        tap(canvas, 30, 300);
        assertEquals(4, GameCanvas.gamePhase);
        tap(canvas, 95, 200);
        Harness.frames(2);
        assertEquals(1, GameCanvas.gamePhase);
        // Back from the items resumes poker in state 22.
        press(canvas, -7);
        assertEquals(22, GameBase.state);
        synchronized (canvas) {
            // Leaves poker so that later tests start in the lobby.
            canvas.startScene(2);
        }
    }
}
