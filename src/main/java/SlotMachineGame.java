import javax.microedition.lcdui.Image;

/**
 * Slot machine mini-game with a card gamble round for doubling winnings.
 */
public final class SlotMachineGame extends GameBase {
    /**
     * Number of 7 symbols on the board, tallied once after the ninth cell lands; newRound zeroes
     * it. A count above 1 triggers the seven bonus in payOut and the pink cell fills in
     * drawWinLines.
     */
    private int sevenCount;
    /**
     * Landed symbols indexed [row][col], each 0..8 because they come from shuffleTable; the
     * picture for symbol s is images[s + 1], so symbol 0 shows images[1].
     */
    private int[][] board = new int[3][3];
    /**
     * Per line, how many 6 symbols lead a line that did not otherwise win: 2 for two leading 6s, 1
     * for a single one. payOut maps 2 to a factor of 5 and 1 to a factor of 2; three 6s leave it
     * at 0 and pay 10.
     */
    private int[] wildLevels = new int[16];
    private boolean[] winFlags = new boolean[16];
    private int[] symbolCounts = new int[16];
    /**
     * Nine columns, each a permutation of 0..8; drawTable swaps entries within each column before
     * a spin, and a landing cell takes row spinStep at a random column.
     */
    private int[][] shuffleTable = new int[9][9];
    /**
     * Set when a cell has landed this spin; newRound clears all nine. Unfilled cells show the blur
     * frames while spinning.
     */
    private boolean[][] cellFilled = new boolean[3][3];
    /**
     * Stakes from the last round offered for repeat: confirming with no manual staking charges
     * them again. Manual staking in drawTable zeroes them, and while canBet is false the confirm
     * action only zeroes them.
     */
    private int[] pendingBets = new int[4];
    /**
     * One-frame press flags: entries 0 and 1 make drawReels and drawGamble skip the matching
     * button picture for one frame and then clear the flag; entry 2 is set when a collect starts.
     */
    private boolean[] buttonPressed = new boolean[3];
    /**
     * True while cells are still landing in state 61; drawReels draws blur frames over unfilled
     * cells only while it holds.
     */
    private boolean spinning = false;
    /**
     * Set when a cell lands so drawReels draws it once three pixels higher before clearing it;
     * drawTable clears all nine when a spin starts.
     */
    private boolean[][] cellDirty = new boolean[3][3];
    /**
     * Entry 0 keeps the stored score's low four digits (variant 0) or five digits, untouched while
     * playing; entry 1 counts credits staked by hand this round, which settleBet adds back onto
     * the balance it stores.
     */
    private long[] scoreParts = new long[2];
    /**
     * 0 in normal play; 1 when newRound found the balance at or below 0 and drawTable shows the
     * start prompt; 2 once the prompt is confirmed, after which drawTable saves, leaves to scene 2
     * and sets it back to 0.
     */
    private int phase;
    /**
     * 0 for the slot layout and 1 for the gamble screen; drawBackground paints the reel frame,
     * line boxes and cell backdrops only in mode 0.
     */
    private int gameMode = 0;
    /**
     * Entries: [0] balance in credits, [1] left stake, [2] right stake, [3] gamble stake, [4]
     * left-side winnings, [5] right-side winnings, [6] current gamble payout. Winnings reach [0]
     * only through the digit-by-digit counting in drawWinLines or drawGamble.
     */
    private int[] amounts = new int[7];
    /**
     * 1 while a stake key or button is held in state 60, so drawTable adds one credit per frame;
     * onRelease sets it back to 0. While it is 1 the -7 key does not open the pause overlay.
     */
    private int selectionActive;
    /**
     * Side chosen for manual staking: 0 left, 1 right.
     */
    private int selectedIndex;
    /**
     * Cleared by newRound when the balance cannot cover the repeated stake and set again by any
     * manual credit; while false, the confirm action discards pendingBets instead of spinning.
     */
    private boolean canBet = true;
    /**
     * Cells landed so far this spin, 0 to 9; cell k is row k % 3 of column k / 3, so the reels
     * fill column by column, top to bottom. 9 means scoring can run.
     */
    private int spinStep;
    /**
     * Place value being moved during a winnings count: starts at the highest digit of the amount
     * and drops by a factor of 10 whenever that digit is 0.
     */
    private long tickUnit = 1L;
    /**
     * Frames spent counting winnings; its parity decides on which frames the count sound plays.
     */
    private long tickCounter = 0L;
    /**
     * 0 until the count has sized tickUnit for the current amount, then 1; setting it back to 0
     * makes the next frame size tickUnit again.
     */
    private int digitIndex = 0;
    /**
     * Set once the left winnings have been counted in, so the counter reset before counting the
     * right winnings happens only once per collect.
     */
    private boolean gambleDone = false;
    /**
     * True during the ten-frame reveal after a winning or drawn guess; guesses and collect are
     * ignored while it holds.
     */
    private boolean pickActive;
    /**
     * Multiplier shown on the gamble screen, indexed by gambleStep; entry s is the factor
     * payOutMultiple applies after win s + 1, so step 0 shows 2 and one win doubles the stake.
     */
    private int[] gambleMultipliers = {2, 5, 7, 14, 50};
    /**
     * Value of the hidden card at the last guess: card % 13 + 2, with 14 folded to 0, compared
     * against 7.
     */
    private int pickedCard = 0;
    /**
     * For lines made only of symbols 1-3: the symbol when all three match, or 4 for a mix; payOut
     * turns 1, 2, 3 and 4 into factors 30, 50, 100 and 10.
     */
    private int[] lineValues = new int[16];
    /**
     * Line being paid; payOut reads symbolCounts, lineValues and wildLevels at this index and
     * sends the win to the left total for 0-7 and the right total for 8-15.
     */
    private int lineIndex;

