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
        "Welcome! Place your chips.", "Your balance is too low\nfor this table.", "Not enough money.\nSee you again!",
        "One outside field\na round only.", "I said: one outside\nfield a round!",
        // 5 winnings, 6 bet label, 7 the slot machine's start label (out of credits)
        "WIN", "BET", "No credits left.\nFire: leave",
        // 8..23 the dealer's comments after a spin, eight for room 0 then eight for room 1
        "The wheel has spoken.", "Another round?", "Place your chips again.", "So it goes.",
        "The ball has stopped.", "Next spin?", "Try your luck again.", "That is roulette.",
        "The wheel decides, sir.", "Another spin, sir?", "The house thanks you.", "As the wheel wills.",
        "The ball rests, sir.", "Shall we go on?", "Your chips, sir?", "Such is fortune.",
        // 24..39 the dealer's comments when the player holds stock
        "A trader's spin!", "Markets and wheels...", "Keep investing!", "Both go round.",
        "Shares up, ball down.", "Spin again?", "Risk is your trade.", "A broker's luck.",
        "An investor's wheel.", "Your portfolio plays.", "Stocks and chips, sir.", "Invest again?",
        "The market waits.", "A bold investor.", "Dividends and spins.", "Your shares, sir.",
        // 40..55 the player's comments
        "Again!", "Hmm.", "One more.", "Let's see.",
        "Okay.", "Next!", "Right.", "Well.",
        "As expected.", "Go on.", "Once more.", "Interesting.",
        "Indeed.", "Very well.", "Another.", "Hm.",
        // 56..71 the player's comments when holding stock
        "My shares cover it.", "Easy come...", "More!", "Fine.",
        "Just a hedge.", "Diversified.", "Noted.", "Profit or not.",
        "Portfolio first.", "Naturally.", "A small position.", "Superb.",
        "Risk managed.", "The market rises.", "Bonds are boring.", "Dividends pay.",
    };
}
