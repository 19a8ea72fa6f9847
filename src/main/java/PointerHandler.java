/**
 * Turns touch coordinates into changes of static GameCanvas state and of the game object's order
 * fields. handlePointerScreen dispatches on gamePhase to the menu, mode-row or panel handling,
 * while handlePointerDigits and handlePointerEntry read a 2x5 on-screen keypad. Several handlers
 * use a two-tap pattern: the first tap on a row stores its index, and a second tap on the already
 * selected row acts on it. State shared between calls lives in animStates[4] (selected row),
 * animStates[5] (bar value), cursor, helpLevel and the GameBase.entry digit accumulator, so each
 * tap's effect depends on earlier taps.
 */
final class PointerHandler {
   /**
    * Canvas whose panel, limits, scores, order fields and saveGame the keypad and screen handlers
    * read and change.
    */
   GameCanvas game;
   boolean active = false;

   PointerHandler(GameCanvas game) {
      this.game = game;
   }

   /**
    * Two rows, each selected by a first tap and confirmed by a second tap while still selected:
    * the lower row (y 170-210) steps speedLevel and the upper row (y 130-170) advances difficulty.
    */
   public final void handlePointerModeRow(int x, int y) {
      // Bounds are strict, so a tap exactly on y 170 matches neither row and changes nothing.
      if (x > 60 && x < 180 && y > 170 && y < 210) {
         if (GameCanvas.animStates[4] != 1) {
            GameCanvas.animStates[4] = 1;
         } else {
            GameCanvas.animStates[4] = 1;
            GameCanvas.playSound(14);
            // Steps down and wraps, so speedLevel cycles 2, 1, 0, 2.
            --GameCanvas.speedLevel;
            if (GameCanvas.speedLevel < 0) {
               GameCanvas.speedLevel = 2;
            }
         }
      } else if (x > 60 && x < 180 && y > 130 && y < 170) {
         if (GameCanvas.animStates[4] != 0) {
            GameCanvas.animStates[4] = 0;
         } else {
            GameCanvas.animStates[4] = 0;
            // Example: difficulty 5 becomes 6 here, fails the range check and wraps to 0, so
            // values stay within 0-5.
            ++GameCanvas.difficulty;
            if (GameCanvas.difficulty > 5) {
               GameCanvas.difficulty = 0;
            }

            GameCanvas.playSound(14);
         }
      }

   }

