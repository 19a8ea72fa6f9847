/*
 * Runs one four-seat, seven-card poker table on the fields inherited from GameBase. render()
 * drives it every frame, and the key and pointer handlers mostly change shared fields. A hand
 * moves through numbered states: -1 loads images step by step, 22 is the start screen, 23 animates
 * the antes, 24 deals one card per seat per street, 25 lets the player pick the card to expose, 26
 * runs betting through chooseAiAction and applyAction, 27 reveals the last card, and 28 shows the
 * results that finishRound works out. States 998 and 999 finish betting and dealing without
 * animation once the player has folded, and 9 and 29 redraw a remembered state under a side panel
 * or pause overlay. The roundCounters slots serve as per-state frame and step counters, and street
 * indexes both the card being dealt and the betting round.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Fields such as seats, roundCounters, cardImages, street, dealer, pot and currentBet come from
 * GameBase; state, menuChoice and slideDone are written from the static helpers below, so they are
 * static fields there.
 */
public final class GamePoker extends GameBase {
    /**
     * The chip step used for antes, bets and the minimum raise. It is set from the room when
     * the game is built: 100 when GameCanvas.variant is 0, otherwise 10000.
     */
    private static long chipUnit = 0L;


    /**
     * Builds the game in the loading state: setLoadMode(5) resets the loader and leaves state at
     * -1, so the following render frames load the card sheets and portraits and finally call
     * dealRound. Exceptions thrown here are caught and ignored.
     */
    public GamePoker() {
        state = -1;
        try {
            setScreen(10);
            setLoadMode(5);
            chipUnit = GameCanvas.variant == 0 ? 100 : 10000L;
        } catch (Exception exception) {

        }
    }

    private void dealRound() {
        // roundCounters[2] is reused in this method as the seat whose portrait speaks next; zero
        // means the player's own seat.
        roundCounters[2] = 0;
        partialRank = 0;
        // subState 2 ends the session: load mode 10 unloads the images, saves and switches the
        // canvas to scene 2 over the next frames, so nothing is dealt here.
        if (subState == 2) {
            GameCanvas.speechFrame = 0;
            setLoadMode(10);
            GameCanvas.showMessage(Texts.gameName);
            return;
        }
        if (subState == 1) {
            try {
                // Opponent seats 1 to 3 each need a character sheet in cardImages[i]; only slots
                // that are null are loaded again, from the nc set keyed by playerIndex for variant
                // 0 or the rc set keyed by playerIndex minus 5 for variant 1.
                for (int i = 1; i < 4; i++) {
                    if (cardImages[i] == null) {
                        if (GameCanvas.variant == 0)
                            cardImages[i] = Image.createImage(new StringBuffer("/img/nc").append(seats[i].playerIndex).append(".png").toString());
                        else if (GameCanvas.variant == 1)
                            cardImages[i] = Image.createImage(new StringBuffer("/img/rc").append(seats[i].playerIndex - 5).append(".png").toString());
                        // The last seat whose sheet was reloaded becomes the speaker; if none were
                        // missing the value stays 0.
                        roundCounters[2] = i;
                    }
                }
                portrait = portraits[seats[roundCounters[2]].playerIndex];
                // speechType 12 with this portrait is the speech that drawStartMenu shows while
                // subState is 1 or 3.
                GameCanvas.speechType = 12;
            } catch (IOException ioexception) {} catch (Exception exception) {
            }
            // The save runs even when a sheet failed to load, since both catch blocks are empty.
            canvas.saveGame();
        } else if (subState == 0 && busy == 1) {
            subState = 3;
            try {
                // Math.abs of nextInt() % 3 gives 0, 1 or 2, so adding 1 picks an opponent seat;
                // for example nextInt() returning -7 gives -1, then 1, then seat 2.
                roundCounters[2] = Math.abs(random.nextInt() % 3) + 1;
                portrait = portraits[seats[roundCounters[2]].playerIndex];
                GameCanvas.speechType = 12;
                // loadGame runs after the speaker is chosen; any exception it throws is ignored
                // along with the rest of this block.
                canvas.loadGame();
            } catch (Exception exception1) {}
        }
        GameCanvas.showMessage(Texts.gameName);
        // The table artwork for the variant is repainted for the new hand; variants other than 0
        // and 1 skip it.
        if (GameCanvas.variant == 0)
            drawTableBackground();
        else if (GameCanvas.variant == 1)
            drawAltTableBackground();
        // Per-hand seat state is cleared before dealing, so folds, bets and action counts from the
        // previous hand cannot carry over; the stacks in canvas.scores are kept.
        for (int i = 0; i < 4; i++) {
            seats[i].folded = false;
            seats[i].bet = 0L;
            seats[i].actCount = 0;
        }
        // rankSeat and the rank helpers below read the cards that dealCards sets, so dealing must
        // come first.
        dealCards();
        // Every seat is ranked on all seven cards now, at deal time; the stored handRank and the
        // turn order built from it decide the showdown, even though the cards are revealed street
        // by street.
        for (int i = 0; i < 4; i++) {
            // The helpers compare neighbouring entries of sevenCards and treat slot 0 as the
            // highest, so they expect rankSeat to leave the seven cards grouped by rank in
            // descending order.
            rankSeat(i);
            Seat seat = seats[i];
            int seatIndex = i;
            GamePoker game = this;

            int rankIndex = seatIndex;
            GameBase self = this;

            int rank;
            // Straight-flush test first: rankFlush returns 108 for five of one suit and 111 for a
            // run of five in that suit, and a 111 headed by rank indices 12 and 11 is lifted to
            // 112. Example: five cards of one suit with indices 12, 11, 10, 9, 8 give 112, while a
            // wheel straight flush, whose bestFive[1] has index 0, stays 111.
            if ((rank = rankFlush(rankIndex)) == 111 && self.seats[rankIndex].bestFive[0] % 13 == 12 && self.seats[rankIndex].bestFive[1] % 13 == 11)
                rank = 112;
            int rankValue = rank;
            int handRank;
            // The remaining tests run in this fixed order and the first nonzero result is kept:
            // four of a kind 110, full house 109, straight 106 or 107, three of a kind 105, then
            // rankPairs, which always returns 102, 103 or 104.
            if (rank != 0)
                handRank = rankValue;
            else {
                int fourRank;
                if ((fourRank = game.rankFourOfKind(seatIndex)) != 0)
                    handRank = fourRank;
                else {
                    int fullRank;
                    if ((fullRank = game.rankFullHouse(seatIndex)) != 0)
                        handRank = fullRank;
                    else {
                        int straightRank;
                        if ((straightRank = game.rankStraight(seatIndex)) != 0)
                            handRank = straightRank;
                        else {
                            int threeRank;
                            if ((threeRank = game.rankThreeOfKind(seatIndex)) != 0)
                                handRank = threeRank;
                            else {
                                handRank = game.rankPairs(seatIndex);
                                int unusedRank = handRank;
                            }
                        }
                    }
                }
            }
            // handRank is the seat's final strength; assignTurnOrder, chooseAiAction,
            // drawBettingScreen and the results screen all read it.
            seat.handRank = handRank;
        }

        // Sorting by handRank now fixes seats[].order, which finishRound later uses to pick the
        // winner.
        assignTurnOrder();
        menuFlag = 0;
        // street 0 is the first card to deal; currentBet is the table total shown in the top bar
        // and prize the winner's take, both restarted for the new hand.
        street = 0;
        currentBet = 0L;
        prize = 0L;
        // State 22 is the start screen; the antes are taken only when the player starts the hand
        // from there.
        state = 22;
    }

    /**
     * Draws the start screen by subState: 0 shows the start button with a blinking prompt and,
     * when menuFlag is set, the side panel; 1 and 3 show the chosen opponent speaking, with the
     * second argument 0 for subState 1 and 1 for subState 3. Any exception while drawing ends the
     * frame without drawing the rest.
     */
    private void drawStartMenu() {
        GameCanvas.graphics.drawImage(GameCanvas.background, 0, 0, 20);
        try {
            if (subState == 0) {
                GameCanvas.graphics.drawImage(cardImages[7], GameCanvas.centerX, GameCanvas.centerY, 3);
                // The prompt is drawn only while frameTick2 is odd, which makes it blink as that
                // counter advances.
                if (GameCanvas.frameTick2 % 2L == 1L)
                    GameCanvas.drawText(Texts.pressStart, GameCanvas.centerX, GameCanvas.centerY - 2, 15, 0, 0);
                // With the side panel open the corner shows the menu key image; in state 22 fire
                // and the right soft key close the panel before they do anything else.
                if (menuFlag != 0) {
                    drawSeatPanel();
                    GameCanvas.graphics.drawImage(GameCanvas.menuKeyImage, GameCanvas.screenWidth, GameCanvas.screenHeight, 40);
                } else {
                    GameCanvas.graphics.drawImage(GameCanvas.backImage, GameCanvas.screenWidth, GameCanvas.screenHeight, 40);
                }
            } else if (subState == 1) {
                drawCharacterSpeech(roundCounters[2], 0);
                GameCanvas.graphics.drawImage(GameCanvas.backImage, GameCanvas.screenWidth, GameCanvas.screenHeight, 40);
            } else if (subState == 3)
                drawCharacterSpeech(roundCounters[2], 1);
        } catch (Exception exception) {
            return;
        }
    }

    /**
     * Opens the side panel over the current screen: the state is remembered in
     * GameCanvas.returnState, and state 9 then redraws that screen under the panel until a close
     * key or a centre tap restores it. Callers set menuFlag first to choose what the panel shows.
     */
    private static void pushMenuState() {
        GameCanvas.returnState = state;
        state = 9;
    }

    /**
     * Takes one chipUnit ante from every seat, starts each seat's chip flying toward a random spot
     * on the table and enters state 23 to animate it. Each landing spot has x from 70 to 169 and y
     * from 90 to 189, and the per-frame step is the distance from the seat's edge divided by 5.
     */
    private void prepareDealAnimation() {
        roundCounters[0] = 0;
        for (int i = 0; i < 4; i++) {
            startX[i] = Math.abs(random.nextInt() % 100) + 70;
            startY[i] = Math.abs(random.nextInt() % 100) + 90;
            // The ante goes into the seat's bet, which the pot split in finishRound reads, and
            // comes out of the stack of the player in that seat, found through playerIndex.
            seats[i].bet += chipUnit;
            canvas.scores[seats[i].playerIndex] -= chipUnit;
        }
        // Shifting by 2 multiplies by four, one ante per seat: with chipUnit 100 the table total
        // starts at 400.
        currentBet = chipUnit << 2;
        // Origins are the seat edges: seat 0 bottom centre, seat 1 left middle, seat 2 top centre,
        // seat 3 right middle. Integer division can leave a chip short, for example startX 153
        // from a centre of 120 gives step 6 and a last drawn x of 150, and the chip stamped at the
        // end is drawn at startX, so it moves the last pixels in one jump.
        stepX[0] = (startX[0] - GameCanvas.centerX) / 5;
        stepY[0] = (startY[0] - (GameCanvas.screenHeight - 20)) / 5;
        stepX[1] = (startX[1] - 20) / 5;
        stepY[1] = (startY[1] - GameCanvas.centerY) / 5;
        stepX[2] = (startX[2] - GameCanvas.centerX) / 5;
        stepY[2] = (startY[2] - 20) / 5;
        stepX[3] = (startX[3] - (GameCanvas.screenWidth - 20)) / 5;
        stepY[3] = (startY[3] - GameCanvas.centerY) / 5;
        // State 23 is set last so render starts animating only after every step value is ready.
        state = 23;
    }

    /**
     * Redraws the table each frame and moves the four ante chips out from their seats, with
     * roundCounters[0] as the frame number. Once it passes 5 the chips are stamped at their
     * landing spots and dealing begins.
     */
    private void animateDeal() {
        GameCanvas.graphics.drawImage(GameCanvas.background, 0, 0, 20);
        drawTable();
        // Each chip is the cell at row 0 of cardImages[14], the same row betTier 0 uses later,
        // drawn at origin plus step times frame.
        drawClipped(GameCanvas.centerX + stepX[0] * roundCounters[0], GameCanvas.screenHeight - 20 + stepY[0] * roundCounters[0], cardImages[14], 0, 0, 16, 15, GameCanvas.graphics);
        drawClipped(20 + stepX[1] * roundCounters[0], GameCanvas.centerY + stepY[1] * roundCounters[0], cardImages[14], 0, 0, 16, 15, GameCanvas.graphics);
        drawClipped(GameCanvas.centerX + stepX[2] * roundCounters[0], 20 + stepY[2] * roundCounters[0], cardImages[14], 0, 0, 16, 15, GameCanvas.graphics);
        drawClipped(GameCanvas.screenWidth - 20 + stepX[3] * roundCounters[0], GameCanvas.centerY + stepY[3] * roundCounters[0], cardImages[14], 0, 0, 16, 15, GameCanvas.graphics);
        // The counter advances only in state 23, so when this runs under the side panel or the
        // pause overlay the animation holds still.
        if (state == 23) {
            roundCounters[0]++;
        }
        // Positions 0 through 5 are each drawn once before the counter reaches 6 and the chips are
        // fixed in place.
        if (roundCounters[0] > 5) {
            for (int i = 0; i < 4; i++) {
                // Drawn into altGraphics so the chips stay in the background after the
                // animation ends.
                drawClipped(startX[i], startY[i], cardImages[14], 0, 0, 16, 15, GameCanvas.altGraphics);
            }
            // No case in render draws state 100; enterPlayState replaces it with 24 straight away.
            state = 100;
            enterPlayState();
        }
    }

    /**
     * Starts a dealing pass: roundCounters[0] is the frame within one seat's card and
     * roundCounters[1] the offset from dealer of the seat being dealt.
     */
    private void enterPlayState() {
        roundCounters[0] = 0;
        roundCounters[1] = 0;
        state = 24;
    }

    /**
     * Deals the current street one seat at a time, starting at dealer, two frames per seat: frame
     * 1 shows a card back leaving the centre toward the seat and frame 2 stamps the card into the
     * background. After all four seats street goes up, and the new value decides what follows: the
     * card choice after three cards, a betting round after each later card, and the slide-in
     * reveal for the last card if the player is still in.
     */
    private void playTurn() {
        // Seat is (dealer + offset) mod 4; with dealer 2 and offset 3 this is seat 1.
        int seatIndex = (dealer + roundCounters[1]) % 4;
        // A folded seat gets no card and no frames, so the offset moves on within the same call.
        if (seats[seatIndex].folded) {
            roundCounters[1]++;
            if (roundCounters[1] > 3) {
                street++;
                roundCounters[1] = 0;
                // On street 3 every seat holds three cards face down, so the player now picks
                // which one to expose.
                if (street == 3) {
                    enterCardChoice();
                    return;
                }
                // This test is true for streets 4 to 7. Street 7 opens the slide-in reveal only
                // when the player is still in; otherwise, and on streets 4 to 6, drawPlayerHand
                // starts betting at once.
                if (street > 3 && street < 7 || street == 7) {
                    if (street == 7) {
                        if (!seats[0].folded)
                            startSlideIn();
                        else
                            drawPlayerHand();
                    } else {
                        drawPlayerHand();
                    }
                }
            }
            return;
        }
        if (state == 24)
            roundCounters[0]++;
        // Second frame: the card is stamped into the background through altGraphics. Streets 0 to
        // 2 and street 6 go face down and streets 3 to 5 face up; the player's own first three
        // cards are turned up later by confirmSelectedCard and the last by drawSlideIn.
        if (roundCounters[0] == 2) {
            GameCanvas.playSound(16);
            if (street < 3)
                drawPlayedCard(seatIndex, 1);
            else if (street > 2 && street < 6)
                drawPlayedCard(seatIndex, 0);
            else if (street == 6)
                drawPlayedCard(seatIndex, 1);
            // Repainting the background erases the flying card while keeping the card just
            // stamped.
            GameCanvas.graphics.drawImage(GameCanvas.background, 0, 0, 20);
            drawTable();
            roundCounters[1]++;
            roundCounters[0] = 0;
            // Same street advance as in the folded-seat path above, run once the last seat's card
            // has landed.
            if (roundCounters[1] > 3) {
                street++;
                roundCounters[1] = 0;
                if (street == 3)
                    enterCardChoice();
                else if (street > 3 && street < 7)
                    drawPlayerHand();
                else if (street == 7)
                    if (!seats[0].folded)
                        startSlideIn();
                    else
                        drawPlayerHand();
            }
        } else if (roundCounters[0] == 1) {
            // First frame: a card back is drawn one step from the centre toward the seat; with
            // roundCounters[0] at 1 the offsets are (15, 30) for seat 0, (-30, 8) for seat 1,
            // (-15, -30) for seat 2 and (30, -8) for seat 3.
            GameCanvas.graphics.drawImage(GameCanvas.background, 0, 0, 20);
            drawTable();
            switch (seatIndex) {
            case 0:
                GameCanvas.graphics.drawImage(cardImages[15], GameCanvas.centerX + roundCounters[0] * 15, GameCanvas.centerY + roundCounters[0] * 30, 3);
                break;

            case 1:
                GameCanvas.graphics.drawImage(cardImages[15], GameCanvas.centerX - roundCounters[0] * 30, GameCanvas.centerY + (roundCounters[0] << 3), 3);
                break;

            case 2:
                GameCanvas.graphics.drawImage(cardImages[15], GameCanvas.centerX - roundCounters[0] * 15, GameCanvas.centerY - roundCounters[0] * 30, 3);
                break;

            case 3:
                GameCanvas.graphics.drawImage(cardImages[15], GameCanvas.centerX + roundCounters[0] * 30, GameCanvas.centerY - (roundCounters[0] << 3), 3);
                break;
            }
        }
        // The hint stays along the bottom for as long as the player has folded; drawBettingScreen
        // draws the same one.
        if (seats[0].folded) {
            GameCanvas.graphics.setColor(255, 255, 255);
            GameCanvas.drawText(Texts.foldedHint, 2, GameCanvas.screenHeight - 12, 15, 0, 1);
        }
    }

    /**
     * Stamps card number street of a seat into the background. A card value is suit times 13 plus
     * rank index: value / 13 + 10 picks one of the four suit sheets in cardImages[10] to [13] and
     * value % 13 the 38-pixel column, so value 27 uses cardImages[12] at x 38. faceDown 1 draws
     * the back from cardImages[15] instead. The static street field is the card index, so callers
     * that stamp other cards set street for the call.
     */
    private void drawPlayedCard(int seatIndex, int faceDown) {
        int imageIndex = seats[seatIndex].cards[street] / 13 + 10;
        int cardIndex = seats[seatIndex].cards[street] % 13;

        switch (seatIndex) {
        case 0:
            // Seat layouts: seat 0 is a row along the bottom from x 62 in 19-pixel steps, seat 1 a
            // column at the left from y 80 in 22-pixel steps, seat 2 a row along the top from x
            // 26, and seat 3 a column at the right edge from y 36.
            if (faceDown == 0)
                drawClipped(62 + 19 * street, GameCanvas.screenHeight - 49, cardImages[imageIndex], cardIndex * 38, 0, 38, 49, GameCanvas.altGraphics);
            else
                GameCanvas.altGraphics.drawImage(cardImages[15], 62 + 19 * street, GameCanvas.screenHeight - 49, 20);
            break;

        case 1:
            if (faceDown == 0)
                drawClipped(0, 80 + 22 * street, cardImages[imageIndex], cardIndex * 38, 0, 38, 49, GameCanvas.altGraphics);
            else
                GameCanvas.altGraphics.drawImage(cardImages[15], 0, 80 + 22 * street, 20);
            break;

        case 2:
            if (faceDown == 0)
                drawClipped(26 + 19 * street, 0, cardImages[imageIndex], cardIndex * 38, 0, 38, 49, GameCanvas.altGraphics);
            else
                GameCanvas.altGraphics.drawImage(cardImages[15], 26 + 19 * street, 0, 20);
            break;

        case 3:
            if (faceDown == 0)
                drawClipped(GameCanvas.screenWidth - 38, 36 + 22 * street, cardImages[imageIndex], cardIndex * 38, 0, 38, 49, GameCanvas.altGraphics);
            else
                GameCanvas.altGraphics.drawImage(cardImages[15], GameCanvas.screenWidth - 38, 36 + 22 * street, 20);
            break;
        }
    }

    /**
     * Enters state 25 with the middle card preselected; slideDone 0 lets the key and tap handlers
     * in state 25 accept input.
     */
    private static void enterCardChoice() {
        menuChoice = 1;
        slideDone = 0;
        state = 25;
    }

