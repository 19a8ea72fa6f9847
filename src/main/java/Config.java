/**
 * Ids into the text table (Texts.table) and the table background id.
 */
final class Config {
    static final int textWelcome = 0;
    static final int textLowBalance = 1;
    static final int textLeaveTable = 2;
    static final int textBetLocked = 3;
    static final int textBetLockedRepeat = 4;
    static final int textWinnings = 5;
    static final int betLabel = 6;
    static final int startLabel = 7;
    /** The comments: eight a room (GameCanvas.variant << 3), of which states[5] picks one of the first four. */
    static final int textDealerComment = 8;
    /**
     * Each group of comments spans sixteen ids, eight for either room, so the groups start at 8,
     * 24, 40 and 56.
     */
    static final int textDealerCommentAlt = 24;
    static final int textPlayerComment = 40;
    static final int textPlayerCommentAlt = 56;
    /** The background id of the roulette table. */
    static final int tableBackground = 1;
}