   /**
    * With helpLevel 0 a twice-tapped row from 0 to 4 is stored in animStates[4] and helpLevel moves to
    * 1; with helpLevel 1 or 2 the bar and the lower rows apply.
    */
   public final void handlePointerMenu(int x, int y) {
      if (GameCanvas.helpLevel == 0) {
         // Five 20 px rows start at y 125, with x strictly between 40 and 200.
         if (x > 40 && x < 200 && y > 125 && y < 145) {
            if (GameCanvas.animStates[4] != 0) {
               GameCanvas.animStates[4] = 0;
            } else {
               GameCanvas.animStates[4] = 0;
               GameCanvas.playSound(14);
               // cursor is reset so the helpLevel 1 screen starts on cursor row 0.
               GameCanvas.cursor = 0;
               GameCanvas.helpLevel = 1;
            }
         } else if (x > 40 && x < 200 && y > 145 && y < 165) {
            if (GameCanvas.animStates[4] != 1) {
               GameCanvas.animStates[4] = 1;
            } else {
               GameCanvas.animStates[4] = 1;
               GameCanvas.playSound(14);
               GameCanvas.cursor = 0;
               GameCanvas.helpLevel = 1;
            }
         } else if (x > 40 && x < 200 && y > 165 && y < 185) {
            if (GameCanvas.animStates[4] != 2) {
               GameCanvas.animStates[4] = 2;
            } else {
               GameCanvas.animStates[4] = 2;
               GameCanvas.playSound(14);
               GameCanvas.cursor = 0;
               GameCanvas.helpLevel = 1;
            }
         } else if (x > 40 && x < 200 && y > 185 && y < 205) {
            if (GameCanvas.animStates[4] != 3) {
               GameCanvas.animStates[4] = 3;
            } else {
               GameCanvas.animStates[4] = 3;
               GameCanvas.playSound(14);
               GameCanvas.cursor = 0;
               GameCanvas.helpLevel = 1;
            }
         } else if (x > 40 && x < 200 && y > 205 && y < 225) {
            if (GameCanvas.animStates[4] != 4) {
               GameCanvas.animStates[4] = 4;
            } else {
               GameCanvas.animStates[4] = 4;
               GameCanvas.playSound(14);
               GameCanvas.cursor = 0;
               GameCanvas.helpLevel = 1;
            }
         }
      } else if (GameCanvas.helpLevel == 1 || GameCanvas.helpLevel == 2) {
         GameCanvas.playSound(13);
         // The bar zone at x 160-230 is skipped only while row 4 is chosen at helpLevel 1, when
         // the cursor rows below are in use instead.
         if (GameCanvas.animStates[4] != 4 || GameCanvas.helpLevel != 1) {
            // The upper half (y 60-160) lowers animStates[5] with a floor of 0, and the lower half
            // (y 160-260) raises it.
            if (x > 160 && x < 230 && y > 60 && y < 160) {
               GameCanvas.playSound(13);
               --GameCanvas.animStates[5];
               if (GameCanvas.animStates[5] < 0) {
                  GameCanvas.animStates[5] = 0;
               }
            } else if (x > 160 && x < 230 && y > 160 && y < 260) {
               GameCanvas.playSound(13);
               ++GameCanvas.animStates[5];
               // An increment past getBarMax() is undone; for example, with a maximum of 3 and the
               // value at 3, the step to 4 is reverted, leaving 3.
               if (GameCanvas.animStates[5] > GameCanvas.getBarMax()) {
                  GameCanvas.animStates[5]--;
               }
            }
         }

         // Cursor rows respond only after row 4 was chosen and only while helpLevel is 1; a second
         // tap on the same row resets animStates[5] and sets helpLevel to 2.
         if (x > 40 && x < 200 && y > 104 && y < 124) {
            // Returning here only stops the cursor handling, because the bar handling above has
            // already run for this tap.
            if (GameCanvas.animStates[4] != 4 || GameCanvas.helpLevel == 2) {
               return;
            }

            if (GameCanvas.cursor != 0) {
               GameCanvas.cursor = 0;
            } else {
               GameCanvas.playSound(14);
               GameCanvas.animStates[5] = 0;
               GameCanvas.helpLevel = 2;
            }
         } else if (x > 40 && x < 200 && y > 124 && y < 144) {
            if (GameCanvas.animStates[4] != 4 || GameCanvas.helpLevel == 2) {
               return;
            }

            if (GameCanvas.cursor != 1) {
               GameCanvas.cursor = 1;
            } else {
               GameCanvas.playSound(14);
               GameCanvas.animStates[5] = 0;
               GameCanvas.helpLevel = 2;
            }
         } else if (x > 40 && x < 200 && y > 144 && y < 164) {
            if (GameCanvas.animStates[4] != 4 || GameCanvas.helpLevel == 2) {
               return;
            }

            if (GameCanvas.cursor != 2) {
               GameCanvas.cursor = 2;
            } else {
               GameCanvas.playSound(14);
               GameCanvas.animStates[5] = 0;
               GameCanvas.helpLevel = 2;
            }
         } else if (x > 40 && x < 200 && y > 164 && y < 184) {
            if (GameCanvas.animStates[4] != 4 || GameCanvas.helpLevel == 2) {
               return;
            }

            if (GameCanvas.cursor != 3) {
               GameCanvas.cursor = 3;
            } else {
               GameCanvas.playSound(14);
               GameCanvas.animStates[5] = 0;
               GameCanvas.helpLevel = 2;
            }
         } else if (x > 40 && x < 200 && y > 184 && y < 204) {
            if (GameCanvas.animStates[4] != 4 || GameCanvas.helpLevel == 2) {
               return;
            }

            if (GameCanvas.cursor != 4) {
               GameCanvas.cursor = 4;
            } else {
               GameCanvas.playSound(14);
               GameCanvas.animStates[5] = 0;
               GameCanvas.helpLevel = 2;
            }
         } else if (x > 40 && x < 200 && y > 204 && y < 224 && GameCanvas.animStates[4] == 4 && GameCanvas.helpLevel != 2) {
            if (GameCanvas.cursor != 5) {
               GameCanvas.cursor = 5;
            } else {
               GameCanvas.playSound(14);
               GameCanvas.animStates[5] = 0;
               GameCanvas.helpLevel = 2;
            }
         }
      }

   }

