/*
 * Passcode state shown as "Initial"; every InitialState is equal to every other one, and all of
 * them share one fixed hash code.
 */
package com.talnetix.iphonegallery;

public final class InitialState extends PasscodeState {
   public static final InitialState INSTANCE = new InitialState();


   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return other instanceof InitialState ? true : false;
      }
   }

   public final int hashCode() {
      return -1029767424;
   }

   public final String toString() {
      return "Initial";
   }
}
