/*
 * Drives the poker game on the shared Harness canvas and also checks its hand ranking directly.
 * The two table tests press keys while holding the canvas lock, release the lock while
 * Harness.frames advances the game, then check that money only moves between seats and that a fold
 * ends a round cleanly. The ranking tests give seats fixed seven-card hands, through table() or a
 * fresh GamePoker, and check handRank, bestFive and compareSeats. Tests that open the table finish
 * with canvas.startScene(2), the lobby scene in which StartTest expects canvas.game to be null.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import org.junit.Test;

public class PokerTest {
    /** Waits until the game is in state s (frames of 100 ms). */
    private static void waitFor(int s, int maxFrames) throws Exception {
        // Stops at the first frame in state s or after maxFrames frames; at 100 ms a frame, 60
        // frames is about six seconds. The assert then reports the state reached if the budget ran
        // out.
        for (int i = 0; i < maxFrames && GameBase.state != s; i++)
            Harness.frames(1);
        assertEquals(s, GameBase.state);
    }

    /** Opens poker from the lobby with money to play and waits for its start menu. */
    private static GameBase open(GameCanvas canvas) throws Exception {
        // Scene change, balance and key press happen together with respect to any other code
        // synchronized on the canvas.
        synchronized (canvas) {
            // Back in the lobby, key 49 opens poker, the first of the three games StartTest maps
            // to keys 49, 50 and 51.
            canvas.startScene(2);
            canvas.scores[0] = 50000000L;
            canvas.keyPressed(49);
        }
        waitFor(22, 60);
        return canvas.game;
    }

    @Test
    public void aHandFromTheLobbyToTheSummaryMovesTheMoneyByTheBets() throws Exception {
        GameCanvas canvas = Harness.start();
        GameBase game = open(canvas);
        long[] before = new long[4];
        long total = 0;
        synchronized (canvas) {
            for (int i = 0; i < 4; i++) {
                for (int j = 1; j < 7; j++)
                    assertTrue("sorted high to low", game.seats[i].sevenCards[j - 1] % 13 >= game.seats[i].sevenCards[j] % 13);
                // The chained assignment stores each seat's starting balance by seat index, looked
                // up through playerIndex, and adds it to the table total.
                total += before[i] = canvas.scores[game.seats[i].playerIndex];
            }
            canvas.keyPressed(-5); // the opening speech
            canvas.keyPressed(-5); // ante
        }
        waitFor(25, 80);
        synchronized (canvas) {
            canvas.keyPressed(-5); // show the middle card
        }
        // Polls for up to 300 frames, pressing at most one key per frame under the lock: fold on
        // the first sub-round of state 26, then fast-forward in every later state 26 frame once
        // seat 0 has folded.
        for (int i = 0; i < 300 && GameBase.state != 28; i++) {
            synchronized (canvas) {
                if (GameBase.state == 26 && game.subRound == 1)
                    canvas.keyPressed(54); // fold
                else if (GameBase.state == 26 && game.seats[0].folded)
                    canvas.keyPressed(-6); // fast-forward
            }
            Harness.frames(1);
        }
        assertEquals(28, GameBase.state);
        synchronized (canvas) {
            long after = 0;
            for (int i = 0; i < 4; i++)
                after += canvas.scores[game.seats[i].playerIndex];
            // The four balances must add up to the same total, so the bet lost is exactly the
            // prize paid.
            assertEquals("no money made or lost at the table", total, after);
            // roundCounters[0] is read as the winning seat; it cannot be 0 because seat 0 folded.
            assertTrue(game.seats[0].folded && game.roundCounters[0] != 0);
            // before is indexed by seat and scores by player, and seat 0 is player 0, so the
            // folded player loses exactly its bet.
            assertEquals(before[0] - game.seats[0].bet, canvas.scores[0]);
            int w = game.roundCounters[0];
            assertEquals(before[w] + game.prize, canvas.scores[game.seats[w].playerIndex]);
        }
        // The summary needs several presses, one per frame, and must end in state 22, the next
        // hand's start menu.
        for (int i = 0; i < 40 && GameBase.state == 28; i++) {
            synchronized (canvas) {
                canvas.keyPressed(-5); // through the summary pages to the next hand
            }
            Harness.frames(1);
        }
        assertEquals(22, GameBase.state);
        synchronized (canvas) {
            canvas.startScene(2);
        }
    }

    @Test
    public void aFoldThatEndsAFastForwardedRoundFoldsNoSeatOnTheNextStreet() throws Exception {
        GameCanvas canvas = Harness.start();
        GameBase game = open(canvas);
        synchronized (canvas) {
            canvas.keyPressed(-5); // the opening speech
            canvas.keyPressed(-5); // ante
        }
        waitFor(25, 80);
        synchronized (canvas) {
            canvas.keyPressed(-5);
        }
        // Stops on the same condition under which the first test folds: state 26 in sub-round 1.
        for (int i = 0; i < 200 && !(GameBase.state == 26 && game.subRound == 1); i++)
            Harness.frames(1);
        synchronized (canvas) {
            assertTrue(GameBase.street < 6);
            // The player has folded; seat c has just chosen to fold and the others, t among them,
            // owe nothing, so c's fold ends the round.
            int c = (game.dealer + 1) % 4 == 0 ? 2 : (game.dealer + 1) % 4, t = c == 3 ? 1 : 3;
            // Only seat 0 is folded, nobody owes anything and every seat has acted once, so
            // nothing but c's fold remains for the round.
            for (int i = 0; i < 4; i++) {
                game.seats[i].folded = i == 0;
                game.seats[i].pending = 0L;
                game.seats[i].actCount = 1;
            }
            GameBase.state = 998;
            game.currentSeat = c;
            game.lastAction = 5;
            game.subRound = 2;
            // The offset of t from the dealer; with dealer 2 and t = 1 this is (1 - 2 + 4) % 4 =
            // 3.
            game.roundCounters[2] = (t - game.dealer + 4) % 4;
            // One frame at 998 must take up c's fold (lastAction 5) and move to state 999.
            game.render();
            assertEquals(999, GameBase.state);
            assertTrue(game.seats[c].folded);
            // Up to 20 frames for 999 to hand back to 998.
            for (int i = 0; i < 20 && GameBase.state == 999; i++)
                game.render();
            assertEquals(998, GameBase.state);
            game.render(); // the next street's first betting frame
            // c's fold must not carry over to t, which owed nothing.
            assertFalse(game.seats[t].folded);
            canvas.startScene(2);
        }
    }

    /**
     * Turns seven {rank, suit} pairs into cards suit * 13 + rank; {12, 0} gives 12 and {11, 1}
     * gives 24.
     */
    private static int[] hand(int[] rankSuit) {
        int[] cards = new int[7];
        for (int i = 0; i < 7; i++)
            cards[i] = rankSuit[2 * i + 1] * 13 + rankSuit[2 * i];
        return cards;
    }

    /**
     * The empty render keeps the table from running frames, so only rankSeat sets handRank and
     * bestFive; hands must not outnumber game.seats.
     */
    private static GameBase table(int[][] hands) {
        GameBase game = new GameBase() {
            public void render() {
            }
        };
        for (int i = 0; i < hands.length; i++) {
            game.seats[i].sevenCards = hand(hands[i]);
            game.rankSeat(i);
        }
        return game;
    }

    private static int[] ranks(int[] cards) {
        int[] r = new int[5];
        for (int i = 0; i < 5; i++)
            r[i] = cards[i] % 13;
        return r;
    }

    @Test
    public void eachRankClassAndTheCardsThatMakeIt() {
        // {rank, suit} x 7; rank 0 is a two, 12 an ace.
        int[][] hands = {
            {12, 0, 11, 1, 7, 2, 5, 3, 3, 0, 1, 1, 0, 2},
            {4, 0, 4, 1, 12, 2, 9, 3, 7, 0, 1, 1, 0, 2},
            {4, 0, 4, 1, 9, 2, 9, 3, 1, 0, 1, 1, 11, 2},
            {6, 0, 6, 1, 6, 2, 12, 3, 9, 0, 1, 1, 0, 2},
            {12, 0, 0, 1, 1, 2, 2, 3, 3, 0, 9, 1, 9, 2},
            {12, 0, 11, 1, 10, 2, 9, 3, 8, 0, 8, 1, 0, 2},
            {12, 2, 10, 2, 7, 2, 5, 2, 1, 2, 11, 1, 0, 0},
            {5, 0, 5, 1, 5, 2, 8, 3, 8, 0, 8, 1, 0, 2},
            {3, 0, 3, 1, 3, 2, 3, 3, 10, 0, 12, 1, 0, 2},
            {7, 3, 6, 3, 5, 3, 4, 3, 3, 3, 12, 3, 9, 1},
            {12, 1, 11, 1, 10, 1, 9, 1, 8, 1, 7, 1, 0, 2},
        };
        // Expected ranks of bestFive; handRank must be 102 + i, so the hands are listed in the
        // order of their expected codes. Hand 4 is the ace-to-five run with a pair of nines, kept
        // with the ace last, and hands 4 and 5 are both straights yet expect 106 and 107.
        int[][] best = {
            {12, 11, 7, 5, 3}, {4, 4, 12, 9, 7}, {9, 9, 4, 4, 11}, {6, 6, 6, 12, 9}, {3, 2, 1, 0, 12}, {12, 11, 10, 9, 8},
            {12, 10, 7, 5, 1}, {8, 8, 8, 5, 5}, {3, 3, 3, 3, 12}, {7, 6, 5, 4, 3}, {12, 11, 10, 9, 8},
        };
        for (int i = 0; i < hands.length; i++) {
            GameBase game = table(new int[][] {hands[i]});
            assertEquals("hand " + i, 102 + i, game.seats[0].handRank);
            assertArrayEquals("hand " + i, best[i], ranks(game.seats[0].bestFive));
        }
    }

    @Test
    public void equalRanksAreSettledByTheCardsThatMakeThem() {
        GameBase game = table(new int[][] {
            {11, 0, 11, 1, 9, 2, 7, 3, 5, 0, 3, 1, 1, 2}, // kings, kicker J
            {11, 2, 11, 3, 10, 2, 7, 0, 5, 1, 3, 3, 1, 0}, // kings, kicker Q
            {12, 0, 0, 1, 1, 2, 2, 3, 3, 0, 9, 1, 10, 2}, // five-high straight
            {4, 0, 0, 2, 1, 3, 2, 0, 3, 1, 9, 3, 10, 3}, // six-high straight
        });
        // By these hands, compareSeats(a, b) is 1 when b is stronger and -1 when a is: kings with
        // a queen beat kings with a jack, and a six-high straight beats a five-high one.
        assertEquals(1, game.compareSeats(0, 1));
        assertEquals(-1, game.compareSeats(1, 0));
        assertEquals(1, game.compareSeats(2, 3));
        assertEquals(-1, game.compareSeats(3, 2));
        // The game's own rankers put the wheel's ace first.
        int[] wheel = game.seats[2].bestFive;
        // Rotates the ace, last in table()'s ranking, to the front; the wheel must still lose to
        // the six-high straight.
        game.seats[2].bestFive = new int[] {wheel[4], wheel[0], wheel[1], wheel[2], wheel[3]};
        assertEquals(1, game.compareSeats(2, 3));
        // Both seats now share one array of seven cards, so the hands are equal and compare as 0.
        game.seats[1].sevenCards = game.seats[0].sevenCards;
        game.rankSeat(1);
        assertEquals(0, game.compareSeats(0, 1));
    }

    @Test
    public void theGameRanksAnAceToSixRunAsASixHighStraight() throws Exception {
        GameCanvas canvas = Harness.start();
        synchronized (canvas) {
            GamePoker game = new GamePoker();
            canvas.startScene(2);
            // A 6 5 4 3 2 K in mixed suits, then with the run in one suit
            int[][] hands = {{12, 0, 4, 1, 3, 2, 2, 3, 1, 0, 0, 1, 11, 2}, {12, 1, 4, 1, 3, 1, 2, 1, 1, 1, 0, 1, 11, 2}};
            String[] rankers = {"rankStraight", "rankFlush"};
            for (int i = 0; i < 2; i++) {
                game.seats[0].sevenCards = hand(hands[i]);
                // Sorted like the live game's sevenCards, which the first test checks, before the
                // private ranker is called on seat 0.
                GameBase.sortHighToLow(game.seats[0].sevenCards, 7);
                Method ranker = GamePoker.class.getDeclaredMethod(rankers[i], int.class);
                ranker.setAccessible(true);
                // The mixed-suit run is expected as 106 from rankStraight and the one-suit run as
                // 111 from rankFlush.
                assertEquals(rankers[i], i == 0 ? 106 : 111, ((Integer) ranker.invoke(game, 0)).intValue());
                // The top card must be the six, so the run is read as 6-5-4-3-2 and not with the
                // ace high.
                assertEquals(rankers[i], 4, game.seats[0].bestFive[0] % 13);
            }
        }
    }
}