   /**
    * Maps a keypad tap to a digit and plays a sound. On lobbyPage 22 with actionState[2] at 4 or 5
    * the tap confirms an order. On lobbyPage 22 otherwise it adds a digit to the order amount. On
    * any other page it adds a digit to GameBase.entry.
    */
   public final void handlePointerDigits(int x, int y) {
      int digit = 0;
      long adjustment = 0L;
      int delta = 0;
      // On-screen keypad: two rows of five 40 px keys, digits 0-4 on top, 5-9 below
      if (x > 20 && x < 220 && y > 220 && y < 300) {
         // Keys split at y 261. A tap exactly on a key border (x 60, 100, 140 or 180, or y 261)
         // matches no key and reaches the final branch, which returns without a digit.
         if (x > 20 && x < 60 && y > 220 && y < 261) {
            digit = 0;
         } else if (x > 60 && x < 100 && y > 220 && y < 261) {
            digit = 1;
         } else if (x > 100 && x < 140 && y > 220 && y < 261) {
            digit = 2;
         } else if (x > 140 && x < 180 && y > 220 && y < 261) {
            digit = 3;
         } else if (x > 180 && x < 220 && y > 220 && y < 261) {
            digit = 4;
         } else if (x > 20 && x < 60 && y > 261 && y < 300) {
            digit = 5;
         } else if (x > 60 && x < 100 && y > 261 && y < 300) {
            digit = 6;
         } else if (x > 100 && x < 140 && y > 261 && y < 300) {
            digit = 7;
         } else if (x > 140 && x < 180 && y > 261 && y < 300) {
            digit = 8;
         } else {
            if (x <= 180 || x >= 220 || y <= 261 || y >= 300) {
               return;
            }

            digit = 9;
         }

         GameCanvas.playSound(13);
         // With lobbyPage 22 and actionState[2] at 4 or 5, only keys 0 and 1 confirm, and only while
         // an amount has been entered.
         if (GameCanvas.lobbyPage == 22 && (GameCanvas.actionState[2] == 4 || GameCanvas.actionState[2] == 5)) {
            // Keys 2-9 do nothing here, and so does a confirm with no amount typed.
            if (digit != 0 && digit != 1 || this.game.orderShares == 0 || GameBase.entry == 0) {
               return;
            }

            // The base price per share is limits[0]*1000. The adjustment is a tenth of it, halved
            // to a twentieth unless actionState[6] is 1.
            adjustment = this.game.limits[0] * 1000 / 10;
            if (GameCanvas.actionState[6] != 1) {
               adjustment /= 2L;
            }

            // Buying (actionState[6] 0) adds the adjustment and selling (1) subtracts it. Example:
            // limits[0] 20 with entry 3 gives base 20000 and adjustment 1000 when buying, so
            // amount is 21000*3 = 63000.
            long amount = this.game.limits[0] * 1000 + adjustment * (GameCanvas.actionState[6] == 0 ? 1 : -1);
            amount *= GameBase.entry;
            this.game.orderCost = amount;
            // delta is the signed change in held shares: +entry when buying, -entry when selling.
            delta = delta + GameBase.entry * (GameCanvas.actionState[6] == 0 ? 1 : -1);
            // Buying is refused when it would leave scores[0] under 10000000, and selling when it
            // would take limits[1] below zero. Either case sets actionState[2] to 6 and clears the
            // typed amount.
            if (GameCanvas.actionState[6] == 0 && this.game.scores[0] - this.game.orderCost < 10000000L || this.game.limits[1] + delta < 0 && GameCanvas.actionState[6] == 1) {
               GameCanvas.actionState[2] = 6;
               this.game.orderShares = 0;
               GameBase.entry = 0;
               return;
            }

            if (this.game.limits[1] + delta < 0 && GameCanvas.actionState[6] == 1) {
               GameCanvas.actionState[2] = 6;
               this.game.orderShares = 0;
               GameBase.entry = 0;
               return;
            }

            // With actionState[3] at 0 or below nothing is applied. The counter is set to 0 and
            // actionState[2] to 4 for buying or 5 for selling.
            if (GameCanvas.actionState[3] <= 0) {
               if (GameCanvas.actionState[6] != 0 && GameCanvas.actionState[6] != 1) {
                  return;
               }

               GameCanvas.actionState[3] = 0;
               GameCanvas.actionState[2] = GameCanvas.actionState[6] == 0 ? 4 : 5;
               return;
            }

            // Applies the trade: limits[1] gains delta and sharesInStock loses it. scores[0] drops
            // by orderCost when buying and rises by it when selling.
            this.game.limits[1] += delta;
            GameCanvas.sharesInStock -= delta;
            this.game.scores[0] -= this.game.orderCost * (GameCanvas.actionState[6] == 0 ? 1 : -1);
            // Saved before orderShares is cleared, so the stored state includes the applied change.
            this.game.saveGame();
            this.game.orderShares = 0;
         } else if (GameCanvas.lobbyPage == 22) {
            // Digits are appended while entry is under 100000, so an amount has at most six
            // digits, and the next key then starts a new number. Example: 12 followed by 3 gives
            // 123.
            if (GameBase.entry == 0) {
               this.game.orderShares = GameBase.entry = digit;
            } else if (GameBase.entry < 100000) {
               this.game.orderShares = GameBase.entry = GameBase.entry * 10 + digit;
            } else {
               this.game.orderShares = GameBase.entry = digit;
            }

            // When actionState[6] is 0 the typed amount is clamped to GameCanvas.sharesInStock.
            if (GameCanvas.actionState[6] == 0 && GameCanvas.sharesInStock < this.game.orderShares) {
               this.game.orderShares = GameBase.entry = GameCanvas.sharesInStock;
            }
         } else {
            // Off lobbyPage 22, digits build GameBase.entry the same way, and panel.value is
            // cleared.
            this.game.panel.value = 0;
            if (GameBase.entry == 0) {
               GameBase.entry = digit;
            } else if (GameBase.entry < 100000) {
               GameBase.entry = GameBase.entry * 10 + digit;
            } else {
               GameBase.entry = digit;
            }
         }

      }
   }

