/*
 * Turns RTP payloads into track samples: mode 0 takes the H264 path and any other mode the H265
 * path, as their error messages state. createTrackOutput must run before consume, because consume
 * writes through trackOutput. Every NAL unit written is preceded by the bytes of packetBuffer, and
 * sampleSize adds up all written bytes until a packet with the marker set emits sample metadata
 * timed against firstTimestamp. lastSequenceNumber links fragments across calls, and seek resets
 * the reference timestamp and the pending size.
 */
package com.talnetix.iphonegallery;

import java.util.Locale;
import java.util.TreeMap;

public final class H26xRtpReader implements RtpPayloadConsumer {
    /**
     * RTP timestamp that sample times are measured from; -9223372036854775807 marks it unset, and
     * the next marked packet then fills it in.
     */
    public long firstTimestamp;
    /**
     * In the codec constructor, a reusable ParsableByteArray that is pointed at each fragmentation
     * packet so that writing can start past its headers.
     */
    public final Object outputBuffer;
    /**
     * Bytes written ahead of every NAL unit, rewound to position 0 before each write; their length
     * counts toward sampleSize.
     */
    public final Object packetBuffer;
    /**
     * Flags value passed to sampleMetadata: 1 or 0 from the type of the last complete unit, or 0
     * after an aggregation packet.
     */
    public int markerSeen;
    /**
     * Sequence number of the previous packet, -1 before any packet; a continuation fragment that
     * does not follow it is dropped.
     */
    public int lastSequenceNumber;
    /**
     * Selects the path: 0 takes the H264 branch of consume and every other value the H265 branch.
     */
    public final int mode;
    /**
     * Offset passed to timestamp scaling; set only by seek and zero until then.
     */
    public long timestampOffset;
    /**
     * Bytes written to the track since the last emitted sample, including each packetBuffer
     * prefix.
     */
    public int sampleSize;
    /**
     * Holds the ExtractorOutput whose format createTrackOutput sends to the new track.
     */
    public Object sampleBuffer;
    /**
     * Sink created by createTrackOutput; every payload write and sample emission goes through it.
     */
    public Object trackOutput;

    /**
     * Copies each argument straight into a field and fixes mode at 2, so the methods take their
     * default branches.
     */
    public H26xRtpReader(
            String logTag,
            String packageName,
            long apkCount,
            int versionCode,
            int nativeCount,
            int dexCount,
            int[] flags,
            TreeMap outputs) {
        mode = 2;
        outputBuffer = logTag;
        packetBuffer = packageName;
        firstTimestamp = apkCount;
        timestampOffset = 0L;
        markerSeen = versionCode;
        lastSequenceNumber = nativeCount;
        sampleSize = dexCount;
        sampleBuffer = flags;
        trackOutput = outputs;
    }

    /**
     * Both arms build the same state: a fresh fragment buffer, a prefix buffer of
     * CoroutineLauncher.defaultBufferSize, the given output, an unset first timestamp and no
     * previous sequence number; only mode depends on type.
     */
    public H26xRtpReader(ExtractorOutput output, int type) {
        mode = type;
        switch (type) {
            case 1:
                this.outputBuffer = new ParsableByteArray();
                this.packetBuffer = new ParsableByteArray(CoroutineLauncher.defaultBufferSize);
                this.sampleBuffer = output;
                this.firstTimestamp = -9223372036854775807L;
                this.lastSequenceNumber = -1;
                break;
            default:
                this.packetBuffer = new ParsableByteArray(CoroutineLauncher.defaultBufferSize);
                this.sampleBuffer = output;
                this.outputBuffer = new ParsableByteArray();
                this.firstTimestamp = -9223372036854775807L;
                this.lastSequenceNumber = -1;
                break;
        }
    }

    @Override // com.talnetix.iphonegallery.RtpPayloadConsumer
    public final void createTrackOutput(StreamFactory streamFactory, int trackId) {
        switch (this.mode) {
            case 0: {
                SampleSink sampleSink = streamFactory.track(trackId, 2);
                this.trackOutput = sampleSink;
                int sdkInt = MediaUtil.SDK_INT;
                sampleSink.format(((ExtractorOutput) this.sampleBuffer).format);
                return;
            }
            default: {
                SampleSink sampleSink = streamFactory.track(trackId, 2);
                this.trackOutput = sampleSink;
                sampleSink.format(((ExtractorOutput) this.sampleBuffer).format);
                return;
            }
        }
    }

