import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws text: setStyle picks the font, the calls pick the colour (0 white, 1 black, 2 red, 3
 * blue).
 */
final class TextRenderer {
    private static final int[] colors = {0xFFFFFF, 0x000000, 0xC00000, 0x2040C0};
    private static int style;

    /** 0 plain, 1 bold. */
    static void setStyle(int s) {
        style = s;
    }

    /** Draws s at (x, y) in colour color; align 1 ends it at x, 0 starts it there. */
    static void drawText(Graphics g, int x, int y, String s, int color, int align) {
        // lineHeight 0 puts every line of s at y, so callers pass text without '\n' here.
        drawLines(g, x, y, s, 0, color, align == 1 ? Graphics.RIGHT : Graphics.LEFT);
    }

    /** Draws the lines of s (split at '\n') lineHeight apart. */
    static void drawLines(Graphics g, int x, int y, String s, int lineHeight, int color, int anchor) {
        g.setFont(Font.getFont(Font.FACE_SYSTEM, style == 1 ? Font.STYLE_BOLD : Font.STYLE_PLAIN, Font.SIZE_SMALL));
        // The modulo keeps any index in range, so colour 5 draws black like 1.
        g.setColor(colors[color % colors.length]);
        int start = 0;
        // start may equal the length so a trailing '\n' or an empty s still draws one empty line;
        // each pass moves start past a break, so the loop ends.
        for (int line = 0; start <= s.length(); line++) {
            int end = s.indexOf('\n', start);
            if (end < 0)
                end = s.length();
            g.drawString(s.substring(start, end), x, y + line * lineHeight, Graphics.TOP | anchor);
            start = end + 1;
        }
    }
}
