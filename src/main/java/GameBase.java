import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Base of the three games: the fields they share, image loading, drawing helpers, the pause
 * overlay, the card deck and poker's dealing and ranking helpers. state picks the running game's
 * screen; 29 is the pause overlay over the screen in GameCanvas.stateCounterA.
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
    public void onShow() {
    }

    /** Starts a load: the next frames run tickScene until it is done. */
    public void setLoadMode(int mode) {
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
        canvas.loadCounter++;
        GameCanvas.showLoadProgress(canvas.loadCounter);
    }

    /** Loads the images that screen n draws. */
    final void setScreen(int n) {
        if (n == 10) {
            numberImages[1] = ImageLoader.loadImage("smallnum");
            numberImages[2] = ImageLoader.loadImage("nornum");
        } else if (n == 3) {
            // the slot gamble: the four suits' card strips and the card back
            for (int i = 20; i < 25; i++)
                images[i] = ImageLoader.loadImage("slot" + i);
        } else if (n == 27) {
            tableImages[10] = ImageLoader.loadImage("slide_hint");
            tableImages[11] = ImageLoader.loadImage("slide_text");
        } else if (n == 28) {
            tableImages[10] = ImageLoader.loadImage("result_win");
            tableImages[11] = ImageLoader.loadImage("result_lose");
            tableImages[12] = ImageLoader.loadImage("result_broke");
        }
    }

    // Poker's table images and the player's seats.

    void initGame() {
    }

    void unloadImages() {
        for (int i = 0; i < tableImages.length; i++)
            tableImages[i] = null;
    }

    void reloadAssets() {
        GameCanvas.assets.clear();
    }

    void clearGImages() {
        for (int i = 0; i < portraits.length; i++)
            portraits[i] = null;
    }

    void drawTableBackground() {
        GameCanvas.setBackgroundImage(Config.tableBackground);
        if (tableImages[0] != null)
            GameCanvas.altGraphics.drawImage(tableImages[0], GameCanvas.centerX, GameCanvas.centerY, 3);
    }

    void drawAltTableBackground() {
        drawTableBackground();
    }

    /** Shuffles the deck and deals seven cards to each of the four seats. */
    void dealCards() {
        shuffle();
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 7; j++) {
                seats[i].cards[j] = deck[i * 7 + j];
                seats[i].sevenCards[j] = deck[i * 7 + j];
            }
            for (int j = 0; j < 4; j++)
                seats[i].openCards[j] = seats[i].cards[j + 2];
        }
    }

    final void shuffle() {
        for (int i = 51; i > 0; i--) {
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
            seats[1].cards[i] = deck[i];
            seats[0].cards[i] = deck[i + 5];
        }
    }

    void rankSeat(int seatIndex) {
    }

    /** 1 when seat b beats seat a with the same hand rank. */
    int compareSeats(int a, int b) {
        return 0;
    }

    void drawSeatHand(int seatIndex) {
        partialRank = 102;
    }

    void drawCharacterSpeech(int seatIndex, int kind) {
    }

    void drawScreen() {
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

    void drawOverlay() {
    }

    void onKeyPressedPause(int key) {
    }

    /** Leaves the game for the lobby, saving. */
    static void advance() {
        GameCanvas.gamePhase = 0;
        GameCanvas.delay = 10;
        canvas.saveGame();
        canvas.startScene(2);
    }

    // Drawing helpers.

    /** Draws the w x h region of img at (sx, sy) with its top-left corner at (x, y). */
    static void drawClipped(int x, int y, Image img, int sx, int sy, int w, int h, Graphics g) {
        int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
        g.clipRect(x, y, w, h);
        g.drawImage(img, x - sx, y - sy, Graphics.TOP | Graphics.LEFT);
        g.setClip(cx, cy, cw, ch);
    }

    /** Like drawClipped, with the region turned by the Sprite transform. */
    static void drawClippedFlipped(int x, int y, Image img, int sx, int sy, int w, int h, int transform, Graphics g) {
        g.drawRegion(img, sx, sy, w, h, transform, x, y, Graphics.TOP | Graphics.LEFT);
    }

    /** Draws n with digit glyphs w x h from row cardOffset of glyphs; the last digit starts at x. */
    final void drawNumber(long n, int x, int y, int w, int h, Image glyphs, Graphics g) {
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
            g.fillRect(x, y + h * i / bands, w, h * (i + 1) / bands - h * i / bands);
        }
    }

    /** Draws a filled box with a border; style picks the colours. */
    final void drawBorderedBox(int x, int y, int w, int h, int style) {
        Graphics g = GameCanvas.graphics;
        g.setColor(style == 0 ? 0x202020 : 0xF0F0F0);
        g.fillRoundRect(x, y, w, h, 8, 8);
        g.setColor(style == 3 ? 0xC00000 : 0x303080);
        g.drawRoundRect(x, y, w - 1, h - 1, 8, 8);
    }

    /** 1234567 gives "1,234,567". */
    final String formatWithCommas(long n) {
        String digits = Long.toString(n);
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && (digits.length() - i) % 3 == 0 && digits.charAt(i - 1) != '-')
                out.append(',');
            out.append(digits.charAt(i));
        }
        return out.toString();
    }

    /** Puts the frame drawn so far on the screen. */
    final void flushFrame() {
        canvas.repaint();
    }
}
