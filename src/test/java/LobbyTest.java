/*
 * Tests the lobby on the one headless canvas that Harness shares across test classes, by calling
 * keyPressed and pointerPressed directly and then reading the canvas's fields. lobby() copies the
 * player's money, win counts, share holding, room and difficulty, and then sets a known start:
 * 50,000,000 in cash, no shares held and the full stock on sale. restore() leaves any open game,
 * writes the copies back and saves, so later tests and runs find the values they began with. The
 * exchange tests hold to one rule: the shares in stock plus limits[1] (the shares held) equal
 * GameCanvas.shares.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LobbyTest {
    /**
     * Copies taken in lobby() and written back by restore().
     */
    GameCanvas canvas;
    long[] scores;
    int[] wins;
    long holding;
    int room, difficulty;

    @Before
    public void lobby() throws Exception {
        canvas = Harness.start();
        // Reads and writes go under the canvas's monitor, the lock Harness.start also takes.
        synchronized (canvas) {
            scores = (long[]) canvas.scores.clone();
            wins = (int[]) canvas.wins.clone();
            holding = canvas.limits[1];
            room = GameCanvas.variant;
            difficulty = GameCanvas.difficulty;
            canvas.scores[0] = 50000000L;
            canvas.limits[0] = 50;
            canvas.limits[1] = 0;
            // Stock plus holding must equal shares; with no holding, the whole stock is on sale.
            GameCanvas.sharesInStock = GameCanvas.shares;
        }
    }

    @After
    public void restore() {
        synchronized (canvas) {
            // Leaves any game the test opened, as PauseTest does, before the lobby page and
            // sub-state are reset.
            canvas.startScene(2);
            GameCanvas.lobbyPage = 10;
            GameCanvas.subState = 0;
            System.arraycopy(scores, 0, canvas.scores, 0, scores.length);
            System.arraycopy(wins, 0, canvas.wins, 0, wins.length);
            canvas.limits[1] = holding;
            // Rebuilds the stock from the restored holding so that the sum again equals shares.
            GameCanvas.sharesInStock = GameCanvas.shares - (int) holding;
            GameCanvas.variant = room;
            GameCanvas.difficulty = difficulty;
            // Speed level 0 goes with a frame delay of 100, following the speedLevel * 50 + 100
            // rule that PauseTest checks.
            GameCanvas.speedLevel = 0;
            GameCanvas.frameDelay = 100;
            // Saves last, so the stored record holds the restored values and not a test's.
            canvas.saveGame();
        }
    }

    private void keys(int... keys) {
        for (int i = 0; i < keys.length; i++)
            canvas.keyPressed(keys[i]);
    }

    /**
     * xy holds flat (x, y) pairs, so it must have an even length.
     */
    private void taps(int... xy) {
        for (int i = 0; i < xy.length; i += 2)
            canvas.pointerPressed(xy[i], xy[i + 1]);
    }

    @Test
    public void theRoomSetsTheBetUnitThatRouletteCharges() throws Exception {
        // Key 53 flips the room, which the assertion shows as 1 - room; key 50 then opens
        // roulette, which plays in state 70.
        keys(53);
        assertEquals(1 - room, GameCanvas.variant);
        keys(50);
        for (int i = 0; i < 50 && GameBase.state != 70; i++)
            Harness.frames(1);
        // The first Fire may only close roulette's welcome, so up to four are tried until money is
        // taken, with 2 frames after each.
        for (int i = 0; i < 4 && canvas.scores[0] == 50000000L; i++) {
            keys(-5);
            Harness.frames(2);
        }
        // The charge is 100,000 in room 0 and 1,000,000 in room 1.
        assertEquals(GameCanvas.variant == 0 ? 100000L : 1000000L, 50000000L - canvas.scores[0]);
    }

    @Test
    public void buyByKeysAndSellByTapsOnTheExchange() {
        // Keys 4, 2 and Fire bring the exchange to actionState[2] 4; the next Fire buys the 2
        // shares at 52,500 each, 105,000 in all.
        keys(52, 50, -5);
        assertEquals(4, GameCanvas.actionState[2]);
        keys(-5);
        assertEquals(50000000L - 2 * 52500L, canvas.scores[0]);
        assertEquals(2, canvas.limits[1]);
        assertEquals(GameCanvas.shares - 2, GameCanvas.sharesInStock);
        // OK for the next order, the SELL tab, key 1, OK, then key 0 confirms.
        taps(175, 202, 170, 46, 80, 240, 175, 202, 40, 240);
        // Selling one share pays 45,000, less than the 52,500 it cost.
        assertEquals(50000000L - 2 * 52500L + 45000L, canvas.scores[0]);
        assertEquals(1, canvas.limits[1]);
        assertEquals(GameCanvas.shares - 1, GameCanvas.sharesInStock);
    }

    @Test
    public void saveThenLoadRestoresMoneyHoldingAndSettings() {
        // Every saved value is made non-zero, then cleared, so only loadGame can bring it back.
        synchronized (canvas) {
            canvas.scores[0] = 1234567L;
            canvas.scores[3] = 777L;
            canvas.wins[2] = 5;
            canvas.limits[1] = 7;
            GameCanvas.variant = 1;
            GameCanvas.difficulty = 3;
            GameCanvas.speedLevel = 2;
            canvas.saveGame();
            canvas.scores[0] = canvas.scores[3] = canvas.wins[2] = 0;
            canvas.limits[1] = GameCanvas.variant = GameCanvas.difficulty = GameCanvas.speedLevel = 0;
            GameCanvas.frameDelay = 100;
            canvas.loadGame();
        }
        // Speed level 2 loads as 2 * 50 + 100 = 200.
        assertEquals("the saved speed runs the frame loop", 200, GameCanvas.frameDelay);
        assertEquals(1234567L, canvas.scores[0]);
        assertEquals(777L, canvas.scores[3]);
        assertEquals(5, canvas.wins[2]);
        assertEquals(7, canvas.limits[1]);
        // The stock is not saved here but rebuilt from the holding: shares - 7.
        assertEquals(GameCanvas.shares - 7, GameCanvas.sharesInStock);
        assertEquals(1, GameCanvas.variant);
        assertEquals(3, GameCanvas.difficulty);
    }

    @Test
    public void aPlayerWhoLeavesTheSlotsBrokeIsToldInTheLobby() throws Exception {
        synchronized (canvas) {
            // With no cash, the slot machine is left at once; Fire is pressed whenever it is in
            // state 60, until the game is gone.
            canvas.scores[0] = 0;
        }
        keys(51);
        for (int i = 0; i < 40 && canvas.game != null; i++) {
            if (GameBase.state == 60)
                keys(-5);
            Thread.sleep(300); // the slot machine sets frameTick2 back to 0 while it loads
        }
        assertNull(canvas.game);
        // Sub-state 2 is the lobby's broke notice, and key 52 clears it.
        assertEquals(2, GameCanvas.subState);
        keys(52);
        assertEquals(0, GameCanvas.subState);
    }

    @Test
    public void theExchangeRefusesAnOrderWithoutMoneyOrShares() {
        synchronized (canvas) {
            // Buying 2 costs 105,000, which would leave 9,995,000.
            canvas.scores[0] = 10100000L;
        }
        // Buying 2 would leave less than 10000000 in cash.
        keys(52, 50, -5, -5);
        // A refused order shows as actionState[2] 6, with cash and holding unchanged.
        assertEquals(6, GameCanvas.actionState[2]);
        assertEquals(10100000L, canvas.scores[0]);
        assertEquals(0, canvas.limits[1]);
        // Selling a share not held.
        keys(-4, 49, -5, 49);
        assertEquals(6, GameCanvas.actionState[2]);
        assertEquals(0, canvas.limits[1]);
        assertEquals(10100000L, canvas.scores[0]);
    }

    @Test
    public void anOrderIsClampedToTheStockAndLapsesUnconfirmed() {
        synchronized (canvas) {
            // Only 3 shares are in stock.
            GameCanvas.sharesInStock = 3;
        }
        // Keys 9, 9 ask for 99 shares, which the entry clamps to the stock: 3.
        keys(52, 57, 57, -5);
        assertEquals(3, GameBase.entry);
        // Keys 2-9 do not confirm; once the quote's frames have run out, 0 and 1 do nothing.
        keys(57);
        assertEquals(0, canvas.limits[1]);
        synchronized (canvas) {
            // Zero runs out the quote's frames at once.
            GameCanvas.actionState[3] = 0;
        }
        keys(49);
        assertEquals(0, canvas.limits[1]);
        assertEquals(50000000L, canvas.scores[0]);
    }
}
