import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;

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
    static int balance, cursor, delay = 10, difficulty, betLevel, gamePhase, limit, lockout;
    static int speechFrame, speechType, stateCounterA, subState, variant;
    static Hashtable assets = new Hashtable();
    /** Runs the tick sound of the roulette ball. */
    static Runnable worker = new Runnable() {
        public void run() {
            showScreen(13);
        }
    };

    long[] scores = new long[11];
    int[] wins = new int[11];
    int[] losses = new int[11];
    long[] limits = new long[2];
    int[] viewCount = new int[1];
    long bet;
    int pauseFlag;
    int loadCounter;
    Image[] menuImages = new Image[1];
    Panel panel = new Panel();
    PointerHandler gameHandler = new PointerHandler(this);
    /** The running game, or null in the lobby. */
    GameBase game;
    boolean running = true;

    public GameCanvas() {
        setFullScreenMode(true);
        scores[0] = 50000000L;
        for (int i = 1; i < scores.length; i++)
            scores[i] = 10000000L;
        setGeometry(getWidth(), getHeight());
        backImage = ImageLoader.loadImage("back");
        menuKeyImage = ImageLoader.loadImage("menukey");
    }

    private void setGeometry(int width, int height) {
        screenWidth = width;
        screenHeight = height;
        centerX = width / 2;
        centerY = height / 2;
        frame = Image.createImage(width, height);
        graphics = frame.getGraphics();
        background = Image.createImage(width, height);
        altGraphics = background.getGraphics();
    }

    protected void sizeChanged(int w, int h) {
        synchronized (this) {
            if (w != screenWidth || h != screenHeight)
                setGeometry(w, h);
        }
    }

    public void run() {
        while (running) {
            long start = System.currentTimeMillis();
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
            long rest = frameDelay - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(rest > 10 ? rest : 10);
            } catch (InterruptedException e) {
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
            game.onShow();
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
            game.onShow();
    }

    /** Leaves the running game for scene n; scene 2 is the lobby page in delay. */
    public final void startScene(int n) {
        if (n == 2) {
            game = null;
            GameBase.state = 0;
            cursor = 0;
            setBackgroundImage(0);
        }
    }

    /** Runs a game from the lobby. */
    final void startGame(GameBase g) {
        GameCanvas.gamePhase = 0;
        game = g;
    }

    // The lobby menu (page 10): the three games.
    static final String[] lobbyItems = {"Poker", "Roulette", "Slots"};

    private void drawLobby() {
        graphics.setColor(0, 60, 20);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        graphics.setColor(255, 255, 255);
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
        graphics.drawString("Casino", centerX, 40, Graphics.TOP | Graphics.HCENTER);
        graphics.setFont(Font.getDefaultFont());
        for (int i = 0; i < lobbyItems.length; i++) {
            int y = lobbyRowY(i);
            graphics.setColor(i == cursor ? 0xFFD700 : 0x1E5A32);
            graphics.fillRoundRect(centerX - 70, y, 140, 26, 10, 10);
            graphics.setColor(i == cursor ? 0 : 0xFFFFFF);
            graphics.drawString(lobbyItems[i], centerX, y + 5, Graphics.TOP | Graphics.HCENTER);
        }
        graphics.setColor(255, 255, 255);
        graphics.drawString(Long.toString(scores[0]) + "$", centerX, screenHeight - 30, Graphics.TOP | Graphics.HCENTER);
    }

    private static int lobbyRowY(int i) {
        return centerY - 60 + i * 36;
    }

    private void lobbyKey(int key) {
        if (key == -1)
            cursor = (cursor + lobbyItems.length - 1) % lobbyItems.length;
        else if (key == -2)
            cursor = (cursor + 1) % lobbyItems.length;
        else if (key == -5)
            chooseLobbyItem(cursor);
        else if (key >= 49 && key < 49 + lobbyItems.length)
            chooseLobbyItem(key - 49);
    }

    private void lobbyPointer(int x, int y) {
        for (int i = 0; i < lobbyItems.length; i++)
            if (x > centerX - 70 && x < centerX + 70 && y > lobbyRowY(i) && y < lobbyRowY(i) + 26)
                chooseLobbyItem(i);
    }

    private void chooseLobbyItem(int item) {
        cursor = item;
        showScreen(14);
        if (item == 0)
            startGame(new GamePoker());
        else if (item == 1)
            startGame(new RouletteGame());
        else if (item == 2)
            startGame(new SlotMachineGame());
    }

    /** Plays the sound with the given id as a short tone; errors are ignored. */
    static void showScreen(int id) {
        try {
            Manager.playTone(60 + id % 24, 60, 60);
        } catch (Throwable e) {
        }
    }

    /** Paints the back buffer plain; the games draw their tables over it. */
    static void setBackgroundImage(int id) {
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
    static void drawCentered(int id, int x, int y, int lineHeight, int color, int align) {
        drawText(Texts.table[id], x, y, lineHeight, color, align);
    }

    /** Draws s centred at x in color with a one-pixel outline in outline. */
    static void drawOutlinedText(String s, int x, int y, int color, int outline) {
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        graphics.setColor(outline);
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

    static void setCaption(String s) {
        showMessage(s);
    }

    /** Draws the loading bar for step n of a load. */
    static void showLoadProgress(int n) {
        graphics.setClip(0, 0, screenWidth, screenHeight);
        graphics.setColor(0);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        graphics.setColor(255, 255, 255);
        graphics.drawRect(centerX - 50, centerY - 4, 100, 8);
        graphics.fillRect(centerX - 50, centerY - 4, Math.min(n, 10) * 10, 8);
    }

    /** The last page of the help bar. */
    static int getBarMax() {
        return Texts.help[animStates[4] < 4 ? animStates[4] : 4 + cursor].length - 1;
    }

    public void saveGame() {
    }

    public void loadGame() {
    }

    /** Loads lobby page n's images into menuImages. */
    void loadImages(int n) {
        menuImages[0] = ImageLoader.loadImage("menu" + n);
        if (menuImages[0] == null)
            menuImages[0] = Image.createImage(1, 1);
    }

    void loadMenuImages(int n) {
        loadImages(n);
    }

    /** Opens the running game's pause overlay on its help page. */
    void openStarMenu() {
        game.pauseMenuOpen();
        stateCounterA = GameBase.state;
        GameBase.state = 29;
        animStates[3] = 1;
        game.onKeyPressedPause(-5);
    }
}
