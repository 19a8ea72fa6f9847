/*
 * Plays the slot machine through the lobby and also drives one frame by frame. money() gives
 * player 0 50,000,000 before each test. table() renders a fresh machine to state 60, stake() holds
 * a key for one credit a frame, and spin() fires, writes the nine board cells and cellFilled by
 * reflection, then sets spinStep to 9 so one render settles in state 62. In amounts, a[1] and a[2]
 * are read as the two stakes, a[4] and a[5] as the left and right winnings, a[6] as the gamble
 * amount and a[0] as credits.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;

public class SlotTest {
    @Before
    public void money() throws Exception {
        GameCanvas canvas = Harness.start();
        synchronized (canvas) {
            canvas.scores[0] = 50000000L; // credits enough for every stake below
        }
    }

    @Test
    public void aStakedSpinFromTheLobbyIsCollectedIntoTheBalance() throws Exception {
        GameCanvas canvas = Harness.start();
        synchronized (canvas) {
            canvas.keyPressed(51);
        }
        SlotMachineGame g = (SlotMachineGame) canvas.game;
        // Key 51 opens the slot machine, the third game in StartTest.
        waitForState(60);
        long before = canvas.scores[0];
        synchronized (canvas) {
            // A seeded Random makes the reels land the same way on every run.
            g.random = new Random(13); // lands 3 1 1 on the top row: a mixed line on both sides
            // Each key is held for two frames, so both sides get a stake.
            canvas.keyPressed(49);
        }
        Harness.frames(2);
        synchronized (canvas) {
            canvas.keyReleased(49);
            canvas.keyPressed(51);
        }
        Harness.frames(2);
        synchronized (canvas) {
            canvas.keyReleased(51);
            canvas.keyPressed(-5);
        }
        waitForState(62);
        int[] a = (int[]) field(g, "amounts");
        long staked, won;
        synchronized (canvas) {
            assertTrue(a[1] > 0 && a[2] > 0 && a[4] > 0 && a[5] > 0);
            staked = a[1] + a[2];
            won = a[4] + a[5];
            // In state 62, key 49 collects the result and returns to 60.
            canvas.keyPressed(49);
        }
        waitForState(60);
        // The balance moves by the net credits, (won - staked), times unit().
        assertEquals(before + (won - staked) * unit(), canvas.scores[0]);
        synchronized (canvas) {
            canvas.startScene(2);
        }
    }

    @Test
    public void eachLinePaysByItsSymbolsOnItsOwnSide() throws Exception {
        GameCanvas canvas = Harness.start();
        synchronized (canvas) {
            // the nine cells row by row, and the left and right winnings with one credit a line
            String[] boards = {"333584000", "418520035", "458560645", "758580047", "458580045"};
            // Left and right winnings with eight credits on each side; the last board pays
            // nothing.
            int[][] pays = {{120, 120}, {10, 10}, {7, 2}, {16, 16}, {0, 0}};
            for (int i = 0; i < boards.length; i++) {
                SlotMachineGame g = table();
                stake(g, 49, 8);
                stake(g, 51, 8);
                int[] a = spin(g, boards[i]);
                assertEquals(boards[i], pays[i][0], a[4]);
                assertEquals(boards[i], pays[i][1], a[5]);
            }
            canvas.startScene(2);
        }
    }

    @Test
    public void aRepeatStakeOutOfReachIsDroppedAndANewStakeSpins() throws Exception {
        GameCanvas canvas = Harness.start();
        synchronized (canvas) {
            long saved = canvas.scores[0];
            // Twenty credits: the 8 + 8 stake is lost, leaving 4, too few to repeat it.
            canvas.scores[0] = 20 * unit();
            SlotMachineGame g = table();
            stake(g, 49, 8);
            stake(g, 51, 8);
            spin(g, "458580045");
            g.render(); // the lost spin starts the next round with 4 credits left
            // Fire tries to repeat the 16-credit stake; the machine drops it and stays in state
            // 60.
            g.onKeyPressed(-5);
            g.render();
            assertEquals(60, GameBase.state);
            stake(g, 49, 2);
            // A fresh 2-credit stake fits, so Fire starts the spin (state 61).
            g.onKeyPressed(-5);
            g.render();
            assertEquals(61, GameBase.state);
            canvas.scores[0] = saved;
            canvas.startScene(2);
        }
    }

    @Test
    public void theGambleMultipliesOnAWonGuessAndForfeitsOnALostOne() throws Exception {
        GameCanvas canvas = Harness.start();
        synchronized (canvas) {
            SlotMachineGame g = table();
            stake(g, 49, 1);
            int[] a = spin(g, "333584000");
            assertEquals(100, a[4]);
            int balance = a[0];
            // From the result, key 51 enters the gamble, state 63.
            g.onKeyPressed(51);
            assertEquals(63, GameBase.state);
            g.deck[5] = 0; // the dealer's two: low wins
            g.render();
            g.onKeyPressed(49);
            for (int i = 0; i < 12; i++)
                g.render();
            // The won guess doubles 100 to 200.
            assertEquals(200, a[6]);
            g.onKeyPressed(-5);
            while (GameBase.state == 63)
                g.render();
            // Collecting adds the doubled 200 to the credits.
            assertEquals(balance + 200, a[0]);

            spin(g, "333584000"); // Fire repeats the stake of one credit
            balance = a[0];
            g.onKeyPressed(51);
            g.deck[5] = 11; // the dealer's king: low loses
            g.render();
            g.onKeyPressed(49);
            for (int i = 0; i < 12; i++)
                g.render();
            assertEquals(60, GameBase.state);
            // A lost guess forfeits the win: credits stay as they were before the gamble.
            assertEquals(balance, a[0]);
            canvas.startScene(2);
        }
    }

    /** A loaded machine at its table, apart from the canvas, driven frame by frame. */
    private static SlotMachineGame table() {
        SlotMachineGame g = new SlotMachineGame();
        // Renders without the canvas until the table (state 60) is up.
        while (GameBase.state != 60)
            g.render();
        return g;
    }

    /** Holds key for the given number of frames: one credit a frame. */
    private static void stake(SlotMachineGame g, int key, int credits) {
        g.onKeyPressed(key);
        for (int i = 0; i < credits; i++)
            g.render();
        // onRelease ends the stake, so credits equals the number of frames held.
        g.onRelease();
    }

    /** Fire, then the nine cells land as given (row by row); returns the machine's amounts. */
    private static int[] spin(SlotMachineGame g, String cells) throws Exception {
        g.onKeyPressed(-5);
        g.render();
        int[][] board = (int[][]) field(g, "board");
        boolean[][] filled = (boolean[][]) field(g, "cellFilled");
        for (int i = 0; i < 9; i++) {
            board[i / 3][i % 3] = cells.charAt(i) - '0';
            filled[i / 3][i % 3] = true;
        }
        Field step = SlotMachineGame.class.getDeclaredField("spinStep");
        step.setAccessible(true);
        // With every cell filled, step 9 lets one render end the spin and score the given board.
        step.setInt(g, 9);
        g.render();
        assertEquals(62, GameBase.state);
        return (int[]) field(g, "amounts");
    }

    private static Object field(SlotMachineGame g, String name) throws Exception {
        Field f = SlotMachineGame.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(g);
    }

    private static long unit() {
        // One credit is 10,000 in variant 0 and 100,000 in any other variant.
        return GameCanvas.variant == 0 ? 10000 : 100000;
    }

    private static void waitForState(int s) throws InterruptedException {
        // Polls every 50 ms for up to 20 s instead of stepping Harness frames.
        for (int i = 0; i < 400 && GameBase.state != s; i++)
            Thread.sleep(50);
        assertEquals(s, GameBase.state);
    }
}