    @Override // com.talnetix.iphonegallery.RtpPayloadConsumer
    public final void seek(long timestamp, long offset) {
        switch (this.mode) {
            case 0:
                this.firstTimestamp = timestamp;
                this.sampleSize = 0;
                this.timestampOffset = offset;
                break;
            default:
                this.firstTimestamp = timestamp;
                this.sampleSize = 0;
                this.timestampOffset = offset;
                break;
        }
    }

    @Override // com.talnetix.iphonegallery.RtpPayloadConsumer
    public final void flush(long timestamp) {
        switch (this.mode) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override // com.talnetix.iphonegallery.RtpPayloadConsumer
    public final void consume(
            ParsableByteArray byteArray, long rtpTimestamp, int sequenceNumber, boolean isMarkerSet)
            throws NetworkErrorMarker {
        switch (this.mode) {
            case 0: {
                byte firstByte;
                // An empty payload surfaces as a NetworkErrorMarker rather than an index
                // exception.
                try {
                    firstByte = byteArray.data[0];
                } catch (IndexOutOfBoundsException e) {
                    throw NetworkErrorMarker.create(null, e);
                }
                // The low five bits of the first byte choose the packet kind; for example, 0x65
                // gives 5, 0x78 gives 24 and 0x7C gives 28.
                int nalUnitType = firstByte & 31;
                CoroutineLauncher.checkStateNotNull((SampleSink) this.trackOutput);
                // A dropped fragment still reaches the marker handling below.
                packet:
                {
                    // Types 1 to 23 carry one whole unit, so the prefix and every remaining byte
                    // are written.
                    if (nalUnitType > 0 && nalUnitType < 24) {
                        int payloadSize = byteArray.bytesLeft();
                        int previousSize = this.sampleSize;
                        this.sampleSize = readNalLength() + previousSize;
                        ((SampleSink) this.trackOutput).sampleData(payloadSize, byteArray);
                        this.sampleSize += payloadSize;
                        // Type 5 sets the flag to 1; any other single unit sets it to 0.
                        this.markerSeen = (byteArray.data[0] & 31) == 5 ? 1 : 0;
                    } else if (nalUnitType == 24) {
                        // skip() is called once before the loop reads two-byte unit lengths.
                        byteArray.skip();
                        // Each unit is a 16-bit length followed by that many bytes; the loop ends
                        // once four or fewer bytes remain, so a shorter trailing remainder is
                        // never written.
                        while (byteArray.bytesLeft() > 4) {
                            int nalUnitLength = byteArray.readUnsignedShort();
                            // A length beyond the remaining bytes aborts the packet, and units
                            // already written in this loop stay in the track.
                            if (nalUnitLength > byteArray.bytesLeft()) {
                                throw NetworkErrorMarker.create("Malformed STAP-A packet.", null);
                            }
                            int previousSize = this.sampleSize;
                            this.sampleSize = readNalLength() + previousSize;
                            ((SampleSink) this.trackOutput).sampleData(nalUnitLength, byteArray);
                            this.sampleSize += nalUnitLength;
                        }
                        this.markerSeen = 0;
                    } else {
                        // Type 28 is the only type left that is accepted; 0, 25 to 27 and 29 to 31
                        // throw.
                        if (nalUnitType != 28) {
                            throw NetworkErrorMarker.create(
                                    String.format("RTP H264 packetization mode [%d] not supported.", new Object[]{Integer.valueOf(nalUnitType)}),
                                    null);
                        }
                        if (byteArray.data.length < 2) {
                            throw NetworkErrorMarker.create("Malformed FU header.", null);
                        }
                        byte fuIndicator = byteArray.data[0];
                        byte fuHeader = byteArray.data[1];
                        // Rebuilds the unit header from the indicator's top three bits and the FU
                        // header's type bits; for example, indicator 0x7C and header 0x85 give
                        // 0x60 | 0x05 = 0x65, the first fragment of a type 5 unit.
                        int nalHeader = (fuIndicator & 224) | (fuHeader & 31);
                        boolean isFirstFragment = (fuHeader & 128) > 0;
                        boolean isLastFragment = (fuHeader & 64) > 0;
                        ParsableByteArray fragmentBuffer = (ParsableByteArray) this.outputBuffer;
                        if (isFirstFragment) {
                            int previousSize = this.sampleSize;
                            this.sampleSize = readNalLength() + previousSize;
                            // Overwrites the FU header in the caller's array, so reading from
                            // position 1 yields a normal unit header followed by the fragment
                            // payload.
                            byteArray.data[1] = (byte) nalHeader;
                            fragmentBuffer.getClass();
                            fragmentBuffer.reset(byteArray.data.length, byteArray.data);
                            fragmentBuffer.setPosition(1);
                        } else {
                            // A continuation must carry the number that SequenceTracker.next
                            // derives from the previous packet.
                            int expectedSequenceNumber = SequenceTracker.next(this.lastSequenceNumber);
                            if (sequenceNumber != expectedSequenceNumber) {
                                int sdkInt = MediaUtil.SDK_INT;
                                Locale locale = Locale.US;
                                Logger2.warn("Received RTP packet with unexpected sequence number. Expected: " + expectedSequenceNumber + "; received: " + sequenceNumber + ". Dropping packet.");
                                break packet;
                            } else {
                                fragmentBuffer.getClass();
                                fragmentBuffer.reset(byteArray.data.length, byteArray.data);
                                // Position 2 skips the indicator and the FU header, so only
                                // payload is appended to the unit that the first fragment began.
                                fragmentBuffer.setPosition(2);
                            }
                        }
                        int fragmentSize = fragmentBuffer.bytesLeft();
                        ((SampleSink) this.trackOutput).sampleData(fragmentSize, fragmentBuffer);
                        this.sampleSize += fragmentSize;
                        // Only the last fragment sets the flag, taking it from the type in the
                        // rebuilt header.
                        if (isLastFragment) {
                            this.markerSeen = (nalHeader & 31) == 5 ? 1 : 0;
                        }
                    }
                }
                // A marked packet closes the sample: it is timed, emitted with the accumulated
                // size and flags, and the size count starts again at 0.
                if (isMarkerSet) {
                    // The first marked packet becomes the time reference, unless seek has already
                    // set one.
                    if (this.firstTimestamp == -9223372036854775807L) {
                        this.firstTimestamp = rtpTimestamp;
                    }
                    long sampleTimeUs = WindowHelper.scaleTimestamp(this.timestampOffset, rtpTimestamp, this.firstTimestamp, 90000);
                    ((SampleSink) this.trackOutput).sampleMetadata(sampleTimeUs, this.markerSeen, this.sampleSize, 0, null);
                    this.sampleSize = 0;
                }
                // This is updated even for a dropped packet, so the next fragment is checked
                // against this number.
                this.lastSequenceNumber = sequenceNumber;
                return;
            }
            default: {
                byte[] data = byteArray.data;
                // An empty payload is rejected before the header byte is read.
                if (data.length == 0) {
                    throw NetworkErrorMarker.create("Empty RTP data packet.", null);
                }
                // The type is bits 1 to 6 of the first byte; for example, 0x26 gives 19 and 0x62
                // gives 49, and the mask keeps every result within 0 to 63.
                int payloadType = (data[0] >> 1) & 63;
                CoroutineLauncher.checkStateNotNull((SampleSink) this.trackOutput);
                ParsableByteArray startCodeBuffer = (ParsableByteArray) this.packetBuffer;
                // A dropped fragment still reaches the marker handling below.
                packet:
                {
                    // Types 0 to 47 are single units: the prefix is written inline, as in
                    // readNalLength, and then the whole payload.
                    if (payloadType >= 0 && payloadType < 48) {
                        int payloadSize = byteArray.bytesLeft();
                        int previousSize = this.sampleSize;
                        startCodeBuffer.setPosition(0);
                        int startCodeSize = startCodeBuffer.bytesLeft();
                        ((SampleSink) this.trackOutput).getClass();
                        ((SampleSink) this.trackOutput).sampleData(startCodeSize, startCodeBuffer);
                        this.sampleSize = startCodeSize + previousSize;
                        ((SampleSink) this.trackOutput).sampleData(payloadSize, byteArray);
                        this.sampleSize += payloadSize;
                        int nalUnitType = (byteArray.data[0] >> 1) & 63;
                        // Types 19 and 20 set the flag to 1; any other single unit sets it to 0.
                        this.markerSeen = nalUnitType != 19 && nalUnitType != 20 ? 0 : 1;
                    } else {
                        if (payloadType == 48) {
                            throw new UnsupportedOperationException("need to implement processAggregationPacket");
                        }
                        // Types 50 to 63 are rejected; only 49 goes on as a fragmentation unit.
                        if (payloadType != 49) {
                            throw NetworkErrorMarker.create(String.format("RTP H265 payload type [%d] not supported.", new Object[]{Integer.valueOf(payloadType)}), null);
                        }
                        byte[] fuData = byteArray.data;
                        if (fuData.length < 3) {
                            throw NetworkErrorMarker.create("Malformed FU header.", null);
                        }
                        // The temporal id comes from the low three bits of the second byte and the
                        // real unit type from the low six bits of the third.
                        int temporalId = fuData[1] & 7;
                        byte fuHeader = fuData[2];
                        int nalUnitType = fuHeader & 63;
                        boolean isFirstFragment = (fuHeader & 128) > 0;
                        boolean isLastFragment = (fuHeader & 64) > 0;
                        ParsableByteArray fragmentBuffer = (ParsableByteArray) this.outputBuffer;
                        if (isFirstFragment) {
                            int previousSize = this.sampleSize;
                            startCodeBuffer.setPosition(0);
                            int startCodeSize = startCodeBuffer.bytesLeft();
                            ((SampleSink) this.trackOutput).getClass();
                            ((SampleSink) this.trackOutput).sampleData(startCodeSize, startCodeBuffer);
                            this.sampleSize = startCodeSize + previousSize;
                            // Rewrites bytes 1 and 2 as a two-byte unit header, so writing from
                            // position 1 emits that header and then the payload; for example, type
                            // 19 puts 0x26 in byte 1.
                            byteArray.data[1] = (byte) ((nalUnitType << 1) & 127);
                            byteArray.data[2] = (byte) temporalId;
                            fragmentBuffer.getClass();
                            fragmentBuffer.reset(byteArray.data.length, byteArray.data);
                            fragmentBuffer.setPosition(1);
                        } else {
                            // RTP sequence numbers are 16-bit and wrap after 65535.
                            int expectedSequenceNumber = (this.lastSequenceNumber + 1) % 65536;
                            // With lastSequenceNumber at -1 after construction, a continuation is
                            // expected to carry 0.
                            if (sequenceNumber != expectedSequenceNumber) {
                                int sdkInt = MediaUtil.SDK_INT;
                                Locale locale = Locale.US;
                                Logger2.warn("Received RTP packet with unexpected sequence number. Expected: " + expectedSequenceNumber + "; received: " + sequenceNumber + ". Dropping packet.");
                                break packet;
                            } else {
                                fragmentBuffer.getClass();
                                fragmentBuffer.reset(fuData.length, fuData);
                                // Position 3 skips the two payload-header bytes and the FU header,
                                // so only payload is appended.
                                fragmentBuffer.setPosition(3);
                            }
                        }
                        int fragmentSize = fragmentBuffer.bytesLeft();
                        ((SampleSink) this.trackOutput).sampleData(fragmentSize, fragmentBuffer);
                        this.sampleSize += fragmentSize;
                        // Only the last fragment sets the flag, from the FU header's type.
                        if (isLastFragment) {
                            this.markerSeen = nalUnitType != 19 && nalUnitType != 20 ? 0 : 1;
                        }
                    }
                }
                // Emission follows the H264 path: set the reference if it is unset, time the
                // sample, emit it and reset the size.
                if (isMarkerSet) {
                    if (this.firstTimestamp == -9223372036854775807L) {
                        this.firstTimestamp = rtpTimestamp;
                    }
                    long sampleTimeUs = WindowHelper.scaleTimestamp(this.timestampOffset, rtpTimestamp, this.firstTimestamp, 90000);
                    ((SampleSink) this.trackOutput).sampleMetadata(sampleTimeUs, this.markerSeen, this.sampleSize, 0, null);
                    this.sampleSize = 0;
                }
                this.lastSequenceNumber = sequenceNumber;
                return;
            }
        }
    }

    /**
     * Rewinds packetBuffer, writes all of its bytes to the track and returns how many were
     * written; callers add the result to sampleSize before writing the unit itself.
     */
    public final int readNalLength() {
        ParsableByteArray parsableByteArray = (ParsableByteArray) this.packetBuffer;
        parsableByteArray.setPosition(0);
        int bytesLeft = parsableByteArray.bytesLeft();
        ((SampleSink) this.trackOutput).getClass();
        ((SampleSink) this.trackOutput).sampleData(bytesLeft, parsableByteArray);
        return bytesLeft;
    }
}
