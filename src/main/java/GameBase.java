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

    /**
     * Draws the overlay page gamePhase where PointerHandler.handlePointerScreen reads its taps:
     * 1 the four items, 2 help (balance 0 topics, 1 a topic's pages or the games' list, 2 a game's
     * pages; animStates[5] the page), 3 options, 4 the quit panel. The bottom corners are the soft
     * keys: left chooses, right goes back.
     */
    void drawOverlay() {
        Graphics g = GameCanvas.graphics;
        int[] a = GameCanvas.animStates;
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        TextRenderer.setStyle(1);
        if (GameCanvas.gamePhase == 4 && canvas.panel.state == 2)
            GameCanvas.gamePhase = 1;
        if (GameCanvas.gamePhase == 1) {
            drawBorderedBox(60, 92, 120, 126, 0);
            TextRenderer.drawLines(g, 120, 102, Texts.pauseTitles[0], 0, 0, Graphics.HCENTER);
            for (int i = 0; i < 4; i++)
                drawOverlayRow(70, 125 + i * 21, 100, 21, Texts.pauseItems[i], a[3] == i);
        } else if (GameCanvas.gamePhase == 2) {
            drawBorderedBox(6, 36, 228, 238, 0);
            if (GameCanvas.balance == 0 || GameCanvas.balance == 1 && a[4] == 4) {
                String[] rows = GameCanvas.balance == 0 ? Texts.helpTopics : Texts.helpGames;
                int top = GameCanvas.balance == 0 ? 125 : 104;
                TextRenderer.drawLines(g, 120, 44, GameCanvas.balance == 0 ? Texts.pauseItems[1] : Texts.helpTopics[4], 0, 0, Graphics.HCENTER);
                for (int i = 0; i < rows.length; i++)
                    drawOverlayRow(40, top + i * 20, 160, 20, rows[i], (GameCanvas.balance == 0 ? a[4] : GameCanvas.cursor) == i);
            } else {
                String[] pages = Texts.help[a[4] < 4 ? a[4] : 4 + GameCanvas.cursor];
                int max = GameCanvas.getBarMax();
                TextRenderer.drawLines(g, 12, 44, a[4] < 4 ? Texts.helpTopics[a[4]] : Texts.helpGames[GameCanvas.cursor], 0, 0, Graphics.LEFT);
                TextRenderer.setStyle(0);
                TextRenderer.drawLines(g, 12, 64, pages[a[5]], 15, 0, Graphics.LEFT);
                TextRenderer.drawLines(g, 12, 254, (a[5] + 1) + "/" + (max + 1), 0, 0, Graphics.LEFT);
                // The bar: its upper half turns back a page, its lower half on.
                drawOverlayRow(164, 62, 62, 96, "Up", a[5] > 0);
                drawOverlayRow(164, 162, 62, 96, "Down", a[5] < max);
                g.setColor(0xFFD700);
                g.fillRect(158, 62 + a[5] * 190 / (max + 1), 4, 190 / (max + 1));
            }
        } else if (GameCanvas.gamePhase == 3) {
            // The frame loop runs at the speed betLevel sets; the dot shows it.
            GameCanvas.frameDelay = GameCanvas.betLevel * 50 + 100;
            drawBorderedBox(50, 92, 140, 128, 0);
            TextRenderer.drawLines(g, 120, 102, Texts.pauseItems[2], 0, 0, Graphics.HCENTER);
            drawOverlayRow(60, 130, 120, 40, Texts.pauseTitles[1] + "\n" + GameCanvas.difficulty, a[4] == 0);
            drawOverlayRow(60, 170, 120, 40, Texts.pauseTitles[2] + "\n" + Texts.speeds[GameCanvas.betLevel], a[4] == 1);
            g.setColor(0xFFD700);
            g.fillRect(60 + (int) (GameCanvas.frameTick2 % 20) * 6, 212, 4, 4);
        } else if (GameCanvas.gamePhase == 4) {
            drawBorderedBox(60, 140, 120, 84, 0);
            TextRenderer.drawLines(g, 120, 152, Texts.pauseTitles[3], 0, 0, Graphics.HCENTER);
            drawOverlayRow(70, 190, 50, 25, Texts.pauseTitles[4], canvas.panel.value == 0);
            drawOverlayRow(120, 190, 50, 25, Texts.pauseTitles[5], canvas.panel.value == 1);
        }
        TextRenderer.setStyle(1);
        g.setColor(0);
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
        TextRenderer.drawLines(g, x + w / 2, y + (s.indexOf('\n') < 0 ? h / 2 - 7 : 4), s, 15, marked ? 1 : 0, Graphics.HCENTER);
    }

    /**
     * The overlay's keys, like its taps: up/down move, Fire or the left soft key chooses, the right
     * soft key goes back a page. A key that goes back to page 1 sets inputLock, so that the game
     * does not take it as its resume key; resume itself (page 1) is the game's.
     */
    void onKeyPressedPause(int key) {
        int[] a = GameCanvas.animStates;
        boolean fire = key == -5 || key == -6;
        int move = key == -1 || key == -3 ? -1 : key == -2 || key == -4 ? 1 : 0;
        if (GameCanvas.gamePhase == 1) {
            if (key == -1 || key == -2)
                a[3] = (a[3] + move + 4) % 4;
            else if (fire && a[3] > 0) {
                GameCanvas.gamePhase = a[3] + 1;
                GameCanvas.balance = a[4] = a[5] = 0;
                canvas.panel.state = canvas.panel.value = 0;
            }
        } else if (GameCanvas.gamePhase == 2) {
            if (key == -7) {
                a[5] = 0;
                if (GameCanvas.balance > 0)
                    GameCanvas.balance--;
                else {
                    GameCanvas.gamePhase = 1;
                    inputLock = 1;
                }
            } else if (GameCanvas.balance == 0 && (key == -1 || key == -2)) {
                a[4] = (a[4] + move + 5) % 5;
            } else if (GameCanvas.balance == 0 && fire) {
                GameCanvas.cursor = a[5] = 0;
                GameCanvas.balance = 1;
            } else if (GameCanvas.balance == 1 && a[4] == 4 && (key == -1 || key == -2)) {
                GameCanvas.cursor = (GameCanvas.cursor + move + 6) % 6;
            } else if (GameCanvas.balance == 1 && a[4] == 4 && fire) {
                a[5] = 0;
                GameCanvas.balance = 2;
            } else if (key == -1 || key == -2) {
                a[5] = Math.max(0, Math.min(GameCanvas.getBarMax(), a[5] + move));
            }
        } else if (GameCanvas.gamePhase == 3) {
            if (key == -7) {
                GameCanvas.gamePhase = 1;
                inputLock = 1;
            } else if (key == -1 || key == -2) {
                a[4] = (a[4] + 1) % 2;
            } else if (fire && a[4] == 0) {
                GameCanvas.difficulty = (GameCanvas.difficulty + 1) % 6;
            } else if (fire) {
                GameCanvas.betLevel = (GameCanvas.betLevel + 2) % 3;
            }
        } else if (GameCanvas.gamePhase == 4 && canvas.panel.state != 2) {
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