    /**
     * Shows the player's three down cards side by side, 60 pixels apart, with a yellow and a red
     * frame around the selected one; the outer frame's left edge is centerX - 82 + 60 *
     * menuChoice, so for choice 1 it sits 3 pixels left of the card at centerX - 19.
     */
    private void drawCardChoice() {
        GameCanvas.graphics.drawImage(GameCanvas.background, 0, 0, 20);
        drawTable();
        drawFrame(190, 78, 4);
        drawClipped(GameCanvas.centerX - 19 - 60, GameCanvas.centerY - 24 + 12, cardImages[seats[0].cards[0] / 13 + 10], 38 * (seats[0].cards[0] % 13), 0, 38, 49, GameCanvas.graphics);
        drawClipped(GameCanvas.centerX - 19, GameCanvas.centerY - 24 + 12, cardImages[seats[0].cards[1] / 13 + 10], 38 * (seats[0].cards[1] % 13), 0, 38, 49, GameCanvas.graphics);
        drawClipped(GameCanvas.centerX - 19 + 60, GameCanvas.centerY - 24 + 12, cardImages[seats[0].cards[2] / 13 + 10], 38 * (seats[0].cards[2] % 13), 0, 38, 49, GameCanvas.graphics);
        GameCanvas.graphics.setColor(255, 255, 0);
        GameCanvas.graphics.drawRect(GameCanvas.centerX - 82 + 60 * menuChoice, GameCanvas.centerY - 27 + 12, 43, 54);
        GameCanvas.graphics.setColor(255, 0, 0);
        GameCanvas.graphics.drawRect(GameCanvas.centerX - 81 + 60 * menuChoice, GameCanvas.centerY - 26 + 12, 41, 52);
    }

    /**
     * Moves the chosen card to slot 2 and records it in openCards[0], keeping the other two in
     * slots 0 and 1 in their old order: choice 0 turns [a, b, c] into [b, c, a], choice 1 into [a,
     * c, b], and choice 2 leaves it as is. Slot 2 is the card then stamped face up for every seat.
     */
    private void confirmSelectedCard() {
        if (menuChoice == 0) {
            seats[0].openCards[0] = seats[0].cards[0];
            seats[0].cards[0] = seats[0].cards[1];
            seats[0].cards[1] = seats[0].cards[2];
            seats[0].cards[2] = seats[0].openCards[0];
        } else if (menuChoice == 1) {
            seats[0].openCards[0] = seats[0].cards[1];
            seats[0].cards[1] = seats[0].cards[2];
            seats[0].cards[2] = seats[0].openCards[0];
        } else {
            seats[0].openCards[0] = seats[0].cards[2];
        }

        // Only the player's own first two cards are redrawn face up, at street positions 0 and 1;
        // the opponents' stay as backs.
        int imageA = seats[0].cards[0] / 13;
        int cardA = seats[0].cards[0] % 13;
        drawClipped(62, GameCanvas.screenHeight - 49, cardImages[imageA + 10], cardA * 38, 0, 38, 49, GameCanvas.altGraphics);

        int imageB = seats[0].cards[1] / 13;
        int cardB = seats[0].cards[1] % 13;
        drawClipped(81, GameCanvas.screenHeight - 49, cardImages[imageB + 10], cardB * 38, 0, 38, 49, GameCanvas.altGraphics);

        // With street set to 2 every seat's slot-2 card is stamped face up, so each seat now shows
        // one card.
        street = 2;
        for (int i = 0; i < 4; i++) {
            drawPlayedCard(i, 0);
        }

        // street 3 is the next card to deal; rankHands sets dealer to the seat showing the highest
        // card, so the fourth card is dealt from there.
        street = 3;
        rankHands();
        enterPlayState();
    }

    /**
     * Starts a betting round after a street is dealt: resets bet permissions, ranks the shown
     * cards again to choose who acts first, and redraws the player's row with the cards that make
     * the current hand at normal height and the others dropped by 5 pixels. It ends in state 26
     * with subRound 0, where render picks the first actor.
     */
    private void drawPlayerHand() {
        resetRoundState();
        rankHands();
        if (!seats[0].folded) {
            // Before the last street the highlight follows partialRank, set for the player by
            // rankDealtCards; on street 7 it uses the final handRank.
            rankDealtCards(0);
            GameBase self = this;
            int cardSet;
            if (street < 7)
                cardSet = partialRank;
            else
                cardSet = self.seats[0].handRank;
            // Rank 102 has no cards to pick out, so the row is left as stamped.
            if (cardSet != 102)
                try {
                    // The clip limits the repaint to the player's card strip, so the table art
                    // redrawn next covers only those cards.
                    GameCanvas.altGraphics.setClip(GameCanvas.centerX - 58, GameCanvas.centerY + 97, 154, 49);
                    if (GameCanvas.variant == 0)
                        self.drawTableBackground();
                    else
                        self.drawAltTableBackground();
                    // For each dealt card, how many shown entries are compared depends on the
                    // rank: two for 103, three for 105, four for 104 and 110, five for 106 to 109,
                    // 111 and 112; a card found among them is drawn at the row's normal height.
                    for (int i = 0; i < street; i++) {
                        int imageIndex,
                        cardIndex;
                        switch (cardSet) {
                        case 106:
                        case 107:
                        case 108:
                        case 109:
                        case 111:
                        case 112:
                            imageIndex = self.seats[0].cards[i] / 13 + 10;
                            cardIndex = self.seats[0].cards[i] % 13;
                            if (self.seats[0].cards[i] != self.seats[0].shown[0] && self.seats[0].cards[i] != self.seats[0].shown[1] && self.seats[0].cards[i] != self.seats[0].shown[2] && self.seats[0].cards[i] != self.seats[0].shown[3] && self.seats[0].cards[i] != self.seats[0].shown[4])
                                drawClipped(62 + i * 19, GameCanvas.screenHeight - 49 + 5, self.cardImages[imageIndex], cardIndex * 38, 0, 38, 49, GameCanvas.altGraphics);
                            else
                                drawClipped(62 + i * 19, GameCanvas.screenHeight - 49, self.cardImages[imageIndex], cardIndex * 38, 0, 38, 49, GameCanvas.altGraphics);
                            break;

                        case 103:
                            imageIndex = self.seats[0].cards[i] / 13 + 10;
                            cardIndex = self.seats[0].cards[i] % 13;
                            if (self.seats[0].cards[i] != self.seats[0].shown[0] && self.seats[0].cards[i] != self.seats[0].shown[1])
                                drawClipped(62 + i * 19, GameCanvas.screenHeight - 49 + 5, self.cardImages[imageIndex], cardIndex * 38, 0, 38, 49, GameCanvas.altGraphics);
                            else
                                drawClipped(62 + i * 19, GameCanvas.screenHeight - 49, self.cardImages[imageIndex], cardIndex * 38, 0, 38, 49, GameCanvas.altGraphics);
                            break;

                        case 104:
                            imageIndex = self.seats[0].cards[i] / 13 + 10;
                            cardIndex = self.seats[0].cards[i] % 13;
                            if (self.seats[0].cards[i] != self.seats[0].shown[0] && self.seats[0].cards[i] != self.seats[0].shown[1] && self.seats[0].cards[i] != self.seats[0].shown[2] && self.seats[0].cards[i] != self.seats[0].shown[3])
                                drawClipped(62 + i * 19, GameCanvas.screenHeight - 49 + 5, self.cardImages[imageIndex], cardIndex * 38, 0, 38, 49, GameCanvas.altGraphics);
                            else
                                drawClipped(62 + i * 19, GameCanvas.screenHeight - 49, self.cardImages[imageIndex], cardIndex * 38, 0, 38, 49, GameCanvas.altGraphics);
                            break;

                        case 105:
                            imageIndex = self.seats[0].cards[i] / 13 + 10;
                            cardIndex = self.seats[0].cards[i] % 13;
                            if (self.seats[0].cards[i] != self.seats[0].shown[0] && self.seats[0].cards[i] != self.seats[0].shown[1] && self.seats[0].cards[i] != self.seats[0].shown[2])
                                drawClipped(62 + i * 19, GameCanvas.screenHeight - 49 + 5, self.cardImages[imageIndex], cardIndex * 38, 0, 38, 49, GameCanvas.altGraphics);
                            else
                                drawClipped(62 + i * 19, GameCanvas.screenHeight - 49, self.cardImages[imageIndex], cardIndex * 38, 0, 38, 49, GameCanvas.altGraphics);
                            break;

                        case 110:
                            imageIndex = self.seats[0].cards[i] / 13 + 10;
                            cardIndex = self.seats[0].cards[i] % 13;
                            if (self.seats[0].cards[i] != self.seats[0].shown[0] && self.seats[0].cards[i] != self.seats[0].shown[1] && self.seats[0].cards[i] != self.seats[0].shown[2] && self.seats[0].cards[i] != self.seats[0].shown[3])
                                drawClipped(62 + i * 19, GameCanvas.screenHeight - 49 + 5, self.cardImages[imageIndex], cardIndex * 38, 0, 38, 49, GameCanvas.altGraphics);
                            else
                                drawClipped(62 + i * 19, GameCanvas.screenHeight - 49, self.cardImages[imageIndex], cardIndex * 38, 0, 38, 49, GameCanvas.altGraphics);
                            break;

                        default:
                            break;
                        }
                        System.gc();
                    }

                } catch (Exception exception) {
                    // If drawing fails, the exception text is written in red near the top-left
                    // corner of the background.
                    GameCanvas.altGraphics.setColor(255, 0, 0);
                    GameCanvas.altGraphics.drawString((new StringBuffer()).append(exception).toString(), 5, 5, 20);
                }
        }
        // Counters for the betting loop: roundCounters[2] counts the turns taken from dealer and
        // roundCounters[3] the frame of the action animation.
        subRound = 0;
        roundCounters[2] = 0;
        roundCounters[3] = 0;
        state = 26;
    }

    /**
     * Draws the number that goes with a hand label: the rank of shown[0], printed as index plus 2,
     * so index 0 shows 2 and index 12 shows 14. For opponents shown is first filled from bestFive;
     * the player's own shown is used as it is. Values 11 to 14 come from one glyph cell at column
     * (index + 1) * 7 of cardImages[6], so index 9 uses x 70, and smaller values go through
     * drawNumber.
     */
    private void drawCardSet(int x, int y, int cardSet, int seatIndex) {
        if (cardSet == 102)
            return;
        if (seatIndex != 0)
            for (int i = 0; i < 5; i++)
                seats[seatIndex].shown[i] = seats[seatIndex].bestFive[i];

        int imageIndex;
        int offset;
        // Suits 1 and 2, whose value / 13 + 10 is 11 or 12, use glyph row 0 and suits 0 and 3 use
        // row 10; the row is also kept in cardOffset.
        if ((imageIndex = seats[seatIndex].shown[0] / 13 + 10) != 11 && imageIndex != 12)
            offset = 10;
        else
            offset = 0;
        cardOffset = offset;
        switch (seats[seatIndex].shown[0] % 13 + 2) {
        case 11:
        case 12:
        case 13:
        case 14:
            drawClipped(x, y, cardImages[6], (seats[seatIndex].shown[0] % 13 + 1) * 7, offset, 7, 9, GameCanvas.graphics);
            break;

        default:
            drawNumber(seats[seatIndex].shown[0] % 13 + 2, x, y, 7, 9, cardImages[6], GameCanvas.graphics);
            break;
        }
    }

    /**
     * Draws state 26: the table, the player's hand label, and then either the action buttons in
     * subRound 1 or the animation of the latest action in subRound 2. subRound 10 means betting
     * has just ended and another state has taken over, so nothing is drawn.
     */
    private void drawBettingScreen() {
        Object nothing = null;
        if (subRound == 10)
            return;
        GameCanvas.graphics.drawImage(GameCanvas.background, 0, 0, 20);
        drawTable();
        if (!seats[0].folded) {
            int cardSet;
            if (street < 7)
                cardSet = partialRank;
            else
                cardSet = seats[0].handRank;
            // Label sheet cardImages[16] has 17-pixel rows, row n for rank 102 + n; rank 102 is
            // drawn alone at full width, while other ranks get the icon at y 187 plus the label
            // and the card number.
            if (cardSet == 102) {
                drawClipped(GameCanvas.centerX - 95 - 18, GameCanvas.screenHeight - 30 + 10, cardImages[16], 0, 17 * (cardSet - 102), cardImages[16].getWidth(), 17, GameCanvas.graphics);
            } else {
                drawClipped(GameCanvas.centerX - 95 - 18, GameCanvas.screenHeight - 30 + 10, cardImages[16], 0, 187, 18, 17, GameCanvas.graphics);
                drawClipped(GameCanvas.centerX - 95 - 18 + 18, GameCanvas.screenHeight - 30 + 10, cardImages[16], 3, 17 * (cardSet - 102), 64, 17, GameCanvas.graphics);
                drawCardSet(GameCanvas.centerX - 95 - 18 + 18 - 10, GameCanvas.screenHeight - 30 + 14, cardSet, 0);
            }
        }
        // Six buttons in a 3 by 2 grid, each a cell from cardImages[17] with its text from
        // cardImages[18]: the top row holds the two raise kinds and call, the bottom row bet,
        // check and fold. An enabled button uses the cell at y 0 and text column 50, a disabled
        // one y 25 and column 0; fold is always drawn enabled.
        if (subRound == 1) {
            drawFrame(162, 70, 4);
            drawClipped(GameCanvas.centerX - 25 - 52, GameCanvas.centerY - 16, cardImages[17], 0, 25 - 25 * seats[0].canRaise, 50, 25, GameCanvas.graphics);
            drawClipped(GameCanvas.centerX - 25, GameCanvas.centerY - 16, cardImages[17], 0, 25 - 25 * seats[0].canRaise, 50, 25, GameCanvas.graphics);
            drawClipped(GameCanvas.centerX + 25 + 2, GameCanvas.centerY - 16, cardImages[17], 0, 25 - 25 * seats[0].canCall, 50, 25, GameCanvas.graphics);
            drawClipped(GameCanvas.centerX - 25 - 52, GameCanvas.centerY - 16 + 27, cardImages[17], 0, 25 - 25 * seats[0].canBet, 50, 25, GameCanvas.graphics);
            drawClipped(GameCanvas.centerX - 25, GameCanvas.centerY - 16 + 27, cardImages[17], 0, 25 - 25 * seats[0].canCheck, 50, 25, GameCanvas.graphics);
            drawClipped(GameCanvas.centerX + 25 + 2, GameCanvas.centerY - 16 + 27, cardImages[17], 0, 0, 50, 25, GameCanvas.graphics);
            // The cursor is drawn on even counts of roundCounters[5], so it blinks; under the
            // pause overlay (state 29) it is neither drawn nor counted. Its cell is column
            // menuChoice % 3 and row menuChoice / 3, so choice 4 is the middle of the bottom row.
            if (state != 29 && ++roundCounters[5] % 2 == 0)
                drawClipped(GameCanvas.centerX - 25 - 52 + menuChoice % 3 * 52, GameCanvas.centerY - 17 + menuChoice / 3 * 27, cardImages[17], 0, 50, 50, 25, GameCanvas.graphics);
            drawClipped(GameCanvas.centerX - 25 - 52, GameCanvas.centerY - 16, cardImages[18], 0 + 50 * seats[0].canRaise, 0, 50, 23, GameCanvas.graphics);
            drawClipped(GameCanvas.centerX - 25, GameCanvas.centerY - 16, cardImages[18], 0 + 50 * seats[0].canRaise, 23, 50, 23, GameCanvas.graphics);
            drawClipped(GameCanvas.centerX + 25 + 2, GameCanvas.centerY - 16, cardImages[18], 0 + 50 * seats[0].canCall, 46, 50, 23, GameCanvas.graphics);
            drawClipped(GameCanvas.centerX - 25 - 52, GameCanvas.centerY - 16 + 27, cardImages[18], 0 + 50 * seats[0].canBet, 69, 50, 23, GameCanvas.graphics);
            drawClipped(GameCanvas.centerX - 25, GameCanvas.centerY - 16 + 27, cardImages[18], 0 + 50 * seats[0].canCheck, 92, 50, 23, GameCanvas.graphics);
            drawClipped(GameCanvas.centerX + 25 + 2, GameCanvas.centerY - 16 + 27, cardImages[18], 50, 115, 50, 23, GameCanvas.graphics);
        } else if (subRound == 2) {
            // roundCounters[3] is the animation frame; it advances only in state 26, so the
            // animation freezes under an overlay.
            if (state == 26)
                roundCounters[3]++;
            // Frame 1 sets up the animation once: the chip artwork by the size of pot, which holds
            // only the chips this action moved, a random landing spot, the action's sound, and the
            // step from the acting seat's edge.
            if (roundCounters[3] == 1) {
                // Tiers select chip rows 15 pixels apart: below 2000 tier 0, below 50000 tier 1,
                // below 700000 tier 2, below 10000000 tier 3, otherwise 4; a call of 60000 uses
                // tier 2.
                if (pot < 2000L)
                    betTier = 0;
                else if (pot < 50000L)
                    betTier = 1;
                else if (pot < 700000L)
                    betTier = 2;
                else if (pot < 10000000L)
                    betTier = 3;
                else
                    betTier = 4;
                startX[0] = Math.abs(random.nextInt() % 100) + 70;
                startY[0] = Math.abs(random.nextInt() % 100) + 90;
                switch (currentSeat) {
                case 0:
                    GameCanvas.playSound(lastAction);
                    stepX[0] = (startX[0] - (GameCanvas.centerX + 20)) / 5;
                    stepY[0] = (startY[0] - (GameCanvas.screenHeight - 20)) / 5;
                    break;

                case 1:
                    GameCanvas.playSound(lastAction);
                    stepX[1] = (startX[0] - 20) / 5;
                    stepY[1] = (startY[0] - GameCanvas.centerY) / 5;
                    break;

                case 2:
                    GameCanvas.playSound(lastAction);
                    stepX[2] = (startX[0] - GameCanvas.centerX) / 5;
                    stepY[2] = (startY[0] - 20) / 5;
                    break;

                case 3:
                    GameCanvas.playSound(lastAction);
                    stepX[3] = (startX[0] - (GameCanvas.screenWidth - 20)) / 5;
                    stepY[3] = (startY[0] - GameCanvas.centerY) / 5;
                    break;
                }
                // A fold turns the seat's dealt cards face down; the loop steps street from 0 up
                // to its saved value, so street ends where it started.
                if (lastAction == 5) {
                    int i = street;
                    for (street = 0; street < i; street++)
                        drawPlayedCard(currentSeat, 1);

                }
            }
            // Frames 1 to 4 show a badge at the acting seat with its portrait, the action label
            // from row 16 * lastAction of cardImages[5], the amount, and a chip flying toward the
            // landing spot.
            if (roundCounters[3] < 5) {
                String potText;
                // Amounts are drawn right to left in 7-pixel glyphs: the ones place is always
                // glyph 0 and place i is pot / 10^i % 10, so 2500 draws 0, 0, 5, 2. Raises are
                // rounded down to tens and bets are whole chip units.
                int length = (potText = Long.toString(pot)).length();
                long divisor = 10L;
                switch (currentSeat) {
                case 0:
                    drawGradientBands(GameCanvas.centerX + 10, GameCanvas.screenHeight - 50, 34, 34, 3);
                    drawClipped(GameCanvas.centerX + 14, GameCanvas.screenHeight - 46, cardImages[0], 0, 0, 28, 29, GameCanvas.graphics);
                    drawClipped(GameCanvas.centerX - 16 - 34, GameCanvas.screenHeight - 46, cardImages[4], 0, 0, 60, 27, GameCanvas.graphics);
                    drawClipped(GameCanvas.centerX - 8 - 34, GameCanvas.screenHeight - 42, cardImages[5], 0, 16 * lastAction, 44, 16, GameCanvas.graphics);
                    drawClipped(GameCanvas.centerX + 37, GameCanvas.screenHeight - 14, cardImages[6], 0, 0, 7, 9, GameCanvas.graphics);
                    for (int i = 1; i < length; i++) {
                        long digit;
                        long rem = (digit = pot / divisor) % 10L;
                        divisor *= 10L;
                        drawClipped(GameCanvas.centerX + 37 - i * 7, GameCanvas.screenHeight - 14, cardImages[6], (int)(7L * rem), 0, 7, 9, GameCanvas.graphics);
                    }

                    // No chip flies when the action moved nothing, as with the check button or a
                    // fold.
                    if (pot != 0L)
                        drawClipped(GameCanvas.centerX + stepX[0] * roundCounters[3] + 12, GameCanvas.screenHeight - 20 + stepY[0] * roundCounters[3], cardImages[14], 0, 15 * betTier, 16, 15, GameCanvas.graphics);
                    break;

                case 1:
                    // Seat 1's number is left-aligned from x 4, so its ones digit sits at 4 + 7 *
                    // (length - 1).
                    drawGradientBands(4, GameCanvas.centerY - 20, 34, 34, 3);
                    drawClipped(8, GameCanvas.centerY - 16, cardImages[1], 0, 0, 28, 29, GameCanvas.graphics);
                    drawClipped(38, GameCanvas.centerY - 16, cardImages[4], 60, 0, 60, 27, GameCanvas.graphics);
                    drawClipped(46, GameCanvas.centerY - 12, cardImages[5], 0, 16 * lastAction, 44, 16, GameCanvas.graphics);
                    drawClipped(4 + 7 * (length - 1), GameCanvas.centerY + 16, cardImages[6], 0, 0, 7, 9, GameCanvas.graphics);
                    for (int i = 1; i < length; i++) {
                        long digit;
                        long rem = (digit = pot / divisor) % 10L;
                        divisor *= 10L;
                        drawClipped(4 + 7 * (length - 1) - i * 7, GameCanvas.centerY + 16, cardImages[6], (int)(7L * rem), 0, 7, 9, GameCanvas.graphics);
                    }

                    if (pot != 0L)
                        drawClipped(12 + stepX[1] * roundCounters[3], GameCanvas.centerY + stepY[1] * roundCounters[3], cardImages[14], 0, 15 * betTier, 16, 15, GameCanvas.graphics);
                    break;

                case 2:
                    drawGradientBands(GameCanvas.centerX + 10, 4, 34, 34, 3);
                    drawClipped(GameCanvas.centerX + 14, 8, cardImages[2], 0, 0, 28, 29, GameCanvas.graphics);
                    drawClipped(GameCanvas.centerX - 16 - 34, 8, cardImages[4], 0, 0, 60, 27, GameCanvas.graphics);
                    drawClipped(GameCanvas.centerX - 8 - 34, 12, cardImages[5], 0, 16 * lastAction, 44, 16, GameCanvas.graphics);
                    drawClipped(GameCanvas.centerX + 37, 40, cardImages[6], 0, 0, 7, 9, GameCanvas.graphics);
                    for (int i = 1; i < length; i++) {
                        long digit;
                        long rem = (digit = pot / divisor) % 10L;
                        divisor *= 10L;
                        drawClipped(GameCanvas.centerX + 37 - i * 7, 40, cardImages[6], (int)(7L * rem), 0, 7, 9, GameCanvas.graphics);
                    }

                    if (pot != 0L)
                        drawClipped(GameCanvas.centerX + stepX[2] * roundCounters[3] - 12, 20 + stepY[2] * roundCounters[3], cardImages[14], 0, 15 * betTier, 16, 15, GameCanvas.graphics);
                    break;

                case 3:
                    drawGradientBands(GameCanvas.screenWidth - 42, GameCanvas.centerY - 24, 34, 34, 3);
                    drawClipped(GameCanvas.screenWidth - 38, GameCanvas.centerY - 20, cardImages[3], 0, 0, 28, 29, GameCanvas.graphics);
                    drawClipped(GameCanvas.screenWidth - 68 - 34, GameCanvas.centerY - 20, cardImages[4], 0, 0, 60, 27, GameCanvas.graphics);
                    drawClipped(GameCanvas.screenWidth - 60 - 34, GameCanvas.centerY - 16, cardImages[5], 0, 16 * lastAction, 44, 16, GameCanvas.graphics);
                    drawClipped(GameCanvas.screenWidth - 15, GameCanvas.centerY + 12, cardImages[6], 0, 0, 7, 9, GameCanvas.graphics);
                    for (int i = 1; i < length; i++) {
                        long digit;
                        long rem = (digit = pot / divisor) % 10L;
                        divisor *= 10L;
                        drawClipped(GameCanvas.screenWidth - 15 - i * 7, GameCanvas.centerY + 12, cardImages[6], (int)(7L * rem), 0, 7, 9, GameCanvas.graphics);
                    }

                    if (pot != 0L)
                        drawClipped(GameCanvas.screenWidth - 32 + stepX[3] * roundCounters[3], GameCanvas.centerY + stepY[3] * roundCounters[3], cardImages[14], 0, 15 * betTier, 16, 15, GameCanvas.graphics);
                    break;

                default:
                    break;
                }
            } else if (roundCounters[3] == 5 && pot != 0L) {
                // Frame 5 draws the chip at its landing spot both on screen and into the
                // background, so it stays after the animation.
                drawClipped(startX[0] - 12, startY[0], cardImages[14], 0, 15 * betTier, 16, 15, GameCanvas.graphics);
                drawClipped(startX[0] - 12, startY[0], cardImages[14], 0, 15 * betTier, 16, 15, GameCanvas.altGraphics);
            }
            // Frames 6 to 8 are a pause; after them a fold takes effect for the seat and subRound
            // 0 lets render pick the next actor.
            if (roundCounters[3] > 8) {
                if (lastAction == 5)
                    seats[currentSeat].folded = true;
                subRound = 0;
            }
        }
        if (seats[0].folded) {
            GameCanvas.graphics.setColor(255, 255, 255);
            GameCanvas.drawText(Texts.foldedHint, 2, GameCanvas.screenHeight - 12, 15, 0, 1);
        }
    }


