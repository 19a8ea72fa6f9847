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
    /**
     * The player is 0 and room r's five characters are 1 + 5 * r to 5 + 5 * r, so room 1 uses
     * 6..10.
     */
    static final String[] seatNames = {"You", "Sam", "Rosa", "Ken", "Mia", "Old Joe",
        "The Baron", "Lady V", "Mr. Gold", "Ivana", "The Count"};
    // Poker's speeches by GameCanvas.speechType, the player's then an opponent's: 0 a small pot
    // won, 2 a big one, 4 a huge one, 6 all others folded, 8 broke, 12 a word at the table; the
    // last one is a newcomer's greeting.
    static final String[] speeches = {"I take it!", "That one is mine.", "A fine pot!", "A fine pot,\nthank you.",
        "What a win!", "The table is mine!", "Nobody dares?", "Scared? Mine then.", "I'm broke...", "I'm out.\nGood game.",
        "", "", "Let's play.", "Ready to lose\nsome money?", "May I join\nthe table?"};

    /**
     * Config's ids are positions in this array, so inserting or moving an entry shifts every text
     * after it; new ones go at the end. Room r's dealer comments start at 8 + 8 * r, so room 1's
     * start at 16. The stock comments follow at 24, the player's at 40 and the player's stock
     * comments at 56, each block sixteen long.
     */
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

    // The pause overlay: its title and labels, items, speeds (speedLevel 0..2), help topics (4
    // lists the games) and help pages, topics 0..3 then the games 0..5, lines split at '\n'.
    static final String[] pauseTitles = {"PAUSE", "Difficulty", "Speed", "Leave the game?", "No", "Yes", "Select", "Back"};
    /**
     * The overlay's row order follows this array: moving down twice from Resume reaches Options,
     * and once more reaches Quit.
     */
    static final String[] pauseItems = {"Resume", "Help", "Options", "Quit"};
    /**
     * Indexed by speedLevel; the frame delay is speedLevel * 50 + 100, so Fast waits 100 ms,
     * Normal 150 and Slow 200. Fire on Speed steps backwards, from Slow to Normal to Fast and then
     * back to Slow.
     */
    static final String[] speeds = {"Fast", "Normal", "Slow"};
    /**
     * Topic 4 opens helpGames instead of pages of its own, so help has no entry for it.
     */
    static final String[] helpTopics = {"About", "Keys", "Touch", "Money", "Games"};
    /**
     * Game g's pages are help[4 + g], so Slots gamble (5) reads help[9].
     */
    static final String[] helpGames = {"Poker", "Poker hands", "Roulette", "Roulette bets", "Slots", "Slots gamble"};
    /**
     * Ten entries: topics 0..3 then the six games. An entry holds one or two pages, so the page
     * bar's upper bound depends on the entry that is open.
     */
    static final String[][] help = {
        {"Three games share\nyour money: Poker,\nRoulette and Slots.\nOpen one from the\nlobby with 1, 2, 3.",
            "The right soft key\npauses a game. The\npause menu holds\nthis help, the\noptions and quit."},
        {"Up/Down: move\nFire: choose\nLeft soft: choose\nRight soft: back\n1: resume",
            "Options: Fire on\nDifficulty raises it\n(0 to 5), on Speed\nit turns Slow,\nNormal, Fast."},
        {"Bottom left corner:\nleft soft key.\nBottom right corner:\nright soft key.",
            "Pause menu: tap a\nrow, then the left\ncorner. Help and\noptions: tap a row\ntwice. The bar turns\nthe pages."},
        {"Your money goes\nwith you from game\nto game.",
            "Quit: No goes back,\nYes saves and goes\nto the lobby."},
        {"Seven card stud\nagainst three\ncomputer players.\nFire pays the ante,\nthen choose the\ncard to show.",
            "Four betting rounds:\nraise, call, bet,\ncheck or fold (keys\n1-6 or the grid).\nThe best hand at\nthe showdown wins."},
        {"High to low:\nstraight flush,\nfour of a kind,\nfull house, flush,\nstraight, three of\na kind, two pair,\none pair, high card."},
        {"Move the cursor,\nFire places a chip.\n1 or the spin button\nspins the wheel."},
        {"Single numbers,\nzero, the columns,\nthe dozens, 1-18,\n19-36, even, odd,\nred and black."},
        {"Hold 1/Left or\n3/Right to stake on\nthe left or right\nlines. Fire spins.",
            "Sixteen lines pay,\nthe sevens a bonus.\nThe left soft key\nshows the paytable."},
        {"After a win 1/Left\ncollects, 3/Right\ngambles: low or high\nagainst the dealer's\ncard, up to five\ntimes. Fire or 0\ncollects."},
    };
}
