/*
 * Plays roulette from the lobby and also drives a RouletteGame frame by frame, reading and setting
 * private fields by reflection. pays() puts one chip on a cell, forces winningNumber, sets
 * states[1] to 3 and renders until it leaves 3, then gives the balance change in bet units. The
 * other tests cover a live spin, the range of the wheel and the exit on a low balance.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;

public class RouletteTest {
    private static Field field(String name) throws Exception {
        // getDeclaredField finds only fields declared in RouletteGame itself.
        Field f = RouletteGame.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** Opens roulette from the lobby with the given balance and waits for its table. */
    private static RouletteGame open(GameCanvas canvas, long balance) throws Exception {
        synchronized (canvas) {
            canvas.scores[0] = balance;
            // Key 50 opens roulette, the second game in StartTest.
            canvas.keyPressed(50);
        }
        for (int i = 0; i < 50 && GameBase.state != 70; i++)
            Harness.frames(1);
        assertEquals(70, GameBase.state);
        return (RouletteGame) canvas.game;
    }

    @Test
    public void aSpinFromTheLobbyPaysTheChipOnOneToEighteen() throws Exception {
        GameCanvas canvas = Harness.start();
        RouletteGame game = open(canvas, 50000000L);
        long unit = field("betUnit").getLong(game);
        synchronized (canvas) {
            canvas.keyPressed(-5); // the welcome
            canvas.keyPressed(-5); // a chip on 1-18, where the cursor starts
            // Placing the chip takes exactly one betUnit from the balance.
            assertEquals(50000000L - unit, canvas.scores[0]);
            canvas.keyPressed(49);
        }
        for (int i = 0; i < 200 && game.states[1] != 4; i++)
            Harness.frames(1);
        synchronized (canvas) {
            assertEquals(4, game.states[1]);
            int n = field("winningNumber").getInt(game);
            // The even-money chip returns twice its unit when n is 1 to 18 and nothing otherwise,
            // zero included; with n = 7 the balance ends at 50,000,000 + unit.
            assertEquals(50000000L - unit + (n > 0 && n < 19 ? 2 * unit : 0), canvas.scores[0]);
            canvas.startScene(2);
        }
    }

    /** What one chip in cell [row][col] of the bets array pays, in bet units, when the wheel stops on number. */
    private static long pays(String bets, int row, int col, int number) throws Exception {
        return pays(bets, row, col, number, -1);
    }

    /** Like pays, with one more chip on column column (-1: none). */
    private static long pays(String bets, int row, int col, int number, int column) throws Exception {
        GameCanvas canvas = Harness.start();
        synchronized (canvas) {
            RouletteGame game = new RouletteGame();
            // Reaches the table in state 70 directly, without the lobby, within five frames.
            for (int i = 0; i < 5 && GameBase.state != 70; i++)
                game.render();
            ((int[][]) field(bets).get(game))[row][col] = 1;
            if (column >= 0)
                ((int[][]) field("straightBets").get(game))[12][column] = 1;
            field("winningNumber").setInt(game, number);
            game.states[1] = 3;
            long before = canvas.scores[0];
            // states[1] = 3 settles the forced number; up to 10 frames for it to finish.
            for (int i = 0; i < 10 && game.states[1] == 3; i++)
                game.render();
            canvas.startScene(2);
            return (canvas.scores[0] - before) / field("betUnit").getLong(game);
        }
    }

    @Test
    public void numbersZeroColumnsAndDozensPayByTheTable() throws Exception {
        // Cell [4][1] holds 14 and returns 17 units; row 12 of straightBets holds the columns, and
        // dozenBets[0][2] holds zero's chip.
        assertEquals(17, pays("straightBets", 4, 1, 14)); // 14
        assertEquals(0, pays("straightBets", 4, 1, 15));
        assertEquals(34, pays("dozenBets", 0, 2, 0)); // zero, where its chip is kept
        assertEquals(0, pays("dozenBets", 0, 2, 14));
        assertEquals(2, pays("straightBets", 12, 1, 35)); // the column of 2, 5 .. 35
        assertEquals(0, pays("straightBets", 12, 1, 36));
        // A chip on 14 and one on its column return 17 + 2 = 19.
        assertEquals(19, pays("straightBets", 4, 1, 14, 1)); // 14 and its column both pay
        assertEquals(3, pays("dozenBets", 2, 1, 24)); // 13-24
        assertEquals(0, pays("dozenBets", 2, 1, 25));
    }

    @Test
    public void evenMoneyFieldsPayTwoAndAllLoseOnZero() throws Exception {
        int[] numbers = {0, 14, 15, 36};
        // Rows 1 to 6 of dozenBets, column 0, are the even-money fields, each paying 2 or nothing.
        int[][] paid = { // 1-18, even, black, red, odd, 19-36; 14 and 36 are red
            {0, 2, 2, 0}, {0, 2, 0, 2}, {0, 0, 2, 0}, {0, 2, 0, 2}, {0, 0, 2, 0}, {0, 0, 0, 2}};
        for (int f = 0; f < 6; f++)
            for (int i = 0; i < numbers.length; i++)
                assertEquals("field " + (f + 1) + " on " + numbers[i], paid[f][i], pays("dozenBets", f + 1, 0, numbers[i]));
    }

    @Test
    public void theWheelDrawsEveryNumberFromZeroTo36() throws Exception {
        Harness.start();
        Method draw = RouletteGame.class.getDeclaredMethod("randomNumber");
        draw.setAccessible(true);
        boolean[] seen = new boolean[37];
        RouletteGame game;
        synchronized (GameBase.canvas) {
            game = new RouletteGame();
            GameBase.canvas.startScene(2);
        }
        // A value outside 0..36 would throw on the array index; with 3000 draws the chance of
        // missing some given number is about (36/37)^3000, near e^-82.
        for (int i = 0; i < 3000; i++)
            seen[((Integer) draw.invoke(game)).intValue()] = true;
        for (int n = 0; n <= 36; n++)
            assertTrue("drawn " + n, seen[n]);
    }

    @Test
    public void aLowBalanceTakesOneStepAPressAndLeavesWithoutACharge() throws Exception {
        GameCanvas canvas = Harness.start();
        // 900,000 is treated as a low balance: the game starts in states[0] 1.
        RouletteGame game = open(canvas, 900000L);
        synchronized (canvas) {
            assertEquals(1, game.states[0]);
            canvas.keyPressed(-5);
            assertEquals(2, game.states[0]);
            assertEquals(game, canvas.game);
            canvas.keyPressed(-5);
            // The second press leaves roulette with canvas.game null and the balance untouched.
            assertEquals(null, canvas.game);
            assertEquals(900000L, canvas.scores[0]);
            // The stake money goes back before saveGame.
            canvas.scores[0] = 50000000L;
            canvas.saveGame();
        }
    }
}