   /**
    * At subState 0, keypad taps build GameBase.entry with sound 20. In subState 1 or 2, any tap
    * clears entry and sets panel.mode to 0.
    */
   public final void handlePointerEntry(int x, int y) {
      if (GameCanvas.subState == 0) {
         if (x > 20 && x < 220 && y > 220 && y < 300) {
            int digit = 0;
            if (x > 20 && x < 60 && y > 220 && y < 261) {
               digit = 0;
            } else if (x > 60 && x < 100 && y > 220 && y < 261) {
               digit = 1;
            } else if (x > 100 && x < 140 && y > 220 && y < 261) {
               digit = 2;
            } else if (x > 140 && x < 180 && y > 220 && y < 261) {
               digit = 3;
            } else if (x > 180 && x < 220 && y > 220 && y < 261) {
               digit = 4;
            } else if (x > 20 && x < 60 && y > 261 && y < 300) {
               digit = 5;
            } else if (x > 60 && x < 100 && y > 261 && y < 300) {
               digit = 6;
            } else if (x > 100 && x < 140 && y > 261 && y < 300) {
               digit = 7;
            } else if (x > 140 && x < 180 && y > 261 && y < 300) {
               digit = 8;
            } else {
               if (x <= 180 || x >= 220 || y <= 261 || y >= 300) {
                  return;
               }

               digit = 9;
            }

            GameCanvas.playSound(20);
            this.game.panel.value = 0;
            if (GameBase.entry == 0) {
               GameBase.entry = digit;
            } else if (GameBase.entry < (GameCanvas.variant == 0 ? 10 : 100)) {
               GameBase.entry = GameBase.entry * 10 + digit;
            } else {
               GameBase.entry = digit;
            }

            return;
         }
      } else if (GameCanvas.subState == 1) {
         GameBase.entry = 0;
         this.game.panel.mode = 0;
         this.game.panel.mode = 0;
      } else if (GameCanvas.subState == 2) {
         GameBase.entry = 0;
         this.game.panel.mode = 0;
      }

   }

   /**
    * Dispatches by gamePhase. Phase 1 stores one of four rows in animStates[3], 2 goes to
    * handlePointerMenu, 3 goes to handlePointerModeRow, and 4 handles two panel buttons. Taps in
    * other phases are ignored.
    */
   public final void handlePointerScreen(int x, int y) {
      // In phase 1 the tap sound plays even if the tap missed all four rows, which leaves
      // animStates[3] as it was.
      if (GameCanvas.gamePhase == 1) {
         if (x > 70 && x < 170 && y > 125 && y < 146) {
            GameCanvas.animStates[3] = 0;
         } else if (x > 70 && x < 170 && y > 146 && y < 167) {
            GameCanvas.animStates[3] = 1;
         } else if (x > 70 && x < 170 && y > 167 && y < 188) {
            GameCanvas.animStates[3] = 2;
         } else if (x > 70 && x < 170 && y > 188 && y < 209) {
            GameCanvas.animStates[3] = 3;
         }

         GameCanvas.playSound(14);
      } else if (GameCanvas.gamePhase == 2) {
         this.handlePointerMenu(x, y);
      } else if (GameCanvas.gamePhase == 3) {
         this.handlePointerModeRow(x, y);
      } else if (GameCanvas.gamePhase == 4) {
         // While panel.state is 2, both buttons ignore taps.
         if (this.game.panel.state == 2) {
            return;
         }

         // The left button (x 70-120) sets panel.state to 2, which disables both buttons; the
         // right button (x 120-170) calls GameBase.advance().
         if (x > 70 && x < 120 && y > 190 && y < 215) {
            this.game.panel.state = 2;
         } else if (x > 120 && x < 170 && y > 190 && y < 215) {
            GameBase.advance();
         }
      }

   }
}