    /**
     * Applies the player's chosen action to seat 0 and canvas.scores[0], then sets subRound 2 to
     * animate it. pot counts what this action moved, currentBet the table total, seats[].bet what
     * each seat has put in this hand and pending what a seat still owes. Action 5 changes nothing
     * here; the fold is set when its animation ends.
     */
    private void applyAction(int action) {
        // Action 0, the check button: every seat loses check and gains call, and the player cannot
        // raise again this round.
        if (action == 0) {
            for (int i = 0; i < 4; i++) {
                seats[i].canCheck = 0;
                seats[i].canCall = 1;
            }

            seats[0].canRaise = 0;
        } else if (action == 1) {
            // Action 1, the bet button: one chipUnit, after which every seat owes that much; the
            // player's own debt is cleared at the end.
            for (int i = 0; i < 4; i++) {
                seats[i].canCheck = 0;
                seats[i].canBet = 0;
                seats[i].canCall = 1;
                seats[i].pending = chipUnit;
            }

            // A bet larger than the stack is cut down to all-in.
            long amount = chipUnit > canvas.scores[0] ? canvas.scores[0] : chipUnit;
            currentBet += amount;
            seats[0].bet += amount;
            canvas.scores[0] -= amount;
            pot += amount;
        } else if (action == 2) {
            // Action 2, call: pays pending, or the whole stack when pending is larger.
            seats[0].canRaise = 0;
            if (seats[0].pending > canvas.scores[0]) {
                currentBet += canvas.scores[0];
                seats[0].bet += canvas.scores[0];
                pot += canvas.scores[0];
                canvas.scores[0] = 0L;
            } else {
                currentBet += seats[0].pending;
                canvas.scores[0] -= seats[0].pending;
                seats[0].bet += seats[0].pending;
                pot += seats[0].pending;
            }
        } else if (action == 4 || action == 3) {
            // Actions 3 and 4 first pay what is owed, then raise by a quarter or a half of the new
            // table total, rounded down to tens and capped at the stack. Example: currentBet 1234
            // with nothing owed and action 3 gives 1234 >> 2 = 308, rounded to 300.
            currentBet += seats[0].pending;
            canvas.scores[0] -= seats[0].pending;
            seats[0].bet += seats[0].pending;
            pot += seats[0].pending;
            long share;
            if (action == 4)
                share = currentBet >> 1;
            else
                share = currentBet >> 2;
            long quantity;
            long amount;
            if ((amount = (quantity = share / 10L) * 10L) > canvas.scores[0]) {
                amount = canvas.scores[0];
                canvas.scores[0] = 0L;
            } else {
                canvas.scores[0] -= amount;
            }
            currentBet += amount;
            seats[0].bet += amount;
            pot += amount;
            // Every seat now owes the raise on top of any earlier debt; raiseCount is read by the
            // opponents' plan 1, which folds once more than two raises were made.
            for (int i = 0; i < 4; i++) {
                seats[i].canCheck = 0;
                seats[i].canBet = 0;
                seats[i].canCall = 1;
                seats[i].pending += amount;
            }

            raiseCount++;
        }
        // Clearing the actor's own pending marks it as settled; render treats a live seat with
        // pending above 0 as still to act, so without this the player would owe their own raise.
        seats[0].pending = 0L;
        subRound = 2;
    }

    /**
     * Draws the two money bars: the top-left one shows currentBet, the table total, and the
     * bottom-right one the player's stack in canvas.scores[0]. Digits run right to left with the
     * ones place drawn as glyph 0 and an extra 3 pixels for every three places, so place 3 of the
     * total lands at x 141 - 21 - 3 - 20 = 97.
     */
    private void drawTable() {
        drawClipped(0, 60, cardImages[19], 0, 0, 130, 15, GameCanvas.graphics);
        drawClipped(GameCanvas.screenWidth - 130, 225, cardImages[19], 0, 15, 130, 15, GameCanvas.graphics);
        drawClipped(121, 63, numberImages[2], 0, 0, 7, 9, GameCanvas.graphics);
        drawClipped(GameCanvas.screenWidth - 8, 228, numberImages[2], 0, 0, 7, 9, GameCanvas.graphics);
        String potText;
        int length = (potText = Long.toString(currentBet)).length();
        long divisor = 10L;

        for (int i = 1; i < length; i++) {
            long digit;
            long rem = (digit = currentBet / divisor) % 10L;
            divisor *= 10L;
            drawClipped(141 - i * 7 - i / 3 * 3 - 20, 63, numberImages[2], (int)(rem * 7L), 0, 7, 9, GameCanvas.graphics);
        }

        String scoreText;
        int length1 = (scoreText = Long.toString(canvas.scores[0])).length();
        long divisor2 = 10L;

        for (int i = 1; i < length1; i++) {
            long digit;
            long rem = (digit = canvas.scores[0] / divisor2) % 10L;
            divisor2 *= 10L;
            drawClipped(GameCanvas.screenWidth - 8 - i * 7 - i / 3 * 3, 228, numberImages[2], (int)(rem * 7L), 0, 7, 9, GameCanvas.graphics);
        }

    }

    /**
     * Starts the reveal of the last card in state 27: roundCounters[3] is the y of the card back
     * covering it, starting at centerY - 20, roundCounters[1] counts frames after the reveal and
     * roundCounters[2] drives the blinking hint.
     */
    private void startSlideIn() {
        setScreen(27);
        slideDone = 0;
        roundCounters[3] = GameCanvas.centerY - 20;
        roundCounters[1] = 0;
        roundCounters[2] = 0;
        state = 27;
    }

    /**
     * Shows the player's seventh card with its back on top; the key and tap handlers push the back
     * down until it passes centerY, which sets slideDone. Seven counted frames later the card is
     * stamped face up in the player's row, the two reveal images are freed and the final betting
     * round begins.
     */
    private void drawSlideIn() {
        int imageIndex = seats[0].cards[6] / 13 + 10;
        int cardIndex = seats[0].cards[6] % 13;
        GameCanvas.graphics.drawImage(GameCanvas.background, 0, 0, 20);
        drawTable();
        drawClipped(GameCanvas.centerX - 19, GameCanvas.centerY - 20, cardImages[imageIndex], cardIndex * 38, 0, 38, 49, GameCanvas.graphics);
        GameCanvas.graphics.drawImage(cardImages[15], GameCanvas.centerX - 19, roundCounters[3], 20);
        GameCanvas.graphics.drawImage(tableImages[11], GameCanvas.centerX, GameCanvas.centerY - 35, 17);
        drawClipped(GameCanvas.centerX + 21, GameCanvas.centerY - 5, tableImages[10], 0, 0, 25, 27, GameCanvas.graphics);
        // The second cell of tableImages[10] is drawn over the first on odd frames, so the hint
        // blinks.
        if (roundCounters[2] % 2 == 1)
            drawClipped(GameCanvas.centerX + 21, GameCanvas.centerY - 5, tableImages[10], 25, 0, 25, 27, GameCanvas.graphics);
        if (state == 27)
            roundCounters[2]++;
        if (slideDone == 1) {
            if (state == 27)
                roundCounters[1]++;
            if (roundCounters[1] > 6) {
                // street 6 selects card slot 6 for the stamp, and 7 then marks all cards dealt
                // before drawPlayerHand opens betting.
                street = 6;
                drawPlayedCard(0, 0);
                street = 7;
                state = 100;
                tableImages[10] = null;
                tableImages[11] = null;
                System.gc();
                drawPlayerHand();
            }
        }
    }

    /**
     * Settles the hand: the winner is the unfolded seat with the lowest order from
     * assignTurnOrder, each player's win or loss is counted, the prize is worked out, the
     * opponents' cards are shown when two or more seats remain, and state 28 begins the results.
     * The winning seat is kept in roundCounters[0] and also becomes dealer for the next hand.
     */
    private void finishRound() {
        int found = 0;
        long carry = 0L;
        GameCanvas.applySpeed();
        setScreen(28);
        // Order values are tried from 0, the best, upward; the first unfolded seat holding that
        // order wins.
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                if (seats[j].order != i || seats[j].folded)
                    continue;
                found = 1;
                roundCounters[0] = j;
                break;
            }

