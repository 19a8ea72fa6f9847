import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Base of the three games: the fields they share, image loading, drawing helpers, the pause
 * overlay, the card deck and poker's dealing and ranking helpers. state picks the running game's
 * screen; 29 is the pause overlay over the screen in GameCanvas.returnState.
 */
public abstract class GameBase {
    static GameCanvas canvas;
    static int state;
    static int menuChoice;
    static int slideDone;
    static int street;
    static int inputLock;
    static int gambleStep;
    /** The number typed on the keypad. */
    static int entry;

    int subState;
    int[] states = new int[6];
    Seat[] seats = new Seat[4];
    Random random = new Random();
    int[] deck = new int[52];
    Image[] images = new Image[30];
    Image[] sprites = new Image[7];
    Image[] overlays = new Image[20];
    /** Roulette's cursor cell. */
    int[] colIndex = new int[1];
    int[] rowIndex = new int[1];

    // Poker's table.
    Image[] cardImages = new Image[22];
    Image[] tableImages = new Image[13];
    Image[] numberImages = new Image[3];
    Image[] portraits = new Image[11];
    Image portrait;
    int[] roundCounters = new int[6];
    int[] menuFlags = new int[6];
    int[] handRanks = new int[4];
    int[] startX = new int[4];
    int[] startY = new int[4];
    int[] stepX = new int[4];
    int[] stepY = new int[4];
    long pot, prize, currentBet;
    int betTier, busy, dealer, currentSeat, lastAction, subRound, raiseCount;
    int menuFlag, partialRank, cardOffset;
    int loadMode, loadStep;

    /**
     * A card c has rank c % 13 and suit c / 13. The deck starts in order and shuffle reorders it
     * in place.
     */
    GameBase() {
        for (int i = 0; i < 52; i++)
            deck[i] = i;
        for (int i = 0; i < 4; i++) {
            seats[i] = new Seat();
            if (i > 0)
                seats[i].playerIndex = GameCanvas.variant == 0 ? i : i + 5;
        }
    }

    /** Draws one frame of the game. */
    public abstract void render();

    public void onKeyPressed(int key) {
    }

    public void onPointerPressed(int x, int y) {
    }

    /** A key or a touch was released. */
    public void onRelease() {
    }

    /** Starts a load: the next frames run tickScene until it is done. */
    public void setLoadMode(int mode) {
        // Resetting both counters makes tickScene start at its first loading step.
        loadMode = mode;
        loadStep = 0;
        canvas.loadCounter = 0;
    }

    /** One loading step of roulette (load mode 3) or the slot machine (load mode 2). */
    final void tickScene() {
        if (loadMode == 3) {
            if (canvas.loadCounter == 0) {
                for (int i = 0; i < 11; i++)
                    images[i] = ImageLoader.loadImage("roulette" + i);
            } else if (canvas.loadCounter == 1) {
                sprites[2] = ImageLoader.loadImage("chip");
                sprites[3] = ImageLoader.loadImage("spin_button");
                sprites[5] = ImageLoader.loadImage("roulette_top");
                sprites[6] = ImageLoader.loadImage("roulette_bottom");
            }
        } else if (loadMode == 2) {
            if (canvas.loadCounter == 0) {
                for (int i = 0; i < 15; i++)
                    images[i] = ImageLoader.loadImage("slot" + i);
            } else if (canvas.loadCounter == 1) {
                for (int i = 15; i < 30; i++)
                    images[i] = ImageLoader.loadImage("slot" + i);
            } else if (canvas.loadCounter == 2) {
                for (int i = 0; i < 20; i++)
                    overlays[i] = ImageLoader.loadImage("slot_overlay" + i);
            }
        }
        // The counter advances on every call, also past the last loading step, which then loads
        // nothing. Roulette takes two steps and the slot machine three.
        canvas.loadCounter++;
        GameCanvas.showLoadProgress(canvas.loadCounter);
    }

