import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.rms.RecordStore;

/**
 * The screen of the program: the frame loop, the back buffer, key and pointer dispatch, the lobby
 * (scene 2) and the player's money. The screen state that the games share is static.
 */
public class GameCanvas extends Canvas implements Runnable {
    static int centerX, centerY, screenWidth, screenHeight;
    /** graphics draws the frame being built; altGraphics draws the persistent back buffer. */
    static Graphics graphics, altGraphics;
    static Image frame, background, backImage, menuKeyImage;
    static long frameTick2;
    static int frameDelay = 100;
    static int[] animStates = new int[6];
    static int[] actionState = new int[7];
    static int helpLevel, cursor, lobbyPage = 10, difficulty, speedLevel, gamePhase, sharesInStock, lockout;
    static int speechFrame, speechType, returnState, subState, variant;
    static Hashtable assets = new Hashtable();
    /** Runs the tick sound of the roulette ball. */
    static Runnable worker = new Runnable() {
        public void run() {
            playSound(13);
        }
    };

    /**
     * Index 0 is the player, 1..5 the characters of room 0 and 6..10 those of room 1.
     */
    long[] scores = new long[11];
    int[] wins = new int[11];
    int[] losses = new int[11];
    /**
     * limits[0] is the share price in thousands and limits[1] the number of shares held.
     */
    long[] limits = new long[2];
    int[] viewCount = new int[1];
    long orderCost;
    int orderShares;
    int loadCounter;
    Image[] menuImages = new Image[1];
    Panel panel = new Panel();
    PointerHandler gameHandler = new PointerHandler(this);
    /** The running game, or null in the lobby. */
    GameBase game;
    boolean running = true;

    public GameCanvas() {
        setFullScreenMode(true);
        // The starting values are set before loadGame, which keeps them when no record exists.
        scores[0] = 50000000L;
        for (int i = 1; i < scores.length; i++)
            scores[i] = 10000000L;
        limits[0] = 50;
        loadGame();
        setGeometry(getWidth(), getHeight());
        backImage = ImageLoader.loadImage("back");
        menuKeyImage = ImageLoader.loadImage("menukey");
    }

    private void setGeometry(int width, int height) {
        screenWidth = width;
        screenHeight = height;
        centerX = width / 2;
        centerY = height / 2;
        // Both buffers are made anew, so the back buffer is blank until a game paints its table
        // again.
        frame = Image.createImage(width, height);
        graphics = frame.getGraphics();
        background = Image.createImage(width, height);
        altGraphics = background.getGraphics();
    }

    protected void sizeChanged(int w, int h) {
        // Takes the same lock as the frame loop and the input handlers, so no frame is built while
        // the buffers change.
        synchronized (this) {
            if (w != screenWidth || h != screenHeight)
                setGeometry(w, h);
        }
    }

