/*
 * Presents the first byteCount bytes of a Buffer's segment chain as a ByteString by keeping
 * references to the segments' backing arrays instead of copying them, and marks each captured
 * segment shared. The directory array maps a logical offset to a segment by binary search. byteAt,
 * rangeEquals, hashCode and toByteArray walk the segments in place. substring, toString,
 * serialization and the single-letter methods first copy everything into a flat ByteString.
 */
package bytes;

import java.util.Arrays;

final class SegmentedByteString extends ByteString {
   /**
    * Backing arrays of the captured segments, in buffer order, read in place rather than copied;
    * transient, so writeReplace supplies the serialized form.
    */
   final transient byte[][] segments;
   // First half: cumulative end offset of each segment; second half: start position inside each segment's array.
   final transient int[] directory;

   /**
    * Requires byteCount to lie within buffer.size, as checked by Util.checkOffsetAndCount. A first
    * pass counts the segments from the head needed to cover byteCount and throws AssertionError on
    * an empty segment; the second pass records each array and its two directory entries.
    */
   SegmentedByteString(Buffer buffer, int byteCount) {
      super(null);
      Util.checkOffsetAndCount(buffer.size, 0L, byteCount);
      Segment segment = buffer.head;
      int offset = 0;
      int segmentCount = 0;

      while (offset < byteCount) {
         if (segment.limit == segment.pos) {
            throw new AssertionError("s.limit == s.pos");
         }

         offset += segment.limit - segment.pos;
         ++segmentCount;
         segment = segment.next;
      }

      this.segments = new byte[segmentCount][];
      this.directory = new int[segmentCount * 2];
      segment = buffer.head;
      offset = 0;

      for (int index = 0; offset < byteCount; ++index) {
         this.segments[index] = segment.data;
         offset += segment.limit - segment.pos;
         // The last segment may hold more bytes than requested, and clamping keeps its end offset
         // at byteCount: with two 8-byte segments and byteCount 12 the second entry is 12, not 16.
         if (offset > byteCount) {
            offset = byteCount;
         }

         this.directory[index] = offset;
         this.directory[this.segments.length + index] = segment.pos;
         // Flags the segment as shared because this object now references its array.
         segment.shared = true;
         segment = segment.next;
      }

   }

   /**
    * Returns the index of the segment containing pos, which is the first one whose end offset
    * exceeds pos. Searching for pos + 1 makes a position exactly on a boundary land in the next
    * segment: with ends [8, 12], pos 7 finds 8 at index 0, while pos 8 misses and the insertion
    * point ~(-2) gives 1.
    */
   private int segment(int pos) {
      int index = Arrays.binarySearch(this.directory, 0, this.segments.length, pos + 1);
      if (index < 0) {
         index = ~index;
      }

      return index;
   }

   private ByteString copyToByteString() {
      return new ByteString(this.toByteArray());
   }

   /**
    * Serialization hook: because both fields are transient, a flat ByteString copy is written in
    * place of this object.
    */
   private Object writeReplace() {
      return this.copyToByteString();
   }

