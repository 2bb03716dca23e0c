/*
 * Records one list edit as a type, start index, count and optional payload, with equality, hashing
 * and a short debug string. Types 1, 2, 4 and 8 print as add, rm, up and mv; any other value
 * prints ??.
 */
package com.talnetix.iphonegallery;

public final class ListChange {
   public int count;
   public int startIndex;
   public int type;
   public Object payload;

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ListChange)) {
         return false;
      } else {
         ListChange change = (ListChange)other;
         int currentType = this.type;
         if (currentType != change.type) {
            return false;
         } else if (currentType == 8 && Math.abs(this.count - this.startIndex) == 1 && this.count == change.startIndex && this.startIndex == change.count) {
            return true;
         } else if (this.count != change.count) {
            return false;
         } else if (this.startIndex != change.startIndex) {
            return false;
         } else {
            Object ownPayload = this.payload;
            Object otherPayload = change.payload;
            // Payloads are compared with equals, and two null payloads count as equal.
            if (ownPayload != null) {
               if (!ownPayload.equals(otherPayload)) {
                  return false;
               }
            } else if (otherPayload != null) {
               return false;
            }

            return true;
         }
      }
   }

   /**
    * The payload is left out of the hash.
    */
   public int hashCode() {
      return (this.type * 31 + this.startIndex) * 31 + this.count;
   }

   public String toString() {
      // Starts with the identity hash in hex, so equal changes still print differently; type 2,
      // start 5, count 1 and no payload gives the hex followed by [rm,s:5c:1,p:null].
      String hash = Integer.toHexString(System.identityHashCode(this));
      StringBuilder builder = new StringBuilder();
      builder.append(hash);
      builder.append("[");
      int currentType = this.type;
      String name;
      if (currentType != 1) {
         if (currentType != 2) {
            if (currentType != 4) {
               if (currentType != 8) {
                  name = "??";
               } else {
                  name = "mv";
               }
            } else {
               name = "up";
            }
         } else {
            name = "rm";
         }
      } else {
         name = "add";
      }

      builder.append(name);
      builder.append(",s:");
      builder.append(this.startIndex);
      builder.append("c:");
      builder.append(this.count);
      builder.append(",p:");
      builder.append(this.payload);
      builder.append("]");
      return builder.toString();
   }
}