    public void run() {
        while (running) {
            long start = System.currentTimeMillis();
            // The frame is built under the lock. Repainting outside it lets input events, which
            // take the same lock, run in the meantime.
            synchronized (this) {
                graphics.setClip(0, 0, screenWidth, screenHeight);
                if (game != null)
                    game.render();
                else
                    drawLobby();
                frameTick2++;
            }
            repaint();
            serviceRepaints();
            // Sleeps whatever is left of frameDelay, but at least 10 ms. Example: a 100 ms delay
            // and a 95 ms frame sleep 10 ms.
            long rest = frameDelay - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(rest > 10 ? rest : 10);
            } catch (InterruptedException e) {
                // An interrupt ends the frame loop.
                return;
            }
        }
    }

    protected void paint(Graphics g) {
        g.drawImage(frame, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    protected synchronized void keyPressed(int key) {
        if (game != null)
            game.onKeyPressed(key);
        else
            lobbyKey(key);
    }

    protected synchronized void keyReleased(int key) {
        if (game != null)
            game.onRelease();
    }

    protected synchronized void pointerPressed(int x, int y) {
        // The bottom corners are the soft keys: left -6, right -7 (pause, back).
        if (game != null && y > 280 && (x < 60 || x > 220)) {
            keyPressed(x < 60 ? -6 : -7);
            return;
        }
        if (game != null)
            game.onPointerPressed(x, y);
        else
            lobbyPointer(x, y);
    }

    protected synchronized void pointerReleased(int x, int y) {
        if (game != null)
            game.onRelease();
    }

    /** Leaves the running game for scene n; scene 2 is the lobby page in lobbyPage. */
    public final void startScene(int n) {
        // Only scene 2 is handled; any other n leaves everything unchanged.
        if (n == 2) {
            game = null;
            GameBase.state = 0;
            cursor = 0;
            setBackgroundImage(0);
        }
    }

    /** Runs a game from the lobby. */
    final void startGame(GameBase g) {
        gamePhase = 0;
        game = g;
    }

    // The lobby menu (page 10): the three games, the exchange (page 22) and the room.
    static final String[] lobbyItems = {"Poker", "Roulette", "Slots", "Exchange", "Room"};
    /** The shares on the exchange: the stock sharesInStock and the holding limits[1] add up to this. */
    static final int shares = 1000;
    /** Frames that a quoted order waits for its confirmation (actionState[3] counts them down). */
    static final int quoteFrames = 100;

    private void drawLobby() {
        graphics.setColor(0, 60, 20);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        graphics.setColor(255, 255, 255);
        if (lobbyPage == 22) {
            drawExchange();
            return;
        }
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
        graphics.drawString("Casino", centerX, 40, Graphics.TOP | Graphics.HCENTER);
        graphics.setFont(Font.getDefaultFont());
        if (subState == 2) {
            graphics.setColor(0xC00000);
            graphics.fillRect(10, 68, screenWidth - 20, 24);
            graphics.setColor(255, 255, 255);
            graphics.drawString("You left the table broke.", centerX, 72, Graphics.TOP | Graphics.HCENTER);
        }
        for (int i = 0; i < lobbyItems.length; i++) {
            int y = lobbyRowY(i);
            graphics.setColor(i == cursor ? 0xFFD700 : 0x1E5A32);
            graphics.fillRoundRect(centerX - 70, y, 140, 26, 10, 10);
            graphics.setColor(i == cursor ? 0 : 0xFFFFFF);
            String label = i == 4 ? (variant == 0 ? "Room: low stakes" : "Room: high stakes") : lobbyItems[i];
            graphics.drawString((i + 1) + " " + label, centerX, y + 5, Graphics.TOP | Graphics.HCENTER);
        }
        graphics.setColor(255, 255, 255);
        graphics.drawString(Long.toString(scores[0]) + "$", centerX, screenHeight - 30, Graphics.TOP | Graphics.HCENTER);
    }

    private static int lobbyRowY(int i) {
        return centerY - 60 + i * 36;
    }

    private void lobbyKey(int key) {
        if (lobbyPage == 22)
            exchangeKey(key);
        else if (key == -1)
            cursor = (cursor + lobbyItems.length - 1) % lobbyItems.length;
        else if (key == -2)
            cursor = (cursor + 1) % lobbyItems.length;
        else if (key == -5)
            chooseLobbyItem(cursor);
        else if (key >= 49 && key < 49 + lobbyItems.length)
            chooseLobbyItem(key - 49);
    }

    private void lobbyPointer(int x, int y) {
        if (lobbyPage == 22) {
            exchangePointer(x, y);
            return;
        }
        for (int i = 0; i < lobbyItems.length; i++)
            if (x > centerX - 70 && x < centerX + 70 && y > lobbyRowY(i) && y < lobbyRowY(i) + 26)
                chooseLobbyItem(i);
    }

    private void chooseLobbyItem(int item) {
        cursor = item;
        // Clears the broke banner as soon as the player picks anything.
        subState = 0;
        playSound(14);
        if (item == 0)
            startGame(new GamePoker());
        else if (item == 1)
            startGame(new RouletteGame());
        else if (item == 2)
            startGame(new SlotMachineGame());
        else if (item == 3) {
            lobbyPage = 22;
            actionState[2] = actionState[6] = 0;
            orderShares = GameBase.entry = 0;
        } else if (item == 4) {
            // Seats read the room when a game is made, so the toggle affects the next game.
            variant = 1 - variant;
            saveGame();
        }
    }

    // The exchange (page 22): tabs BUY and SELL (actionState[6] 0 and 1) at y 34-58, the buttons
    // Back and OK at y 190-215, the keypad of PointerHandler.handlePointerDigits at y 220-300.
    // actionState[2] is 4 (buy) or 5 (sell) while an order waits for its confirmation, which
    // keys 0 and 1 give; 6 after a refused order; 0 while typing.

    /** The price of one share bought (actionState[6] 0) or sold (1), as handlePointerDigits charges it. */
    long sharePrice(int sell) {
        // The spread is a tenth of the price. Buyers pay half of it above the price and sellers
        // get all of it below. Example: limits[0] 50 gives price 50000, buy 52500, sell 45000.
        long spread = limits[0] * 1000 / 10;
        return sell == 0 ? limits[0] * 1000 + spread / 2 : limits[0] * 1000 - spread;
    }

    private boolean quoting() {
        return actionState[2] == 4 || actionState[2] == 5;
    }

    private void drawExchange() {
        if (quoting())
            actionState[3]--;
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
        graphics.drawString("Exchange", centerX, 8, Graphics.TOP | Graphics.HCENTER);
        graphics.setFont(Font.getDefaultFont());
        drawButton(20, 34, 98, 24, "BUY", actionState[6] == 0);
        drawButton(122, 34, 98, 24, "SELL", actionState[6] == 1);
        graphics.setColor(255, 255, 255);
        String[] lines = {"Price " + limits[0] * 1000, "Buy at " + sharePrice(0) + ", sell at " + sharePrice(1),
            "Holding " + limits[1] + ", stock " + sharesInStock, "Money " + scores[0] + "$"};
        for (int i = 0; i < lines.length; i++)
            graphics.drawString(lines[i], 20, 66 + i * 18, Graphics.TOP | Graphics.LEFT);
        String message = "Type the number of shares";
        if (actionState[2] == 6)
            message = actionState[6] == 0 ? "Refused: keep 10000000$ cash" : "Refused: you hold " + limits[1];
        else if (quoting() && orderShares == 0)
            message = (actionState[6] == 0 ? "Bought " : "Sold ") + GameBase.entry + ". OK: next";
        else if (quoting())
            message = actionState[3] > 0 ? "Confirm: 0, 1 or OK (" + (actionState[3] * frameDelay / 1000 + 1) + "s)" : "Too late. Back: quote again";
        graphics.setColor(0xFFD700);
        graphics.drawString(message, 20, 140, Graphics.TOP | Graphics.LEFT);
        graphics.setColor(255, 255, 255);
        graphics.drawString("Shares " + GameBase.entry + " = " + GameBase.entry * sharePrice(actionState[6]) + "$", 20, 162, Graphics.TOP | Graphics.LEFT);
        drawButton(20, 190, 90, 25, "Back", false);
        drawButton(130, 190, 90, 25, "OK", quoting() && orderShares != 0);
        for (int d = 0; d < 10; d++)
            drawButton(20 + d % 5 * 40, d < 5 ? 220 : 261, 40, d < 5 ? 41 : 39, Integer.toString(d), quoting() && d < 2 && orderShares != 0);
    }

    private void drawButton(int x, int y, int w, int h, String label, boolean lit) {
        graphics.setColor(lit ? 0xFFD700 : 0x1E5A32);
        graphics.fillRect(x, y, w, h);
        graphics.setColor(0xFFFFFF);
        graphics.drawRect(x, y, w - 1, h - 1);
        graphics.setColor(lit ? 0 : 0xFFFFFF);
        graphics.drawString(label, x + w / 2, y + (h - graphics.getFont().getHeight()) / 2, Graphics.TOP | Graphics.HCENTER);
    }

    /** Keys do what the taps do: digits press the keypad, Left/Right the tabs, Fire OK, the soft keys Back. */
    private void exchangeKey(int key) {
        if (key >= 48 && key <= 57)
            exchangePointer(40 + (key - 48) % 5 * 40, key < 53 ? 240 : 280);
        else if (key == -3 || key == -4)
            exchangePointer(key == -3 ? 60 : 170, 46);
        else if (key == -5)
            exchangePointer(170, 200);
        else if (key == -6 || key == -7)
            exchangePointer(60, 200);
    }

    private void exchangePointer(int x, int y) {
        if (y > 220 && y < 300) {
            gameHandler.handlePointerDigits(x, y);
        } else if (y > 34 && y < 58 && x > 20 && x < 220 && !quoting()) {
            // Tabs switch only while no order is quoted, and switching clears the typed order.
            actionState[6] = x < 120 ? 0 : 1;
            actionState[2] = 0;
            orderShares = GameBase.entry = 0;
        } else if (y > 190 && y < 215 && x > 130 && x < 220) {
            if (quoting() && orderShares != 0) {
                // OK confirms by passing handlePointerDigits the tap point of key 1, since x 80
                // lies in its column 60..100.
                gameHandler.handlePointerDigits(80, 240);
            } else if (quoting()) {
                actionState[2] = 0;
                GameBase.entry = 0;
            } else if (orderShares != 0) {
                // 4 quotes a buy and 5 a sell; the countdown starts from quoteFrames.
                actionState[2] = 4 + actionState[6];
                actionState[3] = quoteFrames;
            }
        } else if (y > 190 && y < 215 && x > 20 && x < 110) {
            if (quoting()) {
                actionState[2] = 0;
                // Back cancels the quote. The typed number is kept only while orderShares is not
                // 0, so it can be quoted again.
                if (orderShares == 0)
                    GameBase.entry = 0;
            } else {
                lobbyPage = 10;
                // Returns to the lobby menu with the cursor on Exchange.
                cursor = 3;
            }
        }
    }

    /** Plays the sound with the given id as a short tone; errors are ignored. */
    static void playSound(int id) {
        try {
            // playTone takes a MIDI note (60 is middle C), a 60 ms duration and volume 60. The id
            // wraps every 24 notes. Devices without tone support throw, and that is ignored.
            Manager.playTone(60 + id % 24, 60, 60);
        } catch (Throwable e) {
        }
    }

    /** Paints the back buffer plain; the games draw their tables over it. */
    static void setBackgroundImage(int id) {
        // The clip is opened first because drawing into the back buffer may have left it narrowed.
        altGraphics.setClip(0, 0, screenWidth, screenHeight);
        altGraphics.setColor(id == Config.tableBackground ? 0x0F5D0B : 0);
        altGraphics.fillRect(0, 0, screenWidth, screenHeight);
    }

    /** Draws the left soft-key label (the pause key). */
    static void drawBottomLeft() {
        graphics.setClip(0, 0, screenWidth, screenHeight);
        if (menuKeyImage != null)
            graphics.drawImage(menuKeyImage, 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
    }

    /** Draws s in colour color, lines lineHeight apart; align 0 centres it on x, 1 starts it there. */
    static void drawText(String s, int x, int y, int lineHeight, int color, int align) {
        TextRenderer.drawLines(graphics, x, y, s, lineHeight, color, align == 1 ? Graphics.LEFT : Graphics.HCENTER);
    }

    /** Draws the text-table entry id like drawText. */
    static void drawTableText(int id, int x, int y, int lineHeight, int color, int align) {
        drawText(Texts.table[id], x, y, lineHeight, color, align);
    }

    /** Draws s centred at x in color with a one-pixel outline in outline. */
    static void drawOutlinedText(String s, int x, int y, int color, int outline) {
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        graphics.setColor(outline);
        // Nine copies in the outline colour, including the centre one, are drawn before the text
        // itself.
        for (int dx = -1; dx <= 1; dx++)
            for (int dy = -1; dy <= 1; dy++)
                graphics.drawString(s, x + dx, y + dy, Graphics.TOP | Graphics.HCENTER);
        graphics.setColor(color);
        graphics.drawString(s, x, y, Graphics.TOP | Graphics.HCENTER);
    }

    /** Shows s as the screen's title. */
    static void showMessage(String s) {
        GameBase.canvas.setTitle(s);
    }

    /** Draws the loading bar for step n of a load. */
    static void showLoadProgress(int n) {
        graphics.setClip(0, 0, screenWidth, screenHeight);
        graphics.setColor(0);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        graphics.setColor(255, 255, 255);
        graphics.drawRect(centerX - 50, centerY - 4, 100, 8);
        // Each step adds ten pixels, and the bar is full from step 10 on.
        graphics.fillRect(centerX - 50, centerY - 4, Math.min(n, 10) * 10, 8);
    }

    /** The last page of the help bar. */
    static int getBarMax() {
        return helpPages().length - 1;
    }

    /** The pages of the help text open in the overlay: topic animStates[4], or game cursor under topic 4. */
    static String[] helpPages() {
        return Texts.help[animStates[4] < 4 ? animStates[4] : 4 + cursor];
    }

    /** Runs the frame loop at the speed set by speedLevel: at start, on a change, and after each poker hand. */
    static void applySpeed() {
        // Level 0 gives 100 ms, level 1 gives 150 ms and level 2 gives 200 ms.
        frameDelay = speedLevel * 50 + 100;
    }

    /** Keeps the money, the tallies, the exchange and the settings in the record store "casino". */
    public void saveGame() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            // The record layout is eleven entries of a long and two ints, then two longs and four
            // ints, 208 bytes in all. loadGame must read in the same order.
            for (int i = 0; i < scores.length; i++) {
                out.writeLong(scores[i]);
                out.writeInt(wins[i]);
                out.writeInt(losses[i]);
            }
            out.writeLong(limits[0]);
            out.writeLong(limits[1]);
            out.writeInt(viewCount[0]);
            out.writeInt(variant);
            out.writeInt(difficulty);
            out.writeInt(speedLevel);
            byte[] data = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore("casino", true);
            // The first record added to a store gets id 1, and later saves overwrite it.
            if (store.getNumRecords() == 0)
                store.addRecord(data, 0, data.length);
            else
                store.setRecord(1, data, 0, data.length);
            store.closeRecordStore();
        } catch (Exception e) {
        }
    }

    /** Reads what saveGame kept; with nothing saved yet the starting values stay. */
    public void loadGame() {
        try {
            RecordStore store = RecordStore.openRecordStore("casino", false);
            byte[] data = store.getRecord(1);
            store.closeRecordStore();
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            for (int i = 0; i < scores.length; i++) {
                // A record that fails midway leaves the values read before the failure in place.
                scores[i] = in.readLong();
                wins[i] = in.readInt();
                losses[i] = in.readInt();
            }
            limits[0] = in.readLong();
            limits[1] = in.readLong();
            viewCount[0] = in.readInt();
            variant = in.readInt();
            difficulty = in.readInt();
            speedLevel = in.readInt();
            // This runs only on a successful load. Otherwise frameDelay keeps its starting 100 ms,
            // which matches speedLevel 0.
            applySpeed();
        } catch (Exception e) {
        }
        // Runs with or without a saved record. The stock is whatever part of the 1000 shares is
        // not held.
        sharesInStock = shares - (int) limits[1];
    }

    /** Loads lobby page n's images into menuImages. */
    void loadImages(int n) {
        menuImages[0] = ImageLoader.loadImage("menu" + n);
        if (menuImages[0] == null)
            menuImages[0] = Image.createImage(1, 1);
    }

    /** Opens the running game's pause overlay on its help page. */
    void openStarMenu() {
        game.pauseMenuOpen();
        // Saved before state becomes 29, so it holds the screen the overlay covers.
        returnState = GameBase.state;
        GameBase.state = 29;
        // pauseMenuOpen sets the item to 0, so this must follow it. The simulated Fire then opens
        // item 1, help, as page 2.
        animStates[3] = 1;
        game.onKeyPressedPause(-5);
    }
}