    /**
     * Starts in state -1 so render plays the loading scene before newRound opens the table. The
     * stored score is split into balance and kept low digits, shuffleTable rows are filled so row
     * i holds only i, and every cell starts as symbol 0.
     */
    public SlotMachineGame() {
        GameBase.state = -1;
        setScreen(10);
        setLoadMode(2);
        // the stored score holds the credits above its last four (or five) digits
        this.scoreParts[0] = GameBase.canvas.scores[0] % (GameCanvas.variant == 0 ? 10000 : 100000);
        // Worked example for variant 0: a stored score of 401234 gives scoreParts[0] = 1234 and a
        // balance of 40 credits; settleBet rebuilds 401234 from these when nothing is staked.
        this.amounts[0] = (int) (GameBase.canvas.scores[0] / (GameCanvas.variant == 0 ? 10000 : 100000));
        // Before the first shuffle every column reads 0..8 top to bottom; drawTable's swaps only
        // exchange entries within one column, so each column stays a permutation of 0..8.
        for (int i = 0; i < 9; ++i) {
            for (int j = 0; j < 9; ++j) {
                this.shuffleTable[i][j] = i;
            }
        }
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 3; ++j) {
                this.board[i][j] = 0;
            }
        }
    }

    /**
     * Touch counterpart of onKeyPressed: within y 210-280, x 40-87 acts as the left key, 87-135 as
     * the right key and 140-220 as confirm; state 65 pages with taps in the band y 60-100. Touch
     * has no branch for opening the pause overlay or the paytable.
     */
    public final void onPointerPressed(int x, int y) {
        switch (GameBase.state) {
            case 29: {
                // The overlay's own touch handling runs first; afterwards the input lock is
                // cleared unless gamePhase is 1 and the lock is already 0.
                GameBase.canvas.gameHandler.handlePointerScreen(x, y);
                if (GameCanvas.gamePhase == 1 && GameBase.inputLock == 0) {
                    return;
                }
                GameBase.inputLock = 0;
                return;
            }
            case 60: {
                if (x > 140 && x < 220 && y > 210 && y < 280) {
                    // While the out-of-credits prompt shows, confirm only moves phase to 2;
                    // drawTable then saves and leaves on its next frame.
                    if (this.phase == 1) {
                        this.phase = 2;
                    } else if (this.states[0] == 0) {
                        // Reached only when no spin is requested yet (states[0] 0). While canBet
                        // is false the confirm discards the repeat stake and requests no spin.
                        if (!this.canBet) {
                            int[] array = this.pendingBets;
                            this.pendingBets[1] = 0;
                            array[0] = 0;
                            return;
                        }
                        if (this.pendingBets[0] > 0) {
                            this.amounts[1] = this.pendingBets[0];
                            this.amounts[0] -= this.amounts[1];
                            for (int i = 0; i < this.amounts[1]; i++) {
                                this.symbolCounts[i % 8]++;
                            }
                        }
                        if (this.pendingBets[1] > 0) {
                            this.amounts[2] = this.pendingBets[1];
                            this.amounts[0] -= this.amounts[2];
                            for (int i = 0; i < this.amounts[2]; i++) {
                                this.symbolCounts[8 + i % 8]++;
                            }
                        }
                        // This only requests the spin; drawTable starts it on the next frame if a
                        // stake is on either side, and otherwise just clears the request.
                        this.states[0] = 1;
                        GameCanvas.playSound(25);
                        return;
                    } else {
                        return;
                    }
                    return;
                }
                // Holding here stakes on the left; drawTable adds a credit per frame until
                // onRelease clears selectionActive.
                if (x > 40 && x < 87 && y > 210 && y < 280) {
                    this.selectedIndex = 0;
                    this.selectionActive = 1;
                    return;
                }
                if (x > 87 && x < 135 && y > 210 && y < 280) {
                    this.selectedIndex = 1;
                    this.selectionActive = 1;
                    return;
                }
                return;
            }
            case 62: {
                if (x > 40 && x < 87 && y > 210 && y < 280) {
                    // The states[2] check lets collect start once; settleBet stores the score
                    // before the winnings are counted in, and newRound stores it again afterwards.
                    if (this.states[2] == 0) {
                        this.buttonPressed[2] = true;
                        this.states[2] = 1;
                        this.tickUnit = 1L;
                        this.digitIndex = 0;
                        this.tickCounter = 0L;
                        this.settleBet();
                    }
                } else if (x > 87 && x < 135 && y > 210 && y < 280 && this.states[2] != 1) {
                    this.startGamble();
                }
                return;
            }
            case 63: {
                if (x > 40 && x < 87 && y > 210 && y < 280) {
                    // gambleStep above 4 means five guesses have been won and the payout is at its
                    // top factor, so further guesses are ignored.
                    if (GameBase.gambleStep > 4) {
                        return;
                    }
                    // Guesses are ignored during a reveal, after a loss (states[2] 1 or states[4]
                    // running) and during a collect (states[2] 2).
                    if (this.pickActive || this.states[2] == 1 || this.states[4] > 0 || this.states[2] == 2) {
                        return;
                    }
                    this.buttonPressed[0] = true;
                    // Card value example: a card of 25 gives 25 % 13 = 12, plus 2 is 14, folded to
                    // 0; a card of 5 gives 7, a draw. Values therefore run over 0 and 2..13.
                    this.pickedCard = this.seats[0].cards[0] % 13 + 2;
                    if (this.pickedCard == 14) {
                        this.pickedCard = 0;
                    }
                    // Guess low: values under 7 win, 7 draws, and both start the reveal; anything
                    // above 7 loses.
                    if (this.pickedCard <= 7) {
                        if (this.pickedCard == 7) {
                            GameCanvas.playSound(27);
                            this.pickActive = true;
                        } else {
                            GameCanvas.playSound(36);
                            this.pickActive = true;
                        }
                        return;
                    } else {
                        GameCanvas.playSound(37);
                        // A loss sets states[4] to 1 so drawGamble shows the loss for about ten
                        // frames and then calls newRound; the stake is gone because winnings never
                        // reached the balance.
                        this.states[4] = 1;
                        this.states[2] = 1;
                        return;
                    }
                } else if (x > 87 && x < 135 && y > 210 && y < 280) {
                    if (GameBase.gambleStep > 4) {
                        return;
                    }
                    if (this.pickActive || this.states[2] == 1 || this.states[4] > 0 || this.states[2] == 2) {
                        return;
                    }
                    this.buttonPressed[1] = true;
                    this.pickedCard = this.seats[0].cards[0] % 13 + 2;
                    if (this.pickedCard == 14) {
                        this.pickedCard = 0;
                    }
                    // Guess high mirrors guess low: 7 draws, above 7 wins, below 7 loses.
                    if (this.pickedCard >= 7) {
                        if (this.pickedCard == 7) {
                            GameCanvas.playSound(27);
                            this.pickActive = true;
                        } else {
                            GameCanvas.playSound(36);
                            this.pickActive = true;
                        }
                        return;
                    } else {
                        GameCanvas.playSound(37);
                        this.states[4] = 1;
                        this.states[2] = 1;
                        return;
                    }
                } else if (x > 140 && x < 220 && y > 210 && y < 280) {
                    // Collecting is refused during a reveal or a loss.
                    if (this.pickActive) {
                        return;
                    }
                    if (this.states[2] == 1) {
                        return;
                    }
                    // Collecting needs at least one won guess; states[2] 2 makes drawGamble count
                    // amounts[6] into the balance, starting from a fresh tickUnit and counter.
                    if (GameBase.gambleStep > 0) {
                        this.tickUnit = 1L;
                        this.digitIndex = 0;
                        this.tickCounter = 0L;
                        this.states[2] = 2;
                        return;
                    }
                    return;
                } else {
                    return;
                }
            }
            case 65: {
                if (x > 20 && x < 120 && y > 60 && y < 100) {
                    // Tapping the left half of the band pages back and the right half forward,
                    // wrapping within pages 0-4.
                    if (--this.states[5] < 0) {
                        this.states[5] = 4;
                    }
                } else if (x > 120 && x < 220 && y > 60 && y < 100) {
                    if (++this.states[5] > 4) {
                        this.states[5] = 0;
                    }
                }
                return;
            }
        }
    }

    /**
     * Key input per state. Handlers only change flags, counters and the state number; render acts
     * on them on the next frame. onPointerPressed applies the same rules to touch.
     */
    public final void onKeyPressed(int keyCode) {
        switch (GameBase.state)
        {
            case 29: // Overlay drawn over the previous screen
                // confirming in these overlay states stores the balance first
                if (GameCanvas.animStates[3] == 1 || GameCanvas.animStates[3] == 4) {
                    if (keyCode == -5 || keyCode == 49) {
                        this.settleBet();
                    }
                }

                // Delegate input to the active sub-handler
                this.onKeyPressedPause(keyCode);

                // The overlay may close only when the pause handler left gamePhase at 1 with no
                // input lock; in every other case the lock is cleared and the key does nothing
                // more here.
                if (GameCanvas.gamePhase == 1 && GameBase.inputLock == 0) {
                    if (keyCode == -7 || keyCode == 49 || (GameCanvas.animStates[3] == 0 && keyCode == -5) || keyCode == -6)
                    {
                        // leave the overlay and return to the previous screen
                        if (keyCode != -6 || GameCanvas.animStates[3] == 0)
                        {
                            try
                            {
                                // The static background is painted again before the saved state
                                // returns; an exception is only printed, and the return still
                                // happens.
                                drawBackground();
                            }
                            catch (final Exception exception)
                            {
                                System.err.println(exception);
                            }

                            GameCanvas.gamePhase = 0;
                            // returnState was saved when the overlay opened, so play resumes on
                            // the screen it interrupted.
                            GameBase.state = GameCanvas.returnState;
                        }
                    }
                    return;
                }
                GameBase.inputLock = 0;
                return;
            case 60: // Main slot machine table
                switch (keyCode) {
                    case -3: // left
                    case 49: // '1' key
                        this.selectedIndex = 0;
                        this.selectionActive = 1;
                        return;
                    // The prompt is checked first, so confirm never spins while the out-of-credits
                    // prompt shows.
                    case -5: {
                        if (this.phase == 1) {
                            this.phase = 2;
                            return;
                        }
                        // Same path as the touch confirm: repeat stakes are charged unless canBet
                        // is false, then a spin is requested for drawTable.
                        if (this.states[0] == 0) {
                            if (!this.canBet) {
                                int[] array = this.pendingBets;
                                this.pendingBets[1] = 0;
                                array[0] = 0;
                                return;
                            }
                            if (this.pendingBets[0] > 0) {
                                this.amounts[1] = this.pendingBets[0];
                                this.amounts[0] -= this.amounts[1];
                                for (int i = 0; i < this.amounts[1]; i++) {
                                    this.symbolCounts[i % 8]++;
                                }
                            }
                            if (this.pendingBets[1] > 0) {
                                this.amounts[2] = this.pendingBets[1];
                                this.amounts[0] -= this.amounts[2];
                                for (int i = 0; i < this.amounts[2]; i++) {
                                    this.symbolCounts[8 + i % 8]++;
                                }
                            }
                            this.states[0] = 1;
                            GameCanvas.playSound(25);
                        }
                        return;
                    }
                    case -7:
                        // Pause opens only when no stake key is held (selectionActive not 1);
                        // saving returnState lets state 29 draw this screen underneath and return
                        // to it.
                        if (this.selectionActive != 1) {
                            this.pauseMenuOpen();
                            GameCanvas.returnState = GameBase.state;
                            GameBase.state = 29;
                            return;
                        }
                        return;
                    case -6:
                        // Opens the paytable; in state 65 the same key comes back to this screen.
                        GameBase.state = 65;
                        return;
                    case -4:
                    case 51:
                        this.selectedIndex = 1;
                        this.selectionActive = 1;
                        return;
                }
                return;
            case 62: // Win display: collect or gamble the winnings
                switch (keyCode) {
                    case -7:
                        this.pauseMenuOpen();
                        GameCanvas.returnState = GameBase.state;
                        GameBase.state = 29;
                        return;
                    case -3: // left
                    case 49: // '1' key
                        // Collect: sets the one-frame press flag, moves states[2] to 1 so
                        // drawWinLines counts the winnings in with tickUnit and counter reset, and
                        // stores the score first.
                        if (this.states[2] == 0) {
                            this.buttonPressed[2] = true;
                            this.states[2] = 1;
                            this.tickUnit = 1L;
                            this.digitIndex = 0;
                            this.tickCounter = 0L;
                            this.settleBet();
                        }
                        return;
                    case -4:
                    case 51: {
                        // Gamble starts unless a collect is already running.
                        if (this.states[2] != 1) {
                            this.startGamble();
                        }
                        return;
                    }
                }
                return;
            case 63: { // Gamble sub-state (card pick)
                switch (keyCode) {
                    case -3: // left
                    case 49: // '1' key
                        if (GameBase.gambleStep > 4) {
                            return;
                        }
                        // Same guard as the touch handler: no guess during a reveal, a loss or a
                        // collect.
                        if (!this.pickActive && this.states[2] != 1 && this.states[4] <= 0 && this.states[2] != 2) {
                            this.buttonPressed[0] = true;
                            // Example: card 34 gives 34 % 13 = 8, plus 2 is 10, so a low guess
                            // loses and a high guess wins.
                            this.pickedCard = this.seats[0].cards[0] % 13 + 2;
                            if (this.pickedCard == 14) {
                                this.pickedCard = 0;
                            }
                            if (this.pickedCard <= 7) {
                                // guessed low: a lower card wins, 7 is a draw
                                if (this.pickedCard == 7) {
                                    GameCanvas.playSound(27);
                                    this.pickActive = true;
                                } else {
                                    GameCanvas.playSound(36);
                                    this.pickActive = true;
                                }
                            } else {
                                // lost the guess
                                GameCanvas.playSound(37);
                                this.states[4] = 1;
                                this.states[2] = 1;
                            }
                        }
                        return;
                    // The '5' key is consumed with no effect on this screen.
                    case 53: // '5' key
                        return;
                    case -4: // right
                    case 51: // '3' key
                        if (GameBase.gambleStep > 4) {
                            return;
                        }
                        if (!this.pickActive && this.states[2] != 1 && this.states[4] <= 0 && this.states[2] != 2) {
                            this.buttonPressed[1] = true;
                            this.pickedCard = this.seats[0].cards[0] % 13 + 2;
                            if (this.pickedCard == 14) {
                                this.pickedCard = 0;
                            }
                            if (this.pickedCard >= 7) {
                                // guessed high: a higher card wins, 7 is a draw
                                if (this.pickedCard == 7) {
                                    GameCanvas.playSound(27);
                                    this.pickActive = true;
                                } else {
                                    GameCanvas.playSound(36);
                                    this.pickActive = true;
                                }
                            } else {
                                // lost the guess
                                GameCanvas.playSound(37);
                                this.states[4] = 1;
                                this.states[2] = 1;
                            }
                        }
                        return;
                    case -5: // fire
                    case 48: // '0' key
                        if (this.pickActive) {
                            return;
                        }
                        if (this.states[2] == 1) {
                            return;
                        }
                        // Collect needs gambleStep above 0, that is, at least one won guess.
                        if (GameBase.gambleStep > 0) {
                            this.tickUnit = 1L;
                            this.digitIndex = 0;
                            this.tickCounter = 0L;
                            this.states[2] = 2; // collect winnings
                        }
                        return;
                }
                return;
            }
            case 65: // Paytable pages
                switch (keyCode) {
                    case -4: // next page
                        // Pages wrap: forward from 4 goes to 0 and back from 0 goes to 4.
                        if (++this.states[5] > 4) {
                            this.states[5] = 0;
                        }
                        return;
                    case -6:
                        GameBase.state = 60; // return to main screen
                        return;
                    case -3: // previous page
                        if (--this.states[5] < 0) {
                            this.states[5] = 4;
                        }
                        return;
                }
                return;
        }
    }

    /**
     * Writes the balance into the canvas score above the kept low digits. Credits staked by hand
     * this round (scoreParts[1]) are added back because drawTable already took them from the
     * balance. Appending "0000" or "00000" to the decimal text multiplies by 10000 or 100000.
     * Example, variant 1: balance 10 plus 2 staked gives "12" + "00000" = 1200000, plus kept 34567
     * gives 1234567.
     */
    private void settleBet() {
        GameBase.canvas.scores[0] = this.amounts[0] + this.scoreParts[1];
        String credits = Long.toString(GameBase.canvas.scores[0]);
        String scaled;
        if (GameCanvas.variant == 0) {
            scaled = new StringBuffer(String.valueOf(credits)).append("0000").toString();
        } else {
            scaled = new StringBuffer(String.valueOf(credits)).append("00000").toString();
        }
        GameBase.canvas.scores[0] = Long.parseLong(scaled);
        GameBase.canvas.scores[0] += this.scoreParts[0];
    }

    /**
     * Releasing a key or touch in state 60 stops the per-frame staking in drawTable.
     */
    public final void onRelease() {
        if (GameBase.state == 60) {
            this.selectionActive = 0;
        }
    }

    /**
     * Per-frame entry: draws the current state and advances the frame-driven parts (loading, spin,
     * scoring, and the timers inside the draw methods). Inherited states entries used here: [0]
     * spin request, [1] spin timer, [2] collect sub-state, [3] frame counter or gamble deck
     * offset, [4] animation counter, [5] paytable page.
     */
    public final void render() {
        switch (GameBase.state) {
            case -1: {
                // Loading frames run until loadCounter passes 4; newRound then resets the round
                // and switches to state 60.
                tickScene();
                if (GameBase.canvas.loadCounter > 4) {
                    this.newRound();
                }
                return;
            }
            case 29: {
                // The interrupted screen is drawn under the overlay. The draw methods check for
                // state 29 and choose fixed colours and offsets, so the paused screen does not
                // blink or bob.
                switch (GameCanvas.returnState) {
                    case 60:
                        drawTable();
                        break;
                    case 62:
                        drawWinLines();
                        break;
                    case 63:
                        drawGamble();
                        break;
                    default:
                        break;
                }
                drawOverlay();
                return;
            }
            case 61: {
                GameCanvas.graphics.drawImage(GameCanvas.background, 0, 0, 20);
                // Counts frames in the spin; set back to 0 once scoring ends so the win screen's
                // ten-frame prompt delay starts from zero.
                this.states[3]++;
                // spinStep 9 means all nine cells have landed. Scoring runs once, because this
                // branch ends by switching to state 62.
                if (this.spinStep == 9) {
                    this.spinning = false;
                    SlotMachineGame tmpThis = this;
                    // Left lines, scored only with a left stake: row i is line i and column i is
                    // line i + 3. A line wins on three equal symbols or on any mix of 1, 2 and 3;
                    // an all 1-3 line records its symbol in lineValues, or 4 if mixed. Failing
                    // that, leading 6s set wildLevels: row [6,6,2] gives 2, [6,3,6] gives 1, while
                    // [2,6,6] does not win because the 6s must lead.
                    if (this.amounts[1] > 0) {
                        for (int i = 0; i < 3; i++) {
                            if ((tmpThis.board[i][0] == tmpThis.board[i][1] && tmpThis.board[i][1] == tmpThis.board[i][2]) || (isWinSymbol(tmpThis.board[i][0]) && isWinSymbol(tmpThis.board[i][1]) && isWinSymbol(tmpThis.board[i][2]))) {
                                if (isWinSymbol(tmpThis.board[i][0]) && isWinSymbol(tmpThis.board[i][1]) && isWinSymbol(tmpThis.board[i][2])) {
                                    if (tmpThis.board[i][0] == tmpThis.board[i][1] && tmpThis.board[i][1] == tmpThis.board[i][2]) {
                                        tmpThis.winFlags[i] = true;
                                        if (tmpThis.winFlags[i]) {
                                            tmpThis.lineValues[i] = tmpThis.board[i][0];
                                        }
                                    } else {
                                        tmpThis.lineValues[i] = 4;
                                        tmpThis.winFlags[i] = true;
                                    }
                                } else {
                                    // Three equal symbols outside 1-3, including three 6s, win
                                    // with no level recorded; payOut prices them by symbol alone.
                                    tmpThis.winFlags[i] = true;
                                }
                            } else if (tmpThis.board[i][0] == 6 && tmpThis.board[i][1] == 6 && tmpThis.board[i][2] != 6) {
                                tmpThis.winFlags[i] = true;
                                tmpThis.wildLevels[i] = 2;
                            } else if (tmpThis.board[i][0] == 6 && tmpThis.board[i][1] != 6) {
                                tmpThis.winFlags[i] = true;
                                tmpThis.wildLevels[i] = 1;
                            } else {
                                tmpThis.winFlags[i] = false;
                            }
                            // Column i is read top to bottom, so its leading 6s are counted from
                            // row 0.
                            if ((tmpThis.board[0][i] == tmpThis.board[1][i] && tmpThis.board[1][i] == tmpThis.board[2][i]) || (isWinSymbol(tmpThis.board[0][i]) && isWinSymbol(tmpThis.board[1][i]) && isWinSymbol(tmpThis.board[2][i]))) {
                                if (isWinSymbol(tmpThis.board[0][i]) && isWinSymbol(tmpThis.board[1][i]) && isWinSymbol(tmpThis.board[2][i])) {
                                    if (tmpThis.board[0][i] == tmpThis.board[1][i] && tmpThis.board[1][i] == tmpThis.board[2][i]) {
                                        tmpThis.winFlags[i + 3] = true;
                                        if (tmpThis.winFlags[i + 3]) {
                                            tmpThis.lineValues[i + 3] = tmpThis.board[0][i];
                                        }
                                    } else {
                                        tmpThis.winFlags[i + 3] = true;
                                        tmpThis.lineValues[i + 3] = 4;
                                    }
                                } else {
                                    tmpThis.winFlags[i + 3] = true;
                                }
                            } else if (tmpThis.board[0][i] == 6 && tmpThis.board[1][i] == 6 && tmpThis.board[2][i] != 6) {
                                tmpThis.winFlags[i + 3] = true;
                                tmpThis.wildLevels[i + 3] = 2;
                            } else if (tmpThis.board[0][i] == 6 && tmpThis.board[1][i] != 6) {
                                tmpThis.winFlags[i + 3] = true;
                                tmpThis.wildLevels[i + 3] = 1;
                            } else {
                                tmpThis.winFlags[i + 3] = false;
                            }
                        }
                        if ((tmpThis.board[0][0] == tmpThis.board[1][1] && tmpThis.board[1][1] == tmpThis.board[2][2]) || (isWinSymbol(tmpThis.board[0][0]) && isWinSymbol(tmpThis.board[1][1]) && isWinSymbol(tmpThis.board[2][2]))) {
                            if (isWinSymbol(tmpThis.board[0][0]) && isWinSymbol(tmpThis.board[1][1]) && isWinSymbol(tmpThis.board[2][2])) {
                                if (tmpThis.board[0][0] == tmpThis.board[1][1] && tmpThis.board[1][1] == tmpThis.board[2][2]) {
                                    tmpThis.winFlags[6] = true;
                                    if (tmpThis.winFlags[6]) {
                                        tmpThis.lineValues[6] = tmpThis.board[0][0];
                                    }
                                } else {
                                    tmpThis.winFlags[6] = true;
                                    tmpThis.lineValues[6] = 4;
                                }
                            } else {
                                tmpThis.winFlags[6] = true;
                            }
                        } else if (tmpThis.board[0][0] == 6 && tmpThis.board[1][1] == 6 && tmpThis.board[2][2] != 6) {
                            tmpThis.winFlags[6] = true;
                            tmpThis.wildLevels[6] = 2;
                        } else if (tmpThis.board[0][0] == 6 && tmpThis.board[1][1] != 6) {
                            tmpThis.winFlags[6] = true;
                            tmpThis.wildLevels[6] = 1;
                        } else {
                            tmpThis.winFlags[6] = false;
                        }
                        if ((tmpThis.board[2][0] == tmpThis.board[1][1] && tmpThis.board[1][1] == tmpThis.board[0][2]) || (isWinSymbol(tmpThis.board[2][0]) && isWinSymbol(tmpThis.board[1][1]) && isWinSymbol(tmpThis.board[0][2]))) {
                            if (isWinSymbol(tmpThis.board[2][0]) && isWinSymbol(tmpThis.board[1][1]) && isWinSymbol(tmpThis.board[0][2])) {
                                if (tmpThis.board[2][0] == tmpThis.board[1][1] && tmpThis.board[1][1] == tmpThis.board[0][2]) {
                                    tmpThis.winFlags[7] = true;
                                    if (tmpThis.winFlags[7]) {
                                        tmpThis.lineValues[7] = tmpThis.board[2][0];
                                    }
                                } else {
                                    tmpThis.winFlags[7] = true;
                                    tmpThis.lineValues[7] = 4;
                                }
                            } else {
                                tmpThis.winFlags[7] = true;
                            }
                        } else {
                            if (tmpThis.board[2][0] == 6 && tmpThis.board[1][1] == 6 && tmpThis.board[0][2] != 6) {
                                tmpThis.winFlags[7] = true;
                                tmpThis.wildLevels[7] = 2;
                            } else if (tmpThis.board[2][0] == 6 && tmpThis.board[1][1] != 6) {
                                tmpThis.winFlags[7] = true;
                                tmpThis.wildLevels[7] = 1;
                            } else {
                                tmpThis.winFlags[7] = false;
                            }
                        }
                    }
                    if (tmpThis.amounts[2] > 0) {
                        for (int i = 0; i < 3; i++) {
                            if ((tmpThis.board[i][2] == tmpThis.board[i][1] && tmpThis.board[i][1] == tmpThis.board[i][0]) || (isWinSymbol(tmpThis.board[i][2]) && isWinSymbol(tmpThis.board[i][1]) && isWinSymbol(tmpThis.board[i][0]))) {
                                if (isWinSymbol(tmpThis.board[i][2]) && isWinSymbol(tmpThis.board[i][1]) && isWinSymbol(tmpThis.board[i][0])) {
                                    if (tmpThis.board[i][2] == tmpThis.board[i][1] && tmpThis.board[i][1] == tmpThis.board[i][0]) {
                                        tmpThis.winFlags[i + 8] = true;
                                        if (tmpThis.winFlags[i + 8]) {
                                            tmpThis.lineValues[i + 8] = tmpThis.board[i][2];
                                        }
                                    } else {
                                        tmpThis.lineValues[i + 8] = 4;
                                        tmpThis.winFlags[i + 8] = true;
                                    }
                                } else {
                                    tmpThis.winFlags[i + 8] = true;
                                }
                            } else if (tmpThis.board[i][2] == 6 && tmpThis.board[i][1] == 6 && tmpThis.board[i][0] != 6) {
                                tmpThis.winFlags[i + 8] = true;
                                tmpThis.wildLevels[i + 8] = 2;
                            } else if (tmpThis.board[i][2] == 6 && tmpThis.board[i][1] != 6) {
                                tmpThis.winFlags[i + 8] = true;
                                tmpThis.wildLevels[i + 8] = 1;
                            } else {
                                tmpThis.winFlags[i + 8] = false;
                            }
                            // The column read starts at row 2, so leading 6s for the right side
                            // are counted from the bottom.
                            if ((tmpThis.board[2][i] == tmpThis.board[1][i] && tmpThis.board[1][i] == tmpThis.board[0][i]) || (isWinSymbol(tmpThis.board[2][i]) && isWinSymbol(tmpThis.board[1][i]) && isWinSymbol(tmpThis.board[0][i]))) {
                                if (isWinSymbol(tmpThis.board[2][i]) && isWinSymbol(tmpThis.board[1][i]) && isWinSymbol(tmpThis.board[0][i])) {
                                    if (tmpThis.board[2][i] == tmpThis.board[1][i] && tmpThis.board[1][i] == tmpThis.board[0][i]) {
                                        tmpThis.winFlags[i + 11] = true;
                                        if (tmpThis.winFlags[i + 11]) {
                                            tmpThis.lineValues[i + 11] = tmpThis.board[2][i];
                                        }
                                    } else {
                                        tmpThis.lineValues[i + 11] = 4;
                                        tmpThis.winFlags[i + 11] = true;
                                    }
                                } else {
                                    tmpThis.winFlags[i + 11] = true;
                                }
                            } else if (tmpThis.board[2][i] == 6 && tmpThis.board[1][i] == 6 && tmpThis.board[0][i] != 6) {
                                tmpThis.winFlags[i + 11] = true;
                                tmpThis.wildLevels[i + 11] = 2;
                            } else if (tmpThis.board[2][i] == 6 && tmpThis.board[1][i] != 6) {
                                tmpThis.winFlags[i + 11] = true;
                                tmpThis.wildLevels[i + 11] = 1;
                            } else {
                                tmpThis.winFlags[i + 11] = false;
                            }
                        }
                        if ((tmpThis.board[2][2] == tmpThis.board[1][1] && tmpThis.board[1][1] == tmpThis.board[0][0]) || (isWinSymbol(tmpThis.board[2][2]) && isWinSymbol(tmpThis.board[1][1]) && isWinSymbol(tmpThis.board[0][0]))) {
                            if (isWinSymbol(tmpThis.board[2][2]) && isWinSymbol(tmpThis.board[1][1]) && isWinSymbol(tmpThis.board[0][0])) {
                                if (tmpThis.board[2][2] == tmpThis.board[1][1] && tmpThis.board[1][1] == tmpThis.board[0][0]) {
                                    tmpThis.winFlags[14] = true;
                                    if (tmpThis.winFlags[14]) {
                                        tmpThis.lineValues[14] = tmpThis.board[2][2];
                                    }
                                } else {
                                    tmpThis.winFlags[14] = true;
                                    tmpThis.lineValues[14] = 4;
                                }
                            } else {
                                tmpThis.winFlags[14] = true;
                            }
                        } else if (tmpThis.board[2][2] == 6 && tmpThis.board[1][1] == 6 && tmpThis.board[0][0] != 6) {
                            tmpThis.winFlags[14] = true;
                            tmpThis.wildLevels[14] = 2;
                        } else if (tmpThis.board[2][2] == 6 && tmpThis.board[1][1] != 6) {
                            tmpThis.winFlags[14] = true;
                            tmpThis.wildLevels[14] = 1;
                        } else {
                            tmpThis.winFlags[14] = false;
                        }
                        if ((tmpThis.board[0][2] == tmpThis.board[1][1] && tmpThis.board[1][1] == tmpThis.board[2][0]) || (isWinSymbol(tmpThis.board[0][2]) && isWinSymbol(tmpThis.board[1][1]) && isWinSymbol(tmpThis.board[2][0]))) {
                            if (isWinSymbol(tmpThis.board[0][2]) && isWinSymbol(tmpThis.board[1][1]) && isWinSymbol(tmpThis.board[2][0])) {
                                if (tmpThis.board[0][2] == tmpThis.board[1][1] && tmpThis.board[1][1] == tmpThis.board[2][0]) {
                                    tmpThis.winFlags[15] = true;
                                    if (tmpThis.winFlags[15]) {
                                        tmpThis.lineValues[15] = tmpThis.board[0][2];
                                    }
                                } else {
                                    tmpThis.lineValues[15] = 4;
                                    tmpThis.winFlags[15] = true;
                                }
                            } else {
                                tmpThis.winFlags[15] = true;
                            }
                        } else if (tmpThis.board[0][2] == 6 && tmpThis.board[1][1] == 6 && tmpThis.board[2][0] != 6) {
                            tmpThis.winFlags[15] = true;
                            tmpThis.wildLevels[15] = 2;
                        } else if (tmpThis.board[0][2] == 6 && tmpThis.board[1][1] != 6) {
                            tmpThis.winFlags[15] = true;
                            tmpThis.wildLevels[15] = 1;
                        } else {
                            tmpThis.winFlags[15] = false;
                        }
                    }
                    SlotMachineGame tmpThis2 = tmpThis;
                    // Resetting the frame counter here starts the win screen's prompt delay from
                    // zero.
                    tmpThis.states[3] = 0;
                    // lineIndex must be set before each payOut because payOut reads symbolCounts,
                    // lineValues and wildLevels at that index. The symbol passed is the cell the
                    // line starts from, so a line led by 6s is priced as a 6 and a mixed 1-3 line
                    // by the 1, 2 or 3 in its first cell.
                    if (tmpThis2.winFlags[0] && tmpThis2.amounts[1] > 0) {
                        tmpThis2.lineIndex = 0;
                        tmpThis2.payOut(tmpThis2.board[0][0]);
                    }
                    if (tmpThis2.winFlags[1] && tmpThis2.amounts[1] > 0) {
                        tmpThis2.lineIndex = 1;
                        tmpThis2.payOut(tmpThis2.board[1][0]);
                    }
                    if (tmpThis2.winFlags[2] && tmpThis2.amounts[1] > 0) {
                        tmpThis2.lineIndex = 2;
                        tmpThis2.payOut(tmpThis2.board[2][0]);
                    }
                    if (tmpThis2.winFlags[3] && tmpThis2.amounts[1] > 0) {
                        tmpThis2.lineIndex = 3;
                        tmpThis2.payOut(tmpThis2.board[0][0]);
                    }
                    if (tmpThis2.winFlags[4] && tmpThis2.amounts[1] > 0) {
                        tmpThis2.lineIndex = 4;
                        tmpThis2.payOut(tmpThis2.board[0][1]);
                    }
                    if (tmpThis2.winFlags[5] && tmpThis2.amounts[1] > 0) {
                        tmpThis2.lineIndex = 5;
                        tmpThis2.payOut(tmpThis2.board[0][2]);
                    }
                    if (tmpThis2.winFlags[6] && tmpThis2.amounts[1] > 0) {
                        tmpThis2.lineIndex = 6;
                        tmpThis2.payOut(tmpThis2.board[0][0]);
                    }
                    if (tmpThis2.winFlags[7] && tmpThis2.amounts[1] > 0) {
                        tmpThis2.lineIndex = 7;
                        tmpThis2.payOut(tmpThis2.board[2][0]);
                    }
                    // Right-side lines pass their own starting cells: the right end of each row,
                    // the bottom of each column, then the bottom-right and top-right corners.
                    if (tmpThis2.winFlags[8] && tmpThis2.amounts[2] > 0) {
                        tmpThis2.lineIndex = 8;
                        tmpThis2.payOut(tmpThis2.board[0][2]);
                    }
                    if (tmpThis2.winFlags[9] && tmpThis2.amounts[2] > 0) {
                        tmpThis2.lineIndex = 9;
                        tmpThis2.payOut(tmpThis2.board[1][2]);
                    }
                    if (tmpThis2.winFlags[10] && tmpThis2.amounts[2] > 0) {
                        tmpThis2.lineIndex = 10;
                        tmpThis2.payOut(tmpThis2.board[2][2]);
                    }
                    if (tmpThis2.winFlags[11] && tmpThis2.amounts[2] > 0) {
                        tmpThis2.lineIndex = 11;
                        tmpThis2.payOut(tmpThis2.board[2][0]);
                    }
                    if (tmpThis2.winFlags[12] && tmpThis2.amounts[2] > 0) {
                        tmpThis2.lineIndex = 12;
                        tmpThis2.payOut(tmpThis2.board[2][1]);
                    }
                    if (tmpThis2.winFlags[13] && tmpThis2.amounts[2] > 0) {
                        tmpThis2.lineIndex = 13;
                        tmpThis2.payOut(tmpThis2.board[2][2]);
                    }
                    if (tmpThis2.winFlags[14] && tmpThis2.amounts[2] > 0) {
                        tmpThis2.lineIndex = 14;
                        tmpThis2.payOut(tmpThis2.board[2][2]);
                    }
                    if (tmpThis2.winFlags[15] && tmpThis2.amounts[2] > 0) {
                        tmpThis2.lineIndex = 15;
                        tmpThis2.payOut(tmpThis2.board[0][2]);
                    }
                    // Sevens are counted only after the line payouts, while sevenCount still holds
                    // the 0 newRound left, so the seven bonus inside payOut is not added during
                    // those calls.
                    for (int i = 0; i < 3; i++) {
                        for (int j = 0; j < 3; j++) {
                            if (tmpThis2.board[i][j] == 7) {
                                tmpThis2.sevenCount++;
                            }
                        }
                    }
                    // Symbol 9 matches no case in payOut, so its line term is 0 and only the seven
                    // bonus applies. Example: three 7s with a left stake of 10 and a right stake
                    // of 4 add 30 to the left winnings and 12 to the right.
                    if (tmpThis2.sevenCount > 1) {
                        tmpThis2.payOut(9);
                    }
                    // Sound 27 plays once when either side won.
                    if (tmpThis2.amounts[4] > 0 || tmpThis2.amounts[5] > 0) {
                        GameCanvas.playSound(27);
                    }
                    GameBase.state = 62;
                } else {
                    // Spin step: states[1] rises by 5 per frame and a cell lands when it passes
                    // 29, so after each landing the next comes on the sixth frame (5, 10, ...,
                    // 30). states[4] also rises each frame and drives the blur frames in
                    // drawReels.
                    spinning = true;
                    states[4]++;
                    states[1] += 5;
                    int stepColumn = spinStep / 3;
                    if (states[1] > 29) {
                        if (!cellFilled[spinStep % 3][stepColumn]) {
                            GameCanvas.playSound(20);
                            // Math.abs of a remainder by 9 is 0..8, a valid column; the landed
                            // symbol is that entry of row spinStep.
                            board[spinStep % 3][stepColumn] = shuffleTable[spinStep][Math.abs(random.nextInt() % 9)];
                            cellFilled[spinStep % 3][stepColumn] = true;
                            // cellDirty makes drawReels draw this cell raised for one frame.
                            cellDirty[spinStep % 3][stepColumn] = true;
                        }
                        if (spinStep > 8) {
                            spinStep = 9;
                        } else {
                            spinStep++;
                            states[1] = 0;
                        }
                    }
                }
                drawReels();
                // states[0] is 0 throughout the spin, since drawTable cleared it when the spin
                // began, so the lever strip is drawn at the same 21-pixel offset the paused view
                // uses.
                if (this.states[0] == 0) {
                    GameCanvas.graphics.setClip(GameCanvas.centerX + 40, GameCanvas.centerY + 73, 35, 21);
                    GameCanvas.graphics.drawImage(this.images[15], GameCanvas.centerX + 40, GameCanvas.centerY + 115, 36);
                }
                return;
            }
            case 62: {
                drawWinLines();
                // Anchor 40 is BOTTOM|RIGHT, so the back image sits in the lower-right corner.
                GameCanvas.graphics.drawImage(GameCanvas.backImage, GameCanvas.screenWidth - 1, GameCanvas.screenHeight - 1, 40);
                return;
            }
            case 60: {
                drawTable();
                GameCanvas.graphics.drawImage(GameCanvas.backImage, GameCanvas.screenWidth - 1, GameCanvas.screenHeight - 1, 40);
                return;
            }
            case 63: {
                drawGamble();
                return;
            }
            // State 64 draws nothing.
            case 64: {
                return;
            }
            case 65: {
                GameCanvas.graphics.drawImage(GameCanvas.background, 0, 0, 20);
                // Paytable: five pages chosen by states[5], each drawing symbol pictures (images[s
                // + 1] for symbol s) beside factors, then the title, page number and arrows.
                drawGradientBands(GameCanvas.centerX - 88, GameCanvas.centerY - 102 + 5, 176, 168, 2);
                switch (this.states[5]) {
                    case 0: {
                        // Pages 0 and 1 list numbers beside images[8], the picture for symbol 7: 9
                        // down to 6 with 1000, 400, 200 and 100, then 5 down to 2 with 50, 20, 5
                        // and 2.
                        for (int i = 0; i < 4; i++) {
                            GameBase.drawClipped(GameCanvas.centerX - 18 + 40, GameCanvas.centerY - 83 + i * 38 + 5 + 5, this.overlays[17], 90, 0, 7, 15, GameCanvas.graphics);
                            GameCanvas.graphics.drawImage(this.images[8], GameCanvas.centerX - 18, GameCanvas.centerY - 83 + i * 38 + 5, 20);
                            GameBase.drawClipped(GameCanvas.centerX - 75, GameCanvas.centerY - 83 + i * 38 + 5 + 5, this.overlays[16], 90, 0, 31, 15, GameCanvas.graphics);
                            this.drawNumber(9 - i, GameCanvas.centerX - 40, GameCanvas.centerY - 73 + i * 38 - 5 + 5, 9, 15, this.overlays[16], GameCanvas.graphics);
                            this.drawNumber(1000L, GameCanvas.centerX + 37 + 25, GameCanvas.centerY - 73 - 5 + 5, 9, 15, this.overlays[17], GameCanvas.graphics);
                            this.drawNumber(400L, GameCanvas.centerX + 37 + 25, GameCanvas.centerY - 73 + 38 - 5 + 5, 9, 15, this.overlays[17], GameCanvas.graphics);
                            this.drawNumber(200L, GameCanvas.centerX + 37 + 25, GameCanvas.centerY - 73 + 76 - 5 + 5, 9, 15, this.overlays[17], GameCanvas.graphics);
                            this.drawNumber(100L, GameCanvas.centerX + 37 + 25, GameCanvas.centerY - 73 + 114 - 5 + 5, 9, 15, this.overlays[17], GameCanvas.graphics);
                        }
                        break;
                    }
                    case 1: {
                        for (int i = 0; i < 4; i++) {
                            GameBase.drawClipped(GameCanvas.centerX - 18 + 40, GameCanvas.centerY - 83 + i * 38 + 5 + 5, this.overlays[17], 90, 0, 7, 15, GameCanvas.graphics);
                            GameCanvas.graphics.drawImage(this.images[8], GameCanvas.centerX - 18, GameCanvas.centerY - 83 + i * 38 + 5, 20);
                            GameBase.drawClipped(GameCanvas.centerX - 75, GameCanvas.centerY - 83 + i * 38 + 5 + 5, this.overlays[16], 90, 0, 31, 15, GameCanvas.graphics);
                            this.drawNumber(5 - i, GameCanvas.centerX - 40, GameCanvas.centerY - 73 + i * 38 - 5 + 5, 9, 15, this.overlays[16], GameCanvas.graphics);
                            this.drawNumber(50L, GameCanvas.centerX + 37 + 25, GameCanvas.centerY - 73 - 5 + 5, 9, 15, this.overlays[17], GameCanvas.graphics);
                            this.drawNumber(20L, GameCanvas.centerX + 37 + 25, GameCanvas.centerY - 73 + 38 - 5 + 5, 9, 15, this.overlays[17], GameCanvas.graphics);
                            this.drawNumber(5L, GameCanvas.centerX + 37 + 25, GameCanvas.centerY - 73 + 76 - 5 + 5, 9, 15, this.overlays[17], GameCanvas.graphics);
                            this.drawNumber(2L, GameCanvas.centerX + 37 + 25, GameCanvas.centerY - 73 + 114 - 5 + 5, 9, 15, this.overlays[17], GameCanvas.graphics);
                        }
                        break;
                    }
                    case 2: {
                        // Page 2 shows rows of three symbol 3, 2, 1 and 0 pictures with 100, 50,
                        // 30 and 20, the factors payOut gives those lines.
                        for (int i = 0; i < 4; i++) {
                            for (int j = 0; j < 3; j++) {
                                GameCanvas.graphics.drawImage(this.images[4 - i], GameCanvas.centerX - 18 + j * 40 - 60, GameCanvas.centerY - 83 + i * 38 + 5, 20);
                            }
                            GameBase.drawClipped(GameCanvas.centerX - 18 + 40 + 24, GameCanvas.centerY - 83 + i * 38 + 5 + 5, this.overlays[17], 90, 0, 7, 15, GameCanvas.graphics);
                            this.drawNumber(100L, GameCanvas.centerX + 37 + 35, GameCanvas.centerY - 73 - 5 + 5, 9, 15, this.overlays[17], GameCanvas.graphics);
                            this.drawNumber(50L, GameCanvas.centerX + 37 + 35, GameCanvas.centerY - 73 + 38 - 5 + 5, 9, 15, this.overlays[17], GameCanvas.graphics);
                            this.drawNumber(30L, GameCanvas.centerX + 37 + 35, GameCanvas.centerY - 73 + 76 - 5 + 5, 9, 15, this.overlays[17], GameCanvas.graphics);
                            this.drawNumber(20L, GameCanvas.centerX + 37 + 35, GameCanvas.centerY - 73 + 114 - 5 + 5, 9, 15, this.overlays[17], GameCanvas.graphics);
                        }
                        break;
                    }
                    case 3: {
                        // Page 3 shows rows of symbol 8, 5 and 4 pictures and a row of "ANY"
                        // boxes.
                        for (int i = 0; i < 3; i++) {
                            GameCanvas.graphics.drawImage(this.images[9], GameCanvas.centerX - 18 + i * 40 - 60, GameCanvas.centerY - 83 + 5, 20);
                            GameCanvas.graphics.drawImage(this.images[6], GameCanvas.centerX - 18 + i * 40 - 60, GameCanvas.centerY - 83 + 38 + 5, 20);
                            GameCanvas.graphics.drawImage(this.images[5], GameCanvas.centerX - 18 + i * 40 - 60, GameCanvas.centerY - 83 + 76 + 5, 20);
                            GameCanvas.graphics.setColor(255, 255, 0);
                            GameCanvas.graphics.fillRect(GameCanvas.centerX - 18 + i * 40 - 60, GameCanvas.centerY - 83 + 114 + 5, 31, 19);
                            GameCanvas.graphics.setColor(0, 0, 0);
                            GameCanvas.graphics.fillRect(GameCanvas.centerX - 18 + i * 40 - 60 + 2, GameCanvas.centerY - 83 + 2 + 114 + 5, 27, 15);
                            GameCanvas.drawOutlinedText("ANY", GameCanvas.centerX - 18 + i * 40 - 60 + 6, GameCanvas.centerY - 83 + 2 + 114 + 5, 218495, 16777215);
                        }
                        for (int i = 0; i < 4; i++) {
                            GameBase.drawClipped(GameCanvas.centerX - 18 + 40 + 24, GameCanvas.centerY - 83 + i * 38 + 5 + 5, this.overlays[17], 90, 0, 7, 15, GameCanvas.graphics);
                        }
                        this.drawNumber(100L, GameCanvas.centerX + 37 + 35, GameCanvas.centerY - 73 - 5 + 5, 9, 15, this.overlays[17], GameCanvas.graphics);
                        this.drawNumber(50L, GameCanvas.centerX + 37 + 35, GameCanvas.centerY - 73 + 38 - 5 + 5, 9, 15, this.overlays[17], GameCanvas.graphics);
                        this.drawNumber(30L, GameCanvas.centerX + 37 + 35, GameCanvas.centerY - 73 + 76 - 5 + 5, 9, 15, this.overlays[17], GameCanvas.graphics);
                        this.drawNumber(20L, GameCanvas.centerX + 37 + 35, GameCanvas.centerY - 73 + 114 - 5 + 5, 9, 15, this.overlays[17], GameCanvas.graphics);
                        break;
                    }
                    case 4: {
                        // Page 4 shows three, two and one symbol 6 pictures with 10, 5 and 2, the
                        // factors payOut gives three 6s and two or one leading 6.
                        for (int i = 0; i < 3; i++) {
                            GameCanvas.graphics.drawImage(this.images[7], GameCanvas.centerX - 18 + i * 40 - 60, GameCanvas.centerY - 83 + 5, 20);
                        }
                        for (int i = 0; i < 2; i++) {
                            GameCanvas.graphics.drawImage(this.images[7], GameCanvas.centerX - 18 + i * 40 - 60, GameCanvas.centerY - 83 + 38 + 5, 20);
                            GameCanvas.graphics.setColor(255, 0, 0);
                            GameCanvas.graphics.fillRect(GameCanvas.centerX - 18 + i * 40 + 40 - 60 + 7, GameCanvas.centerY - 83 + 76 + 14 + 5, 14, 8);
                            GameCanvas.graphics.setColor(223, 32, 73);
                            GameCanvas.graphics.drawRect(GameCanvas.centerX - 18 + i * 40 + 40 - 60 + 7, GameCanvas.centerY - 83 + 76 + 14 + 5, 14, 8);
                        }
                        GameCanvas.graphics.drawImage(this.images[7], GameCanvas.centerX - 18 - 60, GameCanvas.centerY - 83 + 76 + 5, 20);
                        GameCanvas.graphics.setColor(255, 0, 0);
                        GameCanvas.graphics.fillRect(GameCanvas.centerX - 18 + 80 - 60 + 7, GameCanvas.centerY - 83 + 38 + 14 + 5, 14, 8);
                        GameCanvas.graphics.setColor(223, 32, 73);
                        GameCanvas.graphics.drawRect(GameCanvas.centerX - 18 + 80 - 60 + 7, GameCanvas.centerY - 83 + 38 + 14 + 5, 14, 8);
                        for (int i = 0; i < 3; i++) {
                            GameBase.drawClipped(GameCanvas.centerX - 18 + 40 + 24, GameCanvas.centerY - 83 + i * 38 + 5 + 5, this.overlays[17], 90, 0, 7, 15, GameCanvas.graphics);
                        }
                        this.drawNumber(10L, GameCanvas.centerX + 37 + 35, GameCanvas.centerY - 73 - 5 + 5, 9, 15, this.overlays[17], GameCanvas.graphics);
                        this.drawNumber(5L, GameCanvas.centerX + 37 + 35, GameCanvas.centerY - 73 + 38 - 5 + 5, 9, 15, this.overlays[17], GameCanvas.graphics);
                        this.drawNumber(2L, GameCanvas.centerX + 37 + 35, GameCanvas.centerY - 73 + 76 - 5 + 5, 9, 15, this.overlays[17], GameCanvas.graphics);
                        break;
                    }
                }
                GameCanvas.drawTableText(Config.betLabel, GameCanvas.centerX - 40, GameCanvas.centerY + 50 - 142, 15, 0, 1);
                TextRenderer.setStyle(0);
                // "amount".length() << 3 is 48, so the page counter starts at centerX + 18.
                TextRenderer.drawText(GameCanvas.graphics, ("amount".length() << 3) + GameCanvas.centerX - 30, GameCanvas.centerY + 50 - 142, new StringBuffer("(").append(Integer.toString(this.states[5])).append("/4)").toString(), 1, 0);
                // The arrows shift by one pixel on alternate frames.
                TextRenderer.drawText(GameCanvas.graphics, (int) (GameCanvas.frameTick2 % 2L) + 28 + 16, GameCanvas.centerY + 50 - 142, "<<", 1, 0);
                TextRenderer.drawText(GameCanvas.graphics, GameCanvas.screenWidth - 15 - (int) (GameCanvas.frameTick2 % 2L) - 28 - 16, GameCanvas.centerY + 50 - 142, ">>", 1, 0);
                GameCanvas.drawBottomLeft();
                return;
            }
        }
    }

    /**
     * Ends one round and opens the next: clears per-line data, keeps last round's stakes as
     * pendingBets, stores the score and returns to the table in state 60. Called once loading
     * ends, after a spin with no win, after a collect, after a lost gamble and after a gamble
     * payout is counted in.
     */
    private void newRound() {
        drawBackground();
        GameCanvas.frameTick2 = 0;
        for (int i = 0; i < 16; i++) {
            symbolCounts[i] = 0;
            wildLevels[i] = 0;
            lineValues[i] = 0;
        }
        this.scoreParts[1] = 0L;
        // Stakes are copied to pendingBets before being zeroed, so the confirm action can repeat
        // them.
        this.pendingBets[0] = this.amounts[1];
        this.pendingBets[1] = this.amounts[2];
        this.amounts[5] = 0;
        this.amounts[4] = 0;
        this.amounts[2] = 0;
        this.amounts[1] = 0;
        // Repeating last round's stake is blocked when the balance cannot cover both sides. Both
        // halves of this condition test the same thing. While canBet is false, confirming only
        // clears the pending bets; a credit staked by hand sets it back (drawTable).
        if (this.pendingBets[0] + this.pendingBets[1] > this.amounts[0] || this.pendingBets[0] + this.pendingBets[1] > this.amounts[0]) {
            canBet = false;
        }
        // states[2] 0 puts the win screen back to waiting for a choice.
        this.states[2] = 0;
        this.sevenCount = 0;
        // spinStep 0 makes drawReels draw every cell at rest until the next spin.
        this.spinStep = 0;
        for (int i = 0; i < 16; i++) {
            winFlags[i] = false;
        }
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                this.cellFilled[i][j] = false;
            }
        }
        // With no credits left, images[0] is reloaded from "/img/mchar.png" for the prompt and
        // phase 1 makes drawTable show it; a failed load is ignored. The old image is dropped and
        // garbage collected first, so its memory can be reclaimed before the new one loads.
        if (this.amounts[0] <= 0) {
            try {
                images[0] = null;
                System.gc();
                images[0] = Image.createImage("/img/mchar.png");
            } catch (Exception exception2) {
            }
            phase = 1;
        }
        // scoreParts[1] is already 0, so the stored score is the bare balance.
        this.settleBet();
        GameBase.state = 60;
    }

    /**
     * Draws the table each frame in state 60 and applies pending input: starts a requested spin,
     * handles the out-of-credits prompt and adds one credit per frame to the held side.
     */
    private void drawTable() {
        GameCanvas.graphics.drawImage(GameCanvas.background, 0, 0, 20);
        GameCanvas.graphics.setColor(255, 0, 0);
        drawReels();
        GameCanvas.graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        if (this.states[0] > 0) {
            // A spin starts only with a stake on either side; otherwise the request is dropped.
            if (this.states[0] == 1 && (this.amounts[1] > 0 || this.amounts[2] > 0)) {
                this.states[0] = 0;
                SlotMachineGame tmpThis2 = this;
                SlotMachineGame tmpThis = this;
                // Each column i gets nine swaps of entry j with a random row of the same column,
                // keeping it a permutation of 0..8.
                for (int i = 0; i < 9; i++) {
                    for (int j = 0; j < 9; j++) {
                        int tmp = tmpThis.shuffleTable[j][i];
                        int randIdx = Math.abs(tmpThis.random.nextInt() % 9);
                        tmpThis.shuffleTable[j][i] = tmpThis.shuffleTable[randIdx][i];
                        tmpThis.shuffleTable[randIdx][i] = tmp;
                    }
                }
                // Clearing cellDirty means no cell is drawn raised until it lands.
                for (int k = 0; k < 9; k++) {
                    tmpThis2.cellDirty[k / 3][k % 3] = false;
                }
                GameBase.state = 61;
            } else {
                this.states[0] = 0;
            }
        }
        GameBase.drawClipped(GameCanvas.centerX - 30 - 27, GameCanvas.centerY + 64 + 16, this.images[26], 0, 0, 16, 5, GameCanvas.graphics);
        GameBase.drawClipped(GameCanvas.centerX - 30 + 3, GameCanvas.centerY + 64 + 16, this.images[26], 17, 0, 16, 5, GameCanvas.graphics);
        // Outside the overlay, the top half of images[29] is drawn at the lower-left corner.
        if (GameBase.state != 29) {
            GameBase.drawClipped(2, GameCanvas.screenHeight - (this.images[29].getHeight() / 2 + 2), this.images[29], 0, 0, this.images[29].getWidth(), this.images[29].getHeight() / 2, GameCanvas.graphics);
        }
        // Paused, the hint pictures sit still; otherwise they bob by one pixel on alternate
        // frames.
        if (GameBase.state == 29) {
            GameCanvas.graphics.drawImage(this.images[19], GameCanvas.centerX + 17, GameCanvas.centerY + 64 + 6 - 15, 20);
            GameBase.drawClipped(GameCanvas.centerX + 57 - 5 - 24, GameCanvas.centerY + 64 + 16 - 7 - 15, this.images[27], 0, 0, 25, 7, GameCanvas.graphics);
        } else {
            GameCanvas.graphics.drawImage(this.images[19], GameCanvas.centerX + 25, GameCanvas.centerY + 64 + 6 + (int) (GameCanvas.frameTick2 % 2L) - 15, 20);
            GameBase.drawClipped(GameCanvas.centerX + 28, GameCanvas.centerY + 64 + 16 - 7 + (int) (GameCanvas.frameTick2 % 2L) - 15, this.images[27], 0, 0, 25, 7, GameCanvas.graphics);
        }
        // Prompt box for an empty balance, with images[0] in a bordered frame beside the start
        // label.
        if (this.phase == 1) {
            GameCanvas.graphics.setColor(0, 0, 0);
            GameCanvas.graphics.fillRoundRect(GameCanvas.centerX - 60, GameCanvas.screenHeight - 45, 88, 32, 10, 10);
            GameCanvas.graphics.setColor(255, 255, 255);
            GameCanvas.graphics.fillRoundRect(GameCanvas.centerX - 59, GameCanvas.screenHeight - 44, 86, 30, 10, 10);
            drawBorderedBox(GameCanvas.centerX + 30, GameCanvas.screenHeight - 45, 34, 35, 3);
            GameBase.drawClipped(GameCanvas.centerX + 34, GameCanvas.screenHeight - 40, this.images[0], 0, 2, 28, 29, GameCanvas.graphics);
            GameCanvas.graphics.setColor(0, 0, 0);
            TextRenderer.setStyle(1);
            GameCanvas.drawTableText(Config.startLabel, GameCanvas.centerX - 57, GameCanvas.screenHeight - 42, 15, 1, 1);
        } else if (this.phase == 2) {
            this.phase = 0;
            GameCanvas.lockout = 0;
            GameCanvas.lobbyPage = 10;
            GameBase.canvas.saveGame();
            GameCanvas.gamePhase = 0;
            GameBase.canvas.startScene(2);
            if (GameBase.canvas.scores[0] <= 0L) {
                GameCanvas.subState = 2;
            }
        }
        // Manual staking: while a side is held, one credit per frame moves from the balance onto
        // that side's next line, and any repeat stake is dropped.
        if (this.selectedIndex != 0) {
            if (this.selectedIndex == 1) {
                if (this.selectionActive == 0) {
                    return;
                }
                // Nothing is staked with a balance of 0 or less.
                if (this.amounts[0] <= 0) {
                    return;
                }
                this.buttonPressed[1] = true;
                int[] pendingBets = this.pendingBets;
                this.pendingBets[1] = 0;
                pendingBets[0] = 0;
                this.canBet = true;
                // Cap of 64 per side: at 64 the increment reaches 65, is set back to 64 and
                // nothing is charged.
                if (++this.amounts[2] > 64) {
                    this.amounts[2] = 64;
                    return;
                } else {
                    GameCanvas.playSound(19);
                    this.symbolCounts[8 + (this.amounts[2] - 1) % 8]++;
                    // Counted so settleBet can add hand-staked credits back when it stores the
                    // score.
                    this.scoreParts[1] += 1L;
                    this.amounts[0]--;
                    return;
                }
            } else {
                return;
            }
        } else {
            if (this.selectionActive != 0) {
                if (this.amounts[0] <= 0) {
                    return;
                }
                this.buttonPressed[0] = true;
                int[] pendingBets = this.pendingBets;
                this.pendingBets[1] = 0;
                pendingBets[0] = 0;
                this.canBet = true;
                if (++this.amounts[1] > 64) {
                    this.amounts[1] = 64;
                    return;
                } else {
                    GameCanvas.playSound(19);
                    // Credit n goes to line (n - 1) % 8, the same spread as the repeat path.
                    this.symbolCounts[(this.amounts[1] - 1) % 8]++;
                    this.scoreParts[1] += 1L;
                    this.amounts[0]--;
                }
            }
            return;
        }
    }

    /**
     * Paints the static background into altGraphics. In mode 0 it draws the reel frame, the nine
     * cell backdrops and the line boxes (yellow on the left and top for the left stake, blue on
     * the right and bottom for the right stake); the bottom panel, stake buttons, lever and frame
     * overlays are drawn in both modes.
     */
    private void drawBackground() {
        if (this.gameMode == 0) {
            GameCanvas.altGraphics.setColor(8, 38, 94);
            GameCanvas.altGraphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            GameCanvas.altGraphics.setColor(22, 22, 22);
            GameCanvas.altGraphics.fillRect(GameCanvas.centerX - 73, GameCanvas.centerY - 81, 146, 122);
            GameCanvas.altGraphics.setColor(221, 224, 240);
            GameCanvas.altGraphics.fillRect(GameCanvas.centerX - 71, GameCanvas.centerY - 79, 142, 118);
            GameCanvas.altGraphics.setColor(9, 16, 58);
            GameCanvas.altGraphics.fillRect(GameCanvas.centerX - 70, GameCanvas.centerY - 78, 140, 116);
            // Cell backdrops use the same 46-pixel column and 38-pixel row pitch as drawReels.
            for (int i = 0; i < 3; ++i) {
                for (int j = 0; j < 3; ++j) {
                    GameCanvas.altGraphics.drawImage(this.images[0], GameCanvas.centerX - 69 + i * 46, GameCanvas.centerY - 77 + j * 38, 20);
                }
            }
            System.out.println("GameBar.D_SlotGame() 010101010");
            GameCanvas.altGraphics.setClip(GameCanvas.centerX - 120, GameCanvas.centerY - 120, GameCanvas.centerX + 148, GameCanvas.centerY + 148);
            // Yellow boxes for left lines: one per row on the left edge, one per column on the top
            // edge and one at each left corner for the diagonals.
            GameCanvas.altGraphics.setColor(255, 219, 0);
            GameCanvas.altGraphics.fillRect(GameCanvas.centerX - 86, GameCanvas.centerY + 51, 42, 15);
            GameCanvas.altGraphics.drawLine(GameCanvas.centerX - 76, GameCanvas.centerY - 84, GameCanvas.centerX - 76, GameCanvas.centerY + 51);
            GameCanvas.altGraphics.drawLine(GameCanvas.centerX - 76, GameCanvas.centerY - 84, GameCanvas.centerX + 48, GameCanvas.centerY - 84);
            GameCanvas.altGraphics.drawLine(GameCanvas.centerX - 76, GameCanvas.centerY - 59, GameCanvas.centerX - 71, GameCanvas.centerY - 59);
            GameCanvas.altGraphics.drawLine(GameCanvas.centerX - 76, GameCanvas.centerY - 21, GameCanvas.centerX - 71, GameCanvas.centerY - 21);
            GameCanvas.altGraphics.drawLine(GameCanvas.centerX - 76, GameCanvas.centerY + 17, GameCanvas.centerX - 71, GameCanvas.centerY + 17);
            GameCanvas.altGraphics.drawLine(GameCanvas.centerX - 47, GameCanvas.centerY - 84, GameCanvas.centerX - 47, GameCanvas.centerY - 79);
            GameCanvas.altGraphics.drawLine(GameCanvas.centerX, GameCanvas.centerY - 84, GameCanvas.centerX, GameCanvas.centerY - 79);
            GameCanvas.altGraphics.drawLine(GameCanvas.centerX + 47, GameCanvas.centerY - 84, GameCanvas.centerX + 47, GameCanvas.centerY - 79);
            GameCanvas.altGraphics.drawLine(GameCanvas.centerX - 76, GameCanvas.centerY - 84, GameCanvas.centerX - 71, GameCanvas.centerY - 79);
            GameCanvas.altGraphics.drawLine(GameCanvas.centerX - 76, GameCanvas.centerY + 43, GameCanvas.centerX - 71, GameCanvas.centerY + 38);
            GameCanvas.altGraphics.fillRect(GameCanvas.centerX - 83, GameCanvas.centerY - 86, 9, 11);
            GameCanvas.altGraphics.setColor(22, 22, 22);
            GameCanvas.altGraphics.fillRect(GameCanvas.centerX - 82, GameCanvas.centerY - 85, 7, 9);
            GameCanvas.altGraphics.setColor(255, 219, 0);
            GameCanvas.altGraphics.fillRect(GameCanvas.centerX - 83, GameCanvas.centerY + 37, 9, 11);
            GameCanvas.altGraphics.setColor(22, 22, 22);
            GameCanvas.altGraphics.fillRect(GameCanvas.centerX - 82, GameCanvas.centerY + 38, 7, 9);
            for (int i = 0; i < 3; ++i) {
                GameCanvas.altGraphics.setColor(255, 219, 0);
                GameCanvas.altGraphics.fillRect(GameCanvas.centerX - 51 + i * 46, GameCanvas.centerY - 86, 9, 11);
                GameCanvas.altGraphics.fillRect(GameCanvas.centerX - 83, GameCanvas.centerY - 63 + i * 38, 9, 11);
                GameCanvas.altGraphics.setColor(22, 22, 22);
                GameCanvas.altGraphics.fillRect(GameCanvas.centerX - 50 + i * 46, GameCanvas.centerY - 85, 7, 9);
                GameCanvas.altGraphics.fillRect(GameCanvas.centerX - 82, GameCanvas.centerY - 62 + i * 38, 7, 9);
            }
            GameCanvas.altGraphics.setColor(189, 189, 189);
            GameCanvas.altGraphics.fillRect(GameCanvas.centerX - 85, GameCanvas.centerY + 52, 40, 13);
            GameCanvas.altGraphics.setColor(22, 22, 22);
            GameCanvas.altGraphics.fillRect(GameCanvas.centerX - 84, GameCanvas.centerY + 53, 38, 11);
            GameCanvas.altGraphics.drawImage(this.images[11], GameCanvas.centerX - 83, GameCanvas.centerY + 55, 20);
            // Blue boxes for right lines: right edge for rows, bottom edge for columns and the
            // right corners for the diagonals.
            GameCanvas.altGraphics.setColor(0, 146, 255);
            GameCanvas.altGraphics.fillRect(GameCanvas.centerX + 44, GameCanvas.centerY + 51, 42, 15);
            GameCanvas.altGraphics.drawLine(GameCanvas.centerX + 76, GameCanvas.centerY - 84, GameCanvas.centerX + 76, GameCanvas.centerY + 51);
            GameCanvas.altGraphics.drawLine(GameCanvas.centerX - 47, GameCanvas.centerY + 44, GameCanvas.centerX + 76, GameCanvas.centerY + 44);
            GameCanvas.altGraphics.drawLine(GameCanvas.centerX + 71, GameCanvas.centerY - 59, GameCanvas.centerX + 75, GameCanvas.centerY - 59);
            GameCanvas.altGraphics.drawLine(GameCanvas.centerX + 71, GameCanvas.centerY - 21, GameCanvas.centerX + 75, GameCanvas.centerY - 21);
            GameCanvas.altGraphics.drawLine(GameCanvas.centerX + 71, GameCanvas.centerY + 17, GameCanvas.centerX + 75, GameCanvas.centerY + 17);
            GameCanvas.altGraphics.drawLine(GameCanvas.centerX - 47, GameCanvas.centerY + 43, GameCanvas.centerX - 47, GameCanvas.centerY + 39);
            GameCanvas.altGraphics.drawLine(GameCanvas.centerX, GameCanvas.centerY + 43, GameCanvas.centerX, GameCanvas.centerY + 39);
            GameCanvas.altGraphics.drawLine(GameCanvas.centerX + 47, GameCanvas.centerY + 43, GameCanvas.centerX + 47, GameCanvas.centerY + 39);
            GameCanvas.altGraphics.drawLine(GameCanvas.centerX + 71, GameCanvas.centerY - 80, GameCanvas.centerX + 76, GameCanvas.centerY - 85);
            GameCanvas.altGraphics.drawLine(GameCanvas.centerX + 76, GameCanvas.centerY + 44, GameCanvas.centerX + 71, GameCanvas.centerY + 39);
            GameCanvas.altGraphics.fillRect(GameCanvas.centerX + 74, GameCanvas.centerY - 86, 9, 11);
            GameCanvas.altGraphics.setColor(22, 22, 22);
            GameCanvas.altGraphics.fillRect(GameCanvas.centerX + 75, GameCanvas.centerY - 85, 7, 9);
            GameCanvas.altGraphics.setColor(0, 146, 255);
            GameCanvas.altGraphics.fillRect(GameCanvas.centerX + 74, GameCanvas.centerY + 37, 9, 11);
            GameCanvas.altGraphics.setColor(22, 22, 22);
            GameCanvas.altGraphics.fillRect(GameCanvas.centerX + 75, GameCanvas.centerY + 38, 7, 9);
            for (int i = 0; i < 3; ++i) {
                GameCanvas.altGraphics.setColor(0, 146, 255);
                GameCanvas.altGraphics.fillRect(GameCanvas.centerX - 51 + i * 46, GameCanvas.centerY + 37, 9, 11);
                GameCanvas.altGraphics.fillRect(GameCanvas.centerX + 74, GameCanvas.centerY - 63 + i * 38, 9, 11);
                GameCanvas.altGraphics.setColor(22, 22, 22);
                GameCanvas.altGraphics.fillRect(GameCanvas.centerX - 50 + i * 46, GameCanvas.centerY + 38, 7, 9);
                GameCanvas.altGraphics.fillRect(GameCanvas.centerX + 75, GameCanvas.centerY - 62 + i * 38, 7, 9);
            }
            GameCanvas.altGraphics.setColor(189, 189, 189);
            GameCanvas.altGraphics.fillRect(GameCanvas.centerX + 45, GameCanvas.centerY + 52, 40, 13);
            GameCanvas.altGraphics.setColor(22, 22, 22);
            GameCanvas.altGraphics.fillRect(GameCanvas.centerX + 46, GameCanvas.centerY + 53, 38, 11);
            GameCanvas.altGraphics.drawImage(this.images[11], GameCanvas.centerX + 48, GameCanvas.centerY + 55, 20);
        }
        // Shared by both modes: the bottom panel with its stepped colour bands.
        GameCanvas.altGraphics.setColor(22, 22, 22);
        GameCanvas.altGraphics.fillRect(GameCanvas.centerX - 88, GameCanvas.centerY + 69, GameCanvas.screenWidth, 2);
        GameCanvas.altGraphics.setColor(128, 66, 51);
        GameCanvas.altGraphics.fillRect(GameCanvas.centerX - 88, GameCanvas.centerY + 71, GameCanvas.screenWidth, GameCanvas.screenHeight - GameCanvas.centerY + 71);
        GameCanvas.altGraphics.setColor(189, 189, 189);
        GameCanvas.altGraphics.fillRect(GameCanvas.centerX - 56, GameCanvas.centerY - 99, 122, 13);
        GameCanvas.altGraphics.setColor(22, 22, 22);
        GameCanvas.altGraphics.fillRect(GameCanvas.centerX - 55, GameCanvas.centerY - 98, 120, 11);
        GameCanvas.altGraphics.setClip(GameCanvas.centerX - 55 + 110, GameCanvas.centerY - 97, 7, 9);
        GameCanvas.altGraphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        GameCanvas.altGraphics.drawImage(this.images[10], GameCanvas.centerX - 53, GameCanvas.centerY - 97 + 2, 20);
        GameCanvas.altGraphics.setColor(36, 15, 9);
        GameCanvas.altGraphics.drawLine(GameCanvas.centerX - 69, GameCanvas.centerY + 75, GameCanvas.centerX + 68, GameCanvas.centerY + 75);
        GameCanvas.altGraphics.setColor(220, 221, 227);
        GameCanvas.altGraphics.drawLine(GameCanvas.centerX - 69, GameCanvas.centerY + 76, GameCanvas.centerX + 68, GameCanvas.centerY + 76);
        GameCanvas.altGraphics.setColor(172, 175, 206);
        GameCanvas.altGraphics.drawLine(GameCanvas.centerX - 68, GameCanvas.centerY + 77, GameCanvas.centerX + 67, GameCanvas.centerY + 77);
        GameCanvas.altGraphics.setColor(106, 116, 167);
        GameCanvas.altGraphics.drawLine(GameCanvas.centerX - 67, GameCanvas.centerY + 78, GameCanvas.centerX + 66, GameCanvas.centerY + 78);
        GameCanvas.altGraphics.setColor(191, 88, 30);
        GameCanvas.altGraphics.drawLine(GameCanvas.centerX - 66, GameCanvas.centerY + 79, GameCanvas.centerX + 65, GameCanvas.centerY + 79);
        GameCanvas.altGraphics.setColor(255, 192, 156);
        GameCanvas.altGraphics.drawLine(GameCanvas.centerX - 66, GameCanvas.centerY + 80, GameCanvas.centerX + 65, GameCanvas.centerY + 80);
        GameCanvas.altGraphics.setColor(255, 146, 85);
        GameCanvas.altGraphics.fillRect(GameCanvas.centerX - 65, GameCanvas.centerY + 81, 130, 4);
        GameCanvas.altGraphics.setColor(255, 161, 110);
        GameCanvas.altGraphics.fillRect(GameCanvas.centerX - 65, GameCanvas.centerY + 85, 130, 6);
        GameCanvas.altGraphics.setColor(254, 181, 139);
        GameCanvas.altGraphics.fillRect(GameCanvas.centerX - 65, GameCanvas.centerY + 91, 130, 7);
        GameCanvas.altGraphics.setColor(254, 195, 161);
        GameCanvas.altGraphics.fillRect(GameCanvas.centerX - 65, GameCanvas.centerY + 97, 130, 6);
        GameCanvas.altGraphics.setClip(GameCanvas.centerX - 88, GameCanvas.centerY + 75, 23, 27);
        GameCanvas.altGraphics.drawImage(this.images[12], GameCanvas.centerX - 88, GameCanvas.centerY + 75, 20);
        GameCanvas.altGraphics.setClip(GameCanvas.centerX + 65, GameCanvas.centerY + 75, 23, 27);
        GameCanvas.altGraphics.drawImage(this.images[12], GameCanvas.centerX + 65 - 23, GameCanvas.centerY + 75, 20);
        GameCanvas.altGraphics.setClip(GameCanvas.centerX - 88, GameCanvas.centerY - 101, GameCanvas.centerX + 88,
                GameCanvas.centerY + 101);
        // The clip window shows one 21-pixel-high frame of the lever strip images[15]; anchor 36
        // is BOTTOM|LEFT.
        GameCanvas.altGraphics.setClip(GameCanvas.centerX + 40, GameCanvas.centerY + 73, 35, 21);
        GameCanvas.altGraphics.drawImage(this.images[14], GameCanvas.centerX + 40, GameCanvas.centerY + 94, 36);
        // The two stake buttons, each drawn through a 24 by 10 clip from images[16].
        for (int i = 0; i < 2; ++i) {
            GameCanvas.altGraphics.setClip(GameCanvas.centerX - 88, GameCanvas.centerY - 101, GameCanvas.centerX + 88,
                    GameCanvas.centerY + 101);
            GameCanvas.altGraphics.setColor(191, 88, 30);
            GameCanvas.altGraphics.fillRect(GameCanvas.centerX - 37 + i * 29, GameCanvas.centerY + 80, 2, 10);
            GameCanvas.altGraphics.setClip(GameCanvas.centerX - 60 + i * 29, GameCanvas.centerY + 83, 24, 10);
            GameCanvas.altGraphics.drawImage(this.images[16], GameCanvas.centerX - 60 + i * 29 - i * 24,
                    GameCanvas.centerY + 91, 36);
        }
        GameCanvas.altGraphics.setClip(GameCanvas.centerX + 2, GameCanvas.centerY + 72, 31, 20);
        GameCanvas.altGraphics.drawImage(this.images[16], GameCanvas.centerX + 2 - 48, GameCanvas.centerY + 72, 20);
        GameCanvas.altGraphics.setClip(GameCanvas.centerX - 120, GameCanvas.centerY - 160, GameCanvas.centerX + 120,
                GameCanvas.centerY + 160);
        // Frame overlays anchored with 17 (TOP|HCENTER), 20 (TOP|LEFT), 24 (TOP|RIGHT) and 33
        // (BOTTOM|HCENTER).
        GameCanvas.altGraphics.drawImage(this.overlays[11], GameCanvas.centerX, 1, 17);
        GameCanvas.altGraphics.drawImage(this.overlays[12], GameCanvas.centerX, -1, 17);
        GameCanvas.altGraphics.drawImage(this.overlays[13], GameCanvas.centerX - 120, 0, 20);
        GameCanvas.altGraphics.drawImage(this.overlays[14], GameCanvas.centerX + 120, 0, 24);
        GameCanvas.altGraphics.drawImage(this.overlays[15], GameCanvas.centerX, GameCanvas.centerY + 160, 33);
    }

    /**
     * Draws the moving parts over the background: symbols, spin blur, lever, stake buttons, stake
     * or win amounts, per-line credit counts and the balance. Called by drawTable, drawWinLines
     * and the spin branch of render.
     */
    private void drawReels() {
        for (int col = 0; col < 3; col++) {
            for (int row = 0; row < 3; row++) {
                // During a spin, a cell that just landed is drawn three pixels higher (-62 instead
                // of -59) for one frame, then its dirty flag clears and later frames draw it at
                // rest. Anchor 3 centres the picture on the cell.
                if (this.spinStep > 0 && this.cellDirty[row][col]) {
                    if (this.cellFilled[row][col]) {
                        GameCanvas.graphics.drawImage(this.images[this.board[row][col] + 1],
                                GameCanvas.centerX - 46 + col * 46, GameCanvas.centerY - 62 + row * 38, 3);
                        this.cellDirty[row][col] = false;
                    }
                } else GameCanvas.graphics.drawImage(this.images[this.board[row][col] + 1],
                        GameCanvas.centerX - 46 + col * 46, GameCanvas.centerY - 59 + row * 38, 3);
            }
        }
        // Unfilled cells get a blur picture alternating between overlays[0] and overlays[1] each
        // frame, offset by column so neighbours differ.
        if (this.spinning) {
            for (int col = 0; col < 3; col++) {
                for (int row = 0; row < 3; row++) {
                    GameCanvas.graphics.setClip(GameCanvas.centerX - 66 + col * 46,
                            GameCanvas.centerY - 74 + row * 38, 40, 32);
                    if (!this.cellFilled[row][col]) {
                        GameCanvas.graphics.drawImage(
                                this.overlays[(this.states[4] + col) % 2], GameCanvas.centerX - 46 + col * 46,
                                GameCanvas.centerY - 58 + row * 38, 3);
                    }
                }
            }
        }
        GameCanvas.graphics.setClip(GameCanvas.centerX - 88, GameCanvas.centerY - 101, GameCanvas.centerX + 88,
                GameCanvas.centerY + 101);
        // Paused, the lever shows its second frame still; when no spin is requested it alternates
        // frames with frameTick2.
        if (GameBase.state == 29) {
            GameCanvas.graphics.setClip(GameCanvas.centerX + 40, GameCanvas.centerY + 73, 35, 21);
            GameCanvas.graphics.drawImage(this.images[15], GameCanvas.centerX + 40, GameCanvas.centerY + 94 + 21, 36);
        } else if (this.states[0] == 0) {
            GameCanvas.graphics.setClip(GameCanvas.centerX + 40, GameCanvas.centerY + 73, 35, 21);
            GameCanvas.graphics.drawImage(this.images[15], GameCanvas.centerX + 40,
                    GameCanvas.centerY + 94 + (int) GameCanvas.frameTick2 % 2 * 21, 36);
        }
        // A pressed flag hides its button picture for one frame and is then cleared, which shows
        // the press.
        if (GameBase.state == 29) {
            for (int i = 0; i < 2; i++) {
                GameCanvas.graphics.setClip(GameCanvas.centerX - 60 + i * 29, GameCanvas.centerY + 79, 24, 12);
                GameCanvas.graphics.drawImage(this.images[16], GameCanvas.centerX - 60 + i * 29 - i * 24,
                        GameCanvas.centerY + 101, 36);
            }
        } else {
            for (int i = 0; i < 2; i++) {
                if (!this.buttonPressed[i]) {
                    GameCanvas.graphics.setClip(GameCanvas.centerX - 60 + i * 29, GameCanvas.centerY + 79, 24, 12);
                    GameCanvas.graphics.drawImage(this.images[16], GameCanvas.centerX - 60 + i * 29 - i * 24,
                            GameCanvas.centerY + 101, 36);
                } else {
                    this.buttonPressed[i] = false;
                }
            }
        }
        GameCanvas.graphics.setClip(GameCanvas.centerX - 88, GameCanvas.centerY - 101, GameCanvas.centerX + 88,
                GameCanvas.centerY + 101);
        // On the win screen the boxes widen to show left and right winnings instead of stakes.
        if (GameBase.state == 62) {
            GameCanvas.graphics.setColor(255, 219, 0);
            GameCanvas.graphics.fillRect(GameCanvas.centerX - 86, GameCanvas.centerY + 51, 67, 15);
            GameCanvas.graphics.setColor(189, 189, 189);
            GameCanvas.graphics.fillRect(GameCanvas.centerX - 85, GameCanvas.centerY + 52, 65, 13);
            GameCanvas.graphics.setColor(22, 22, 22);
            GameCanvas.graphics.fillRect(GameCanvas.centerX - 84, GameCanvas.centerY + 53, 63, 11);
            GameCanvas.graphics.setColor(0, 146, 255);
            GameCanvas.graphics.fillRect(GameCanvas.centerX + 44 - 25, GameCanvas.centerY + 51, 67, 15);
            GameCanvas.graphics.setColor(189, 189, 189);
            GameCanvas.graphics.fillRect(GameCanvas.centerX + 45 - 25, GameCanvas.centerY + 52, 65, 13);
            GameCanvas.graphics.setColor(22, 22, 22);
            GameCanvas.graphics.fillRect(GameCanvas.centerX + 46 - 25, GameCanvas.centerY + 53, 63, 11);
            this.drawNumber(this.amounts[4], GameCanvas.centerX - 55 + 25, GameCanvas.centerY + 55, 7, 9, this.images[17],
                    GameCanvas.graphics);
            if (this.amounts[4] <= 0) {
                this.drawNumber(0L, GameCanvas.centerX - 55 + 25, GameCanvas.centerY + 55, 7, 9, this.images[17],
                        GameCanvas.graphics);
            }
            this.drawNumber(this.amounts[5], GameCanvas.centerX + 75, GameCanvas.centerY + 55, 7, 9, this.images[17],
                    GameCanvas.graphics);
        } else if (this.pendingBets[0] == 0 && this.pendingBets[1] == 0) {
            this.drawNumber(this.amounts[1], GameCanvas.centerX - 55, GameCanvas.centerY + 55, 7, 9, this.images[17],
                    GameCanvas.graphics);
            this.drawNumber(this.amounts[2], GameCanvas.centerX + 75, GameCanvas.centerY + 55, 7, 9, this.images[17],
                    GameCanvas.graphics);
        } else {
            this.drawNumber(this.pendingBets[0], GameCanvas.centerX - 55, GameCanvas.centerY + 55, 7, 9, this.images[17],
                    GameCanvas.graphics);
            this.drawNumber(this.pendingBets[1], GameCanvas.centerX + 75, GameCanvas.centerY + 55, 7, 9, this.images[17],
                    GameCanvas.graphics);
        }
        // Credit counts sit in the line boxes: left rows 0-2, top columns 3-5, corners 6
        // (top-left) and 7 (bottom-left); right rows 8-10, bottom columns 11-13, corners 14
        // (bottom-right) and 15 (top-right).
        this.drawNumber(this.symbolCounts[0], GameCanvas.centerX - 82, GameCanvas.centerY - 62, 7, 9, this.images[17],
                GameCanvas.graphics);
        this.drawNumber(this.symbolCounts[1], GameCanvas.centerX - 82, GameCanvas.centerY - 24, 7, 9, this.images[17],
                GameCanvas.graphics);
        this.drawNumber(this.symbolCounts[2], GameCanvas.centerX - 82, GameCanvas.centerY + 14, 7, 9, this.images[17],
                GameCanvas.graphics);
        this.drawNumber(this.symbolCounts[3], GameCanvas.centerX - 50, GameCanvas.centerY - 85, 7, 9, this.images[17],
                GameCanvas.graphics);
        this.drawNumber(this.symbolCounts[4], GameCanvas.centerX - 4, GameCanvas.centerY - 85, 7, 9, this.images[17],
                GameCanvas.graphics);
        this.drawNumber(this.symbolCounts[5], GameCanvas.centerX + 42, GameCanvas.centerY - 85, 7, 9, this.images[17],
                GameCanvas.graphics);
        this.drawNumber(this.symbolCounts[8], GameCanvas.centerX + 75, GameCanvas.centerY - 62, 7, 9, this.images[17],
                GameCanvas.graphics);
        this.drawNumber(this.symbolCounts[9], GameCanvas.centerX + 75, GameCanvas.centerY - 24, 7, 9, this.images[17],
                GameCanvas.graphics);
        this.drawNumber(this.symbolCounts[10], GameCanvas.centerX + 75, GameCanvas.centerY + 14, 7, 9, this.images[17],
                GameCanvas.graphics);
        this.drawNumber(this.symbolCounts[11], GameCanvas.centerX - 50, GameCanvas.centerY + 38, 7, 9, this.images[17],
                GameCanvas.graphics);
        this.drawNumber(this.symbolCounts[12], GameCanvas.centerX - 4, GameCanvas.centerY + 38, 7, 9, this.images[17],
                GameCanvas.graphics);
        this.drawNumber(this.symbolCounts[13], GameCanvas.centerX + 42, GameCanvas.centerY + 38, 7, 9, this.images[17],
                GameCanvas.graphics);
        this.drawNumber(this.symbolCounts[6], GameCanvas.centerX - 82, GameCanvas.centerY - 85, 7, 9, this.images[17],
                GameCanvas.graphics);
        this.drawNumber(this.symbolCounts[7], GameCanvas.centerX - 82, GameCanvas.centerY + 38, 7, 9, this.images[17],
                GameCanvas.graphics);
        this.drawNumber(this.symbolCounts[14], GameCanvas.centerX + 75, GameCanvas.centerY + 38, 7, 9, this.images[17],
                GameCanvas.graphics);
        this.drawNumber(this.symbolCounts[15], GameCanvas.centerX + 75, GameCanvas.centerY - 85, 7, 9, this.images[17],
                GameCanvas.graphics);
        GameCanvas.graphics.setClip(GameCanvas.centerX - 88, GameCanvas.centerY - 101, GameCanvas.centerX + 88,
                GameCanvas.centerY + 101);
        // Balance at the top, drawn after the clip is reset.
        this.drawNumber(this.amounts[0], GameCanvas.centerX + 55 - 9, GameCanvas.centerY - 87 - 10, 8, 9, this.overlays[9],
                GameCanvas.graphics);
        // The images[25] hints stay still when paused and otherwise move two pixels toward each
        // other on alternate frames.
        if (GameBase.state == 29) {
            GameBase.drawClipped(GameCanvas.centerX - 30 - 23, GameCanvas.centerY + 64 + 28, this.images[25], 0, 0, 10,
                    9, GameCanvas.graphics);
            GameBase.drawClipped(GameCanvas.centerX - 30 + 8, GameCanvas.centerY + 64 + 28, this.images[25], 11, 0, 10, 9,
                    GameCanvas.graphics);
        } else {
            GameBase.drawClipped(GameCanvas.centerX - 30 - 23 + ((int) (GameCanvas.frameTick2 % 2L) << 1),
                    GameCanvas.centerY + 64 + 28, this.images[25], 0, 0, 10, 9, GameCanvas.graphics);
            GameBase.drawClipped(GameCanvas.centerX - 30 + 8 - ((int) (GameCanvas.frameTick2 % 2L) << 1),
                    GameCanvas.centerY + 64 + 28, this.images[25], 11, 0, 10, 9, GameCanvas.graphics);
        }
    }

    /**
     * Draws the win screen each frame and runs its timers: highlights winning lines, marks sevens,
     * shows the collect and gamble prompt, starts the next round after a spin with no win, and
     * counts winnings into the balance during a collect.
     */
    private void drawWinLines() {
        GameCanvas.graphics.drawImage(GameCanvas.background, 0, 0, 20);
        GameCanvas.graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        // Each pass handles row i and column i; the diagonal lines are redrawn on each pass.
        for (int i = 0; i < 3; i++) {
            // Left lines are highlighted only when the left side won something; colours blink with
            // frameTick2 and hold still under the overlay.
            if (this.amounts[4] > 0) {
                if (GameBase.state == 29) {
                    GameCanvas.graphics.setColor(2, 184, 2);
                } else if (GameCanvas.frameTick2 % 2L == 1L) {
                    GameCanvas.graphics.setColor(2, 184, 2);
                } else {
                    GameCanvas.graphics.setColor(0, 255, 0);
                }
                GameCanvas.graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                // Only lines holding at least one credit are highlighted.
                if (this.symbolCounts[i] > 0) {
                    // The condition reduces to winFlags[i] alone, so wild and full wins are
                    // highlighted alike.
                    if (winFlags[i] && (wildLevels[i] == 2 || wildLevels[i] == 1) || winFlags[i]) {
                        if (GameBase.state == 29) {
                            GameCanvas.graphics.setColor(255, 241, 158);
                        } else if (GameCanvas.frameTick2 % 2L == 1L) {
                            GameCanvas.graphics.setColor(255, 241, 158);
                        } else {
                            GameCanvas.graphics.setColor(255, 255, 0);
                        }
                        GameCanvas.graphics.drawRect(GameCanvas.centerX - 83 - 1, GameCanvas.centerY - 63 + i * 38 - 1, 10, 12);
                        GameCanvas.graphics.drawRect(GameCanvas.centerX - 83 - 1, GameCanvas.centerY - 63 + i * 38 - 2, 10, 14);
                        GameCanvas.graphics.drawRect(GameCanvas.centerX - 83 - 2, GameCanvas.centerY - 63 + i * 38 - 1, 12, 12);
                        GameCanvas.graphics.setColor(255, 241, 158);
                        GameCanvas.graphics.drawLine(GameCanvas.centerX - 70, GameCanvas.centerY - 59 + i * 38, GameCanvas.centerX + 70, GameCanvas.centerY - 59 + i * 38);
                    }
                }
                if (this.symbolCounts[i + 3] > 0) {
                    if (winFlags[i + 3] && (wildLevels[i + 3] == 2 || wildLevels[i + 3] == 1) || winFlags[i + 3]) {
                        if (GameBase.state == 29) {
                            GameCanvas.graphics.setColor(255, 241, 158);
                        } else if (GameCanvas.frameTick2 % 2L == 1L) {
                            GameCanvas.graphics.setColor(255, 241, 158);
                        } else {
                            GameCanvas.graphics.setColor(255, 255, 0);
                        }
                        GameCanvas.graphics.drawRect(GameCanvas.centerX - 51 + i * 46 - 1, GameCanvas.centerY + 37 - 123 - 1, 10, 12);
                        GameCanvas.graphics.drawRect(GameCanvas.centerX - 51 + i * 46 - 1, GameCanvas.centerY + 37 - 123 - 2, 10, 14);
                        GameCanvas.graphics.drawRect(GameCanvas.centerX - 51 + i * 46 - 2, GameCanvas.centerY + 37 - 123 - 1, 12, 12);
                        GameCanvas.graphics.setColor(255, 241, 158);
                        GameCanvas.graphics.drawLine(GameCanvas.centerX - 47 + i * 46, GameCanvas.centerY - 75, GameCanvas.centerX - 47 + i * 46, GameCanvas.centerY + 36);
                    }
                }
                if (this.symbolCounts[6] > 0) {
                    if (winFlags[6] && (wildLevels[6] == 2 || wildLevels[6] == 1) || winFlags[6]) {
                        if (GameBase.state == 29) {
                            GameCanvas.graphics.setColor(255, 241, 158);
                        } else if (GameCanvas.frameTick2 % 2L == 1L) {
                            GameCanvas.graphics.setColor(255, 241, 158);
                        } else {
                            GameCanvas.graphics.setColor(255, 255, 0);
                        }
                        GameCanvas.graphics.drawRect(GameCanvas.centerX + 74 - 157 - 1, GameCanvas.centerY - 86 - 1, 10, 12);
                        GameCanvas.graphics.drawRect(GameCanvas.centerX + 74 - 157 - 1, GameCanvas.centerY - 86 - 2, 10, 14);
                        GameCanvas.graphics.drawRect(GameCanvas.centerX + 74 - 157 - 2, GameCanvas.centerY - 86 - 1, 12, 12);
                        GameCanvas.graphics.setColor(255, 241, 158);
                        GameCanvas.graphics.drawLine(GameCanvas.centerX - 70, GameCanvas.centerY - 78, GameCanvas.centerX + 71, GameCanvas.centerY + 39);
                    }
                }
                if (this.symbolCounts[7] > 0) {
                    if (winFlags[7] && (wildLevels[7] == 2 || wildLevels[7] == 1) || winFlags[7]) {
                        if (GameBase.state == 29) {
                            GameCanvas.graphics.setColor(255, 241, 158);
                        } else if (GameCanvas.frameTick2 % 2L == 1L) {
                            GameCanvas.graphics.setColor(255, 241, 158);
                        } else {
                            GameCanvas.graphics.setColor(255, 255, 0);
                        }
                        GameCanvas.graphics.drawRect(GameCanvas.centerX + 74 - 157 - 1, GameCanvas.centerY + 37 - 1, 10, 12);
                        GameCanvas.graphics.drawRect(GameCanvas.centerX + 74 - 157 - 1, GameCanvas.centerY + 37 - 2, 10, 14);
                        GameCanvas.graphics.drawRect(GameCanvas.centerX + 74 - 157 - 2, GameCanvas.centerY + 37 - 1, 12, 12);
                        GameCanvas.graphics.setColor(255, 241, 158);
                        GameCanvas.graphics.drawLine(GameCanvas.centerX - 70, GameCanvas.centerY + 37, GameCanvas.centerX + 70, GameCanvas.centerY - 79);
                    }
                }
            }
            // Right lines use blue boxes under the same rules.
            if (this.amounts[5] > 0) {
                GameCanvas.graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                if (this.symbolCounts[i + 8] > 0) {
                    if (winFlags[i + 8] && (wildLevels[i + 8] == 2 || wildLevels[i + 8] == 1) || winFlags[i + 8]) {
                        if (GameBase.state == 29) {
                            GameCanvas.graphics.setColor(202, 236, 255);
                        } else if (GameCanvas.frameTick2 % 2L == 1L) {
                            GameCanvas.graphics.setColor(202, 236, 255);
                        } else {
                            GameCanvas.graphics.setColor(0, 0, 255);
                        }
                        GameCanvas.graphics.drawRect(GameCanvas.centerX + 74 - 1, GameCanvas.centerY - 63 + i * 38 - 1, 10, 12);
                        GameCanvas.graphics.drawRect(GameCanvas.centerX + 74 - 1, GameCanvas.centerY - 63 + i * 38 - 2, 10, 14);
                        GameCanvas.graphics.drawRect(GameCanvas.centerX + 74 - 2, GameCanvas.centerY - 63 + i * 38 - 1, 12, 12);
                        GameCanvas.graphics.setColor(255, 241, 158);
                        GameCanvas.graphics.drawLine(GameCanvas.centerX - 70, GameCanvas.centerY - 59 + i * 38, GameCanvas.centerX + 70, GameCanvas.centerY - 59 + i * 38);
                    }
                }
                if (this.symbolCounts[i + 11] > 0) {
                    if (winFlags[i + 11] && (wildLevels[i + 11] == 2 || wildLevels[i + 11] == 1) || winFlags[i + 11]) {
                        GameCanvas.graphics.setColor(255, 241, 158);
                        GameCanvas.graphics.drawLine(GameCanvas.centerX - 47 + i * 46, GameCanvas.centerY - 75, GameCanvas.centerX - 47 + i * 46, GameCanvas.centerY + 36);
                        if (GameBase.state == 29) {
                            GameCanvas.graphics.setColor(202, 236, 255);
                        } else if (GameCanvas.frameTick2 % 2L == 1L) {
                            GameCanvas.graphics.setColor(202, 236, 255);
                        } else {
                            GameCanvas.graphics.setColor(0, 0, 255);
                        }
                        GameCanvas.graphics.drawRect(GameCanvas.centerX - 51 + i * 46 - 1, GameCanvas.centerY + 37 - 1, 10, 12);
                        GameCanvas.graphics.drawRect(GameCanvas.centerX - 51 + i * 46 - 1, GameCanvas.centerY + 37 - 2, 10, 14);
                        GameCanvas.graphics.drawRect(GameCanvas.centerX - 51 + i * 46 - 2, GameCanvas.centerY + 37 - 1, 12, 12);
                    }
                }
                if (this.symbolCounts[14] > 0) {
                    if (winFlags[14] && (wildLevels[14] == 2 || wildLevels[14] == 1) || winFlags[14]) {
                        if (GameBase.state == 29) {
                            GameCanvas.graphics.setColor(202, 236, 255);
                        } else if (GameCanvas.frameTick2 % 2L == 1L) {
                            GameCanvas.graphics.setColor(202, 236, 255);
                        } else {
                            GameCanvas.graphics.setColor(0, 0, 255);
                        }
                        GameCanvas.graphics.drawRect(GameCanvas.centerX + 74 - 1, GameCanvas.centerY + 37 - 1, 10, 12);
                        GameCanvas.graphics.drawRect(GameCanvas.centerX + 74 - 1, GameCanvas.centerY + 37 - 2, 10, 14);
                        GameCanvas.graphics.drawRect(GameCanvas.centerX + 74 - 2, GameCanvas.centerY + 37 - 1, 12, 12);
                        GameCanvas.graphics.setColor(255, 241, 158);
                        GameCanvas.graphics.drawLine(GameCanvas.centerX - 70, GameCanvas.centerY - 78, GameCanvas.centerX + 71, GameCanvas.centerY + 39);
                    }
                }
                if (this.symbolCounts[15] > 0) {
                    if (winFlags[15] && (wildLevels[15] == 2 || wildLevels[1] == 1) || winFlags[15]) {
                        if (GameBase.state == 29) {
                            GameCanvas.graphics.setColor(202, 236, 255);
                        } else if (GameCanvas.frameTick2 % 2L == 1L) {
                            GameCanvas.graphics.setColor(202, 236, 255);
                        } else {
                            GameCanvas.graphics.setColor(0, 0, 255);
                        }
                        GameCanvas.graphics.drawRect(GameCanvas.centerX + 74 - 1, GameCanvas.centerY - 86 - 1, 10, 12);
                        GameCanvas.graphics.drawRect(GameCanvas.centerX + 74 - 1, GameCanvas.centerY - 86 - 2, 10, 14);
                        GameCanvas.graphics.drawRect(GameCanvas.centerX + 74 - 2, GameCanvas.centerY - 86 - 1, 12, 12);
                        GameCanvas.graphics.setColor(255, 241, 158);
                        GameCanvas.graphics.drawLine(GameCanvas.centerX - 70, GameCanvas.centerY + 37, GameCanvas.centerX + 70, GameCanvas.centerY - 79);
                    }
                }
            }
        }
        // Pink fills go behind every 7 when more than one landed; they are drawn before drawReels
        // so the symbols appear on top.
        if (this.sevenCount > 1) {
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    if (this.sevenCount > 1 && this.board[i][j] == 7) {
                        if (GameBase.state == 29) {
                            GameCanvas.graphics.setColor(248, 104, 160);
                        } else if (GameCanvas.frameTick2 % 2L == 0L) {
                            GameCanvas.graphics.setColor(248, 104, 160);
                        } else {
                            GameCanvas.graphics.setColor(240, 24, 80);
                        }
                        GameCanvas.graphics.fillRect(GameCanvas.centerX - 67 + j * 46, GameCanvas.centerY - 75 + i * 38, 41, 33);
                        GameCanvas.graphics.fillRect(GameCanvas.centerX - 67 + j * 46 - 1,
                                GameCanvas.centerY - 75 + i * 38 - 1, 41 + 2, 33 + 2);
                    }
                }
            }
        }
        drawReels();
        // states[2] 0: waiting for collect or gamble.
        if (this.states[2] == 0) {
            // The prompt appears once more than ten frames have passed since scoring reset
            // states[3].
            if (++this.states[3] > 10) {
                if (this.amounts[4] > 0 || this.amounts[5] > 0) {
                    if (GameBase.state == 29) {
                        GameCanvas.graphics.drawImage(this.images[19], GameCanvas.centerX - 30 - 27 - 3,
                                GameCanvas.centerY + 61, 20);
                        GameBase.drawClipped(GameCanvas.centerX - 30 - 27, GameCanvas.centerY + 64, this.images[27], 26, 0,
                                19, 7, GameCanvas.graphics);
                        GameCanvas.graphics.drawImage(this.images[19], GameCanvas.centerX - 33, GameCanvas.centerY + 61,
                                20);
                        GameCanvas.graphics.drawImage(this.images[18], GameCanvas.centerX - 30, GameCanvas.centerY + 64,
                                20);
                    } else {
                        GameCanvas.graphics.drawImage(this.images[19], GameCanvas.centerX - 30 - 27 - 3,
                                GameCanvas.centerY + 61 + (int) (GameCanvas.frameTick2 % 2L), 20);
                        GameBase.drawClipped(GameCanvas.centerX - 30 - 27, GameCanvas.centerY + 64 + (int) (GameCanvas.frameTick2 % 2L),
                                this.images[27], 26, 0, 19, 7, GameCanvas.graphics);
                        GameCanvas.graphics.drawImage(this.images[19], GameCanvas.centerX - 33,
                                GameCanvas.centerY + 61 + (int) (GameCanvas.frameTick2 % 2L), 20);
                        GameCanvas.graphics.drawImage(this.images[18], GameCanvas.centerX - 30,
                                GameCanvas.centerY + 64 + (int) (GameCanvas.frameTick2 % 2L), 20);
                    }
                }
            }
            // A spin with stakes but no winnings goes straight to the next round.
            if ((this.amounts[1] > 0 || this.amounts[2] > 0) && this.amounts[4] <= 0 && this.amounts[5] <= 0) {
                this.newRound();
                return;
            }
        } else if (this.states[2] == 1 && GameBase.state != 29) {
            SlotMachineGame tmpThis = this;
            if (tmpThis.amounts[4] == 0 && tmpThis.amounts[5] == 0) {
                tmpThis.gambleDone = false;
                tmpThis.newRound();
            } else {
                // After the left winnings reach 0, the count restarts once for the right winnings.
                if (tmpThis.amounts[4] == 0 && !tmpThis.gambleDone) {
                    tmpThis.tickUnit = 1L;
                    tmpThis.digitIndex = 0;
                    tmpThis.gambleDone = true;
                }
                // move the winnings into the balance one digit step per frame
                if (tmpThis.amounts[4] > 0) {
                    // Example: 250 sets tickUnit to 100 on the first frame, moves 100 twice (250,
                    // 150, 50), drops to 10 because the hundreds digit is now 0, then moves 10
                    // five times, reaching 0 after seven transfer frames.
                    if (tmpThis.digitIndex == 0) {
                        int length = Long.toString(tmpThis.amounts[4]).length();
                        for (int i = 1; i < length; i++) {
                            tmpThis.tickUnit *= 10L;
                        }
                        tmpThis.digitIndex = 1;
                    } else if (tmpThis.amounts[4] / tmpThis.tickUnit % 10L != 0L) {
                        tmpThis.amounts[4] = (int) (tmpThis.amounts[4] - tmpThis.tickUnit);
                        tmpThis.amounts[0] = (int) (tmpThis.amounts[0] + tmpThis.tickUnit);
                    } else {
                        tmpThis.tickUnit /= 10L;
                    }
                } else if (tmpThis.amounts[5] > 0) {
                    if (tmpThis.digitIndex == 0) {
                        int length = Long.toString(tmpThis.amounts[5]).length();
                        for (int i = 1; i < length; i++) {
                            tmpThis.tickUnit *= 10L;
                        }
                        tmpThis.digitIndex = 1;
                    } else if (tmpThis.amounts[5] / tmpThis.tickUnit % 10L != 0L) {
                        tmpThis.amounts[5] = (int) (tmpThis.amounts[5] - tmpThis.tickUnit);
                        tmpThis.amounts[0] = (int) (tmpThis.amounts[0] + tmpThis.tickUnit);
                    } else {
                        tmpThis.tickUnit /= 10L;
                    }
                }
                tmpThis.tickCounter += 1L;
            }
            // The sound plays on odd counter values, every second counting frame.
            if (this.tickCounter % 2L == 1L) {
                GameCanvas.playSound(19);
            }
        }
    }

    /**
     * Opens the gamble round with both sides' winnings as the stake. gameMode 1 is set before
     * drawBackground so the slot layout is not painted, then gamble panels are added on top.
     * payOutMultiple(0) sets the shown payout to the stake itself.
     */
    private void startGamble() {
        this.amounts[6] = 0;
        // Example: winnings of 30 and 12 give a stake of 42.
        this.amounts[3] = this.amounts[4] + this.amounts[5];
        this.setScreen(3);
        this.gameMode = 1;
        // Step 0: no guess won yet.
        GameBase.gambleStep = 0;
        GameCanvas.altGraphics.setColor(8, 38, 94);
        GameCanvas.altGraphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        this.drawBackground();
        this.drawNumber(this.amounts[3], GameCanvas.centerX - 4 + 15, GameCanvas.centerY - 19, 8, 9, this.overlays[9],
                GameCanvas.altGraphics);
        GameCanvas.altGraphics.setClip(GameCanvas.centerX - 4 + 23, GameCanvas.centerY - 19, 8, 9);
        GameCanvas.altGraphics.drawImage(this.overlays[9], GameCanvas.centerX - 84 + 23, GameCanvas.centerY - 19, 20);
        GameBase.drawClipped(GameCanvas.centerX - 65, GameCanvas.centerY - 19, this.overlays[7], 95, 0, 58, 9, GameCanvas.altGraphics);
        GameCanvas.altGraphics.setClip(GameCanvas.centerX - 44, GameCanvas.centerY - 35, 27, 8);
        GameCanvas.altGraphics.drawImage(this.overlays[10], GameCanvas.centerX - 44, GameCanvas.centerY - 35, 20);
        GameCanvas.altGraphics.setClip(GameCanvas.centerX + 30, GameCanvas.centerY - 68, 27, 10);
        GameCanvas.altGraphics.drawImage(this.overlays[10], GameCanvas.centerX + 30, GameCanvas.centerY - 68 - 8, 20);
        GameCanvas.altGraphics.setClip(GameCanvas.centerX - 88, GameCanvas.centerY - 101, GameCanvas.centerX + 88, GameCanvas.centerY + 101);
        GameCanvas.altGraphics.setColor(189, 189, 189);
        GameCanvas.altGraphics.fillRect(GameCanvas.centerX + 30, GameCanvas.centerY - 58, 51, 13);
        GameCanvas.altGraphics.setColor(22, 22, 22);
        GameCanvas.altGraphics.fillRect(GameCanvas.centerX + 31, GameCanvas.centerY - 57, 49, 11);
        GameCanvas.altGraphics.drawImage(this.overlays[8], GameCanvas.centerX - 76, GameCanvas.centerY + 54, 20);
        this.resetPicks();
        this.pickActive = false;
        // states[3] is the deck offset for the gamble cards; 0 starts at deck[0].
        this.states[3] = 0;
        this.payOutMultiple(GameBase.gambleStep);
        // states[4] 0: no reveal or loss display running.
        this.states[4] = 0;
        GameBase.state = 63;
    }

    /**
     * Draws the gamble screen each frame and advances it: shows the next multiplier, hidden and
     * past cards, finishes reveals, ends after a loss, and counts the gamble payout into the
     * balance on collect.
     */
    private void drawGamble() {
        GameCanvas.graphics.drawImage(GameCanvas.background, 0, 0, 20);
        // The number shown is the factor the next win reaches: step 0 shows 2. After five wins the
        // top factor 50 stays shown.
        if (GameBase.gambleStep > 4) {
            GameBase.drawClipped(GameCanvas.centerX - 85, GameCanvas.centerY - 19, this.overlays[7], 76, 0, 19, 9, GameCanvas.graphics);
            this.drawNumber(this.gambleMultipliers[4], GameCanvas.centerX + 35, GameCanvas.centerY - 19, 8, 9, this.overlays[9], GameCanvas.graphics);
        } else {
            // overlays[7] holds 19-pixel-wide labels, one per step.
            GameBase.drawClipped(GameCanvas.centerX - 85, GameCanvas.centerY - 19, this.overlays[7], 19 * GameBase.gambleStep, 0, 19, 9, GameCanvas.graphics);
            this.drawNumber(this.gambleMultipliers[GameBase.gambleStep], GameCanvas.centerX + 35, GameCanvas.centerY - 19, 8, 9,
                    this.overlays[9], GameCanvas.graphics);
        }
        // Face-down cards shrink by one per win: five at step 0, one at step 4, none after five
        // wins.
        for (int i = 0; i < 5 - GameBase.gambleStep; i++) {
            // Suit and rank come from the value held before this frame's reload, which the
            // previous frame or the finished reveal set; the picture is images[card / 13 + 20] at
            // x offset rank * 30, 30 by 40 pixels.
            int suit = this.seats[0].cards[i] / 13 + 10;
            int rank = this.seats[0].cards[i] % 13;
            this.seats[0].cards[i] = this.deck[i + this.states[3] + 5];
            if (i == 0) {
                // The hidden card turns face up during a reveal or after a loss.
                if (!this.pickActive && this.states[2] != 1) {
                    GameCanvas.graphics.drawImage(this.images[24], GameCanvas.centerX - 2 - i * 10, GameCanvas.centerY - 76, 20);
                } else {
                    GameBase.drawClipped(GameCanvas.centerX - 2 - i * 10, GameCanvas.centerY - 76, this.images[suit + 10], rank * 30, 0, 30, 40, GameCanvas.graphics);
                }
            } else {
                GameCanvas.graphics.drawImage(this.images[24], GameCanvas.centerX - 36 - i * 10, GameCanvas.centerY - 76, 20);
            }
        }
        // The bottom row shows deck[states[3]] to deck[states[3] + 4]; after a reveal states[3]
        // rises by 1, so the card just shown (deck[old + 5]) moves into the last slot.
        for (int i = 0; i < 5; i++) {
            int suit = this.seats[1].cards[i] / 13 + 10;
            int rank = this.seats[1].cards[i] % 13;
            this.seats[1].cards[i] = this.deck[i + this.states[3]];
            GameBase.drawClipped(GameCanvas.centerX - 76 + i * 10, GameCanvas.centerY + 11, this.images[suit + 10], rank * 30, 0, 30, 40, GameCanvas.graphics);
        }
        for (int i = 0; i < 2; i++) {
            if (!this.buttonPressed[i]) {
                GameCanvas.graphics.setClip(GameCanvas.centerX - 60 + i * 29, GameCanvas.centerY + 79, 24, 12);
                GameCanvas.graphics.drawImage(this.images[16], GameCanvas.centerX - 60 + i * 29 - i * 24, GameCanvas.centerY + 101, 36);
            } else {
                this.buttonPressed[i] = false;
            }
        }
        if (GameBase.state == 29) {
            GameBase.drawClipped(GameCanvas.centerX - 30 + 3, GameCanvas.centerY + 64 + 9, this.images[18], 0, 0, 9, 7, GameCanvas.graphics);
            GameBase.drawClipped(GameCanvas.centerX - 30 - 23, GameCanvas.centerY + 64 + 9, this.images[18], 10, 0, 16, 7, GameCanvas.graphics);
            GameBase.drawClipped(GameCanvas.centerX - 30 - 23, GameCanvas.centerY + 64 + 28, this.images[25], 0, 0, 10, 9, GameCanvas.graphics);
            GameBase.drawClipped(GameCanvas.centerX - 30 + 8, GameCanvas.centerY + 64 + 28, this.images[25], 11, 0, 10, 9, GameCanvas.graphics);
        } else {
            GameBase.drawClipped(GameCanvas.centerX - 30 + 3, GameCanvas.centerY + 64 + 9 + (int) (GameCanvas.frameTick2 % 2L), this.images[18], 0, 0, 9, 7, GameCanvas.graphics);
            GameBase.drawClipped(GameCanvas.centerX - 30 - 23, GameCanvas.centerY + 64 + 9 + (int) (GameCanvas.frameTick2 % 2L), this.images[18], 10, 0, 16, 7, GameCanvas.graphics);
            GameBase.drawClipped(GameCanvas.centerX - 30 - 23 + ((int) (GameCanvas.frameTick2 % 2L) << 1),
                    GameCanvas.centerY + 64 + 28, this.images[25], 0, 0, 10, 9, GameCanvas.graphics);
            GameBase.drawClipped(GameCanvas.centerX - 30 + 8 - ((int) (GameCanvas.frameTick2 % 2L) << 1),
                    GameCanvas.centerY + 64 + 28, this.images[25], 11, 0, 10, 9, GameCanvas.graphics);
        }
        if (GameBase.state == 29) {
            GameCanvas.graphics.setClip(GameCanvas.centerX + 40, GameCanvas.centerY + 73, 35, 21);
            GameCanvas.graphics.drawImage(this.images[15], GameCanvas.centerX + 40, GameCanvas.centerY + 94 + 21, 36);
        } else {
            GameCanvas.graphics.setClip(GameCanvas.centerX + 40, GameCanvas.centerY + 73, 35, 21);
            GameCanvas.graphics.drawImage(this.images[15], GameCanvas.centerX + 40,
                    GameCanvas.centerY + 94 + (int) GameCanvas.frameTick2 % 2 * 21, 36);
        }
        GameCanvas.graphics.setClip(GameCanvas.centerX - 88, GameCanvas.centerY - 101, GameCanvas.centerX + 88,
                GameCanvas.centerY + 101);
        // Current gamble payout.
        this.drawNumber(this.amounts[6], GameCanvas.centerX + 71, GameCanvas.centerY - 56, 8, 9, this.overlays[9],
                GameCanvas.graphics);
        // A reveal lasts until states[4] passes 10. Then the deck offset moves on, a win raises
        // gambleStep and recomputes the payout (stake 12: 24 after one win, 60 after two), and a
        // draw on 7 keeps both.
        if (this.pickActive) {
            GameCanvas.graphics.setColor(255, 255, 0);
            GameCanvas.graphics.drawImage(this.overlays[2], GameCanvas.centerX + 88, GameCanvas.centerY + 69, 40);
            // overlays[3] alternates between two 51-pixel-high frames; on a 7 overlays[19] is
            // shown instead.
            if (this.pickedCard != 7) GameBase.drawClipped(GameCanvas.centerX - 24, GameCanvas.centerY - 29, this.overlays[3], 0, 51 * (int) (GameCanvas.frameTick2 % 2L), 90, 51, GameCanvas.graphics);
            else GameBase.drawClipped(GameCanvas.centerX - 14, GameCanvas.centerY - 9, this.overlays[19], 0, 0, this.overlays[19].getWidth(), this.overlays[19].getHeight(), GameCanvas.graphics);
            if (++this.states[4] > 10) {
                this.pickActive = false;
                this.states[3]++;
                if (this.pickedCard != 7) {
                    GameBase.gambleStep++;
                    this.payOutMultiple(GameBase.gambleStep);
                }
                // The next hidden card is set now, so a guess made before the next frame reads the
                // new card.
                this.seats[0].cards[0] = this.deck[this.states[3] + 5];
                this.states[4] = 0;
            }
        }
        // After five wins the end banner shows and guesses are refused.
        if (GameBase.gambleStep > 4) {
            GameCanvas.graphics.setColor(255, 255, 0);
            GameCanvas.graphics.drawImage(this.overlays[2], GameCanvas.centerX + 88, GameCanvas.centerY + 69, 40);
            GameBase.drawClipped(GameCanvas.centerX - 14, GameCanvas.centerY - 9, this.overlays[3], 0, 51 * (int) (GameCanvas.frameTick2 % 2L), 90, 51, GameCanvas.graphics);
        }
        // The collect hint appears only once a guess has been won.
        if (GameBase.state == 29) {
            if (GameBase.gambleStep > 0) {
                GameCanvas.graphics.drawImage(this.images[19], GameCanvas.centerX + 57, GameCanvas.centerY + 64 + 6 - 15, 17);
                GameCanvas.graphics.drawImage(this.images[27], GameCanvas.centerX + 57 - 10 - 5, GameCanvas.centerY + 64 + 16 - 7 - 15, 20);
            }
        } else {
            if (GameBase.gambleStep > 0) {
                GameCanvas.graphics.drawImage(this.images[19], GameCanvas.centerX + 57, GameCanvas.centerY + 64 + 6 + (int) (GameCanvas.frameTick2 % 2L) - 15, 17);
                GameCanvas.graphics.drawImage(this.images[27], GameCanvas.centerX + 57 - 10 - 5, GameCanvas.centerY + 64 + 16 - 7 + (int) (GameCanvas.frameTick2 % 2L) - 15, 20);
            }
        }
        // Loss: after about ten frames gameMode returns to 0 before newRound, so newRound's
        // drawBackground paints the slot layout again.
        if (this.states[2] == 1) {
            GameCanvas.graphics.setColor(255, 255, 0);
            GameCanvas.graphics.drawImage(this.overlays[2], GameCanvas.centerX + 88, GameCanvas.centerY + 69, 40);
            GameCanvas.graphics.drawImage(this.overlays[4], GameCanvas.centerX - 14 + 60, GameCanvas.centerY - 9, 40);
            if (++this.states[4] > 10) {
                this.gameMode = 0;
                this.states[4] = 0;
                this.newRound();
            }
        } else {
            if (this.states[2] == 2) {
                try {
                    SlotMachineGame tmpThis2 = this;
                    // A payout of 0 ends the gamble at once.
                    if (tmpThis2.amounts[6] == 0) {
                        tmpThis2.gameMode = 0;
                        tmpThis2.newRound();
                    } else {
                        // move the gamble winnings into the balance one digit step per frame
                        if (tmpThis2.amounts[6] > 0) {
                            // tickUnit is sized from 1 up to the top place of the payout: 84 gives
                            // 10, then 84, 74, ..., 4 and four steps of 1.
                            if (tmpThis2.digitIndex == 0) {
                                tmpThis2.tickUnit = 1L;
                                int length = Long.toString(tmpThis2.amounts[6]).length();
                                for (int i = 1; i < length; i++) {
                                    tmpThis2.tickUnit *= 10L;
                                }
                                tmpThis2.digitIndex = 1;
                            } else if (tmpThis2.amounts[6] / tmpThis2.tickUnit % 10L != 0L) {
                                tmpThis2.amounts[6] = (int) (tmpThis2.amounts[6] - tmpThis2.tickUnit);
                                tmpThis2.amounts[0] = (int) (tmpThis2.amounts[0] + tmpThis2.tickUnit);
                            } else {
                                tmpThis2.tickUnit /= 10L;
                            }
                        }
                        tmpThis2.tickCounter += 1L;
                    }
                } catch (final Exception ignored) {}
                // The sound plays on even counter values.
                if (tickCounter % 2L == 0L) GameCanvas.playSound(19);
            }
        }
        // Balance drawn last, over the other gamble graphics.
        this.drawNumber(this.amounts[0], GameCanvas.centerX + 55 - 9, GameCanvas.centerY - 87 - 10, 8, 9, this.overlays[9],
                GameCanvas.graphics);
    }

    /**
     * Sets amounts[6] to the gamble stake times the multiplier for this step: 1, 2, 5, 7, 14 or
     * 50, matching gambleMultipliers after step 0. A stake of 12 at step 3 gives 84. Steps above 5 match
     * no case and give 0.
     */
    private int payOutMultiple(int step) {
        // Cleared first so each call replaces the payout rather than adding to it.
        this.amounts[6] = 0;
        switch (step) {
            case 0:
                this.amounts[6] += this.amounts[3];
                break;
            case 1:
                this.amounts[6] += this.amounts[3] << 1;
                break;
            case 2:
                this.amounts[6] += this.amounts[3] * 5;
                break;
            case 3:
                this.amounts[6] += this.amounts[3] * 7;
                break;
            case 4:
                this.amounts[6] += this.amounts[3] * 14;
                break;
            case 5:
                this.amounts[6] += this.amounts[3] * 50;
                break;
        }
        return this.amounts[6];
    }

    /**
     * Only symbols 1, 2 and 3 may mix on a winning line.
     */
    private static boolean isWinSymbol(int symbol) {
        if (symbol == 1 || symbol == 2 || symbol == 3) {
            return true;
        }
        return false;
    }

    private void payOut(int symbol) {
        int payout = 0;
        switch (symbol) {
            case 0:
                payout = 20;
                break;
            case 1:
            case 2:
            case 3:
                // A mixed 1-3 line has lineValues 4 and falls through to 10.
                if (this.lineValues[this.lineIndex] == 1) {
                    payout = 30;
                } else if (this.lineValues[this.lineIndex] == 2) {
                    payout = 50;
                } else if (this.lineValues[this.lineIndex] == 3) {
                    payout = 100;
                } else {
                    payout = 10;
                }
                break;
            case 4:
                payout = 10;
                break;
            case 5:
                payout = 14;
                break;
            case 6:
                // A 6-led line: two leading 6s pay 5, one pays 2, three pay 10.
                if (this.wildLevels[this.lineIndex] == 2) {
                    payout = 5;
                } else if (this.wildLevels[this.lineIndex] == 1) {
                    payout = 2;
                } else {
                    payout = 10;
                }
                break;
            case 7:
                payout = 125;
                break;
            case 8:
                payout = 18;
                break;
        }
        if (this.amounts[1] > 0 && this.lineIndex < 8) {
            this.amounts[4] += this.symbolCounts[this.lineIndex] * payout;
        }
        if (this.amounts[2] > 0 && this.lineIndex > 7) {
            this.amounts[5] += this.symbolCounts[this.lineIndex] * payout;
        }
        // Seven bonus: each side gains its stake times the number of 7s. It is added on every call
        // made while sevenCount is above 1; render counts sevens only after the line payouts, so
        // the payOut(9) call is the only one that adds it.
        if (this.sevenCount > 1) {
            this.amounts[4] += this.amounts[1] * this.sevenCount;
            this.amounts[5] += this.amounts[2] * this.sevenCount;
        }
    }
}
