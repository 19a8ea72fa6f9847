/*
 * Runs a single-zero roulette table scene. onKeyPressed and onPointerPressed move a cursor kept in
 * GameCanvas.animStates[0] (column) and animStates[2] (row) and stake chips, while render advances
 * the round once per frame. The round phase lives in states[1]: 0 intro message, 1 betting, 2
 * spinning, 3 payout evaluation and 4 result display, after which openTable clears the chips,
 * draws the next winning number and returns to phase 0. Each accepted chip charges betUnit from
 * canvas.scores[0], and payouts build up in pendingWin in chip units until they are credited as
 * pendingWin times betUnit. openTable paints the table once on altGraphics, drawChips adds chip
 * stacks to that surface, and drawPanel paints the reel panel, messages and result box over it
 * each frame.
 */
import javax.microedition.lcdui.Image;

/**
 * Scene 70 is the table, scene 29 the pause overlay drawn over it, and scene -1 the loading step.
 * The phase counters in states[] and the cursor in GameCanvas.animStates are shared with the base
 * class and canvas rather than held here.
 */
public final class RouletteGame extends GameBase {
    /**
     * Order of numbers around the wheel, 37 entries holding each of 0..36 exactly once. A reel
     * index advancing one step per frame therefore reaches any number within 37 frames; for
     * example index 3 shows 19.
     */
    private int[] wheelOrder = new int[]{0, 32, 15, 19, 4, 21, 2, 25, 17, 34, 6, 27, 13, 36, 11, 30, 8, 23, 10, 5, 24, 16, 33, 1, 20, 14, 31, 9, 22, 18, 29, 7, 28, 12, 35, 3, 26};
    /**
     * Red membership list: render and drawPanel scan all 19 entries when colouring reel cells,
     * while openTable's number-oval loop reads only the first 18.
     */
    private int[] redNumbers = new int[]{1, 3, 5, 7, 9, 12, 14, 16, 18, 19, 21, 23, 25, 27, 30, 32, 34, 36, 38};
    /**
     * Scanned linearly by payout field 3; a win is found by equality with winningNumber, so the
     * order of entries does not matter.
     */
    private int[] blackNumbers = new int[]{2, 4, 6, 8, 10, 11, 13, 15, 17, 20, 22, 24, 26, 28, 29, 31, 33, 35, 37};
    /**
     * Number shown in the panel once a round reaches the result phase; drawPanel and render copy
     * winningNumber into it at that point.
     */
    private int lastResult;
    /**
     * Five indices into wheelOrder, one per panel reel. Each wraps from 36 back to 0 in drawPanel,
     * and reel 1 alone decides when the spin stops.
     */
    private int[] reelPositions = new int[5];
    /**
     * Payout of the current round in chip units, summed over the four evaluation steps; it is
     * multiplied by betUnit when credited and zeroed when the result display ends.
     */
    private int pendingWin;
    /**
     * Table layout of 12 rows by 3 columns with value row*3+col+1; for example row 5, column 1
     * holds 17. Its index pairs match rows 0..11 of straightBets.
     */
    private int[][] numberGrid = new int[][]{{1, 2, 3}, {4, 5, 6}, {7, 8, 9}, {10, 11, 12}, {13, 14, 15}, {16, 17, 18}, {19, 20, 21}, {22, 23, 24}, {25, 26, 27}, {28, 29, 30}, {31, 32, 33}, {34, 35, 36}};
    /**
     * Chip counts per number cell, rows 0..11 matching numberGrid, plus row 12 for the three
     * column bets. Counts are held at 8 when more chips are added after the first.
     */
    private int[][] straightBets = new int[13][3];
    /**
     * Outside and zero chip counts indexed [field][column]: column 0 rows 1..6 are the even-money
     * fields (1-18, even, black, red, odd, 19-36), column 1 rows 1..3 the dozens, and [0][2] the
     * zero.
     */
    private int[][] dozenBets = new int[7][3];
    /**
     * Per-round flags: [0] is set once an outside field holds chips and [1] once a number or
     * column cell does; both are cleared when a spin starts.
     */
    private int[] betPlaced = new int[5];
    /**
     * lastBet[0] remembers the row and column of the one outside field taken this round, so later
     * presses can add chips only to that field.
     */
    private int[][] lastBet = new int[2][2];
    /**
     * Result of the coming spin, 0..36. openTable draws it before betting, the spin runs until
     * reel 1 shows it, and the payout steps compare against it.
     */
    private int winningNumber;
    /**
     * Set to 1 by the first openTable call so the reels are positioned only once; later rounds
     * leave the reels where the last spin stopped.
     */
    private int initialized = 0;
    /**
     * Money value of one chip: deducted from scores[0] for each accepted chip and used as the
     * multiplier on pendingWin when winnings are credited.
     */
    private long betUnit;
    /**
     * Arrow-button strips: [0] is drawn beside the up and down touch areas, [1] beside the left
     * and right ones. Each strip has two halves that render alternates to make the arrows blink.
     */
    private Image[] cursorImages;
    /**
     * Set to 1 while the locked-field message shows after a press on a second outside field. While
     * it is set, navigation and spin input are ignored and only confirm presses move it on.
     */
    private int busy;
    /**
     * Counts confirm presses during the lock: 0 shows textBetLocked, 1 shows textBetLockedRepeat,
     * and the next press clears the lock.
     */
    private int busyFrames;
    /**
     * Set to 1 once any chip is placed; a spin may only start while it is 1, and starting a spin
     * resets it to 0.
     */
    private int betMade;

    public RouletteGame() {
        // Variant 0 plays with 100,000 per chip and every other variant with 1,000,000.
        this.betUnit = GameCanvas.variant == 0 ? 100000L : 1000000L;
        this.cursorImages = null;
        this.busy = 0;
        this.busyFrames = 0;
        this.betMade = 0;
        this.cursorImages = new Image[2];
        // Scene -1 runs tickScene until canvas.loadCounter reaches 2 and then opens the table.
        GameBase.state = -1;
        this.setScreen(10);
        this.setLoadMode(3);
        // A failed load ends the remaining loads and the exception is ignored, so later slots keep
        // their previous values, which for cursorImages is null.
        try {
            // Dealer portrait passed to drawMessage; the file number depends on the variant.
            this.sprites[1] = Image.createImage("/img/diller_" + (GameCanvas.variant == 0 ? 2 : 7) + ".png");
            this.sprites[4] = Image.createImage("/img/mchar.png");
            this.cursorImages[0] = Image.createImage("/img/cursor0.png");
            this.cursorImages[1] = Image.createImage("/img/cursor1.png");
        } catch (Exception e) {
        }

        GameCanvas.setBackgroundImage(Config.tableBackground);
        // The cursor starts on the 1-18 field: column 0 (the even-money column), row 1.
        GameCanvas.animStates[2] = 1;
        GameCanvas.animStates[0] = 0;
    }

