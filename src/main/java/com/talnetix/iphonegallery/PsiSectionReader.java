/*
 * Rebuilds table sections that are split across packet payloads and passes each complete one to
 * readerFactory. consume reads a pointer byte when bit 0 of i marks a section start. It then
 * collects a 3-byte header to learn the section length and buffers the rest, even across calls. A
 * finished section with the syntax bit set must pass its CRC and is passed on without its last 4
 * bytes. The skipping flag is set by init, seek, a 255 table id or a failed CRC. While it is set,
 * data is thrown away until the next payload that starts a section.
 */
package com.talnetix.iphonegallery;

public final class PsiSectionReader implements SectionPayloadReader {
    public int bytesRead;
    public boolean sectionSyntax;
    public int sectionLength;
    public final ParsableByteArray sectionBuffer;
    public final PayloadReaderFactory readerFactory;
    public boolean skipping;

    public PsiSectionReader(PayloadReaderFactory sectionPayloadReader) {
        this.readerFactory = sectionPayloadReader;
        this.sectionBuffer = new ParsableByteArray(32);
    }

    @Override // com.talnetix.iphonegallery.SectionPayloadReader
    public final void consume(int i, ParsableByteArray parsableByteArray) {
        int startFlag;
        if ((i & 1) != 0) {
            startFlag = 1;
        } else {
            startFlag = 0;
        }
        // The pointer byte is read before position, so position already points past it. For
        // example, at position 0 a byte of 5 gives 5 + 1 = 6. When no section starts in this
        // payload, the value is -1.
        int i2 = startFlag != 0 ? parsableByteArray.readUnsignedByte() + parsableByteArray.position : -1;
        // Outside skipping, the bytes before i2 are still read as the tail of the current section.
        if (this.skipping) {
            if (startFlag == 0) {
                return;
            }
            this.skipping = false;
            parsableByteArray.setPosition(i2);
            this.bytesRead = 0;
        }
        while (parsableByteArray.bytesLeft() > 0) {
            int i3 = this.bytesRead;
            ParsableByteArray parsableByteArray2 = this.sectionBuffer;
            if (i3 < 3) {
                if (i3 == 0) {
                    int tableId = parsableByteArray.readUnsignedByte();
                    // Peeks at the table id without consuming it, so the 3-byte header copy below
                    // still includes it.
                    parsableByteArray.setPosition(parsableByteArray.position - 1);
                    if (tableId == 255) {
                        this.skipping = true;
                        return;
                    }
                }
                // The header may be spread over several payloads. bytesRead keeps the progress
                // between calls.
                int iMin = Math.min(parsableByteArray.bytesLeft(), 3 - this.bytesRead);
                byte[] bArr = parsableByteArray2.data;
                int i4 = this.bytesRead;
                parsableByteArray.readBytes(i4, bArr, iMin);
                int i5 = i4 + iMin;
                this.bytesRead = i5;
                if (i5 == 3) {
                    // 3-byte header: table id, then a 12-bit section length
                    parsableByteArray2.setPosition(0);
                    parsableByteArray2.setLimit(3);
                    parsableByteArray2.skipBytes(1);
                    int secondHeaderByte = parsableByteArray2.readUnsignedByte();
                    int thirdHeaderByte = parsableByteArray2.readUnsignedByte();
                    this.sectionSyntax = (secondHeaderByte & 128) != 0;
                    // Example: header bytes 0xB0 and 0x0D set the syntax bit and give ((0xB0 & 15)
                    // << 8 | 13) + 3 = 16 bytes, header included.
                    int i6 = (((secondHeaderByte & 15) << 8) | thirdHeaderByte) + 3;
                    this.sectionLength = i6;
                    byte[] bArr2 = parsableByteArray2.data;
                    if (bArr2.length < i6) {
                        // Grows to the section length, or to double the buffer if that is larger,
                        // capped at 4098. That cap is the largest possible length: 4095 + 3.
                        parsableByteArray2.ensureCapacity(Math.min(4098, Math.max(i6, bArr2.length * 2)));
                    }
                }
            } else {
                int iMin2 = Math.min(parsableByteArray.bytesLeft(), this.sectionLength - this.bytesRead);
                byte[] bArr3 = parsableByteArray2.data;
                int i7 = this.bytesRead;
                parsableByteArray.readBytes(i7, bArr3, iMin2);
                int i8 = i7 + iMin2;
                this.bytesRead = i8;
                int i9 = this.sectionLength;
                if (i8 == i9) {
                    if (this.sectionSyntax) {
                        // sections with the syntax indicator end in a CRC32 that must check out
                        if (MediaUtil.crc32(0, parsableByteArray2.data, i9, -1) != 0) {
                            this.skipping = true;
                            return;
                        }
                        // Hides the trailing 4 CRC bytes from the consumer.
                        parsableByteArray2.setLimit(this.sectionLength - 4);
                    } else {
                        parsableByteArray2.setLimit(i9);
                    }
                    parsableByteArray2.setPosition(0);
                    this.readerFactory.consume(parsableByteArray2);
                    // Resets for the next section, which may follow in the same payload.
                    this.bytesRead = 0;
                }
            }
        }
    }

    @Override // com.talnetix.iphonegallery.SectionPayloadReader
    public final void init(TrackDescriptor descriptor, StreamFactory streamFactory, TrackIdGenerator idGenerator) {
        this.readerFactory.init(descriptor, streamFactory, idGenerator);
        // Parsing begins only at the next payload that starts a section.
        this.skipping = true;
    }

    @Override // com.talnetix.iphonegallery.SectionPayloadReader
    public final void seek() {
        this.skipping = true;
    }
}