    /** Loads the images that screen n draws; the slot gamble (3) draws what tickScene loaded. */
    final void setScreen(int n) {
        if (n == 10) {
            numberImages[1] = ImageLoader.loadImage("smallnum");
            numberImages[2] = ImageLoader.loadImage("nornum");
        } else if (n == 27) {
            // Screens 27 and 28 share tableImages 10 and 11, and each overwrites them, so a screen
            // is set again before it is drawn after the other.
            tableImages[10] = ImageLoader.loadImage("slide_hint");
            tableImages[11] = ImageLoader.loadImage("slide_text");
        } else if (n == 28) {
            tableImages[10] = ImageLoader.loadImage("result_win");
            tableImages[11] = ImageLoader.loadImage("result_lose");
            tableImages[12] = ImageLoader.loadImage("result_broke");
        }
    }

    // Poker's table images and the player's seats.

    /**
     * Before each deal: loads the seats' portraits, replaces every broke opponent with a character
     * of the room not at the table (subState 1, its portrait slot cleared for dealRound to load),
     * and makes a broke player leave (subState 2).
     */
    void initGame() {
        for (int i = 1; i < 4; i++) {
            if (canvas.scores[seats[i].playerIndex] > 0L)
                continue;
            int first = GameCanvas.variant == 0 ? 1 : 6;
            for (int k = 0; k < 5; k++) {
                // Tries the room's five characters in turn, starting after the seat's own.
                // Example: room 0, character 3 tries 4, 5, 1, 2, 3. At k = 4 it comes back to the
                // seat's own character, which the test below rejects.
                int p = first + (seats[i].playerIndex - first + 1 + k) % 5;
                if (p != seats[1].playerIndex && p != seats[2].playerIndex && p != seats[3].playerIndex) {
                    seats[i].playerIndex = p;
                    break;
                }
            }
            // Everyone of the room may be broke by now; the newcomer brings a fresh stack.
            if (canvas.scores[seats[i].playerIndex] <= 0L)
                canvas.scores[seats[i].playerIndex] = 10000000L;
            cardImages[i] = null;
            subState = 1;
        }
        for (int i = 0; i < 4; i++) {
            int p = seats[i].playerIndex;
            if (portraits[p] == null)
                portraits[p] = ImageLoader.loadImage(p == 0 ? "mchar" : p < 6 ? "nc" + p : "rc" + (p - 5));
        }
        // Setting the static subState too lets the lobby show its broke banner after leaving.
        if (canvas.scores[0] <= 0L) {
            subState = 2;
            GameCanvas.subState = 2;
        }
    }

    void unloadImages() {
        for (int i = 0; i < tableImages.length; i++)
            tableImages[i] = null;
    }

    void clearAssets() {
        GameCanvas.assets.clear();
    }

    void clearPortraits() {
        for (int i = 0; i < portraits.length; i++)
            portraits[i] = null;
    }

    /** Paints room 0's table into the back buffer inside its clip, then opens the clip again. */
    void drawTableBackground() {
        paintTable(0x0F5D0B);
    }

    /** Paints the high-stakes room's table (room 1) like drawTableBackground. */
    void drawAltTableBackground() {
        paintTable(0x5A1020);
    }

    private void paintTable(int color) {
        Graphics g = GameCanvas.altGraphics;
        g.setColor(color);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.setColor(0xC8A040);
        // Width and height less 17 keep an 8-pixel margin on both sides, counting the extra pixel
        // that drawRoundRect covers.
        g.drawRoundRect(8, 8, GameCanvas.screenWidth - 17, GameCanvas.screenHeight - 17, 40, 40);
        if (cardImages[20] != null)
            g.drawImage(cardImages[20], GameCanvas.centerX, GameCanvas.centerY, 3);
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }

