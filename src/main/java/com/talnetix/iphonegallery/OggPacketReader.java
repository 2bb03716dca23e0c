/*
 * readPacket drives the work: with no page in progress it reads the next page header and skips
 * headerSize bytes, then uses readSegmentLength to size each lacing run and appends those bytes to
 * packetBuffer. currentSegment, packetContinues and the buffer carry over between calls, so one
 * reader must follow one stream in order.
 */
package com.talnetix.iphonegallery;

import java.io.EOFException;
import java.io.IOException;

// Собирает пакеты из сегментов страниц Ogg, читая следующие страницы по мере необходимости.
public final class OggPacketReader {
    public final OggPageHeader pageHeader = new OggPageHeader();
    /**
     * Sized 255 × 255, the most one Ogg page's segments can hold; ensureCapacity grows it for
     * packets spanning pages.
     */
    public final ParsableByteArray packetBuffer = new ParsableByteArray(new byte[65025], 0);
    public boolean packetContinues;
    public int segmentIndex;
    /**
     * -1 makes the next pass read a new page; otherwise it is the next lace index on the current
     * page.
     */
    public int currentSegment = -1;

    // Суммирует длины сегментов, начиная с offset, пока сегмент имеет длину 255;
    // число прочитанных сегментов остаётся в segmentIndex.
    public final int readSegmentLength(int offset) {
        segmentIndex = 0;

        int segmentedReadOffset = 0;
        while (segmentIndex + offset < pageHeader.segmentCount) {
            int segmentLength = pageHeader.laceValues[offset + segmentIndex++];
            segmentedReadOffset += segmentLength;

            if (segmentLength != 255) {
                break;
            }
        }

        return segmentedReadOffset;
    }

    public final boolean readPacket(DataSpec input) throws IOException {
        // True here means the previous call finished a packet, so the buffer starts empty.
        if (packetContinues) {
            packetContinues = false;
            packetBuffer.reset(0);
        }

        while (!packetContinues) {
            if (currentSegment < 0) {
                if (!pageHeader.populate(input, -1L)
                        || !pageHeader.readHeader(input, true)) {
                    return false;
                }

                int segmentedReadOffset = 0;
                int segmentOffset = pageHeader.headerSize;

                // Flag bit 0x01 marks a page that continues an earlier packet; with nothing
                // buffered that leading run is skipped with the header.
                if ((pageHeader.headerType & 0x01) == 0x01 && packetBuffer.position == 0) {
                    segmentOffset += readSegmentLength(segmentedReadOffset);
                    segmentedReadOffset += segmentIndex;
                }

                try {
                    input.skipFully(segmentOffset);
                } catch (EOFException e) {
                    return false;
                }
                currentSegment = segmentedReadOffset;
            }

            int length = readSegmentLength(currentSegment);
            int segmentIndex = currentSegment + this.segmentIndex;
            if (length > 0) {
                packetBuffer.ensureCapacity(packetBuffer.position + length);
                try {
                    input.readFully(packetBuffer.data, packetBuffer.position, length, false);
                } catch (EOFException e) {
                    return false;
                }
                packetBuffer.setPosition(packetBuffer.position + length);
                // A last lace below 255 closes the packet and ends the loop; a run ending in 255
                // at page end keeps reading the next page.
                packetContinues = pageHeader.laceValues[segmentIndex - 1] != 0xFF;
            }

            currentSegment = segmentIndex == pageHeader.segmentCount ? -1 : segmentIndex;
        }

        return true;
    }
}
