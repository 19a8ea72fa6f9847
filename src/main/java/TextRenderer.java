import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws text in one of a few styles (colour and font).
 */
final class TextRenderer {
    private static final int[] colors = {0xFFFFFF, 0x000000, 0xFFE000, 0xFF4040};
    private static int style;

    static void setStyle(int s) {
        style = s;
    }

    /** Draws s at (x, y) in the given colour style; align 1 ends it at x, else it starts there. */
    static void drawText(Graphics g, int x, int y, String s, int colorStyle, int align) {
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.setColor(colors[colorStyle % colors.length]);
        g.drawString(s, x, y, Graphics.TOP | (align == 1 ? Graphics.RIGHT : Graphics.LEFT));
    }

    /** Draws the lines of s (split at '\n') lineHeight apart in the current style. */
    static void drawLines(Graphics g, int x, int y, String s, int lineHeight, int anchor) {
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.setColor(colors[style % colors.length]);
        int start = 0;
        for (int line = 0; start <= s.length(); line++) {
            int end = s.indexOf('\n', start);
            if (end < 0)
                end = s.length();
            g.drawString(s.substring(start, end), x, y + line * lineHeight, Graphics.TOP | anchor);
            start = end + 1;
        }
    }
}