   @Override
   public boolean equals(Object other) {
      boolean result = true;
      if (other == this) {
         return true;
      } else if (other instanceof ByteString) {
         ByteString byteString = (ByteString)other;
         // Sizes are compared first so rangeEquals never runs past either end; this calls the
         // overload taking a ByteString, which walks this object's segments.
         return byteString.size() == this.size() && this.rangeEquals(0, byteString, 0, this.size()) ? result : false;
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      // A zero hash means not yet computed, so content whose hash really is 0 is recomputed on
      // every call.
      int result = this.hash;
      if (result != 0) {
         return result;
      } else {
         int segmentCount = this.segments.length;
         int index = 0;
         int offset = 0;

         // Folds every byte, segment by segment, as result * 31 + byte starting from 1; bytes are
         // signed, so 0xFF contributes -1.
         for (result = 1; index < segmentCount; ++index) {
            byte[] data = this.segments[index];
            int[] directory = this.directory;
            int pos = directory[segmentCount + index];
            int nextOffset = directory[index];
            // Turns the segment's logical length (nextOffset - offset) into an end index inside
            // its array by adding the start position.
            int limit = nextOffset - offset + pos;

            for (; pos < limit; ++pos) {
               result = result * 31 + data[pos];
            }

            offset = nextOffset;
         }

         this.hash = result;
         return result;
      }
   }

   @Override
   public byte byteAt(int pos) {
      // The last directory entry is the total size, so this rejects any pos outside 0..size-1
      // before the lookup.
      Util.checkOffsetAndCount((long)this.directory[this.segments.length - 1], (long)pos, 1L);
      int segmentIndex = this.segment(pos);
      int segmentOffset = segmentIndex == 0 ? 0 : this.directory[segmentIndex - 1];

      int[] directory = this.directory;
      byte[][] segments = this.segments;
      int segmentPos = directory[segments.length + segmentIndex];
      // Maps the logical position to an array index: with directory [8, 12, 3, 0], pos 10 is in
      // segment 1, which starts at offset 8 and array position 0, giving index 2.
      return segments[segmentIndex][pos - segmentOffset + segmentPos];
   }

   @Override
   public String m() {
      return this.copyToByteString().m();
   }

   @Override
   public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
      // An out-of-range request on either side returns false rather than throwing.
      if (offset >= 0 && offset <= this.size() - byteCount
            && otherOffset >= 0 && otherOffset <= other.length - byteCount) {
         int segmentIndex = this.segment(offset);

         while (byteCount > 0) {
            int segmentOffset;
            if (segmentIndex == 0) {
               segmentOffset = 0;
            } else {
               segmentOffset = this.directory[segmentIndex - 1];
            }

            // The segmentOffset terms cancel, leaving the bytes from offset to the segment's end,
            // so each step stops at a segment boundary: comparing 6 bytes from offset 5 with ends
            // [8, 12] takes 3 bytes, then 3.
            int stepSize = Math.min(byteCount, this.directory[segmentIndex] - segmentOffset + segmentOffset - offset);
            int[] directory = this.directory;
            byte[][] segments = this.segments;
            int arrayOffset = offset - segmentOffset + directory[segments.length + segmentIndex];
            if (!Util.arrayRangeEquals(segments[segmentIndex], arrayOffset, other, otherOffset, stepSize)) {
               return false;
            }

            offset += stepSize;
            otherOffset += stepSize;
            byteCount -= stepSize;
            ++segmentIndex;
         }

         return true;
      } else {
         return false;
      }
   }

   @Override
   public int size() {
      return this.directory[this.segments.length - 1];
   }

   @Override
   public ByteString substring(int beginIndex, int endIndex) {
      return this.copyToByteString().substring(beginIndex, endIndex);
   }

   @Override
   public String s() {
      return this.copyToByteString().s();
   }

   /**
    * Only this object's range is checked here; other's bounds are left to the rangeEquals call
    * made on each slice, which receives the segment array as its argument.
    */
   public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
      if (offset >= 0 && offset <= this.size() - byteCount) {
         int segmentIndex = this.segment(offset);

         while (byteCount > 0) {
            int segmentOffset;
            if (segmentIndex == 0) {
               segmentOffset = 0;
            } else {
               segmentOffset = this.directory[segmentIndex - 1];
            }

            int stepSize = Math.min(byteCount, this.directory[segmentIndex] - segmentOffset + segmentOffset - offset);
            int[] directory = this.directory;
            byte[][] segments = this.segments;
            int arrayOffset = offset - segmentOffset + directory[segments.length + segmentIndex];
            if (!other.rangeEquals(otherOffset, segments[segmentIndex], arrayOffset, stepSize)) {
               return false;
            }

            offset += stepSize;
            otherOffset += stepSize;
            byteCount -= stepSize;
            ++segmentIndex;
         }

         return true;
      } else {
         return false;
      }
   }

   @Override
   public String toString() {
      return this.copyToByteString().toString();
   }

   public byte[] toByteArray() {
      int[] directory = this.directory;
      byte[][] segments = this.segments;
      // Allocated at the total size; each segment then copies its slice to the running offset.
      byte[] result = new byte[directory[segments.length - 1]];
      int segmentCount = segments.length;
      int index = 0;

      int nextOffset;
      for (int offset = 0; index < segmentCount; offset = nextOffset) {
         int[] currentDirectory = this.directory;
         int pos = currentDirectory[segmentCount + index];
         nextOffset = currentDirectory[index];
         System.arraycopy(this.segments[index], pos, result, offset, nextOffset - offset);
         ++index;
      }

      return result;
   }
}
