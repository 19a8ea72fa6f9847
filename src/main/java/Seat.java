/**
 * One seat at the poker table, or one card row of the slot machine's gamble.
 */
final class Seat {
    /**
     * Seven card stud deals seven cards to a seat, four of them face up, which is why cards holds
     * 7 and openCards 4.
     */
    int[] cards = new int[7];
    /** The seven cards sorted high to low. */
    int[] sevenCards = new int[7];
    /** The face-up cards. */
    int[] openCards = new int[4];
    int[] bestFive = new int[5];
    /** The cards of the hand shown so far. */
    int[] shown = new int[5];
    int playerIndex;
    int handRank;
    int order;
    int plan;
    int actCount;
    int canBet, canCall, canCheck, canRaise;
    boolean folded;
    long bet;
    /** What the seat owes to stay in. */
    long pending;
}