            if (found == 1)
                break;
        }
        dealer = roundCounters[0];
        // Win and loss tallies are kept per player, through playerIndex, not per seat.
        for (int i = 0; i < 4; i++)
            if (i == roundCounters[0])
                canvas.wins[seats[i].playerIndex]++;
            else
                canvas.losses[seats[i].playerIndex]++;

        prize = 0L;
        // A winner with nothing left in its stack can win at most its own bet from each other
        // seat; anything bet above that is carry, handed to the best-ranked unfolded seat other
        // than the winner. Example: winner bet 300 and the others 500, 200 and 300, so prize is
        // 300 + 200 + 300 = 800 and carry is 200.
        if (canvas.scores[seats[roundCounters[0]].playerIndex] <= 0L) {
            for (int i = 0; i < 4; i++)
                if (i != roundCounters[0])
                    if (seats[i].bet > seats[roundCounters[0]].bet) {
                        carry += seats[i].bet - seats[roundCounters[0]].bet;
                        prize += seats[roundCounters[0]].bet;
                    } else {
                        prize += seats[i].bet;
                    }

            if (carry != 0L) {
                int placed = 0;
                for (int i = 1; i < 4; i++) {
                    for (int j = 0; j < 4; j++) {
                        if (seats[j].order != i || seats[j].folded || j == roundCounters[0])
                            continue;
                        canvas.scores[seats[j].playerIndex] += carry;
                        placed = 1;
                        break;
                    }

                    if (placed == 1)
                        break;
                }
            }
        } else {
            // Otherwise the winner takes every other seat's bet.
            prize = seats[0].bet + seats[1].bet + seats[2].bet + seats[3].bet - seats[roundCounters[0]].bet;
        }
        // roundCounters[4] becomes the number of seats still in; 1 means everyone else folded and
        // no cards are shown.
        roundCounters[4] = 0;
        for (int i = 0; i < 4; i++)
            if (!seats[i].folded)
                roundCounters[4]++;

        for (int i = 1; i < 4; i++)
            if (!seats[i].folded && roundCounters[4] >= 2) {
                // The street loop stamps all seven of that opponent's cards face up and leaves
                // street at 7.
                for (street = 0; street < 7; street++)
                    drawPlayedCard(i, 0);

            }

        // After a showdown the winner speaks by prize size, speech 0 below 1000000, 2 below
        // 10000000, else 4, and the results start in phase 0; when the others folded, speech 6 is
        // used and phase 1 starts at once.
        if (roundCounters[4] >= 2) {
            portrait = portraits[seats[roundCounters[0]].playerIndex];
            if (prize < 1000000L)
                GameCanvas.speechType = 0;
            else if (prize < 10000000L)
                GameCanvas.speechType = 2;
            else
                GameCanvas.speechType = 4;
            roundCounters[1] = 0;
        } else {
            portrait = portraits[seats[roundCounters[0]].playerIndex];
            GameCanvas.speechType = 6;
            roundCounters[1] = 1;
        }
        // The winner's own bet comes back on top of the prize.
        canvas.scores[seats[roundCounters[0]].playerIndex] += prize;
        canvas.scores[seats[roundCounters[0]].playerIndex] += seats[roundCounters[0]].bet;
        if (roundCounters[0] == 0)
            GameCanvas.playSound(36);
        else
            GameCanvas.playSound(37);
        // roundCounters[2] counts the frames of each results phase.
        roundCounters[2] = 0;
        state = 28;
    }

    /**
     * Draws the results by phase roundCounters[1]: 0 shows the winner's speech for 10 frames and
     * then a panel with the winner's portrait, hand label and best five cards; 1 shows each seat's
     * amount, the prize for the winner and the lost bet for the others; 2 marks the seats that ran
     * out of chips and lets one of them speak.
     */
    private void drawRoundSummary() {
        Object nothing = null;
        GameCanvas.graphics.drawImage(GameCanvas.background, 0, 0, 20);
        if (roundCounters[1] == 0) {
            if (roundCounters[2] >= 10) {
                drawFrame(120, 120, 4);
                GameCanvas.graphics.setColor(36, 109, 170);
                GameCanvas.graphics.fillRect(GameCanvas.centerX + 14 + 4 + 1 + 7, GameCanvas.centerY - 38 + 10 - 8 + 1, 29, 30);
                GameCanvas.graphics.setColor(0, 73, 85);
                GameCanvas.graphics.drawRect(GameCanvas.centerX + 13 + 4 + 1 + 7, GameCanvas.centerY - 39 + 10 - 8 + 1, 30, 31);
                GameCanvas.graphics.setColor(109, 182, 170);
                GameCanvas.graphics.drawLine(GameCanvas.centerX + 14 + 4 + 1 + 7, GameCanvas.centerY - 6 + 10 - 10, GameCanvas.centerX + 45 + 2, GameCanvas.centerY - 6 + 10 - 10);
                GameCanvas.graphics.drawLine(GameCanvas.centerX + 45 + 2, GameCanvas.centerY - 38 + 10 - 8 + 1, GameCanvas.centerX + 45 + 2, GameCanvas.centerY - 6 + 10 - 10);
                // cardImages[0] to [3] hold the four seats' portraits; the row at y 29 is drawn
                // here.
                drawClipped(GameCanvas.centerX + 15 + 11, GameCanvas.centerY - 37 + 10 - 8, cardImages[roundCounters[0]], 0, 29, 28, 29, GameCanvas.graphics);
                drawClipped(GameCanvas.centerX - 56, GameCanvas.centerY - 32 + 10 - 8, cardImages[16], 0, 187, 18, 17, GameCanvas.graphics);
                drawClipped(GameCanvas.centerX - 56 + 18, GameCanvas.centerY - 32 + 10 - 8, cardImages[16], 3, 17 * (seats[roundCounters[0]].handRank - 102), 64, 17, GameCanvas.graphics);
                drawCardSet(GameCanvas.centerX - 56 + 8, GameCanvas.centerY - 32 + 10 - 8 + 4, seats[roundCounters[0]].handRank, roundCounters[0]);
                // The winner's best five are drawn overlapping, 15 pixels apart.
                for (int i = 0; i < 5; i++) {
                    int imageIndex = seats[roundCounters[0]].bestFive[i] / 13 + 10;
                    int cardIndex = seats[roundCounters[0]].bestFive[i] % 13;
                    drawClipped(GameCanvas.centerX - 50 + i * 15, GameCanvas.centerY - 2 + 12, cardImages[imageIndex], cardIndex * 38, 0, 38, 49, GameCanvas.graphics);
                }

            } else {
                drawCharacterSpeech(roundCounters[0], 1);
            }
            // Counts only in state 28, so the speech waits while the pause or side menu is open.
            if (state == 28)
                roundCounters[2]++;
            return;
        }
        if (roundCounters[1] == 1) {
            // When the others folded the speech comes first, until frame 10; fire or a centre tap
            // jumps the count to 8.
            if (roundCounters[4] != 1 || roundCounters[2] >= 10) {
                // Hand labels appear only after a showdown and only for seats that did not fold.
                if (!seats[0].folded && roundCounters[4] >= 2) {
                    drawClipped(GameCanvas.centerX - 82, GameCanvas.screenHeight - 34, cardImages[16], 0, 187, 18, 17, GameCanvas.graphics);
                    drawClipped(GameCanvas.centerX - 82 + 18, GameCanvas.screenHeight - 34, cardImages[16], 3, 17 * (seats[0].handRank - 102), 64, 17, GameCanvas.graphics);
                    drawCardSet(GameCanvas.centerX - 19 + 17 - 72, GameCanvas.screenHeight - 30, seats[0].handRank, 0);
                }
                long amount;
                String amountText;
                // Each seat's panel shows the prize if that seat won, else the bet it lost, with
                // the winner's panel art from cardImages[9] and the others' from cardImages[8].
                if (roundCounters[0] == 0) {
                    amount = prize;
                    amountText = Long.toString(prize);
                } else {
                    amount = seats[0].bet;
                    amountText = Long.toString(seats[0].bet);
                }
                int length = amountText.length();
                drawClipped(0, GameCanvas.screenHeight - 37, roundCounters[0] == 0 ? cardImages[9] : cardImages[8], 0, 0, 39, 37, GameCanvas.graphics);
                int i;
                // The panel is length + 1 tiles of 8 pixels starting at x 39, closed by an end
                // tile at 39 + i * 8; for a four-digit amount the end tile sits at x 79.
                for (i = 0; i < length + 1; i++)
                    drawClipped(39 + 8 * (i + 1) - 8, 20 + GameCanvas.screenHeight - 37, roundCounters[0] == 0 ? cardImages[9] : cardImages[8], 9, 38, 8, 17, GameCanvas.graphics);

                drawClipped(39 + i * 8, 20 + GameCanvas.screenHeight - 37, roundCounters[0] == 0 ? cardImages[9] : cardImages[8], 18, 38, 8, 17, GameCanvas.graphics);
                long divisor = 10L;
                drawClipped(7 * (length - 1) - i / 3 * 3 + length + 10 + 41 + (length > 3 ? length / 3 : 0), GameCanvas.screenHeight - 14, cardImages[6], 0, 0, 7, 9, GameCanvas.graphics);
                int j;
                // Digits go right to left, with a 2-pixel separator glyph from column 98 after
                // every third place when more places follow, so 12000 prints as 12,000: places 1
                // and 2 are zeros, the mark goes left of place 2, then 2 and 1.
                for (j = 1; j < length; j++) {
                    long digit;
                    long rem = (digit = amount / divisor) % 10L;
                    divisor *= 10L;
                    drawClipped(7 * (length - 1) - j * 7 - j / 3 * 3 + 10 + 41 + (length > 3 ? length / 3 : 0), GameCanvas.screenHeight - 14, cardImages[6], (int)(7L * rem), 0, 7, 9, GameCanvas.graphics);
                    if (j < length - 1 && j % 3 == 2)
                        drawClipped(7 * (length - 1) - j * 7 - j / 3 * 3 + 10 + 41 - 2 + (length > 3 ? length / 3 : 0), GameCanvas.screenHeight - 12, cardImages[6], 98, 0, 2, 9, GameCanvas.graphics);
                }

                // A small mark from tableImages[10] sits before the number, row 0 for the winner
                // and row 8 for the others, and the seat's portrait uses row 1 for the winner and
                // row 2 for the others.
                drawClipped(42 - j / 3 * 3 + length / 3, GameCanvas.screenHeight - 14, tableImages[10], 0, roundCounters[0] == 0 ? 0 : 8, 8, 8, GameCanvas.graphics);
                drawClipped(GameCanvas.centerX + 14 + 30 - 162, GameCanvas.screenHeight - 46 - 15 + 28, cardImages[0], 0, (roundCounters[0] == 0 ? 1 : 2) * 30, 28, 29, GameCanvas.graphics);
                if (!seats[1].folded && roundCounters[4] >= 2) {
                    drawClipped(GameCanvas.centerX - 82, GameCanvas.centerY - 2 - 70 - 8, cardImages[16], 0, 187, 18, 17, GameCanvas.graphics);
                    drawClipped(GameCanvas.centerX - 82 + 18, GameCanvas.centerY - 2 - 70 - 8, cardImages[16], 3, 17 * (seats[1].handRank - 102), 64, 17, GameCanvas.graphics);
                    drawCardSet(GameCanvas.centerX - 19 + 17 - 72, GameCanvas.centerY - 76, seats[1].handRank, 1);
                }
                long amount2;
                String amountText2;
                if (roundCounters[0] == 1) {
                    amount2 = prize;
                    amountText2 = Long.toString(prize);
                } else {
                    amount2 = seats[1].bet;
                    amountText2 = Long.toString(seats[1].bet);
                }
                int length1 = amountText2.length();
                drawClipped(0, 80, roundCounters[0] == 1 ? cardImages[9] : cardImages[8], 0, 0, 39, 37, GameCanvas.graphics);
                int k;
                for (k = 0; k < length1 + 1; k++)
                    drawClipped(39 + 8 * (k + 1) - 8, 100, roundCounters[0] == 1 ? cardImages[9] : cardImages[8], 9, 38, 8, 17, GameCanvas.graphics);

                drawClipped(39 + k * 8, 100, roundCounters[0] == 1 ? cardImages[9] : cardImages[8], 18, 38, 8, 17, GameCanvas.graphics);
                long divisor2 = 10L;
                drawClipped(7 * (length1 - 1) - k / 3 * 3 + length1 + 10 + 41 + (length1 > 3 ? length1 / 3 : 0), GameCanvas.centerY + 16 - 73, cardImages[6], 0, 0, 7, 9, GameCanvas.graphics);
                int m;
                for (m = 1; m < length1; m++) {
                    long digit;
                    long rem = (digit = amount2 / divisor2) % 10L;
                    divisor2 *= 10L;
                    drawClipped(7 * (length1 - 1) - m * 7 - m / 3 * 3 + 10 + 41 + (length1 > 3 ? length1 / 3 : 0), GameCanvas.centerY + 16 - 73, cardImages[6], (int)(7L * rem), 0, 7, 9, GameCanvas.graphics);
                    if (m < length1 - 1 && m % 3 == 2)
                        drawClipped(7 * (length1 - 1) - m * 7 - m / 3 * 3 + 10 + 41 - 2 + (length1 > 3 ? length1 / 3 : 0), GameCanvas.centerY + 16 - 73, cardImages[6], 98, 0, 2, 9, GameCanvas.graphics);
                }

                drawClipped(42 - m / 3 * 3 + length1 / 3, GameCanvas.centerY + 16 - 73, tableImages[10], 0, roundCounters[0] == 1 ? 0 : 8, 8, 8, GameCanvas.graphics);
                drawClipped(3, GameCanvas.centerY - 16 - 20 - 40, cardImages[1], 0, (roundCounters[0] == 1 ? 1 : 2) * 30, 28, 29, GameCanvas.graphics);
                if (!seats[2].folded && roundCounters[4] >= 2) {
                    drawClipped(GameCanvas.centerX + 12 - 9, 2, cardImages[16], 0, 187, 18, 17, GameCanvas.graphics);
                    drawClipped(GameCanvas.centerX + 30 - 9, 2, cardImages[16], 3, 17 * (seats[2].handRank - 102), 64, 17, GameCanvas.graphics);
                    drawCardSet(GameCanvas.centerX + 22 - 9, 5, seats[2].handRank, 2);
                }
                long amount3;
                String amountText3;
                if (roundCounters[0] == 2) {
                    amount3 = prize;
                    amountText3 = Long.toString(prize);
                } else {
                    amount3 = seats[2].bet;
                    amountText3 = Long.toString(seats[2].bet);
                }
                int length2 = amountText3.length();
                // Seats 2 and 3 are right-aligned: their panels grow leftward from the right edge
                // and their digits start at screenWidth - 43.
                drawClipped(GameCanvas.screenWidth - 39, 0, roundCounters[0] == 2 ? cardImages[9] : cardImages[8], 39, 0, 40, 37, GameCanvas.graphics);
                int n;
                for (n = 0; n < length2 + 1; n++)
                    drawClipped(GameCanvas.screenWidth - 7 - 39 - n * 8, 20, roundCounters[0] == 2 ? cardImages[9] : cardImages[8], 9, 38, 8, 17, GameCanvas.graphics);

                drawClipped(GameCanvas.screenWidth - 15 - 39 - 8 * (n - 1), 20, roundCounters[0] == 2 ? cardImages[9] : cardImages[8], 0, 38, 8, 17, GameCanvas.graphics);
                long divisor3 = 10L;
                drawClipped(GameCanvas.screenWidth - 15 - 28, 23, cardImages[6], 0, 0, 7, 9, GameCanvas.graphics);
                int p;
                for (p = 1; p < length2; p++) {
                    long digit;
                    long rem = (digit = amount3 / divisor3) % 10L;
                    divisor3 *= 10L;
                    drawClipped(GameCanvas.screenWidth - 15 - p * 7 - p / 3 * 3 - 28, 23, cardImages[6], (int)(7L * rem), 0, 7, 9, GameCanvas.graphics);
                    if (p < length2 - 1 && p % 3 == 2)
                        drawClipped(GameCanvas.screenWidth - 15 - p * 7 - p / 3 * 3 - 28 - 2, 23, cardImages[6], 98, 0, 2, 9, GameCanvas.graphics);
                }

                drawClipped(GameCanvas.screenWidth - 17 - length2 * 7 - p / 3 * 3 - 28, 23, tableImages[10], 0, roundCounters[0] == 2 ? 0 : 8, 8, 8, GameCanvas.graphics);
                drawClipped(GameCanvas.centerX + 14 + 30 + 47, 4, cardImages[2], 0, (roundCounters[0] == 2 ? 1 : 2) * 30, 28, 29, GameCanvas.graphics);
                if (!seats[3].folded && roundCounters[4] >= 2) {
                    drawClipped(GameCanvas.centerX + 30 - 18 - 9, GameCanvas.centerY - 16 + 64, cardImages[16], 0, 187, 18, 17, GameCanvas.graphics);
                    drawClipped(GameCanvas.centerX + 30 - 9, GameCanvas.centerY - 16 + 64, cardImages[16], 3, 17 * (seats[3].handRank - 102), 64, 17, GameCanvas.graphics);
                    drawCardSet(GameCanvas.centerX + 22 - 9, GameCanvas.centerY - 16 + 64 + 4 - 1, seats[3].handRank, 3);
                }
                long amount4;
                String amountText4;
                if (roundCounters[0] == 3) {
                    amount4 = prize;
                    amountText4 = Long.toString(prize);
                } else {
                    amount4 = seats[3].bet;
                    amountText4 = Long.toString(seats[3].bet);
                }
                int length3 = amountText4.length();
                drawClipped(GameCanvas.screenWidth - 39, GameCanvas.screenHeight - 37 - 64 - 15, roundCounters[0] == 3 ? cardImages[9] : cardImages[8], 39, 0, 40, 37, GameCanvas.graphics);
                int q;
                for (q = 0; q < length3 + 1; q++)
                    drawClipped(GameCanvas.screenWidth - 7 - 39 - q * 8, GameCanvas.screenHeight - 37 + 20 - 64 - 15, roundCounters[0] == 3 ? cardImages[9] : cardImages[8], 9, 38, 8, 17, GameCanvas.graphics);

                drawClipped(GameCanvas.screenWidth - 15 - 39 - 8 * (q - 1), GameCanvas.screenHeight - 37 + 20 - 64 - 15, roundCounters[0] == 3 ? cardImages[9] : cardImages[8], 0, 38, 8, 17, GameCanvas.graphics);
                long divisor4 = 10L;
                drawClipped(GameCanvas.screenWidth - 15 - 28, GameCanvas.centerY + 2 + 65, cardImages[6], 0, 0, 7, 9, GameCanvas.graphics);
                int r;
                for (r = 1; r < length3; r++) {
                    long digit;
                    long rem = (digit = amount4 / divisor4) % 10L;
                    divisor4 *= 10L;
                    drawClipped(GameCanvas.screenWidth - 15 - r * 7 - r / 3 * 3 - 28, GameCanvas.centerY + 2 + 65, cardImages[6], (int)(7L * rem), 0, 7, 9, GameCanvas.graphics);
                    if (r < length3 - 1 && r % 3 == 2)
                        drawClipped(GameCanvas.screenWidth - 15 - r * 7 - r / 3 * 3 - 28 - 2, GameCanvas.centerY + 2 + 65, cardImages[6], 98, 0, 2, 9, GameCanvas.graphics);
                }

                drawClipped(GameCanvas.screenWidth - 17 - length3 * 7 - r / 3 * 3 - 28, GameCanvas.centerY + 2 + 65, tableImages[10], 0, roundCounters[0] == 3 ? 0 : 8, 8, 8, GameCanvas.graphics);
                drawClipped(GameCanvas.screenWidth - 38 + 8, GameCanvas.centerY - 20 - 32 + 100, cardImages[3], 0, (roundCounters[0] == 3 ? 1 : 2) * 30, 28, 29, GameCanvas.graphics);
                return;
            }
            drawCharacterSpeech(roundCounters[0], 1);
        } else {
            // Phase 2: seats whose stack is 0 or less get an overlay from tableImages[11], its
            // first cell for frames 0 to 3 and its second for 4 to 6; at frame 6 the first such
            // seat's portrait is chosen with speech 8, and from frame 7 that seat speaks.
            if (roundCounters[1] != 2)
                return;
            // Sound 28 plays once, on frame 1.
            if (roundCounters[2] == 1)
                GameCanvas.playSound(28);
            if (roundCounters[2] < 4) {
                if (canvas.scores[seats[0].playerIndex] <= 0L)
                    drawClipped(GameCanvas.centerX - 26, GameCanvas.screenHeight - 40, tableImages[11], 0, 0, 53, 32, GameCanvas.graphics);
                if (canvas.scores[seats[1].playerIndex] <= 0L)
                    drawClipped(0, GameCanvas.centerY, tableImages[11], 0, 0, 53, 32, GameCanvas.graphics);
                if (canvas.scores[seats[2].playerIndex] <= 0L)
                    drawClipped(GameCanvas.centerX - 26, 6, tableImages[11], 0, 0, 53, 32, GameCanvas.graphics);
                if (canvas.scores[seats[3].playerIndex] <= 0L)
                    drawClipped(GameCanvas.screenWidth - 53, GameCanvas.centerY - 35, tableImages[11], 0, 0, 53, 32, GameCanvas.graphics);
            } else if (roundCounters[2] < 7) {
                if (canvas.scores[seats[0].playerIndex] <= 0L)
                    drawClipped(GameCanvas.centerX - 26, GameCanvas.screenHeight - 40, tableImages[11], 0, 32, 53, 32, GameCanvas.graphics);
                if (canvas.scores[seats[1].playerIndex] <= 0L)
                    drawClipped(0, GameCanvas.centerY, tableImages[11], 0, 32, 53, 32, GameCanvas.graphics);
                if (canvas.scores[seats[2].playerIndex] <= 0L)
                    drawClipped(GameCanvas.centerX - 26, 6, tableImages[11], 0, 32, 53, 32, GameCanvas.graphics);
                if (canvas.scores[seats[3].playerIndex] <= 0L)
                    drawClipped(GameCanvas.screenWidth - 53, GameCanvas.centerY - 35, tableImages[11], 0, 32, 53, 32, GameCanvas.graphics);
                if (roundCounters[2] == 6) {
                    for (int i = 0; i < 4; i++)
                        if (canvas.scores[seats[i].playerIndex] <= 0L) {
                            portrait = portraits[seats[i].playerIndex];
                            GameCanvas.speechType = 8;
                            break;
                        }

                }
            } else if (roundCounters[2] > 6) {
                for (int i = 0; i < 4; i++)
                    if (canvas.scores[seats[i].playerIndex] <= 0L) {
                        drawCharacterSpeech(i, 2);
                        break;
                    }

            }
        }
        if (state == 28)
            roundCounters[2]++;
    }

    /**
     * Returns 108 when one suit has five or more of the seven cards, 111 when those cards also
     * hold a run of five, and 0 otherwise. bestFive gets the first five cards of that suit, or the
     * run when there is one. Suit is value / 13, from 0 to 3.
     */
    private int rankFlush(int seatIndex) {
        int result = 0;
        int suit = 0;
        int[] flush = new int[7];
        int[] suitCount = new int[4];
        for (int i = 0; i < 4; i++)
            suitCount[i] = 0;
        for (int i = 0; i < 7; i++) {
            suit = seats[seatIndex].sevenCards[i] / 13;
            suitCount[suit]++;
        }
        // Only the first suit with five or more is used; seven cards cannot hold two such suits.
        for (int i = 0; i < 4; i++)
            if (suitCount[i] >= 5) {
                result = 108;
                suit = i;
                break;
            }

        if (result != 108) {
            return result;
        }
        int count = 0;
        for (int i = 0; i < 7; i++) {
            if (seats[seatIndex].sevenCards[i] / 13 != suit)
                continue;
            flush[count] = seats[seatIndex].sevenCards[i];
            // The suit's cards keep the order of sevenCards, so the first five copied are its
            // highest.
            if (count < 5)
                seats[seatIndex].bestFive[count] = seats[seatIndex].sevenCards[i];
            count++;
        }

        // Wheel check: the top card is index 12, the four lowest are indices 0 to 3 and no index 4
        // above them makes a higher run.
        if (flush[0] % 13 == 12 && flush[suitCount[suit] - 1] % 13 == 0 && flush[suitCount[suit] - 2] % 13 == 1 && flush[suitCount[suit] - 3] % 13 == 2 && flush[suitCount[suit] - 4] % 13 == 3 && flush[suitCount[suit] - 5] % 13 != 4) {
            seats[seatIndex].bestFive[0] = flush[0];
            seats[seatIndex].bestFive[1] = flush[suitCount[suit] - 1];
            seats[seatIndex].bestFive[2] = flush[suitCount[suit] - 2];
            seats[seatIndex].bestFive[3] = flush[suitCount[suit] - 3];
            seats[seatIndex].bestFive[4] = flush[suitCount[suit] - 4];
            result = 111;
        } else {
            // Within one suit, consecutive ranks differ by exactly 1 in card value, so raw values
            // can be compared. Every start position with five cards left is tried, highest first;
            // with suit cards 25, 24, 23, 22, 21 the run reaches 4 at i 0.
            for (int i = 0; i < suitCount[suit] - 4; i++) {
                int run = 0;
                for (int j = 0; j < 4 && flush[i + j] - 1 == flush[i + j + 1]; j++)
                    run++;

                if (run == 4) {
                    seats[seatIndex].bestFive[0] = flush[i];
                    seats[seatIndex].bestFive[1] = flush[i + 1];
                    seats[seatIndex].bestFive[2] = flush[i + 2];
                    seats[seatIndex].bestFive[3] = flush[i + 3];
                    seats[seatIndex].bestFive[4] = flush[i + 4];
                    result = 111;
                    break;
                }
            }

        }
        return result;
    }

    /**
     * Returns 110 and fills bestFive with the four matching cards plus the highest other card, or
     * returns 0. The count starts at 1 for card i and adds each later card of its rank, so it
     * reaches 4 at the first card of four.
     */
    private int rankFourOfKind(int seatIndex) {
        int result = 0;
        int unused = 0;
        for (int i = 0; i < 4; i++) {
            int same = 1;
            for (int j = 1; j < 7 - i; j++)
                if (seats[seatIndex].sevenCards[i] % 13 == seats[seatIndex].sevenCards[i + j] % 13)
                    same++;

            if (same != 4)
                continue;
            int k = 0;
            for (int j = 0; j < 7; j++)
                if (seats[seatIndex].sevenCards[i] % 13 == seats[seatIndex].sevenCards[j] % 13) {
                    seats[seatIndex].bestFive[k] = seats[seatIndex].sevenCards[j];
                    k++;
                }

            // In grouped order four cards of one rank sit in four neighbouring slots, so at least
            // one of the first five slots holds another rank and this search always finds the
            // kicker; with the four in slots 2 to 5 the kicker is slot 0.
            for (int j = 0; j < 5; j++)
                if (seats[seatIndex].sevenCards[i] % 13 != seats[seatIndex].sevenCards[j] % 13) {
                    seats[seatIndex].bestFive[4] = seats[seatIndex].sevenCards[j];
                    result = 110;
                    return result;
                }

            return result;
        }
        return result;
    }

    /**
     * Looks, from slot 0 to 4, for the first card whose rank appears exactly three times from
     * there on, then for a pair of another rank; returns 109 with the three in bestFive[0..2] and
     * the pair in [3..4], or 0. Only the first three found is tried, so if no pair goes with it
     * the result is 0.
     */
    private int rankFullHouse(int seatIndex) {
        int result = 0;
        int unused = 0;
        for (int i = 0; i < 5; i++) {
            int same = 1;
            for (int j = 1; j < 7 - i; j++)
                if (seats[seatIndex].sevenCards[i] % 13 == seats[seatIndex].sevenCards[i + j] % 13)
                    same++;

            if (same != 3)
                continue;
            int k = 0;
            for (int j = 0; j < 7; j++)
                if (seats[seatIndex].sevenCards[i] % 13 == seats[seatIndex].sevenCards[j] % 13) {
                    seats[seatIndex].bestFive[k] = seats[seatIndex].sevenCards[j];
                    k++;
                }

            // The pair search skips the three's rank and stops at the first card with a later
            // match, which is the highest such rank in grouped order; a second three of a kind
            // also serves as the pair.
            for (int j = 0; j < 6; j++) {
                if (seats[seatIndex].bestFive[0] % 13 == seats[seatIndex].sevenCards[j] % 13)
                    continue;
                int pair = 1;
                for (int m = 1; m < 7 - j; m++) {
                    if (seats[seatIndex].sevenCards[j] % 13 == seats[seatIndex].sevenCards[j + m] % 13)
                        pair++;
                    if (pair == 2) {
                        seats[seatIndex].bestFive[3] = seats[seatIndex].sevenCards[j];
                        seats[seatIndex].bestFive[4] = seats[seatIndex].sevenCards[j + m];
                        result = 109;
                        break;
                    }
                }

                if (result != 0)
                    return result;
            }

            return result;
        }

        return result;
    }

    /**
     * Returns 107 for a run of five ranks headed by index 12, 106 for any other run including the
     * wheel, and 0 otherwise, with the run in bestFive. It first reduces the seven cards to one
     * per rank, keeping the highest card value of each rank group, in straight[] in descending
     * rank order.
     */
    private int rankStraight(int seatIndex) {
        int result = 0;
        int unused = 0;
        int[] straight = new int[7];
        int count = 0;
        for (int i = 0; i < 6; i++) {
            int same = 0;
            // At most the next two cards are compared, which is enough here since a group of four
            // would have returned from rankFourOfKind first; at slot 5 only slot 6 is left, so the
            // loop stops after one comparison.
            for (int j = 1; j < 3; j++) {
                if (seats[seatIndex].sevenCards[i] % 13 == seats[seatIndex].sevenCards[i + j] % 13)
                    same++;
                if (i == 5)
                    break;
            }

            if (same == 1) {
                if (seats[seatIndex].sevenCards[i] > seats[seatIndex].sevenCards[i + 1])
                    straight[count++] = seats[seatIndex].sevenCards[i];
                else
                    straight[count++] = seats[seatIndex].sevenCards[i + 1];
                // The rest of the group is skipped; if i is then 5, the last card is still added
                // below.
                i++;
            } else if (same == 2) {
                if (seats[seatIndex].sevenCards[i] > seats[seatIndex].sevenCards[i + 1]) {
                    if (seats[seatIndex].sevenCards[i] > seats[seatIndex].sevenCards[i + 2])
                        straight[count++] = seats[seatIndex].sevenCards[i];
                    else
                        straight[count++] = seats[seatIndex].sevenCards[i + 2];
                } else if (seats[seatIndex].sevenCards[i + 1] > seats[seatIndex].sevenCards[i + 2]) {
                    straight[count++] = seats[seatIndex].sevenCards[i + 1];
                } else
                    straight[count++] = seats[seatIndex].sevenCards[i + 2];
                i += 2;
            } else {
                straight[count++] = seats[seatIndex].sevenCards[i];
            }
            // When slot 5 was not merged with slot 6 into a group, slot 6 has not been looked at
            // yet and is added on its own.
            if (i == 5)
                straight[count++] = seats[seatIndex].sevenCards[i + 1];
        }

        // Fewer than five distinct ranks cannot hold a run.
        if (count < 5)
            return 0;
        // Wheel: index 12 at the front and indices 0 to 3 at the end, with no index 4 before them.
        if (straight[0] % 13 == 12 && straight[count - 1] % 13 == 0 && straight[count - 2] % 13 == 1 && straight[count - 3] % 13 == 2 && straight[count - 4] % 13 == 3 && straight[count - 5] % 13 != 4) {
            seats[seatIndex].bestFive[0] = straight[0];
            seats[seatIndex].bestFive[1] = straight[count - 1];
            seats[seatIndex].bestFive[2] = straight[count - 2];
            seats[seatIndex].bestFive[3] = straight[count - 3];
            seats[seatIndex].bestFive[4] = straight[count - 4];
            result = 106;
        } else {
            // Other runs compare rank index % 13, since neighbouring entries may differ in suit;
            // the first start position that gives four steps of exactly one is taken, which is the
            // highest run.
            for (int i = 0; i < count - 4; i++) {
                int run = 0;
                for (int j = 0; j < 4 && straight[i + j] % 13 - 1 == straight[i + j + 1] % 13; j++)
                    if (++run != 4)
                        continue;
                    else {
                        seats[seatIndex].bestFive[0] = straight[i];
                        seats[seatIndex].bestFive[1] = straight[i + 1];
                        seats[seatIndex].bestFive[2] = straight[i + 2];
                        seats[seatIndex].bestFive[3] = straight[i + 3];
                        seats[seatIndex].bestFive[4] = straight[i + 4];
                        // A run led by index 12 is the top straight and scores 107.
                        if (seats[seatIndex].bestFive[0] % 13 == 12) {
                            result = 107;
                            break;
                        }
                        result = 106;
                        break;
                    }

                if (run == 4)
                    break;
            }

        }
        return result;
    }

    /**
     * Returns 105 with the three in bestFive[0..2] and the two highest other cards as kickers, or
     * 0. A card whose next two cards share its rank starts the three; i keeps that slot after the
     * break and is read again for the kickers.
     */
    private int rankThreeOfKind(int seatIndex) {
        int result = 0;
        int unused = 0;
        int i = 0;
        for (i = 0; i < 5; i++) {
            int same = 0;
            for (int j = 1; j < 3; j++)
                if (seats[seatIndex].sevenCards[i] % 13 == seats[seatIndex].sevenCards[i + j] % 13)
                    same++;

            if (same != 2) {
                continue;
            }
            seats[seatIndex].bestFive[0] = seats[seatIndex].sevenCards[i];
            seats[seatIndex].bestFive[1] = seats[seatIndex].sevenCards[i + 1];
            seats[seatIndex].bestFive[2] = seats[seatIndex].sevenCards[i + 2];
            result = 105;
            break;
        }

        if (result != 0) {
            int k = 3;
            for (int j = 0; j < 7; j++) {
                if (seats[seatIndex].sevenCards[i] % 13 != seats[seatIndex].sevenCards[j] % 13) {
                    seats[seatIndex].bestFive[k] = seats[seatIndex].sevenCards[j];
                    k++;
                }
                if (k == 5)
                    break;
            }

        }
        return result;
    }

    /**
     * Adds each pair of neighbouring same-rank cards to bestFive, two at a time. Two pairs give
     * 104 with the highest card of a third rank as kicker, one pair gives 103 with the three
     * highest other cards, and none gives 102 with the top five cards. A third pair is never
     * reached, so the two highest are kept: indices 12, 12, 9, 7, 7, 4, 2 give 104 with pairs of
     * 12 and 7 and kicker 9.
     */
    private int rankPairs(int seatIndex) {
        int result = 0;
        int pairs = 0;
        for (int i = 0; i < 6; i++) {
            if (seats[seatIndex].sevenCards[i] % 13 == seats[seatIndex].sevenCards[i + 1] % 13) {
                seats[seatIndex].bestFive[pairs++] = seats[seatIndex].sevenCards[i];
                seats[seatIndex].bestFive[pairs++] = seats[seatIndex].sevenCards[i + 1];
            }
            if (pairs == 4) {
                result = 104;
                for (int j = 0; j < 7; j++)
                    if (seats[seatIndex].bestFive[0] % 13 != seats[seatIndex].sevenCards[j] % 13 && seats[seatIndex].bestFive[2] % 13 != seats[seatIndex].sevenCards[j] % 13) {
                        seats[seatIndex].bestFive[4] = seats[seatIndex].sevenCards[j];
                        break;
                    }

                break;
            }
        }

        if (pairs == 2) {
            result = 103;
            int k = 2;
            for (int j = 0; j < 7; j++) {
                if (seats[seatIndex].bestFive[0] % 13 != seats[seatIndex].sevenCards[j] % 13) {
                    seats[seatIndex].bestFive[k] = seats[seatIndex].sevenCards[j];
                    k++;
                }
                if (k == 5)
                    break;
            }

        } else if (pairs == 0) {
            result = 102;
            for (int k = 0; k < 5; k++)
                seats[seatIndex].bestFive[k] = seats[seatIndex].sevenCards[k];

        }
        return result;
    }

    /**
     * Ranks the seats by handRank, best first, with an insertion sort over parallel arrays, and
     * stores each seat's position in seats[].order, 0 for the best. Equal ranks are ordered by
     * compareSeats: when it returns 1 for (left, right), the right seat moves ahead. Example:
     * ranks 103, 105, 102, 105 for seats 0 to 3 sort to seats 1, 3, 0, 2 unless compareSeats(1, 3)
     * returns 1.
     */
    private void assignTurnOrder() {
        int[] ranks = new int[4];
        int[] seatIdx = new int[4];
        for (int i = 0; i < 4; i++) {
            ranks[i] = seats[i].handRank;
            seatIdx[i] = i;
        }

        for (int i = 1; i < 4; i++) {
            for (int j = i; j > 0; j--)
                if (ranks[j] == ranks[j - 1]) {
                    int cmp;
                    if ((cmp = compareSeats(seatIdx[j - 1], seatIdx[j])) == 1) {
                        int tmpRank = ranks[j - 1];
                        int tmpSeat = seatIdx[j - 1];
                        ranks[j - 1] = ranks[j];
                        seatIdx[j - 1] = seatIdx[j];
                        ranks[j] = tmpRank;
                        seatIdx[j] = tmpSeat;
                    }
                } else {
                    if (ranks[j] <= ranks[j - 1])
                        break;
                    int tmpRank = ranks[j - 1];
                    int tmpSeat = seatIdx[j - 1];
                    ranks[j - 1] = ranks[j];
                    seatIdx[j - 1] = seatIdx[j];
                    ranks[j] = tmpRank;
                    seatIdx[j] = tmpSeat;
                }

        }

        // Turns the sorted seat list into a position for each seat.
        for (int i = 0; i < 4; i++)
            for (int j = 0; j < 4; j++) {
                if (i != seatIdx[j])
                    continue;
                seats[i].order = j;
                break;
            }

    }

    /**
     * Ranks only the face-up cards, openCards, into handRanks and sets dealer to the seat showing
     * the best, who is dealt to and acts first next. Street 3 looks at one open card, 4 at two, 5
     * at three, and 6 and 7 at four, sorted on street 6 and reused in that order on 7. openCards
     * is reordered in place so pairs and threes lead, and the comparison helpers and
     * chooseAiAction rely on that layout.
     */
    private void rankHands() {
        for (int i = 0; i < 4; i++)
            handRanks[i] = 102;

        switch (street) {
        case 3:
            // One open card each: a knockout of 0 against 1 and 2 against 3 on the highest card,
            // with the card value breaking equal ranks.
            dealer = pickWinner(pickWinner(0, 1, 0), pickWinner(2, 3, 0), 0);
            return;

        // Two open cards: a pair scores 103 with its higher card value first; otherwise the higher
        // rank is moved first.
        case 4:
            for (int i = 0; i < 4; i++)
                if (seats[i].openCards[0] % 13 == seats[i].openCards[1] % 13) {
                    handRanks[i] = 103;
                    if (seats[i].openCards[0] < seats[i].openCards[1]) {
                        int tmp = seats[i].openCards[1];
                        seats[i].openCards[1] = seats[i].openCards[0];
                        seats[i].openCards[0] = tmp;
                    }
                } else if (seats[i].openCards[0] % 13 < seats[i].openCards[1] % 13) {
                    int tmp = seats[i].openCards[0];
                    seats[i].openCards[0] = seats[i].openCards[1];
                    seats[i].openCards[1] = tmp;
                }

            dealer = compareHands(compareHands(0, 1), compareHands(2, 3));
            return;

        case 5: {
            // The three open cards are insertion-sorted by rank, highest first.
            for (int i = 0; i < 4; i++)
                for (int j = 1; j < 3; j++) {
                    for (int k = j; k > 0; k--) {
                        if (seats[i].openCards[k] % 13 <= seats[i].openCards[k - 1] % 13)
                            continue;
                        int tmp = seats[i].openCards[k - 1];
                        seats[i].openCards[k - 1] = seats[i].openCards[k];
                        seats[i].openCards[k] = tmp;
                    }

                }

            // j counts later cards matching the first: 2 means three of a kind (105), 1 a pair at
            // the front (103); a pair in slots 1 and 2 is moved to the front by swapping slots 0
            // and 2.
            for (int i = 0; i < 4; i++) {
                int j = 0;
                for (int k = 1; k < 3; k++) {
                    if (seats[i].openCards[0] % 13 == seats[i].openCards[k] % 13)
                        j++;
                }

                if (j == 2)
                    handRanks[i] = 105;
                else if (j == 1) {
                    handRanks[i] = 103;
                } else {
                    if (seats[i].openCards[1] % 13 != seats[i].openCards[2] % 13)
                        continue;
                    handRanks[i] = 103;
                    int tmp = seats[i].openCards[2];
                    seats[i].openCards[2] = seats[i].openCards[0];
                    seats[i].openCards[0] = tmp;
                }
            }

            // Folded seats are left out of the knockout: a side with one live seat sends it on
            // without a comparison, and when seats 0 and 1 are both out the winner of 2 against 3
            // is taken as it is.
            if (seats[0].folded && seats[1].folded) {
                dealer = compareHandsFive(2, 3);
                return;
            }
            int winner;
            if (!seats[0].folded && seats[1].folded)
                winner = 0;
            else if (seats[0].folded && !seats[1].folded)
                winner = 1;
            else
                winner = compareHandsFive(0, 1);
            if (seats[2].folded && seats[3].folded) {
                dealer = winner;
                return;
            }
            int winner2;
            if (!seats[2].folded && seats[3].folded)
                winner2 = 2;
            else if (seats[2].folded && !seats[3].folded)
                winner2 = 3;
            else
                winner2 = compareHandsFive(2, 3);
            dealer = compareHandsFive(winner, winner2);
            return;
        }

        case 6:
            // Street 6 sorts the four open cards by rank and then falls through to the shared code
            // that street 7 also runs.
            for (int i = 0; i < 4; i++)
                for (int j = 1; j < 4; j++) {
                    for (int k = j; k > 0; k--) {
                        if (seats[i].openCards[k] % 13 <= seats[i].openCards[k - 1] % 13)
                            continue;
                        int tmp = seats[i].openCards[k - 1];
                        seats[i].openCards[k - 1] = seats[i].openCards[k];
                        seats[i].openCards[k] = tmp;
                    }

                }

        case 7:
            break;
        default:
            return;
        }
        // Four cards of one rank give 110 and three at the front 105; three in slots 1 to 3 are
        // moved to the front by swapping slots 0 and 3, also 105.
        for (int i = 0; i < 4; i++) {
            int j = 0;
            for (int k = 1; k < 4; k++)
                if (seats[i].openCards[0] % 13 == seats[i].openCards[k] % 13)
                    j++;

            if (j == 3)
                handRanks[i] = 110;
            else if (j == 2)
                handRanks[i] = 105;
            else if (j == 0 && seats[i].openCards[1] % 13 == seats[i].openCards[2] % 13 && seats[i].openCards[1] % 13 == seats[i].openCards[3] % 13) {
                handRanks[i] = 105;
                int tmp = seats[i].openCards[0];
                seats[i].openCards[0] = seats[i].openCards[3];
                seats[i].openCards[3] = tmp;
            }
        }

        // Seats below 105 are checked for two pairs (104, with the higher card value first in the
        // first pair) or one pair (103); a single pair in slots 1 and 2 or 2 and 3 is moved to the
        // front with the other cards after it.
        for (int i = 0; i < 4; i++)
            if (handRanks[i] < 105)
                if (seats[i].openCards[0] % 13 == seats[i].openCards[1] % 13 && seats[i].openCards[2] % 13 == seats[i].openCards[3] % 13) {
                    handRanks[i] = 104;
                    if (seats[i].openCards[0] < seats[i].openCards[1]) {
                        int tmp = seats[i].openCards[0];
                        seats[i].openCards[0] = seats[i].openCards[1];
                        seats[i].openCards[1] = tmp;
                    }
                } else if (seats[i].openCards[0] % 13 == seats[i].openCards[1] % 13) {
                    handRanks[i] = 103;
                } else if (seats[i].openCards[1] % 13 == seats[i].openCards[2] % 13) {
                    handRanks[i] = 103;
                    int tmp = seats[i].openCards[0];
                    seats[i].openCards[0] = seats[i].openCards[2];
                    seats[i].openCards[2] = tmp;
                } else if (seats[i].openCards[2] % 13 == seats[i].openCards[3] % 13) {
                    handRanks[i] = 103;
                    int tmp = seats[i].openCards[0];
                    int tmp2 = seats[i].openCards[1];
                    seats[i].openCards[0] = seats[i].openCards[2];
                    seats[i].openCards[1] = seats[i].openCards[3];
                    seats[i].openCards[2] = tmp;
                    seats[i].openCards[3] = tmp2;
                }

        // Same knockout as on street 5, using the four-card comparison.
        if (seats[0].folded && seats[1].folded) {
            dealer = compareHandsSeven(2, 3);
            return;
        }
        int winner;
        if (!seats[0].folded && seats[1].folded)
            winner = 0;
        else if (seats[0].folded && !seats[1].folded)
            winner = 1;
        else
            winner = compareHandsSeven(0, 1);
        if (seats[2].folded && seats[3].folded) {
            dealer = winner;
            return;
        }
        int winner2;
        if (!seats[2].folded && seats[3].folded)
            winner2 = 2;
        else if (seats[2].folded && !seats[3].folded)
            winner2 = 3;
        else
            winner2 = compareHandsSeven(2, 3);
        dealer = compareHandsSeven(winner, winner2);
    }

    /**
     * Returns whichever of seats a and b shows the higher open card at index, by rank and then by
     * raw card value, so for equal ranks the higher suit number wins: values 14 and 1 share rank
     * 1, and 14 wins.
     */
    private int pickWinner(int a, int b, int index) {
        int winner;
        if (seats[a].openCards[index] % 13 == seats[b].openCards[index] % 13) {
            if (seats[a].openCards[index] > seats[b].openCards[index])
                winner = a;
            else
                winner = b;
        } else if (seats[a].openCards[index] % 13 > seats[b].openCards[index] % 13)
            winner = a;
        else
            winner = b;
        return winner;
    }

    /**
     * Compares two-card showings: a higher rank category wins; two pairs compare the pair's rank,
     * then the raw value of the first card; two unpaired showings compare the high card, then the
     * second, then the raw value of the first.
     */
    private int compareHands(int a, int b) {
        int winner;
        if (handRanks[a] == handRanks[b]) {
            if (handRanks[a] == 103) {
                if (seats[a].openCards[0] % 13 == seats[b].openCards[0] % 13) {
                    if (seats[a].openCards[0] > seats[b].openCards[0])
                        winner = a;
                    else
                        winner = b;
                } else if (seats[a].openCards[0] % 13 > seats[b].openCards[0] % 13)
                    winner = a;
                else
                    winner = b;
            } else if (seats[a].openCards[0] % 13 == seats[b].openCards[0] % 13) {
                if (seats[a].openCards[1] % 13 == seats[b].openCards[1] % 13) {
                    if (seats[a].openCards[0] > seats[b].openCards[0])
                        winner = a;
                    else
                        winner = b;
                } else if (seats[a].openCards[1] % 13 > seats[b].openCards[1] % 13)
                    winner = a;
                else
                    winner = b;
            } else if (seats[a].openCards[0] % 13 > seats[b].openCards[0] % 13)
                winner = a;
            else
                winner = b;
        } else if (handRanks[a] > handRanks[b])
            winner = a;
        else
            winner = b;
        return winner;
    }

    /**
     * Compares three-card showings: threes by rank alone, since each rank has only four suits and
     * two threes of one rank cannot both exist; pairs by the pair's rank, then by the odd card in
     * slot 2; other showings rank by rank over all three cards, falling back to the first card's
     * value. winner stays -1 until a difference is found.
     */
    private int compareHandsFive(int a, int b) {
        int winner = -1;
        if (handRanks[a] == handRanks[b]) {
            if (handRanks[a] == 105) {
                if (seats[a].openCards[0] % 13 > seats[b].openCards[0] % 13)
                    winner = a;
                else
                    winner = b;
            } else if (handRanks[a] == 103) {
                if (seats[a].openCards[0] % 13 == seats[b].openCards[0] % 13)
                    winner = pickWinner(a, b, 2);
                else if (seats[a].openCards[0] % 13 > seats[b].openCards[0] % 13)
                    winner = a;
                else
                    winner = b;
            } else {
                for (int i = 0; i < 3; i++) {
                    if (seats[a].openCards[i] % 13 == seats[b].openCards[i] % 13)
                        continue;
                    if (seats[a].openCards[i] % 13 > seats[b].openCards[i] % 13)
                        winner = a;
                    else
                        winner = b;
                    break;
                }

                if (winner == -1)
                    if (seats[a].openCards[0] > seats[b].openCards[0])
                        winner = a;
                    else
                        winner = b;
            }
        } else if (handRanks[a] > handRanks[b])
            winner = a;
        else
            winner = b;
        return winner;
    }

    /**
     * Compares four-card showings the same way: fours and threes by the leading rank; two pairs by
     * the higher pair, then the lower, then the first card's value; one pair by its rank, then the
     * cards in slots 2 and 3, then slot 2's value; anything else rank by rank over four cards,
     * then the first card's value.
     */
    private int compareHandsSeven(int a, int b) {
        int winner = -1;
        if (handRanks[a] == handRanks[b]) {
            if (handRanks[a] == 110) {
                if (seats[a].openCards[0] % 13 > seats[b].openCards[0] % 13)
                    winner = a;
                else
                    winner = b;
            } else if (handRanks[a] == 105) {
                if (seats[a].openCards[0] % 13 > seats[b].openCards[0] % 13)
                    winner = a;
                else
                    winner = b;
            } else if (handRanks[a] == 104) {
                if (seats[a].openCards[0] % 13 == seats[b].openCards[0] % 13) {
                    if (seats[a].openCards[2] % 13 == seats[b].openCards[2] % 13) {
                        if (seats[a].openCards[0] > seats[b].openCards[0])
                            winner = a;
                        else
                            winner = b;
                    } else if (seats[a].openCards[2] % 13 > seats[b].openCards[2] % 13)
                        winner = a;
                    else
                        winner = b;
                } else if (seats[a].openCards[0] % 13 > seats[b].openCards[0] % 13)
                    winner = a;
                else
                    winner = b;
            } else if (handRanks[a] == 103) {
                if (seats[a].openCards[0] % 13 == seats[b].openCards[0] % 13) {
                    if (seats[a].openCards[2] % 13 == seats[b].openCards[2] % 13) {
                        if (seats[a].openCards[3] % 13 == seats[b].openCards[3] % 13) {
                            if (seats[a].openCards[2] > seats[b].openCards[2])
                                winner = a;
                            else
                                winner = b;
                        } else if (seats[a].openCards[3] % 13 > seats[b].openCards[3] % 13)
                            winner = a;
                        else
                            winner = b;
                    } else if (seats[a].openCards[2] % 13 > seats[b].openCards[2] % 13)
                        winner = a;
                    else
                        winner = b;
                } else if (seats[a].openCards[0] % 13 > seats[b].openCards[0] % 13)
                    winner = a;
                else
                    winner = b;
            } else {
                for (int i = 0; i < 4; i++) {
                    if (seats[a].openCards[i] % 13 == seats[b].openCards[i] % 13)
                        continue;
                    if (seats[a].openCards[i] % 13 > seats[b].openCards[i] % 13)
                        winner = a;
                    else
                        winner = b;
                    break;
                }

                if (winner == -1)
                    if (seats[a].openCards[0] > seats[b].openCards[0])
                        winner = a;
                    else
                        winner = b;
            }
        } else if (handRanks[a] > handRanks[b])
            winner = a;
        else
            winner = b;
        return winner;
    }

    /**
     * Opens a betting round: every seat may bet, raise and check but not call, owes nothing and
     * has not acted, and raiseCount restarts.
     */
    private void resetRoundState() {
        for (int i = 0; i < 4; i++) {
            seats[i].canBet = 1;
            seats[i].canRaise = 1;
            seats[i].canCheck = 1;
            seats[i].canCall = 0;
            seats[i].actCount = 0;
            seats[i].pending = 0L;
        }
        raiseCount = 0;
    }

    /**
     * Chooses and applies an opponent's action. The seat's first action in a round picks a plan
     * from the street, its handRank from all seven cards, what the others show and chance; every
     * action then maps the plan to an action code using more chance, the seat's permissions and
     * its stack, and applies it to the bets the way applyAction does for the player. Returns the
     * action code, or -1 when the plan has no case below.
     */
    private int chooseAiAction(int seatIndex) {
        int action = -1;
        // Raising stops at the seat's third action in a round, or at its second on street 4.
        seats[seatIndex].actCount++;
        if (seats[seatIndex].actCount == 3)
            seats[seatIndex].canRaise = 0;
        if (street == 4 && seats[seatIndex].actCount == 2)
            seats[seatIndex].canRaise = 0;
        // The plan is chosen only on the first action of a round and kept for later actions in it;
        // Math.abs(random.nextInt() % n) gives 0 to n - 1, since Java's remainder keeps the sign.
        if (seats[seatIndex].actCount == 1)
            switch (street) {
            // Street 4: plan 4 one time in three, otherwise plan 3, whatever the hand.
            case 4: {
                int abs;
                if ((abs = Math.abs(random.nextInt() % 3)) == 0)
                    seats[seatIndex].plan = 4;
                else
                    seats[seatIndex].plan = 3;
                break;
            }

            // Street 5: strong counts the other seats showing three of a kind.
            case 5: {
                int strong = 0;
                for (int j = 0; j < 4; j++)
                    if (handRanks[j] == 105 && j != seatIndex)
                        strong++;

                // handRank below 104: showing a pair gives plan 3; otherwise a draw of 0 gives
                // plan 2, 1 plan 3 and 2 plan 1.
                if (seats[seatIndex].handRank < 104) {
                    int abs = Math.abs(random.nextInt() % 3);
                    if (handRanks[seatIndex] == 103)
                        seats[seatIndex].plan = 3;
                    else if (abs != 0) {
                        if (abs == 1)
                            seats[seatIndex].plan = 3;
                        else
                            seats[seatIndex].plan = 1;
                    } else
                        seats[seatIndex].plan = 2;
                } else if (seats[seatIndex].handRank < 108) {
                    // handRank 104 to 107: showing a pair gives plan 4; otherwise 0 to 6 is drawn,
                    // and variant 0 maps 6 to plan 4, 3 to 5 to plan 3, 1 and 2 to plan 2 and 0 to
                    // plan 1, while other variants map 4 to 6 to plan 4, 1 to 3 to plan 3 and 0 to
                    // plan 1.
                    if (handRanks[seatIndex] == 103) {
                        seats[seatIndex].plan = 4;
                    } else {
                        int abs = Math.abs(random.nextInt() % 7);
                        if (GameCanvas.variant == 0) {
                            if (abs > 5)
                                seats[seatIndex].plan = 4;
                            else if (abs > 2)
                                seats[seatIndex].plan = 3;
                            else if (abs <= 0)
                                seats[seatIndex].plan = 1;
                            else
                                seats[seatIndex].plan = 2;
                        } else if (abs > 3)
                            seats[seatIndex].plan = 4;
                        else if (abs > 0)
                            seats[seatIndex].plan = 3;
                        else if (abs != 1)
                            seats[seatIndex].plan = 1;
                        else
                            seats[seatIndex].plan = 2;
                    }
                } else {
                    // handRank 108 and above: 4 to 6 gives plan 4, 1 to 3 plan 3 and 0 plan 2.
                    int abs;
                    if ((abs = Math.abs(random.nextInt() % 7)) > 3)
                        seats[seatIndex].plan = 4;
                    else if (abs > 0)
                        seats[seatIndex].plan = 3;
                    else
                        seats[seatIndex].plan = 2;
                }
                // Another seat showing three of a kind overrides the plan: a hand of 105 or better
                // takes plan 1 one time in four, else plan 2, and a weaker hand takes plan 0 one
                // time in four, else plan 1.
                if (strong > 0) {
                    if (seats[seatIndex].handRank >= 105) {
                        int abs;
                        if ((abs = Math.abs(random.nextInt() % 4)) == 0)
                            seats[seatIndex].plan = 1;
                        else
                            seats[seatIndex].plan = 2;
                    } else {
                        int abs;
                        if ((abs = Math.abs(random.nextInt() % 4)) == 0)
                            seats[seatIndex].plan = 0;
                        else
                            seats[seatIndex].plan = 1;
                    }
                }
                break;
            }

            // Street 6 compares the seat's final handRank with what live opponents show: a higher
            // shown rank counts in better, an equal one in same and also in better when its
            // leading open card outranks the seat's best card.
            case 6: {
                int better = 0;
                int same = 0;
                for (int j = 0; j < 4; j++) {
                    if (seats[j].folded || handRanks[j] < seats[seatIndex].handRank || j == seatIndex)
                        continue;
                    if (handRanks[j] == seats[seatIndex].handRank) {
                        if (seats[j].openCards[0] % 13 > seats[seatIndex].bestFive[0] % 13)
                            better++;
                        same++;
                    } else {
                        better++;
                    }
                }

                // Someone shows at least as much: 104 or 105 takes plan 2, 106 and above plan 3, a
                // hand where better equals same plan 1, and otherwise plan 1 one time in four and
                // plan 0 the rest.
                if (better > 0) {
                    if (seats[seatIndex].handRank >= 104 && seats[seatIndex].handRank < 106) {
                        seats[seatIndex].plan = 2;
                        break;
                    }
                    if (seats[seatIndex].handRank >= 106) {
                        seats[seatIndex].plan = 3;
                        break;
                    }
                    if (better == same) {
                        seats[seatIndex].plan = 1;
                        break;
                    }
                    int abs;
                    if ((abs = Math.abs(random.nextInt() % 4)) == 0)
                        seats[seatIndex].plan = 1;
                    else
                        seats[seatIndex].plan = 0;
                    break;
                }
                // Nobody shows more: 103 takes plan 2, 102 plan 2 one time in four else plan 1,
                // and stronger hands draw 0 to 4 for plan 4 on 3 and 4, plan 3 on 1 and 2, or plan
                // 6 on 0.
                if (seats[seatIndex].handRank == 103) {
                    seats[seatIndex].plan = 2;
                    break;
                }
                if (seats[seatIndex].handRank == 102) {
                    int abs;
                    if ((abs = Math.abs(random.nextInt() % 4)) == 0)
                        seats[seatIndex].plan = 2;
                    else
                        seats[seatIndex].plan = 1;
                    break;
                }
                int abs;
                if ((abs = Math.abs(random.nextInt() % 5)) > 2)
                    seats[seatIndex].plan = 4;
                else if (abs > 0)
                    seats[seatIndex].plan = 3;
                else
                    seats[seatIndex].plan = 6;
                break;
            }

            // Street 7: any live opponent showing a higher rank, or the same rank with a higher
            // leading card, sends the seat to plan 0.
            case 7: {
                int better = 0;
                for (int j = 0; j < 4; j++) {
                    if (!seats[j].folded && handRanks[j] >= seats[seatIndex].handRank && j != seatIndex
                            && (handRanks[j] != seats[seatIndex].handRank || seats[j].openCards[0] % 13 > seats[seatIndex].bestFive[0] % 13))
                        better++;
                }

                if (better > 0) {
                    seats[seatIndex].plan = 0;
                    break;
                }
                // handRank 108 and above: plan 6 one time in three, else plan 4.
                if (seats[seatIndex].handRank >= 108) {
                    int abs;
                    if ((abs = Math.abs(random.nextInt() % 3)) == 0)
                        seats[seatIndex].plan = 6;
                    else
                        seats[seatIndex].plan = 4;
                    break;
                }
                // handRank 105 to 107: the seat second in order picks plan 4 or 3 evenly, the
                // others plan 4, 3 or 2 evenly.
                if (seats[seatIndex].handRank >= 105) {
                    if (seats[seatIndex].order == 1) {
                        int abs;
                        if ((abs = Math.abs(random.nextInt() % 2)) == 1)
                            seats[seatIndex].plan = 4;
                        else
                            seats[seatIndex].plan = 3;
                        break;
                    }
                    int abs;
                    if ((abs = Math.abs(random.nextInt() % 3)) == 0)
                        seats[seatIndex].plan = 4;
                    else if (abs == 1)
                        seats[seatIndex].plan = 3;
                    else
                        seats[seatIndex].plan = 2;
                    break;
                }
                // handRank 104: a top pair of index above 9, printed 12 to 14, picks plan 4, 3 or
                // 2 evenly, a lower one plan 3, 2 or 1.
                if (seats[seatIndex].handRank == 104) {
                    if (seats[seatIndex].bestFive[0] % 13 > 9) {
                        int abs;
                        if ((abs = Math.abs(random.nextInt() % 3)) == 0)
                            seats[seatIndex].plan = 4;
                        else if (abs == 1)
                            seats[seatIndex].plan = 3;
                        else
                            seats[seatIndex].plan = 2;
                        break;
                    }
                    int abs;
                    if ((abs = Math.abs(random.nextInt() % 3)) == 0)
                        seats[seatIndex].plan = 3;
                    else if (abs == 1)
                        seats[seatIndex].plan = 2;
                    else
                        seats[seatIndex].plan = 1;
                    break;
                }
                // handRank 103 takes plan 2 one time in four, else plan 1.
                if (seats[seatIndex].handRank == 103) {
                    int abs;
                    if ((abs = Math.abs(random.nextInt() % 4)) == 0)
                        seats[seatIndex].plan = 2;
                    else
                        seats[seatIndex].plan = 1;
                    break;
                }
                // Anything weaker takes plan 1 one time in four, else plan 0.
                int abs;
                if ((abs = Math.abs(random.nextInt() % 4)) == 0)
                    seats[seatIndex].plan = 1;
                else
                    seats[seatIndex].plan = 0;
                break;
            }

            default:
                break;
            }
        // Plan to action. The codes follow the player's buttons: 0 check, 1 bet, 2 call, 3 and 4
        // the quarter and half raises, 5 fold. Choices that would put in chips mostly fall back to
        // check or call when the stack is 0 or less, and raises facing a bet fall back to call
        // when the seat owes more than its stack, or as much in plan 2.
        switch (seats[seatIndex].plan) {
        // Plan 0: with check open, fold one in five, check two in five, bet two in five; with only
        // bet open, bet one in four, fold one in four, call two in four; otherwise fold.
        case 0:
            if (seats[seatIndex].canCheck == 1) {
                int abs;
                if ((abs = Math.abs(random.nextInt() % 5)) == 0)
                    action = 5;
                else if (abs > 2)
                    action = 0;
                else
                    action = 0L >= canvas.scores[seats[seatIndex].playerIndex] ? 0 : 1;
            } else if (seats[seatIndex].canBet == 1) {
                int abs;
                if ((abs = Math.abs(random.nextInt() % 4)) == 0)
                    action = 0L >= canvas.scores[seats[seatIndex].playerIndex] ? 2 : 1;
                else if (abs <= 1)
                    action = 5;
                else
                    action = 2;
            } else {
                action = 5;
            }
            break;

        // Plan 1: with check open, check three in five or bet two in five; with only bet open, bet
        // two in five or call three in five; otherwise call, or fold once more than two raises
        // were made this round.
        case 1:
            if (seats[seatIndex].canCheck == 1) {
                int abs;
                if ((abs = Math.abs(random.nextInt() % 5)) > 1)
                    action = 0;
                else
                    action = 0L >= canvas.scores[seats[seatIndex].playerIndex] ? 0 : 1;
            } else if (seats[seatIndex].canBet == 1) {
                int abs;
                if ((abs = Math.abs(random.nextInt() % 5)) <= 1)
                    action = 0L >= canvas.scores[seats[seatIndex].playerIndex] ? 2 : 1;
                else
                    action = 2;
            } else if (raiseCount > 2) {
                action = 5;
            } else {
                action = 2;
            }
            break;

        // Plan 2: with check open, quarter raise two in five, check one in five, bet two in five;
        // with only bet open, quarter raise two in five, bet one in five, call two in five; facing
        // a bet, a quarter raise one in five if raising is still allowed and the seat owes less
        // than its stack, else call.
        case 2:
            if (seats[seatIndex].canCheck == 1) {
                int abs;
                if ((abs = Math.abs(random.nextInt() % 5)) < 2)
                    action = 0L >= canvas.scores[seats[seatIndex].playerIndex] ? 0 : 3;
                else if (abs < 3)
                    action = 0;
                else
                    action = 0L >= canvas.scores[seats[seatIndex].playerIndex] ? 0 : 1;
                break;
            }
            if (seats[seatIndex].canBet == 1) {
                int abs;
                if ((abs = Math.abs(random.nextInt() % 5)) < 2)
                    action = 0L >= canvas.scores[seats[seatIndex].playerIndex] ? 2 : 3;
                else if (abs < 3)
                    action = 0L >= canvas.scores[seats[seatIndex].playerIndex] ? 2 : 1;
                else
                    action = 2;
            } else {
                int abs = Math.abs(random.nextInt() % 5);
                if (seats[seatIndex].canRaise == 1)
                    if (abs == 4)
                        action = seats[seatIndex].pending >= canvas.scores[seats[seatIndex].playerIndex] ? 2 : 3;
                    else
                        action = 2;
                else
                    action = 2;
            }
            break;

        // Plan 3: bet, half raise and quarter raise at one, one and three in five, both when check
        // is open and when only bet is; facing a bet with raising allowed, call, half raise and
        // quarter raise at one, one and three in five; otherwise call.
        case 3:
            if (seats[seatIndex].canCheck == 1) {
                int abs;
                if ((abs = Math.abs(random.nextInt() % 5)) == 0)
                    action = 0L >= canvas.scores[seats[seatIndex].playerIndex] ? 0 : 1;
                else if (abs == 1)
                    action = 0L >= canvas.scores[seats[seatIndex].playerIndex] ? 0 : 4;
                else
                    action = 0L >= canvas.scores[seats[seatIndex].playerIndex] ? 0 : 3;
            } else if (seats[seatIndex].canBet == 1) {
                int abs;
                if ((abs = Math.abs(random.nextInt() % 5)) == 0)
                    action = 0L >= canvas.scores[seats[seatIndex].playerIndex] ? 2 : 1;
                else if (abs == 1)
                    action = 0L >= canvas.scores[seats[seatIndex].playerIndex] ? 2 : 4;
                else
                    action = 0L >= canvas.scores[seats[seatIndex].playerIndex] ? 2 : 3;
            } else if (seats[seatIndex].canRaise == 1) {
                int abs;
                if ((abs = Math.abs(random.nextInt() % 5)) == 0)
                    action = 2;
                else if (abs == 1)
                    action = seats[seatIndex].pending > canvas.scores[seats[seatIndex].playerIndex] ? 2 : 4;
                else
                    action = seats[seatIndex].pending > canvas.scores[seats[seatIndex].playerIndex] ? 2 : 3;
            } else {
                action = 2;
            }
            break;

        // Plan 4: half raise when check is open, quarter raise when only bet is, half raise two in
        // three and quarter raise one in three when raising is allowed, else call.
        case 4:
            if (seats[seatIndex].canCheck == 1)
                action = 0L >= canvas.scores[seats[seatIndex].playerIndex] ? 0 : 4;
            else if (seats[seatIndex].canBet == 1)
                action = 0L >= canvas.scores[seats[seatIndex].playerIndex] ? 2 : 3;
            else if (seats[seatIndex].canRaise == 1) {
                int abs;
                if ((abs = Math.abs(random.nextInt() % 3)) == 0)
                    action = seats[seatIndex].pending > canvas.scores[seats[seatIndex].playerIndex] ? 2 : 3;
                else
                    action = seats[seatIndex].pending > canvas.scores[seats[seatIndex].playerIndex] ? 2 : 4;
            } else
                action = 2;
            break;

        // Plan 6: bet whenever check or bet is open, otherwise the same raises as plan 4, or call.
        case 6:
            if (seats[seatIndex].canCheck == 1)
                action = 0L >= canvas.scores[seats[seatIndex].playerIndex] ? 0 : 1;
            else if (seats[seatIndex].canBet == 1)
                action = 0L >= canvas.scores[seats[seatIndex].playerIndex] ? 2 : 1;
            else if (seats[seatIndex].canRaise == 1) {
                int abs;
                if ((abs = Math.abs(random.nextInt() % 3)) == 0)
                    action = seats[seatIndex].pending > canvas.scores[seats[seatIndex].playerIndex] ? 2 : 3;
                else
                    action = seats[seatIndex].pending > canvas.scores[seats[seatIndex].playerIndex] ? 2 : 4;
            } else
                action = 2;
            break;

        default:
            break;
        }
        // The chosen action is applied to this seat's bets and its player's stack, matching
        // applyAction.
        if (action == 0) {
            for (int j = 0; j < 4; j++) {
                seats[j].canCheck = 0;
                seats[j].canCall = 1;
            }

            seats[seatIndex].canRaise = 0;
        } else if (action == 1) {
            for (int j = 0; j < 4; j++) {
                seats[j].canCheck = 0;
                seats[j].canBet = 0;
                seats[j].canCall = 1;
                seats[j].pending = chipUnit;
            }

            currentBet += chipUnit;
            seats[seatIndex].bet += chipUnit;
            // pot was zeroed by render just before this turn, so setting it here equals adding to
            // it.
            pot = chipUnit;
            // A short stack bets what it holds, and only that is credited.
            long shortfall = Math.max(0L, chipUnit - canvas.scores[seats[seatIndex].playerIndex]);
            // Example: stack 60 and chipUnit 100 give shortfall 40, so 60 is credited and the
            // stack ends at 0.
            currentBet -= shortfall;
            seats[seatIndex].bet -= shortfall;
            pot -= shortfall;
            if (canvas.scores[seats[seatIndex].playerIndex] < chipUnit)
                canvas.scores[seats[seatIndex].playerIndex] = 0L;
            else
                canvas.scores[seats[seatIndex].playerIndex] -= chipUnit;
        } else if (action == 2) {
            seats[seatIndex].canBet = 0;
            seats[seatIndex].canRaise = 0;
            if (seats[seatIndex].pending > canvas.scores[seats[seatIndex].playerIndex]) {
                currentBet += canvas.scores[seats[seatIndex].playerIndex];
                seats[seatIndex].bet += canvas.scores[seats[seatIndex].playerIndex];
                pot += canvas.scores[seats[seatIndex].playerIndex];
                canvas.scores[seats[seatIndex].playerIndex] = 0L;
            } else {
                currentBet += seats[seatIndex].pending;
                canvas.scores[seats[seatIndex].playerIndex] -= seats[seatIndex].pending;
                seats[seatIndex].bet += seats[seatIndex].pending;
                pot += seats[seatIndex].pending;
            }
        } else if (action == 4 || action == 3) {
            currentBet += seats[seatIndex].pending;
            canvas.scores[seats[seatIndex].playerIndex] -= seats[seatIndex].pending;
            seats[seatIndex].bet += seats[seatIndex].pending;
            pot += seats[seatIndex].pending;
            long share;
            if (action == 4)
                share = currentBet >> 1;
            else
                share = currentBet >> 2;
            long quantity;
            long amount;
            // Same rounding as applyAction: with currentBet 1000 after paying, a half raise is 500
            // and a quarter raise 250.
            if ((amount = (quantity = share / 10L) * 10L) > canvas.scores[seats[seatIndex].playerIndex]) {
                amount = canvas.scores[seats[seatIndex].playerIndex];
                canvas.scores[seats[seatIndex].playerIndex] = 0L;
            } else {
                canvas.scores[seats[seatIndex].playerIndex] -= amount;
            }
            currentBet += amount;
            seats[seatIndex].bet += amount;
            pot += amount;
            for (int i = 0; i < 4; i++) {
                seats[i].canCheck = 0;
                seats[i].canBet = 0;
                seats[i].canCall = 1;
                seats[i].pending += amount;
            }

            raiseCount++;
        }
        // As for the player, clearing the actor's own pending marks it as settled for render's
        // end-of-round test.
        seats[seatIndex].pending = 0L;
        return action;
    }

    /**
     * Draws the wait banner used while states 998 and 999 run without animation, with a progress
     * bar (street - 3) * 23 pixels wide: 23 on street 4, 92 on street 7.
     */
    private static void drawWaitBanner() {
        GameCanvas.graphics.setColor(0, 71, 0);
        GameCanvas.graphics.fillRoundRect(GameCanvas.centerX - 48, GameCanvas.centerY - 7 + 1, 95, 25, 10, 10);
        GameCanvas.graphics.setColor(143, 255, 0);
        GameCanvas.graphics.fillRoundRect(GameCanvas.centerX - 47, GameCanvas.centerY - 6 + 1, 93, 23, 10, 10);
        GameCanvas.graphics.setColor(0, 0, 0);
        GameCanvas.graphics.fillRoundRect(GameCanvas.centerX - 46, GameCanvas.centerY - 5 + 1, 91, 21, 10, 10);
        GameCanvas.drawText(Texts.waitText, GameCanvas.centerX, GameCanvas.centerY - 1, 15, 0, 0);
        GameCanvas.graphics.setColor(0, 0, 0);
        GameCanvas.graphics.fillRect(GameCanvas.centerX - 47, GameCanvas.centerY + 24, 92, 6);
        GameCanvas.graphics.setColor(143, 255, 0);
        GameCanvas.graphics.fillRect(GameCanvas.centerX - 46, GameCanvas.centerY + 25, (street - 3) * 23, 4);
    }

    /**
     * Called each frame: draws the current state and advances the timed parts of the game. Several
     * cases also run game logic, such as the loader in -1 and the betting loop in 26, 998 and 999.
     */
    public final void render() {
        switch (state) {
        case -1: {
            GamePoker game = this;

            try {
                // Loader: each frame runs one step of loadMode, then advances loadStep and
                // canvas.loadCounter and shows progress. An exception in a step is ignored, which
                // skips the rest of that step, and the next frame moves on.
                switch (loadMode) {
                case 0:
                    if (loadStep == 0) {
                        game.numberImages[1] = Image.createImage("/img/smallnum.png");
                        game.numberImages[2] = Image.createImage("/img/nornum.png");
                    }
                    break;

                case 1:
                case 2:
                    if (loadStep == 0) {
                        game.unloadImages();
                        System.gc();
                        if (loadMode == 1)
                            game.tableImages[0] = Image.createImage("/img/tale.png");
                    }
                    break;

                // Mode 5 loads the table: step 0 frees the seat portraits, step 1 loads the card
                // sheets and the chip, label, button and bar images, and step 2 the portraits for
                // the variant and the badge and result art. From step 4 it waits until loadCounter
                // passes 5, at step 6 when both counters start from setLoadMode's zero, and then
                // for variants 0 and 1 sets up the game and deals, which moves state off -1.
                case 5:
                    if (loadStep == 0) {
                        game.cardImages[0] = null;
                        game.cardImages[1] = null;
                        game.cardImages[2] = null;
                        game.cardImages[3] = null;
                        System.gc();
                    } else if (loadStep == 1) {
                        game.cardImages[10] = Image.createImage("/img/cclover.png");
                        game.cardImages[11] = Image.createImage("/img/cheart.png");
                        game.cardImages[12] = Image.createImage("/img/cdiamond.png");
                        game.cardImages[13] = Image.createImage("/img/cspace.png");
                        game.cardImages[14] = Image.createImage("/img/coin.png");
                        game.cardImages[15] = Image.createImage("/img/cback2.png");
                        game.cardImages[16] = Image.createImage("/img/jokbo.png");
                        game.cardImages[17] = Image.createImage("/img/batcell.png");
                        game.cardImages[18] = Image.createImage((new StringBuffer("/img/battext_")).append(Texts.language).append(".png").toString());
                        game.cardImages[19] = Image.createImage("/img/moneybar.png");
                        game.cardImages[20] = Image.createImage("/img/bg_0.png");
                        game.cardImages[21] = Image.createImage("/img/r_font_3.png");
                    } else if (loadStep == 2) {
                        game.clearPortraits();
                        game.cardImages[0] = Image.createImage("/img/mchar.png");
                        if (GameCanvas.variant == 0) {
                            for (int i = 1; i < 4; i++)
                                game.cardImages[i] = Image.createImage(new StringBuffer("/img/nc").append(game.seats[i].playerIndex).append(".png").toString());

                        }
                        if (GameCanvas.variant == 1) {
                            for (int i = 1; i < 4; i++)
                                game.cardImages[i] = Image.createImage(new StringBuffer("/img/rc").append(game.seats[i].playerIndex - 5).append(".png").toString());

                        }
                        game.cardImages[4] = Image.createImage("/img/batef1.png");
                        game.cardImages[5] = Image.createImage(new StringBuffer("/img/batef2_").append(Texts.language).append(".png").toString());
                        game.cardImages[6] = Image.createImage("/img/batnum.png");
                        game.cardImages[7] = Image.createImage("/img/start_button.png");
                        game.cardImages[8] = Image.createImage("/img/rsult_view.png");
                        game.cardImages[9] = Image.createImage("/img/rsult_view_a.png");
                    } else if (loadStep > 3)
                        if (canvas.loadCounter > 5 && GameCanvas.variant < 2) {
                            game.initGame();
                            // busy 1 tells dealRound this is the first entry, so it picks a
                            // greeting opponent and loads the saved game.
                            busy = 1;
                            game.dealRound();
                        }
                    break;

                // Mode 10 leaves the game: images are unloaded, then the game is saved and the
                // canvas switches to scene 2 with lobby page 10.
                case 10:
                    if (loadStep == 0) {
                        game.unloadImages();
                        game.clearAssets();
                    } else if (loadStep == 1) {
                        GameCanvas.lobbyPage = 10;
                        canvas.saveGame();
                        canvas.startScene(2);
                    }
                    break;

                // Mode 20 swaps in the menu images: it unloads, loads set 2, copies menuImages[0]
                // into the background and frees it, then loads set 0.
                case 20:
                    if (loadStep == 0) {
                        game.unloadImages();
                        game.clearAssets();
                    } else if (loadStep == 1)
                        canvas.loadImages(2);
                    else if (loadStep == 2) {
                        GameCanvas.altGraphics.drawImage(canvas.menuImages[0], 0, 0, 20);
                        canvas.menuImages[0] = null;
                        System.gc();
                    } else if (loadStep == 3)
                        canvas.loadImages(0);
                    break;

                default:
                    break;
                }
            }
            catch (Exception exception) { }
            loadStep++;
            canvas.loadCounter++;
            GameCanvas.showLoadProgress(canvas.loadCounter);
            return;
        }

        // State 9 redraws the remembered screen under the side panel for states 23, 24 and 28,
        // whose counters do not advance outside their own state; for any other remembered state
        // only the panel is drawn.
        case 9:
            switch (GameCanvas.returnState) {
            case 23:
                animateDeal();
                break;
            case 24:
                playTurn();
                break;
            case 28:
                drawRoundSummary();
                break;
            default:
                break;
            }
            drawSeatPanel();
            GameCanvas.graphics.drawImage(GameCanvas.menuKeyImage, GameCanvas.screenWidth, GameCanvas.screenHeight, 40);
            return;

        case 22:
            drawStartMenu();
            return;

        case 23:
            animateDeal();
            GameCanvas.graphics.drawImage(GameCanvas.backImage, GameCanvas.screenWidth, GameCanvas.screenHeight, 40);
            return;

        case 24:
            playTurn();
            return;

        case 25:
            drawCardChoice();
            GameCanvas.graphics.drawImage(GameCanvas.backImage, GameCanvas.screenWidth, GameCanvas.screenHeight, 40);
            return;

        case 26:
        {GamePoker game = this;
            int found = 0;
            int count = 0;
            // subRound 0 picks the next actor. The round goes on while some live seat still owes
            // chips or has not acted, and only while two or more seats are live.
            if (subRound == 0) {
                currentSeat = (dealer + game.roundCounters[2]) % 4;
                for (int i = 0; i < 4; i++)
                    if (!game.seats[i].folded) {
                        if (game.seats[i].pending != 0L || game.seats[i].actCount == 0)
                            found = 1;
                        count++;
                    }

                if (count < 2)
                    found = 0;
                // Round over: on street 7, or when three seats have folded, the hand is settled;
                // otherwise dealing resumes for the next street. subRound 10 stops
                // drawBettingScreen from drawing over the next state.
                if (found == 0) {
                    subRound = 10;
                    if (street == 7) {
                        game.finishRound();
                    } else {
                        int folded = 0;
                        for (int i = 0; i < 4; i++)
                            if (game.seats[i].folded)
                                folded++;

                        if (folded == 3)
                            game.finishRound();
                        else
                            game.enterPlayState();
                    }
                } else {
                    // Folded seats are passed over, but the turn count below still advances.
                    if (!game.seats[currentSeat].folded) {
                        // pot restarts so that it counts only this action's chips for the
                        // animation and the chip tier.
                        pot = 0L;
                        if (currentSeat == 0) {
                            // The player cannot raise or bet when owing more than the stack or
                            // holding nothing, and the same per-round raise limits as in
                            // chooseAiAction apply; actCount goes up before the choice is made.
                            if (game.seats[0].pending > canvas.scores[0]) {
                                game.seats[0].canRaise = 0;
                                game.seats[0].canBet = 0;
                            }
                            if (canvas.scores[0] == 0L) {
                                game.seats[0].canRaise = 0;
                                game.seats[0].canBet = 0;
                            }
                            game.seats[0].actCount++;
                            if (street == 4 && game.seats[0].actCount == 2)
                                game.seats[0].canRaise = 0;
                            if (game.seats[0].actCount == 3)
                                game.seats[0].canRaise = 0;
                            // The cursor starts on the first raise button if raising is allowed,
                            // else on call, else on fold; menuFlags mirrors the six buttons for
                            // the key handlers.
                            if (game.seats[0].canRaise == 1)
                                menuChoice = 1;
                            else if (game.seats[0].canCall == 1)
                                menuChoice = 2;
                            else
                                menuChoice = 5;
                            game.menuFlags[0] = game.seats[0].canRaise;
                            game.menuFlags[1] = game.seats[0].canRaise;
                            game.menuFlags[2] = game.seats[0].canCall;
                            game.menuFlags[3] = game.seats[0].canBet;
                            game.menuFlags[4] = game.seats[0].canCheck;
                            game.menuFlags[5] = 1;
                            game.roundCounters[3] = 0;
                            subRound = 1;
                        } else {
                            // Opponents decide at once, and their action is animated in subRound
                            // 2.
                            lastAction = game.chooseAiAction(currentSeat);
                            subRound = 2;
                            game.roundCounters[3] = 0;
                        }
                    }
                    // Counts turns from dealer, so the next actor is dealer + roundCounters[2] mod
                    // 4.
                    game.roundCounters[2]++;
                }
            }
            drawBettingScreen();
            GameCanvas.graphics.drawImage(GameCanvas.backImage, GameCanvas.screenWidth, GameCanvas.screenHeight, 40);
            return;
        }

        case 27:
            drawSlideIn();
            GameCanvas.graphics.drawImage(GameCanvas.backImage, GameCanvas.screenWidth, GameCanvas.screenHeight, 40);
            return;

        case 28:
            drawRoundSummary();
            GameCanvas.graphics.drawImage(GameCanvas.backImage, GameCanvas.screenWidth, GameCanvas.screenHeight, 40);
            return;

        // State 29 draws the remembered screen under the pause overlay.
        case 29:
            switch (GameCanvas.returnState) {
            default:
                break;

            case 22:
                drawStartMenu();
                break;

            case 23:
                animateDeal();
                break;

            case 24:
                playTurn();
                break;

            case 25:
                drawCardChoice();
                break;

            case 26:
                drawBettingScreen();
                break;

            case 27:
                drawSlideIn();
                break;

            case 28:
                drawRoundSummary();
                break;

            case 41:
                drawHelp();
                break;
            }
            drawOverlay();
            return;

        // State 999 deals the remaining streets without animation after the player folded: one
        // seat per frame, with no card drawn, then a betting round in state 998 on streets 4 to 6
        // or the settlement once street reaches 7.
        case 999:
        {GamePoker game = this;
            int seatIndex = (dealer + game.roundCounters[1]) % 4;
            GameCanvas.graphics.drawImage(GameCanvas.background, 0, 0, 20);
            if (game.seats[seatIndex].folded) {
                game.roundCounters[1]++;
                if (game.roundCounters[1] > 3) {
                    street++;
                    game.roundCounters[1] = 0;
                    if (street > 3 && street < 7) {
                        game.resetRoundState();
                        game.rankHands();
                        subRound = 0;
                        game.roundCounters[2] = 0;
                        game.roundCounters[3] = 0;
                        state = 998;
                    } else if (street >= 7)
                        game.finishRound();
                }
            } else {
                if (state == 999)
                    game.roundCounters[0]++;
                // The counter reaches 1 on the first frame, so each live seat takes a single
                // frame.
                if (game.roundCounters[0] == 1) {
                    game.roundCounters[1]++;
                    game.roundCounters[0] = 0;
                    if (game.roundCounters[1] > 3) {
                        street++;
                        game.roundCounters[1] = 0;
                        if (street > 3 && street < 7) {
                            game.resetRoundState();
                            game.rankHands();
                            subRound = 0;
                            game.roundCounters[2] = 0;
                            game.roundCounters[3] = 0;
                            state = 998;
                        } else if (street >= 7)
                            game.finishRound();
                    }
                }
            }
            drawWaitBanner();
            return;
        }

        // State 998 is the betting loop of state 26 without animation, entered once the player has
        // folded. Setting roundCounters[3] to 1 first makes the block after it run every frame, so
        // each frame applies any fold from the previous actor and then picks the next one.
        case 998:
        {GamePoker game = this;
            int found = 0;
            int count = 0;
            game.roundCounters[3] = 1;
            // A folding seat's cards are turned face down before the fold flag is set below.
            if (lastAction == 5) {
                int saved = street;
                for (street = 0; street < saved; street++)
                    game.drawPlayedCard(currentSeat, 1);

            }
            if (game.roundCounters[3] == 1) {
                // The fold is applied once; the next seat's turn is not read as a fold again.
                if (lastAction == 5) {
                    game.seats[currentSeat].folded = true;
                    lastAction = 0;
                }
                subRound = 0;
            }
            if (subRound == 0) {
                currentSeat = (dealer + game.roundCounters[2]) % 4;
                for (int i = 0; i < 4; i++)
                    if (!game.seats[i].folded) {
                        if (game.seats[i].pending != 0L || game.seats[i].actCount == 0)
                            found = 1;
                        count++;
                    }

                if (count < 2)
                    found = 0;
                if (found == 0) {
                    subRound = 10;
                    if (street >= 7) {
                        game.finishRound();
                    } else {
                        int folded = 0;
                        for (int i = 0; i < 4; i++)
                            if (game.seats[i].folded)
                                folded++;

                        if (folded == 3)
                            game.finishRound();
                        else {
                            // Instead of the animated dealing pass, the next street goes through
                            // state 999.
                            game.roundCounters[0] = 0;
                            game.roundCounters[1] = 0;
                            state = 999;
                        }
                    }
                } else {
                    // The player's branch matches state 26, but seat 0 has folded whenever this
                    // state is entered, so only opponents act.
                    if (!game.seats[currentSeat].folded) {
                        pot = 0L;
                        if (currentSeat == 0) {
                            if (game.seats[0].pending > canvas.scores[0]) {
                                game.seats[0].canRaise = 0;
                                game.seats[0].canBet = 0;
                            }
                            if (canvas.scores[0] == 0L) {
                                game.seats[0].canRaise = 0;
                                game.seats[0].canBet = 0;
                            }
                            game.seats[0].actCount++;
                            if (street == 4 && game.seats[0].actCount == 2)
                                game.seats[0].canRaise = 0;
                            if (game.seats[0].actCount == 3)
                                game.seats[0].canRaise = 0;
                            if (game.seats[0].canRaise == 1)
                                menuChoice = 1;
                            else if (game.seats[0].canCall == 1)
                                menuChoice = 2;
                            else
                                menuChoice = 5;
                            game.menuFlags[0] = game.seats[0].canRaise;
                            game.menuFlags[1] = game.seats[0].canRaise;
                            game.menuFlags[2] = game.seats[0].canCall;
                            game.menuFlags[3] = game.seats[0].canBet;
                            game.menuFlags[4] = game.seats[0].canCheck;
                            game.menuFlags[5] = 1;
                            game.roundCounters[3] = 0;
                            subRound = 1;
                        } else {
                            // An opponent's action takes effect right away; with no animation
                            // step, the next frame moves on to the next seat.
                            lastAction = game.chooseAiAction(currentSeat);
                            subRound = 2;
                            game.roundCounters[3] = 0;
                        }
                    }
                    game.roundCounters[2]++;
                }
            }
            drawWaitBanner();
            return;
        }

        default:
            return;
        }
    }

    /**
     * Maps screen taps to the same effects as keys, by state. Four edge regions set the same
     * menuFlag values as the arrow keys: left strip 11, right strip 13, top 12, bottom 10.
     */
    public final void onPointerPressed(int x, int y) {
        int py;
        int px;
        switch (state) {
        case 9:
            px = x;
            py = y;
            // In state 9 a centre tap closes the panel and returns to the remembered state.
            if (x > 0 && px < 50 && py > 80 && py < 260)
                menuFlag = 11;
            else if (px > 190 && px < 240 && py > 40 && py < 220)
                menuFlag = 13;
            else if (px > 20 && px < 180 && py > 0 && py < 50)
                menuFlag = 12;
            else if (px > 60 && px < 220 && py > 270 && py < 320)
                menuFlag = 10;
            else if (px > 60 && px < 180 && py > 80 && py < 240) {
                state = GameCanvas.returnState;
                menuFlag = 0;
            }
            break;

        case 22:
            px = x;
            py = y;
            {GamePoker game = this;
            // Prints a trace line with subState to standard output on every tap in state 22.
            System.out.println(new StringBuffer("GamePoker.Touch_K_StartGame() SubState = ").append(game.subState).toString());
            if (game.subState == 0) {
                if (px > 0 && px < 50 && py > 80 && py < 260) {
                    menuFlag = 11;
                } else if (px > 190 && px < 240 && py > 40 && py < 220) {
                    menuFlag = 13;
                } else if (px > 20 && px < 180 && py > 0 && py < 50) {
                    menuFlag = 12;
                } else if (px > 60 && px < 220 && py > 270 && py < 320) {
                    menuFlag = 10;
                } else if (px > 60 && px < 180 && py > 80 && py < 240) {
                    // A centre tap first closes an open panel; with none open it takes the antes
                    // and starts the deal, like fire.
                    if (menuFlag != 0) {
                        menuFlag = 0;
                    } else {
                        state = 100;
                        game.prepareDealAnimation();
                    }
                }
            } else if (game.subState == 1 || game.subState == 3) {
                // While an opponent speaks, a tap almost anywhere dismisses the speech and clears
                // busy.
                if (px > 20 && px < 220 && py > 20 && py < 280) {
                    busy = 0;
                    game.subState = 0;
                }
            }
            break;
        }
        case 23:
            px = x;
            py = y;
            {GamePoker game = this;
            // During the ante animation, taps on the edges open the side panel over it.
            if (px > 0 && px < 50 && py > 80 && py < 260) {
                menuFlag = 11;
                pushMenuState();
            } else if (px > 190 && px < 240 && py > 40 && py < 220) {
                menuFlag = 13;
                pushMenuState();
            } else if (px > 20 && px < 180 && py > 0 && py < 50) {
                menuFlag = 12;
                pushMenuState();
            } else if (px > 60 && px < 220 && py > 270 && py < 320) {
                menuFlag = 10;
                pushMenuState();
            }
            break;
        }
        case 24:
            return;
        case 25:
            px = x;
            py = y;
            {GamePoker game = this;
            // slideDone 1 means the choice is already confirmed, so further taps are ignored.
            if (slideDone != 1) {
                GameCanvas.playSound(13);
                // Three columns 60 pixels wide between x 30 and 210: the first tap on a card
                // selects it and a second tap on the selected card confirms it.
                if (px > 30 && px < 90 && py > 120 && py < 220) {
                    if (menuChoice != 0)
                        menuChoice = 0;
                    else
                        game.confirmSelectedCard();
                } else if (px > 90 && px < 150 && py > 120 && py < 220) {
                    if (menuChoice != 1)
                        menuChoice = 1;
                    else
                        game.confirmSelectedCard();
                } else if (px > 150 && px < 210 && py > 120 && py < 220) {
                    if (menuChoice != 2)
                        menuChoice = 2;
                    else
                        game.confirmSelectedCard();
                }
            }
            break;
        }
        case 26:
            px = x;
            py = y;
            {GamePoker game = this;
            // The button grid: columns split at x 94 and 146 and rows span y 140 to 170 and 170 to
            // 220, in the order of menuChoice 0 to 5. A tap moves the cursor and, if the button is
            // enabled, acts; the bitwise & of two 0-or-1 values works as a logical and.
            if (subRound == 1) {
                GameCanvas.playSound(13);
                if (px > 40 && px < 94 && py > 140 && py < 170) {
                    menuChoice = 0;
                    if (((subRound == 1 ? 1 : 0) & (game.seats[0].canRaise == 1 ? 1 : 0)) != 0) {
                        lastAction = 3;
                        game.applyAction(3);
                    }
                } else if (px > 94 && px < 146 && py > 140 && py < 170) {
                    menuChoice = 1;
                    if (((subRound == 1 ? 1 : 0) & (game.seats[0].canRaise == 1 ? 1 : 0)) != 0) {
                        lastAction = 4;
                        game.applyAction(4);
                    }
                } else if (px > 146 && px < 200 && py > 140 && py < 170) {
                    menuChoice = 2;
                    if (((subRound == 1 ? 1 : 0) & (game.seats[0].canCall == 1 ? 1 : 0)) != 0) {
                        lastAction = 2;
                        game.applyAction(2);
                    }
                } else if (px > 40 && px < 94 && py > 170 && py < 220) {
                    menuChoice = 3;
                    if (((subRound == 1 ? 1 : 0) & (game.seats[0].canBet == 1 ? 1 : 0)) != 0) {
                        lastAction = 1;
                        game.applyAction(1);
                    }
                } else if (px > 94 && px < 146 && py > 170 && py < 220) {
                    menuChoice = 4;
                    if (((subRound == 1 ? 1 : 0) & (game.seats[0].canCheck == 1 ? 1 : 0)) != 0) {
                        lastAction = 0;
                        game.applyAction(0);
                    }
                } else if (px > 146 && px < 200 && py > 170 && py < 220) {
                    menuChoice = 5;
                    if (subRound == 1) {
                        lastAction = 5;
                        game.applyAction(5);
                    }
                }
            } else if (px > 0 && px < 40 && py > 80 && py < 260) {
                // Outside the player's turn the edges open the side panel, with narrower side
                // strips than in the other states.
                menuFlag = 11;
                pushMenuState();
            } else if (px > 200 && px < 240 && py > 40 && py < 220) {
                menuFlag = 13;
                pushMenuState();
            } else if (px > 20 && px < 180 && py > 0 && py < 50) {
                menuFlag = 12;
                pushMenuState();
            } else if (px > 60 && px < 220 && py > 270 && py < 320) {
                menuFlag = 10;
                pushMenuState();
            }
            break;
        }
        case 27:
            px = x;
            py = y;
            {GameBase self = this;
            // Each tap on the card area pushes the back down 3 pixels; passing centerY reveals the
            // card.
            if (slideDone != 1)
                if (px > 90 && px < 170 && py > 130 && py < 200) {
                    self.roundCounters[3] += 3;
                    if (self.roundCounters[3] > GameCanvas.centerY)
                        slideDone = 1;
                }
            break;
        }
        case 28:
            onTouch(x, y);
            return;

        case 29:
            // In state 29 the pause overlay's own handler processes the tap.
            canvas.gameHandler.handlePointerScreen(x, y);
            if (GameCanvas.gamePhase == 1 && inputLock == 0)
                break;
            inputLock = 0;
            break;

        default:
            break;
        }
    }

    /**
     * Handles taps on the results screen: edges open the side panel, and the centre moves the
     * results on like fire. Phase 0 goes to phase 1; in phase 1 a tap first fast-forwards the
     * speech after a fold win, then starts phase 2 if any player has run out of chips or the next
     * hand if none has; phase 2 starts the next hand after frame 6.
     */
    private void onTouch(int x, int y) {
        int found = 0;
        if (x > 0 && x < 50 && y > 80 && y < 260) {
            menuFlag = 11;
            pushMenuState();
            return;
        }
        if (x > 190 && x < 240 && y > 40 && y < 220) {
            menuFlag = 13;
            pushMenuState();
            return;
        }
        if (x > 20 && x < 180 && y > 0 && y < 50) {
            menuFlag = 12;
            pushMenuState();
            return;
        }
        if (x > 60 && x < 220 && y > 270 && y < 320) {
            menuFlag = 10;
            pushMenuState();
            return;
        }
        if (x > 60 && x < 180 && y > 80 && y < 240)
            if (roundCounters[1] == 0) {
                roundCounters[2] = 0;
                roundCounters[1] = 1;
            } else if (roundCounters[1] == 1) {
                // Jumping to frame 8 leaves two frames before the count reaches 10 and the amounts
                // show.
                if (roundCounters[4] == 1 && roundCounters[2] < 8) {
                    roundCounters[2] = 8;
                } else {
                    for (int i = 0; i < 4; i++)
                        if (canvas.scores[seats[i].playerIndex] <= 0L)
                            found = 1;

                    if (found == 1) {
                        setScreen(28);
                        roundCounters[2] = 0;
                        roundCounters[1] = 2;
                    } else {
                        // Next hand: the result images are freed, initGame resets the game, the
                        // asset cache is cleared and a new hand is dealt.
                        state = 100;
                        tableImages[10] = null;
                        tableImages[11] = null;
                        tableImages[12] = null;
                        System.gc();
                        initGame();
                        GameCanvas.assets.clear();
                        dealRound();
                    }
                }
            } else if (roundCounters[1] == 2 && roundCounters[2] > 6) {
                state = 100;
                tableImages[10] = null;
                tableImages[11] = null;
                System.gc();
                initGame();
                GameCanvas.assets.clear();
                dealRound();
            }
    }

    /**
     * Key handling by state. Codes -1 to -4 act as up, down, left and right, as the cursor moves
     * in state 26 show, -5 as fire, -6 and -7 as the soft keys, 42 as the star key and 49 to 54 as
     * the digit keys 1 to 6.
     */
    public final void onKeyPressed(int key) {
        int code;
        switch (state) {
        case 9:
            code = key;
            switch (code) {
            // Fire or the right soft key closes the panel; the arrows change menuFlag as the edge
            // taps do.
            case -7:
            case -5:
                state = GameCanvas.returnState;
                menuFlag = 0;
                break;
            case -4:
                menuFlag = 13;
                break;
            case -3:
                menuFlag = 11;
                break;
            case -2:
                menuFlag = 10;
                break;
            case -1:
                menuFlag = 12;
                break;
            default:
                break;
            }
            return;

        case 23:
            code = key;
            switch (code) {
                // The right soft key opens the pause overlay and remembers this state for the
                // return.
                case -7:
                    {GameBase self = this;
                    self.pauseMenuOpen();
                    GameCanvas.returnState = state;
                    state = 29;
                    break;
                    }
                case -4:
                    menuFlag = 13;
                    pushMenuState();
                    break;

                case -3:
                    menuFlag = 11;
                    pushMenuState();
                    break;

                case -2:
                    menuFlag = 10;
                    pushMenuState();
                    break;

                case -1:
                    menuFlag = 12;
                    pushMenuState();
                    break;

                default:
                    break;
            }
            break;
        case 22:
            code = key;
            {GamePoker game = this;
            if (game.subState == 0) {
                switch (code) {
                // The star key opens the star menu and records this state in inputLock.
                case 42:
                    inputLock = state;
                    canvas.openStarMenu();
                    break;

                // The right soft key and fire both close an open panel first; with no panel open,
                // the soft key pauses and fire starts the hand.
                case -7:
                    if (menuFlag != 0) {
                        menuFlag = 0;
                    } else {
                        game.pauseMenuOpen();
                        GameCanvas.returnState = state;
                        state = 29;
                    }
                    break;

                case -4:
                    menuFlag = 13;
                    break;

                case -3:
                    menuFlag = 11;
                    break;

                case -2:
                    menuFlag = 10;
                    break;

                case -1:
                    menuFlag = 12;
                    break;

                case -5:
                    if (menuFlag != 0) {
                        menuFlag = 0;
                    } else {
                        state = 100;
                        game.prepareDealAnimation();
                    }
                    break;

                default:
                    break;
                }
            } else if (game.subState == 1 || game.subState == 3) {
                // While an opponent speaks, fire dismisses the speech.
                switch (code) {
                case -5:
                    busy = 0;
                    game.subState = 0;
                    break;

                default:
                    break;
                }
            }
            break;
        }
        case 24:
            return;

        case 26:
            code = key;
            {GamePoker game = this;
            // Digits 1 to 6 press the six buttons directly, each only during the player's turn and
            // only when that button is enabled; fold always is.
            switch (code) {
            case 49:
                if (((subRound == 1 ? 1 : 0) & (game.seats[0].canRaise == 1 ? 1 : 0)) != 0) {
                    lastAction = 3;
                    game.applyAction(3);
                }
                break;
            case 50:
                if (((subRound == 1 ? 1 : 0) & (game.seats[0].canRaise == 1 ? 1 : 0)) != 0) {
                    lastAction = 4;
                    game.applyAction(4);
                }
                break;
            case 51:
                if (((subRound == 1 ? 1 : 0) & (game.seats[0].canCall == 1 ? 1 : 0)) != 0) {
                    lastAction = 2;
                    game.applyAction(2);
                }
                break;
            case 52:
                if (((subRound == 1 ? 1 : 0) & (game.seats[0].canBet == 1 ? 1 : 0)) != 0) {
                    lastAction = 1;
                    game.applyAction(1);
                }
                break;
            case 53:
                if (((subRound == 1 ? 1 : 0) & (game.seats[0].canCheck == 1 ? 1 : 0)) != 0) {
                    lastAction = 0;
                    game.applyAction(0);
                }
                break;
            case 54:
                if (subRound == 1) {
                    lastAction = 5;
                    game.applyAction(5);
                }
                break;
            case -7:
                // Pausing is refused on animation frame 1: the paused screen calls
                // drawBettingScreen without advancing the frame, so frame 1's one-time setup, with
                // its sound and random landing spot, would run again every frame.
                if (game.roundCounters[3] != 1) {
                    game.pauseMenuOpen();
                    GameCanvas.returnState = state;
                    state = 29;
                }
                break;
            case -5:
                // Fire presses the button under the cursor if menuFlags marks it enabled.
                if (subRound == 1 && game.menuFlags[menuChoice] == 1)
                    switch (menuChoice) {
                    case 0:
                        lastAction = 3;
                        game.applyAction(3);
                        break;
                    case 1:
                        lastAction = 4;
                        game.applyAction(4);
                        break;
                    case 2:
                        lastAction = 2;
                        game.applyAction(2);
                        break;
                    case 3:
                        lastAction = 1;
                        game.applyAction(1);
                        break;
                    case 4:
                        lastAction = 0;
                        game.applyAction(0);
                        break;
                    case 5:
                        lastAction = 5;
                        game.applyAction(5);
                        break;
                    default:
                        break;
                    }
                break;
            case -6:
                // With the player folded, the left soft key skips the animated betting: frameDelay
                // 80, a fresh betting round, and state 998.
                if (game.seats[0].folded) {
                    GameCanvas.frameDelay = 80;
                    game.resetRoundState();
                    subRound = 0;
                    game.roundCounters[2] = 0;
                    game.roundCounters[3] = 0;
                    state = 998;
                }
                break;
            case -4:
                // Right and left move the cursor around the six buttons in a ring, stopping at the
                // next enabled one after at most six tries; with flags 0, 0, 1, 0, 1, 1 and the
                // cursor on 2, right lands on 4.
                if (subRound == 1) {
                    GameCanvas.playSound(13);
                    for (int i = 0; i < 6; i++) {
                        if (++menuChoice > 5)
                            menuChoice = 0;
                        if (game.menuFlags[menuChoice] == 1)
                            return;
                    }
                } else {
                    menuFlag = 13;
                    pushMenuState();
                }
                break;
            case -3:
                if (subRound == 1) {
                    GameCanvas.playSound(13);
                    for (int i = 0; i < 6; i++) {
                        if (--menuChoice < 0)
                            menuChoice = 5;
                        if (game.menuFlags[menuChoice] == 1)
                            return;
                    }
                } else {
                    menuFlag = 11;
                    pushMenuState();
                }
                break;
            case -2:
                // Down moves from a top-row button to the one below it only if that one is
                // enabled; fold, below call, always is.
                if (subRound == 1) {
                    GameCanvas.playSound(13);
                    if (menuChoice == 0) {
                        if (game.seats[0].canBet == 1)
                            menuChoice = 3;
                    } else if (menuChoice == 1) {
                        if (game.seats[0].canCheck == 1)
                            menuChoice = 4;
                    } else if (menuChoice == 2)
                        menuChoice = 5;
                } else {
                    menuFlag = 10;
                    pushMenuState();
                }
                break;
            case -1:
                // Up moves back from the bottom row only when the button above is enabled.
                if (subRound == 1) {
                    GameCanvas.playSound(13);
                    if (menuChoice == 3) {
                        if (game.seats[0].canRaise == 1)
                            menuChoice = 0;
                    } else if (menuChoice == 4) {
                        if (game.seats[0].canRaise == 1)
                            menuChoice = 1;
                    } else if (menuChoice == 5 && game.seats[0].canCall == 1)
                        menuChoice = 2;
                } else {
                    menuFlag = 12;
                    pushMenuState();
                }
                break;
            default:
                break;
            }
            break;
        }
        case 27:
            code = key;
            {GameBase self = this;
            // Down nudges the card back 2 pixels and fire reveals the card at once.
            if (slideDone != 1)
                switch (code) {
                case -2:
                    self.roundCounters[3] += 2;
                    if (self.roundCounters[3] > GameCanvas.centerY)
                        slideDone = 1;
                    break;

                case -5:
                    self.roundCounters[3] = GameCanvas.centerY;
                    slideDone = 1;
                    break;

                case -7:
                    self.pauseMenuOpen();
                    GameCanvas.returnState = state;
                    state = 29;
                    break;

                default:
                    break;
                }
            break;
        }
        case 25:
            code = key;
            {GamePoker game = this;
            // Left and right pick among the three cards with wrap-around; fire locks the choice
            // through slideDone and confirms it.
            if (slideDone != 1)
                switch (code) {
                case -3:
                    GameCanvas.playSound(13);
                    if (--menuChoice < 0)
                        menuChoice = 2;
                    break;
                case -4:
                    GameCanvas.playSound(13);
                    if (++menuChoice > 2)
                        menuChoice = 0;
                    break;
                case -5:
                    GameCanvas.playSound(14);
                    slideDone = 1;
                    game.confirmSelectedCard();
                    break;
                case -7:
                    game.pauseMenuOpen();
                    GameCanvas.returnState = state;
                    state = 29;
                    break;
                default:
                    break;
                }
            break;
        }
        case 28:
            code = key;
            {GamePoker game = this;
            int found = 0;
            switch (code) {
            case -1:
                menuFlag = 12;
                pushMenuState();
                break;
            case -2:
                menuFlag = 10;
                pushMenuState();
                break;
            case -3:
                menuFlag = 11;
                pushMenuState();
                break;
            case -4:
                menuFlag = 13;
                pushMenuState();
                break;
            // Fire moves the results on exactly like a centre tap in onTouch.
            case -5:
                if (game.roundCounters[1] == 0) {
                    game.roundCounters[2] = 0;
                    game.roundCounters[1] = 1;
                } else if (game.roundCounters[1] == 1) {
                    if (game.roundCounters[4] == 1 && game.roundCounters[2] < 8) {
                        game.roundCounters[2] = 8;
                    } else {
                        for (int i = 0; i < 4; i++)
                            if (canvas.scores[game.seats[i].playerIndex] <= 0L)
                                found = 1;

                        if (found == 1) {
                            game.setScreen(28);
                            game.roundCounters[2] = 0;
                            game.roundCounters[1] = 2;
                        } else {
                            state = 100;
                            game.tableImages[10] = null;
                            game.tableImages[11] = null;
                            game.tableImages[12] = null;
                            System.gc();
                            game.initGame();
                            GameCanvas.assets.clear();
                            game.dealRound();
                        }
                    }
                } else if (game.roundCounters[1] == 2 && game.roundCounters[2] > 6) {
                    state = 100;
                    game.tableImages[10] = null;
                    game.tableImages[11] = null;
                    System.gc();
                    game.initGame();
                    GameCanvas.assets.clear();
                    game.dealRound();
                }
                break;
            case -7:
                game.pauseMenuOpen();
                GameCanvas.returnState = state;
                state = 29;
                break;
            default:
                break;
            }
            break;
        }
        case 29:
            onKeyPressedPause(key);
            // While a popup is open, only some keys close it and return to the previous state: 1,
            // right soft, left soft, and fire when GameCanvas.animStates[3] is 0.
            if (GameCanvas.gamePhase == 1 && inputLock == 0) {
                if (key != 49 && key != -7 && (GameCanvas.animStates[3] != 0 || key != -5) && key != -6)
                    break;
                // -6 passes the first test whatever animStates[3] holds, but closes the popup only
                // when it is 0.
                if (key == -6 && GameCanvas.animStates[3] == 0) {
                    GameCanvas.gamePhase = 0;
                    state = GameCanvas.returnState;
                    return;
                }
                if (key != -6) {
                    GameCanvas.gamePhase = 0;
                    state = GameCanvas.returnState;
                    return;
                }
                break;
            }
            // In every other case inputLock is cleared.
            inputLock = 0;
            break;

        default:
            return;
        }
    }

    /**
     * Starts a load sequence: render's case -1 runs the new mode from step 0, and the loadCounter
     * gate in mode 5 counts from this call.
     */
    public final void setLoadMode(int mode) {
        loadMode = mode;
        loadStep = 0;
        canvas.loadCounter = 0;
        state = -1;
    }

}
