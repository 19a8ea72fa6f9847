/**
 * The program's texts: the strings the games name and the text table that Config's ids index.
 */
final class Texts {
    static String language = "en";
    static String gameName = "Seven Card Stud";
    static String pressStart = "PRESS START";
    static String waitText = "WAIT";
    static String foldedHint = "Folded";
    // Poker's seat panel: the labels, and the names of the player (0) and the characters of room 0
    // (1..5) and room 1 (6..10).
    static String moneyLabel = "$ ", betLabel = "Bet ", recordLabel = "Won/lost ", foldedMark = " (fold)";
    static final String[] seatNames = {"You", "Sam", "Rosa", "Ken", "Mia", "Old Joe",
        "The Baron", "Lady V", "Mr. Gold", "Ivana", "The Count"};
    // Poker's speeches by GameCanvas.speechType, the player's then an opponent's: 0 a small pot
    // won, 2 a big one, 4 a huge one, 6 all others folded, 8 broke, 12 a word at the table; the
    // last one is a newcomer's greeting.
    static final String[] speeches = {"I take it!", "That one is mine.", "A fine pot!", "A fine pot,\nthank you.",
        "What a win!", "The table is mine!", "Nobody dares?", "Scared? Mine then.", "I'm broke...", "I'm out.\nGood game.",
        "", "", "Let's play.", "Ready to lose\nsome money?", "May I join\nthe table?"};

    static final String[] table = {
        // 0 welcome, 1 low balance, 2 leaving, 3 bet locked, 4 bet locked again
        "Welcome! Place your chips.", "Your balance is low.\nBet with care.", "Not enough money.\nSee you again!",
        "No more bets!", "The wheel is spinning!",
        // 5 winnings, 6 bet label, 7 the slot machine's start label (out of credits)
        "WIN", "BET", "No credits left.\nFire: leave",
        // 8..15 the dealer's comments, room 0 then room 1
        "Well done!", "Lucky you!", "Nice bet!", "Congratulations!",
        "A fine win, sir.", "The house pays.", "Splendid!", "Fortune smiles.",
        // 16..23 the dealer's comments when the player holds stock
        "A good day!", "You are on a roll!", "Keep it up!", "Great!",
        "An investor's luck.", "Well played.", "Excellent.", "Marvellous.",
        // 24..31 the player's comments
        "Yes!", "I knew it!", "Again!", "Not bad.",
        "As expected.", "Good.", "Fine.", "Once more.",
        // 32..39 the player's comments when holding stock
        "Ha!", "Easy money.", "More!", "Sweet.",
        "Profitable.", "Naturally.", "Indeed.", "Superb.",
    };
}