    /**
     * Shuffles the deck and deals seven cards to each of the four seats: cards in the order they
     * are dealt, sevenCards sorted high to low by rank (c % 13), openCards the face-up cards 2..5.
     */
    void dealCards() {
        shuffle();
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 7; j++) {
                // Seat i takes deck[7i..7i+6], so the four seats use the first 28 cards.
                seats[i].cards[j] = deck[i * 7 + j];
                seats[i].sevenCards[j] = deck[i * 7 + j];
            }
            sortHighToLow(seats[i].sevenCards, 7);
            // openCards are copied from the dealing order, not from the sorted sevenCards.
            for (int j = 0; j < 4; j++)
                seats[i].openCards[j] = seats[i].cards[j + 2];
        }
    }

    final void shuffle() {
        for (int i = 51; i > 0; i--) {
            // The remainder lies between -i and i, so Math.abs cannot overflow and j falls in
            // 0..i.
            int j = Math.abs(random.nextInt() % (i + 1));
            int card = deck[i];
            deck[i] = deck[j];
            deck[j] = card;
        }
    }

    /** Shuffles the deck and deals the slot gamble's two rows. */
    void resetPicks() {
        shuffle();
        for (int i = 0; i < 5; i++) {
            // The two rows take the first ten cards: seat 1 gets deck[0..4] and seat 0 gets
            // deck[5..9].
            seats[1].cards[i] = deck[i];
            seats[0].cards[i] = deck[i + 5];
        }
    }

    /** Sorts the first n cards high to low by rank, a higher card value first within a rank. */
    static void sortHighToLow(int[] cards, int n) {
        for (int i = 1; i < n; i++)
            for (int j = i; j > 0 && cards[j] % 13 * 64 + cards[j] > cards[j - 1] % 13 * 64 + cards[j - 1]; j--) {
                int card = cards[j];
                cards[j] = cards[j - 1];
                cards[j - 1] = card;
            }
    }

    /** Sets the seat's handRank (102..112) and bestFive from its seven cards. */
    void rankSeat(int seatIndex) {
        seats[seatIndex].handRank = rankCards(seats[seatIndex].sevenCards, 7, seats[seatIndex].bestFive);
    }

    /**
     * Ranks the first n cards of hand: 102 no pair, 103 pair, 104 two pair, 105 three of a kind,
     * 106 straight, 107 straight to index 12, 108 flush, 109 full house, 110 four of a kind, 111
     * straight flush, 112 straight flush to index 12. best gets the cards that make the hand, the
     * deciding ones first, then the kickers; slots beyond n stay -1.
     */
    static int rankCards(int[] hand, int n, int[] best) {
        int[] sorted = new int[n];
        int[] count = new int[13];
        int[] suitCount = new int[4];
        System.arraycopy(hand, 0, sorted, 0, n);
        sortHighToLow(sorted, n);
        // best needs at least five slots. With fewer than five cards the unfilled slots stay -1.
        for (int i = 0; i < 5; i++)
            best[i] = -1;
        int flushSuit = -1;
        for (int i = 0; i < n; i++) {
            count[sorted[i] % 13]++;
            // Seven cards can bring only one suit to five, so at most one flushSuit is found.
            if (++suitCount[sorted[i] / 13] >= 5)
                flushSuit = sorted[i] / 13;
        }
        int top;
        // The straight flush is tested before four of a kind because it ranks higher. Each later
        // test is likewise below the one before it.
        if (flushSuit >= 0 && (top = straightTop(sorted, n, flushSuit)) >= 0) {
            putStraight(sorted, n, flushSuit, top, best);
            return top == 12 ? 112 : 111;
        }
        int four = -1, three = -1, pair = -1, pair2 = -1;
        // Counting down from 12 keeps the highest rank of each kind. A second three of a kind
        // fails the three test and becomes pair, which makes a full house.
        for (int r = 12; r >= 0; r--)
            if (count[r] == 4 && four < 0)
                four = r;
            else if (count[r] >= 3 && three < 0)
                three = r;
            else if (count[r] >= 2 && pair < 0)
                pair = r;
            else if (count[r] >= 2 && pair2 < 0)
                pair2 = r;
        if (four >= 0)
            return finishHand(sorted, n, best, putRank(sorted, n, best, 0, four), 110);
        if (three >= 0 && pair >= 0) {
            // putRank stops at five cards. With two threes of a kind, best gets all three of the
            // first and two of the second.
            putRank(sorted, n, best, putRank(sorted, n, best, 0, three), pair);
            return 109;
        }
        if (flushSuit >= 0) {
            // sorted runs high to low, so the first five cards of the suit are its highest.
            for (int i = 0, k = 0; i < n && k < 5; i++)
                if (sorted[i] / 13 == flushSuit)
                    best[k++] = sorted[i];
            return 108;
        }
        if ((top = straightTop(sorted, n, -1)) >= 0) {
            putStraight(sorted, n, -1, top, best);
            return top == 12 ? 107 : 106;
        }
        if (three >= 0)
            return finishHand(sorted, n, best, putRank(sorted, n, best, 0, three), 105);
        if (pair2 >= 0)
            return finishHand(sorted, n, best, putRank(sorted, n, best, putRank(sorted, n, best, 0, pair), pair2), 104);
        if (pair >= 0)
            return finishHand(sorted, n, best, putRank(sorted, n, best, 0, pair), 103);
        return finishHand(sorted, n, best, 0, 102);
    }

    /** The highest rank that tops five running ranks (in suit, unless suit is -1), or -1. */
    private static int straightTop(int[] sorted, int n, int suit) {
        for (int top = 12; top >= 3; top--) {
            // Ranks wrap modulo 13. Top 3 looks for 3, 2, 1, 0 and 12, the lowest straight; top 12
            // looks for 12 down to 8.
            int run = 0;
            while (run < 5 && findCard(sorted, n, suit, (top - run + 13) % 13) >= 0)
                run++;
            if (run == 5)
                return top;
        }
        return -1;
    }

    private static void putStraight(int[] sorted, int n, int suit, int top, int[] best) {
        // best holds the straight from its top card down, so a straight topped by 3 ends with the
        // card of rank 12.
        for (int k = 0; k < 5; k++)
            best[k] = findCard(sorted, n, suit, (top - k + 13) % 13);
    }

    /** The highest card of the rank (in suit, unless suit is -1), or -1. */
    private static int findCard(int[] sorted, int n, int suit, int rank) {
        for (int i = 0; i < n; i++)
            if (sorted[i] % 13 == rank && (suit < 0 || sorted[i] / 13 == suit))
                return sorted[i];
        return -1;
    }

    /** Puts the cards of the rank into best from slot k (at most a full five) and returns the next slot. */
    private static int putRank(int[] sorted, int n, int[] best, int k, int rank) {
        for (int i = 0; i < n && k < 5; i++)
            if (sorted[i] % 13 == rank)
                best[k++] = sorted[i];
        return k;
    }

    /** Fills best from slot k with the highest cards of ranks not yet in it, and returns code. */
    private static int finishHand(int[] sorted, int n, int[] best, int k, int code) {
        int used = k;
        // A card is taken as a kicker only if its rank differs from the deciding cards. used stays
        // at the starting k, so kickers are not checked against each other.
        for (int i = 0; i < n && k < 5; i++) {
            boolean taken = false;
            for (int j = 0; j < used; j++)
                taken |= best[j] % 13 == sorted[i] % 13;
            if (!taken)
                best[k++] = sorted[i];
        }
        return code;
    }

    /**
     * Settles two seats of the same handRank by their bestFive, rank by rank (an ace counts low in
     * a five-high straight): 1 when seat b beats seat a, -1 when a beats b, 0 when they tie.
     */
    int compareSeats(int a, int b) {
        for (int i = 0; i < 5; i++) {
            // Both seats are expected to hold the same handRank. bestFive is compared position by
            // position, deciding cards first.
            int ra = tieRank(a, i), rb = tieRank(b, i);
            if (ra != rb)
                return rb > ra ? 1 : -1;
        }
        return 0;
    }

    private int tieRank(int seatIndex, int i) {
        int[] five = seats[seatIndex].bestFive;
        int code = seats[seatIndex].handRank, ends = 0;
        for (int j = 0; j < 5; j++)
            if (five[j] % 13 == 0 || five[j] % 13 == 12)
                ends++;
        return (code == 106 || code == 111) && ends == 2 && five[i] % 13 == 12 ? -1 : five[i] % 13;
    }

    /**
     * Ranks the cards the seat has been dealt so far (street of them): partialRank, and in shown
     * the cards that make the hand. With all seven dealt they are handRank and bestFive.
     */
    void rankDealtCards(int seatIndex) {
        Seat seat = seats[seatIndex];
        // With all seven dealt, the stored handRank and bestFive are reused instead of ranking
        // again.
        if (street >= 7) {
            partialRank = seat.handRank;
            System.arraycopy(seat.bestFive, 0, seat.shown, 0, 5);
        } else {
            // Only the first street cards of the dealing order are ranked. shown needs at least
            // five slots.
            partialRank = rankCards(seat.cards, street, seat.shown);
        }
    }

    /**
     * Draws the speech of the seat's character (portrait, words of GameCanvas.speechType, the
     * opponents' one above the player's): kind 0 a newcomer's greeting, 1 a word at the table or
     * on winning, 2 going broke.
     */
    void drawCharacterSpeech(int seatIndex, int kind) {
        Graphics g = GameCanvas.graphics;
        int y = GameCanvas.centerY - 36;
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        drawBorderedBox(10, y, GameCanvas.screenWidth - 20, 72, 1);
        g.setColor(0x303080);
        g.drawRect(17, y + 7, 29, 30);
        if (portrait != null)
            drawClipped(18, y + 8, portrait, 0, 0, 28, 29, g);
        // Kind 0 takes the last speech. Any other kind takes entry speechType for the player and
        // speechType + 1 for an opponent.
        String words = Texts.speeches[kind == 0 ? Texts.speeches.length - 1 : GameCanvas.speechType + (seatIndex == 0 ? 0 : 1)];
        TextRenderer.setStyle(1);
        TextRenderer.drawLines(g, 54, y + 8, words, 14, 1, Graphics.LEFT);
        TextRenderer.setStyle(0);
    }

    /**
     * The side panel of the seat that menuFlag 10..13 picks (bottom, left, top, right: seats 0..3):
     * its portrait, money, bet in this hand, and hands won and lost.
     */
    void drawSeatPanel() {
        int seat = menuFlag - 10;
        if (seat < 0 || seat > 3)
            return;
        // Seats go bottom, left, top, right. The right panel sits 124 from the edge, so its 120
        // width leaves the same 4-pixel margin as the left one.
        int[] xs = {GameCanvas.centerX - 60, 4, GameCanvas.centerX - 60, GameCanvas.screenWidth - 124};
        int[] ys = {GameCanvas.screenHeight - 110, GameCanvas.centerY - 40, 30, GameCanvas.centerY - 40};
        int x = xs[seat], y = ys[seat], p = seats[seat].playerIndex;
        Graphics g = GameCanvas.graphics;
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        drawBorderedBox(x, y, 120, 80, 0);
        g.setColor(0xFFFFFF);
        g.drawRect(x + 6, y + 6, 29, 30);
        // A slot that initGame cleared draws only the frame.
        if (cardImages[seat] != null)
            drawClipped(x + 7, y + 7, cardImages[seat], 0, 0, 28, 29, g);
        GameCanvas.drawText(Texts.seatNames[p], x + 40, y + 8, 14, 0, 1);
        GameCanvas.drawText(Texts.moneyLabel + formatWithCommas(canvas.scores[p]), x + 6, y + 40, 12, 0, 1);
        GameCanvas.drawText(Texts.betLabel + formatWithCommas(seats[seat].bet) + (seats[seat].folded ? Texts.foldedMark : ""), x + 6, y + 52, 12, 0, 1);
        GameCanvas.drawText(Texts.recordLabel + canvas.wins[p] + " / " + canvas.losses[p], x + 6, y + 64, 12, 0, 1);
    }

    void drawHelp() {
    }

    /** Draws a framed panel of w x h around the screen centre. */
    void drawFrame(int w, int h, int style) {
        drawBorderedBox(GameCanvas.centerX - w / 2, GameCanvas.centerY - h / 2, w, h, style);
    }

    /** Draws a speech box with the portrait and the text-table entry textId. */
    void drawMessage(int textId, int style, Image face) {
        Graphics g = GameCanvas.graphics;
        int y = GameCanvas.screenHeight - 70;
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        drawBorderedBox(4, y, GameCanvas.screenWidth - 8, 44, style);
        if (face != null)
            drawClipped(8, y + 6, face, 0, 0, 32, 32, g);
        TextRenderer.drawLines(g, 44, y + 4, Texts.table[textId], 13, style == 0 ? 0 : 1, Graphics.LEFT);
    }

    // The pause overlay (state 29).

    void pauseMenuOpen() {
        GameCanvas.gamePhase = 1;
        GameCanvas.animStates[3] = 0;
    }

    /**
     * Draws the overlay page gamePhase where PointerHandler.handlePointerScreen reads its taps:
     * 1 the four items, 2 help (helpLevel 0 topics, 1 a topic's pages or the games' list, 2 a game's
     * pages; animStates[5] the page), 3 options, 4 the quit panel. The bottom corners are the soft
     * keys: left chooses, right goes back.
     */
    void drawOverlay() {
        Graphics g = GameCanvas.graphics;
        int[] a = GameCanvas.animStates;
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        TextRenderer.setStyle(1);
        // Closing the quit panel sets its state to 2. The next frame returns to page 1 here,
        // before drawing.
        if (GameCanvas.gamePhase == 4 && canvas.panel.state == 2)
            GameCanvas.gamePhase = 1;
        if (GameCanvas.gamePhase == 1) {
            drawBorderedBox(60, 92, 120, 126, 0);
            TextRenderer.drawLines(g, 120, 102, Texts.pauseTitles[0], 0, 0, Graphics.HCENTER);
            for (int i = 0; i < 4; i++)
                drawOverlayRow(70, 125 + i * 21, 100, 21, Texts.pauseItems[i], a[3] == i);
        } else if (GameCanvas.gamePhase == 2) {
            drawBorderedBox(6, 36, 228, 238, 0);
            // At help level 1, topic 4 lists the games, while the other topics show their pages.
            if (GameCanvas.helpLevel == 0 || GameCanvas.helpLevel == 1 && a[4] == 4) {
                String[] rows = GameCanvas.helpLevel == 0 ? Texts.helpTopics : Texts.helpGames;
                int top = GameCanvas.helpLevel == 0 ? 125 : 104;
                TextRenderer.drawLines(g, 120, 44, GameCanvas.helpLevel == 0 ? Texts.pauseItems[1] : Texts.helpTopics[4], 0, 0, Graphics.HCENTER);
                for (int i = 0; i < rows.length; i++)
                    drawOverlayRow(40, top + i * 20, 160, 20, rows[i], (GameCanvas.helpLevel == 0 ? a[4] : GameCanvas.cursor) == i);
            } else {
                String[] pages = GameCanvas.helpPages();
                int max = GameCanvas.getBarMax();
                TextRenderer.drawLines(g, 12, 44, a[4] < 4 ? Texts.helpTopics[a[4]] : Texts.helpGames[GameCanvas.cursor], 0, 0, Graphics.LEFT);
                TextRenderer.setStyle(0);
                TextRenderer.drawLines(g, 12, 64, pages[a[5]], 15, 0, Graphics.LEFT);
                TextRenderer.drawLines(g, 12, 254, (a[5] + 1) + "/" + (max + 1), 0, 0, Graphics.LEFT);
                // The bar: its upper half turns back a page, its lower half on.
                drawOverlayRow(164, 62, 62, 96, "Up", a[5] > 0);
                drawOverlayRow(164, 162, 62, 96, "Down", a[5] < max);
                g.setColor(0xFFD700);
                // The thumb splits 190 pixels among the pages. Example: five pages give a 38-pixel
                // thumb, at y 138 on the third page.
                g.fillRect(158, 62 + a[5] * 190 / (max + 1), 4, 190 / (max + 1));
            }
        } else if (GameCanvas.gamePhase == 3) {
            // The frame loop runs at the speed set by speedLevel; the dot shows it.
            GameCanvas.applySpeed();
            drawBorderedBox(50, 92, 140, 128, 0);
            TextRenderer.drawLines(g, 120, 102, Texts.pauseItems[2], 0, 0, Graphics.HCENTER);
            drawOverlayRow(60, 130, 120, 40, Texts.pauseTitles[1] + "\n" + GameCanvas.difficulty, a[4] == 0);
            drawOverlayRow(60, 170, 120, 40, Texts.pauseTitles[2] + "\n" + Texts.speeds[GameCanvas.speedLevel], a[4] == 1);
            g.setColor(0xFFD700);
            // The dot moves 6 pixels a frame over 20 places, so its pace shows the chosen speed.
            g.fillRect(60 + (int) (GameCanvas.frameTick2 % 20) * 6, 212, 4, 4);
        } else if (GameCanvas.gamePhase == 4) {
            drawBorderedBox(60, 140, 120, 84, 0);
            TextRenderer.drawLines(g, 120, 152, Texts.pauseTitles[3], 0, 0, Graphics.HCENTER);
            drawOverlayRow(70, 190, 50, 25, Texts.pauseTitles[4], canvas.panel.value == 0);
            drawOverlayRow(120, 190, 50, 25, Texts.pauseTitles[5], canvas.panel.value == 1);
        }
        TextRenderer.setStyle(1);
        g.setColor(0);
        // These are black patches under the soft-key labels. The right label is right-aligned at x
        // 239.
        g.fillRect(0, 296, 58, 24);
        g.fillRect(222, 296, 18, 24);
        TextRenderer.drawLines(g, 4, 300, Texts.pauseTitles[6], 0, 0, Graphics.LEFT);
        TextRenderer.drawLines(g, 239, 300, Texts.pauseTitles[7], 0, 0, Graphics.RIGHT);
        TextRenderer.setStyle(0);
    }

    /** One row or button of the overlay, its text centred, marked when chosen. */
    private static void drawOverlayRow(int x, int y, int w, int h, String s, boolean marked) {
        Graphics g = GameCanvas.graphics;
        g.setColor(marked ? 0xFFD700 : 0x1E5A32);
        g.fillRoundRect(x + 1, y + 1, w - 2, h - 2, 8, 8);
        // Single-line text is centred on the row. Text with a newline starts 4 pixels from the
        // row's top.
        TextRenderer.drawLines(g, x + w / 2, y + (s.indexOf('\n') < 0 ? h / 2 - 7 : 4), s, 15, marked ? 1 : 0, Graphics.HCENTER);
    }

    /**
     * The overlay's keys, like its taps: up/down move, Fire or the left soft key chooses, the right
     * soft key goes back a page. A key that goes back to page 1 sets inputLock, so that the game
     * does not take it as its resume key; resume itself (page 1) is the game's.
     */
    void onKeyPressedPause(int key) {
        int[] a = GameCanvas.animStates;
        // Fire (-5) and the left soft key (-6) both choose. Keys -1 and -3 move back, -2 and -4
        // move forward.
        boolean fire = key == -5 || key == -6;
        int move = key == -1 || key == -3 ? -1 : key == -2 || key == -4 ? 1 : 0;
        if (GameCanvas.gamePhase == 1) {
            if (key == -1 || key == -2)
                a[3] = (a[3] + move + 4) % 4;
            else if (fire && a[3] > 0) {
                GameCanvas.gamePhase = a[3] + 1;
                GameCanvas.helpLevel = a[4] = a[5] = 0;
                canvas.panel.state = canvas.panel.value = 0;
            }
        } else if (GameCanvas.gamePhase == 2) {
            if (key == -7) {
                a[5] = 0;
                if (GameCanvas.helpLevel > 0)
                    GameCanvas.helpLevel--;
                else {
                    GameCanvas.gamePhase = 1;
                    inputLock = 1;
                }
            } else if (GameCanvas.helpLevel == 0 && (key == -1 || key == -2)) {
                a[4] = (a[4] + move + 5) % 5;
            } else if (GameCanvas.helpLevel == 0 && fire) {
                GameCanvas.cursor = a[5] = 0;
                GameCanvas.helpLevel = 1;
            } else if (GameCanvas.helpLevel == 1 && a[4] == 4 && (key == -1 || key == -2)) {
                // Topic 4 lists six games, and help entry 4 + cursor holds each game's pages.
                GameCanvas.cursor = (GameCanvas.cursor + move + 6) % 6;
            } else if (GameCanvas.helpLevel == 1 && a[4] == 4 && fire) {
                a[5] = 0;
                GameCanvas.helpLevel = 2;
            } else if (key == -1 || key == -2) {
                // Paging stops at the first and last page instead of wrapping.
                a[5] = Math.max(0, Math.min(GameCanvas.getBarMax(), a[5] + move));
            }
        } else if (GameCanvas.gamePhase == 3) {
            if (key == -7) {
                GameCanvas.gamePhase = 1;
                inputLock = 1;
            } else if (key == -1 || key == -2) {
                // Either direction flips between the two rows.
                a[4] = (a[4] + 1) % 2;
            } else if (fire && a[4] == 0) {
                GameCanvas.difficulty = (GameCanvas.difficulty + 1) % 6;
            } else if (fire) {
                // Adding 2 steps down by one with a wrap: speedLevel goes 2, 1, 0, 2, giving
                // frames of 200, 150, 100, 200 ms.
                GameCanvas.speedLevel = (GameCanvas.speedLevel + 2) % 3;
            }
        } else if (GameCanvas.gamePhase == 4 && canvas.panel.state != 2) {
            // Any direction flips between the two buttons.
            if (move != 0)
                canvas.panel.value = (canvas.panel.value + 1) % 2;
            else if (key == -7 || fire && canvas.panel.value == 0)
                canvas.panel.state = 2;
            else if (fire)
                advance();
        }
    }

    /** Leaves the game for the lobby, saving. */
    static void advance() {
        GameCanvas.lockout = 0;
        if (canvas.scores[0] <= 0L)
            GameCanvas.subState = 2;
        GameCanvas.gamePhase = 0;
        GameCanvas.lobbyPage = 10;
        // Saves before the scene changes, so the money left at the table is kept.
        canvas.saveGame();
        canvas.startScene(2);
    }

    // Drawing helpers.

    /** Draws the w x h region of img at (sx, sy) with its top-left corner at (x, y). */
    static void drawClipped(int x, int y, Image img, int sx, int sy, int w, int h, Graphics g) {
        int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
        // clipRect intersects with the current clip, so the region never draws outside it. The old
        // clip is put back afterwards.
        g.clipRect(x, y, w, h);
        g.drawImage(img, x - sx, y - sy, Graphics.TOP | Graphics.LEFT);
        g.setClip(cx, cy, cw, ch);
    }

    /** Like drawClipped, with the region turned by the Sprite transform. */
    static void drawClippedFlipped(int x, int y, Image img, int sx, int sy, int w, int h, int transform, Graphics g) {
        // drawRegion takes the region straight from the image, so the region must lie inside the
        // image's bounds.
        g.drawRegion(img, sx, sy, w, h, transform, x, y, Graphics.TOP | Graphics.LEFT);
    }

    /** Draws n with digit glyphs w x h from row cardOffset of glyphs; the last digit starts at x. */
    final void drawNumber(long n, int x, int y, int w, int h, Image glyphs, Graphics g) {
        // The sign is dropped. Example: 305 with w 8 at x 100 draws 5 at 100, 0 at 92 and 3 at 84.
        String digits = Long.toString(Math.abs(n));
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            drawClipped(x - i * w, y, glyphs, d * w, cardOffset, w, h, g);
        }
    }

    /** Fills a box with bands of colour from light to dark. */
    final void drawGradientBands(int x, int y, int w, int h, int bands) {
        Graphics g = GameCanvas.graphics;
        for (int i = 0; i < bands; i++) {
            int shade = 230 - i * 120 / bands;
            g.setColor(shade / 4, shade / 2, shade);
            // Band edges at h * i / bands make the bands tile the box exactly, whatever the
            // rounding. Example: four bands get shades 230, 200, 170 and 140.
            g.fillRect(x, y + h * i / bands, w, h * (i + 1) / bands - h * i / bands);
        }
    }

    /** Draws a filled box with a border; style picks the colours. */
    final void drawBorderedBox(int x, int y, int w, int h, int style) {
        Graphics g = GameCanvas.graphics;
        g.setColor(style == 0 ? 0x202020 : 0xF0F0F0);
        g.fillRoundRect(x, y, w, h, 8, 8);
        g.setColor(style == 3 ? 0xC00000 : 0x303080);
        // w - 1 and h - 1 are used because the outline covers one pixel more than its width and
        // height.
        g.drawRoundRect(x, y, w - 1, h - 1, 8, 8);
    }

    /** 1234567 gives "1,234,567". */
    final String formatWithCommas(long n) {
        String digits = Long.toString(n);
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < digits.length(); i++) {
            // A comma goes before each group of three counted from the right, but never right
            // after a minus sign. Example: -123456 gives "-123,456".
            if (i > 0 && (digits.length() - i) % 3 == 0 && digits.charAt(i - 1) != '-')
                out.append(',');
            out.append(digits.charAt(i));
        }
        return out.toString();
    }

    /** Puts the frame drawn so far on the screen. */
    final void flushFrame() {
        // The frame loop repaints every frame anyway; this asks for a repaint at once.
        canvas.repaint();
    }
}
