/*
 * Opens each of the three games from the lobby with keys 49, 50 and 51, checks the class of
 * canvas.game, requires a positive state after 15 frames, then returns to the lobby.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {
    @Test
    public void eachGameOpensFromTheLobbyAndRendersFrames() throws Exception {
        GameCanvas canvas = Harness.start();
        Class[] games = {GamePoker.class, RouletteGame.class, SlotMachineGame.class};
        for (int i = 0; i < games.length; i++) {
            Harness.frames(2);
            assertEquals(null, canvas.game);
            canvas.keyPressed(49 + i);
            assertEquals(games[i], canvas.game.getClass());
            Harness.frames(15);
            assertTrue("loaded and playing", GameBase.state > 0);
            synchronized (canvas) {
                canvas.startScene(2);
            }
        }
    }
}
