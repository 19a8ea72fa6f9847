/**
 * The program's texts: the strings the games name and the text table that Config's ids index.
 */
final class Texts {
    static String language = "en";
    static String gameName = "Seven Card Stud";
    static String pressStart = "PRESS START";
    static String waitText = "WAIT";
    static String foldedHint = "Folded";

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