    /**
     * Maps touches in scene 70 to the same actions as keys: the spin button acts like key 49, and
     * the four arrow areas repeat the left, right, up and down moves of onKeyPressed. Touch offers
     * no way here to place a chip; chips are placed only from the confirm keys.
     */
    public final void onPointerPressed(int x, int y) {
        switch(GameBase.state) {
            // While paused, touches go to the canvas handler, and inputLock is zeroed whenever the
            // menu is not in phase 1 or a lock was already set.
            case 29:
                GameBase.canvas.gameHandler.handlePointerScreen(x, y);
                if (GameCanvas.gamePhase != 1 || GameBase.inputLock != 0) {
                    GameBase.inputLock = 0;
                }
                break;
            case 70:
                RouletteGame roulette = this;
                // Spin button area; it starts a spin under the same conditions as key 49.
                if (x > 140 && x < 190 && y > 200 && y < 240) {
                    // spin button
                    if (roulette.busy != 1 && roulette.states[1] != 2 && roulette.states[1] != 3 && roulette.betMade == 1) {
                        GameCanvas.playSound(31);
                        // Starting the spin plays sound 31 and moves to phase 2, where drawPanel
                        // advances the reels and render waits for the stop.
                        roulette.states[1] = 2;

                        // Only rows 0 and 1 of lastBet and slots 0 and 1 of betPlaced are cleared,
                        // the entries the betting code uses. Reels are then reset to indices 0..4,
                        // so reel 1 starts on wheelOrder[1], which is 32.
                        for(int i = 0; i < 2; ++i) {
                            for(int j = 0; j < 2; ++j) {
                                roulette.lastBet[i][j] = 0;
                            }

                            roulette.betPlaced[i] = 0;
                        }

                        for(int i = 0; i < 5; ++i) {
                            roulette.reelPositions[i] = i;
                        }

                        roulette.betMade = 0;
                    }
                } else if (x > 20 && x < 90 && y > 250 && y < 280) {
                    if (roulette.states[1] != 2 && roulette.states[1] != 3) {
                        // This branch is skipped while busy is 1, so setting busy to 0 here cannot
                        // end an active lock; it only clears a leftover busyFrames.
                        if (roulette.states[1] != 4 && roulette.busy != 1) {
                            roulette.busyFrames = 0;
                            roulette.busy = 0;
                            // The move sound is skipped in phase 0 while the intro message is up,
                            // though the cursor still moves.
                            if (roulette.states[1] != 0) {
                                GameCanvas.playSound(13);
                            }

                            if (GameCanvas.animStates[2] == 0 && GameCanvas.animStates[0] > 1) {
                                GameCanvas.animStates[2] = 1;
                                GameCanvas.animStates[0] = 1;
                            } else if (GameCanvas.animStates[2] > 0 && GameCanvas.animStates[0] == 1) {
                                if (GameCanvas.animStates[2] == 1) {
                                    GameCanvas.animStates[0] = 0;
                                    GameCanvas.animStates[2] = 1;
                                } else if (GameCanvas.animStates[2] == 2) {
                                    GameCanvas.animStates[0] = 0;
                                    GameCanvas.animStates[2] = 3;
                                } else if (GameCanvas.animStates[2] == 3) {
                                    GameCanvas.animStates[0] = 0;
                                    GameCanvas.animStates[2] = 5;
                                }
                            } else if (GameCanvas.animStates[0] == 2) {
                                if (GameCanvas.animStates[2] < 5) {
                                    GameCanvas.animStates[2] = 1;
                                    GameCanvas.animStates[0] = 1;
                                } else if (GameCanvas.animStates[2] > 4 && GameCanvas.animStates[2] < 9) {
                                    GameCanvas.animStates[2] = 2;
                                    GameCanvas.animStates[0] = 1;
                                } else {
                                    GameCanvas.animStates[2] = 3;
                                    GameCanvas.animStates[0] = 1;
                                }
                            } else if (--GameCanvas.animStates[0] < 0) {
                                if (GameCanvas.animStates[2] != 1 && GameCanvas.animStates[2] != 2) {
                                    if (GameCanvas.animStates[2] != 3 && GameCanvas.animStates[2] != 4) {
                                        if (GameCanvas.animStates[2] == 5 || GameCanvas.animStates[2] == 6) {
                                            GameCanvas.animStates[2] = 9;
                                        }
                                    } else {
                                        GameCanvas.animStates[2] = 5;
                                    }
                                } else {
                                    GameCanvas.animStates[2] = 1;
                                }

                                GameCanvas.animStates[0] = 4;
                            }
                        }
                    }
                } else if (x > 90 && x < 160 && y > 250 && y < 280) {
                    if (roulette.states[1] != 2 && roulette.states[1] != 3) {
                        if (roulette.states[1] != 4 && roulette.busy != 1) {
                            roulette.busyFrames = 0;
                            roulette.busy = 0;
                            if (roulette.states[1] != 0) {
                                GameCanvas.playSound(13);
                            }

                            if (GameCanvas.animStates[2] == 0 && GameCanvas.animStates[0] > 1) {
                                GameCanvas.animStates[2] = 13;
                                GameCanvas.animStates[0] = 2;
                            } else if (GameCanvas.animStates[2] == 13 && GameCanvas.animStates[0] == 5) {
                                GameCanvas.animStates[2] = 1;
                                GameCanvas.animStates[0] = 0;
                            } else if (GameCanvas.animStates[2] > 0 && GameCanvas.animStates[0] == 0) {
                                if (GameCanvas.animStates[2] == 1 || GameCanvas.animStates[2] == 2) {
                                    GameCanvas.animStates[0] = 1;
                                    GameCanvas.animStates[2] = 1;
                                } else if (GameCanvas.animStates[2] == 3 || GameCanvas.animStates[2] == 4) {
                                    GameCanvas.animStates[0] = 1;
                                    GameCanvas.animStates[2] = 2;
                                } else if (GameCanvas.animStates[2] == 5 || GameCanvas.animStates[2] == 6) {
                                    GameCanvas.animStates[0] = 1;
                                    GameCanvas.animStates[2] = 3;
                                }
                            } else if (GameCanvas.animStates[0] == 1) {
                                if (GameCanvas.animStates[2] == 1) {
                                    GameCanvas.animStates[2] = 1;
                                    GameCanvas.animStates[0] = 2;
                                } else if (GameCanvas.animStates[2] == 2) {
                                    GameCanvas.animStates[2] = 5;
                                    GameCanvas.animStates[0] = 2;
                                } else {
                                    GameCanvas.animStates[2] = 9;
                                    GameCanvas.animStates[0] = 2;
                                }
                            } else if (++GameCanvas.animStates[0] > 4) {
                                if (GameCanvas.animStates[2] < 5) {
                                    GameCanvas.animStates[2] = 1;
                                } else if (GameCanvas.animStates[2] > 4 && GameCanvas.animStates[2] < 9) {
                                    GameCanvas.animStates[2] = 3;
                                } else {
                                    GameCanvas.animStates[2] = 5;
                                }

                                GameCanvas.animStates[0] = 0;
                            }
                        }
                    }
                } else if (x > 0 && x < 40 && y > 60 && y < 150) {
                    if (roulette.states[1] != 2 && roulette.states[1] != 3) {
                        if (roulette.states[1] != 4 && roulette.busy != 1) {
                            if (roulette.states[1] != 0) {
                                GameCanvas.playSound(13);
                            }

                            if (GameCanvas.animStates[2] == 1 && GameCanvas.animStates[0] == 0) {
                                GameCanvas.animStates[2] = 6;
                                GameCanvas.animStates[0] = 0;
                            } else if (GameCanvas.animStates[2] == 1 && GameCanvas.animStates[0] == 1) {
                                GameCanvas.animStates[2] = 3;
                                GameCanvas.animStates[0] = 1;
                            } else if (GameCanvas.animStates[2] == 1 && GameCanvas.animStates[0] < 5) {
                                GameCanvas.animStates[2] = 0;
                                GameCanvas.animStates[0] = 2;
                            } else if (--GameCanvas.animStates[2] < 0) {
                                GameCanvas.animStates[2] = 13;
                            }
                        }
                    }
                } else if (x > 0 && x < 40 && y > 150 && y < 240 && roulette.states[1] != 2 && roulette.states[1] != 3) {
                    if (roulette.states[1] != 4 && roulette.busy != 1) {
                        if (roulette.states[1] != 0) {
                            GameCanvas.playSound(13);
                        }

                        if (GameCanvas.animStates[2] > 5 && GameCanvas.animStates[0] == 0) {
                            GameCanvas.animStates[2] = 1;
                            GameCanvas.animStates[0] = 0;
                        } else if (GameCanvas.animStates[2] == 3 && GameCanvas.animStates[0] == 1) {
                            GameCanvas.animStates[2] = 1;
                            GameCanvas.animStates[0] = 1;
                        } else if (GameCanvas.animStates[2] == 13 && GameCanvas.animStates[0] < 5) {
                            GameCanvas.animStates[2] = 0;
                            GameCanvas.animStates[0] = 2;
                        } else if (++GameCanvas.animStates[2] > 13) {
                            GameCanvas.animStates[2] = 0;
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Handles keys for the pause overlay and the table. On the table, -5 and -6 confirm or place a
     * chip, -7 pauses, 49 spins, and -1 to -4 move the cursor between the number grid, zero, the
     * column-bet row, the dozens column and the even-money column.
     */
    public final void onKeyPressed(int key) {
        RouletteGame roulette;
        switch(GameBase.state) {
            // Pause: after the pause handler runs, keys 49, -5 and -7 always resume to
            // returnState, and -6 resumes only when animStates[3] is 0.
            case 29:
                this.onKeyPressedPause(key);
                if (GameCanvas.gamePhase != 1 || GameBase.inputLock != 0) {
                    GameBase.inputLock = 0;
                    break;
                } else {
                    if (key != 49 && key != -7 && key != -5 && key != -6) {
                        break;
                    }

                    if (key == -6 && GameCanvas.animStates[3] == 0) {
                        GameCanvas.gamePhase = 0;
                        GameBase.state = GameCanvas.returnState;
                        return;
                    }

                    if (key != -6) {
                        GameCanvas.gamePhase = 0;
                        GameBase.state = GameCanvas.returnState;
                        return;
                    }
                }
                break;
            case 70:
                roulette = this;
                switch(key) {
                    case -7:
                        // Pause is only reachable while betting (states[1] 1); the current scene is
                        // kept in returnState to return to.
                        if (roulette.states[1] != 2 && roulette.states[1] != 3 && roulette.states[1] != 4 && roulette.states[1] == 1) {
                            roulette.pauseMenuOpen();
                            GameCanvas.returnState = GameBase.state;
                            GameBase.state = 29;
                        }
                        break;
                    case -6:
                    case -5:
                        // Confirm only acts before a spin starts; states[0] 1 advances to 2, and at
                        // 2 the game is saved and control leaves for scene 2.
                        if (roulette.states[1] < 2) {
                            if (roulette.states[0] == 1) {
                                roulette.states[0] = 2;
                                return;
                            } else if (roulette.states[0] == 2) {
                                // Leaving the table: progress is saved before scene 2 starts, and
                                // a balance of zero or less also sets subState 2.
                                GameCanvas.lockout = 0;
                                GameCanvas.lobbyPage = 10;
                                GameBase.canvas.saveGame();
                                GameCanvas.gamePhase = 0;
                                GameBase.canvas.startScene(2);
                                // Drops the arrow images, which only this scene draws.
                                roulette.cursorImages = null;
                                GameCanvas.setBackgroundImage(Config.tableBackground);
                                if (GameBase.canvas.scores[0] <= 0L) {
                                    GameCanvas.subState = 2;
                                }
                                return;
                            }

                            // Each step above returns, so one press takes one step; with states[0]
                            // at 0 the first press only moves to betting phase 1.
                            if (roulette.states[1] == 0) {
                                if (roulette.states[0] == 1) {
                                    roulette.states[0] = 2;
                                } else {
                                    if (roulette.states[0] != 2) {
                                        roulette.states[1] = 1;
                                        return;
                                    }

                                    GameCanvas.lockout = 0;
                                    GameCanvas.lobbyPage = 10;
                                    GameBase.canvas.saveGame();
                                    GameCanvas.gamePhase = 0;
                                    GameBase.canvas.startScene(2);
                                    roulette.cursorImages = null;
                                    GameCanvas.setBackgroundImage(Config.tableBackground);
                                    if (GameBase.canvas.scores[0] <= 0L) {
                                        GameCanvas.subState = 2;
                                    }
                                }
                            }

                            // Only phase 1 with states[0] at 0 gets here, since every other
                            // confirm case returned above; the cursor position decides which bet
                            // group takes the chip.
                            if (roulette.states[1] != 4) {
                                // Number columns 2..4 with rows 1..13: row 13 lands in
                                // straightBets[12], the column bet. For example cursor column 3,
                                // row 6 is cell [5][1], the number 17.
                                if (GameCanvas.animStates[0] > 1 && GameCanvas.animStates[2] > 0) {
                                    // bet on a single number
                                    roulette.betMade = 1;
                                    // The round's first inside chip is added without the cap,
                                    // because openTable cleared every count and no chip has been
                                    // placed yet this round.
                                    if (roulette.betPlaced[1] == 0) {
                                        roulette.betPlaced[1] = 1;
                                        roulette.colIndex[0] = GameCanvas.animStates[0] - 2;
                                        roulette.rowIndex[0] = GameCanvas.animStates[2] - 1;
                                        roulette.straightBets[roulette.rowIndex[0]][roulette.colIndex[0]]++;
                                        GameBase.canvas.scores[0] -= roulette.betUnit;
                                        GameCanvas.playSound(20);
                                    } else {
                                        roulette.colIndex[0] = GameCanvas.animStates[0] - 2;
                                        roulette.rowIndex[0] = GameCanvas.animStates[2] - 1;
                                        // A ninth chip is refused: the count is set back to 8 and
                                        // nothing is charged or played.
                                        if (++roulette.straightBets[roulette.rowIndex[0]][roulette.colIndex[0]] > 8) {
                                            roulette.straightBets[roulette.rowIndex[0]][roulette.colIndex[0]] = 8;
                                        } else {
                                            GameCanvas.playSound(20);
                                            GameBase.canvas.scores[0] -= roulette.betUnit;
                                        }
                                    }

                                    // drawChips repaints every non-empty stack onto the table
                                    // surface, including the one just changed.
                                    roulette.drawChips();
                                } else if (GameCanvas.animStates[0] == 2 && GameCanvas.animStates[2] == 0) {
                                    // bet on zero
                                    roulette.betMade = 1;
                                    if (roulette.betPlaced[1] == 0) {
                                        // Both branches hold the zero stack at 8; zero never sets
                                        // betPlaced[1], so the flag only changes the order of
                                        // sound and charge here.
                                        if (++roulette.dozenBets[GameCanvas.animStates[2]][GameCanvas.animStates[0]] > 8) {
                                            roulette.dozenBets[GameCanvas.animStates[2]][GameCanvas.animStates[0]] = 8;
                                        } else {
                                            GameBase.canvas.scores[0] -= roulette.betUnit;
                                            GameCanvas.playSound(20);
                                        }
                                    } else if (++roulette.dozenBets[GameCanvas.animStates[2]][GameCanvas.animStates[0]] > 8) {
                                        roulette.dozenBets[GameCanvas.animStates[2]][GameCanvas.animStates[0]] = 8;
                                    } else {
                                        GameCanvas.playSound(20);
                                        GameBase.canvas.scores[0] -= roulette.betUnit;
                                    }

                                    roulette.drawChips();
                                } else if (GameCanvas.animStates[0] < 2 && GameCanvas.animStates[2] > 0) {
                                    // outside bets: only one field may be used per round
                                    roulette.betMade = 1;
                                    // The first outside chip of the round records its field in
                                    // lastBet[0] and is always charged.
                                    if (roulette.betPlaced[0] == 0) {
                                        if (GameCanvas.animStates[0] == 0 && GameCanvas.animStates[2] > 0) {
                                            roulette.betPlaced[0] = 1;
                                            roulette.lastBet[0][0] = GameCanvas.animStates[2];
                                            roulette.lastBet[0][1] = GameCanvas.animStates[0];
                                            roulette.dozenBets[GameCanvas.animStates[2]][GameCanvas.animStates[0]]++;
                                        } else if (GameCanvas.animStates[0] == 1 && GameCanvas.animStates[2] > 0) {
                                            roulette.betPlaced[0] = 1;
                                            roulette.lastBet[0][0] = GameCanvas.animStates[2];
                                            roulette.lastBet[0][1] = GameCanvas.animStates[0];
                                            roulette.dozenBets[GameCanvas.animStates[2]][GameCanvas.animStates[0]]++;
                                        } else if (GameCanvas.animStates[2] == 13 && GameCanvas.animStates[0] > 1) {
                                            roulette.betPlaced[0] = 1;
                                            roulette.lastBet[0][0] = 12;
                                            roulette.lastBet[0][1] = GameCanvas.animStates[0];
                                            roulette.straightBets[12][GameCanvas.animStates[0] - 2]++;
                                        }

                                        GameBase.canvas.scores[0] -= roulette.betUnit;
                                        GameCanvas.playSound(20);
                                    } else if (roulette.lastBet[0][0] == GameCanvas.animStates[2] && roulette.lastBet[0][1] == GameCanvas.animStates[0]) {
                                        if (GameCanvas.animStates[0] == 0 && GameCanvas.animStates[2] > 0) {
                                            if (++roulette.dozenBets[GameCanvas.animStates[2]][GameCanvas.animStates[0]] > 8) {
                                                roulette.dozenBets[GameCanvas.animStates[2]][GameCanvas.animStates[0]] = 8;
                                            } else {
                                                GameCanvas.playSound(20);
                                                GameBase.canvas.scores[0] -= roulette.betUnit;
                                            }
                                        } else if (GameCanvas.animStates[0] == 1 && GameCanvas.animStates[2] > 0) {
                                            if (++roulette.dozenBets[GameCanvas.animStates[2]][GameCanvas.animStates[0]] > 8) {
                                                roulette.dozenBets[GameCanvas.animStates[2]][GameCanvas.animStates[0]] = 8;
                                            } else {
                                                GameCanvas.playSound(20);
                                                GameBase.canvas.scores[0] -= roulette.betUnit;
                                            }
                                        } else if (GameCanvas.animStates[2] == 13 && GameCanvas.animStates[0] > 1) {
                                            if (++roulette.dozenBets[12][GameCanvas.animStates[0] - 2] > 8) {
                                                roulette.straightBets[12][GameCanvas.animStates[0] - 2] = 8;
                                            } else {
                                                GameCanvas.playSound(20);
                                                GameBase.canvas.scores[0] -= roulette.betUnit;
                                            }
                                        }
                                    } else if (roulette.busy == 1 && ++roulette.busyFrames > 1) {
                                        roulette.busy = 0;
                                        roulette.busyFrames = 0;
                                    } else {
                                        roulette.busy = 1;
                                    }

                                    // drawChips runs even when the lock path changed no count.
                                    roulette.drawChips();
                                }
                            }

                            if (roulette.states[1] == 5) {
                                roulette.openTable();
                            }
                        }
                        break;
                    // Right move; no move happens while spinning, evaluating, showing the result
                    // or locked.
                    case -4:
                        if (roulette.states[1] != 2 && roulette.states[1] != 3) {
                            if (roulette.states[1] != 4 && roulette.busy != 1) {
                                roulette.busyFrames = 0;
                                roulette.busy = 0;
                                if (roulette.states[1] != 0) {
                                    GameCanvas.playSound(13);
                                }

                                // From the zero row (row 0), right jumps to the column-bet row 13
                                // at column 2.
                                if (GameCanvas.animStates[2] == 0 && GameCanvas.animStates[0] > 1) {
                                    GameCanvas.animStates[2] = 13;
                                    GameCanvas.animStates[0] = 2;
                                } else if (GameCanvas.animStates[2] == 13 && GameCanvas.animStates[0] == 5) {
                                    GameCanvas.animStates[2] = 1;
                                    GameCanvas.animStates[0] = 0;
                                } else if (GameCanvas.animStates[2] > 0 && GameCanvas.animStates[0] == 0) {
                                    if (GameCanvas.animStates[2] == 1 || GameCanvas.animStates[2] == 2) {
                                        GameCanvas.animStates[0] = 1;
                                        GameCanvas.animStates[2] = 1;
                                    } else if (GameCanvas.animStates[2] == 3 || GameCanvas.animStates[2] == 4) {
                                        GameCanvas.animStates[0] = 1;
                                        GameCanvas.animStates[2] = 2;
                                    } else if (GameCanvas.animStates[2] == 5 || GameCanvas.animStates[2] == 6) {
                                        GameCanvas.animStates[0] = 1;
                                        GameCanvas.animStates[2] = 3;
                                    }
                                } else if (GameCanvas.animStates[0] == 1) {
                                    if (GameCanvas.animStates[2] == 1) {
                                        GameCanvas.animStates[2] = 1;
                                        GameCanvas.animStates[0] = 2;
                                    } else if (GameCanvas.animStates[2] == 2) {
                                        GameCanvas.animStates[2] = 5;
                                        GameCanvas.animStates[0] = 2;
                                    } else {
                                        GameCanvas.animStates[2] = 9;
                                        GameCanvas.animStates[0] = 2;
                                    }
                                } else if (++GameCanvas.animStates[0] > 4) {
                                    if (GameCanvas.animStates[2] < 5) {
                                        GameCanvas.animStates[2] = 1;
                                    } else if (GameCanvas.animStates[2] > 4 && GameCanvas.animStates[2] < 9) {
                                        GameCanvas.animStates[2] = 3;
                                    } else {
                                        GameCanvas.animStates[2] = 5;
                                    }

                                    GameCanvas.animStates[0] = 0;
                                }
                            }
                        }
                        break;
                    // Left move, blocked in the same phases as right.
                    case -3:
                        if (roulette.states[1] != 2 && roulette.states[1] != 3) {
                            if (roulette.states[1] != 4 && roulette.busy != 1) {
                                roulette.busyFrames = 0;
                                roulette.busy = 0;
                                if (roulette.states[1] != 0) {
                                    GameCanvas.playSound(13);
                                }

                                // Left from the zero row goes to dozen 1.
                                if (GameCanvas.animStates[2] == 0 && GameCanvas.animStates[0] > 1) {
                                    GameCanvas.animStates[2] = 1;
                                    GameCanvas.animStates[0] = 1;
                                } else if (GameCanvas.animStates[2] > 0 && GameCanvas.animStates[0] == 1) {
                                    if (GameCanvas.animStates[2] == 1) {
                                        GameCanvas.animStates[0] = 0;
                                        GameCanvas.animStates[2] = 1;
                                    } else if (GameCanvas.animStates[2] == 2) {
                                        GameCanvas.animStates[0] = 0;
                                        GameCanvas.animStates[2] = 3;
                                    } else if (GameCanvas.animStates[2] == 3) {
                                        GameCanvas.animStates[0] = 0;
                                        GameCanvas.animStates[2] = 5;
                                    }
                                } else if (GameCanvas.animStates[0] == 2) {
                                    if (GameCanvas.animStates[2] < 5) {
                                        GameCanvas.animStates[2] = 1;
                                        GameCanvas.animStates[0] = 1;
                                    } else if (GameCanvas.animStates[2] > 4 && GameCanvas.animStates[2] < 9) {
                                        GameCanvas.animStates[2] = 2;
                                        GameCanvas.animStates[0] = 1;
                                    } else {
                                        GameCanvas.animStates[2] = 3;
                                        GameCanvas.animStates[0] = 1;
                                    }
                                } else if (--GameCanvas.animStates[0] < 0) {
                                    if (GameCanvas.animStates[2] != 1 && GameCanvas.animStates[2] != 2) {
                                        if (GameCanvas.animStates[2] != 3 && GameCanvas.animStates[2] != 4) {
                                            if (GameCanvas.animStates[2] == 5 || GameCanvas.animStates[2] == 6) {
                                                GameCanvas.animStates[2] = 9;
                                            }
                                        } else {
                                            GameCanvas.animStates[2] = 5;
                                        }
                                    } else {
                                        GameCanvas.animStates[2] = 1;
                                    }

                                    GameCanvas.animStates[0] = 4;
                                }

                                // Writes the cursor column and row to standard output after each
                                // left move.
                                System.out.println("RollLet.k_RollGame() left Focus[0] = " + GameCanvas.animStates[0]);
                                System.out.println("RollLet.k_RollGame() left Focus[2] = " + GameCanvas.animStates[2]);
                            }
                        }
                        break;
                    // Down move; like up, it does not touch busy or busyFrames.
                    case -2:
                        if (roulette.states[1] != 2 && roulette.states[1] != 3) {
                            if (roulette.states[1] != 4 && roulette.busy != 1) {
                                if (roulette.states[1] != 0) {
                                    GameCanvas.playSound(13);
                                }

                                // In column 0, down wraps from field 6 back to field 1.
                                if (GameCanvas.animStates[2] > 5 && GameCanvas.animStates[0] == 0) {
                                    GameCanvas.animStates[2] = 1;
                                    GameCanvas.animStates[0] = 0;
                                } else if (GameCanvas.animStates[2] == 3 && GameCanvas.animStates[0] == 1) {
                                    GameCanvas.animStates[2] = 1;
                                    GameCanvas.animStates[0] = 1;
                                } else if (GameCanvas.animStates[2] == 13 && GameCanvas.animStates[0] < 5) {
                                    GameCanvas.animStates[2] = 0;
                                    GameCanvas.animStates[0] = 2;
                                } else if (++GameCanvas.animStates[2] > 13) {
                                    GameCanvas.animStates[2] = 0;
                                }
                            }
                        }
                        break;
                    // Up move, blocked in the same phases as the other moves.
                    case -1:
                        if (roulette.states[1] != 2 && roulette.states[1] != 3) {
                            if (roulette.states[1] != 4 && roulette.busy != 1) {
                                if (roulette.states[1] != 0) {
                                    GameCanvas.playSound(13);
                                }

                                // Up wraps from field 1 to field 6 in column 0, and from dozen 1
                                // to dozen 3 in column 1.
                                if (GameCanvas.animStates[2] == 1 && GameCanvas.animStates[0] == 0) {
                                    GameCanvas.animStates[2] = 6;
                                    GameCanvas.animStates[0] = 0;
                                } else if (GameCanvas.animStates[2] == 1 && GameCanvas.animStates[0] == 1) {
                                    GameCanvas.animStates[2] = 3;
                                    GameCanvas.animStates[0] = 1;
                                } else if (GameCanvas.animStates[2] == 1 && GameCanvas.animStates[0] < 5) {
                                    GameCanvas.animStates[2] = 0;
                                    GameCanvas.animStates[0] = 2;
                                } else if (--GameCanvas.animStates[2] < 0) {
                                    GameCanvas.animStates[2] = 13;
                                }
                            }
                        }
                        break;
                    // Key 49 is the character '1'; it starts the spin under the same conditions as
                    // the touch spin button.
                    case 49:
                        if (roulette.busy != 1) {
                            if (roulette.states[1] != 2 && roulette.states[1] != 3) {
                                if (roulette.betMade != 1) {
                                    break;
                                }

                                GameCanvas.playSound(31);
                                roulette.states[1] = 2;

                                for(int i = 0; i < 2; ++i) {
                                    for(int j = 0; j < 2; ++j) {
                                        roulette.lastBet[i][j] = 0;
                                    }

                                    roulette.betPlaced[i] = 0;
                                }

                                for(int i = 0; i < 5; ++i) {
                                    roulette.reelPositions[i] = i;
                                }

                                roulette.betMade = 0;
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

    }

    /**
     * Runs once per frame: scene 70 advances the round phases and draws the table, scene 29 draws
     * the table under the pause overlay, and scene -1 waits for loading.
     */
    public final void render() {
        switch(GameBase.state) {
            // While paused over scene 70, the table and panel are drawn first so the pause overlay
            // sits on top of the game.
            case 29:
                switch(GameCanvas.returnState) {
                    case 70:
                        GameCanvas.graphics.drawImage(GameCanvas.background, GameCanvas.centerX, GameCanvas.centerY, 3);
                        this.drawPanel();
                        break;
                    default:
                        break;
                }

                this.drawOverlay();
                break;
            case 70:
                RouletteGame roulette = this;
                // Anchor 3 (HCENTER|VCENTER) centres the background image on the screen centre.
                GameCanvas.graphics.drawImage(GameCanvas.background, GameCanvas.centerX, GameCanvas.centerY, 3);
                // In phase 0 nothing extra is drawn here; drawPanel at the end shows the intro
                // message.
                if (roulette.states[1] != 0) {
                    if (roulette.states[1] != 1) {
                        if (roulette.states[1] == 2) {
                            // the wheel stops once the second reel shows the winning number
                            if (++roulette.states[4] > 5 && roulette.wheelOrder[roulette.reelPositions[1]] == roulette.winningNumber) {
                                // states[4] counts spin frames and must pass 5 before a stop, so
                                // even a reel already on the winning number turns a little; with
                                // each number once in wheelOrder the stop follows within 37 more
                                // frames. Entering phase 3 zeroes states[2] for drawPanel's ball
                                // marker.
                                roulette.states[4] = 0;
                                roulette.states[1] = 3;
                                roulette.states[2] = 0;
                            }
                        } else if (roulette.states[1] == 3) {
                            // Phase 3 repaints the stopped reels: red cells behind red numbers,
                            // green behind 0, then each number in white.
                            for(int i = 0; i < 5; ++i) {
                                for(int j = 0; j < 19; ++j) {
                                    if (roulette.redNumbers[j] == roulette.wheelOrder[roulette.reelPositions[i]]) {
                                        GameCanvas.graphics.setColor(255, 0, 0);
                                        GameCanvas.graphics.fillRect(GameCanvas.centerX + 21 + i * 11 + i, GameCanvas.centerY - 79, 11, 15);
                                    } else if (roulette.wheelOrder[roulette.reelPositions[i]] == 0) {
                                        GameCanvas.graphics.setColor(0, 255, 0);
                                        GameCanvas.graphics.fillRect(GameCanvas.centerX + 21 + i * 11 + i, GameCanvas.centerY - 79, 11, 15);
                                    }
                                }

                                GameCanvas.graphics.setColor(255, 255, 255);
                                roulette.drawNumber(roulette.wheelOrder[roulette.reelPositions[i]], GameCanvas.centerX + 28 + i * 12, GameCanvas.centerY - 74, 3, 5, roulette.images[3], GameCanvas.graphics);
                            }

                            roulette = this;
                            // payout is evaluated one bet group per frame
                            switch(this.states[3]) {
                                case 0:
                                    // Step 0: number cells pay 17 units per chip and column bets 2
                                    // per chip; for example 3 chips on 17 add 51. A winning 0
                                    // matches no grid cell, so this step adds nothing then. The
                                    // column test sits inside the row loop, but only one row
                                    // matches, so a column pays once.
                                    for(int col = 0; col < 3; ++col) {
                                        for(int row = 0; row < 12; ++row) {
                                            if (roulette.straightBets[12][col] > 0) {
                                                if (roulette.numberGrid[row][col] == roulette.winningNumber) {
                                                    // When the straightBets[12] row holds chips for a
                                                    // column, that column pays 2 units per chip on any
                                                    // number in it; the single-number chips pay as well.
                                                    roulette.pendingWin += roulette.straightBets[12][col] << 1;
                                                }
                                            }
                                            if (roulette.straightBets[row][col] > 0 && roulette.numberGrid[row][col] == roulette.winningNumber) {
                                                roulette.pendingWin += roulette.straightBets[row][col] * 17;
                                            }
                                        }
                                    }

                                    roulette.states[3]++;
                                    break;
                                case 1:
                                    // Step 1: even-money fields in dozenBets column 0 each pay 2
                                    // units per chip; for example 4 chips on field 6 with 25
                                    // winning add 8.
                                    for(int field = 1; field < 7; ++field) {
                                        if (roulette.dozenBets[field][0] > 0) {
                                            switch(field) {
                                                case 1:
                                                    if (roulette.winningNumber > 0 && roulette.winningNumber < 19) {
                                                        roulette.pendingWin += roulette.dozenBets[1][0] << 1;
                                                    }
                                                    break;
                                                case 2:
                                                    // Zero is not even here: the field loses on 0.
                                                    if (roulette.winningNumber > 0 && roulette.winningNumber % 2 == 0) {
                                                        roulette.pendingWin += roulette.dozenBets[2][0] << 1;
                                                    }
                                                    break;
                                                // Black and red are found by scanning their lists;
                                                // the inner break stops at the first match so the
                                                // field is paid only once.
                                                case 3:
                                                    for(int k = 0; k < roulette.blackNumbers.length; ++k) {
                                                        if (roulette.blackNumbers[k] == roulette.winningNumber) {
                                                            roulette.pendingWin += roulette.dozenBets[3][0] << 1;
                                                            break;
                                                        }
                                                    }
                                                    break;
                                                case 4:
                                                    for(int k = 0; k < roulette.redNumbers.length; ++k) {
                                                        if (roulette.redNumbers[k] == roulette.winningNumber) {
                                                            roulette.pendingWin += roulette.dozenBets[4][0] << 1;
                                                            break;
                                                        }
                                                    }
                                                    break;
                                                // Field 5 tests winningNumber % 2 == 1; 0 gives 0,
                                                // so zero does not pay the odd field.
                                                case 5:
                                                    if (roulette.winningNumber % 2 == 1) {
                                                        roulette.pendingWin += roulette.dozenBets[5][0] << 1;
                                                    }
                                                    break;
                                                case 6:
                                                    if (roulette.winningNumber > 18 && roulette.winningNumber < 37) {
                                                        roulette.pendingWin += roulette.dozenBets[6][0] << 1;
                                                    }
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    }

                                    roulette.states[3]++;
                                    break;
                                case 2:
                                    // Step 2: dozens in column 1 pay 3 units per chip for 1-12,
                                    // 13-24 and 25-36; for example 2 chips on dozen 2 with 13
                                    // winning add 6.
                                    for(int field = 1; field < 7; ++field) {
                                        if (roulette.dozenBets[field][1] > 0) {
                                            switch(field) {
                                                case 1:
                                                    if (roulette.winningNumber > 0 && roulette.winningNumber < 13) {
                                                        roulette.pendingWin += roulette.dozenBets[1][1] * 3;
                                                    }
                                                    break;
                                                case 2:
                                                    if (roulette.winningNumber > 12 && roulette.winningNumber < 25) {
                                                        roulette.pendingWin += roulette.dozenBets[2][1] * 3;
                                                    }
                                                    break;
                                                case 3:
                                                    if (roulette.winningNumber > 24 && roulette.winningNumber < 37) {
                                                        roulette.pendingWin += roulette.dozenBets[3][1] * 3;
                                                    }
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    }

                                    roulette.states[3]++;
                                    break;
                                case 3:
                                    // Zero pays 34 units per chip from dozenBets[0][2], where the
                                    // zero chip is kept.
                                    if (roulette.winningNumber == 0) {
                                        roulette.pendingWin += roulette.dozenBets[0][2] * 34;
                                    }

                                    roulette.states[3]++;
                                    break;
                                default:
                                    break;
                            }

                            // Winnings are credited once states[3] passes 3, after case 3 (the
                            // zero payout); states[3] is reset to 0 in the same step.
                            if (this.states[3] > 3) {
                                // pendingWin is an int and betUnit a long, so the product is
                                // computed as a long; for example 51 units at 100,000 credit
                                // 5,100,000.
                                GameBase.canvas.scores[0] += roulette.pendingWin * roulette.betUnit;
                                // states[5] picks one of four comment lines; Math.abs keeps the
                                // remainder of a negative nextInt() in 0..3.
                                roulette.states[5] = Math.abs(roulette.random.nextInt() % 4);
                                // Phase 4 starts with states[2] at 0, and drawPanel sees that
                                // value in this same frame, which plays the result sound once.
                                roulette.states[1] = 4;
                                roulette.states[3] = 0;
                                roulette.states[2] = 0;
                            }
                        } else if (roulette.states[1] == 4) {
                            // Result phase: render counts frames in states[2] before drawPanel
                            // reads it; once it passes 10 the win is cleared and openTable starts
                            // the next round.
                            roulette.lastResult = roulette.winningNumber;
                            if (++roulette.states[2] > 10) {
                                roulette.pendingWin = 0;
                                roulette.states[2] = 0;
                                roulette.openTable();
                            }
                        }
                    } else {
                        // blinking selection frame
                        if (GameCanvas.frameTick2 % 2L == 0L) {
                            GameCanvas.graphics.setColor(255, 255, 0);
                        } else {
                            GameCanvas.graphics.setColor(255, 0, 0);
                        }

                        // Number cells and the column-bet row: an 18 by 11 box at column (c-2)*19
                        // and row (r-1)*12, so row 13 lands 144 px below row 1, under the grid.
                        if (GameCanvas.animStates[0] > 1 && GameCanvas.animStates[2] > 0 && GameCanvas.animStates[0] < 5) {
                            GameCanvas.graphics.drawRect(GameCanvas.centerX - 27 + (GameCanvas.animStates[0] - 2) * 19 - 15, GameCanvas.centerY - 81 + (GameCanvas.animStates[2] - 1) * 12, 18, 11);
                        } else if (GameCanvas.animStates[2] == 0 && GameCanvas.animStates[0] > 1 && GameCanvas.animStates[0] < 5) {
                            GameCanvas.graphics.setClip(GameCanvas.centerX - 43, GameCanvas.centerY - 96, 59, 14);
                            GameCanvas.graphics.drawArc(GameCanvas.centerX - 43, GameCanvas.centerY - 96, 57, 30, 0, 360);
                            GameCanvas.graphics.setClip(GameCanvas.centerX - 88, GameCanvas.centerY - 101, GameCanvas.centerX + 88, GameCanvas.centerY + 101);
                            GameCanvas.graphics.drawLine(GameCanvas.centerX - 43, GameCanvas.centerY - 96 + 13, GameCanvas.centerX - 43, GameCanvas.centerY - 96 + 15);
                            GameCanvas.graphics.drawLine(GameCanvas.centerX - 43 + 57, GameCanvas.centerY - 96 + 13, GameCanvas.centerX - 43 + 57, GameCanvas.centerY - 96 + 15);
                            GameCanvas.graphics.drawLine(GameCanvas.centerX - 43, GameCanvas.centerY - 96 + 15, GameCanvas.centerX - 43 + 57, GameCanvas.centerY - 96 + 15);
                        } else if (GameCanvas.animStates[0] == 0 && GameCanvas.animStates[2] > 0 && GameCanvas.animStates[0] < 5) {
                            GameCanvas.graphics.drawRect(GameCanvas.centerX - 79, GameCanvas.centerY - 81 + (GameCanvas.animStates[2] - 1) * 24, 18, 24);
                        } else if (GameCanvas.animStates[0] == 1 && GameCanvas.animStates[2] > 0 && GameCanvas.animStates[0] < 5) {
                            GameCanvas.graphics.drawRect(GameCanvas.centerX - 79 + 18, GameCanvas.centerY - 81 + (GameCanvas.animStates[2] - 1) * 48, 18, 48);
                            GameCanvas.graphics.setClip(GameCanvas.centerX - 54, GameCanvas.centerY - 79 + (GameCanvas.animStates[2] - 1) * 48, 10, 44);
                            GameCanvas.graphics.drawArc(GameCanvas.centerX - 55 - 10, GameCanvas.centerY - 78 + (GameCanvas.animStates[2] - 1) * 48, 20, 42, 0, 360);
                            GameCanvas.graphics.setClip(GameCanvas.centerX - 88, GameCanvas.centerY - 101, GameCanvas.centerX + 88, GameCanvas.centerY + 101);
                            GameCanvas.graphics.drawLine(GameCanvas.centerX - 54 - 6, GameCanvas.centerY - 79 + (GameCanvas.animStates[2] - 1) * 48, GameCanvas.centerX - 55, GameCanvas.centerY - 79 + (GameCanvas.animStates[2] - 1) * 48);
                            GameCanvas.graphics.drawLine(GameCanvas.centerX - 54 - 6, GameCanvas.centerY - 79 + 44 + (GameCanvas.animStates[2] - 1) * 48, GameCanvas.centerX - 55, GameCanvas.centerY - 79 + 44 + (GameCanvas.animStates[2] - 1) * 48);
                        }

                        // On odd ticks the other halves of the arrow strips and sprites[3] are
                        // drawn over the halves painted into the table, so the controls blink.
                        if (roulette.states[1] < 2) {
                            if (GameCanvas.frameTick2 % 2L == 1L) {
                                GameBase.drawClipped(GameCanvas.centerX + 22, GameCanvas.centerY + 49, roulette.sprites[3], 0, 33, 42, 20, GameCanvas.graphics);
                                GameBase.drawClipped(10, 80, roulette.cursorImages[0], 31, 0, 31, 60, GameCanvas.graphics);
                                GameBase.drawClippedFlipped(10, 165, roulette.cursorImages[0], 0, 0, 31, 60, 3, GameCanvas.graphics);
                                GameBase.drawClipped(40, 255, roulette.cursorImages[1], 0, 25, 51, 25, GameCanvas.graphics);
                                GameBase.drawClippedFlipped(90, 255, roulette.cursorImages[1], 0, 0, 51, 25, 3, GameCanvas.graphics);
                            }

                            // Anchor 40 (BOTTOM|RIGHT) pins backImage to the bottom-right screen
                            // corner.
                            GameCanvas.graphics.drawImage(GameCanvas.backImage, GameCanvas.screenWidth, GameCanvas.screenHeight, 40);
                        }

                        GameCanvas.drawBottomLeft();
                    }
                }

                GameCanvas.graphics.setClip(GameCanvas.centerX - 120, GameCanvas.centerY - 148, GameCanvas.centerX + 120, GameCanvas.centerY + 148);
                // The lock message is drawn in any phase while busy is 1, using the dealer
                // portrait.
                if (roulette.busy == 1) {
                    if (roulette.busyFrames == 0) {
                        roulette.drawMessage(Config.textBetLocked, 1, roulette.sprites[1]);
                    } else {
                        roulette.drawMessage(Config.textBetLockedRepeat, 1, roulette.sprites[1]);
                    }

                    GameCanvas.drawBottomLeft();
                }

                roulette.drawPanel();
                break;
            case -1:
                this.tickScene();
                if (GameBase.canvas.loadCounter == 2) {
                    this.openTable();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Rebuilds the static table on altGraphics, clears all chips, draws a new winning number ahead
     * of the bet, and returns to scene 70 with states[1] at 0.
     */
    private void openTable() {
        RouletteGame roulette = this;
        // Clears the table surface to felt green before the grid lines go over it.
        GameCanvas.altGraphics.setColor(15, 93, 11);
        GameCanvas.altGraphics.fillRect(GameCanvas.centerX - 120, GameCanvas.centerY - 148, GameCanvas.centerX + 120, GameCanvas.centerY + 148);
        GameCanvas.altGraphics.setColor(166, 208, 162);
        GameCanvas.altGraphics.drawLine(GameCanvas.centerX - 79, GameCanvas.centerY - 78, GameCanvas.centerX - 79, GameCanvas.centerY + 59);
        GameCanvas.altGraphics.drawLine(GameCanvas.centerX - 79 + 18, GameCanvas.centerY - 81, GameCanvas.centerX - 79 + 18, GameCanvas.centerY + 62);

        int i;
        // Four vertical lines bound the three number columns 19 px apart and run 12 px past the
        // grid to enclose the column-bet row.
        for(i = 0; i < 4; ++i) {
            GameCanvas.altGraphics.drawLine(GameCanvas.centerX - 79 + i * 19 + 36, GameCanvas.centerY - 81, GameCanvas.centerX - 79 + i * 19 + 36, GameCanvas.centerY + 62 + 12);
        }

        for(i = 0; i < 4; ++i) {
            GameCanvas.altGraphics.drawLine(GameCanvas.centerX - 79, GameCanvas.centerY - 81 + i * 48, GameCanvas.centerX + 14, GameCanvas.centerY - 81 + i * 48);
            if (i < 3) {
                GameCanvas.altGraphics.drawLine(GameCanvas.centerX - 79, GameCanvas.centerY - 57 + i * 48, GameCanvas.centerX - 43 - 18, GameCanvas.centerY - 57 + i * 48);
            }
        }

        for(i = 0; i < 14; ++i) {
            GameCanvas.altGraphics.drawLine(GameCanvas.centerX - 38 - 5, GameCanvas.centerY - 81 + i * 12, GameCanvas.centerX + 14, GameCanvas.centerY - 81 + i * 12);
        }

        // The outside column's two corners are cut by painting felt over them and drawing
        // diagonals.
        GameCanvas.altGraphics.setColor(15, 93, 11);
        GameCanvas.altGraphics.fillRect(GameCanvas.centerX - 79, GameCanvas.centerY - 81, 4, 4);
        GameCanvas.altGraphics.fillRect(GameCanvas.centerX - 79, GameCanvas.centerY + 62, 4, 4);
        GameCanvas.altGraphics.setColor(166, 208, 162);
        GameCanvas.altGraphics.drawLine(GameCanvas.centerX - 79 + 4, GameCanvas.centerY - 81, GameCanvas.centerX - 79, GameCanvas.centerY - 81 + 4);
        GameCanvas.altGraphics.drawLine(GameCanvas.centerX - 79, GameCanvas.centerY + 62 - 3, GameCanvas.centerX - 79 + 4, GameCanvas.centerY + 62 + 4 - 3);
        // Zero cell: the top of an ellipse clipped to 14 px, with short side posts.
        GameCanvas.altGraphics.setClip(GameCanvas.centerX - 43, GameCanvas.centerY - 96, 59, 14);
        GameCanvas.altGraphics.drawArc(GameCanvas.centerX - 43, GameCanvas.centerY - 96, 57, 30, 0, 360);
        GameCanvas.altGraphics.setClip(GameCanvas.centerX - 88, GameCanvas.centerY - 101, GameCanvas.centerX + 88, GameCanvas.centerY + 101);
        GameCanvas.altGraphics.drawLine(GameCanvas.centerX - 43, GameCanvas.centerY - 96 + 13, GameCanvas.centerX - 43, GameCanvas.centerY - 96 + 15);
        GameCanvas.altGraphics.drawLine(GameCanvas.centerX - 43 + 57, GameCanvas.centerY - 96 + 13, GameCanvas.centerX - 43 + 57, GameCanvas.centerY - 96 + 15);
        GameCanvas.altGraphics.drawArc(GameCanvas.centerX - 23, GameCanvas.centerY - 94, 14, 11, 0, 360);

        // Each dozen gets a half-oval inner edge drawn through a 10 px clip.
        for(i = 0; i < 3; ++i) {
            GameCanvas.altGraphics.setClip(GameCanvas.centerX - 54, GameCanvas.centerY - 79 + i * 48, 10, 44);
            GameCanvas.altGraphics.drawArc(GameCanvas.centerX - 55 - 10, GameCanvas.centerY - 78 + i * 48, 20, 42, 0, 360);
            GameCanvas.altGraphics.setClip(GameCanvas.centerX - 88, GameCanvas.centerY - 101, GameCanvas.centerX + 88, GameCanvas.centerY + 101);
            GameCanvas.altGraphics.drawLine(GameCanvas.centerX - 54 - 6, GameCanvas.centerY - 79 + i * 48, GameCanvas.centerX - 55, GameCanvas.centerY - 79 + i * 48);
            GameCanvas.altGraphics.drawLine(GameCanvas.centerX - 54 - 6, GameCanvas.centerY - 79 + 44 + i * 48, GameCanvas.centerX - 55, GameCanvas.centerY - 79 + 44 + i * 48);
        }

        GameCanvas.altGraphics.setClip(GameCanvas.centerX - 120, GameCanvas.centerY - 160, GameCanvas.centerX + 120, GameCanvas.centerY + 160);
        // Marker discs for the black field 3 and the red field 4: y -28 and -4 fall inside their
        // 24 px bands, which start at -33 and -9.
        GameCanvas.altGraphics.setColor(4, 27, 3);
        GameCanvas.altGraphics.fillArc(GameCanvas.centerX - 77, GameCanvas.centerY - 28, 14, 14, 0, 360);
        GameCanvas.altGraphics.setColor(166, 208, 162);
        GameCanvas.altGraphics.drawArc(GameCanvas.centerX - 77, GameCanvas.centerY - 28, 14, 14, 0, 360);
        GameCanvas.altGraphics.drawArc(GameCanvas.centerX - 77 + 3, GameCanvas.centerY - 28 + 3, 14 - 6, 14 - 6, 0, 360);
        GameCanvas.altGraphics.setColor(203, 30, 14);
        GameCanvas.altGraphics.fillArc(GameCanvas.centerX - 77, GameCanvas.centerY - 4, 14, 14, 0, 360);
        GameCanvas.altGraphics.setColor(166, 208, 162);
        GameCanvas.altGraphics.drawArc(GameCanvas.centerX - 77, GameCanvas.centerY - 4, 14, 14, 0, 360);
        GameCanvas.altGraphics.drawArc(GameCanvas.centerX - 77 + 3, GameCanvas.centerY - 4 + 3, 14 - 6, 14 - 6, 0, 360);
        GameCanvas.altGraphics.setClip(GameCanvas.centerX - 120, GameCanvas.centerY - 160, GameCanvas.centerX + 120, GameCanvas.centerY + 160);

        // Each number gets a dark oval, repainted red when found among the first 18 entries of
        // redNumbers.
        for(int row = 0; row < 12; ++row) {
            for(i = 0; i < 3; ++i) {
                GameCanvas.altGraphics.setColor(4, 24, 3);
                GameCanvas.altGraphics.fillArc(GameCanvas.centerX - 38 - 2 + i * (12 + 7), GameCanvas.centerY - 75 - 5 + row * 12, 14, 10, 0, 360);
                GameCanvas.altGraphics.setColor(25, 56, 33);
                GameCanvas.altGraphics.drawArc(GameCanvas.centerX - 38 - 2 + i * (12 + 7), GameCanvas.centerY - 75 - 5 + row * 12, 14, 10, 0, 360);

                for(int k = 0; k < 18; ++k) {
                    if (roulette.redNumbers[k] == roulette.numberGrid[row][i]) {
                        GameCanvas.altGraphics.setColor(213, 26, 15);
                        GameCanvas.altGraphics.fillArc(GameCanvas.centerX - 38 - 2 + i * (12 + 7), GameCanvas.centerY - 75 - 5 + row * 12, 14, 10, 0, 360);
                        GameCanvas.altGraphics.setColor(136, 65, 33);
                        GameCanvas.altGraphics.drawArc(GameCanvas.centerX - 38 - 2 + i * (12 + 7), GameCanvas.centerY - 75 - 5 + row * 12, 14, 10, 0, 360);
                    }
                }
            }

            // The arrow buttons and sprites[3] are painted into the table in their idle halves,
            // which render covers with the other halves on odd ticks.
            GameBase.drawClipped(GameCanvas.centerX + 22, GameCanvas.centerY + 43, roulette.sprites[3], 0, 0, 42, 33, GameCanvas.altGraphics);
            GameBase.drawClipped(10, 80, roulette.cursorImages[0], 0, 0, 31, 60, GameCanvas.altGraphics);
            GameBase.drawClippedFlipped(10, 165, roulette.cursorImages[0], 31, 0, 31, 60, 3, GameCanvas.altGraphics);
            GameBase.drawClipped(40, 255, roulette.cursorImages[1], 0, 0, 51, 25, GameCanvas.altGraphics);
            GameBase.drawClippedFlipped(90, 255, roulette.cursorImages[1], 0, 25, 51, 25, 3, GameCanvas.altGraphics);
        }

        // Clipped slices of images[0] and images[1] are placed in the outside columns; each
        // drawImage is shifted so the wanted part of the strip falls inside its clip.
        GameCanvas.altGraphics.setClip(GameCanvas.centerX - 73, GameCanvas.centerY - 77, 7, 18);
        GameCanvas.altGraphics.drawImage(roulette.images[0], GameCanvas.centerX - 73, GameCanvas.centerY - 77, 20);
        GameCanvas.altGraphics.setClip(GameCanvas.centerX - 73, GameCanvas.centerY - 77 + 24, 7, 16);
        GameCanvas.altGraphics.drawImage(roulette.images[0], GameCanvas.centerX - 73, GameCanvas.centerY - 77 + 4, 20);
        GameCanvas.altGraphics.setClip(GameCanvas.centerX - 73, GameCanvas.centerY + 22, 7, 11);
        GameCanvas.altGraphics.drawImage(roulette.images[0], GameCanvas.centerX - 73, GameCanvas.centerY + 22 - 38, 20);
        GameCanvas.altGraphics.setClip(GameCanvas.centerX - 73, GameCanvas.centerY + 40, 7, 23);
        GameCanvas.altGraphics.drawImage(roulette.images[0], GameCanvas.centerX - 73, GameCanvas.centerY + 22 - 38 + 6, 20);
        GameCanvas.altGraphics.setClip(GameCanvas.centerX - 58, GameCanvas.centerY - 70, 7, 25);
        GameCanvas.altGraphics.drawImage(roulette.images[1], GameCanvas.centerX - 58, GameCanvas.centerY - 70, 20);
        GameCanvas.altGraphics.setClip(GameCanvas.centerX - 58, GameCanvas.centerY - 24, 7, 30);
        GameCanvas.altGraphics.drawImage(roulette.images[1], GameCanvas.centerX - 58, GameCanvas.centerY - 21 - 30, 20);
        GameCanvas.altGraphics.setClip(GameCanvas.centerX - 58, GameCanvas.centerY + 26, 7, 30);
        GameCanvas.altGraphics.drawImage(roulette.images[1], GameCanvas.centerX - 58, GameCanvas.centerY + 26 - 59, 20);
        GameCanvas.altGraphics.setClip(GameCanvas.centerX - 120, GameCanvas.centerY - 160, GameCanvas.centerX + 120, GameCanvas.centerY + 160);
        // Anchors 17 (TOP|HCENTER) and 33 (BOTTOM|HCENTER) pin sprites[5] and sprites[6] to the
        // top and bottom centre of the screen.
        GameCanvas.altGraphics.drawImage(roulette.sprites[5], GameCanvas.centerX, 0, 17);
        GameCanvas.altGraphics.drawImage(roulette.sprites[6], GameCanvas.centerX, GameCanvas.screenHeight, 33);

        // images[2] is drawn once under each number column, inside the column-bet row.
        for(i = 0; i < 3; ++i) {
            GameCanvas.altGraphics.drawImage(roulette.images[2], GameCanvas.centerX - 40 + i * 19, GameCanvas.centerY + 67, 20);
        }

        for(i = 0; i < 12; ++i) {
            for(int j = 0; j < 3; ++j) {
                // Two-digit numbers are drawn 2 px further right than one-digit ones.
                if (roulette.numberGrid[i][j] < 10) {
                    roulette.drawNumber(roulette.numberGrid[i][j], GameCanvas.centerX - 55 + j * 19 + 24, GameCanvas.centerY + 55 + i * 12 - 132, 3, 5, roulette.images[3], GameCanvas.altGraphics);
                } else {
                    roulette.drawNumber(roulette.numberGrid[i][j], GameCanvas.centerX - 55 + j * 19 + 26, GameCanvas.centerY + 55 + i * 12 - 132, 3, 5, roulette.images[3], GameCanvas.altGraphics);
                }
            }
        }

        roulette.drawNumber(0L, GameCanvas.centerX - 14, GameCanvas.centerY - 91, 3, 5, roulette.images[3], GameCanvas.altGraphics);
        // Each new round starts in phase 0, where drawPanel shows the intro message.
        this.states[1] = 0;
        int n;
        // Only the first call positions the reels: the random value goes to lastResult, and the
        // loop then sets the reels to indices 0..4.
        if (this.initialized == 0) {
            n = this.randomNumber();
            this.lastResult = n;
            this.reelPositions[0] = n;

            for(n = 0; n < this.reelPositions.length; ++n) {
                this.reelPositions[n] = n;
            }

            this.initialized = 1;
        }

        // All chip counts are cleared here; betPlaced, lastBet and betMade are cleared when the
        // spin starts instead.
        for(n = 0; n < 13; ++n) {
            for(i = 0; i < 3; ++i) {
                this.straightBets[n][i] = 0;
            }
        }

        for(n = 0; n < 7; ++n) {
            for(i = 0; i < 3; ++i) {
                this.dozenBets[n][i] = 0;
            }
        }

        this.winningNumber = this.randomNumber();
        // A balance under 1,000,000 sets states[0] to 1, so phase 0 shows textLowBalance and
        // confirm leads to the leave prompt.
        if (GameBase.canvas.scores[0] < 1000000L) {
            this.states[0] = 1;
        }

        GameBase.state = 70;
    }

    /**
     * Paints every non-empty chip stack onto altGraphics, each raised 2 px per chip so taller
     * stacks stand higher; for example 3 chips draw 6 px above the cell.
     */
    private void drawChips() {
        int col;
        int row;
        for(row = 0; row < 13; ++row) {
            for(col = 0; col < 3; ++col) {
                if (this.straightBets[row][col] > 0) {
                    GameBase.drawClipped(GameCanvas.centerX - 40 + col * (7 + 12), GameCanvas.centerY - 81 + row * 12 - (this.straightBets[row][col] << 1), this.sprites[2], 0, 0, 16, 15, GameCanvas.altGraphics);
                }
            }
        }

        for(row = 0; row < 7; ++row) {
            for(col = 0; col < 3; ++col) {
                if (this.dozenBets[row][col] > 0) {
                    // Zero chips ([0][2]) are painted only while the cursor is on the zero row,
                    // and outside-column chips only while it is off it. Earlier paints stay
                    // because this class repaints the surface only in openTable.
                    if (col > 1 && GameCanvas.animStates[2] == 0) {
                        GameBase.drawClipped(GameCanvas.centerX - 22, GameCanvas.centerY - 96 - (this.dozenBets[row][col] << 1), this.sprites[2], 0, 0, 16, 15, GameCanvas.altGraphics);
                    }

                    // Even-money stacks step 23 px per field and dozen stacks 49 px per dozen.
                    if (col == 0 && GameCanvas.animStates[2] > 0) {
                        GameBase.drawClipped(GameCanvas.centerX - 69 - 9, GameCanvas.centerY - 71 + row * (12 + 11) - 25 - (this.dozenBets[row][col] << 1), this.sprites[2], 0, 0, 16, 15, GameCanvas.altGraphics);
                    }

                    if (col == 1 && GameCanvas.animStates[2] > 0) {
                        GameBase.drawClipped(GameCanvas.centerX - 52 - 9, GameCanvas.centerY - 71 - 17 + row * 49 - 25 - (this.dozenBets[row][col] << 1), this.sprites[2], 0, 0, 16, 15, GameCanvas.altGraphics);
                    }
                }
            }
        }

    }

    /**
     * Draws the reel box on the screen graphics each frame, advances the reels while spinning,
     * shows the phase message or the result box, and then calls flushFrame.
     */
    private void drawPanel() {
        GameCanvas.graphics.setColor(22, 22, 22);
        GameCanvas.graphics.fillRect(GameCanvas.centerX + 22, GameCanvas.centerY - 80, 59, 53);
        GameCanvas.graphics.setColor(253, 235, 173);
        GameCanvas.graphics.drawRect(GameCanvas.centerX + 21, GameCanvas.centerY - 80, 60, 96);

        int i;
        // Five reel cells, 12 px wide, separated by vertical dividers.
        for(i = 0; i < 5; ++i) {
            GameCanvas.graphics.drawLine(GameCanvas.centerX + 21 + i * 12, GameCanvas.centerY - 80, GameCanvas.centerX + 21 + i * 12, GameCanvas.centerY - 50);
        }

        GameCanvas.graphics.drawLine(GameCanvas.centerX + 21, GameCanvas.centerY - 80 + 16, GameCanvas.centerX + 81, GameCanvas.centerY - 80 + 16);
        GameCanvas.graphics.drawLine(GameCanvas.centerX + 21, GameCanvas.centerY - 80 + 32, GameCanvas.centerX + 81, GameCanvas.centerY - 80 + 32);
        GameCanvas.graphics.drawLine(GameCanvas.centerX + 21, GameCanvas.centerY - 80 + 54, GameCanvas.centerX + 81, GameCanvas.centerY - 80 + 54);
        // The clip keeps the reel fills inside the box.
        GameCanvas.graphics.setClip(GameCanvas.centerX + 23, GameCanvas.centerY - 82, 51, 67);
        // Reels advance once per drawPanel call while states[1] is 2; the stop test in render reads
        // reelPositions[1] after this increment of the previous frame.
        if (this.states[1] == 2) {
            // advance every reel while spinning
            if (++this.reelPositions[0] > 36) {
                this.reelPositions[0] = 0;
            }

            if (++this.reelPositions[1] > 36) {
                this.reelPositions[1] = 0;
            }

            if (++this.reelPositions[2] > 36) {
                this.reelPositions[2] = 0;
            }

            if (++this.reelPositions[3] > 36) {
                this.reelPositions[3] = 0;
            }

            if (++this.reelPositions[4] > 36) {
                this.reelPositions[4] = 0;
            }
        }

        int j;
        // Each reel shows wheelOrder at its index, on red for red numbers and green for 0; other
        // numbers stay on the dark box fill.
        for(i = 0; i < 5; ++i) {
            for(j = 0; j < 19; ++j) {
                if (this.redNumbers[j] == this.wheelOrder[this.reelPositions[i]]) {
                    GameCanvas.graphics.setColor(255, 0, 0);
                    GameCanvas.graphics.fillRect(GameCanvas.centerX + 22 + i * 11 + i, GameCanvas.centerY - 79, 11, 15);
                } else if (this.wheelOrder[this.reelPositions[i]] == 0) {
                    GameCanvas.graphics.setColor(0, 255, 0);
                    GameCanvas.graphics.fillRect(GameCanvas.centerX + 22 + i * 11 + i, GameCanvas.centerY - 79, 11, 15);
                }
            }

            GameCanvas.graphics.setColor(255, 255, 255);
            this.drawNumber(this.wheelOrder[this.reelPositions[i]], GameCanvas.centerX + 30 + i * 12, GameCanvas.centerY - 74, 3, 5, this.images[3], GameCanvas.graphics);
        }

        GameCanvas.graphics.setClip(GameCanvas.centerX - 88, GameCanvas.centerY - 101, GameCanvas.centerX + 88, GameCanvas.centerY + 101);
        // Three wheel images cycle with reel 0; for example index 7 gives 7 % 3 = 1, which draws
        // images[5].
        GameCanvas.graphics.drawImage(this.images[4 + this.reelPositions[0] % 3], GameCanvas.centerX + 22, GameCanvas.centerY - 24, 20);
        // The result number is only drawn once the round has reached the result phase (states[1] 4
        // or above).
        if (this.states[1] > 3) {
            this.lastResult = this.winningNumber;
            GameCanvas.drawOutlinedText(Integer.toString(this.lastResult), GameCanvas.centerX + 46, GameCanvas.centerY - 43, 16771245, 0);
        }

        // The phase 0 message follows states[0]: 0 welcome, 1 low balance, 2 leave prompt.
        if (this.states[1] == 0) {
            if (this.states[0] == 0) {
                this.drawMessage(Config.textWelcome, 1, this.sprites[1]);
            } else if (this.states[0] == 1) {
                this.drawMessage(Config.textLowBalance, 0, this.sprites[1]);
            } else if (this.states[0] == 2) {
                this.drawMessage(Config.textLeaveTable, 0, this.sprites[1]);
            }

            GameCanvas.drawBottomLeft();
        } else if (this.states[1] == 3) {
            // states[2] counts frames of the ball marker sliding left 12 pixels per step; after
            // five steps the worker is run once and the counter restarts.
            if (++this.states[2] > 4) {
                this.states[2] = 0;
                GameCanvas.worker.run();
            } else {
                GameCanvas.graphics.drawImage(this.images[10], GameCanvas.centerX + 75 - this.states[2] * 12, GameCanvas.centerY - 71 + 12, 20);
            }
        } else if (this.states[1] == 4 && this.states[2] < 10) {
            GameCanvas.graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            if (this.pendingWin > 0) {
                if (this.states[2] == 0) {
                    GameCanvas.playSound(36);
                }

                // While states[2] is 0..4 the dealer's line shows with sprites[1], later the
                // player's line with sprites[4]; a limits[1] above 0 selects the Alt texts.
                if (this.states[2] < 5) {
                    if (GameBase.canvas.limits[1] > 0) {
                        // The text key is offset by variant times 8 plus states[5]; (states[5] << 1)
                        // / 2 equals states[5], so the offset ranges 0..3 within each variant block
                        // of 8.
                        this.drawMessage(Config.textDealerCommentAlt + (GameCanvas.variant << 3) + (this.states[5] << 1) / 2, 1, this.sprites[1]);
                    } else {
                        this.drawMessage(Config.textDealerComment + (GameCanvas.variant << 3) + (this.states[5] << 1) / 2, 1, this.sprites[1]);
                    }
                } else if (GameBase.canvas.limits[1] > 0) {
                    this.drawMessage(Config.textPlayerCommentAlt + (GameCanvas.variant << 3) + (this.states[5] << 1) / 2, 1, this.sprites[4]);
                } else {
                    this.drawMessage(Config.textPlayerComment + (GameCanvas.variant << 3) + (this.states[5] << 1) / 2, 1, this.sprites[4]);
                }

                // The win banner switches between the two 32 px halves of images[8] on every
                // frame.
                GameBase.drawClipped(GameCanvas.centerX - 45, GameCanvas.centerY - 25 - 40, this.images[8], 0, 32 * (this.states[2] % 2), 86, 32, GameCanvas.graphics);
            } else {
                // A round with no winnings increments viewCount[0] once and shows images[9]
                // instead of the banner.
                if (this.states[2] == 0) {
                    GameBase.canvas.viewCount[0]++;
                    GameCanvas.playSound(37);
                }

                if (this.states[2] < 5) {
                    if (GameBase.canvas.limits[1] > 0) {
                        this.drawMessage(Config.textDealerCommentAlt + (GameCanvas.variant << 3) + (this.states[5] << 1) / 2, 1, this.sprites[1]);
                    } else {
                        this.drawMessage(Config.textDealerComment + (GameCanvas.variant << 3) + (this.states[5] << 1) / 2, 1, this.sprites[1]);
                    }
                } else if (GameBase.canvas.limits[1] > 0) {
                    this.drawMessage(Config.textPlayerCommentAlt + (GameCanvas.variant << 3) + (this.states[5] << 1) / 2, 3, this.sprites[4]);
                } else {
                    this.drawMessage(Config.textPlayerComment + (GameCanvas.variant << 3) + (this.states[5] << 1) / 2, 3, this.sprites[4]);
                }

                GameCanvas.graphics.drawImage(this.images[9], GameCanvas.centerX, GameCanvas.centerY - 25 - 13, 3);
            }

            GameCanvas.graphics.drawImage(this.images[10], GameCanvas.centerX + 36, GameCanvas.centerY - 71 + 12 - 50, 20);
            this.drawGradientBands(GameCanvas.centerX - 36, GameCanvas.centerY - 23 - 6, 73, 46, 4);
            drawBorderedBox(GameCanvas.centerX - 36 + 6, GameCanvas.centerY - 23 + 2, 61, 34, 1);
            GameCanvas.drawTableText(Config.textWinnings, GameCanvas.centerX - 16 - 3, GameCanvas.centerY - 19, 15, 1, 1);
            // Shows pendingWin times betUnit, computed as a long, formatted by formatWithCommas
            // and followed by $; for example 51 units at 100,000 give 5100000.
            TextRenderer.drawText(GameCanvas.graphics, GameCanvas.centerX + 30, GameCanvas.centerY - 1, this.formatWithCommas(this.pendingWin * this.betUnit) + "$", 2, 1);
        }

        this.flushFrame();
    }

    /**
     * Returns a value in 0..36, each of the wheel's 37 numbers as likely.
     */
    private int randomNumber() {
        // >>> 1 clears the sign bit, so the remainder is never negative and stays within 0..36.
        return (this.random.nextInt() >>> 1) % 37;
    }
}
